/*
 * Reads and trims the phone and password inputs, keeps the phone on the activity, and passes both
 * to login against /session.
 */
package tv.taldalin.quantum.activity;

class PhoneRegistLoginThread implements Runnable {
    final PhoneRegistActivity activity;

    PhoneRegistLoginThread(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        activity.login("http://203.0.113.1/session", activity.phone, password);
    }
}
