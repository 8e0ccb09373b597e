package tv.taldalin.quantum.fragment.live;

/**
 * Shows the refresh spinner, then requests the first page from offset 0 on a new thread.
 */
class Newest$3 implements Runnable {
  Newest$3(Newest fragment)
  {
    this.fragment = fragment;
  }
  final Newest fragment;
  @Override
  public void run() {
    fragment.refreshLayout.setRefreshing(true);
    Newest$LiveThread thread = new Newest$LiveThread(fragment);
    thread.setAutoRefresh(true);
    new Thread(thread).start();
  }
}
