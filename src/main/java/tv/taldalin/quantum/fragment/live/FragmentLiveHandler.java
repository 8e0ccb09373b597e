/*
 * Main-thread side of FragmentLive's errors: code 1 logs the text in obj and shows a toast asking
 * the user to check the network; other codes reach only the default Handler.
 */
package tv.taldalin.quantum.fragment.live;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import tv.taldalin.quantum.utils.LogUtils;

class FragmentLiveHandler extends Handler {
    final FragmentLive owner;

    FragmentLiveHandler(FragmentLive owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogUtils.error("网络 连接异常", (String) msg.obj);
                Toast.makeText(this.owner.getActivity(), "网络连接有问题哦，请检查后重试", Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(msg);
    }
}
