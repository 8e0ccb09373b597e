/*
 * Binds Common's empty text, live list and swipe-refresh views from an inflated layout by resource
 * id, and sets those three fields back to null on reset.
 */
package tv.taldalin.quantum.fragment.live;

import android.view.View;

import butterknife.ButterKnife;
import tv.taldalin.quantum.R;

public class Common$$ViewInjector<T extends Common> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source view, quoting the field
        // description, so all three views must exist in the inflated layout.
        view = finder.findRequiredView(source, 2131494574, "field 'empty'");
        target.emptyView = finder.castView(view, 2131494574, "field 'empty'");
        view = finder.findRequiredView(source, R.id.rv_live_list, "field 'mListView'");
        target.listView = finder.castView(view, R.id.rv_live_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.sw_live_list, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.sw_live_list, "field 'refreshLayout'");
    }

    /**
     * Runs through ButterKnife.reset in Common.onDestroyView, so the fields are null once the view
     * is gone.
     */
    @Override public void reset(T target) {
        target.emptyView = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
