/*
 * Shows one program, passed in as the Serializable "live" extra, as a ListView. A header view
 * holds the cover, title, duration, description, view count and a grid of recommended programs,
 * and the comments follow as list rows. Each server call is a Runnable that builds a URL from
 * StringUrl.host and enqueues an OkHttp request. The callback parses the reply, stores any parsed
 * object in a field, and posts a numeric code to the handler, which updates the views on the main
 * thread. initLayout reads live and injects the views, and initViews inflates headerView before
 * bindViews looks inside it. initData sets the ids and profile values that the request methods
 * send. The collect state lives both in the collected field and in the "collect" + liveId
 * preference, which the success branches keep in step.
 */
package tv.taldalin.quantum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.EventInfo;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.config.Constants;
import tv.taldalin.quantum.fragment.schedule.HorizontalLiveAdapter;
import tv.taldalin.quantum.fragment.schedule.HorizontalLiveClickCallback;
import tv.taldalin.quantum.fragment.schedule.OnlyMessageAdapter;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MyGridView;
import tv.taldalin.quantum.view.widget.ShareSubscribePopupWindow;

/**
 * 节目详情
 */
public class ShowInfoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, HorizontalLiveClickCallback, OnlyMessageAdapter.Callback {

    /**
     * These are assigned directly by ShowInfoActivity$$ViewInjector, so they must stay non-private
     * with these exact names.
     */
    ListView messageListView;
    Button shareButton;
    Button collectButton;
    Button messageButton;
    EditText messageEdit;
    //根View
    RelativeLayout rootView;

    //底部留言
    LinearLayout bottomLayout;

    //功能按钮的布局
    RelativeLayout functionLayout;

    /**
     * Inflated without a parent and added as a non-selectable list header. Every view that
     * bindViews finds lives inside it, and it takes list position 0.
     */
    private View headerView;
    /**
     * Holds the latest recommended batch. Handler case 9 replaces this reference with the reply's
     * own list, while liveList is the separate list that liveAdapter shows.
     */
    List<Live> recommendLives = new ArrayList<>();

    /**
     * The id of the last comment row tapped through onItemClick, and 0 until then. thumbUpReply
     * reads it when it builds the form body, not when the tap happens.
     */
    private int criticismId;
    /**
     * 0 means the current user has already liked that comment, which onItemClick reports with a
     * toast instead of sending a request.
     */
    private int thumbupState;
    /**
     * Used only when the stored collect preference is "no", as the source for the collect button
     * image.
     */
    private boolean collectFlag;
    OnlyMessageAdapter messageAdapter;
    /**
     * Read from preferences in initViews, with "" when absent. It goes into every request URL or
     * form body.
     */
    String userId;
    private String userNickName;
    private String userPhoto;
    private String liveTitle;
    private String liveImg;
    private String messageText;
    private String liveUserId;
    private String liveNickName;
    /**
     * LeaveMessageThread reads this field when it runs rather than taking a copy, so it always
     * carries the text of the latest send attempt.
     */
    private String leaveMessageText;

    //影片封面图片
    private ImageView coverImage;

    //影片标题
    private TextView titleText;

    //观看总人数
    TextView viewCountText;

    private TextView extraText;

    //时长信息
    private TextView durationText;

    //描述
    private TextView descriptionText;

    //推荐影片
    private MyGridView gridView;

    /**
     * The row view from the last onItemClick. It is made unclickable there so repeat taps do
     * nothing, and handler cases 4 and 6 make it clickable again after the thumb-up reply.
     */
    RelativeLayout clickedItemLayout;

    //评论列表
    List<ScheduleReply.Criticism> messages = new ArrayList<>();

    //推荐影片
    List<Live> liveList = new ArrayList<>();

    //推荐影片适配器
    HorizontalLiveAdapter liveAdapter;

    //没有评论的提示
    TextView emptyHintView;

    //是否收藏
    boolean collected;

    // 返回到主页的返回键
    private ImageView backButton;

    /**
     * Shown together with emptyHintView by handler case 20 when there are no comments, and hidden
     * by case 2 once comments arrive.
     */
    ImageView emptyImageView;

    /**
     * Written on an OkHttp callback thread in loadUserDetails before code 15 is posted. Handler
     * case 15 then reads it on the main thread.
     */
    PeopleDetails peopleDetails;

    //选中的条目position
    private int clickedPosition;

    /**
     * Made visible when recommended programs arrive (case 9) and hidden when the reply has none
     * (case 21).
     */
    TextView recommendHintView;

    /**
     * The string form of live.getLiveId(), set in initData. postComment sends it as the eventId
     * form field.
     */
    String liveEventId;

    int pendingIndex;

    /**
     * Assigned in fetchLiveInfo's callback before liveInfoCode is posted, so case 18 always reads
     * the freshly parsed value.
     */
    EventInfo eventInfo;

    Live live;

    /**
     * The last parsed comment reply. loadLiveSchedule assigns it on the callback thread and hands
     * its criticism list to the handler through msg.obj.
     */
    ScheduleReply scheduleReply;

    /**
     * Being final with constant initializers makes these compile-time constants, which is what
     * lets handleMessage use them as case labels. Their values 16–21 continue after the literal
     * codes 0–15 and must not collide with them.
     */
    private final int sensitiveWordCode = 16;
    private final int emptyMessageCode = 17;
    private final int liveInfoCode = 18;
    private final int noHintCode = 19;
    private final int noMessageHintCode = 20;
    private final int hideCountCode = 21;
    /**
     * When false, onEditorAction shows the sensitive-word toast instead of sending, and the
     * newline path in bindMessageWatcher drops the text without a toast.
     */
    boolean sendEnabled = true;

    /**
     * setContentView must come before ButterKnife.inject, because the injector looks the ids up in
     * the content view. live is read here, and every later init method dereferences it.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_show_info);
        live = (Live) getIntent().getSerializableExtra("live");
        ButterKnife.inject(this);
    }

    /**
     * The collect state is set in two steps. First, getUserFollowEvent() == 0 sets collected to
     * true and the selected image. Then the "collect" + liveId preference, which defaults to "no",
     * decides only the button image: "yes" selects it, and "no" falls back to live.isCollect().
     * collected, which onClick uses to choose between adding and cancelling, keeps the value from
     * the first step.
     */
    @Override
    public void initViews() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        headerView = getLayoutInflater().inflate(R.layout.activity_show_info_header, null);
        // bindViews needs headerView to be inflated already, and the code below needs the views
        // that bindViews finds.
        bindViews();
        //设置封面图片
        if (live.getImg() != null && !live.getImg().equals("")) {
            Picasso.with(this).load(live.getImg())
                    .placeholder(R.drawable.placeholder).
                    error(R.drawable.placeholder).into(coverImage);
        }
        //是否已经收藏了
        if (live.getUserFollowEvent() == 0) {
            collected = true;
            collectButton.setBackgroundResource(R.drawable.collect_selected);

        } else {
            collected = false;
            collectButton.setBackgroundResource(R.drawable.collect_selel);
        }
        //设置时长信息
        durationText.setText("" + live.getDuration());
        String describe = live.getDescribe();
        // An empty or missing description hides the view, so it takes no space in the header.
        if (describe == null || describe.equals("")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(describe);
        }
        //设置标题
        titleText.setText(live.getTitle());
        // The adapter is given the messages list itself, so later updates must change that list in
        // place and then notify, rather than replace it.
        messageAdapter = new OnlyMessageAdapter(this, messages, this);
        View view = LayoutInflater.from(this).inflate(R.layout.no_more_view, null);
        // Both footer and header are added before setAdapter, which older ListView versions
        // require. Because the header is non-selectable and at position 0, every list position is
        // one more than its index in messages.
        messageListView.addFooterView(view, null, false);
        messageListView.setDivider(null);
        messageListView.addHeaderView(headerView, null, false);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnTouchListener(this);
        liveAdapter = new HorizontalLiveAdapter(this, liveList, this);
        gridView.setAdapter(liveAdapter);
        // The key is per program. For example, liveId 42 reads "collect42", which handler cases 11
        // and 13 write as "yes" or "no".
        String collectState = (String) SharedPreferencesUtils.getParam(this, "userInfo", "collect" + live.getLiveId(), "no");
        if (collectState.equals("yes")) {
            collectButton.setBackgroundResource(R.drawable.collect_selected);
        } else if (collectState == null || collectState.equals("no")) {
            collectFlag = live.isCollect();
            if (collectFlag) {
                collectButton.setBackgroundResource(R.drawable.collect_selected);
            } else {
                collectButton.setBackgroundResource(R.drawable.collect_selel);
            }
        }
    }

    /**
     * This is the adapter callback, not the ListView listener, so position here indexes messages
     * directly, without the header offset.
     */
    @Override
    public void onItemClick(View view, int position) {
        clickedItemLayout = (RelativeLayout) view;
        clickedItemLayout.setClickable(false);
        clickedPosition = position;
        criticismId = messages.get(clickedPosition).getCriticism().getCriticismId();
        thumbupState = messages.get(clickedPosition).getCriticism().getThumbupState();
        // A state of 0 means the like already exists. Any other value plays the animation and
        // schedules the request.
        if (thumbupState == 0) {
            Toast.makeText(this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_over);
            clickedItemLayout.startAnimation(animation);
            LoveThread loveThumb = new LoveThread();
            // The runnable is posted to the handler, so LoveThread.run executes on the main thread
            // about 200 ms after the animation starts. That is fine because thumbUpReply only
            // enqueues the request.
            handler.removeCallbacks(loveThumb);
            handler.postDelayed(loveThumb, 200);
        }

    }

    /**
     * position indexes liveList, the list behind the recommend grid, not the comment list.
     */
    @Override
    public void onLiveClick(View view, int position) {
        Intent intent = new Intent(ShowInfoActivity.this, PlayBackLiveInfoActivity.class);
        intent.putExtra("live", liveList.get(position));
        startActivity(intent);
    }


    /**
     * The global layout listener runs on every layout pass of the window and decides from screen
     * geometry whether the soft keyboard is up. The height of the root view minus the bottom of
     * the visible frame gives the covered height. With a height of 1920 and a keyboard leaving
     * r.bottom at 1100, the difference is 820, which is above 100, so the input bar shows and the
     * function buttons hide. With r.bottom at 1920 the difference is 0, and the opposite happens.
     */
    @Override
    public void initListeners() {
        messageButton.setOnClickListener(this);
        messageEdit.setOnClickListener(this);
        messageEdit.setOnEditorActionListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = rootView.getRootView()
                                .getHeight();
                        int heightDifference = screenHeight - (r.bottom);
                        if (heightDifference > 100) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            functionLayout.setVisibility(View.GONE);
                        } else {
                            // Dropping focus once the keyboard is gone keeps the edit box from
                            // holding focus while its bar is hidden.
                            messageEdit.clearFocus();
                            bottomLayout.setVisibility(View.GONE);
                            functionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
        backButton.setOnClickListener(this);
        bindMessageWatcher();
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays unclickable until handler case 15 opens the user card.
                messageListView.setClickable(false);
                // List position 0 is the header, so position - 1 indexes messages.
                loadUserDetails(Constants.PEOPLE_DETAIL_URL + messages.get(position - 1).getUserId() + Constants.USER_INFO);
            }
        });
    }


    /**
     * The profile values and liveEventId set here are the ones postComment later sends. The
     * recommendation request passes userId, the event id and version=2 in the query.
     */
    @Override
    public void initData() {
        userNickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        liveTitle = live.getTitle();
        liveImg = live.getImg();
        messageText = messageEdit.getText().toString().trim();
        liveUserId = String.valueOf(live.getUserId());
        liveNickName = live.getNickName();
        liveEventId = String.valueOf(live.getLiveId());
        loadRecommendLives(StringUrl.host + "/lives?userId=" + userId + "&eventId=" + liveEventId + "&version=2");
    }


    /**
     * All of these views belong to headerView, not to the activity's content layout, so they are
     * found on headerView and not through ButterKnife.
     */
    public void bindViews() {
        backButton = (ImageView) headerView.findViewById(R.id.iv_BackToHome);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_Show_Cover_Image);
        titleText = (TextView) headerView.findViewById(R.id.tv_show_list_title);
        viewCountText = (TextView) headerView.findViewById(R.id.tv_view_count);
        extraText = (TextView) headerView
                .findViewById(R.id.tv_show_list_extra);
        durationText = (TextView) headerView.findViewById(R.id.tv_time);
        descriptionText = (TextView) headerView.findViewById(R.id.tv_session_description);
        gridView = (MyGridView) headerView.findViewById(R.id.gv_recommend_live);
        emptyHintView = (TextView) headerView.findViewById(R.id.tv_no_message_hint);
        emptyImageView = (ImageView) headerView.findViewById(R.id.iv_no_message_hint);
        recommendHintView = (TextView) headerView.findViewById(R.id.tv_live_info_live_hint);
    }

    /**
     * Shown instead of collecting or commenting when the stored user type is "3". One button opens
     * LoginActivity and the other only closes the dialog.
     */
    public void showTouristDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("游客限制");
        dialog.setContentText("您现在是游客身份，无法进行此操作");
        dialog.setCancelText("再看看");
        dialog.setConfirmText("去登陆");
        dialog.showCancelButton(true);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                Intent intent = new Intent(ShowInfoActivity.this, LoginActivity.class);
                startActivity(intent);
                // The dialog is dismissed after starting LoginActivity, so it is gone when the
                // user comes back.
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /*
    处理各请求的结果
     */
    Handler handler = new Handler() {
        // The handler is built without an explicit Looper while the activity is constructed, so it
        // belongs to that thread's looper. OkHttp callbacks post codes here from their own
        // threads, and all view changes happen here. Most request kinds use a pair of codes, such
        // as 0/1 for posting, 2/3 for loading comments, 9/10 for recommendations, 11/12 for
        // collecting and 13/14 for cancelling.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.log("发表评论", "成功");
                    Toast.makeText(ShowInfoActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden and the list reloaded before the box is cleared.
                    // Setting "" re-enters afterTextChanged, but the empty text contains no
                    // newline, so nothing is sent again.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshMessages();
                    messageEdit.setText("");
                    break;
                case 1:
                    LogUtils.log("发表评论", "失败");
                    break;
                case 2:
                    LogUtils.log("获取评论", "成功");
                    List<ScheduleReply.Criticism> criticisms = (List<ScheduleReply.Criticism>) msg.obj;
                    // A non-empty list replaces messages in place, because the adapter holds that
                    // same list. An empty list leaves whatever was shown before.
                    if (criticisms.size() > 0) {
                        emptyImageView.setVisibility(View.GONE);
                        emptyHintView.setVisibility(View.GONE);
                        messages.clear();
                        messages.addAll(criticisms);
                        messageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    LogUtils.log("获取评论", "失败");
                    break;
                case 4:
                    LogUtils.log("回复点赞", "成功");
                    refreshMessages();//重新刷新
                    clickedItemLayout.setClickable(true);
                    break;
                case 5:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case 6:
                    LogUtils.log("取消回复点赞", "成功");
                    refreshMessages();//重新刷新
                    clickedItemLayout.setClickable(true);
                    break;
                case 7:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case 8:
                    Toast.makeText(ShowInfoActivity.this, "评论内容不能为空哦", Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    recommendHintView.setVisibility(View.VISIBLE);
                    // liveList is cleared and refilled because liveAdapter holds it.
                    // recommendLives is cleared first and then pointed at the reply's list, so the
                    // clear only empties the previous batch.
                    liveList.clear();
                    recommendLives.clear();
                    LiveVideoStatus status = (LiveVideoStatus) msg.obj;
                    recommendLives = status.getLives();
                    liveList.addAll(recommendLives);
                    liveAdapter.notifyDataSetChanged();
                    break;
                case 10:
                    LogUtils.log("获取直播失败", "failed");
                    break;
                case 11:
                    Toast.makeText(ShowInfoActivity.this, "收藏成功，您可以在我的收藏里查看", Toast.LENGTH_SHORT).show();
                    // The "yes" flag persists the result so that initViews shows the selected
                    // image on the next visit, and collected switches the next tap to cancelling.
                    SharedPreferencesUtils.setParam(ShowInfoActivity.this, "userInfo", "collect" + live.getLiveId(), "yes");
                    collectButton.setBackgroundResource(R.drawable.collect_selected);
                    collected = true;
                    break;
                case 12:
                    LogUtils.log("收藏直播失败", "收藏直播失败");
                    break;
                case 13:
                    Toast.makeText(ShowInfoActivity.this, "取消收藏节目成功", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.setParam(ShowInfoActivity.this, "userInfo", "collect" + live.getLiveId(), "no");
                    collectButton.setBackgroundResource(R.drawable.collect_selel);
                    collected = false;
                    break;
                case 14:
                    LogUtils.log("取消收藏直播失败", "取消收藏直播失败");
                    break;
                case 15:

                    // openMasterCard chooses between two extra sets. The first sends the program's
                    // title, image and ids with isLive true and resets the flag. The second sends
                    // criticismState "1" with isLive false and makes the list clickable again
                    // after the item listener disabled it.
                    if (openMasterCard) {
                        Intent intent = new Intent(ShowInfoActivity.this, UserInfoCardLivingActivity.class);
                        intent.putExtra("isFollow", peopleDetails.isFollow());
                        intent.putExtra("isLive", true);
                        intent.putExtra("user", peopleDetails);
                        intent.putExtra("liveEventId", live.getLiveId());
                        intent.putExtra("liveTitle", live.getTitle());
                        intent.putExtra("liveImg", live.getImg());
                        intent.putExtra("liveId", live.getLiveId());
                        startActivity(intent);
                        openMasterCard = false;
                    } else {
                        Intent intent = new Intent(ShowInfoActivity.this, UserInfoCardLivingActivity.class);
                        intent.putExtra("liveEventId", live.getLiveId());
                        intent.putExtra("user", peopleDetails);
                        intent.putExtra("criticismState", "1");
                        intent.putExtra("isFollow", peopleDetails.isFollow());
                        intent.putExtra("isLive", false);
                        startActivity(intent);
                        messageListView.setClickable(true);
                    }
                    break;
                case sensitiveWordCode:
                    Toast.makeText(ShowInfoActivity.this, "您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
                    // The rejected text is cleared so the user must retype it.
                    messageEdit.setText("");
                    break;
                case emptyMessageCode:
                    Toast.makeText(ShowInfoActivity.this, "未写评论，回复失败", Toast.LENGTH_SHORT).show();
                    break;
                case liveInfoCode:
                    LogUtils.log("liveinfo", "success");
                    viewCountText.setText(eventInfo.getCount() + "");
                    break;
                case noMessageHintCode:
                    // The hint is shown only if no comments are held yet, so a list loaded earlier
                    // is not covered by it.
                    if (messages.size() <= 0) {
                        emptyImageView.setVisibility(View.VISIBLE);
                        emptyHintView.setVisibility(View.VISIBLE);
                        emptyHintView.setText("还没有人来过，赶快在这留个言发个直播吧");
                    }
                    break;
                case hideCountCode:
                    recommendHintView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View v) {
        // The user type is read on every click, so a login made through the tourist dialog takes
        // effect without reopening the screen. Type "3" gets the tourist dialog instead of
        // commenting or collecting.
        String userType = (String) SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        switch (v.getId()) {
            //评论
            case R.id.btn_Live_Message:
                if (!userType.equals("3")) {
                    // The edit box is made focusable and given focus before showSoftInput, because
                    // the keyboard opens only for a view that has focus.
                    messageEdit.setFocusable(true);
                    messageEdit.setFocusableInTouchMode(true);
                    messageEdit.requestFocus();
                    messageEdit.findFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(messageEdit, 0);
                } else {
                    showTouristDialog();
                }

                break;
            case R.id.iv_BackToHome:
                finish();
                break;
            case R.id.btn_Live_Collect:
                if (!userType.equals("3")) {
                    // collected decides whether the tap cancels or adds. Only the handler's
                    // success cases 11 and 13 flip it, so a failed request leaves the state
                    // unchanged.
                    if (collected) {
                        new Thread(new LiveDisCollectThread()).start();
                    } else {
                        new Thread(new LiveCollectThread()).start();
                    }
                } else {
                    showTouristDialog();
                }
                break;
            case R.id.btn_Live_Share:
                ShareSubscribePopupWindow shareSubscribePopupWindow = new ShareSubscribePopupWindow(this,
                        handler, live, "showinfo");
                shareSubscribePopupWindow.init();
                shareSubscribePopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_live_new, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }
    }

    /**
     * The form always carries thumbupState "0" with the current userId and criticismId. A
     * transport failure posts 5, a 2xx reply posts 6, which refreshes the list and re-enables the
     * row, and any other status posts 7.
     */
    void thumbUpReply(String url) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("criticismId", criticismId + "")
                .add("thumbupState", "0")
                .build();
        //得到request对象
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }


    /**
     * The form uses the profile values and liveEventId that initData sets, with criticismState
     * "2". A 2xx reply posts 0, and both transport failure and any other status post 1.
     */
    void postComment(String url, String message) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("userNickName", userNickName)
                .add("userPhoto", userPhoto)
                .add("criticismContent", message)
                .add("eventId", liveEventId)
                .add("criticismState", "2")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }

            }
        });
    }

    /**
     * Only a 2xx reply whose responseCode is "200" reaches the handler. It posts code 2 with the
     * criticism list in msg.obj, or noMessageHintCode when the list is empty. Any other reply
     * posts nothing, so the list stays as it was.
     */
    void loadLiveSchedule(String url) {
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
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    scheduleReply = gson.fromJson(response.body().charStream(), new TypeToken<ScheduleReply>() {
                    }.getType());
                    if (scheduleReply.getResponseCode().equals("200")) {
                        if (scheduleReply.getLiveSchedule().getCriticisms().size() > 0) {
                            Message msg = new Message();
                            msg.obj = scheduleReply.getLiveSchedule().getCriticisms();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } else {
                            handler.sendEmptyMessage(noMessageHintCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * A newline in the text counts as a send. For example, "hi\n" trims to "hi" and is posted,
     * while "\n" alone trims to "" and shows the empty-comment toast. The final setText("") fires
     * afterTextChanged again, but the empty text has no newline, so the watcher stops there.
     */
    private void bindMessageWatcher() {
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入换行时直接发送评论
                if (s.toString().contains("\n")) {
                    leaveMessageText = messageEdit.getText().toString().trim();
                    if (leaveMessageText == null || leaveMessageText.equals("")) {
                        Message message = new Message();
                        message.what = emptyMessageCode;
                        handler.sendMessage(message);
                    } else {
                        if (sendEnabled) {
                            new Thread(new LeaveMessageThread()).start();
                        }
                    }
                    messageEdit.clearFocus();
                    messageEdit.setText("");
                }
            }
        });
    }

    /**
     * Returning false lets the default editor action handling run after this. Unlike the newline
     * path, this one leaves the text in place until handler case 0 clears it on success.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            leaveMessageText = messageEdit.getText().toString().trim();
            if (leaveMessageText == null || leaveMessageText.equals("")) {
                Message message = new Message();
                message.what = emptyMessageCode;
                handler.sendMessage(message);
            } else {
                if (sendEnabled) {
                    new Thread(new LeaveMessageThread()).start();
                } else {
                    Message message = new Message();
                    message.what = sensitiveWordCode;
                    handler.sendMessage(message);
                }
            }
        }
        return false;
    }

    /**
     * Parses a LiveVideoStatus and, for responseCode "200", posts 9 with the status when it has
     * programs, or hideCountCode when it has none. Any other responseCode only logs.
     */
    void fetchLiveCount(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    LiveVideoStatus status = gson.fromJson(response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());
                    recommendLives.clear();
                    if (status.getResponseCode().equals("200")) {
                        if (status.getLives().size() > 0) {
                            Message msg = new Message();
                            msg.obj = status;
                            msg.what = 9;
                            handler.sendMessage(msg);
                        } else {
                            Message message = new Message();
                            message.what = hideCountCode;
                            handler.sendMessage(message);
                        }
                    } else {
                        Log.e("Mine", "fail");
                    }

                }
            }
        });
    }

    /**
     * eventInfo is assigned before liveInfoCode is posted, so case 18 reads the new value. A
     * transport failure posts 14 and a non-2xx reply posts 12, which reach the handler's
     * collect-failure log branches.
     */
    void fetchLiveInfo(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(14);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    eventInfo = gson.fromJson(response.body().charStream(), new TypeToken<EventInfo>() {
                    }.getType());
                    handler.sendEmptyMessage(liveInfoCode);
                } else {
                    handler.sendEmptyMessage(12);
                }
            }
        });
    }

    /**
     * Called from initData. A 2xx reply with responseCode "200" posts 9 or hideCountCode depending
     * on whether any programs came back. Other response codes only log, and a transport failure
     * posts 10.
     */
    void loadRecommendLives(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    LiveVideoStatus status = gson.fromJson(response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());
                    recommendLives.clear();
                    if (status.getResponseCode().equals("200")) {
                        if (status.getLives().size() > 0) {
                            Message msg = new Message();
                            msg.obj = status;
                            msg.what = 9;
                            handler.sendMessage(msg);
                        } else {
                            Message message = new Message();
                            message.what = hideCountCode;
                            handler.sendMessage(message);
                        }
                    } else {
                        Log.e("Mine", "fail");
                    }

                }
            }
        });
    }


    /**
     * A 2xx reply posts 11, which saves "yes" and marks the program collected. Both a transport
     * failure and any other status post 12, which only logs.
     */
    void collectLive(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 12;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = 11;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 12;
                    handler.sendMessage(msg);
                    Log.e("添加收藏", "fail");
                }
            }
        });
    }

    /**
     * This is registered only on messageListView, so v is that same list. Returning false leaves
     * the touch to the list's own scrolling and click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        messageListView = (ListView) v;
        messageListView.getItemAtPosition(0);
        return false;
    }

    /**
     * A 2xx reply posts 13, which saves "no" and clears collected. A transport failure posts 14,
     * and any other status posts nothing.
     */
    public void cancelCollectLive(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 14;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = 13;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Loads the tapped commenter's details and posts 15, which opens the user card.
     */
    void loadUserDetails(String url) {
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
                if (response.isSuccessful()) {
                    // The details are parsed on the callback thread and stored before 15 is
                    // posted, so case 15 always finds them set.
                    peopleDetails = new Gson().fromJson(response.body().charStream(), PeopleDetails.class);
                    handler.sendEmptyMessage(15);
                }
            }
        });
    }

    /**
     * Like the other Runnables below, this one only builds a URL and enqueues the request, so the
     * thread it runs on ends right away, and the reply arrives through the handler.
     */
    class LiveDisCollectThread implements Runnable {
        @Override
        public void run() {
            String cancelCollectLiveUrl = StringUrl.host + "/cancelCollectLive?userId=" + userId + "&eventId=" + live.getLiveId();
            cancelCollectLive(cancelCollectLiveUrl);
        }
    }

    /**
     * Started from onResume. It sends the same request as LoveThread, for whatever criticismId was
     * last tapped.
     */
    class ThumbupThread implements Runnable {
        @Override
        public void run() {
            String replyMessageUrl = StringUrl.host + "/thumbupCriticism";
            thumbUpReply(replyMessageUrl);
        }
    }

    /**
     * levelName carries the program owner's nickname.
     */
    class LiveCollectThread implements Runnable {
        @Override
        public void run() {
            String collectLiveUrl = StringUrl.host + "/followEvent?userId=" + userId + "&eventId=" + live.getLiveId() + "&levelName=" + live.getNickName();
            collectLive(collectLiveUrl);
        }
    }

    /**
     * startPosition=0 always asks for the list from its first comment, which is why handler case 2
     * replaces the messages instead of appending to them.
     */
    class GetMessagesThread implements Runnable {
        @Override
        public void run() {
            String messageUrl = StringUrl.host + "/getEventCriticisms?eventId=" + live.getLiveId()
                    + "&userId=" + userId + "&startPosition=0";
            loadLiveSchedule(messageUrl);
        }
    }

    class LiveInfoThread implements Runnable {

        @Override
        public void run() {
            String eventInfoUrl = StringUrl.host + "/getEventInfo?eventId=" + live.getLiveId();
            fetchLiveInfo(eventInfoUrl);
        }
    }

    /**
     * Each call starts a separate thread and request, so two quick refreshes produce two replies,
     * each applied in turn by case 2.
     */
    final void refreshMessages() {
        new Thread(new GetMessagesThread()).start();
    }

    /**
     * Every resume fetches the view count and comments again. Once a row has been tapped, it also
     * sends a thumb-up for that row's criticismId, which is 0 until then.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The three requests are independent and can finish in any order, because each result
        // reaches the handler on its own.
        new Thread(new LiveInfoThread()).start();
        new Thread(new GetMessagesThread()).start();
        if (criticismId != 0) {
            new Thread(new ThumbupThread()).start();
        }
    }

    /**
     * Reads leaveMessageText when run executes, so the field must be set before the thread starts,
     * as both send paths do.
     */
    class LeaveMessageThread implements Runnable {
        @Override
        public void run() {
            String postCommentUrl = StringUrl.host + "/addCriticism";
            postComment(postCommentUrl, leaveMessageText);
        }
    }

    /**
     * Posted through handler.postDelayed rather than started as a thread, so run executes on the
     * main thread.
     */
    class LoveThread implements Runnable {
        @Override
        public void run() {
            String replyMessageUrl = StringUrl.host + "/thumbupCriticism";
            thumbUpReply(replyMessageUrl);
        }
    }

    /**
     * Selects which extras handler case 15 puts in the user-card intent. That branch sets it back
     * to false after it is used.
     */
    boolean openMasterCard = false;

}
