/*
 * Applies load results and opens screens on the thread it was built on, chosen by msg.what. Codes
 * 1 and 2 copy fetchedLives into lives, replacing them for a refresh and appending for a
 * load-more. Code 3 marks the adapter as loading, 4 and 5 report a failure, and 8 and 10 open
 * activities. Codes 2 to 5 clear loadingMore so the scroll listener may load again.
 */
package tv.taldalin.quantum.fragment.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import tv.taldalin.quantum.activity.PlayBackActivity;
import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;

class NewestHandler extends Handler {

  NewestHandler(Newest fragment){
      this.fragment = fragment;
}
  final Newest fragment;

  @Override
  public void handleMessage(Message msg){
      switch (msg.what){
          case 8:
              int state = msg.arg1;
              Live live = (Live) msg.obj;

              // State 0 opens the live only once its reserved time, compared as epoch milliseconds
              // with currentTimeMillis, has passed; a reservation even one millisecond ahead falls
              // through and nothing opens.
              if(state == 0 && live.getReserved() <= System.currentTimeMillis()){
                  //启动直播
                  Intent intent = new Intent(fragment.getActivity(),WatchLiveActivity.class);
                  intent.putExtra("Living", live);
                  Log.e("roomid", live.getChatroomId());
                  fragment.startActivity(intent);
              }else if(state == 2|| state == 5 || state == 7){
                  Intent intent = new Intent(fragment.getActivity(),PlayBackActivity.class);
                  intent.putExtra("Living", live);
                  Log.e("roomid", live.getChatroomId());
                  fragment.startActivity(intent);
                  return;
              }else if( state == 1 || state == 3) {
                  Live living = (Live)msg.obj;
                  Intent intent = new Intent(fragment.getActivity(),WatchLiveActivity.class);
                  intent.putExtra("Living", living);
                  Log.e("roomid", living.getChatroomId());
                  fragment.startActivity(intent);

              }
              break;
          case 1:
              //下拉刷新
              if(fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()){
                  fragment.refreshLayout.setRefreshing(false);
              }
              // Clearing before addAll makes the adapter, which holds this same list, show only
              // the new page.
              fragment.lives.clear();
              fragment.lives.addAll(fragment.fetchedLives);
              fragment.adapter.notifyDataSetChanged();
              break;
          case 2:
              //加載更多
              fragment.loadingMore = false;
              // Appends without clearing, so fetchedLives must hold only the new page or items
              // repeat.
              fragment.lives.addAll(fragment.fetchedLives);
              fragment.adapter.notifyDataSetChanged();
              break;
          case 3:
              fragment.loadingMore = false;
              if(fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()){
                  fragment.refreshLayout.setRefreshing(false);
              }
              // Stops the spinner and sets the adapter's loading flag, but leaves lives unchanged.
              fragment.adapter.setLoading(true);
              fragment.adapter.notifyDataSetChanged();
              break;
          // A failed load (4: server not reached, 5: the server's message) stops the spinner and,
          // while the view exists, shows why.
          case 4:
          case 5:
              fragment.loadingMore = false;
              fragment.showLoadFailure(fragment.refreshLayout, msg);
              break;
          case 10:
              Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
              intent.putExtra("liveCounts", msg.arg1);
              fragment.startActivity(intent);
              break;
          default:
              break;
      }
      // Reached for every code except the playback branch of 8, which returns early.
      super.handleMessage(msg);
  }
}
