/*
 * Shows the host's summary screen after a live stream ends. initViews reads the stream details
 * from the intent, shows the passed duration and cover image, and starts a thread that sends a PUT
 * marking the live with state 2. A successful reply is parsed into the live field, and handler
 * then replaces the title, duration, like count and audience count on the main thread. The share
 * and exit buttons close the screen in different ways: one posts an event, the other sets a result
 * code.
 */
package tv.taldalin.quantum.activity.dialog;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.UlookActivity;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.event.LiveEventMsg;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.OkHttpUtil;

public class LiveFinHost extends BaseActivity implements  View.OnClickListener{
    String liveId;
    Live live;

    TextView timeView;
    TextView audienceCountView;
    TextView donationView;
    TextView loveCountView;
    TextView donationCountView;
    Button shareButton;
    RelativeLayout exitLayout;
    TextView titleView;
    ImageView backgroundImage;
    private String roomId;
    private String userId;
    private String accessToken;
    private long totalTime;
    private String imageUrl;
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_host_live_data);
        ButterKnife.inject(this);
        // Registers the screen in the application's own activity list.
        MyAapplication.getInstance().addActivity(this);
    }

    // Marks the live as finished and loads its final statistics
    void sendLiveUpdate(String url){
        // Form fields: the userId and roomId from the intent, the fixed state "2" and the access
        // token; the request is sent as a PUT.
        RequestBody body = new FormEncodingBuilder()
                .add("userId",userId)
                .add("state",String.valueOf(2))
                .add("chatroomId",roomId)
                .add("accessToken",accessToken)
                .build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).put(body).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()){
                    // The reply's responseCode is compared as a string: "200" posts what 1, "500"
                    // is only logged, and any other code posts what 10 with the server's message.
                    live = gson.fromJson(response.body().charStream(), new TypeToken<Live>() {}.getType());
                    if (live == null){
                        Log.e("livefragment","....................");
                    }else if (live.getResponseCode().equals("200")){
                        android.os.Message message = new android.os.Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }else if (live.getResponseCode().equals("500")){
                        Log.e("videoInfoActivity","连接服务器失败");
                    }else {
                        android.os.Message message = new android.os.Message();
                        message.what = 10;
                        message.obj = live.getResponseMsg();
                        handler.sendMessage(message);
                    }
                }else {
                    // Any non-2xx HTTP status ends up here and posts what 11.
                    android.os.Message message = new android.os.Message();
                    message.what = 11;
                    handler.sendMessage(message);
                }
            }
        });

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Missing int extras become "0".
        liveId = String.valueOf(intent.getIntExtra("liveId",0));
        userId = String.valueOf(intent.getIntExtra("userId",0));
        // roomId and accessToken are read without defaults and stay null when the caller leaves
        // them out.
        roomId = intent.getStringExtra("roomId");
        accessToken = intent.getStringExtra("accessToken");
        totalTime = intent.getLongExtra("totalTime",0);
        // Shows the duration the caller passed right away; on success, handler overwrites it with
        // the duration the server returns.
        timeView.setText(DateUtil.formatDuration(totalTime));
        imageUrl = intent.getStringExtra("img");
        // The image is loaded only for a non-empty URL; the same drawable serves as the
        // placeholder and as the error image.
        if (imageUrl != null && !imageUrl.equals("")){
            Picasso.with(this).load(imageUrl).placeholder(R.mipmap.detail_bg).error(R.mipmap.detail_bg).into(backgroundImage);
        }
      new Thread(new UpdateLiveThread()).start();
    }

    @Override
	public void initListeners() {
        shareButton.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    @Override
	public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // Share posts LiveEventMsg("1") to the default EventBus and closes the screen;
                // subscribers elsewhere act on it.
                EventBus.getDefault().post(new LiveEventMsg("1"));
                finish();
                break;
            case R.id.host_exit:
                // Exit returns result code 2 to the activity that started this one for a result.
                setResult(2, new Intent(LiveFinHost.this,UlookActivity.class));
                finish();
                break;
        }
    }

    /**
     * Bound to the main thread because it is created during construction; only what 1 updates the
     * views, and it reads the live field the callback has already set.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    titleView.setText(live.getTitle());
                    timeView.setText(DateUtil.formatDuration(live.getDuration()));
                    loveCountView.setText(String.valueOf(live.getLikes()));
                    audienceCountView.setText(""+live.getAudience());
                    break;
            }
        }
    };

    public class UpdateLiveThread implements Runnable {
        @Override
        public void run() {
            // Here liveId is "0" when the intent had no liveId extra.
            String url = "http://203.0.113.10/live/"+ liveId;
            sendLiveUpdate( url);

        }
    }
}
