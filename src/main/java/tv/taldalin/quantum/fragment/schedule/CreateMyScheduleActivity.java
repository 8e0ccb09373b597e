/*
 * onClick checks the title and builds reservedTime from the pickers. save then assembles the form
 * body, and send turns the reply into handler message 1 or 2. Message 1 broadcasts through saved
 * and finishes the activity, while message 2 shows the failure toast and keeps the form open for
 * another try. initViews must run before initListeners, which uses submitButton.
 */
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
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Creates a schedule: a live reserved (state 0) for the date and time picked. On success the
 * schedule lists reload through the local broadcast "android.intent.action.createschedule_success".
 * EditMyScheduleActivity is this form for a schedule that exists.
 */
public class CreateMyScheduleActivity extends BaseActivity implements View.OnClickListener {
    EditText titleEdit;
    DatePicker datePicker;
    TimePicker timePicker;
    Button submitButton;
    /**
     * These are read from the "userInfo" preferences in initData, with "" when a value is missing,
     * and sent unchanged as form fields.
     */
    String userId, accessToken, photo;
    /**
     * Epoch milliseconds of the chosen date and time in the device's default time zone, with
     * seconds and milliseconds set to 0.
     */
    long reservedTime;
    String failure = "创建预约失败";

    /**
     * Created on the activity's thread when the activity is constructed, so send's callbacks reach
     * the toast and finish on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // saved runs before finish, so the broadcast goes out while the activity is
                    // still alive.
                    saved();
                    finish();
                    break;
                case 2:
                    Toast.makeText(CreateMyScheduleActivity.this, failure, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.create_my_schedule_activity);
    }

    @Override
    public void initViews() {
        titleEdit = (EditText) findViewById(R.id.schedule_title);
        datePicker = (DatePicker) findViewById(R.id.schedule_date);
        timePicker = (TimePicker) findViewById(R.id.schedule_time);
        timePicker.setIs24HourView(true);
        submitButton = (Button) findViewById(R.id.schedule_submit);
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
    }

    @Override
    public void onClick(View v) {
        String title = titleEdit.getText().toString().trim();
        // A title that is empty after trimming, including one of only spaces, stops here with a
        // toast and no request.
        if (title.equals("")) {
            Toast.makeText(this, "请输入预约标题", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar reserved = Calendar.getInstance();
        // DatePicker's month is 0-based like Calendar's, so it passes straight through; for
        // example, 5 March at 14:30 sets (year, 2, 5, 14, 30, 0).
        reserved.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        // Calendar.getInstance starts from the current time and set keeps its milliseconds, so
        // without this line reservedTime would carry 0 to 999 extra ms.
        reserved.set(Calendar.MILLISECOND, 0);
        reservedTime = reserved.getTimeInMillis();
        save(title);
    }

    /** POSTs the new schedule; only 201 counts as created. */
    void save(String title) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("title", title)
                .add("eventId", "")
                .add("img", photo)
                .add("accessToken", accessToken)
                .add("state", String.valueOf(0))
                .add("reserved", String.valueOf(reservedTime))
                .build();
        send(new Request.Builder().url("http://203.0.113.10/live").post(body).build(), 201);
    }

    /** Handler 1 when the reply has the expected code, else 2. */
    void send(Request request, final int expected) {
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Response response) {
                // Any other code, including a 200 when 201 was expected, counts as failure.
                handler.sendEmptyMessage(response.code() == expected ? 1 : 2);
            }
        });
    }

    void saved() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("android.intent.action.createschedule_success"));
    }
}
