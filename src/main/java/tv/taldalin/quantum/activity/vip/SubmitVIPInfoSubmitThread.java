/*
 * Runnable that calls the activity's submitInfo with the oauth endpoint; an IOException is logged
 * under the oauth tag with the endpoint only, not its message.
 */
package tv.taldalin.quantum.activity.vip;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

/**
 * 请求服务器
 */
class SubmitVIPInfoSubmitThread implements Runnable {
   SubmitVIPInfoSubmitThread(SubmitVIPInfoActivity activity) { this.activity = activity;}

   final SubmitVIPInfoActivity activity;
   public void run() {
      try {
         activity.submitInfo("http://203.0.113.10/oauth");
      } catch (IOException e) {
         LogUtils.log("oauth", "http://203.0.113.10/oauth");
      }
   }
}
