package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.RewardsRecord;

class GetRewards$4$1 extends TypeToken<RewardsRecord> {
    final GetRewards$4 callback;

    GetRewards$4$1(GetRewards$4 callback) {
        this.callback = callback;
    }
}
