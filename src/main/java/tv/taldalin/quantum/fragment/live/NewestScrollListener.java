package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

class NewestScrollListener extends RecyclerView.OnScrollListener {
  NewestScrollListener(Newest fragment) {
    this.fragment = fragment;
  }
  final Newest fragment;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Runs on every scroll-state change. It loads the next page only when more than five items are
    // shown, lastVisibleItem equals lives.size() and no load-more is on its way.
    if( fragment.lives.size() > 5 && fragment.lastVisibleItem == fragment.lives.size() && !fragment.loadingMore ){
      fragment.loadingMore = true;
      NewestLiveThread thread = new NewestLiveThread(fragment);
      thread.setRefresh(false);
      new Thread(thread).start();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
    // Stored on every scroll so the state-change check above can use it.
    fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
  }
}
