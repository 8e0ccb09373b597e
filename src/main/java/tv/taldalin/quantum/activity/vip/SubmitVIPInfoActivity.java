/*
 * Collects a real name, ID card number, phone number, SMS code and reason, then posts them as a
 * form to apply for expert status. A valid phone number starts a background SMS-code request and a
 * one-minute countdown that keeps the code button disabled. Timer ticks, SMS results and submit
 * results all reach the main thread as Message codes on one Handler, which updates the button or
 * shows toasts. initLayout can resume a countdown saved in MyAapplication.smsCountdownCache.
 * initListeners relies on the views bound in initLayout.
 */
package tv.taldalin.quantum.activity.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * 达人认证的页面
 */
public class SubmitVIPInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-private so the generated injector can assign them, and they stay
     * null until ButterKnife.inject runs in initLayout.
     */
    ImageView backButton;
    TextView titleText;
    RelativeLayout titleBar;
    TextView infoTitleText;
    EditText nameEdit;
    LinearLayout trueNameLayout;
    EditText idCardEdit;
    LinearLayout trueIdLayout;
    EditText phoneEdit;
    Button getCodeButton;
    LinearLayout userCallLayout;
    EditText codeEdit;
    LinearLayout inputCodeLayout;
    EditText reasonEdit;
    LinearLayout inputReasonLayout;
    Button submitButton;

    /**
     * Filled from the name input in onClick and sent as the nickName form field by submitInfo.
     */
    private String realName;
    private String nickName;

    /**
     * startCountdown builds a fresh timer and task for every countdown, because a cancelled Timer
     * or TimerTask cannot be scheduled again. stopCountdown cancels and nulls them.
     */
    Timer countdownTimer;
    TimerTask countdownTask;

    private String userId;
    private String accessToken;
    private String idCard;
    String phone;

    private String smsCode;
    private String content;//申请的理由
    /**
     * startCountdown, initLayout and the tick handler write this value on the main thread. The
     * timer thread only reads it for logging.
     */
    long remainingMillis;//倒计时的时间（毫秒）
    private long countdownMillis = 1 * 60 * 1000;//默认一分钟

    String countdownSuffix = "秒后重新获取";
    String idleButtonText = "点击获取验证码";

    /**
     * These are keys into MyAapplication.smsCountdownCache. time holds the milliseconds left when
     * the countdown was saved, and ctime holds the wall-clock milliseconds at that moment.
     */
    private final String timeKey = "time";//上次剩余的时间
    private final String ctimeKey = "ctime";//保存时的系统时间（毫秒）
    Map<String, Long> timeCache = new HashMap<>();

    /**
     * Accepts exactly eleven digits: 13 then any digit, 15 then any digit but 4, or 18 then any
     * digit, followed by eight digits. For example, 13812345678 matches, but 14812345678 and any
     * ten-digit number do not. The pattern is recompiled on every call.
     */
    public static boolean isValidPhone(String phone) {
        String validPattern = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(validPattern);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Resets remainingMillis to the full countdown and builds a new timer and task, but schedules
     * nothing. Callers schedule countdownTask themselves, and may overwrite remainingMillis first,
     * as initLayout does.
     */
    final void startCountdown() {

        remainingMillis = countdownMillis;

        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's background thread, so it only posts message 100 and
                // leaves the view change and the decrement to the handler.
                Log.e("yung", (remainingMillis / 1000) + "");
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
            }
        };

    }

    /**
     * The null checks let this run when no countdown was ever started. It can also run twice
     * without harm.
     */
    final void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_submit_vipinfo);
        ButterKnife.inject(this);

        //如果获取短信验证码之后退出再进入,应该接着上次的倒计时开始
        if (MyAapplication.smsCountdownCache != null && MyAapplication.smsCountdownCache.size() > 0) {
            // lastTime is (now − ctime) − time. Say a countdown was saved with 40000 ms left and
            // the screen is reopened 10000 ms later: lastTime is 10000 − 40000 = −30000, so a
            // countdown resumes with 30000 ms. Reopened 50000 ms later, lastTime is +10000 and
            // nothing resumes.
            long lastTime = System.currentTimeMillis() - MyAapplication.smsCountdownCache.get(ctimeKey);
            lastTime -= MyAapplication.smsCountdownCache.get(timeKey);
            // The cache is cleared before either branch runs, so a saved countdown is used at most
            // once.
            MyAapplication.smsCountdownCache.clear();

            if (lastTime <= 0) {
                startCountdown();
                //把上次保存的时间赋值给它
                remainingMillis = Math.abs(lastTime);

                // Scheduling happens only after remainingMillis is overwritten, because
                // startCountdown reset it to the full minute and the first tick fires at once.
                countdownTimer.schedule(countdownTask, 0, 1000);

                getCodeButton.setText(lastTime + countdownSuffix);
                getCodeButton.setEnabled(false);
            }
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Only a number that passes isValidPhone starts a countdown and an SMS request. Any other
        // input shows a toast and leaves the button enabled.
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString().trim();
                if (isValidPhone(phone)) {
                    startCountdown();

                    // Shows the full count, 60 for the default minute, before scheduling. The
                    // immediate first tick shows the same value, then subtracts 1000.
                    getCodeButton.setText((remainingMillis / 1000) + countdownSuffix);
                    getCodeButton.setEnabled(false);
                    countdownTimer.schedule(countdownTask, 0, 1000);

                    // phone must be assigned before this thread starts, since sendSmsCode posts
                    // that field.
                    new Thread(new SubmitVIPInfoGetSMSThread(SubmitVIPInfoActivity.this)).start();

                } else {
                    Toast.makeText(SubmitVIPInfoActivity.this, "电话号码不规范", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        // Each value defaults to "" when nothing is stored under "userInfo". userId is sent as-is
        // in the submit form.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.btn_Submit_Info:
                realName = nameEdit.getText().toString().trim();
                idCard = idCardEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                smsCode = codeEdit.getText().toString().trim();
                content = reasonEdit.getText().toString().trim();
                // The checks run in order and stop at the first empty field, so at most one toast
                // shows. The code and reason may be empty, and the phone is not checked against
                // isValidPhone here.
                if (realName == null || realName.equals("")) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (idCard == null || idCard.equals("")) {
                    Toast.makeText(this, "请输入有效身份证号码", Toast.LENGTH_SHORT).show();
                } else if (phone == null || phone.equals("")) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // The submit result comes back through handler as message 2 or 3.
                    new Thread(new SubmitVIPInfoSubmitThread(this)).start();
                }
                break;
        }
    }

    /**
     * The handler is built with the no-argument constructor while the activity is constructed on
     * the main thread, so handleMessage runs there and may touch views. It ignores code 1, treats
     * 2 as success, 3 as failure and 100 as a countdown tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    Toast.makeText(SubmitVIPInfoActivity.this, "您的认证申请已成功提交，我们将在24小时内审核", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 3:
                    Toast.makeText(SubmitVIPInfoActivity.this, "提交申请失败", Toast.LENGTH_SHORT).show();
                    break;
                // Example with 60000 ms: the first tick shows 60 and leaves 59000. The 61st tick
                // shows 0 and leaves −1000, so the button is re-enabled, relabelled and the timer
                // stopped.
                case 100:
                    getCodeButton.setText((remainingMillis / 1000) + countdownSuffix);
                    remainingMillis -= 1000;
                    if (remainingMillis < 0) {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(idleButtonText);
                        stopCountdown();
                    }
                    break;
            }
        }
    };


    /**
     * Posts the phone field as form field "phone". A network failure or a non-2xx reply posts 1,
     * and exactly 200 posts 0. handleMessage ignores 1 and has no case for 0, so neither outcome
     * changes the screen and the countdown keeps running.
     */
    void sendSmsCode(String url, String phone) {
        RequestBody formBody = new FormEncodingBuilder().add("phone", this.phone).build();
        Request postRequest = new Request.Builder().url(url).post(formBody).build();

        OkHttpUtil.enqueue(postRequest, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * The form maps realName to nickName and phone to message, and always sends type "0". Only a
     * 201 reply posts 2 (success toast, then finish). A network failure or a non-2xx reply posts
     * 3. Any other 2xx posts nothing. The callbacks run off the main thread, which is why they
     * post to handler.
     */
    void submitInfo(String url) throws IOException {
        RequestBody formBody = new FormEncodingBuilder().add("userId", userId).add("nickName", realName).add("idCard", idCard).add("message", phone).add("content", content + "").add("code", smsCode).add("type", "0").build();
        Request postRequest = new Request.Builder().url(url).post(formBody).build();

        OkHttpUtil.enqueue(postRequest, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    if (response.code() == 201) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
