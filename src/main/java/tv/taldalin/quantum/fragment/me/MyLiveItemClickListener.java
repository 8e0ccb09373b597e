/*
 * Opens a screen for a tapped live according to its state. State -3 opens ShowInfoActivity. States
 * 2, 5 and 7 log a usage event and open PlayBackLiveInfoActivity. Both pass the Live as the live
 * extra, and other states do nothing. A long press hands the position to MyLive's
 * showDeleteDialog.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;

class MyLiveItemClickListener implements VideoHeaderAdapter.OnItemClickLitener {
    final MyLive outer;

    MyLiveItemClickListener(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Click positions run one ahead of the lives list, so position 1 reads lives.get(0). Any
        // position below 1 would throw IndexOutOfBoundsException.
        switch(this.outer.lives.get(position - 1).getState()) {
            case -3:
                Intent intent = new Intent(this.outer.getActivity(), ShowInfoActivity.class);
                intent.putExtra("live", this.outer.lives.get(position - 1));
                this.outer.startActivity(intent);
                break;
            case 2:
            case 5:
            case 7:
                MobclickAgent.onEvent(this.outer.getActivity(), "watch_playback_event");
                Intent playbackIntent = new Intent(this.outer.getActivity(), PlayBackLiveInfoActivity.class);
                playbackIntent.putExtra("live", this.outer.lives.get(position - 1));
                this.outer.startActivity(playbackIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        this.outer.showDeleteDialog(position);
    }
}
