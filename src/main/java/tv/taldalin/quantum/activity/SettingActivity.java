/*
 * Wires the back, verification and logout entries of the settings screen to one click handler.
 * Logout sends the session DELETE without waiting for it: the empty callback ignores both
 * outcomes. Right after enqueueing, the local logout runs at once: prefs are cleared,
 * ScreenManager rejects the user, the login screen opens and this one finishes.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.vip.VIPpeopleActivity;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.ScreenManager;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Settings: the verification (VIPpeopleActivity) and logout, which deletes the session, forgets the
 * stored user and goes back to the login.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView vipView, logoutView;

    @Override
    public void initLayout() {
        setContentView(R.layout.setting_activity);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.setting_back);
        vipView = (TextView) findViewById(R.id.setting_vip);
        logoutView = (TextView) findViewById(R.id.setting_logout);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        vipView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_vip:
                startActivity(new Intent(SettingActivity.this, VIPpeopleActivity.class));
                break;
            case R.id.setting_logout:
                // The token must be read here, before clear() below wipes the userInfo preferences
                // it lives in.
                String accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
                Request request = new Request.Builder()
                        .url("http://203.0.113.10/session/" + accessToken)
                        .delete()
                        .build();
                // The reply is ignored either way, so logout goes ahead locally even if the server
                // call fails or never answers.
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                    }
                });
                // Runs immediately on the UI thread; the request already holds the token in its
                // URL, so clearing now does not change what is sent.
                SharedPreferencesUtils.clear(this);
                ScreenManager.getScreenManager().rejectUser(this);
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
