/*
 * Fills the fourteen view fields of SubmitOrganizationVIPActivity from source and clears them
 * again in reset. Each field takes two steps, findRequiredView then castView, and the quoted
 * description names the field in the error that either step raises.
 */
package tv.taldalin.quantum.activity.vip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SubmitOrganizationVIPActivity$$ViewInjector<T extends SubmitOrganizationVIPActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        // findRequiredView fails for any id missing from the layout set in initLayout, and castView
        // fails when a view's type differs from its field's type. Every id below must exist in
        // that layout with a matching type.
        View view;
        view = finder.findRequiredView(source, 2131494031, "field 'back_Img'");
        target.backImg = finder.castView(view, 2131494031, "field 'back_Img'");
        view = finder.findRequiredView(source, 2131494032, "field 'title_Tv'");
        // The description strings keep the layout's own id spelling, such as title_Tv, while the
        // fields use different names; the strings only label errors, so renaming a field needs no
        // change to them.
        target.titleTv = finder.castView(view, 2131494032, "field 'title_Tv'");
        view = finder.findRequiredView(source, 2131494099, "field 'rl_Title'");
        target.titleLayout = finder.castView(view, 2131494099, "field 'rl_Title'");
        view = finder.findRequiredView(source, 2131494397, "field 'tv_Info_Title'");
        target.infoTitleTv = finder.castView(view, 2131494397, "field 'tv_Info_Title'");
        view = finder.findRequiredView(source, 2131494399, "field 'et_Org_Name'");
        // orgNameEt, orgWebsiteEt and licenseNumEt are the three inputs the activity reads when
        // submitting, so their casts must resolve to EditText views.
        target.orgNameEt = finder.castView(view, 2131494399, "field 'et_Org_Name'");
        view = finder.findRequiredView(source, 2131494398, "field 'll_True_Name'");
        target.trueNameLayout = finder.castView(view, 2131494398, "field 'll_True_Name'");
        view = finder.findRequiredView(source, 2131494401, "field 'et_Org_Website'");
        target.orgWebsiteEt = finder.castView(view, 2131494401, "field 'et_Org_Website'");
        view = finder.findRequiredView(source, 2131494400, "field 'll_True_Id'");
        target.trueIdLayout = finder.castView(view, 2131494400, "field 'll_True_Id'");
        view = finder.findRequiredView(source, 2131494403, "field 'et_License_Num'");
        target.licenseNumEt = finder.castView(view, 2131494403, "field 'et_License_Num'");
        view = finder.findRequiredView(source, 2131494402, "field 'll_Input_Code'");
        target.inputCodeLayout = finder.castView(view, 2131494402, "field 'll_Input_Code'");
        view = finder.findRequiredView(source, 2131494405, "field 'iv_Business_Pic'");
        // businessPicIv and pushPicTv both receive click listeners in the activity, and pushPicTv
        // is shown or hidden as the photo changes, so neither may be left unbound.
        target.businessPicIv = finder.castView(view, 2131494405, "field 'iv_Business_Pic'");
        view = finder.findRequiredView(source, 2131494406, "field 'tv_Push_Pic'");
        target.pushPicTv = finder.castView(view, 2131494406, "field 'tv_Push_Pic'");
        view = finder.findRequiredView(source, 2131494404, "field 'll_Input_Reason'");
        target.inputReasonLayout = finder.castView(view, 2131494404, "field 'll_Input_Reason'");
        view = finder.findRequiredView(source, 2131494407, "field 'btn_Submit_Info'");
        // submitInfoBtn is the view whose click runs validation and starts the upload in the
        // activity.
        target.submitInfoBtn = finder.castView(view, 2131494407, "field 'btn_Submit_Info'");
    }

    /**
     * reset must list every field that inject sets; a field missed here keeps its view after
     * reset.
     */
    @Override
    public void reset(T target) {
        // Order here does not matter, since each line only writes null to one field.
        target.backImg = null;
        target.titleTv = null;
        target.titleLayout = null;
        target.infoTitleTv = null;
        target.orgNameEt = null;
        target.trueNameLayout = null;
        target.orgWebsiteEt = null;
        target.trueIdLayout = null;
        target.licenseNumEt = null;
        target.inputCodeLayout = null;
        target.businessPicIv = null;
        target.pushPicTv = null;
        target.inputReasonLayout = null;
        target.submitInfoBtn = null;
    }
}
