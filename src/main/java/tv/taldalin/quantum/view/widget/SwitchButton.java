/*
 * Draws a two-state switch from four bitmap resources and toggles it either by a tap, which the
 * base View turns into onClick, or by a horizontal drag handled in onTouchEvent. Both paths flip
 * checked and report the new value to the OnChangeListener. The offset field carries the drag
 * distance from onTouchEvent to onDraw, where it slides a source window across the background
 * bitmaps, and it is reset to 0 after each toggle. The touch listener set in initView returns
 * false, so events still reach onTouchEvent.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tv.taldalin.quantum.R;

public class SwitchButton extends View implements View.OnClickListener {
    private Bitmap offBitmap; // off state bkg
    private Bitmap onBitmap; // on state bkg
    private Bitmap thumbBitmap; // thumb slider
    private Bitmap maskBitmap;
    private float currentX = 0;
    private boolean checked = true; // current state
    private float downX = 0; // X coordinate after pressing
    private Rect thumbRect = null; // thumb slide area
    private Rect backRect = null; // space needed for bkg drawing
    private int offset = 0; // current slide offset
    /**
     * Off bitmap width minus thumb width; drag offsets are clamped to plus or minus this value,
     * e.g. 100 minus 40 gives 60.
     */
    private int slideRange; // Max slide distance
    private Paint paint = null; // brush
    private OnChangeListener changeListener = null;
    private boolean dragged = false; // set when the slider was dragged in the disallowed direction

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public void initView() {
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_off);
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_on);

        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_thumb);
        maskBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_mask);
        setOnClickListener(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
            }
        });

        slideRange = offBitmap.getWidth() - thumbBitmap.getWidth();
        thumbRect = new Rect(0, 0, thumbBitmap.getWidth(),
                thumbBitmap.getHeight());
        backRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        // DST_IN keeps the layer's pixels only where the mask drawn with this paint is opaque,
        // clipping the switch to the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onClick(View v) {
        // perform a single click, that is, an animation of one button press
        offset = (checked ? slideRange : -slideRange);
        checked = !checked;
        if (null != changeListener) {
            changeListener.onStateChanged(this, checked);
        }
        // invalidate only schedules a redraw, and offset is 0 again before onDraw runs, so the
        // picture follows the new checked value.
        invalidate();
        offset = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // backRect is a thumb-wide source window into the background bitmaps: checked with no drag
        // uses the right end, and a positive drag moves it left. With range 60, thumb 40, checked
        // and offset 30 this gives (30, 0, 70, h).
        if (offset > 0 || (0 == offset && checked)) {
            if (null != backRect) {
                backRect.set(slideRange - offset, 0, offBitmap.getWidth()
                        - offset, thumbBitmap.getHeight());
            }
        } else if (offset < 0 || (0 == offset && !checked)) {
            // Unchecked uses the left end, and a negative drag moves it right, reaching (60, 0,
            // 100, h) at offset -60.
            if (null != backRect) {
                backRect.set(-offset, 0, thumbBitmap.getWidth() - offset,
                        thumbBitmap.getHeight());
            }
        }

        // The separate layer confines the mask's DST_IN blend to these bitmaps; restoreToCount
        // composites the result onto the canvas.
        int saveCount = canvas
                .saveLayer(new RectF(thumbRect), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(offBitmap, backRect, thumbRect, null);
        canvas.drawBitmap(onBitmap, backRect, thumbRect, null);
        canvas.drawBitmap(thumbBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always exactly the thumb bitmap's size, whatever the measure specs allow.
        setMeasuredDimension(thumbBitmap.getWidth(), thumbBitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            invalidate();
            // Passing the press to View lets a release without a drag become a click.
            consumed = super.onTouchEvent(event);
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = event.getX();
            offset = (int) (currentX - downX);
            if ((checked && offset < 0) || (!checked && offset > 0)) {//当为选定状态时候，只能向右边滑动、当为非选定状态时候只能想左边滑动
                dragged = true;
                offset = 0;
            }
            if (Math.abs(offset) > slideRange) {
                offset = (offset > 0) ? slideRange : -slideRange;
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            //未滑过一半的距离时弹回
            if (Math.abs(offset) > 0 && Math.abs(offset) < slideRange / 2) {
               
                // With range 60, a drag of 20 snaps back; consumed stays true, so the base View
                // never sees this release and no click follows.
                offset = 0;
                invalidate();
            } else if (Math.abs(offset) > (slideRange / 2)
                    && Math.abs(offset) <= slideRange) {
           //offset为正时切换为关闭状态，否则切换为开启状态
                offset = (offset > 0) ? slideRange : -slideRange;
                // With range 60, a drag of 45 toggles here; an offset of exactly 30 fits neither
                // range and goes on to the later branches.
                checked = !checked;
                if (null != changeListener) {
                    changeListener.onStateChanged(this, checked);
                }
                invalidate();
                offset = 0;
             //拖向不允许的方向后松开时不触发点击
            } else if (0 == offset && dragged) {
                offset = 0;
                dragged = false;
            } else {
                // A plain tap reaches the base View, which calls onClick to toggle.
                consumed = super.onTouchEvent(event);
            }
            break;
        default:
            invalidate();
            consumed = super.onTouchEvent(event);
            break;
        }
        return consumed;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public interface OnChangeListener {
        public void onStateChanged(SwitchButton sb, boolean state);
    }
}
