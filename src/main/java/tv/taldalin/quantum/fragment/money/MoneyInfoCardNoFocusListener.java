/*
 * When the ID card number field loses focus, its trimmed text goes to activity.isValidIdCard; the
 * result is not used here, and gaining focus does nothing.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;

class MoneyInfoCardNoFocusListener implements View.OnFocusChangeListener {
    final MoneyInfoActivity activity;

    MoneyInfoCardNoFocusListener(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (!paramBoolean) {
            String str = activity.idCardNoEdit.getText().toString().trim();
            activity.isValidIdCard(str);
        }
    }
}
