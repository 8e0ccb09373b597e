/*
 * Countdown that keeps the get-code button disabled and shows the whole seconds left. On finish it
 * restores the label and re-enables the button.
 */
package tv.taldalin.quantum.activity;

import android.os.CountDownTimer;

class PhoneRegistTimeCount extends CountDownTimer {
    final PhoneRegistActivity activity;

    PhoneRegistTimeCount(PhoneRegistActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisLeft) {
        activity.getCodeButton.setClickable(false);
        // Integer division floors the value, so 59,400 ms left shows "59秒".
        activity.getCodeButton.setText(millisLeft / 1000L + "秒");
    }
}
