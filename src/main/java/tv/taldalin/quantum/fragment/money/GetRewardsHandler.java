/*
 * Updates the rewards screen from the messages the callbacks post. Code 1 replaces rewardsList
 * with the record's pay entries and chooses between showing the list and showing the empty view.
 * Code 2 ends the pull-to-refresh and shows a network toast. Code 3 opens the selected user's
 * card.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tv.taldalin.quantum.activity.UserInfoCardLivingActivity;
import tv.taldalin.quantum.bean.RewardsRecord;

class GetRewardsHandler extends Handler {
    final GetRewards rewards;

    GetRewardsHandler(GetRewards rewards) {
        this.rewards = rewards;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // rewards list loaded
            case 1:
                // Clearing first makes each load replace the list instead of appending duplicates
                // to it.
                rewards.rewardsList.clear();
                RewardsRecord record = (RewardsRecord)msg.obj;
                // The values 0 and 8 are View.VISIBLE and View.GONE, so an empty pay list shows
                // emptyView and hides the list.
                if(record.getPay().size() == 0) {
                    rewards.emptyView.setVisibility(0);
                    rewards.listView.setVisibility(8);
                } else {
                    rewards.emptyView.setVisibility(8);
                    rewards.listView.setVisibility(0);
                }

                rewards.rewardsList.addAll(record.getPay());
                rewards.adapter.notifyDataSetChanged();
                rewards.listView.stopRefresh();
                break;
            // rewards list not loaded
            case 2:
                rewards.listView.stopRefresh();
                Toast.makeText(rewards.listView.getContext(), "网络连接有问题哦，请检查后重试", Toast.LENGTH_SHORT).show();
                break;
            // details of the selected user loaded; nothing opens once the user has left the screen
            case 3:
                if (!rewards.isAdded()) {
                    break;
                }
                Intent intent = new Intent(rewards.getActivity(), UserInfoCardLivingActivity.class);
                // The user is read from the fragment's peopleDetails field, not from msg.obj,
                // which holds only the follow flag.
                intent.putExtra("user", rewards.peopleDetails);
                rewards.startActivity(intent);
        }

    }
}
