/*
 * Binds the donation text, the message text and the confirm button of a PayFinish to its fields;
 * inject fails if any of them is missing, and reset nulls all three.
 */
package tv.taldalin.quantum.activity.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class PayFinish$$ViewInjector<T extends PayFinish> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131494460, "field 'donation'");
    target.donationView = finder.castView(view, 2131494460, "field 'donation'");
    view = finder.findRequiredView(source, 2131494538, "field 'etFinish'");
    target.messageView = finder.castView(view, 2131494538, "field 'etFinish'");
    view = finder.findRequiredView(source, 2131494539, "field 'okFinish'");
    target.confirmButton = finder.castView(view, 2131494539, "field 'okFinish'");
  }

  @Override public void reset(T target) {
    target.donationView = null;
    target.messageView = null;
    target.confirmButton = null;
  }
}
