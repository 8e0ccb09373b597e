/*
 * Runnable that sends the activity's handler one message per run, chosen by the flag last passed
 * to setShow; the flag defaults to false, so an unset task asks to hide.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;

class WatchLiveFooterTask
  implements Runnable
{
  private boolean show;
  final WatchLiveActivity activity;

  WatchLiveFooterTask(WatchLiveActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // 17 asks the activity's handler to show, 18 to hide
    if (this.show)
    {
      Message message = new Message();
      message.what = 17;
      this.activity.handler.sendMessage(message);
    }
    else
    {
      Message message = new Message();
      message.what = 18;
      this.activity.handler.sendMessage(message);
    }
  }

  /**
   * The flag is read each time run executes, not captured when the task is made.
   */
  public void setShow(boolean show)
  {
    this.show = show;
  }
}
