/*
 * Turns result codes from the save flow into UI on the looper it was created on. Codes 1 and 2
 * show success or failure and close the screen, while 3 shows the empty-nickname toast and keeps
 * the screen open for correction. Code 4 writes the original avatar URL back to both userInfo and
 * LoginInfo, clears hasNewPhoto and closes. Any other code is ignored.
 */
package tv.taldalin.quantum.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tv.taldalin.quantum.utils.SharedPreferencesUtils;

class EditInfoHandler extends Handler {
    final EditInfoActivity activity;

    EditInfoHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //更新成功
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 2: //更新失败
                Toast.makeText(this.activity, "修改失败", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 3: //昵称不能为空
                Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                SharedPreferencesUtils.setParam(activity, "userInfo", "photo", activity.originalPhotoUrl);
                SharedPreferencesUtils.setParam(activity, "LoginInfo", "photo", activity.originalPhotoUrl);
                activity.hasNewPhoto = false;
                activity.finish();
                break;
            default:
                break;
        }
    }
}
