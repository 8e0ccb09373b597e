/*
 * Binds the two views that LiveRanking uses from an inflated layout: inject looks up the required
 * empty and list views and casts them into the target's fields, and reset sets both fields back to
 * null.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;

public class LiveRanking$$ViewInjector<T extends LiveRanking> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.emptyView = null;
    target.recyclerView = null;
  }
}
