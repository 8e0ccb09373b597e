/*
 * Binds the ranking fragment's empty-state text and list view from an inflated layout, and clears
 * both references again when that view is torn down.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import tv.taldalin.quantum.R;

public class TopicRanking$$ViewInjector<T extends TopicRanking> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.emptyView = finder.castView(view, R.id.empty, "field 'empty'");
        view = (View) finder.findRequiredView(source, R.id.frag_home_video_list, "field 'mListView'");
        target.listView = finder.castView(view, R.id.frag_home_video_list, "field 'mListView'");
    }

    /**
     * Nulls both views so the fragment keeps no references into a destroyed view hierarchy.
     */
    @Override public void reset(T target) {
        target.emptyView = null;
        target.listView = null;
    }
}
