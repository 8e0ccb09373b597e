/*
 * Reuses the create-schedule screen to change a schedule that already exists. initViews must run
 * first. It reads the live extra into the live field and fills the inherited title field and
 * pickers from it. save later reads live for the resource path it PUTs the edited title and
 * reserved time to, and saved picks the broadcast from reservedTime.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;

import java.util.Calendar;

import tv.taldalin.quantum.bean.Live;

/**
 * Edits the title and reserved time of the schedule passed as "live". After saving, a time still
 * to come reloads the schedule lists ("android.intent.action.createschedule_success"); a time
 * already past is no schedule any more, so MyStartShedule drops it
 * ("android.intent.action.before.scheduletime" with its "id").
 */
public class EditMyScheduleActivity extends CreateMyScheduleActivity {
    Live live;

    @Override
    public void initViews() {
        super.initViews();
        failure = "修改预约失败";
        submitButton.setText("保存");
        // getSerializableExtra gives null when the intent carries no live, and the next line then
        // throws, so every launch must pass one.
        live = (Live) getIntent().getSerializableExtra("live");
        titleEdit.setText(live.getTitle());
        // Calendar takes the stored milliseconds into the device's time zone. Its MONTH counts
        // from 0, the same as DatePicker.updateDate, so no offset is needed.
        Calendar reserved = Calendar.getInstance();
        reserved.setTimeInMillis(live.getReserved());
        datePicker.updateDate(reserved.get(Calendar.YEAR), reserved.get(Calendar.MONTH), reserved.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(reserved.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(reserved.get(Calendar.MINUTE));
    }

    @Override
    void save(String title) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("state", String.valueOf(0))
                .add("title", title)
                .add("reserved", String.valueOf(reservedTime))
                .add("accessToken", accessToken)
                .build();
        send(new Request.Builder().url("http://203.0.113.10/live/" + live.getLiveId()).put(body).build(), 200);
    }

    @Override
    void saved() {
        Intent intent;
        // A time equal to the current clock counts as past, so it gets the id broadcast.
        if (reservedTime <= System.currentTimeMillis()) {
            intent = new Intent("android.intent.action.before.scheduletime");
            intent.putExtra("id", live.getLiveId());
        } else {
            intent = new Intent("android.intent.action.createschedule_success");
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
