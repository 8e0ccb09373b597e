/*
 * Lets a user sign in with a phone number and an SMS code. Tapping the code button checks the
 * number locally and starts a worker thread, which is handed this activity so it can reach
 * postPhone. Tapping the login button starts another worker that leads to login. Replies come back
 * through callbacks and a handler that also hold this activity. login saves the account, type and
 * client type into both preference files before the request is sent.
 */
package tv.taldalin.quantum.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class PhoneRegistActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput,passwordInput;
    Button getCodeButton;
    private Button loginButton;
    private TextView loginLink;
    String phone;
    SharedPreferences userPrefs, loginPrefs;
    private String initialPhone;
    PeopleDetails people;

    private final int codeErrorWhat = 5;

    private final int blacklistWhat = 6;

    // Accepts 11-digit mobile numbers starting with 13x, 15x (except 154) or 18x
    public static boolean isValidPhone(String phone) {
        // The pattern is compiled on each call. Anchors plus \d{8} demand exactly eleven digits,
        // so "1381234567" (ten digits) fails and "13812345678" matches.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.login_phone_regist_fragment);
        Window window = getWindow();
        // Translucent status and navigation bars let the layout draw behind the system bars.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Created with 60000 and 1000, handing this activity to the timer.
        timer = new PhoneRegistTimeCount(this, 60000, 1000);
    }

    /*
        发送获取短信
         */
    void postPhone(String url, String phone) {
        // Only the phone number goes in the form body; the reply goes to PhoneRegistSmsCallback.
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", phone)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new PhoneRegistSmsCallback(this));
    }

    /*
    发送登陆请求
     */
    void login(String url,final String account, final String code) {
        // Both the "LoginInfo" and "userInfo" files get the same three values, so either file can
        // be read later for the same account.
        SharedPreferencesUtils.setParam(this, "LoginInfo", "account", account);
        SharedPreferencesUtils.setParam(this, "userInfo", "account", account);
        SharedPreferencesUtils.setParam(this, "LoginInfo", "type", "4");
        SharedPreferencesUtils.setParam(this, "userInfo", "type", "4");
        SharedPreferencesUtils.setParam(this, "LoginInfo", "clientType", "3");
        SharedPreferencesUtils.setParam(this, "userInfo", "clientType", "3");
        RequestBody formBody = new FormEncodingBuilder()
                .add("account", account)
                .add("password", account+ code)
                .add("type", "4")
                .add("clientType", "3")
                .add("code",code)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // The account is handed to the callback so it is available when the reply arrives.
        OkHttpUtil.enqueue(request, new PhoneRegistLoginCallback(this, account));
    }


    Handler handler = new PhoneRegistHandler(this);

    @Override
    public void initViews() {

        ImageView image = (ImageView) findViewById(R.id.close);
       Picasso.with(this).load(R.drawable.close).into(image);

        phoneInput = (EditText) findViewById(R.id.phone_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        getCodeButton = (Button) findViewById(R.id.get_code);
        loginLink = (TextView) findViewById(R.id.phone_login_link);
        loginButton = (Button) findViewById(R.id.login_button);
        // Read right after the layout is set, so this holds whatever text the layout puts in the
        // field at start.
        initialPhone = phoneInput.getText().toString().trim();
        // These are the same two files that login writes through SharedPreferencesUtils.
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        loginPrefs = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
    }

    PhoneRegistTimeCount timer;

    @Override
    public void initListeners() {
        // Must run after initViews; the buttons are null until findViewById has assigned them.
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                // The trimmed number is kept in the shared phone field before the worker starts,
                // and an invalid one shows a toast and sends nothing.
                phone = phoneInput.getText().toString().trim();
                if (isValidPhone(phone)) {
                    new Thread(new PhoneRegistGetSMSThread(this)).start();
                    break;
                } else {
                    Toast.makeText(PhoneRegistActivity.this,"电话号码不规范",Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.login_button:
                // No local check of phone or code is made before this worker starts.
                new Thread(new PhoneRegistLoginThread(this)).start();
                break;
            case R.id.phone_login_link:
                // finish removes this screen so Back from the login page does not return here.
                startActivity(new Intent(PhoneRegistActivity.this,LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
