/*
 * Fills the fourteen view fields of a VIPpeopleActivity from its layout by resource id and nulls
 * them again in reset. The activity's initLayout runs this through ButterKnife.inject right after
 * setContentView.
 */
package tv.taldalin.quantum.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;

/**
 * The injector writes the activity's package-private fields directly, so it must stay in the same
 * package as VIPpeopleActivity.
 */
public class VIPpeopleActivity$$ViewInjector<T extends VIPpeopleActivity> implements ButterKnife.Injector<T> {

   /**
    * findRequiredView fails with an error naming the quoted descriptor when an id is missing from
    * the layout. castView checks that the view matches the field's declared type.
    */
   @Override
   public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      Object obj;

      // iv_btn_back and the two apply buttons are the ids the activity's onClick switches on, so
      // their ids must stay in step with that switch.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_back, "field 'iv_btn_back'"), R.id.iv_btn_back, "field 'iv_btn_back'");
      target.backImg = (ImageView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.title_Tv, "field 'title_Tv'"), R.id.title_Tv, "field 'title_Tv'");
      target.titleText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.rl_Title, "field 'rl_Title'"), R.id.rl_Title, "field 'rl_Title'");
      target.titleBar = (RelativeLayout) obj;

      // userHeadImg must be a CircleImageView in the layout, or castView fails. initData loads the
      // stored photo into it.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.cir_User_Head, "field 'cir_User_Head'"), R.id.cir_User_Head, "field 'cir_User_Head'");
      target.userHeadImg = (CircleImageView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.iv_User_Level, "field 'iv_User_Level'"), R.id.iv_User_Level, "field 'iv_User_Level'");
      target.userLevelImg = (ImageView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_User_Icon, "field 'tv_User_Icon'"), R.id.tv_User_Icon, "field 'tv_User_Icon'");
      target.userIconText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.iv_Thin_Divider, "field 'iv_Thin_Divider'"), R.id.iv_Thin_Divider, "field 'iv_Thin_Divider'");
      target.thinDividerImg = (ImageView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_Needed_Condition, "field 'tv_Needed_Condition'"), R.id.tv_Needed_Condition, "field 'tv_Needed_Condition'");
      target.neededConditionText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_Needed_Words, "field 'tv_Needed_Words'"), R.id.tv_Needed_Words, "field 'tv_Needed_Words'");
      target.neededWordsText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_Vip_Authority, "field 'tv_Vip_Authority'"), R.id.tv_Vip_Authority, "field 'tv_Vip_Authority'");
      target.vipAuthorityText = (TextView) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.tv_Authority_Words, "field 'tv_Authority_Words'"), R.id.tv_Authority_Words, "field 'tv_Authority_Words'");
      target.authorityWordsText = (TextView) obj;

      // The two apply buttons bound here open the organization and personal application screens.
      obj = finder.castView((View) finder.findRequiredView(source, R.id.btn_Apply_Organization, "field 'btn_Apply_Organization'"), R.id.btn_Apply_Organization, "field 'btn_Apply_Organization'");
      target.applyOrganizationButton = (Button) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.btn_Apply_Vip, "field 'btn_Apply_Vip'"), R.id.btn_Apply_Vip, "field 'btn_Apply_Vip'");
      target.applyVipButton = (Button) obj;

      obj = finder.castView((View) finder.findRequiredView(source, R.id.ll_Vip_Btns, "field 'll_Vip_Btns'"), R.id.ll_Vip_Btns, "field 'll_Vip_Btns'");
      target.vipButtonsLayout = (LinearLayout) obj;
   }

   /**
    * Clears exactly the fields inject set, so the activity holds no views after reset. A field
    * added to inject needs a line here too.
    */
   @Override
   public void reset(T target) {


      target.backImg = null;

      target.titleText = null;

      target.titleBar = null;

      target.userHeadImg = null;

      target.userLevelImg = null;

      target.userIconText = null;

      target.thinDividerImg = null;

      target.neededConditionText = null;

      target.neededWordsText = null;

      target.vipAuthorityText = null;

      target.authorityWordsText = null;

      target.applyOrganizationButton = null;

      target.applyVipButton = null;

      target.vipButtonsLayout = null;

   }
}
