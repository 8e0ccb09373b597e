/*
 * TypeToken subclass that captures RewardsRecord, so GetRewardsCallback can pass its Type to
 * Gson.fromJson.
 */
package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.RewardsRecord;

class GetRewardsRecordType extends TypeToken<RewardsRecord> {
    final GetRewardsCallback callback;

    GetRewardsRecordType(GetRewardsCallback callback) {
        this.callback = callback;
    }
}
