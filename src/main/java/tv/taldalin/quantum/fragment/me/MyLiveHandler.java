/*
 * Applies the results of MyLive's background work to its list and views by message code. Codes 1
 * to 3 carry a page of lives in obj: code 1 inserts the page at the top, while codes 2 and 3
 * append it. Codes 8 and 16 show the empty state when nothing is loaded. Code 10 opens the
 * user-info screen, and code 15 removes the row at selectedPosition. Codes 4 and 14 only report a
 * failure.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

class MyLiveHandler extends Handler {
    final MyLive outer;

    MyLiveHandler(MyLive live) {
        this.outer = live;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                this.outer.emptyImage.setVisibility(View.GONE);
                this.outer.emptyText.setVisibility(View.GONE);
                this.outer.prependedLives = (List)msg.obj;
                this.outer.lives.addAll(0, this.outer.prependedLives);
                this.outer.adapter.notifyDataSetChanged();
                break;
            case 2:
                this.outer.emptyImage.setVisibility(View.GONE);
                this.outer.emptyText.setVisibility(View.GONE);
                if(this.outer.loadedLives != null) {
                    // The previous page list is cleared before it is replaced. Its items were
                    // already copied into lives by addAll, so the rows already shown are kept.
                    this.outer.loadedLives.clear();
                }

                this.outer.loadedLives = (List)msg.obj;
                this.outer.lives.addAll(this.outer.loadedLives);
                this.outer.adapter.notifyDataSetChanged();
                break;
            case 3:
                this.outer.emptyImage.setVisibility(View.GONE);
                this.outer.emptyText.setVisibility(View.GONE);
                this.outer.loadedLives = (List)msg.obj;
                this.outer.lives.addAll(this.outer.loadedLives);
                this.outer.adapter.notifyDataSetChanged();
                break;
            case 4:
                LogUtils.error("主界面网络连接失败", (String)msg.obj);
                break;
            case 8:
                // Code 8 means the server sent an empty page. The empty state and the adapter's
                // no-more flag are set only when the list has no items at all, so an empty later
                // page leaves the list unchanged.
                if(this.outer.lives.size() == 0) {
                    this.outer.emptyImage.setVisibility(View.VISIBLE);
                    this.outer.emptyText.setVisibility(View.VISIBLE);
                    this.outer.adapter.setNoMore(true);
                    this.outer.adapter.notifyDataSetChanged();
                }
                break;
            case 10:
                Intent userInfoIntent = new Intent(this.outer.getActivity(), UserInfoActivity.class);
                // arg1 carries the live count, which is forwarded to UserInfoActivity as the
                // liveCounts extra.
                userInfoIntent.putExtra("liveCounts", msg.arg1);
                this.outer.startActivity(userInfoIntent);
                break;
            case 14:
                Toast.makeText(this.outer.getActivity(), "faile", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                // The row is removed at the same position the delete thread read, so
                // selectedPosition must not change between the request and this message.
                this.outer.lives.remove(this.outer.selectedPosition);
                // The stored liveCounts setting is written as MyLive.liveCounts minus one, and
                // only when that count is positive, so it never goes below zero. For example, a
                // count of 3 stores "2", and a count of 0 writes nothing.
                if(MyLive.liveCounts > 0) {
                    SharedPreferencesUtils.setParam(MyLive.activityContext, "userInfo", "liveCounts", String.valueOf(MyLive.liveCounts - 1));
                }

                this.outer.adapter.notifyDataSetChanged();
                this.outer.onResume();
                Toast.makeText(this.outer.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 16:
                // Unlike code 8, code 16 also sets the empty-state text and leaves the adapter
                // untouched.
                if(this.outer.lives.size() == 0) {
                    this.outer.emptyImage.setVisibility(View.VISIBLE);
                    this.outer.emptyText.setVisibility(View.VISIBLE);
                    this.outer.emptyText.setText("你还没有直播过，观众都在等着打赏你哦");
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
