/*
 * Ties a streaming video view, an instant-messaging conversation and several HTTP calls to one
 * screen, with the handler as the place where their results reach the views. The init methods must
 * run as initLayout, initViews, initListeners, initData, because each uses views or fields the one
 * before set up. initData then reads the stored user, starts the player, fires the live-state,
 * comment and host requests, opens the chat client and starts a one-second timer. Network
 * callbacks, the timer and chat events do not touch views themselves. They post numbered messages
 * to the handler or Runnables to the UI thread. The shared state they fill in is the comment list,
 * the like and audience counters, person and imConversation, and onDestroy stops the timer,
 * pending messages and playback before unregistering from the bus.
 */
package tv.taldalin.quantum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.dialog.LiveFinAudience;
import tv.taldalin.quantum.adapter.CommentAdapter;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.VideoCommits;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.event.ImTypeMessageEvent;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.DuationLayout;
import tv.taldalin.quantum.view.widget.FavorLayout;
import tv.taldalin.quantum.view.widget.MyCornerDialog;
import tv.taldalin.quantum.view.widget.ResizeLayout;

/**
 * Watching a running live: plays its stream, joins its chat conversation to show what the other
 * viewers send (comments, likes, follows, tips, joins), and lets the viewer comment, like, tip and
 * open the host's card. The handler is WatchLiveHandler; the other parts are the WatchLive
 * listeners and tasks beside it.
 */
public class WatchLiveActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        AbsListView.OnScrollListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener, CommentAdapter.Callback {

    String logTag = "WatchLiveActivity";

    // Bound by WatchLiveActivity$$ViewInjector.
    FavorLayout favorlayout;
    RelativeLayout videoLayout;
    ImageView imLove;
    ImageView imPay;
    ImageView imFull;
    ImageView imDiss;
    ImageView imShare;
    RelativeLayout rlFoot;
    EditText etDisc;
    ListView mListview;
    ImageView bgWhite;
    ImageView logoFrame;
    CircleImageView imHead;
    TextView themeName;
    ImageView imFollowHead;
    TextView followCount;
    ImageView imFollowLoves;
    TextView loversCount;
    LinearLayout linearLayout;
    LinearLayout themeLive;
    RelativeLayout tvClose;
    RelativeLayout rlHead;
    ResizeLayout rl_root;
    RelativeLayout liveInfo;
    ImageView imNet;
    TextView tvPtime;
    TextView tvNetPrompt;
    DuationLayout LyDuration;

    TextView audienceCountView;
    TextView likesView;
    /**
     * Starts one above the live's reported audience, so an audience of 40 shows as 41.
     */
    int audienceCount;
    /**
     * Taken from the live in initData and raised by one on each like tap.
     */
    int likes;
    Live live;
    /** The host, as the user info call returns it. */
    PeopleDetails person;
    /** The user the card (handler 123) shows. */
    PeopleDetails user;
    /**
     * Read from preferences as a string, where a missing value parses as 0.0.
     * WatchLiveFinishCloseListener copies it into person.
     */
    double lng;
    /** The loading animation of logoFrame; handler 5 stops it once the stream plays. */
    AnimationDrawable player;
    /**
     * The same list instance is handed to commentAdapter, so rows appear by changing this list.
     * Its element 0 is the paging cursor for older comments, so it must be the oldest one shown.
     */
    List<VideoCommits.Comments> comments = new ArrayList<>();
    CommentAdapter commentAdapter;
    long elapsedSeconds;
    /**
     * Message codes posted in this class: 0 on a join, 2 after a follow, 3 live state, 5 stream
     * prepared, 8 comment sent, 9 comment page, 11 empty input, 12 one comment row, 15 timer tick,
     * 123 open the card.
     */
    Handler handler = new WatchLiveHandler(this);
    int keyboardState;
    /**
     * Built anew on every stream completion. WatchLiveFinishCloseListener dismisses it through
     * this field.
     */
    MyCornerDialog finishDialog;
    /**
     * Built once on first use and then reused. WatchLiveExitLeaveListener sets it back to null.
     */
    MyCornerDialog exitDialog;
    VideoView videoView;
    String videoPath;

    String userId;
    String accessToken;
    String userType;
    String userNickname;
    String userPhoto;
    /**
     * Stays null until the join query finds exactly one conversation. While it is null,
     * sendImMessage and onEvent do nothing.
     */
    AVIMConversation imConversation;
    /**
     * Keeps older-page fetches from overlapping: set in onScrollStateChanged and cleared by both
     * outcomes of fetchComments.
     */
    boolean loadingMore;
    private Timer timer;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_watch_live);
        // Registers this activity with the application-wide list that MyAapplication keeps.
        MyAapplication.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection needs the layout set just above, otherwise the view fields stay unbound.
        ButterKnife.inject(this);
        // Required for onEvent to receive chat messages. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        // The counts of the header are the injected followCount (audience) and loversCount (likes).
        audienceCountView = followCount;
        likesView = loversCount;
        // The layout must give logoFrame an AnimationDrawable, otherwise this cast fails.
        player = (AnimationDrawable) logoFrame.getDrawable();
        player.start();
        // The keyboard listener follows layout changes of the root to track whether the soft
        // keyboard is open.
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(new WatchLiveKeyboardListener(this));
    }

    @Override
    public void initListeners() {
        imLove.setOnClickListener(this);
        imPay.setOnClickListener(this);
        imDiss.setOnClickListener(this);
        imHead.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        etDisc.setOnEditorActionListener(this);
        mListview.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        // With the "" default, a user with no stored type is not treated as a tourist ("3").
        userType = (String) SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        userNickname = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        // A stored lng that is not a number would throw here and stop initData.
        lng = Double.parseDouble((String) SharedPreferencesUtils.getParam(this, "userInfo", "lng", "0"));

        // The starting intent must carry a Live under "Living". Every later step reads this
        // object.
        live = (Live) getIntent().getSerializableExtra("Living");
        themeName.setText(live.getTitle());
        audienceCount = live.getAudience() + 1;
        likes = live.getLikes();
        audienceCountView.setText(String.valueOf(audienceCount));
        likesView.setText(String.valueOf(likes));
        // Without a photo, imHead keeps whatever its layout gives it.
        if (live.getPhoto() != null && !live.getPhoto().equals("")) {
            Picasso.with(this).load(live.getPhoto())
                    .placeholder(R.drawable.default_channel_banner)
                    .error(R.drawable.default_channel_banner)
                    .resize(60, 60)
                    .into(imHead);
        }

        commentAdapter = new CommentAdapter(this, live.getLchatroomId(), comments, this);
        mListview.setAdapter(commentAdapter);

        // videoPath has to be set before setupPlayer, which hands it to the view.
        videoPath = live.getRtmpPlayUrl();
        setupPlayer();

        // These four calls run in parallel and their replies can arrive in any order. Until the
        // host info returns, person is still null.
        fetchLiveState(GlobalVariable.VIDEO_LINK_URL + "getLiveById?liveId=" + live.getLiveId() + "&userId=" + userId);
        fetchComments(ApiUrl.URL_GET_COMMENT + "?liveId=" + live.getLiveId() + "&userId=" + userId + "&accessToken=" + accessToken);
        // The false flag only fills person and user, so the tip and finish screens have the host
        // without opening the card.
        fetchUserInfo(ApiUrl.URL_USER_INFO + live.getUserId() + "&userId=" + userId + "&accessToken=" + accessToken, false);
        openImClient(live.getLchatroomId());

        // Handler 15 counts the watching time shown in tvPtime, once a second.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(15);
            }
        }, 1000, 1000);
    }

    private void setupPlayer() {
        // Options, path and listeners are all set before start, so that prepare and error
        // callbacks are not missed.
        AVOptions options = new AVOptions();
        options.setInteger("get-av-frame-timeout", 5000);
        options.setInteger("mediacodec", 0);
        options.setString("fflags", "nobuffer");
        options.setInteger("rtmp_buffer", 1000);
        videoView.setAVOptions(options);
        videoView.setVideoPath(videoPath);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.requestFocus();
        videoView.start();
    }

    /** The live as it is now: handler 3 gets its state in arg1 and the Live in obj. */
    void fetchLiveState(String url) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Failures and unsuccessful replies are dropped without notice, so the handler
                // gets no code 3 in those cases.
                if (response.isSuccessful()) {
                    Live current = new Gson().fromJson(response.body().charStream(), Live.class);
                    Message message = new Message();
                    message.what = 3;
                    // The state is copied into arg1 so the handler can choose on it without
                    // unpacking the Live.
                    message.arg1 = current.getState();
                    message.obj = current;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /** A page of comments, put before those shown (handler 9). */
    void fetchComments(String url) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Clearing the flag on failure lets the next scroll to the top try again.
                loadingMore = false;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read once into a string, because it is parsed twice: first for
                // "result", then into VideoCommits.
                String jsonString = response.body().string();
                if (JSONObject.parseObject(jsonString).getBooleanValue("result")) {
                    Message message = new Message();
                    message.what = 9;
                    message.obj = JSON.parseObject(jsonString, VideoCommits.class).getComments();
                    handler.sendMessage(message);
                }
                // Reset whether or not the page came back, including when "result" is false.
                loadingMore = false;
            }
        });
    }

    /** The host's details; with openCard the card opens on them (handler 123). */
    void fetchUserInfo(String url, final boolean openCard) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Set on the callback's thread. user points at the same object, and handler
                    // 123 reads it afterwards.
                    person = JSON.parseObject(response.body().string(), PeopleDetails.class);
                    user = person;
                    if (openCard) {
                        handler.sendEmptyMessage(123);
                    }
                }
            }
        });
    }

    /**
     * Posts one comment to the server as a form of user, live, text and token. The reply is only
     * logged.
     */
    void postContent(String url, String content) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveId", String.valueOf(live.getLiveId()))
                .add("content", content)
                .add("accessToken", accessToken).build();
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Log.v(logTag, "comment:" + response.body().string());
            }
        });
    }

    /**
     * Each tap posts a count of 1, matching the count sent to the room for the same tap.
     */
    void postLove(String url) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveId", String.valueOf(live.getLiveId()))
                .add("accessToken", accessToken)
                .add("count", "1")
                .build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).post(body).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
            }
        });
    }

    /** Opens the chat client and joins the live's conversation, then tells the room (type 4). */
    void openImClient(final String chatRoomId) {
        // The client is keyed by this viewer's userId. The conversation is looked up by objectId
        // only after the client opens without error.
        final AVIMClient imClient = AVIMClient.getInstance(userId);
        imClient.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    AVIMConversationQuery query = imClient.getQuery();
                    query.whereEqualTo("objectId", chatRoomId);
                    query.findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> conversations, AVIMException e) {
                            // Zero or several matches leave imConversation null, which turns chat
                            // sending and receiving off for this screen.
                            if (e == null && conversations.size() == 1) {
                                imConversation = conversations.get(0);
                                imConversation.join(new AVIMConversationCallback() {
                                    @Override
                                    public void done(AVIMException e) {
                                        // A tourist watches without announcing itself.
                                        if (e == null && !userType.equals("3")) {
                                            sendImMessage("", 4, 0);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Chat message types: 0 comment, 1 likes with "count", 2 follow of the host, 4 join. Numbers
     * go as Integer, since onEvent casts them back.
     */
    void sendImMessage(String content, int type, int count) {
        // Calls made before the join completes are dropped, not queued.
        if (imConversation == null) {
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<String, Object>();
        // userId must be numeric, otherwise Integer.valueOf throws.
        attrs.put("userId", Integer.valueOf(userId));
        attrs.put("userNickname", userNickname);
        attrs.put("userPhoto", userPhoto);
        attrs.put("type", type);
        // Only likes carry "count" and only follows carry the target user. Joins and comments send
        // just the sender fields.
        if (type == 1) {
            attrs.put("count", count);
        } else if (type == 2) {
            attrs.put("toUserId", live.getUserId());
            attrs.put("toUserNickname", live.getNickName());
        }
        message.setAttrs(attrs);
        message.setText(content);
        imConversation.sendMessage(message, new WatchLiveSendCallback(this));
    }

    /** Sends a comment to the room and the server, and shows it here (handler 12). */
    void sendComment(String content) {
        // The room, the server and this screen get the comment separately. The server post runs on
        // a new thread, and the local row goes through code 12, the same path onEvent uses for
        // others' comments.
        sendImMessage(content, 0, 0);
        WatchLivePostCommentTask task = new WatchLivePostCommentTask(this);
        task.setContent(content);
        new Thread(task).start();
        VideoCommits.Comments comment = new VideoCommits.Comments();
        comment.setContent(content);
        comment.setType(0);
        comment.setNickName(userNickname);
        comment.setPhoto(userPhoto);
        // Requires a numeric userId, as sendImMessage does.
        comment.setUserId(Integer.parseInt(userId));
        Message message = new Message();
        message.what = 12;
        message.obj = comment;
        handler.sendMessage(message);
    }

    void showTouristLimitDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("游客限制")
                .setContentText("您现在是游客身份，无法进行此操作")
                .setCancelText("再看看")
                .setConfirmText("去登陆")
                .showCancelButton(true)
                .setCancelClickListener(new WatchLiveTouristStayListener(this))
                .setConfirmClickListener(new WatchLiveTouristLoginListener(this))
                .show();
    }

    void showExitDialog() {
        // Built on first use only. Later back presses reuse the same dialog until the leave
        // listener clears the field.
        if (exitDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_watch_live, null);
            ((TextView) view.findViewById(R.id.dialog_watch_message)).setText("真的要离开？");
            exitDialog = new MyCornerDialog(this, 0, 0, view, R.style.DialogTheme);
            TextView leave = (TextView) view.findViewById(R.id.dialog_watch_positive);
            TextView stay = (TextView) view.findViewById(R.id.dialog_watch_negative);
            leave.setText("确定");
            stay.setText("取消");
            leave.setOnClickListener(new WatchLiveExitLeaveListener(this, exitDialog));
            stay.setOnClickListener(new WatchLiveExitStayListener(this, exitDialog));
        }
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imLove:
                // Type "3" marks a tourist. Likes, tips and comments all stop at the limit dialog
                // for such a user.
                if (userType.equals("3")) {
                    showTouristLimitDialog();
                    break;
                }
                // The like is shown locally at once, then sent to the room with count 1 and posted
                // to the server.
                favorlayout.addFavor();
                likes++;
                likesView.setText(String.valueOf(likes));
                sendImMessage("sendLove", 1, 1);
                postLove(ApiUrl.URL_POST_LOVE);
                break;
            case R.id.imPay:
                if (userType.equals("3")) {
                    showTouristLimitDialog();
                } else if (userId.equals(String.valueOf(live.getUserId()))) {
                    Toast.makeText(this, "不能给自己打赏哦！", Toast.LENGTH_LONG).show();
                } else {
                    Intent payIntent = new Intent(this, LiveFinAudience.class);
                    payIntent.putExtra("live", live);
                    // person is still null if the host info has not come back yet.
                    payIntent.putExtra("person", person);
                    payIntent.putExtra("isFinish", false);
                    startActivity(payIntent);
                }
                break;
            case R.id.imDiss:
                if (userType.equals("3")) {
                    showTouristLimitDialog();
                    break;
                }
                etDisc.setVisibility(View.VISIBLE);
                etDisc.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etDisc, 0);
                break;
            case R.id.im_Head:
                // Fetches the host again with openCard set, so the card opens on fresh data
                // through handler 123.
                fetchUserInfo(ApiUrl.URL_USER_INFO + live.getUserId() + "&userId=" + userId + "&accessToken=" + accessToken, true);
                break;
            case R.id.tvClose:
                showExitDialog();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled. Other actions return false, so the default handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String content = etDisc.getText().toString().trim();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etDisc.getWindowToken(), 0);
            // Input that is empty after trimming sends nothing and only posts code 11.
            if (content.equals("")) {
                handler.sendEmptyMessage(11);
            } else {
                sendComment(content);
                handler.sendEmptyMessage(8);
            }
            return true;
        }
        return false;
    }

    /** Only the host's card opens here (imHead). */
    @Override
    public void onCommentAvatarClick(View avatarView, int position) {
    }

    /** What the other viewers send to the room. */
    public void onEvent(ImTypeMessageEvent event) {
        // Messages from any other conversation, or any that arrive before the join, are ignored.
        if (imConversation == null || !imConversation.getConversationId().equals(event.conversation.getConversationId())) {
            return;
        }
        // Every message in the room is expected to be a text message whose attrs are built as in
        // sendImMessage, with Integer ids and a type.
        AVIMTextMessage textMessage = (AVIMTextMessage) event.message;
        Map<String, Object> attrs = textMessage.getAttrs();
        VideoCommits.Comments comment = new VideoCommits.Comments();
        comment.setNickName((String) attrs.get("userNickname"));
        comment.setPhoto((String) attrs.get("userPhoto"));
        comment.setUserId((Integer) attrs.get("userId"));
        Message message = new Message();
        message.what = 12;
        message.obj = comment;
        switch ((Integer) attrs.get("type")) {
            case 0:
                comment.setType(0);
                comment.setContent(textMessage.getText());
                handler.sendMessage(message);
                break;
            case 1:
                // Likes add no comment row. Their count goes to WatchLiveLikesTask on the UI
                // thread.
                runOnUiThread(new WatchLiveLikesTask(this, (Integer) attrs.get("count")));
                break;
            case 2:
                // A follow is shown only when its target is this live's host.
                if ((Integer) attrs.get("toUserId") == live.getUserId()) {
                    comment.setType(2);
                    comment.setContent(attrs.get("userNickname") + "关注了" + attrs.get("toUserNickname"));
                    handler.sendMessage(message);
                }
                break;
            case 3:
                // Tips are in hundredths. A donation of 250 updates LyDuration through
                // WatchLiveDonationTask and shows as 2.5 in the row text. This screen never sends
                // type 3 itself.
                int donation = (Integer) attrs.get("donation");
                runOnUiThread(new WatchLiveDonationTask(this, donation));
                comment.setType(3);
                comment.setContent(attrs.get("userNickname") + "给" + live.getNickName() + "打赏了 ￥ " + donation / 100f);
                handler.sendMessage(message);
                break;
            case 4:
                // A join posts code 0 as well as a type 4 row.
                handler.sendEmptyMessage(0);
                comment.setType(4);
                comment.setContent(attrs.get("userNickname") + "加入了房间");
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15:
                // The card returns "isFollow" after a follow, and resultCode 15 with "content" for a reply.
                if (data != null && data.getBooleanExtra("isFollow", false)) {
                    handler.sendEmptyMessage(2);
                    sendImMessage("", 2, 0);
                }
                // resultCode 15 means the card returned a comment to send in "content".
                if (resultCode == 15) {
                    sendComment(data.getStringExtra("content"));
                }
                break;
            case 2:
                // Request code 2 is the summary screen started by WatchLiveFinishCloseListener,
                // and its return closes this screen too.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // A completion that arrives while the activity is closing shows no dialog.
        if (isFinishing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_live, null);
        ((TextView) view.findViewById(R.id.dialog_watch_message)).setText("主播已经结束了直播");
        finishDialog = new MyCornerDialog(this, 0, 0, view, R.style.DialogTheme);
        // Not cancelable, so the viewer must pick one of the two buttons.
        finishDialog.setCancelable(false);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_watch_positive);
        TextView close = (TextView) view.findViewById(R.id.dialog_watch_negative);
        confirm.setText("确定");
        close.setText("关闭");
        confirm.setOnClickListener(new WatchLiveFinishConfirmListener(this));
        close.setOnClickListener(new WatchLiveFinishCloseListener(this));
        finishDialog.show();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(logTag, "onError what=" + what + ", extra=" + extra);
        // Tries the stream again.
        handler.postDelayed(new WatchLiveRetryTask(this), 3000);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity only closes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolled to the top: the comments older than the first one shown.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                && !comments.isEmpty() && !loadingMore) {
            loadingMore = true;
            // Passes the creation time of the oldest shown comment as "time", so the server
            // returns the page before it. handler 9 places that page in front.
            fetchComments(ApiUrl.URL_GET_COMMENT + "?liveId=" + live.getLiveId() + "&time=" + comments.get(0).getCreated()
                    + "&userId=" + userId + "&accessToken=" + accessToken);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new code 15 arrives. Then every pending message and
        // delayed retry is removed, before playback stops and the bus registration ends.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
