package tv.taldalin.quantum.fragment.schedule;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.LiveVideoStatus;

class MySchedule$5$1 extends TypeToken<LiveVideoStatus> {
    final MySchedule$5 callback;

    MySchedule$5$1(MySchedule$5 mySchedule$5) {
        callback = mySchedule$5;
    }
}
