/*
 * Turns the what-codes sent by the login and SMS callbacks into UI actions. Code 2 opens the next
 * screen; codes 1, 3, 5 and 6 show toasts.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import tv.taldalin.quantum.utils.LogUtils;

class PhoneRegistHandler extends Handler {
    final PhoneRegistActivity activity;

    PhoneRegistHandler(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                LogUtils.log("login by phone","success");
                // Registered 0 counts as a new account: the registration event is logged and
                // PhoneEditBeforeLoginActivity opens. Any other value goes to MainActivity.
                if (activity.people.getRegistered() == 0) {
                    MobclickAgent.onEvent(activity,"user_regist_event");
                    Intent intent = new Intent(activity,PhoneEditBeforeLoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // A second finish after the branch; each branch has already finished the activity.
                activity.finish();
                break;
            case 1: //服务器没有返回201，或获取验证码失败
            case 3: //网络请求失败
                Toast.makeText(activity, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(activity, "验证码输入错误", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(activity, "黑名单用户", Toast.LENGTH_SHORT).show();
                break;
            // Code 0, sent by PhoneRegistSmsCallback when the code was sent, lands here and does
            // nothing.
            default:
                break;
        }
    }
}
