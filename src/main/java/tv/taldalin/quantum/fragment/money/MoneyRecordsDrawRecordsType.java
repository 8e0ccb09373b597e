/*
 * Gson type token for DrawRecords, used by MoneyRecordsCallback when it parses the withdrawal
 * records reply.
 */
package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.DrawRecords;

class MoneyRecordsDrawRecordsType extends TypeToken<DrawRecords> {
    final MoneyRecordsCallback callback;

    MoneyRecordsDrawRecordsType(MoneyRecordsCallback callback) {
        this.callback = callback;
    }
}
