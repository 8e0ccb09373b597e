/*
 * Binds the seven views of the payment-method screen to PayMethod's fields, and clears them again.
 * inject looks up each id in source, fails with the quoted field label if the view is absent,
 * casts the view and stores it. reset sets the same seven fields to null so the screen's views are
 * no longer held.
 */
package tv.taldalin.quantum.activity.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import tv.taldalin.quantum.R;

public class PayMethod$$ViewInjector<T extends PayMethod> implements Injector<T> {
  /**
   * Each statement does lookup, cast and store in one chain. The label string only describes the
   * field when the lookup or the cast fails.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.donation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.donation, "field 'donation'"), R.id.donation, "field 'donation'");

    target.payCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_cancle, "field 'payCancle'"), R.id.pay_cancle, "field 'payCancle'");

    target.payOk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_ok, "field 'payOk'"), R.id.pay_ok, "field 'payOk'");

    target.weixinpay = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.weixinpay, "field 'weixinpay'"), R.id.weixinpay, "field 'weixinpay'");

    target.zhifubaopay = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.zhifubaopay, "field 'zhifubaopay'"), R.id.zhifubaopay, "field 'zhifubaopay'");

    target.unionpay = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.unionpay, "field 'unionpay'"), R.id.unionpay, "field 'unionpay'");

    target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
  }

  /**
   * Call this once the views are no longer needed. The fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.donation = null;
    target.payCancel = null;
    target.payOk = null;
    target.weixinpay = null;
    target.zhifubaopay = null;
    target.unionpay = null;
    target.radioGroup = null;
  }
}
