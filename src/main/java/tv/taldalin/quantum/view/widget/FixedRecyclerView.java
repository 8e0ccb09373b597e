package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView inside a SwipeRefreshLayout. It reports that it can still scroll up while its
 * first row is not fully shown, so a pull down only starts a refresh at the very top of the list.
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            View first = getChildAt(0);
            if (first != null && (getChildAdapterPosition(first) > 0 || first.getTop() < getPaddingTop())) {
                return true;
            }
        }
        return super.canScrollVertically(direction);
    }
}
