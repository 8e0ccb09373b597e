/*
 * Runnable that stores the trimmed phone field on the activity, then requests an SMS code for that
 * number; any exception is only printed.
 */
package tv.taldalin.quantum.activity.vip;

/**
 * 获取短信验证码，请求服务器
 */
class SubmitVIPInfoGetSMSThread implements Runnable {
   SubmitVIPInfoGetSMSThread(SubmitVIPInfoActivity activity) { this.activity = activity;}

   final SubmitVIPInfoActivity activity;
   public void run() {
      try {
         activity.phone = activity.phoneEdit.getText().toString().trim();
         activity.sendSmsCode("http://203.0.113.10/sms", activity.phone);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
