/*
 * Maps the outcome of the profile update request to handler codes. A transport failure and any
 * status other than 200 both send 2, and only exactly 200 sends 1. It touches no views itself and
 * leaves toasts and closing the screen to the handler.
 */
package tv.taldalin.quantum.activity;

import android.os.Message;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;

import java.io.IOException;

import tv.taldalin.quantum.utils.LogUtils;

class EditInfoRequestCallback implements Callback {
    final EditInfoActivity activity;

    EditInfoRequestCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LogUtils.debug("修改失败", request.toString());
        Message msg = new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Response response) {
        // Because the check is for 200 exactly, a 201 or 204 response is reported as a failure.
        if (response.code() == 200) {
            LogUtils.debug("修改成功", "success```````````````````");
            Message msg = new Message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            activity.handler.sendMessage(msg);
        }
    }
}
