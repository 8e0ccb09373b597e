/*
 * Posted by initViews: turns on the refresh spinner, then starts a refresh load on a new thread.
 */
package tv.taldalin.quantum.fragment.live;

class NewestFirstLoad implements Runnable {
  NewestFirstLoad(Newest fragment)
  {
    this.fragment = fragment;
  }
  final Newest fragment;
  @Override
  public void run() {
    fragment.refreshLayout.setRefreshing(true);
    NewestLiveThread thread = new NewestLiveThread(fragment);
    thread.setRefresh(true);
    new Thread(thread).start();
  }
}
