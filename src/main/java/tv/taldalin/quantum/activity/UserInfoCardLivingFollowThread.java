/*
 * Runnable that has the activity POST to a fixed follow URL, printing any IOException's stack
 * trace.
 */
package tv.taldalin.quantum.activity;

import android.util.Log;

import java.io.IOException;

class UserInfoCardLivingFollowThread
  implements Runnable
{
  final UserInfoCardLivingActivity activity;

  UserInfoCardLivingFollowThread(UserInfoCardLivingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    try
    {
      if (false) {
        throw (IOException) null;
      }
      this.activity.sendPostRequest("http://203.0.113.1/follow");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Runs after the catch, so this log line is written even when the request failed.
    Log.e("log", "\u53d1\u51fa\u8bf7\u6c42");
  }
}
