/*
 * Builds the form for booking one live from the fragment's userId and accessToken and the liveId
 * set beforehand. It then hands the form and the live to sendSubscribeRequest. setLiveId and the
 * live field must both be set before run.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.util.Log;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;

import tv.taldalin.quantum.bean.Live;

class MyScheduleSubscribeThread implements Runnable {
    private String liveId;
    private int position;
    Live live;
    final MySchedule fragment;

    MyScheduleSubscribeThread(MySchedule mySchedule) {
        this.fragment = mySchedule;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLiveId(String id) {
        this.liveId = id;
    }

    @Override
    public void run() {
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        formBuilder.add("userId", this.fragment.userId).add("liveId", this.liveId).add("accessToken", this.fragment.accessToken);
        Log.e("log", "订阅请求");
        this.fragment.sendSubscribeRequest("http://203.0.113.10/liveSubscribe", formBuilder, this.live);

    }
}
