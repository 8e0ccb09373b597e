/*
 * Binds the activity's back-button ImageView from the layout on inject and sets it back to null on
 * reset, following ButterKnife's injector contract.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import tv.taldalin.quantum.R;

public class GetMoneyInstructionActivity$$ViewInjector<T extends GetMoneyInstructionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View v;
        // findRequiredView fails with the given field description when the id is absent from
        // source, so a layout without click_back stops injection here.
        v = finder.castView((View) finder.findRequiredView(source, R.id.click_back, "field 'backImg'"), R.id.click_back, "field 'backImg'");
        target.backImg = (ImageView) v;
    }

    @Override public void reset(T target) {
        target.backImg = null;
    }
}
