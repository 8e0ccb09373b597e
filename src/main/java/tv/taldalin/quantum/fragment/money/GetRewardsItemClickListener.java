/*
 * When a reward row is tapped, stores that row's user id in GetRewards.otherUserId and starts a
 * GetRewardsUserInfoThread. That thread reads the field rather than taking the id as a parameter,
 * so the field must be set before the thread starts.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class GetRewardsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GetRewards fragment;

    GetRewardsItemClickListener(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.otherUserId = fragment.rewardsList.get(position).getUserId();
        GetRewardsUserInfoThread getUserInfoThread = new GetRewardsUserInfoThread(fragment);
        (new Thread(getUserInfoThread)).start();
    }
}
