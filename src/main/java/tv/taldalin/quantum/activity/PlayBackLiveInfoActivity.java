/*
 * Shows the detail page of a recorded live: a header with cover, title, anchor, address and a row
 * of recommended lives, above a list of comments that can be liked or tapped to open a user popup.
 * Views come from ButterKnife, plus a header that is inflated by hand. initData copies ids and
 * profile fields from the passed Live and from shared preferences. Each server call is an OkHttp
 * request whose callback parses JSON with Gson, keeps some results in fields such as liveInfo or
 * peopleDetails, and posts a numbered Message. The Handler runs on the main thread and updates the
 * views, so the callbacks never touch the UI themselves. onResume refetches comments,
 * recommendations and live details.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveInfo;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.event.MyCollectEventBus;
import tv.taldalin.quantum.fragment.schedule.HorizontalLiveAdapter;
import tv.taldalin.quantum.fragment.schedule.HorizontalLiveClickCallback;
import tv.taldalin.quantum.fragment.schedule.OnlyMessageAdapter;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.HorizontialListView;
import tv.taldalin.quantum.view.widget.ShareSubscribePopupWindow;

/**
 * 看回放
 * 点击看回播页面
 */
public class PlayBackLiveInfoActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, HorizontalLiveClickCallback, OnlyMessageAdapter.Callback {
    /**
     * Read from shared preferences in initViews, not in initData. It is sent in like and comment
     * forms and appended to the comment-list URL, so those calls need initViews to have run.
     */
    String userId;
    Live live;
    PeopleDetails peopleDetails;
    LiveInfo liveInfo;
    /**
     * Index into criticisms, equal to the tapped list position minus one for the header.
     * msgPeopleLoaded reads it when it opens a commenter's card.
     */
    int selectedIndex;
    private String userNickName;
    private String userPhoto;
    private String liveTitle;
    private String liveImage;
    private String messageText;
    private int clickedPosition;
    /**
     * Both are set in initData. liveIdText is the live id as a string and goes into every URL and
     * form that names the live.
     */
    String currentUserId, liveIdText;
    private String liveUserId;
    private String liveNickName;
    private TextView bottomHintText;
    /**
     * Each request callback posts one of these distinct what values, and the handler switch picks
     * the UI reaction from it. A new value must not reuse a number that is already taken.
     */
    private final int msgCommentPosted = 0;
    private final int msgCommentFailed = 1;
    private final int msgCriticismsLoaded = 2;
    private final int msgCriticismsFailed = 3;
    private final int msgThumbupDone = 4;
    private final int msgThumbupRefused = 5;
    private final int msgUnthumbupDone = 6;
    private final int msgThumbupFailed = 7;
    private final int msgEmptyComment = 8;
    private final int msgLivesLoaded = 9;
    private final int msgLivesFailed = 10;
    private final int msgCollected = 11;
    private final int msgCollectFailed = 12;
    private final int msgUncollected = 13;
    private final int msgUncollectFailed = 14;
    private final int msgPeopleLoaded = 15;
    private final int msgSensitiveWords = 16;
    private final int msgEmptyReply = 17;
    private final int msgLiveInfoLoaded = 18;
    private final int msgLiveInfoFailed = 19;
    ListView liveMessageList;
    Button shareButton;
    Button collectButton;
    Button messageButton;
    EditText writeMessageEdit;//输入留言
    RelativeLayout rootView;
    LinearLayout bottomMessageLayout;//评论输入布局
    RelativeLayout functionButtonsLayout;
    /**
     * 是否打开主播名片，点击主播头像时为true
     */
    boolean openMasterCard = false;
    /**
     * While true, a non-empty send starts the comment upload. When false, the send shows the
     * sensitive-word toast and the text is cleared.
     */
    boolean sendable = true;
    TextView addressText;
    private TextView describeText;
    /**
     * HeaderView
     */
    private View headerView;
    private ImageView backButton;
    private ImageView coverImage;
    private ImageView playButton;
    private TextView titleText;
    private CircleImageView avatarImage;
    private TextView nicknameText;
    private HorizontialListView horizontalList;
    /**
     * 空布局
     */
    TextView emptyHintText;
    /**
     * 包含在空布局里的提示图片
     */
    ImageView emptyImage;
    /**
     * Both are copied from the tapped comment in onItemClick. sendThumbup posts criticismId;
     * thumbupState decides whether a like is attempted at all.
     */
    private int criticismId;
    private int thumbupState;
    /**
     * Collect state as last confirmed: it is loaded from liveInfo and flipped only when a collect
     * or cancel request succeeds. The collect button icon is switched before the request, so while
     * a call is pending the icon and this flag can disagree.
     */
    boolean collected;
    /**
     * The same list instance is handed to messageAdapter, so it is cleared and refilled in place
     * rather than reassigned. A new list would not be seen by the adapter.
     */
    List<ScheduleReply.Criticism> criticisms = new ArrayList<ScheduleReply.Criticism>();
    /**
     * Shared with liveAdapter in the same way as criticisms, so msgLivesLoaded changes its
     * contents rather than replacing the reference.
     */
    List<Live> liveList = new ArrayList<Live>();
    /**
     * Holds the last list taken from a lives response. Its elements are copied into liveList, so
     * clearing it does not empty the adapter's data.
     */
    List<Live> loadedLives = new ArrayList<>();
    OnlyMessageAdapter messageAdapter;
    HorizontalLiveAdapter liveAdapter;
    /**
     * Written by three callbacks (recommendations, comments, live list), so it only holds
     * whichever reply was parsed last.
     */
    ScheduleReply scheduleReply;
    ImageView addressIcon;

    /**
     * Set in onEditorAction and read later by LeaveMessageThread. The text sent is the trimmed
     * value captured at the moment of the send action.
     */
    private String messageContent;
    /**
     * 点击后具体view
     */
    RelativeLayout clickedItemView;

    /**
     * 连接handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgCommentPosted:
                    LogUtils.log("发表评论", "成功");
                    writeMessageEdit.setText("");
                    Toast.makeText(PlayBackLiveInfoActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput switches the keyboard between shown and hidden rather than
                    // forcing it closed, with the HIDE_NOT_ALWAYS flag.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    writeMessageEdit.setText("");
                    // Refetches the whole comment list, so the new comment appears only if the
                    // server returns it.
                    loadMessages();
                    break;

                case msgCommentFailed:
                    LogUtils.log("发表评论", "失败");
                    break;

                case msgCriticismsLoaded:
                    LogUtils.log("获取评论", "成功");
                    List<ScheduleReply.Criticism> loaded = (List<ScheduleReply.Criticism>) msg.obj;
                    // An empty page leaves the old comments and the empty-hint views as they were.
                    // The list is replaced only when at least one comment arrives.
                    if (loaded.size() > 0) {
                        emptyHintText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                        criticisms.clear();
                        criticisms.addAll(loaded);
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;

                case msgCriticismsFailed:
                    LogUtils.log("获取评论", "失败");
                    break;

                case msgThumbupDone: //回复点赞
                    LogUtils.log("回复点赞", "成功");
                    loadMessages();
                    // Undoes the setClickable(false) from onItemClick so the row can be tapped
                    // again.
                    clickedItemView.setClickable(true);
                    break;

                case msgThumbupRefused:
                    LogUtils.log("回复点赞", "失败");
                    break;

                case msgUnthumbupDone: //取消回复点赞
                    LogUtils.log("取消回复点赞", "成功");
                    loadMessages();
                    clickedItemView.setClickable(true);
                    break;

                case msgThumbupFailed:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case msgEmptyComment:
                    Toast.makeText(PlayBackLiveInfoActivity.this, "评论内容不能为空哦", Toast.LENGTH_SHORT).show();
                    break;
                case msgLivesLoaded:
                    //获取推荐、直播列表成功
                    liveList.clear();
                    // liveList is emptied in place for the adapter. loadedLives is cleared and
                    // then reassigned on the next line to the list inside the reply.
                    loadedLives.clear();
                    LiveVideoStatus videoStatus = (LiveVideoStatus) msg.obj;
                    loadedLives = videoStatus.getLives();
                    // Copies the reply's lives into the adapter's list, then notifies so the
                    // horizontal row redraws with them.
                    liveList.addAll(loadedLives);
                    liveAdapter.notifyDataSetChanged();
                    break;
                case msgLivesFailed:
                    LogUtils.log("获取直播失败", "failed");
                    break;
                case msgCollected:
                    Toast.makeText(PlayBackLiveInfoActivity.this, "收藏成功，您可以在我的收藏里查看", Toast.LENGTH_SHORT).show();
                    // Posts the collected Live, wrapped in MyCollectEventBus, to the default bus
                    // for any subscriber such as a collection list.
                    EventBus.getDefault().post(new MyCollectEventBus(live));
                    // collected changes only after the server has confirmed, so LiveCollectThread
                    // picks the cancel URL on the next tap.
                    collected = true;
                    break;
                case msgCollectFailed:
                    LogUtils.log("收藏直播失败", "收藏直播失败");
                    break;
                case msgUncollected:
                    //取消收藏成功之后刷新列表
                    Toast.makeText(PlayBackLiveInfoActivity.this, "取消收藏直播成功", Toast.LENGTH_SHORT).show();
                    LogUtils.log("push to github", "is success ?");
                    // On a cancel the bus gets the plain string "cancel" instead of the Live.
                    EventBus.getDefault().post("cancel");
                    collected = false;
                    break;
                case msgUncollectFailed:
                    LogUtils.log("取消收藏直播失败", "取消收藏直播失败");
                    break;

                case msgPeopleLoaded:
                    // openMasterCard is true when the card was asked for from the anchor avatar.
                    // The card is then filled from the passed live. Otherwise it is filled from
                    // the selected comment and liveInfo.
                    if (openMasterCard) {
                        Intent intentMaster = new Intent(PlayBackLiveInfoActivity.this, UserInfoCardLivingActivity.class);
                        intentMaster.putExtra("isFollow", peopleDetails.isFollow());
                        intentMaster.putExtra("isLive", true);
                        intentMaster.putExtra("user", peopleDetails);
                        intentMaster.putExtra("liveEventId", live.getLiveId());
                        intentMaster.putExtra("liveTitle", live.getTitle());
                        intentMaster.putExtra("liveImg", live.getImg());
                        intentMaster.putExtra("liveId", live.getLiveId());
                        startActivity(intentMaster);
                        // Resets the flag so a later comment tap opens a commenter card, not the
                        // anchor's.
                        openMasterCard = false;
                    } else {
                        Intent intent = new Intent(PlayBackLiveInfoActivity.this, UserInfoCardLivingActivity.class);
                        // selectedIndex was set from the list position minus one, so it points at
                        // the comment that was tapped. The card is handed the comment's Criticism
                        // object.
                        intent.putExtra("reply", criticisms.get(selectedIndex).getCriticism());
                        intent.putExtra("isFollow", peopleDetails.isFollow());
                        intent.putExtra("isLive", true);
                        intent.putExtra("user", peopleDetails);
                        intent.putExtra("liveEventId", liveInfo.getLiveId());
                        intent.putExtra("criticismState", 0);
                        intent.putExtra("liveTitle", liveInfo.getTitle());
                        intent.putExtra("liveImg", liveInfo.getImg());
                        intent.putExtra("liveId", liveInfo.getLiveId());
                        startActivity(intent);
                        // Undoes the setClickable(false) done when the comment row was tapped.
                        liveMessageList.setClickable(true);
                    }
                    break;
                case msgSensitiveWords:
                    Toast.makeText(PlayBackLiveInfoActivity.this, "您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
                    // The rejected text is cleared along with the toast.
                    writeMessageEdit.setText("");
                    break;
                case msgEmptyReply:
                    Toast.makeText(PlayBackLiveInfoActivity.this, "未写评论，回复失败", Toast.LENGTH_SHORT).show();
                    break;
                case msgLiveInfoLoaded:
                    LogUtils.log("getLiveInfo", "success");
                    // The server's collect flag overrides the local value and sets the matching
                    // icon; the light icon means collected.
                    collected = liveInfo.isCollect();
                    if (collected) {  //已经收藏了
                        collectButton.setBackgroundResource(R.drawable.tab_live_btn_sc_light);
                    } else {
                        collectButton.setBackgroundResource(R.drawable.tab_live_btn_sc_gray);
                    }
                    // The address row is shown only for a non-null, non-empty address. Otherwise
                    // the layout's own visibility for these views is left unchanged.
                    if (liveInfo.getAddr() != null && !liveInfo.getAddr().equals("")) {
                        addressText.setVisibility(View.VISIBLE);
                        addressIcon.setVisibility(View.VISIBLE);
                        addressText.setText(liveInfo.getAddr());
                    }
                    break;
                case msgLiveInfoFailed:
                    // The empty hint is shown only when no comments have been loaded. If comments
                    // are already listed, a failed detail load changes nothing.
                    if (criticisms.size() <= 0) {
                        emptyHintText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyHintText.setText("还没有人来过，赶快在这留个言发个直播吧");
                    }
                    break;
            }
        }
    };

    //加载数据
    final void loadMessages() {
        // Starts a thread whose only work is to enqueue the comment request. The result comes back
        // later as msgCriticismsLoaded or msgCriticismsFailed.
        Thread messagesThread = new Thread(new GetMessagesThread());
        messagesThread.start();
    }

    /**
     * 添加输入框监听
     */
    private void addInputWatcher() {
        writeMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_resource_live_info);
        // The intent must carry "live". initViews, initData and the request threads
        // dereference it without a null check.
        live = (Live) getIntent().getSerializableExtra("live");
        ButterKnife.inject(this);
    }

    @Override
    public void onLiveClick(View view, int position) {

    }

    /**
     * Posts userId, the chosen criticismId and a fixed thumbupState of "0" as a form body.
     */
    void sendThumbup(String thumbupUrl) {
        RequestBody thumbupRequestBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("criticismId", String.valueOf(criticismId))
                .add("thumbupState", "0")
                .build();
        Request thumbupRequest = new Request.Builder().url(thumbupUrl).post(thumbupRequestBody).build();
        // A transport failure posts msgThumbupFailed, a non-2xx reply posts msgThumbupRefused, and
        // a 2xx reply posts msgThumbupDone. Only msgThumbupDone refreshes the comments and
        // re-enables the row.
        OkHttpUtil.enqueue(thumbupRequest, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                msg.what = msgThumbupFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = msgThumbupDone;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = msgThumbupRefused;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 发送评论
     *
     * @param sendCriticismUrl 发送评论url
     * @param sendMessageStr   要发送的评论内容
     */
    void sendCriticism(String sendCriticismUrl, String sendMessageStr) {
        //把你从表单中收集到的数据放入FormBody中add方法和get方法类似
        RequestBody requestBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("userNickName", userNickName)
                .add("userPhoto", userPhoto)
                .add("criticismContent", sendMessageStr)
                .add("liveId", liveIdText)
                .add("criticismState", "0")
                .build();
        //表单加入收集的数据后，将其放入一个请求中。
        Request request = new Request.Builder()
                .url(sendCriticismUrl)
                .post(requestBody)
                .build();
        //发送一个请求，并放入回调。
        OkHttpUtil.enqueue(request, new Callback() {
            // A transport failure and a non-2xx reply both post msgCommentFailed, which only logs,
            // so the typed text stays in the box.
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                msg.what = msgCommentFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                // Only a 2xx reply posts msgCommentPosted, which clears the box, closes the
                // keyboard and reloads the comments.
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = msgCommentPosted;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = msgCommentFailed;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //设置adapter
    @Override
    public void initViews() {
        // The header is inflated with no parent so it can be added to the list as a header view.
        // Its children are found by findHeaderViews, not by ButterKnife.
        headerView = getLayoutInflater().inflate(R.layout.header_livevideo, null);
        // Must follow the inflation above; every header field used below is null until this lookup
        // runs.
        findHeaderViews();

        String img = live.getImg();
        if (img != null && !img.equals("")) {
            // The cover is loaded only for a non-empty URL. app_cover shows while loading and also
            // replaces an image that fails.
            Picasso.with(this).load(img).placeholder(R.drawable.app_cover).error(R.drawable.app_cover).into(coverImage);
        }

        // When the cover URL is the same as the anchor's photo, the cover is made square at full
        // screen width. For example, on a 1080-pixel-wide screen it becomes 1080 by 1080.
        if (img != null && img.equals(live.getPhoto())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().widthPixels;
            coverImage.setLayoutParams(layoutParams);
        }
        nicknameText.setText(live.getNickName());
        String describeStr = live.getDescribe();
        // An empty or missing description hides its text view instead of showing a blank line.
        if (describeStr != null && !describeStr.equals("")) {
            describeText.setText(describeStr);
        } else {
            describeText.setVisibility(View.GONE);
        }
        String avatar = live.getPhoto();
        if (avatar != null && !avatar.equals("")) {
            // The avatar uses its own placeholder while loading and a different image when loading
            // fails.
            Picasso.with(this).load(avatar).placeholder(R.drawable.ic_user_head).error(R.drawable.ic_activitylab_monkey).into(avatarImage);
        }
        titleText.setText(live.getTitle());
//初始化listView的header，需要注意的是，添加footerview必须在适配前。
        messageAdapter = new OnlyMessageAdapter(this, criticisms, this);
        // The header becomes list position 0, which is why the item click handler subtracts one to
        // index criticisms.
        liveMessageList.addHeaderView(headerView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_live_info, null);
        liveMessageList.setDivider(null);
        // Passing false makes the footer unselectable, so tapping it does not reach the item click
        // listener.
        liveMessageList.addFooterView(footerView, null, false);
        liveMessageList.setAdapter(messageAdapter);

        // The recommended-lives row shows liveList and reports clicks back to this activity.
        liveAdapter = new HorizontalLiveAdapter(this, liveList, this);
        horizontalList.setAdapter(liveAdapter);
        // The default "" is returned when the preference is absent. The value is still sent in
        // forms and URLs.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
    }

    //列表点击事件
    //获得点击的位置，获取 post回来的是否点赞状态，如果是点赞，则不让点，如果不是点赞，则播放动画后，
    // 让访问接口，让服务器点赞，handler回来在让更新列表UI
    @Override
    public void onItemClick(View view, int position) {
        // Assumes the comment row's root view is a RelativeLayout; the cast fails for any other
        // row type.
        clickedItemView = (RelativeLayout) view;
        // Stops repeat taps while a like is pending. The row is re-enabled only when a like reply
        // reaches the handler.
        clickedItemView.setClickable(false);
        clickedPosition = position;
        criticismId = criticisms.get(clickedPosition).getCriticism().getCriticismId();
        thumbupState = criticisms.get(clickedPosition).getCriticism().getThumbupState();
        // A thumbupState of 0 means the user has already liked this comment, so only a toast is
        // shown and no request is sent.
        if (thumbupState == 0) {
            Toast.makeText(this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
        } else {//点亮动画
            clickedItemView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.love_anim));
            LoveThread loveThread = new LoveThread();
            handler.removeCallbacks(loveThread);
            // The like request is posted to the handler to run 200 ms later, after the animation
            // has started. So LoveThread runs on the main thread, where it only enqueues the
            // request.
            handler.postDelayed(loveThread, 200);
        }
    }

    /**
     * 专门用于服务器交互点赞的内部类
     */
    class LoveThread implements Runnable {
        @Override
        public void run() {
            // Runs on the handler's thread, not a new Thread. This is acceptable because
            // sendThumbup only enqueues the call and does not wait for it.
            sendThumbup(GlobalVariable.VIDEO_SEND_THUMBUP_URL);
        }
    }

    /**
     * 根据网络请求来获取直播推荐
     */
    void requestSchedule(String liveUrl) {
        // A plain GET. The reply is parsed as a ScheduleReply, and its jsondata becomes the
        // LiveVideoStatus that msgLivesLoaded casts and reads.
        Request request = new Request.Builder().url(liveUrl).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                msg.what = msgLivesFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                String scheduleJson;
                if (response.isSuccessful()) {
                    try {
                        // Reads the whole body into a string. On an IOException the stack trace is
                        // printed and no message is posted, so the row keeps its old contents.
                        scheduleJson = response.body().string();
                        Message msg = new Message();
                        LogUtils.log("schedulejson", scheduleJson);
                        Gson gson = new Gson();
                        Type scheduleType = new TypeToken<ScheduleReply>() {
                        }.getType();
                        scheduleReply = gson.fromJson(scheduleJson, scheduleType);
                        msg.what = msgLivesLoaded;
                        // The handler casts msg.obj back to LiveVideoStatus, so the type here and
                        // in the msgLivesLoaded case must match.
                        msg.obj = scheduleReply.getJsondata();
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = msgLivesFailed;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //设置监听
    @Override
    public void initListeners() {
        // Clicks on these views all go to onClick below, which tells them apart by view id.
        messageButton.setOnClickListener(this);
        writeMessageEdit.setOnEditorActionListener(this);
        writeMessageEdit.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //软键盘状态监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                // Screen height minus the visible frame's height. For example, with a 1920-pixel
                // display and a visible frame from 0 to 1200, the difference is 720. That is above
                // every threshold, so the keyboard is treated as open.
                int heightDifference = height - (visibleFrame.bottom - visibleFrame.top);
                // The threshold for an open keyboard depends on the Android version: above 95
                // pixels up to API 18, above 141 at API 19, above 250 at API 20 and 21. Above API
                // 21 none of the branches run and nothing changes.
                if (Build.VERSION.SDK_INT <= 18) {
                    if (heightDifference > 95) {
                        messageButton.setVisibility(View.INVISIBLE);
                        writeMessageEdit.setFocusable(true);
                        writeMessageEdit.setFocusableInTouchMode(true);
                    } else {
                        // Treated as keyboard closed: the input area is hidden, the function
                        // buttons return and the keyboard is explicitly hidden.
                        messageButton.setVisibility(View.VISIBLE);
                        writeMessageEdit.setFocusable(false);
                        bottomMessageLayout.setVisibility(View.GONE);
                        functionButtonsLayout.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(writeMessageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else if (Build.VERSION.SDK_INT <= 19) {
                    if (heightDifference > 141) {
                        messageButton.setVisibility(View.INVISIBLE);
                        writeMessageEdit.setFocusable(true);
                        writeMessageEdit.setFocusableInTouchMode(true);
                    } else {
                        messageButton.setVisibility(View.VISIBLE);
                        writeMessageEdit.setFocusable(false);
                        bottomMessageLayout.setVisibility(View.GONE);
                        functionButtonsLayout.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(writeMessageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else if (Build.VERSION.SDK_INT <= 21) {
                    if (heightDifference > 250) {
                        messageButton.setVisibility(View.INVISIBLE);
                        writeMessageEdit.setFocusable(true);
                        writeMessageEdit.setFocusableInTouchMode(true);
                    } else {
                        messageButton.setVisibility(View.VISIBLE);
                        writeMessageEdit.setFocusable(false);
                        bottomMessageLayout.setVisibility(View.GONE);
                        functionButtonsLayout.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(writeMessageEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        addInputWatcher();
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        liveMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Position 0 is the header view added in initViews, so list positions are one
                // ahead of indexes into criticisms. Tapping the header is ignored.
                if (position < 1) {
                    return;
                }
                selectedIndex = position - 1;
                //检测是否游客
                String userType = (String) SharedPreferencesUtils.getParam(PlayBackLiveInfoActivity.this, "userInfo", "type", "");
                // A stored type of "3" marks a guest. Guests get the login dialog instead of the
                // user popup.
                if (userType.equals("3")) {
                    showGuestDialog();
                } else {
                    // The list is blocked until msgPeopleLoaded opens a commenter card and
                    // re-enables it.
                    liveMessageList.setClickable(false);
                    openMasterCard = false;
                    // The popup gets the tapped comment and this activity's handler, so whatever
                    // it posts is handled by the switch above.
                    UserPopupWindow userPopupWindow = new UserPopupWindow(PlayBackLiveInfoActivity.this, criticisms.get(position - 1).getCriticism(), PlayBackLiveInfoActivity.this, handler);
                    userPopupWindow.initView();
                    userPopupWindow.initData();
                    userPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }

            }
        });
        horizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                intent.setClass(PlayBackLiveInfoActivity.this, PlayBackActivity.class);
                // The horizontal row has no header, so position indexes liveList directly. The
                // chosen live is passed under the "Living" key.
                intent.putExtra("Living", liveList.get(position));
                startActivity(intent);
                // This page closes when it hands off to the player, so going back does not return
                // to it.
                finish();
            }

        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测是否游客
                String userType = (String) SharedPreferencesUtils.getParam(PlayBackLiveInfoActivity.this, "userInfo", "type", "");
                if (userType.equals("3")) {
                    showGuestDialog();
                } else {
                    LogUtils.log("点击了发布直播者的头像", "查看该直播者名片，跳转用户信息卡片界面");
                    // Marks the request as the anchor's card, so msgPeopleLoaded builds the card
                    // from the live rather than from a comment.
                    openMasterCard = true;
                    // This popup is built without a comment, unlike the one for list taps.
                    UserPopupWindow userPopupWindow = new UserPopupWindow(PlayBackLiveInfoActivity.this, PlayBackLiveInfoActivity.this, handler);
                    userPopupWindow.initView();
                    userPopupWindow.initData();
                    userPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * 获取直播信息的网络请求
     */
    void requestLiveDetail(String requestUrl) {
        // A GET for the live's details. A 2xx reply is parsed into liveInfo before
        // msgLiveInfoLoaded is posted, because the handler reads the field, not msg.obj.
        Request request = new Request.Builder().url(requestUrl).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                // A transport failure posts msgLivesFailed, which only logs. A non-2xx reply posts
                // msgLiveInfoFailed instead.
                msg.what = msgLivesFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                String liveInfoJson;
                if (response.isSuccessful()) {
                    try {
                        liveInfoJson = response.body().string();
                        Message msg = new Message();
                        LogUtils.log("信息json", liveInfoJson);
                        Gson gson = new Gson();
                        Type liveInfoType = new TypeToken<LiveInfo>() {
                        }.getType();
                        liveInfo = gson.fromJson(liveInfoJson, liveInfoType);
                        msg.what = msgLiveInfoLoaded;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = msgLiveInfoFailed;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads the logged-in user's id, nickname and photo, using "" for any missing preference.
        // The nickname and photo go into every comment that is posted.
        currentUserId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        userNickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        liveTitle = live.getTitle();
        liveImage = live.getImg();
        // Captures the input text only once, at setup; sends use messageContent, read at send
        // time.
        messageText = writeMessageEdit.getText().toString().trim();  //留言信息
        liveUserId = String.valueOf(live.getUserId());
        liveNickName = live.getNickName();
        // Converts the numeric live id to text once. Every URL built with liveIdText depends on
        // this having run first.
        liveIdText = String.valueOf(live.getLiveId());
    }

    /**
     * 根据网络请求获取直播评论
     */
    void requestCriticisms(String criticismsUrl) {
        // A GET whose 2xx reply is parsed as a ScheduleReply. The reply's criticisms travel to the
        // handler in msg.obj.
        Request request = new Request
                .Builder()
                .url(criticismsUrl)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                msg.what = msgCriticismsFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                String scheduleJson;
                // Starts as an empty list, but it is replaced by getCriticisms before being sent,
                // so the handler gets whatever the parse produced.
                List<ScheduleReply.Criticism> criticismsPage = new ArrayList<ScheduleReply.Criticism>();
                if (response.isSuccessful()) {
                    try {
                        scheduleJson = response.body().string();
                        LogUtils.log("scheduleJson", scheduleJson);
                        Message msg = new Message();
                        Gson gson = new Gson();
                        Type scheduleType = new TypeToken<ScheduleReply>() {
                        }.getType();
                        scheduleReply = gson.fromJson(scheduleJson, scheduleType);

                        criticismsPage = scheduleReply.getCriticisms();
                        msg.what = msgCriticismsLoaded;
                        msg.obj = criticismsPage;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        // A read error is only printed and no message is posted, so the comment
                        // list stays as it was.
                        e.printStackTrace();
                    }

                } else {
                    Message msg = new Message();
                    msg.what = msgCriticismsFailed;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Looks up the header's children inside headerView, which must already be inflated. The
     * address and empty-state views found here are later shown or hidden by the handler.
     */
    public void findHeaderViews() {
        backButton = (ImageView) headerView.findViewById(R.id.iv_Back);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_Live_Video_Cover);
        playButton = (ImageView) headerView.findViewById(R.id.iv_Play_Live_Video);
        titleText = (TextView) headerView.findViewById(R.id.tv_Live_Video_Title);
        avatarImage = (CircleImageView) headerView.findViewById(R.id.iv_Live_Anchor_Avatar);
        nicknameText = (TextView) headerView.findViewById(R.id.tv_Live_Anchor_Nickname);
        addressText = (TextView) headerView.findViewById(R.id.tv_Live_Position);
        describeText = (TextView) headerView.findViewById(R.id.tv_live_intro);
        horizontalList = (HorizontialListView) headerView.findViewById(R.id.hlv_Live_List);
        emptyHintText = (TextView) headerView.findViewById(R.id.tv_Empty_Hint);
        emptyImage = (ImageView) headerView.findViewById(R.id.iv_Empty_Icon);
        bottomHintText = (TextView) headerView.findViewById(R.id.tv_Bottom_Hint);
        addressIcon = (ImageView) headerView.findViewById(R.id.iv_live_address);

    }

    /**
     * 查看当前回放人资料的网络请求
     */
    void requestPeople(String url) {
        // A GET for a user's profile. A 2xx reply is parsed into peopleDetails and posts
        // msgPeopleLoaded. A non-2xx reply posts msgEmptyReply, and a transport failure posts
        // msgThumbupFailed.
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                msg.what = msgThumbupFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                String peopleJson;
                if (response.isSuccessful()) {
                    try {
                        peopleJson = response.body().string();
                        Message msg = new Message();
                        Gson gson = new Gson();
                        Type peopleType = new TypeToken<PeopleDetails>() {
                        }.getType();
                        // Stored in a field because the handler reads peopleDetails, not msg.obj,
                        // when it builds the card.
                        peopleDetails = gson.fromJson(peopleJson, peopleType);
                        msg.what = msgPeopleLoaded;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Message msg = new Message();
                    msg.what = msgEmptyReply;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 显示游客dialog
     */
    public void showGuestDialog() {

        // A warning dialog with two choices for a guest: stay or log in.
        new SweetAlertDialog(PlayBackLiveInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("游客限制")
                .setContentText("您现在是游客身份，无法进行此操作")
                .setCancelText("再看看")
                .setConfirmText("去登陆")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Choosing to stay closes this whole page, not only the dialog.
                        finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Login opens on top of this page, which stays open beneath it.
                        startActivity(new Intent(PlayBackLiveInfoActivity.this, LoginActivity.class));
                    }
                })
                .show();

    }

    /**
     * 收藏直播有关的网络请求方法
     */
    public void requestCollectState(String collectUrl) {
        // One GET for both collect and cancel. The URL chosen by LiveCollectThread decides which
        // one the server performs.
        Request request = new Request.Builder().url(collectUrl).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {
                Message msg = new Message();
                // A failure picks its message from the same collected flag, so a failed cancel and
                // a failed collect are logged apart.
                msg.what = collected ? msgUncollectFailed : msgCollectFailed;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                // collected is still the state before this request, so it tells a cancel from a
                // collect.
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = collected ? msgUncollected : msgCollected;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = collected ? msgUncollectFailed : msgCollectFailed;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 供右侧滑动列表的状态
     */
    void requestLiveList(String url) {
        // Parses the reply like requestSchedule and posts msgLivesLoaded. A transport failure
        // posts nothing, and a non-2xx reply posts msgLivesFailed.
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException throwable) {

            }

            @Override
            public void onResponse(Response response) {
                String scheduleJson;
                if (response.isSuccessful()) {
                    try {
                        scheduleJson = response.body().string();
                        Message msg = new Message();
                        LogUtils.log("scheduleJson", scheduleJson);
                        Gson gson = new Gson();
                        Type scheduleType = new TypeToken<ScheduleReply>() {
                        }.getType();
                        scheduleReply = gson.fromJson(scheduleJson, scheduleType);
                        msg.what = msgLivesLoaded;
                        msg.obj = scheduleReply.getJsondata();
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = msgLivesFailed;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点击具体的控件进行事件处理
     */
    @Override
    public void onClick(View v) {
        // The user type is read on every click, but only the message and collect buttons check it.
        String userType = (String) SharedPreferencesUtils.getParam(PlayBackLiveInfoActivity.this, "userInfo", "type", "");
        switch (v.getId()) {
            //返回
            case R.id.iv_Back:
                finish();
                break;
            case R.id.btn_Live_Message:
                if (userType.equals("3")) {
                    showGuestDialog();
                } else {
                    // The input is made focusable only on demand; the keyboard listener takes
                    // focus away again once the keyboard closes.
                    writeMessageEdit.setFocusable(true);  //点击的时候获取焦点
                    writeMessageEdit.setFocusableInTouchMode(true);
                    writeMessageEdit.requestFocus();
                    writeMessageEdit.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //显示软键盘
                    imm.showSoftInput(writeMessageEdit, 0);
                }
                break;
            case R.id.btn_Live_Collect:
                if (userType.equals("3")) {
                    showGuestDialog();
                } else {
                    // The icon is flipped at once to the state the tap asks for, while collected
                    // itself changes only when the request succeeds.
                    if (collected) {
                        collectButton.setBackgroundResource(R.drawable.tab_live_btn_sc_gray);
                    } else {
                        collectButton.setBackgroundResource(R.drawable.tab_live_btn_sc_light);
                    }
                    // A separate thread is started only to build the URL and enqueue the request.
                    LiveCollectThread collectThread = new LiveCollectThread();
                    Thread thread = new Thread(collectThread);
                    thread.start();
                }
                break;
            //开始回放
            case R.id.iv_Live_Video_Cover:
            // The cover and play ids share one case: both open the player with this live and close
            // this page.
            case R.id.iv_Play_Live_Video:
                Intent intent = new Intent(PlayBackLiveInfoActivity.this, PlayBackActivity.class);
                intent.putExtra("Living", live);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_Live_Share:
                // The share popup is given the handler, the live and a source tag of
                // "playbackinfo". The freshly inflated view is passed as the anchor.
                ShareSubscribePopupWindow shareWindow = new ShareSubscribePopupWindow(this, handler, live, "playbackinfo");
                shareWindow.init();
                View view = this.getLayoutInflater().inflate(R.layout.activity_school, null);
                shareWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected again after super.onCreate has run.
        ButterKnife.inject(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action is handled. Other editor actions fall through to return
        // false.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            messageContent = writeMessageEdit.getText().toString().trim();
            // The text has already been trimmed, so input made only of spaces counts as empty and
            // shows the empty-reply toast.
            if (messageContent != null && !messageContent.equals("")) {
                if (sendable) {
                    LeaveMessageThread leaveMessageThread = new LeaveMessageThread();
                    Thread thread = new Thread(leaveMessageThread);
                    thread.start();
                } else {
                    Message msg = new Message();
                    msg.what = msgSensitiveWords;
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.what = msgEmptyReply;
                handler.sendMessage(msg);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-fetches comments, the recommended list and the live details. The three
        // threads only enqueue OkHttp calls. They all need liveIdText and currentUserId already
        // set by initData.
        GetMessagesThread messagesThread = new GetMessagesThread();
        Thread thread = new Thread(messagesThread);
        thread.start();
        Thread liveThread = new Thread(new LiveThread());
        liveThread.start();
        LiveInfoThread liveInfoThread = new LiveInfoThread();
        Thread infoThread = new Thread(liveInfoThread);
        infoThread.start();
    }

    /**
     * 留言的相关线程
     */
    class LeaveMessageThread implements Runnable {
        @Override
        public void run() {
            // messageContent is read when the thread runs. A later send action can replace the
            // field before an earlier thread reads it.
            sendCriticism(GlobalVariable.VIDEO_SEND_CRITICISM_URL, messageContent);
        }
    }

    /**
     * 获取留言相关线程
     */
    class GetMessagesThread implements Runnable {
        @Override
        public void run() {
            // The comment URL adds the live id and userId to a fixed prefix. userId is the value
            // read in initViews.
            requestCriticisms(GlobalVariable.VIDEO_GET_CRITICISM_URL + liveIdText + "&userId=" + userId);
        }
    }

    /**
     * 收藏直播的网络请求进程
     */
    class LiveCollectThread implements Runnable {
        @Override
        public void run() {
            // The current collected flag picks the cancel URL or the collect URL. Both carry the
            // live id and currentUserId.
            if (collected) {//取消收藏
                requestCollectState(GlobalVariable.CANCEL_COLLECT_LIVE + "liveId=" + liveIdText + "&userId=" + currentUserId);
            } else {//点亮收藏图标
                // The collect request also sends a fixed liveState of "1.0".
                requestCollectState(GlobalVariable.COLLECT_LIVE + "LiveCollection?userId=" + currentUserId + "&liveId=" + liveIdText + "&liveState=" + "1.0");
            }
        }
    }

    /**
     * 在该线程获取该直播信息
     */
    class LiveInfoThread implements Runnable {
        @Override
        public void run() {
            // The detail request carries currentUserId, which lets the reply include a per-user
            // collect flag.
            requestLiveDetail(GlobalVariable.VIDEO_LINK_URL + "getLiveById?liveId=" + liveIdText + "&userId=" + currentUserId);
        }
    }

    /**
     * 获取右侧滑动列表的推荐进程
     */
    class LiveThread implements Runnable {
        @Override
        public void run() {
            // Uses live.getLiveId() directly rather than liveIdText, but it still needs
            // currentUserId from initData.
            requestSchedule(GlobalVariable.RESOURCE_LIVE_URL + "?os=appandroid&liveId=" + live.getLiveId() + "&" + "userId=" + currentUserId);
        }
    }
}
