package tv.taldalin.quantum.activity;

class PhoneRegistActivity$getSMSThread implements Runnable {
    final PhoneRegistActivity activity;

    PhoneRegistActivity$getSMSThread(PhoneRegistActivity phoneactivity) {
        super();
        activity = phoneactivity;
    }

    @Override
    public void run() {
        activity.timer.start();
        try {
            activity.phone = activity.phoneInput.getText().toString().trim();
            String url = "http://203.0.113.1/sms";
            activity.postPhone(url, activity.phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
