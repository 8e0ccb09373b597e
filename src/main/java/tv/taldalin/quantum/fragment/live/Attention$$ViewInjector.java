/*
 * Binds the Attention fragment's six view fields to views in an inflated layout, and clears them
 * again. inject finds each view by its resource id, casts it to the field's type and assigns it;
 * reset sets every one of those fields back to null.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.view.widget.FixedRecyclerView;

public class Attention$$ViewInjector<T extends Attention>
    implements ButterKnife.Injector<T>
{
    /**
     * findRequiredView fails with an error naming the field when no view has that id, and castView
     * fails the same way when the view has another type, so all six views must exist in the layout
     * with matching types.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.emptyView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131494574, "field 'empty'"), 2131494574, "field 'empty'"));
        target.listView = ((FixedRecyclerView)finder.castView((View)finder.findRequiredView(source, 2131494307, "field 'mListView'"), 2131494307, "field 'mListView'"));
        target.refreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, 2131494576, "field 'refreshLayout'"), 2131494576, "field 'refreshLayout'"));
        target.nullDataImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131494057, "field 'ivNullData'"), 2131494057, "field 'ivNullData'"));
        target.nullReplyText = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131494191, "field 'tvNullReply'"), 2131494191, "field 'tvNullReply'"));
        target.nullDataLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131494095, "field 'rlNullData'"), 2131494095, "field 'rlNullData'"));
    }

    /**
     * After this the fragment's view fields are null, which is what its null checks on
     * refreshLayout and nullDataLayout depend on.
     */
    @Override
    public void reset(T target)
    {
        target.emptyView = null;
        target.listView = null;
        target.refreshLayout = null;
        target.nullDataImage = null;
        target.nullReplyText = null;
        target.nullDataLayout = null;
    }
}
