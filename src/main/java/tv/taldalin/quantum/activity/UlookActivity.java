/*
 * Start requests go out through sendLive, whose callback runs off the main thread. It stores the
 * parsed Live in live and signals handler with 1 or 2. Message 1 switches the screen into on-air
 * mode and starts tick, a self-reposting Runnable that refreshes the elapsed time each second from
 * startTime. Ending removes tick and hands the live's id, chatroom, token, elapsed time and cover
 * to LiveFinHost. onDestroy removes tick again and unregisters the EventBus subscription made in
 * initData.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.dialog.LiveFinHost;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.event.LiveEventMsg;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.SharePopupWindow;

/**
 * The go-live screen. It takes the live ("liveId", "liveTitle", "liveImg") or the topic
 * ("liveTitle" "#topic#", "eventId") its caller passes, or nothing for a new live. 开始直播 puts
 * the live on air: a PUT with state 1 for a passed live, else a POST that creates one. The camera
 * preview is a plain view. 结束直播 opens LiveFinHost, whose result 2 closes this screen and whose
 * share (LiveEventMsg "1") opens the live's share sheet here.
 */
public class UlookActivity extends BaseActivity implements View.OnClickListener {
    EditText titleEdit;
    TextView timeView;
    Button startButton;
    Button endButton;
    /**
     * img is the cover sent when creating a live and handed to LiveFinHost; it starts as the
     * passed liveImg and falls back to the stored photo.
     */
    String userId, accessToken, eventId, img;
    /**
     * 0 means no existing live was passed, so starting creates one; after a successful start it
     * holds the server's id.
     */
    int liveId;
    /**
     * Written by the network callback before message 1 is sent, then read on the main thread by
     * the handler, the end button and the share sheet.
     */
    Live live;
    /**
     * Set when message 1 arrives; both the ticking display and the totalTime passed on end measure
     * from it.
     */
    long startTime;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The live is on air: from here the elapsed time counts.
                    liveId = live.getLiveId();
                    // The server's image replaces the cover only when non-empty, so a passed or
                    // stored cover survives a reply without one.
                    if (live.getImg() != null && !live.getImg().equals("")) {
                        img = live.getImg();
                    }
                    titleEdit.setEnabled(false);
                    startButton.setVisibility(View.GONE);
                    endButton.setVisibility(View.VISIBLE);
                    startTime = System.currentTimeMillis();
                    // post runs the first tick at once, so the time shows without a one-second
                    // wait.
                    handler.post(tick);
                    break;
                case 2:
                    Toast.makeText(UlookActivity.this, "开播失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Each run reposts itself a second later, so the display updates once a second until
     * removeCallbacks(tick) stops it.
     */
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(DateUtil.formatDuration(System.currentTimeMillis() - startTime));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.ulook_activity);
    }

    @Override
    public void initViews() {
        titleEdit = (EditText) findViewById(R.id.live_title);
        timeView = (TextView) findViewById(R.id.live_time);
        startButton = (Button) findViewById(R.id.live_start);
        endButton = (Button) findViewById(R.id.live_end);
        Intent intent = getIntent();
        liveId = intent.getIntExtra("liveId", 0);
        eventId = intent.getStringExtra("eventId");
        img = intent.getStringExtra("liveImg");
        if (intent.getStringExtra("liveTitle") != null) {
            titleEdit.setText(intent.getStringExtra("liveTitle"));
        }
    }

    @Override
    public void initListeners() {
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        // A new live without a cover of its own shows the host's photo.
        if (img == null) {
            img = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        }
        // Paired with unregister in onDestroy; without it onEventMainThread would never receive
        // LiveEventMsg.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread; only the message "1" opens the share sheet, built
     * for the current live.
     */
    public void onEventMainThread(LiveEventMsg event) {
        if ("1".equals(event.getMsg())) {
            SharePopupWindow shareWindow = new SharePopupWindow(this, new Handler(), live);
            shareWindow.initView();
            shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_start:
                String title = titleEdit.getText().toString().trim();
                // The title is trimmed, so one of only spaces also counts as empty and nothing is
                // sent.
                if (title.equals("")) {
                    Toast.makeText(this, "请输入直播标题", Toast.LENGTH_SHORT).show();
                } else if (liveId != 0) {
                    RequestBody body = new FormEncodingBuilder()
                            .add("userId", userId)
                            .add("state", String.valueOf(1))
                            .add("chatroomId", "")
                            .add("accessToken", accessToken)
                            .add("title", title)
                            .build();
                    sendLive(new Request.Builder().url("http://203.0.113.10/live/" + liveId).put(body).build());
                } else {
                    // eventId is optional, so a missing one is sent as an empty field; img is the
                    // passed cover or the stored photo.
                    RequestBody body = new FormEncodingBuilder()
                            .add("userId", userId)
                            .add("title", title)
                            .add("eventId", eventId == null ? "" : eventId)
                            .add("img", img)
                            .add("accessToken", accessToken)
                            .build();
                    sendLive(new Request.Builder().url("http://203.0.113.10/live").post(body).build());
                }
                break;
            case R.id.live_end:
                // Stops the timer first, so the display freezes while LiveFinHost is open.
                handler.removeCallbacks(tick);
                Intent intent = new Intent(this, LiveFinHost.class);
                intent.putExtra("liveId", liveId);
                intent.putExtra("userId", Integer.parseInt(userId));
                intent.putExtra("roomId", live.getChatroomId());
                intent.putExtra("accessToken", accessToken);
                // Elapsed milliseconds since message 1; e.g. ending 90 s after going live passes
                // 90000.
                intent.putExtra("totalTime", System.currentTimeMillis() - startTime);
                intent.putExtra("img", img);
                startActivityForResult(intent, 2);
                break;
        }
    }

    // Both replies carry the live, now on air.
    void sendLive(Request request) {
        // The callbacks touch no views and only pass 1 or 2 to handler; live is assigned before
        // message 1, so the handler finds it set.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Any non-2xx status counts as a failed start, the same as a network failure.
                if (response.isSuccessful()) {
                    live = new Gson().fromJson(response.body().charStream(), Live.class);
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LiveFinHost's exit button answers 2: the host has left the live.
        if (resultCode == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes tick so its reposting stops with this screen instead of updating a destroyed
        // view.
        handler.removeCallbacks(tick);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
