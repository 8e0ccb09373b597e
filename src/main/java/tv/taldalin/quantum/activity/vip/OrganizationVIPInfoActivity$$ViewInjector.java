/*
 * Binds two view fields of OrganizationVIPInfoActivity, backImg and applyVipBtn, by looking each
 * one up in source and casting it to the field's type; reset clears both, so the activity must be
 * injected again before either is used.
 */
package tv.taldalin.quantum.activity.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class OrganizationVIPInfoActivity$$ViewInjector<T extends OrganizationVIPInfoActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131494031, "field 'back_Img'");
        target.backImg = finder.castView(view, 2131494031, "field 'back_Img'");
        view = finder.findRequiredView(source, 2131494243, "field 'btn_Apply_Vip'");
        target.applyVipBtn = finder.castView(view, 2131494243, "field 'btn_Apply_Vip'");
    }

    @Override
    public void reset(T target) {
        target.backImg = null;
        target.applyVipBtn = null;
    }
}
