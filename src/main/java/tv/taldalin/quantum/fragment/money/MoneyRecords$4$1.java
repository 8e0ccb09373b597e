package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.DrawRecords;

class MoneyRecords$4$1 extends TypeToken<DrawRecords> {
    final MoneyRecords$4 callback;

    MoneyRecords$4$1(MoneyRecords$4 callback) {
        this.callback = callback;
    }
}
