/*
 * Copies three views from the inflated layout into Newest's fields and clears them again.
 * ButterKnife.inject in onCreateView calls inject, and ButterKnife.reset in onDestroyView calls
 * reset, so the fields are set only while the view exists.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;

public class Newest$$ViewInjector<T extends Newest>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and the quoted field text
        // is what the error names.
        target.emptyView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
        target.listView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.emptyView = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
