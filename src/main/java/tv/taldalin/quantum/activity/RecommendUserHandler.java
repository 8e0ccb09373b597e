/*
 * Applies RecommendUserActivity's results. Code 0 replaces the user list and mirrors it into the
 * cache. Code 2 marks the reported row as followed, and code 4 marks the activity's current row as
 * unfollowed.
 */
package tv.taldalin.quantum.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;

class RecommendUserHandler extends Handler {
    final RecommendUserActivity activity;

    RecommendUserHandler(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.users.clear();
                activity.users.addAll((List<PeopleDetails>) msg.obj);
                activity.adapter.notifyDataSetChanged();
                for (int i = 0; i < activity.users.size(); i++) {
                    // Entries are keyed by index, so three users give user0 to user2, plus a
                    // userSize of 3.
                    activity.cache.put("user" + i, activity.users.get(i));
                }
                activity.cache.put("userSize", activity.users.size());
                break;
            case 2:
                Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                // arg1 is the position copied when the request was made, not the activity's
                // current position.
                activity.users.get(msg.arg1).setIsFollow(true);
                // obj is null when the row was off screen, so only the model flag changes.
                if (msg.obj != null) {
                    ((ImageView) msg.obj).setImageResource(R.drawable.small_green_v);
                }
                break;
            case 4:
                Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
                // Unlike case 2, this uses the activity's current position and followIcon fields.
                activity.users.get(activity.position).setIsFollow(false);
                activity.followIcon.setImageResource(R.drawable.grey_add);
                break;
            // Code 3, a failed follow, has no case here and is ignored.
            default:
                break;
        }
    }
}
