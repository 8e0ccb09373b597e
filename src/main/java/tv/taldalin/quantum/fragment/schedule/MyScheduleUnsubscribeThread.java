/*
 * Builds the unbooking URL from the fragment's accessToken and userId and the liveId set
 * beforehand. It passes the URL, the live and its booking id to sendUnsubscribeRequest. liveId,
 * live and subscibeId must all be set before run.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.util.Log;

import tv.taldalin.quantum.bean.Live;

class MyScheduleUnsubscribeThread implements Runnable {
    private String liveId;
    private int position;
    Live live;
    int subscibeId;
    final MySchedule fragment;

    MyScheduleUnsubscribeThread(MySchedule mySchedule) {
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
        String url = "http://203.0.113.10/liveSubscribe?accessToken=" + this.fragment.accessToken + "&userId=" + this.fragment.userId + "&liveId=" + this.liveId;
        Log.e("log", "取消订阅请求");
        this.fragment.sendUnsubscribeRequest(url, this.live, this.subscibeId);

    }
}
