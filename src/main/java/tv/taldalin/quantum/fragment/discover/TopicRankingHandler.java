/*
 * Runs on the looper it was created with and turns message codes from the network callback into UI
 * work on the fragment. Code 2 swaps fetched rows into the list, 12 shows the empty text, 5 shows
 * a toast, 8 opens a live or playback screen and 10 opens the user info screen. Any other code,
 * such as the 4 sent on failure, only reaches the default handling.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import tv.taldalin.quantum.activity.PlayBackActivity;
import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;

class TopicRankingHandler extends Handler {
   final TopicRanking fragment;

   TopicRankingHandler(TopicRanking ranking) {
      this.fragment = ranking;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 2:
         // Clear then addAll keeps the same list object the adapter holds.
         this.fragment.lives.clear();
         this.fragment.lives.addAll(this.fragment.fetchedLives);
         this.fragment.adapter.notifyDataSetChanged();
         // emptyView is null after onDestroyView has reset the bindings, so the check avoids
         // touching a view that is gone.
         if (this.fragment.emptyView != null) this.fragment.emptyView.setVisibility(View.GONE);
         break;
      case 12:
         // An empty reply shows the empty text only while no rows are shown.
         if (this.fragment.emptyView != null && this.fragment.lives.isEmpty()) this.fragment.emptyView.setVisibility(View.VISIBLE);
         break;
      case 5:
         Toast.makeText(this.fragment.getActivity(), "\u8ba2\u9605\u6210\u529f", Toast.LENGTH_SHORT).show();
         break;
      case 8:
         // Opens the live room or its playback depending on the live state
         int livingStatus = msg.arg1;
         Live live = (Live)msg.obj;
         // State 0 opens the live room only once the reserved time has passed; with a future
         // reserved time it falls to the state 1/3 check below, which cannot match, so nothing
         // opens.
         if(livingStatus == 0 && live.getReserved() <= System.currentTimeMillis()) {
            Intent watchIntent = new Intent(this.fragment.getActivity(), WatchLiveActivity.class);
            watchIntent.putExtra("Living", live);
            Log.e("roomid", live.getChatroomId());
            this.fragment.startActivity(watchIntent);
         } else if(livingStatus == 2 || livingStatus == 5 || livingStatus == 7) {
            Intent playBackIntent = new Intent(this.fragment.getActivity(), PlayBackActivity.class);
            playBackIntent.putExtra("Living", live);
            Log.e("roomid", live.getChatroomId());
            this.fragment.startActivity(playBackIntent);
            // Returning here skips super.handleMessage; the other branches reach it after break.
            return;
         }

         // States 1 and 3 open the live room whatever the reserved time is.
         if(livingStatus == 1 || livingStatus == 3) {
            Live livingNow = (Live)msg.obj;
            Intent livingIntent = new Intent(this.fragment.getActivity(), WatchLiveActivity.class);
            livingIntent.putExtra("Living", livingNow);
            Log.e("roomid", livingNow.getChatroomId());
            this.fragment.startActivity(livingIntent);
         }
         break;
      case 10:
         Intent intent = new Intent(this.fragment.getActivity(), UserInfoActivity.class);
         // arg1 carries the count that is passed on as the liveCounts extra.
         int liveCounts = msg.arg1;
         intent.putExtra("liveCounts", liveCounts);
         this.fragment.startActivity(intent);
      }

      super.handleMessage(msg);
   }
}
