/*
 * Applies messages on the handler's looper to FragmentDiscover's people list, pager adapter and
 * follow icon. Code 1 replaces the list with msg.obj; codes 2 and 3 set the follow flag of the
 * entry at selectedPosition and swap the icon; code 4 reloads the list from the cache. Any other
 * code gets only the base Handler behaviour.
 */
package tv.taldalin.quantum.fragment.discover;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;

class FragmentDiscoverHandler extends Handler {
    final FragmentDiscover discover;

    FragmentDiscoverHandler(FragmentDiscover discover) {
        this.discover = discover;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                discover.people.clear();
                discover.people.addAll((List) msg.obj);
                discover.pagerAdapter.notifyDataSetChanged();
                break;
            case 2:
                //关注成功
                discover.people.get(discover.selectedPosition).setIsFollow(true);
                discover.followIcon.setImageResource(R.drawable.activity_follow);
                break;
            case 3:
                //取消关注成功
                discover.people.get(discover.selectedPosition).setIsFollow(false);
                discover.pagerAdapter.notifyDataSetChanged();
                discover.followIcon.setImageResource(R.drawable.activity_follow_no);
                break;
            case 4://检测缓存
                // Entries are read under the keys user0 to user(n-1), where n is the Integer
                // stored under userSize. For example, a userSize of 3 reads user0, user1 and
                // user2.
                if (discover.cache.getAsObject("userSize") != null) {
                    int hisSize = (Integer) discover.cache.getAsObject("userSize");
                    discover.people.clear();
                    for (int i = 0; i < hisSize; i++) {
                        PeopleDetails user = (PeopleDetails) discover.cache.getAsObject("user" + i);

                        discover.people.add(user);
                    }
                    discover.pagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
