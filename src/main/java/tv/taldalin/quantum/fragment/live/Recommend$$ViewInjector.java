/*
 * Binds four views of the Recommend fragment by resource id into its package-private fields and
 * clears them again in reset. ButterKnife.inject calls inject with the inflated view as source,
 * and ButterKnife.reset calls reset.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;

public class Recommend$$ViewInjector<T extends Recommend> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent, and
        // castView throws likewise when the view is of another type.
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.emptyView = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
        view = (View) finder.findRequiredView(source, R.id.lv, "field 'mListView'");
        target.listView = (FixedRecyclerView) finder.castView(view, R.id.lv, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.rootview, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) finder.castView(view, R.id.rootview, "field 'rootLayout'");
    }

    @Override
    public void reset(T target) {
        // After reset, any code that still reads these fields sees null, which is why the handler
        // checks refreshLayout for null.
        target.emptyView = null;
        target.listView = null;
        target.refreshLayout = null;
        target.rootLayout = null;
    }
}
