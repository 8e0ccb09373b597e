/*
 * Records which card the user picked in the withdrawal card dialog: on each check change it copies
 * the matching trade's cardNo, platform and tradeId into the activity.
 */
package tv.taldalin.quantum.fragment.money;

import android.widget.RadioGroup;

import tv.taldalin.quantum.bean.UnionPayInfo;

class MoneyInfoCardCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MoneyInfoHandler handler;
    final UnionPayInfo info;

    MoneyInfoCardCheckListener(MoneyInfoHandler handler, UnionPayInfo info) {
        this.handler = handler;
        this.info = info;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; ; i++) {
            if (i >= handler.activity.cardRadios.size()) {
                return;
            }
            // Matching is by position, so cardRadios must be in the same order as info.getTrade();
            // if no radio has checkedId, nothing changes.
            if (handler.activity.cardRadios.get(i).getId() == checkedId) {
                handler.activity.cardNo = info.getTrade().get(i).getCardNo();
                handler.activity.platform = info.getTrade().get(i).getPlatform();
                handler.activity.tradeId = info.getTrade().get(i).getTradeId();
            }
        }
    }
}
