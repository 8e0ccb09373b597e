/*
 * Binds the four views of the custom-amount screen to PayOther's fields, and clears them in reset.
 * inject finds each id in source, fails with the quoted label if the view is missing, casts it to
 * TextView or EditText and stores it. reset nulls the same four fields.
 */
package tv.taldalin.quantum.activity.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import tv.taldalin.quantum.R;

public class PayOther$$ViewInjector<T extends PayOther> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.donation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.donation, "field 'donation'"), R.id.donation, "field 'donation'");

    // The EditText with id et_pay_other is stored in payOtherInput, the field that PayOther reads
    // the typed amount from.
    target.payOtherInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pay_other, "field 'etPayOther'"), R.id.et_pay_other, "field 'etPayOther'");

    target.payOtherCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_other_cancle, "field 'payOtherCancle'"), R.id.pay_other_cancle, "field 'payOtherCancle'");

    target.payOtherMethod = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_other_method, "field 'payOtherMethod'"), R.id.pay_other_method, "field 'payOtherMethod'");
  }

  @Override public void reset(T target) {
    target.donation = null;
    target.payOtherInput = null;
    target.payOtherCancel = null;
    target.payOtherMethod = null;
  }
}
