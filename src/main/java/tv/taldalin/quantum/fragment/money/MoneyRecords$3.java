package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class MoneyRecords$3 implements android.widget.AdapterView.OnItemLongClickListener {
    final MoneyRecords fragment;

    MoneyRecords$3(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
