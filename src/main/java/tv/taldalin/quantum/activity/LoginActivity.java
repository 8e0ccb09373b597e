/*
 * Offers two ways in. The phone button opens PhoneRegistActivity. The visitor link stores type "3"
 * in the "userInfo" preferences and opens MainActivity. In both cases this screen finishes.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * The login choice: phone login (PhoneRegistActivity), or entering as a visitor, whose stored
 * type "3" the other screens check.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Button phoneButton;
    private TextView visitorButton;

    @Override
    public void initLayout() {
        setContentView(R.layout.login_activity);
    }

    @Override
    public void initViews() {
        phoneButton = (Button) findViewById(R.id.login_phone);
        visitorButton = (TextView) findViewById(R.id.login_visitor);
    }

    @Override
    public void initListeners() {
        phoneButton.setOnClickListener(this);
        visitorButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_phone:
                startActivity(new Intent(LoginActivity.this, PhoneRegistActivity.class));
                // finish removes the choice screen from the back stack, so going back does not
                // return here.
                finish();
                break;
            case R.id.login_visitor:
                // Written before MainActivity starts, so the visitor type is already stored when
                // the next screen opens.
                SharedPreferencesUtils.setParam(this, "userInfo", "type", "3");
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
