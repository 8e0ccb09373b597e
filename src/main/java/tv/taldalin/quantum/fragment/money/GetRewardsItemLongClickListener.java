/*
 * Long-press handler for the rewards list that only returns true, marking the press as consumed so
 * no click is also delivered for it.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class GetRewardsItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final GetRewards fragment;

    GetRewardsItemLongClickListener(GetRewards fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
