/*
 * Validates and saves the edited profile text, then submits it. An empty nickname only posts
 * message 3 to the screen's handler and stops. Otherwise nickname and sign are written to both the
 * userInfo and LoginInfo stores before the update request is sent.
 */
package tv.taldalin.quantum.activity;

import tv.taldalin.quantum.utils.SharedPreferencesUtils;

class EditInfo implements Runnable {
    final EditInfoActivity activity;

    EditInfo(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String nickName = activity.nickNameEdit.getText().toString().trim();
        // The check runs after trimming, so a nickname made only of spaces also counts as empty.
        if (nickName.isEmpty()) {
            activity.handler.sendEmptyMessage(3);
            return;
        }
        String sign = activity.signEdit.getText().toString().trim();
        SharedPreferencesUtils.setParam(activity, "userInfo", "nickName", nickName);
        SharedPreferencesUtils.setParam(activity, "LoginInfo", "nickName", nickName);
        SharedPreferencesUtils.setParam(activity, "userInfo", "sign", sign);
        SharedPreferencesUtils.setParam(activity, "LoginInfo", "sign", sign);
        activity.updateUser("http://203.0.113.10/updateUser", nickName, sign);
    }
}
