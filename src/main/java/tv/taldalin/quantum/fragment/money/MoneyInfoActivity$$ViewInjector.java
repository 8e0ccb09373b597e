/*
 * Binds the views of MoneyInfoActivity to its fields for ButterKnife and releases them again.
 * inject looks up each view by numeric id in the given source, casts it to the field's declared
 * type and stores it on the target. reset sets the same eleven fields back to null so the activity
 * stops holding those views.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class MoneyInfoActivity$$ViewInjector<T extends MoneyInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is not found in the source, and the
    // quoted field text goes into that error, so every one of these views must exist in the layout
    // being injected.
    view = finder.findRequiredView(source, 2131494130, "field 'tv_Today_Icon'");
    // castView casts to whatever type the target field declares, so a field's type in the activity
    // must match the real view class or the cast fails at runtime.
    target.todayIcon = finder.castView(view, 2131494130, "field 'tv_Today_Icon'");
    view = finder.findRequiredView(source, 2131494228, "field 'tv_Today_Money'");
    target.todayMoney = finder.castView(view, 2131494228, "field 'tv_Today_Money'");
    view = finder.findRequiredView(source, 2131494229, "field 'tv_Canget_Icon'");
    target.canGetIcon = finder.castView(view, 2131494229, "field 'tv_Canget_Icon'");
    view = finder.findRequiredView(source, 2131494230, "field 'tv_Canget_Money'");
    target.canGetMoney = finder.castView(view, 2131494230, "field 'tv_Canget_Money'");
    view = finder.findRequiredView(source, 2131494227, "field 'v_User_ProfileRoot'");
    target.profileRoot = finder.castView(view, 2131494227, "field 'v_User_ProfileRoot'");
    view = finder.findRequiredView(source, 2131494199, "field 'tabHost'");
    target.tabLayout = finder.castView(view, 2131494199, "field 'tabHost'");
    view = finder.findRequiredView(source, 2131494200, "field 'pager'");
    target.viewPager = finder.castView(view, 2131494200, "field 'pager'");
    view = finder.findRequiredView(source, 2131494232, "field 'iv_Money_Info'");
    target.moneyInfoButton = finder.castView(view, 2131494232, "field 'iv_Money_Info'");
    view = finder.findRequiredView(source, 2131494233, "field 'tv_Page_Title'");
    target.pageTitle = finder.castView(view, 2131494233, "field 'tv_Page_Title'");
    view = finder.findRequiredView(source, 2131494231, "field 'btn_back'");
    target.backButton = finder.castView(view, 2131494231, "field 'btn_back'");
    view = finder.findRequiredView(source, 2131494234, "field 'btn_Get_Money'");
    target.getMoneyButton = finder.castView(view, 2131494234, "field 'btn_Get_Money'");
  }

  /**
   * Must clear exactly the fields that inject assigned; a field bound above but not cleared here
   * would keep its view referenced after reset.
   */
  @Override public void reset(T target) {
    target.todayIcon = null;
    target.todayMoney = null;
    target.canGetIcon = null;
    target.canGetMoney = null;
    target.profileRoot = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.moneyInfoButton = null;
    target.pageTitle = null;
    target.backButton = null;
    target.getMoneyButton = null;
  }
}
