/*
 * Builds the subscribe form from the fragment's userId and accessToken plus the liveId set on this
 * object, then passes it to sendPostRequest with the liveSubscribe URL.
 */
package tv.taldalin.quantum.fragment.me;

import android.util.Log;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;

class FragmentMeSubscribeThread implements Runnable
{
    final FragmentMe fragment;

    private String liveId;
    private int state;

    FragmentMeSubscribeThread(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setLiveId(final String liveId) {
        this.liveId = liveId;
    }

    @Override
    public void run() {
        final FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        // setLiveId has to be called before the thread starts, or the form is built with the
        // field's current value.
        formBuilder.add("userId", this.fragment.userId).add("liveId", this.liveId).add("accessToken", this.fragment.accessToken);
        Log.e("sub", "订阅请求");
        this.fragment.sendPostRequest("http://203.0.113.10/liveSubscribe", formBuilder);
    }
}
