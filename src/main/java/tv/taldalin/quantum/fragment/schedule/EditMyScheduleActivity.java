package tv.taldalin.quantum.fragment.schedule;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;
import java.util.Calendar;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Edits the title and reserved time of the schedule passed as "live". After saving, a time still
 * to come reloads the schedule lists ("android.intent.action.createschedule_success"); a time
 * already past is no schedule any more, so MyStartShedule drops it
 * ("android.intent.action.before.scheduletime" with its "id").
 */
public class EditMyScheduleActivity extends BaseActivity implements View.OnClickListener {
    EditText titleEdit;
    DatePicker datePicker;
    TimePicker timePicker;
    Button saveButton;
    Live live;
    String userId, accessToken;
    long reservedTime;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent intent;
                    if (reservedTime <= System.currentTimeMillis()) {
                        intent = new Intent("android.intent.action.before.scheduletime");
                        intent.putExtra("id", live.getLiveId());
                    } else {
                        intent = new Intent("android.intent.action.createschedule_success");
                    }
                    LocalBroadcastManager.getInstance(EditMyScheduleActivity.this).sendBroadcast(intent);
                    finish();
                    break;
                case 2:
                    Toast.makeText(EditMyScheduleActivity.this, "修改预约失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.edit_my_schedule_activity);
    }

    @Override
    public void initViews() {
        titleEdit = (EditText) findViewById(R.id.schedule_title);
        datePicker = (DatePicker) findViewById(R.id.schedule_date);
        timePicker = (TimePicker) findViewById(R.id.schedule_time);
        timePicker.setIs24HourView(true);
        saveButton = (Button) findViewById(R.id.schedule_save);
        live = (Live) getIntent().getSerializableExtra("live");
        titleEdit.setText(live.getTitle());
        Calendar reserved = Calendar.getInstance();
        reserved.setTimeInMillis(live.getReserved());
        datePicker.updateDate(reserved.get(Calendar.YEAR), reserved.get(Calendar.MONTH), reserved.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(reserved.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(reserved.get(Calendar.MINUTE));
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
    }

    @Override
    public void onClick(View v) {
        String title = titleEdit.getText().toString().trim();
        if (title.equals("")) {
            Toast.makeText(this, "请输入预约标题", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar reserved = Calendar.getInstance();
        reserved.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        reserved.set(Calendar.MILLISECOND, 0);
        reservedTime = reserved.getTimeInMillis();
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("state", String.valueOf(0))
                .add("title", title)
                .add("reserved", String.valueOf(reservedTime))
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder().url("http://203.0.113.10/live/" + live.getLiveId()).put(body).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Response response) {
                handler.sendEmptyMessage(response.isSuccessful() ? 1 : 2);
            }
        });
    }
}
