package tv.taldalin.quantum.activity;

class PhoneRegistActivity$LoginByPhone implements Runnable {
    final PhoneRegistActivity activity;

    PhoneRegistActivity$LoginByPhone(PhoneRegistActivity phoneactivity) {
        super();
        activity = phoneactivity;
    }

    @Override
    public void run() {
        activity.phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        activity.login("http://203.0.113.1/session", activity.phone, password);
    }
}
