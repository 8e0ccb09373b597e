package tv.taldalin.quantum.fragment.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the three views after inflation. reset clears them and is reached from onDestroyView
 * through ButterKnife.reset.
 */
public class Common$$ViewInjector<T extends Common> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted names appear only in error messages; the views land in emptyView, listView
        // and refreshLayout.
        view = finder.a(source, 2131494574, "field 'empty'");
        target.emptyView = finder.a(view, 2131494574, "field 'empty'");
        view = finder.a(source, 2131494307, "field 'mListView'");
        target.listView = finder.a(view, 2131494307, "field 'mListView'");
        view = finder.a(source, 2131494576, "field 'refreshLayout'");
        target.refreshLayout = finder.a(view, 2131494576, "field 'refreshLayout'");
    }

    @Override public void reset(T target) {
        target.emptyView = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
