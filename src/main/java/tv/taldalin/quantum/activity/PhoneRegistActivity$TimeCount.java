package tv.taldalin.quantum.activity;

import android.os.CountDownTimer;

class PhoneRegistActivity$TimeCount extends CountDownTimer {
    final PhoneRegistActivity activity;

    public PhoneRegistActivity$TimeCount(PhoneRegistActivity phoneactivity, long l, long l1) {
        super(l, l1);
        activity = phoneactivity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long l) {
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setText((new StringBuilder()).append(l / 1000L).append("秒").toString());
    }
}
