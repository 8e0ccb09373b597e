/*
 * Changes from setAdapter or the adapter's observer raise a flag; the next onMeasure then rebuilds
 * every child from the adapter and measures each at its natural width, and onLayout places them
 * edge to edge and works out how far the row may scroll. Touches are left to the children until
 * the finger moves sideways past the touch slop; then the row takes the gesture and scrolls by the
 * finger's movement.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows all its adapter's items side by side in one row that scrolls sideways with a drag. A tap
 * on an item goes to the OnItemClickListener with the item's position.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Cleared in onMeasure when it rebuilds the children, so views are recreated only after a
     * change.
     */
    private boolean dataChanged;
    /**
     * Content width plus padding less view width, never below 0; set in onLayout and used to clamp
     * scrolling.
     */
    private int maxScrollX;
    private float downX;
    private float lastX;
    /**
     * Whether the current gesture has passed the touch slop; reset on each down.
     */
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Forces a rebuild even when the same adapter is set again.
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each item is inflated afresh with no view to reuse, so a rebuild costs one getView
            // per item.
            View child = adapter.getView(position, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Adding within layout does not request another layout while onMeasure runs.
            addViewInLayout(child, -1, params, true);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the OnItemClickListener with the captured position and the adapter's
                    // id for it.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            dataChanged = false;
            fillChildren();
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its natural width; e.g. three 100px items
            // with 10px padding each side make 220px, which resolveSize then limits to the
            // parent's size.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // With 220px of content in a 150px view the limit is 70; a shrunk list pulls an
        // overscrolled row back.
        maxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        if (getScrollX() > maxScrollX) {
            scrollTo(maxScrollX, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        // Stops a parent such as a scrolling list from taking the gesture back
                        // once a sideways drag has begun.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left scrolls right: lastX 200 to x 180 adds 20, clamped to
                // 0..maxScrollX.
                int scrollX = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(Math.max(0, Math.min(scrollX, maxScrollX)), 0);
                break;
        }
        return true;
    }
}
