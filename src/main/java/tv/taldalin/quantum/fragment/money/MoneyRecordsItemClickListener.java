/*
 * Item click listener for the withdrawal records list; tapping a row does nothing.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class MoneyRecordsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MoneyRecords fragment;

    MoneyRecordsItemClickListener(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
