/*
 * Fills the view fields of a SubmitVIPInfoActivity from its inflated form layout and clears them
 * again. ButterKnife.inject calls inject with a finder and a source to search, and each of the
 * sixteen views is looked up by resource id and assigned to its field. reset nulls those same
 * sixteen references.
 */
package tv.taldalin.quantum.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;

/**
 * The type bound lets one injector serve the activity and any subclass of it. The injector assigns
 * package-private fields directly, so it must stay in the activity's package and those fields must
 * not become private.
 */
public class SubmitVIPInfoActivity$$ViewInjector<T extends SubmitVIPInfoActivity> implements ButterKnife.Injector<T> {

   /**
    * Each lookup goes through findRequiredView, which fails with an error naming the quoted
    * descriptor if the id is absent from the layout. castView then checks the view against the
    * field's type. The descriptors only label those errors, so they need not match the field
    * names.
    */
   @Override
   public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      Object obj;

      // The descriptor 'back_Img' differs from the field name backButton. R.id.iv_btn_back is also
      // the case the activity's onClick switches on to finish the screen, so renaming the id must
      // be matched there.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_back, "field 'back_Img'"), R.id.iv_btn_back, "field 'back_Img'");
      target.backButton = (ImageView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.title_Tv, "field 'title_Tv'"), R.id.title_Tv, "field 'title_Tv'");
      target.titleText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.rl_Title, "field 'rl_Title'"), R.id.rl_Title, "field 'rl_Title'");
      target.titleBar = (RelativeLayout) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_Info_Title, "field 'tv_Info_Title'"), R.id.tv_Info_Title, "field 'tv_Info_Title'");
      target.infoTitleText = (TextView) obj;

      // The five EditText fields bound from here on are what the activity reads and trims when the
      // submit button is clicked.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.et_Name_Hint, "field 'et_Name_Hint'"), R.id.et_Name_Hint, "field 'et_Name_Hint'");
      target.nameEdit = (EditText) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_True_Name, "field 'll_True_Name'"), R.id.ll_True_Name, "field 'll_True_Name'");
      target.trueNameLayout = (LinearLayout) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.et_Idcard_Hint, "field 'et_Idcard_Hint'"), R.id.et_Idcard_Hint, "field 'et_Idcard_Hint'");
      target.idCardEdit = (EditText) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_True_Id, "field 'll_True_Id'"), R.id.ll_True_Id, "field 'll_True_Id'");
      target.trueIdLayout = (LinearLayout) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.et_Call_Hint, "field 'et_Call_Hint'"), R.id.et_Call_Hint, "field 'et_Call_Hint'");
      target.phoneEdit = (EditText) obj;

      // getCodeButton is disabled and relabelled by the countdown, including the countdown resumed
      // in initLayout, and that code runs only after ButterKnife.inject has filled this field.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.btn_Get_Code, "field 'btn_Get_Code'"), R.id.btn_Get_Code, "field 'btn_Get_Code'");
      target.getCodeButton = (Button) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_User_Call, "field 'll_User_Call'"), R.id.ll_User_Call, "field 'll_User_Call'");
      target.userCallLayout = (LinearLayout) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.et_Inputcode_Hint, "field 'et_Inputcode_Hint'"), R.id.et_Inputcode_Hint, "field 'et_Inputcode_Hint'");
      target.codeEdit = (EditText) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_Input_Code, "field 'll_Input_Code'"), R.id.ll_Input_Code, "field 'll_Input_Code'");
      target.inputCodeLayout = (LinearLayout) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.et_Inputreason_Hint, "field 'et_Inputreason_Hint'"), R.id.et_Inputreason_Hint, "field 'et_Inputreason_Hint'");
      target.reasonEdit = (EditText) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_Input_Reason, "field 'll_Input_Reason'"), R.id.ll_Input_Reason, "field 'll_Input_Reason'");
      target.inputReasonLayout = (LinearLayout) obj;

      // The activity registers itself as click listener on submitButton and backButton, and its
      // onClick dispatches on their ids.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.btn_Submit_Info, "field 'btn_Submit_Info'"), R.id.btn_Submit_Info, "field 'btn_Submit_Info'");
      target.submitButton = (Button) obj;
   }

   /**
    * Nulls exactly the fields inject filled, in the same order. A field added to inject needs a
    * matching line here, or the activity keeps holding that view after reset.
    */
   @Override
   public void reset(T target) {


      target.backButton = null;

      target.titleText = null;

      target.titleBar = null;

      target.infoTitleText = null;

      target.nameEdit = null;

      target.trueNameLayout = null;

      target.idCardEdit = null;

      target.trueIdLayout = null;

      target.phoneEdit = null;

      target.getCodeButton = null;

      target.userCallLayout = null;

      target.codeEdit = null;

      target.inputCodeLayout = null;

      target.reasonEdit = null;

      target.inputReasonLayout = null;

      target.submitButton = null;

   }
}
