/*
 * Handles the /session login reply for PhoneRegistActivity. A 2xx reply is parsed into
 * activity.people, and a responseCode of "201" means success. On success the handler gets what 2,
 * and the profile, tokens, account and key data are written identically to userPrefs and
 * loginPrefs. Any other responseCode sends what 1 and a 403 status sends what 5. A network failure
 * sends what 3, and other non-2xx statuses send nothing.
 */
package tv.taldalin.quantum.activity;

import android.content.SharedPreferences;
import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;

import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.utils.KeysToSD;

class PhoneRegistLoginCallback implements Callback {
    /**
     * The phone number the caller passed in; it is stored under "account".
     */
    final String account;
    final PhoneRegistActivity activity;

    PhoneRegistLoginCallback(PhoneRegistActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = e.toString();
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Gson gson = new Gson();
        if (response.isSuccessful()) {
            // Parsed straight from the body stream. activity.people is shared with the handler,
            // which reads getRegistered on what 2.
            activity.people = gson.fromJson(response.body().charStream(), PeopleDetails.class);
            // A 2xx status alone is not enough: the body's responseCode must equal the string
            // "201". A null responseCode throws on this equals call.
            if (activity.people.getResponseCode().equals("201")) {
                Message msg = new Message();
                msg.what = 2;
                // arg1 carries the userId, but the handler reads activity.people instead. The
                // preference writes below happen after this message is posted.
                msg.arg1 = activity.people.getUserId();
                activity.handler.sendMessage(msg);
                SharedPreferences.Editor editor = activity.userPrefs.edit();
                SharedPreferences.Editor loginEditor = activity.loginPrefs.edit();
                editor.putString("sinaNickName", activity.people.getSinaNickName());
                editor.putString("wechatNickName", activity.people.getWechatNickName());
                editor.putString("especialUploadToken", activity.people.getEspecialUploadToken());
                editor.putString("nickName", activity.people.getNickName());
                editor.putString("photo", activity.people.getPhoto());
                editor.putString("commonUploadToken", activity.people.getCommonUploadToken());
                editor.putString("accessToken", activity.people.getAccessToken());
                // Numbers are stored as strings through + "". For example, userId 42 becomes "42";
                // liveLikes alone is stored as an int.
                editor.putString("userId", activity.people.getUserId() + "");
                editor.putInt("liveLikes", activity.people.getLiveLikes());
                editor.putString("addr", activity.people.getAddr());
                editor.putString("focusNum", activity.people.getFocusNum() + "");
                editor.putString("fansNum", activity.people.getFansNum() + "");
                editor.putString("sign", activity.people.getSign());
                editor.putString("lng", activity.people.getLng() + "");
                editor.putString("lat", activity.people.getLat() + "");
                editor.putString("liveCounts", activity.people.getLivesCount() + "");
                // type "4" and clientType "3" are written for this login, whereas LoginActivity
                // writes type "3" for visitors.
                editor.putString("type", "4");
                editor.putString("clientType", "3");
                editor.putString("password", activity.people.getPassword());
                editor.putString("account", account);
                editor.putBoolean("isVisitor", false);
                // loginPrefs receives the same keys and values as userPrefs.
                loginEditor.putString("sinaNickName", activity.people.getSinaNickName());
                loginEditor.putString("wechatNickName", activity.people.getWechatNickName());
                loginEditor.putString("especialUploadToken", activity.people.getEspecialUploadToken());
                loginEditor.putString("nickName", activity.people.getNickName());
                loginEditor.putString("photo", activity.people.getPhoto());
                loginEditor.putString("commonUploadToken", activity.people.getCommonUploadToken());
                loginEditor.putString("accessToken", activity.people.getAccessToken());
                loginEditor.putString("userId", activity.people.getUserId() + "");
                loginEditor.putInt("liveLikes", activity.people.getLiveLikes());
                loginEditor.putString("addr", activity.people.getAddr());
                loginEditor.putString("focusNum", activity.people.getFocusNum() + "");
                loginEditor.putString("fansNum", activity.people.getFansNum() + "");
                loginEditor.putString("sign", activity.people.getSign());
                loginEditor.putString("lng", activity.people.getLng() + "");
                loginEditor.putString("lat", activity.people.getLat() + "");
                loginEditor.putString("liveCounts", activity.people.getLivesCount() + "");
                loginEditor.putString("type", "4");
                loginEditor.putString("clientType", "3");
                loginEditor.putString("password", activity.people.getPassword());
                loginEditor.putString("account", account);
                loginEditor.putBoolean("isVisitor", false);
                // Keys are joined with a trailing comma, so ["a","b"] becomes "a,b,", then saved
                // through KeysToSD. keyVersion is stored only when keys came back.
                if (activity.people.getKeys() != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String keys[] = activity.people.getKeys();
                    for (int i = 0; i < keys.length; i++) {
                        stringBuffer.append(keys[i]);
                        stringBuffer.append(",");
                    }

                    KeysToSD.saveKeys(stringBuffer.toString(), activity);
                    editor.putString("keyVersion", activity.people.getKeyVersion());
                    loginEditor.putString("keyVersion", activity.people.getKeyVersion());
                }
                // commit writes synchronously on this callback thread. Nothing is saved unless
                // responseCode was "201".
                editor.commit();
                loginEditor.commit();
            } else {
                // obj carries the unexpected responseCode.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = activity.people.getResponseCode();
                activity.handler.sendMessage(msg);
            }
        } else if ((response.code() + "").equals("403")) {
            Message msg = new Message();
            msg.what = 5;
            activity.handler.sendMessage(msg);
        }
    }
}
