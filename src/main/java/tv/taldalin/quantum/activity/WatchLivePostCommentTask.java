/*
 * Runnable that, when run, has the activity post the stored content to a fixed comment endpoint.
 */
package tv.taldalin.quantum.activity;

class WatchLivePostCommentTask
  implements Runnable
{
  private String content;
  final WatchLiveActivity activity;

  WatchLivePostCommentTask(WatchLiveActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.postContent("http://203.0.113.10/liveComment", this.content);
  }

  /**
   * Content stays null until this is called, and run passes it on as it is.
   */
  public void setContent(String content)
  {
    this.content = content;
  }
}
