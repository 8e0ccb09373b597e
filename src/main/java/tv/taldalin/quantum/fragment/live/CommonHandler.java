/*
 * Turns codes posted by the lives request callback into UI work on its Common owner, reading and
 * writing that fragment's lives, fetchedLives, adapter and refreshLayout. Code 2 needs the adapter
 * that initViews sets up, so it must not arrive before the view is created.
 */
package tv.taldalin.quantum.fragment.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import tv.taldalin.quantum.activity.PlayBackActivity;
import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;

/**
 * Runs the UI side of the request callbacks. Code 2 refreshes the list, 4 and 5 show why a load
 * failed, 8 opens a player by state and 10 opens the user screen. Other codes go straight to super.
 */
class CommonHandler extends Handler {
    /**
     * Strong reference to the fragment; a message can still arrive after the view is destroyed,
     * which is why cases 4 and 5 test refreshLayout first.
     */
    final Common owner;

    CommonHandler(Common owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 2:
                // Clearing and then adding keeps the adapter's list object and swaps its contents;
                // for example 30 fetched rows replace whatever rows were shown before.
                this.owner.lives.clear();
                this.owner.lives.addAll(this.owner.fetchedLives);
                this.owner.adapter.notifyDataSetChanged();
                break;
            case 4:
            case 5:
                // 4: the server was not reached; 5: the server's message, shown while the view exists.
                if (this.owner.refreshLayout != null) {
                    Toast.makeText(this.owner.getActivity(), msg.what == 4 ? "连接服务器失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                int liveState = msg.arg1;
                Live liveInfo = (Live) msg.obj;
                // State 0 whose reserved time is at or before System.currentTimeMillis opens the
                // live player; for example, a reserved time 5000 ms in the past plays, and one
                // 5000 ms ahead falls through and opens nothing.
                if (liveState == 0 && liveInfo.getReserved() <= System.currentTimeMillis()) {
                    intent = new Intent(this.owner.getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", liveInfo);
                    Log.e("roomid", liveInfo.getChatroomId());
                    this.owner.startActivity(intent);
                    break;
                }
                if (liveState == 2 || liveState == 5 || liveState == 7) {
                    intent = new Intent(this.owner.getActivity(), PlayBackActivity.class);
                    intent.putExtra("Living", liveInfo);
                    Log.e("roomid", liveInfo.getChatroomId());
                    this.owner.startActivity(intent);
                    // Unlike every other branch, this one returns and so skips
                    // super.handleMessage.
                    return;
                }
                // States 1 and 3 also open WatchLiveActivity with the same Live taken again from
                // msg.obj.
                if (liveState == 1 || liveState == 3) {
                    Live live = (Live) msg.obj;
                    intent = new Intent(this.owner.getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", live);
                    Log.e("roomid", live.getChatroomId());
                    this.owner.startActivity(intent);
                    break;
                }
                // Any other state, or state 0 before its reserved time, opens no screen.
                break;
            case 10:
                // arg1 is passed on unchanged as the int extra "liveCounts".
                int liveCounts = msg.arg1;
                intent = new Intent(this.owner.getActivity(), UserInfoActivity.class);
                intent.putExtra("liveCounts", liveCounts);
                this.owner.startActivity(intent);
                break;
        }
        super.handleMessage(msg);
    }
}
