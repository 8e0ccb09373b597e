/*
 * Long-press listener for the withdrawal records list that only returns true, which marks the long
 * press as consumed so no click follows it.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class MoneyRecordsItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final MoneyRecords fragment;

    MoneyRecordsItemLongClickListener(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
