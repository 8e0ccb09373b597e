/*
 * Continues the save after the avatar upload. A failed upload sends code 2 and stops, so nothing
 * is submitted. On success it builds the image URL from the upload key and, when hasNewPhoto is
 * set, switches photoUrl to it and stores it in both preference stores. It then starts EditInfo on
 * a new thread to submit the profile.
 */
package tv.taldalin.quantum.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import tv.taldalin.quantum.utils.SharedPreferencesUtils;

class EditInfoUploadCallback implements UpCompletionHandler {
    final EditInfoActivity activity;

    EditInfoUploadCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (!info.isOK()) { //上传失败，不保存
            activity.handler.sendEmptyMessage(2);
            return;
        }
        // The key is the millisecond name chosen in uploadPhoto, appended to a fixed prefix.
        activity.uploadedPhotoUrl = "http://images.example/" + key;
        if (activity.hasNewPhoto) //如果修改了头像
        {
            activity.photoUrl = activity.uploadedPhotoUrl;
            SharedPreferencesUtils.setParam(activity, "userInfo", "photo", activity.uploadedPhotoUrl);
            SharedPreferencesUtils.setParam(activity, "LoginInfo", "photo", activity.uploadedPhotoUrl);
        } else {
            // Without hasNewPhoto the uploaded file goes unused, and the original URL is sent.
            activity.photoUrl = activity.originalPhotoUrl;
        }
        new Thread(new EditInfo(activity)).start();
    }
}
