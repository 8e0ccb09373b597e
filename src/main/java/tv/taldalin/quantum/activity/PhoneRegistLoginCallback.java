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
            activity.people = gson.fromJson(response.body().charStream(), PeopleDetails.class);
            if (activity.people.getResponseCode().equals("201")) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = activity.people.getUserId();
                activity.handler.sendMessage(msg);
                SharedPreferences.Editor editor = activity.userPrefs.edit();
                SharedPreferences.Editor editor1 = activity.loginPrefs.edit();
                editor.putString("sinaNickName", activity.people.getSinaNickName());
                editor.putString("wechatNickName", activity.people.getWechatNickName());
                editor.putString("especialUploadToken", activity.people.getEspecialUploadToken());
                editor.putString("nickName", activity.people.getNickName());
                editor.putString("photo", activity.people.getPhoto());
                editor.putString("commonUploadToken", activity.people.getCommonUploadToken());
                editor.putString("accessToken", activity.people.getAccessToken());
                editor.putString("userId", activity.people.getUserId() + "");
                editor.putInt("liveLikes", activity.people.getLiveLikes());
                editor.putString("addr", activity.people.getAddr());
                editor.putString("focusNum", activity.people.getFocusNum() + "");
                editor.putString("fansNum", activity.people.getFansNum() + "");
                editor.putString("sign", activity.people.getSign());
                editor.putString("lng", activity.people.getLng() + "");
                editor.putString("lat", activity.people.getLat() + "");
                editor.putString("liveCounts", activity.people.getLivesCount() + "");
                editor.putString("type", "4");
                editor.putString("clientType", "3");
                editor.putString("password", activity.people.getPassword());
                editor.putString("account", account);
                editor.putBoolean("isVisitor", false);
                editor1.putString("sinaNickName", activity.people.getSinaNickName());
                editor1.putString("wechatNickName", activity.people.getWechatNickName());
                editor1.putString("especialUploadToken", activity.people.getEspecialUploadToken());
                editor1.putString("nickName", activity.people.getNickName());
                editor1.putString("photo", activity.people.getPhoto());
                editor1.putString("commonUploadToken", activity.people.getCommonUploadToken());
                editor1.putString("accessToken", activity.people.getAccessToken());
                editor1.putString("userId", activity.people.getUserId() + "");
                editor1.putInt("liveLikes", activity.people.getLiveLikes());
                editor1.putString("addr", activity.people.getAddr());
                editor1.putString("focusNum", activity.people.getFocusNum() + "");
                editor1.putString("fansNum", activity.people.getFansNum() + "");
                editor1.putString("sign", activity.people.getSign());
                editor1.putString("lng", activity.people.getLng() + "");
                editor1.putString("lat", activity.people.getLat() + "");
                editor1.putString("liveCounts", activity.people.getLivesCount() + "");
                editor1.putString("type", "4");
                editor1.putString("clientType", "3");
                editor1.putString("password", activity.people.getPassword());
                editor1.putString("account", account);
                editor1.putBoolean("isVisitor", false);
                if (activity.people.getKeys() != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String keys[] = activity.people.getKeys();
                    for (int i = 0; i < keys.length; i++) {
                        stringBuffer.append(keys[i]);
                        stringBuffer.append(",");
                    }

                    KeysToSD.saveKeys(stringBuffer.toString(), activity);
                    editor.putString("keyVersion", activity.people.getKeyVersion());
                    editor1.putString("keyVersion", activity.people.getKeyVersion());
                }
                editor.commit();
                editor1.commit();
            } else {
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
