package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class GetRewards$2 implements android.widget.AdapterView.OnItemClickListener {
    final GetRewards fragment;

    GetRewards$2(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.otherUserId = fragment.rewardsList.get(position).getUserId();
        GetRewards$GetUserInfoThread getUserInfoThread = new GetRewards$GetUserInfoThread(fragment);
        (new Thread(getUserInfoThread)).start();
    }
}
