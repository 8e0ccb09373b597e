package tv.taldalin.quantum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * The launcher: the guide on the first start (GuideActivity then stores config/isFirstUse false),
 * later the main screen for a stored user, else the login choice.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFirstUse = (Boolean) SharedPreferencesUtils.getParam(this, "config", "isFirstUse", true);
        String userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        if (isFirstUse) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (!TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
