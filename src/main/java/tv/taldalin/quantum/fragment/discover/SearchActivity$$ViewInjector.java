/*
 * Binds seven view fields of a SearchActivity by looking each one up in the source by its id and
 * casting it to the field's type, and reset sets the same seven fields back to null. inject has to
 * run before the target reads any of these fields, and reset undoes exactly what inject assigned.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.flyco.tablayout.SlidingTabLayout;

public class SearchActivity$$ViewInjector<T extends SearchActivity>
        implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // Each lookup is required, so a layout that lacks one of these ids fails here with the
        // quoted field description instead of leaving the field null.
        target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, 2131494352, "field 'etSearch'"), 2131494352, "field 'etSearch'");
        target.btnClearSearchText = (Button) finder.castView((View) finder.findRequiredView(source, 2131494354, "field 'btnClearSearchText'"), 2131494354, "field 'btnClearSearchText'");
        target.layoutClearSearchText = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131494353, "field 'layoutClearSearchText'"), 2131494353, "field 'layoutClearSearchText'");
        target.tabHost = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, 2131494199, "field 'tabHost'"), 2131494199, "field 'tabHost'");
        target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, 2131494200, "field 'pager'"), 2131494200, "field 'pager'");
        target.llTabPager = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131494355, "field 'll_tab_pager'"), 2131494355, "field 'll_tab_pager'");
        target.flWordsContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131494357, "field 'fl_words_container'"), 2131494357, "field 'fl_words_container'");
    }

    @Override
    public void reset(T target) {
        // Nulling every field stops the target from keeping the old views once it releases them.
        target.etSearch = null;
        target.btnClearSearchText = null;
        target.layoutClearSearchText = null;
        target.tabHost = null;
        target.pager = null;
        target.llTabPager = null;
        target.flWordsContainer = null;
    }
}
