/*
 * Starts the resend countdown, stores the trimmed phone on the activity, and asks postPhone to
 * request a code from /sms. Exceptions are only printed.
 */
package tv.taldalin.quantum.activity;

class PhoneRegistGetSMSThread implements Runnable {
    final PhoneRegistActivity activity;

    PhoneRegistGetSMSThread(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The timer starts before the request, so the button stays locked even if sending fails.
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
