package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows when it comes to rest at its last row, if
 * setDoMoreWhenBottom(true) was called. A listener that returns true is loading; no further
 * request is made until stopRefresh() or initViews().
 */
public class MySmartListView extends ListView implements AbsListView.OnScrollListener {
    private boolean doMoreWhenBottom;
    private boolean loading;
    private DynamicListViewListener onMoreListener;

    public MySmartListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public MySmartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public MySmartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
        this.doMoreWhenBottom = doMoreWhenBottom;
    }

    public void setOnMoreListener(DynamicListViewListener listener) {
        this.onMoreListener = listener;
    }

    /**
     * Back to the first state, not loading; called when new rows have been added.
     */
    public void initViews() {
        loading = false;
    }

    /**
     * The load the listener started has ended.
     */
    public void stopRefresh() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && doMoreWhenBottom && !loading && onMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            loading = onMoreListener.onLoadMore(this, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface DynamicListViewListener {
        /**
         * isUserTrigger is false when the list asks by itself at its bottom. Returns true while
         * the rows are being loaded.
         */
        boolean onLoadMore(MySmartListView listView, boolean isUserTrigger);
    }
}
