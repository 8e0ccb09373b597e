/*
 * Shows one live topic as a list: a header with the cover, title, follower count and description,
 * then the topic's comments. Controls let the user start a broadcast, write a comment and follow
 * the topic. The Live passed in the intent under "live" supplies the topic ids, and the signed-in
 * user's id, name and photo come from the "userInfo" preferences. Every network call is enqueued
 * through OkHttpUtil. Its callback stores any parsed reply in a field and sends a Message to
 * handler, whose handleMessage updates views and state on the main thread. onResume reloads
 * comments and topic info, and the handler calls it again after a comment or thumb-up succeeds.
 */
package tv.taldalin.quantum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.EventInfo;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.config.Constants;
import tv.taldalin.quantum.fragment.schedule.ScheduleMessageAdapter;
import tv.taldalin.quantum.fragment.schedule.ScheduleMessageClickCallback;
import tv.taldalin.quantum.utils.Analyser;
import tv.taldalin.quantum.utils.AnalyserResult;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.ScreenManager;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.utils.Statics;

/**
 * The activity is its own click, editor-action and comment-row callback, so one onClick switch
 * serves the start, message, follow and back controls.
 */
public class LiveTopicInfoActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ScheduleMessageClickCallback{
    /**
     * The fields from here to rootView are assigned by the view injector and stay null until
     * injection has run.
     */
    ListView messageList;
    Button startButton;
    Button messageButton;
    Button collectButton;
    RelativeLayout functionButtons;
    EditText messageEdit;
    LinearLayout bottomMessage;
    RelativeLayout rootView;

    /**
     * Inflated in initViews without a parent; findHeaderViews searches inside it rather than the
     * activity layout, and it only joins the window once added to messageList.
     */
    private View headerView;

    private ImageView backButton;
    private ImageView coverImage;
    private TextView titleText;
    TextView followCount;
    private TextView describeText;
    TextView emptyText;
    private TextView tipText;
    ImageView emptyImage;

    /**
     * Filled in initData from preferences and liveItem; a preference that is unset becomes the
     * empty string and is sent that way in forms and URLs.
     */
    private String nickName, userPhoto, accessToken, liveTitle, liveImg, commentText, liveUserId, liveNickName;
    /**
     * The signed-in user's id, used in the thumb-up, comment and follow requests;
     * GetEventInfoThread reads its own copy from preferences instead.
     */
    String userId;
    /**
     * The topic's live id as text, set in initData and used as the event in the comment, follow
     * and broadcast requests.
     */
    String eventId;

    // 回复点赞动画
    RelativeLayout clickedItemView;
    /**
     * Captured in the row callback and read by postThumbup when the delayed LoveThread runs, so a
     * second row tapped before then overwrites them.
     */
    private int clickedPosition,criticismId,thumbupState;

    /**
     * Read from the intent in initLayout; initViews and initData dereference it, so the intent
     * must carry a "live" extra.
     */
    Live liveItem;
    /**
     * Written by loadEventInfo's callback off the main thread before eventInfoCode is sent, and
     * read only in that handler case.
     */
    EventInfo eventInfo;

    ScheduleMessageAdapter messageAdapter;
    ScheduleReply scheduleReply;

    /**
     * The trimmed text captured in onEditorAction; LeaveMessageThread posts this value, not
     * whatever the field holds later.
     */
    private String inputText;
    // Handler 消息类型
    private final int sensitiveCode = 9, emptyCommentCode = 10, userCardCode = 11, followFailCode = 12, unfollowOkCode = 13,unfollowFailCode = 14, followOkCode = 15,
            eventInfoCode = 16, noCommentCode = 17, openLiveCode = 18;
    /**
     * Read in the userCardCode case, after the profile request completes, to pick the comment
     * handed to the user card.
     */
    int selectedPosition;
    /**
     * Set by loadUserDetails before userCardCode is sent; the handler reads the follow flag from
     * here rather than from msg.obj.
     */
    PeopleDetails peopleDetails;
    /**
     * Set by loadLiveInfo's callback and read when openLiveCode is handled.
     */
    Live currentLive;
    /**
     * isSubscribed decides whether the follow button sends an unsubscribe or a subscribe request.
     * sendEnabled starts true, so a comment can be sent before the watcher has analysed any text.
     */
    boolean isSubscribed, sendEnabled = true;
    /**
     * Backs the adapter built in initViews; it is changed only inside the handler on the main
     * thread, by clear then addAll, followed by notifyDataSetChanged.
     */
    List<ScheduleReply.Criticism> criticisms = new ArrayList<ScheduleReply.Criticism>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Sets the layout and reads liveItem before injecting, so the injected views exist and the
     * topic is available to the other init hooks.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_topic_info);
        liveItem = (Live) getIntent().getSerializableExtra("live");
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        // Needs liveItem and the injected views. The header must be inflated before
        // findHeaderViews runs, because that method searches inside it.
        headerView = getLayoutInflater().inflate(R.layout.live_topic_info_header, null);
        //Activity与view绑定
        findHeaderViews();
        // A null or empty cover URL skips loading; a URL that fails to load shows cover_default.
        if (liveItem.getImg() != null && !liveItem.getImg().equals("")) {
            Picasso.with(this).load(liveItem.getImg()).placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(coverImage);
        }
        String describe = liveItem.getDescribe();
        // A null or empty description hides the text view instead of leaving a blank line.
        if (describe != null && !describe.equals("")) {
            describeText.setText(describe);
        } else {
            describeText.setVisibility(View.GONE);
        }
        View footerView = LayoutInflater.from(this).inflate(R.layout.live_topic_info_footer, null);
        // Passing false makes the footer unselectable, and the header below is added the same way.
        // Clicked positions therefore run from 1 to the comment count; with three comments,
        // positions 1 to 3 map to indexes 0 to 2.
        messageList.addFooterView(footerView, null, false);

        //去掉listView的分割线
        messageList.setDivider(null);
        //添加头部
        messageList.addHeaderView(headerView, null, false);
        //填充数据
        titleText.setText(liveItem.getTitle());
        // The activity is passed as the ScheduleMessageClickCallback, and its onItemClick(View,
        // int) uses the position it receives directly as an index into criticisms.
        messageAdapter = new ScheduleMessageAdapter(this, criticisms, this);
        messageList.setAdapter(messageAdapter);
    }

    @Override
    public void initListeners() {
        // The editor listener handles the send key; clicks on the edit field reach onClick, where
        // its id matches no case.
        messageEdit.setOnEditorActionListener(this);
        messageEdit.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        //聊天消息项点击事件
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the userCardCode case makes the list clickable again.
                messageList.setClickable(false);
                selectedPosition = position;
                // List position 0 is the header, so position - 1 indexes criticisms.
                // selectedPosition keeps the raw list position.
                // The commenter's id stays local: the userId field is the signed-in user's.
                String commenterId = String.valueOf(criticisms.get(position- 1).getUserId());
                // The reply arrives through loadUserDetails, which sends userCardCode to open the
                // card.
                String url = Constants.PEOPLE_DETAIL_URL+commenterId+ Constants.USER_INFO;
                loadUserDetails(url);
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = LiveTopicInfoActivity.this.getWindow().getDecorView();
                // Runs after every layout of the root, including when the soft keyboard resizes
                // it. Either branch calls setSelection with the list's bottom edge in pixels as
                // the position.
                if ((messageList.getBottom() - view.getBottom() == 0) || (messageList.getBottom() - view.getBottom() < 0)) {
                    // 键盘收起的状态
                    messageList.setSelection(messageList.getBottom());
                } else {
                    messageList.setSelection(messageList.getBottom());
                }
            }
        });
        // Installs the sensitive-word check that sets sendEnabled.
        addInputWatcher();
        // The back arrow sits in the header, so its listener goes on the view found by
        // findHeaderViews.
        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action is handled. Returning false leaves the event unconsumed,
        // so the editor's default handling also runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            inputText = messageEdit.getText().toString().trim();
            // trim never returns null, so the empty-string test decides the case; three spaces
            // trim to "" and show the empty-comment toast.
            if (inputText != null && !inputText.equals("")) {
                // sendEnabled reflects the last non-empty text the watcher analysed; when it is
                // false, the sensitiveCode case clears the text instead of sending it.
                if (sendEnabled) {
                    // The thread only enqueues the request; postCriticism's callback reports back
                    // as message 0 or 1.
                    new Thread(new LeaveMessageThread()).start();
                } else {
                    // 输入内容包含敏感词，过滤
                    Message msg = new Message();
                    msg.what = sensitiveCode;
                    handler.sendMessage(msg);
                }
            } else {
                // 评论内容为空，过滤
                Message msg = new Message();
                msg.what = emptyCommentCode;
                handler.sendMessage(msg);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        // Runs on each return to the screen and is also called directly by the handler, so both
        // loads repeat every time.
        super.onResume();
        // 获取评论
        new Thread(new GetMessagesThread()).start();

        // 获取直播信息
        new Thread(new GetEventInfoThread()).start();
    }

    /**
     * Re-analyses the whole text on each change rather than only the edited span.
     */
    private void addInputWatcher() {
        messageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty field leaves sendEnabled unchanged, so after the text is cleared the
                // previous verdict holds until the next non-empty change.
                String keyWord = messageEdit.getText().toString();
                if (keyWord != null && !keyWord.equals("")) {

                    // s holds the same text as keyWord. Any sensitive-word count above zero
                    // disables sending, and a null result or null word list leaves sendEnabled as
                    // it was.
                    AnalyserResult analyserResult = Analyser.checkText(s.toString());
                    if (analyserResult != null && analyserResult.getWords() != null) {
                        Statics counts = analyserResult.getTotalStatics();
                        if (counts.getSensitivityWordCounts() > 0) {
                            sendEnabled = false;
                        } else {
                            sendEnabled = true;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Row callback from the adapter. Here position indexes criticisms directly, without the header
     * offset that the list's item listener subtracts.
     */
    @Override
    public void onItemClick(View v, int position) {
        clickedItemView = (RelativeLayout) v;
        // Message 6, the thumb-up success, is the only path that makes the row clickable again;
        // the already-liked branch below does not.
        clickedItemView.setClickable(false);
        clickedPosition = position;
        criticismId = criticisms.get(clickedPosition).getCriticism().getCriticismId();
        thumbupState = criticisms.get(clickedPosition).getCriticism().getThumbupState();
        // A thumbupState of 0 is treated as already liked and sends nothing; any other value
        // animates the row and schedules the request.
        if (thumbupState == 0) {
            Toast.makeText(LiveTopicInfoActivity.this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
        } else {
            Animation clickAnimation = AnimationUtils.loadAnimation(LiveTopicInfoActivity.this, R.anim.topic_message_liked);
            clickedItemView.startAnimation(clickAnimation);
            LoveThread loveThread = new LoveThread();
            handler.removeCallbacks(loveThread);
            // Runs on the main thread 200 ms later, after the like animation has started, and only
            // enqueues postThumbup's request.
            handler.postDelayed(loveThread, 200L);
        }
    }

    /**
     * Reads criticismId when it runs, not when it was posted.
     */
    class LoveThread implements Runnable {
        @Override
        public void run() {
            // 请求后台数据
            String url = Constants.REWARD_URL;
            postThumbup(url);
        }
    }

    void postThumbup(String url) {
        // Always sends thumbupState "0" for the last row tapped. A successful response sends
        // message 6 and a failed call sends 7; an unsuccessful status sends nothing.
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("criticismId", String.valueOf(criticismId))
                .add("thumbupState", "0")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 7;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    class LeaveMessageThread implements Runnable {

        @Override
        public void run() {
            // 请求后台数据
            String url = Constants.CRITICISM_URL;
            postCriticism(url, inputText);
        }
    }

    void postCriticism(String url, String content) {
        // Posts the comment with criticismState "1" and the user's name and photo from
        // preferences. Only a 201 reply counts as published (message 0); any other status, or a
        // failed call, sends message 1.
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("userNickName", nickName)
                .add("userPhoto", userPhoto)
                .add("criticismContent", content)
                .add("eventId", eventId)
                .add("criticismState", "1")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful() && response.code() == 201) {
                    // 回复发表成功
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // 回复发表失败
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取评论
     */
    class GetMessagesThread implements Runnable {
        @Override
        public void run() {
            // Always asks for the first page of up to 15 comments from offset 0, so each reload
            // replaces the list rather than appending to it.
            String url = Constants.GET_CRITICISM_URL+liveItem.getLiveId()+"&offset=0&size=15";
            loadCriticisms(url);

        }
    }
    void loadCriticisms(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // A non-200 reply sends no message, leaving the current list and the empty state
                // as they are.
                if (response.isSuccessful() && response.code() == 200) {
                    // 评论获取成功
                    scheduleReply = gson.fromJson(response.body().charStream(),
                            new TypeToken<ScheduleReply>() {
                            }.getType());
                    // An empty list becomes noCommentCode; a non-empty one travels in msg.obj, so
                    // the list is swapped on the main thread.
                    if (scheduleReply.getCriticisms().size() > 0) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = scheduleReply.getCriticisms();
                        handler.sendMessage(msg);
                    } else {
                        // 暂无评论
                        Message msg = new Message();
                        msg.what = noCommentCode;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Read on every click. A missing value defaults to "", which is handled like a signed-in
        // user, because only "3" leads to showGuestDialog.
        String type = (String) SharedPreferencesUtils.getParam(this, "userInfo",
                "type", "");
        switch (v.getId()) {
            //跳转到直播界面
            case R.id.btn_Live_Start:
                if (!type.equals("3")) {
                    Intent intent = new Intent(LiveTopicInfoActivity.this, UlookActivity.class);
                    // Wraps the title in # characters, so a title Tea is passed as #Tea#.
                    intent.putExtra("liveTitle", "#" + liveItem.getTitle() + "#");
                    // The topic's own id, which loadEventInfo's eventInfo repeats once it has
                    // loaded.
                    intent.putExtra("eventId", eventId);
                    startActivity(intent);
                } else {
                    // 游客提示
                    showGuestDialog();
                }
                break;
            case R.id.btn_Live_Message:
                if (!type.equals("3")) {
                    // The field is made focusable and focused before showSoftInput so the keyboard
                    // attaches to it; the comment is then sent from onEditorAction.
                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();
                    messageEdit.findFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(messageEdit, 0);
                } else {
                    // 游客提示
                    showGuestDialog();
                }
                break;
            case R.id.btn_Live_Collect:
                // 非游客可以关注，回添数据库
                if (!type.equals("3")) {
                    // The button image switches before the request returns. The handler sets it
                    // again and updates isSubscribed only when the request succeeds.
                    if (isSubscribed) {// 现在为关注，点击变成未关注
                        collectButton
                                .setBackgroundResource(R.drawable.collect_selel);
                        // 取消关注
                        new Thread(new UnsubscribeThread()).start();
                    } else { // 现在未关注，点击变成关注
                        collectButton.setBackgroundResource(R.drawable.collect_selected);
                        // 关注
                        new Thread(new SubscribeThread()).start();

                    }
                } else {
                    // 游客提示
                    showGuestDialog();
                }
                break;
            // The back arrow from the header view.
            case R.id.iv_Live_Info_Back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 获取直播事件
     */
    class GetEventInfoThread implements Runnable {
        @Override
        public void run() {
            // A local id read from preferences that shadows the field. For liveId 42 and user u1
            // the URL is EVENT_INFO_URL + "42/u1"; an empty id leaves the URL ending in a slash.
            String userId = (String) SharedPreferencesUtils.getParam(
                    LiveTopicInfoActivity.this, "userInfo", "userId", "");
            String url = Constants.EVENT_INFO_URL + liveItem.getLiveId() + "/" + userId;
            loadEventInfo(url);
        }
    }
    void loadEventInfo(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String error = e.getMessage();
                // A failure whose message contains "500" is dropped. Others send followFailCode,
                // which has no case in handleMessage and falls to default.
                if (error.contains("500")) {
                    // 后台异常
                } else {
                    // 网络连接失败
                    Message msg = new Message();
                    msg.what = followFailCode;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                // eventInfo is stored before eventInfoCode is sent, so the handler reads a fully
                // parsed object.
                if (response.isSuccessful() && response.code() == 200) {
                    eventInfo = gson.fromJson(response.body().charStream(),
                            EventInfo.class);
                    Message msg = new Message();
                    msg.what = eventInfoCode;
                    handler.sendMessage(msg);
                } else {
                    // 500后台异常，失败
                }
            }
        });
    }

    /**
     * 获取直播详情
     */
    void loadLiveInfo(String url) {
        // Fetches a Live for the openLiveCode case, which picks the player from its state; a
        // failed call or a non-200 reply does nothing.
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful() && response.code() == 200) {
                    currentLive = gson.fromJson(response.body().charStream(), Live.class);
                    Message msg = new Message();
                    msg.what = openLiveCode;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 用户详情
     *
     */
    public void loadUserDetails(String url) {
        // Fetches the commenter's profile into peopleDetails. Only a 200 reply goes on to the user
        // card, with msg.obj carrying the follow flag.
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful() && response.code() == 200) {
                    peopleDetails = gson.fromJson(response.body().charStream(), PeopleDetails.class);
                    Message msg = new Message();
                    msg.what = userCardCode;
                    msg.obj = peopleDetails.isFollow();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 取消关注
     *
     */
    class UnsubscribeThread implements Runnable {
        @Override
        public void run() {
            // 请求后台数据
            String url = Constants.UNFOLLOW_URL + "/" + userId + "/"
                    + eventId + "/" + 1;

            // The URL is UNFOLLOW_URL/userId/eventId/1. Any successful status counts as success; a
            // failed call sends followFailCode.
            requestUnsubscribe(url);
        }
    }
    void requestUnsubscribe(String url) {

        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 网络连接失败
                Message msg = new Message();
                msg.what = followFailCode;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 取消关注话题成功
                    Message msg = new Message();
                    msg.what = unfollowOkCode;
                    handler.sendMessage(msg);
                } else {
                    // 取消关注话题失败
                }
            }
        });

    }

    /**
     * 关注话题
     *
     */
    class SubscribeThread implements Runnable {
        @Override
        public void run() {
            // 请求后台数据
            String url = Constants.SUBSCRIBE_URL + "/" + userId+"/"+eventId;
            // The URL is SUBSCRIBE_URL/userId/eventId. Unlike unsubscribing, only a 201 reply
            // counts as success, and a failed call sends unfollowFailCode.
            requestSubscribe(url);
        }
    }
    void requestSubscribe(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 网络连接失败
                Message msg = new Message();
                msg.what = unfollowFailCode;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 201) {
                    // 关注话题成功
                    Message msg = new Message();
                    msg.what = followOkCode;
                    handler.sendMessage(msg);
                } else {
                    // 关注话题失败
                }
            }
        });

    }

    /**
     * 游客对话框提示
     */
    public void showGuestDialog() {
        // Confirming hands this activity to ScreenManager.rejectUser and opens LoginActivity for a
        // result with an isFrom extra; the cancel listener does nothing.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("游客限制")
                .setContentText("您现在是游客身份，无法进行此操作")
                .setCancelText("再看看")
                .setConfirmText("去登陆")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ScreenManager.getScreenManager().rejectUser(
                                LiveTopicInfoActivity.this);
                        // 跳至登录界面，清空栈
                        Intent intent = new Intent(LiveTopicInfoActivity.this,
                                LoginActivity.class);
                        intent.putExtra("isFrom",
                                "com.taldalin.quantum.activity.ScheduleInfoActivity");
                        startActivityForResult(intent, 0);
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

            }
        }).show();
    }


    @Override
    public void initData() {
        // Each preference falls back to "" when unset. eventId is the topic's live id as text, so
        // liveId 42 becomes "42".
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        liveTitle = liveItem.getTitle();
        liveImg = liveItem.getImg();
        // Reads messageEdit, so the injected views must already exist when this runs.
        commentText = messageEdit.getText().toString().trim();
        liveUserId = String.valueOf(liveItem.getUserId());
        liveNickName = liveItem.getNickName();
        eventId = String.valueOf(liveItem.getLiveId());
    }

    public void findHeaderViews() {
        // Searches headerView, because the header is not in the window until it is added to
        // messageList; it must run after headerView is inflated.
        backButton = (ImageView) headerView.findViewById(R.id.iv_Live_Info_Back);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_Live_Info_Icon);
        titleText = (TextView) headerView.findViewById(R.id.tv_Live_Info_Title);
        followCount = (TextView) headerView.findViewById(R.id.tv_Live_Follow);
        describeText = (TextView) headerView.findViewById(R.id.tv_Live_Info_Describe);
        emptyText = (TextView) headerView.findViewById(R.id.tv_Live_Empty);
        tipText = (TextView) headerView.findViewById(R.id.tv_Tip);
        emptyImage = (ImageView) headerView.findViewById(R.id.iv_Live_Empty);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs on the main looper. Cases 0 to 8 use literal codes and 9 to 18 use the
     * named constants.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://发表评论，成功
                    LogUtils.log("发表评论", "成功");
                    Toast.makeText(LiveTopicInfoActivity.this, "发表评论成功",
                            Toast.LENGTH_SHORT).show();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the keyboard away, then clears the field, which also runs the text
                    // watcher. It then reloads comments and topic info through onResume.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    messageEdit.setText("");
                    onResume();
                    break;
                case 1:
                    LogUtils.log("发表评论", "失败");
                    break;

                case 2:
                    LogUtils.log("获取评论", "成功");
                    // The list is cleared and refilled in place, so the adapter keeps working on
                    // the same list object.
                    if (((List<ScheduleReply.Criticism>) msg.obj).size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        criticisms.clear();
                        criticisms.addAll((List<ScheduleReply.Criticism>) msg.obj);

                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    LogUtils.log("获取评论", "失败");
                    break;
                case 4:
                    // 赞
                    LogUtils.log("回复点赞", "成功");
                    // Re-enables the item disabled in onItemClick.
                    onResume();
                    clickedItemView.setClickable(true);
                    break;
                case 5:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case 6:
                    // 取消赞
                    LogUtils.log("取消回复点赞", "成功");
                    onResume();
                    // Message 6 is what postThumbup sends on success, so this case re-enables the
                    // row disabled in onItemClick and reloads the comments.
                    clickedItemView.setClickable(true);
                    break;
                case 7:
                    LogUtils.log("回复点赞", "失败");
                    break;

                case 8:
                    Toast.makeText(LiveTopicInfoActivity.this,
                            "评论内容不能为空哦",
                            Toast.LENGTH_SHORT).show();
                    break;
                case sensitiveCode:
                    Toast.makeText(LiveTopicInfoActivity.this,
                            "您输入的内容包含敏感词，请修改",
                            Toast.LENGTH_SHORT).show();
                    // After clearing, sendEnabled stays false until the next non-empty text is
                    // analysed.
                    messageEdit.setText("");
                    break;
                case emptyCommentCode:
                    Toast.makeText(LiveTopicInfoActivity.this,
                            "未写评论，回复失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case userCardCode:
                    // 用户个人信息
                    // 跳至该用户卡片
                    Intent intent = new Intent(LiveTopicInfoActivity.this,
                            UserInfoCardLivingActivity.class);
                    // Subtracts one from the raw list position to get the comment index. liveTitle
                    // and liveImg come from initData.
                    intent.putExtra("reply", criticisms.get(selectedPosition - 1).getCriticism());
                    intent.putExtra("isFollow", peopleDetails.isFollow());
                    intent.putExtra("isLive", false);
                    intent.putExtra("user", peopleDetails);
                    // From the topic itself, as eventInfo may not have loaded.
                    intent.putExtra("liveEventId", liveItem.getLiveId());
                    intent.putExtra("criticismState", 1);
                    intent.putExtra("liveTitle", liveTitle);
                    intent.putExtra("liveImg", liveImg);
                    startActivity(intent);
                    // Re-enables the list that was disabled when the comment was tapped.
                    messageList.setClickable(true);
                    break;
                case unfollowOkCode:
                    // 取消关注
                    Toast.makeText(
                            LiveTopicInfoActivity.this,
                            "取消关注话题："
                                    + "成功取消关注",
                            Toast.LENGTH_SHORT).show();
                    collectButton
                            .setBackgroundResource(R.drawable.collect_selel);
                    // The state is recorded only now that the server has confirmed it.
                    isSubscribed = false;
                    break;
                case followOkCode:
                    Toast.makeText(
                            LiveTopicInfoActivity.this,
                            "关注成功，您可以在关注中看到最新话题动态",
                            Toast.LENGTH_SHORT).show();
                    collectButton
                            .setBackgroundResource(R.drawable.collect_selected);
                    isSubscribed = true;
                    break;
                case eventInfoCode:
                    LogUtils.log("eventinfo", "success");
                    // Appends the 人关注 suffix to the count, so 12 shows as "12人关注".
                    followCount.setText(String.valueOf(eventInfo.getCount()) + "人关注");
                    // A userFollowEvent of 0 is treated as following; any other value shows the
                    // unfollowed image.
                    if (eventInfo.getUserFollowEvent() == 0) {// 关注
                        isSubscribed = true;
                        collectButton
                                .setBackgroundResource(R.drawable.collect_selected);
                    } else { // 未关注
                        isSubscribed = false;
                        collectButton
                                .setBackgroundResource(R.drawable.collect_selel);
                    }
                    break;

                case noCommentCode:
                    // Shows the empty state only when nothing is loaded, so a previously loaded
                    // list stays visible.
                    if (criticisms.size() <= 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setText("还没有人来过，赶快在这留个言发个直播吧");
                    }
                    break;

                case openLiveCode:
                    int livingState = currentLive.getState();
                    // States 1 and 3 open WatchLiveActivity with the Live under "Living", and
                    // states 2, 5 and 7 open PlayBackLiveInfoActivity under "live". Any other
                    // state does nothing; each opening also logs its own analytics event.
                    if (livingState == 1 || livingState == 3) {
                        // 进入正在直播的直播间
                        MobclickAgent.onEvent(LiveTopicInfoActivity.this,"watch_live_event");
                        Intent intent1 = new Intent(LiveTopicInfoActivity.this, WatchLiveActivity.class);
                        intent1.putExtra("Living", currentLive);
                        startActivity(intent1);
                    } else if (livingState == 2 || livingState == 5 || livingState == 7) {
                        // 进入回放界面
                        MobclickAgent.onEvent(LiveTopicInfoActivity.this, "watch_playback_event");
                        Intent intent1 = new Intent(LiveTopicInfoActivity.this, PlayBackLiveInfoActivity.class);
                        intent1.putExtra("live", currentLive);
                        startActivity(intent1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
