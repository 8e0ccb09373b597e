package tv.taldalin.quantum.activity;

import android.util.Log;

import java.io.IOException;

class UserInfoCardLivingActivity$postThread
  implements Runnable
{
  final UserInfoCardLivingActivity activity;

  UserInfoCardLivingActivity$postThread(UserInfoCardLivingActivity paramUserInfoCardLivingActivity)
  {
    this.activity = paramUserInfoCardLivingActivity;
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
    // Logged after the catch, so it runs even when the request threw an IOException.
    Log.e("log", "\u53d1\u51fa\u8bf7\u6c42");
  }
}
