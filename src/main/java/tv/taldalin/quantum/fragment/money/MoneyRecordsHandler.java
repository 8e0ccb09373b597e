/*
 * Applies records replies to the records fragment's list. Message 1 replaces the list contents
 * with the new DrawRecords and toggles emptyView against listView by whether any records came
 * back. Message 2 keeps the old rows and shows a network toast. Both messages end the list's
 * refresh state.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tv.taldalin.quantum.bean.DrawRecords;

class MoneyRecordsHandler extends Handler {
    final MoneyRecords fragment;

    MoneyRecordsHandler(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // withdrawal records loaded
            case 1:
                // The list is cleared before adding, so a reload replaces the rows instead of
                // appending to them.
                fragment.records.clear();
                DrawRecords drawRecords = (DrawRecords)msg.obj;
                if(drawRecords.getDrawMoney().size() == 0) {
                    fragment.emptyView.setVisibility(0);
                    fragment.listView.setVisibility(8);
                } else {
                    fragment.emptyView.setVisibility(8);
                    fragment.listView.setVisibility(0);
                }

                fragment.records.addAll(drawRecords.getDrawMoney());
                // The adapter is notified only after records holds the new rows.
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.stopRefresh();
                break;
            // withdrawal records not loaded
            case 2:
                fragment.listView.stopRefresh();
                Toast.makeText(fragment.listView.getContext(), "网络连接有问题哦，请检查后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }
}
