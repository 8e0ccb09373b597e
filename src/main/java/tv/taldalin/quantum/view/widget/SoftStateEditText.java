/*
 * EditText that stores a soft-keyboard state listener passed to setOnSoftStateListener and, on
 * every size change, compares its new height with the old one.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 
 * @类名称：SoftStateEditText
 * 
 */
public class SoftStateEditText extends EditText {
    /* 软键盘状态监听 */
    private OnSoftStateListener softStateListener;

    public SoftStateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftStateEditText(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A shrink counts only once an earlier height exists, so the first layout pass, where oldH
        // is 0, falls through to the later tests.
        if (oldH > 0 && h < oldH) {
        } else if (Math.abs(h - oldH) < 95) {
            // Height changes smaller than 95 pixels in either direction end the handling here.
            return;
        } else {
        }

    }

    /* 设置软键盘状态监听 */
    public void setOnSoftStateListener(OnSoftStateListener listener) {
        this.softStateListener = listener;
    }

    /* 软件盘状态的监听回调 */
    public interface OnSoftStateListener {

    }

}
