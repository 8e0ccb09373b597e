/*
 * Applies the results of background loads to the Recommend fragment on the handler's looper
 * thread, where the views and the adapter are touched, and opens other screens on request. It
 * reads and writes the fragment's lives, newLives, loadingMore and refreshLayout directly.
 * RecommendLivesCallback writes newLives before it sends message 1 or 2.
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

/**
 * Codes: 1 replaces the list, 2 appends a page, 4 and 5 stop the spinner and show why the load
 * failed, 6 only stops the spinner, 8 and 10 open other screens; any other code does nothing.
 */
class RecommendHandler extends Handler {
    final Recommend recommend;

    RecommendHandler(Recommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // The null check covers messages that arrive after onDestroyView has cleared the
                // bound views.
                if (recommend.refreshLayout != null && recommend.refreshLayout.isRefreshing()) {
                    recommend.refreshLayout.setRefreshing(false);
                }

                // lives is cleared and refilled rather than reassigned, so it stays the same list
                // object that was given to the adapter. Example: with 20 rows shown, a refresh
                // returning 10 leaves 10.
                recommend.lives.clear();
                recommend.lives.addAll(recommend.newLives);
                recommend.adapter.notifyDataSetChanged();

                break;
            case 2://加载更多直播
                recommend.loadingMore = false;
                // Appends without clearing. With 10 rows shown and a 10-item page, the list grows
                // to 20. The spinner is left as it is.
                recommend.lives.addAll(recommend.newLives);
                recommend.adapter.notifyDataSetChanged();

                break;
            case 4:
            case 5:
                // 4: the server was not reached; 5: the server's message, shown while the view exists.
                recommend.loadingMore = false;
                recommend.showLoadFailure(recommend.refreshLayout, msg);
                break;
            case 6:
                recommend.loadingMore = false;
                if (recommend.refreshLayout != null && recommend.refreshLayout.isRefreshing()) {
                    recommend.refreshLayout.setRefreshing(false);
                }
                break;
            case 8:
                int state = msg.arg1;
                Live live = (Live) msg.obj;
                // A scheduled item (state 0) opens the player only once its reserved value,
                // compared directly with System.currentTimeMillis(), has passed. Before that,
                // nothing opens.
                if (state == 0 && live.getReserved() <= System.currentTimeMillis()) {
                    Intent intent = new Intent(recommend.getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", live);
                    Log.e("roomid", live.getChatroomId());
                    recommend.startActivity(intent);
                    break;
                } else if (state == 2 || state == 5 || state == 7) {//回看或直播回顾
                    Intent intent = new Intent(recommend.getActivity(), PlayBackActivity.class);
                    intent.putExtra("Living", live);
                    Log.e("roomid", live.getChatroomId());
                    recommend.startActivity(intent);
                    // Unlike the other branches, this return skips the super.handleMessage call at
                    // the end.
                    return;
                } else if (state == 1 || state == 3) {
                    Live living = (Live) msg.obj;
                    Intent intent = new Intent(recommend.getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", living);
                    Log.e("roomid", living.getChatroomId());
                    recommend.startActivity(intent);
                }
                break;
            case 10:
                Intent intent = new Intent(recommend.getActivity(), UserInfoActivity.class);
                intent.putExtra("liveCounts", msg.arg1);
                recommend.startActivity(intent);
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
