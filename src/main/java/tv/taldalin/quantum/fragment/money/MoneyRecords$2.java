package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.AdapterView;

class MoneyRecords$2 implements android.widget.AdapterView.OnItemClickListener {
    final MoneyRecords fragment;

    MoneyRecords$2(MoneyRecords fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
