/*
 * Shows one scheduled live broadcast, passed in the intent as a serialized Live under "live". The
 * screen has a list header with the broadcast's details, a list of comments, and buttons to share,
 * book or unbook, start the broadcast, or write a comment. initLayout reads `live` and injects the
 * views; initViews, initListeners and initData all depend on that, and findViews depends on
 * `headerView` already being inflated. Network work starts from small Runnables that hand OkHttp
 * requests to OkHttpUtil.enqueue. Their callbacks report back only by sending integer codes to
 * `handler`. That handler updates the shared state (`criticisms`, `subscribed`, the book button
 * label) and opens other screens.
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
import android.view.Gravity;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.vip.SubmitVIPInfoActivity;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.fragment.schedule.EditMyScheduleActivity;
import tv.taldalin.quantum.fragment.schedule.OnlyMessageAdapter;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.ShareSubscribePopupWindow;

public class ScheduleLiveInfoActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnlyMessageAdapter.Callback {
    /**
     * Set by onItemClick from the tapped comment. postThumbup sends the `criticismId` field, not
     * the local copy that LoveThread reads.
     */
    private int criticismId, thumbupState, clickedPosition;
    /**
     * Filled from `live` and the message box in initData.
     */
    private String liveTitle, liveImg, hostNickName, hostId, messageText;
    private String inputMessage;
    private String userNickName, userPhoto;
    /**
     * Adapter over `criticisms`, created in initViews with this activity as its Callback.
     */
    OnlyMessageAdapter messageAdapter;
    private View headerView;
    /**
     * Assigned inside the loadUserDetails response callback before userInfoLoaded is sent, and
     * read when the handler processes that code.
     */
    PeopleDetails peopleDetails;
    ScheduleReply scheduleReply;
    /**
     * Index into `criticisms` of the comment last tapped in the list; read when userInfoLoaded
     * opens that commenter's card.
     */
    int selectedIndex;
    private TextView titleView, nicknameView, timeView, describeView, viewerCountView;
    TextView emptyText;
    private TextView editButton;
    private ImageView coverImage, backView;
    ImageView emptyImage;
    private CircleImageView avatar;
    /**
     * Codes carried in Message.what from the network callbacks and input checks to `handler`. Each
     * value is distinct, so the handler's switch can tell them apart.
     */
    private final int postCriticismSuccess = 0, postCriticismFailure = 1, loadCriticismsSuccess = 2, loadCriticismsFailure = 3, thumbupSuccess = 4, thumbupFailure = 5, cancelThumbupSuccess = 6, cancelThumbupFailure = 7, emptyCriticism = 8,
            subscribeSuccess = 9, subscribeFailure = 10, unsubscribeSuccess = 11, unsubscribeFailure = 12, userInfoLoaded = 13, sensitiveCriticism = 14, emptyInput = 15, noCriticisms = 16;
    /**
     * When true, userInfoLoaded opens the host's card without a reply extra, then resets the flag
     * to false.
     */
    boolean openMasterCard = false;
    Live live;
    String userId, accessToken;
    RelativeLayout rootView;
    RelativeLayout bottomMessageLayout;
    RelativeLayout functionButtonsLayout;
    EditText messageInput;
    Button shareButton;
    //预约按钮，注意不是提交消息按钮
    Button bookButton;
    Button messageButton;
    ListView messageList;

    /**
     * `subscribed` drives the book button label and which request a tap sends. When
     * `sendEnabled` is false, sending a comment shows the sensitive-word toast instead of
     * posting.
     */
    boolean subscribed = false, sendEnabled = true;
    /**
     * Starts as the Live's subscription id. A successful subscribe replaces it with the id from
     * the response. UnsubscribeThread appends it to the unsubscribe URL, and starting a broadcast
     * from the owner's dialog overwrites it with the owner's user id.
     */
    private int subscribeId = 0;
    /**
     * The adapter's backing list. It is cleared and refilled only when a load returns at least one
     * comment.
     */
    List<ScheduleReply.Criticism> criticisms = new ArrayList<ScheduleReply.Criticism>();
    /**
     * Set in initData and sent by subscribeLive, so initData must have run before a booking
     * request.
     */
    String liveIdText;
    /**
     * The comment row tapped for a like. Success handlers make it clickable again.
     */
    RelativeLayout clickedItemView;

    /**
     * Precondition: the intent must carry a Live under "live"; otherwise getSubscibeId is called
     * on null. Injection comes after setContentView, so the bound views exist.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_schedule_live_info);
        live = (Live) getIntent().getSerializableExtra("live");
        subscribeId = live.getSubscibeId();
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        // The header is inflated before findViews, because every lookup there searches this header
        // rather than the content view.
        headerView = getLayoutInflater().inflate(R.layout.schedule_listviewheader, null);
        findViews();
        // With no stored value, the user id is "0". Both initViews and the book button parse it
        // with Integer.parseInt.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "0");
        // Any non-zero subscription id on the Live means the current user has already booked it.
        if (live.getSubscibeId() != 0) {
            subscribed = true;
        } else {
            subscribed = false;
        }

        // A visitor has no stored userId and reads as 0, the id of no owner.
        int userIdInt = Integer.parseInt(userId);
        // The owner sees the start-broadcast label and the edit button. Everyone else sees the
        // edit button hidden and a book or cancel-booking label chosen by `subscribed`.
        if (userIdInt == live.getUserId()) {
            bookButton.setText("发起直播");
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
            if (subscribed) {
                bookButton.setText("取消预约");
            } else {
                bookButton.setText("预约");
            }
        }

        String liveImg = live.getImg();
        // The cover loads only for a non-empty URL; otherwise the layout's default image stays.
        if (liveImg != null && !liveImg.equals("")) {
            Picasso.with(this).load(liveImg).placeholder(R.drawable.no_live_downloading).error(R.drawable.no_live_downloading).into(coverImage);
        }
        nicknameView.setText(live.getNickName());
        String weekday = DateUtil.formatWeekday(live.getReserved());
        DateUtil.formatWeekday(System.currentTimeMillis());
        int today = DateUtil.getDayOfWeek(Calendar.getInstance().getTime());
        int day = DateUtil.getDayOfWeek(new Date(live.getReserved()));
        // Takes the last character of the formatted weekday as the day name, so formatWeekday must
        // return a non-empty string or substring throws.
        String dayStr = weekday.substring(weekday.length() - 1, weekday.length());
        // Chooses the relative label by comparing getDayOfWeek values. Examples: today 3 and day 5
        // give "本周" plus the day character; day 3 gives "今天"; day 2 gives "下周" plus the day
        // character. Day 1 always counts as this week.
        if (day > today || day == 1) {
            weekday = "本周" + dayStr;
        } else {
            if (day == today) {
                weekday = "今天";
            } else if (day < today) {
                weekday = "下周" + dayStr;
            }
        }
        String dateInfo = weekday + " " + DateUtil.formatTime(live.getReserved());
        timeView.setText(dateInfo);
        String describe = live.getDescribe();
        // An empty or missing description hides the text view instead of showing a blank line.
        if (describe != null && !describe.equals("")) {
            describeView.setText(describe);
        } else {
            describeView.setVisibility(View.GONE);
        }
        final String photo = live.getPhoto();
        if (photo != null && !photo.equals("")) {
            Picasso.with(this).load(photo).placeholder(R.drawable.erro_avatar).error(R.drawable.get_avatar_failed).into(avatar);
        }
        titleView.setText(live.getTitle());
        // Passing this as the Callback routes the adapter's per-row taps to onItemClick(View,
        // int).
        messageAdapter = new OnlyMessageAdapter(this, criticisms, this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.schedule_listviewfooter, null);
        messageList.setDivider(null);
        // The footer is added as not selectable. Header and footer are attached before setAdapter,
        // which older ListView versions require. The header takes position 0 in the list's
        // item-click positions.
        messageList.addFooterView(footerView, null, false);
        messageList.addHeaderView(headerView);
        messageList.setAdapter(messageAdapter);
    }

    /**
     * Looks up every view inside `headerView`, so it fails if called before the header is
     * inflated.
     */
    public void findViews() {
        backView = (ImageView) headerView.findViewById(R.id.iv_ScheduleInfo_back);
        editButton = (TextView) headerView.findViewById(R.id.tv_Schedule_Edit);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_ScheduleInfo_cover);
        titleView = (TextView) headerView.findViewById(R.id.tv_ScheduleInfo_title);
        avatar = (CircleImageView) headerView.findViewById(R.id.civ_Schedule_userPhoto);
        nicknameView = (TextView) headerView.findViewById(R.id.tv_Schedule_userName);
        timeView = (TextView) headerView.findViewById(R.id.tv_ScheduleInfo_BeginTime);
        describeView = (TextView) headerView.findViewById(R.id.tv_ScheduleInfo_Describe);
        viewerCountView = (TextView) headerView.findViewById(R.id.tv_Schedule_ViewerCount);
        emptyText = (TextView) headerView.findViewById(R.id.tv_Schedule_emptyText);
        emptyImage = (ImageView) headerView.findViewById(R.id.iv_Schedule_empty);
    }

    @Override
    public void initListeners() {
        editButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        messageInput.setOnEditorActionListener(this);

        messageInput.setOnClickListener(this);

        // Detects the soft keyboard from layout size. The gap is the root height minus the visible
        // frame height. For example, a root of 1920 with a visible frame from 0 to 1100 gives 820,
        // which is over 200, so the message bar shows and the function buttons hide. A gap of 200
        // or less restores the buttons.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView()
                        .getHeight();


                int heightDifference = screenHeight - (r.bottom - r.top);

                if (heightDifference > 200) {
                    bottomMessageLayout.setVisibility(View.VISIBLE);
                    functionButtonsLayout.setVisibility(View.GONE);
                } else {
                    bottomMessageLayout.setVisibility(View.GONE);
                    functionButtonsLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        shareButton.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts past the header so `position` indexes `criticisms`; a tap on the header gives -1
                // and is ignored.
                position = position - 1;
                if (position >= 0) {
                    selectedIndex = position;
                    // The commenter's id goes into the URL twice. List clicks are disabled until
                    // userInfoLoaded re-enables them, so a failed or empty response leaves the
                    // list unclickable.
                    loadUserDetails(ConstantValues.personURL + criticisms.get(position).getCriticism().getUserId() + "/makerand/" + criticisms.get(position).getCriticism().getUserId());
                    messageList.setClickable(false);
                }
            }
        });
        messageButton.setOnClickListener(this);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The avatar always opens the host's profile, using fields of `live` rather than a
                // network lookup.
                Intent intent = new Intent(ScheduleLiveInfoActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", String.valueOf(live.getUserId()));
                intent.putExtra("icon", live.getPhoto());
                intent.putExtra("title", live.getNickName());
                startActivity(intent);
            }
        });


    }

    /**
     * Injects views again after the base onCreate. This rebinds the same fields that initLayout
     * binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onClick(View view) {
        // User type "3" is treated as a guest: the book and message buttons show the guest dialog
        // instead. The default "" passes this check.
        String userType = (String) SharedPreferencesUtils.getParam(ScheduleLiveInfoActivity.this, "userInfo", "type", "");
        switch (view.getId()) {
            case R.id.btn_Live_Share:
                // The popup receives `handler`, the Live and a "scheduleinfo" tag.
                ShareSubscribePopupWindow popupWindow = new ShareSubscribePopupWindow(ScheduleLiveInfoActivity.this, handler, live, "scheduleinfo");
                popupWindow.init();
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_schedule_live_info, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_Live_Book:
                if (!userType.equals("3")) {
                    // The owner's tap asks for confirmation to start the broadcast; a non-owner's
                    // tap toggles the booking.
                    if (Integer.parseInt(userId) == live.getUserId()) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("现在发起直播吗？")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // The owner's user id becomes `subscribeId`, which is
                                        // forwarded as "id" only in the liveClass 1 intent.
                                        subscribeId = Integer.parseInt(userId);
                                        //预约页面直接开播
                                        String permission = (String) SharedPreferencesUtils.getParam(ScheduleLiveInfoActivity.this, "userInfo", "type", "");
                                        // The stored type chooses the path. Type "0" starts a new
                                        // live selected by liveClass; only classes 1 and 0 do
                                        // anything, and only class 1 forwards `subscribeId`. Types
                                        // "2" and "3" are told they cannot broadcast and are
                                        // offered the VIP info form. Types "1" and "4" open this
                                        // live by its id. Any other type does nothing.
                                        if (permission.equals("0")) {
                                            int liveClass = live.getLiveClass();
                                            switch (liveClass) {
                                                case 1:
                                                    Intent intent1 = new Intent(ScheduleLiveInfoActivity.this, UlookActivity.class);
                                                    intent1.putExtra("deviceType", 0);
                                                    intent1.putExtra("liveTitle", "我的预约");
                                                    intent1.putExtra("createNewLive", "create");
                                                    intent1.putExtra("id", subscribeId);
                                                    intent1.putExtra("liveClass", 1);
                                                    intent1.putExtra("pullToResume", true);
                                                    intent1.putExtra("inComingSubscribe", 1);
                                                    startActivity(intent1);
                                                    finish();
                                                    break;
                                                case 0:
                                                    Intent intent2 = new Intent(ScheduleLiveInfoActivity.this, UlookActivity.class);
                                                    intent2.putExtra("deviceType", 0);
                                                    intent2.putExtra("liveTitle", "我的预约");
                                                    intent2.putExtra("createNewLive", "create");
                                                    intent2.putExtra("liveClass", 0);
                                                    intent2.putExtra("pullToResume", true);
                                                    intent2.putExtra("inComingSubscribe", 1);
                                                    startActivity(intent2);
                                                    finish();
                                                    break;
                                            }
                                        } else if (permission.equals("2") || permission.equals("3")) {
                                            new SweetAlertDialog(ScheduleLiveInfoActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("您当前的身份无法直播")
                                                    .setCancelText("取消")
                                                    .setConfirmText("确定")
                                                    .showCancelButton(true)
                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.cancel();
                                                        }
                                                    })
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.cancel();
                                                            startActivity(new Intent(ScheduleLiveInfoActivity.this, SubmitVIPInfoActivity.class));
                                                            finish();
                                                        }
                                                    })
                                                    .show();
                                        } else if (permission.equals("1") || permission.equals("4")) {
                                            // 主播开播
                                            Intent intent3 = new Intent(ScheduleLiveInfoActivity.this, UlookActivity.class);
                                            // Unlike the "0" path, this intent reuses the existing
                                            // live's id, title and image instead of requesting a
                                            // new one.
                                            intent3.putExtra("liveId", live.getLiveId());//直播间Id
                                            intent3.putExtra("liveTitle", live.getTitle());
                                            intent3.putExtra("liveImg", live.getImg());
                                            intent3.putExtra("pullToResume", true);
                                            intent3.putExtra("inComingSubscribe", 1);
                                            startActivity(intent3);
                                            finish();
                                        }
                                    }
                                })
                                .show();
                    } else {
                        // Only the handler flips `subscribed` and the label, after a success code
                        // arrives, so a failed request leaves both unchanged.
                        if (subscribed) {
                            new Thread(new UnsubscribeThread()).start();
                        } else {
                            new Thread(new SubscribeThread()).start();
                        }
                    }
                } else {
                    showGuestDialog();
                }
                break;
            case R.id.btn_Live_Message:
                if (!userType.equals("3")) {
                    // The input is made focusable before requestFocus, which has no effect on an
                    // unfocusable view. The keyboard that opens then triggers the layout listener
                    // to show the message bar.
                    messageInput.setFocusable(true);
                    messageInput.setFocusableInTouchMode(true);
                    messageInput.requestFocus();
                    messageInput.findFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(messageInput, 0);
                } else {
                    showGuestDialog();
                }
                break;
            case R.id.iv_ScheduleInfo_back:
                finish();
                break;
            case R.id.tv_Schedule_Edit:
                // Hands the whole Live to the edit screen and closes this one.
                Intent intent = new Intent(ScheduleLiveInfoActivity.this, EditMyScheduleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("live", live);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        clickedItemView = (RelativeLayout) view;
        clickedPosition = position;
        criticismId = criticisms.get(position).getCriticism().getCriticismId();
        thumbupState = criticisms.get(position).getCriticism().getThumbupState();
        // A thumbup state of 0 is treated as already liked, so only a toast appears and no request
        // is sent.
        if (thumbupState == 0) {
            Toast.makeText(ScheduleLiveInfoActivity.this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
        } else {
            Animation loveAnimation = AnimationUtils.loadAnimation(this, R.anim.little_love_message_liked);
            clickedItemView.startAnimation(loveAnimation);
            LoveThread loveThread = new LoveThread();
            // The LoveThread is posted on `handler` 200 ms later, so its run happens on the
            // handler's thread after the animation has started.
            handler.removeCallbacks(loveThread);
            handler.postDelayed(loveThread, 200);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is handled. Returning false lets the default editor handling
        // continue.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // `inputMessage` is a field because LeaveMessageThread reads it later on its own
            // thread.
            inputMessage = messageInput.getText().toString().trim();
            if (inputMessage == null || inputMessage.equals("")) {
                Message msg = new Message();
                msg.what = emptyInput;
                handler.sendMessage(msg);
            } else {
                // Non-empty text is posted only while `sendEnabled` is true; otherwise the
                // sensitive-word code is sent instead.
                if (sendEnabled) {
                    new Thread(new LeaveMessageThread()).start();
                } else {
                    Message msg = new Message();
                    msg.what = sensitiveCriticism;
                    handler.sendMessage(msg);
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new GetMessagesThread()).start();
    }

    @Override
    public void initData() {
        userNickName = (String) SharedPreferencesUtils.getParam(ScheduleLiveInfoActivity.this, "userInfo", "nickName", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(ScheduleLiveInfoActivity.this, "userInfo", "photo", "");
        accessToken = (String) SharedPreferencesUtils.getParam(ScheduleLiveInfoActivity.this, "userInfo", "accessToken", "");
        liveTitle = live.getTitle();
        liveImg = live.getImg();
        messageText = messageInput.getText().toString().trim();
        hostId = live.getUserId() + "";//直播房主id
        hostNickName = live.getNickName();//直播房主昵称
        liveIdText = String.valueOf(live.getLiveId());//直播间id
    }

    /**
     * Runs through the handler rather than a new thread. It re-reads the comment at
     * `clickedPosition`: state 1 sends a like, and any other value sends a DELETE to the same URL.
     */
    class LoveThread implements Runnable {
        @Override
        public void run() {
            int thumbupState = criticisms.get(clickedPosition).getCriticism().getThumbupState();
            int criticismId = criticisms.get(clickedPosition).getCriticism().getCriticismId();
            if (thumbupState == 1) {
                //点赞
                postThumbup(ConstantValues.thumbupURL + criticismId);
            } else {
                //取消点赞
                deleteRequest(ConstantValues.thumbupURL + criticismId);
            }
        }
    }

    /**
     * Sends the text saved by onEditorAction to the comment URL.
     */
    class LeaveMessageThread implements Runnable {
        @Override
        public void run() {
            postCriticism(ConstantValues.criticismURL, inputMessage);
        }
    }

    /**
     * Cancels the booking by appending the current `subscribeId` to the unsubscribe URL.
     */
    class UnsubscribeThread implements Runnable {
        @Override
        public void run() {
            deleteRequest(ConstantValues.unsubscribeURL + subscribeId);
        }
    }

    /**
     * Books the live through a form POST to the subscribe URL.
     */
    class SubscribeThread implements Runnable {
        @Override
        public void run() {
            subscribeLive(ConstantValues.subscribeURL);
        }
    }

    /**
     * Fetches comments for this live at criticismURL + "/" + liveId.
     */
    class GetMessagesThread implements Runnable {
        @Override
        public void run() {
            getMsgList(ConstantValues.criticismURL + "/" + live.getLiveId());
        }
    }

    /**
     * GETs a user's profile and parses it into PeopleDetails. Network failure, a non-success
     * status or an empty body sends nothing, so userInfoLoaded never fires for that request.
     */
    public void loadUserDetails(String url) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                Message msg = new Message();
                if (response.isSuccessful()) {
                    String peopleDetailsJsonData = response.body().string();
                    if (peopleDetailsJsonData != null && !peopleDetailsJsonData.equals("")) {
                        System.out.println("peopleDetailsJsonData" + peopleDetailsJsonData);
                        peopleDetails = new Gson().fromJson(peopleDetailsJsonData, PeopleDetails.class);
                        if (peopleDetails != null) {
                            msg.what = userInfoLoaded;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends userId, liveIdText and accessToken as a form. Only a 201 counts as success, and its
     * body is parsed as a Live for the new subscription id. Other statuses send no message at all.
     */
    void subscribeLive(String url) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveId", liveIdText)
                .add("accessToken", accessToken)
                .build();
        final Request request = new Request.Builder().url(url).post(body).build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = subscribeFailure;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 201) {
                    subscribeId = new Gson().fromJson(response.body().string(), Live.class).getSubscibeId();
                    Message msg = new Message();
                    msg.what = subscribeSuccess;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Sends a bodiless DELETE to `url`. Results are reported with the unsubscribe codes whichever
     * URL was given, and failures carry the exception message in `obj`.
     */
    void deleteRequest(String url) {
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                request.body().toString();
                Message msg = new Message();
                msg.what = unsubscribeFailure;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = unsubscribeSuccess;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * On success, `obj` is the parsed ScheduleReply's criticism list, which the handler casts back
     * to a List. Non-success responses send nothing.
     */
    void getMsgList(String url) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = loadCriticismsFailure;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    String msgJsonData = response.body().string();
                    Message msg = new Message();
                    msg.what = loadCriticismsSuccess;
                    msg.obj = new Gson().fromJson(msgJsonData, ScheduleReply.class).getCriticisms();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Posts the comment with the user's stored nickname and photo and a criticismState of "0".
     * Success leads the handler to clear the input, hide the keyboard and reload.
     */
    void postCriticism(String url, String content) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("userNickName", userNickName)
                .add("userPhoto", userPhoto)
                .add("criticismContent", content)
                .add("liveId", live.getLiveId() + "")
                .add("criticismState", "0")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = postCriticismFailure;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = postCriticismSuccess;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Posts a like for the field `criticismId` with thumbupState "0". Both network failure and a
     * non-success status send thumbupFailure.
     */
    void postThumbup(String url) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("criticismId", String.valueOf(criticismId))
                .add("thumbupState", "0")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = thumbupFailure;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = thumbupSuccess;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = thumbupFailure;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Confirming opens LoginActivity without finishing this screen, so returning resumes it and
     * reloads the comments.
     */
    public void showGuestDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("游客限制")
                .setContentText("您现在是游客身份，无法进行此操作")
                .setCancelText("再看看")
                .setConfirmText("去登陆")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(ScheduleLiveInfoActivity.this, LoginActivity.class));
                    }
                })
                .show();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch
     * views that the network callbacks must not.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case postCriticismSuccess:
                    LogUtils.log("发表评论", "成功");
                    messageInput.setText("");
                    Toast.makeText(ScheduleLiveInfoActivity.this, "发表评论成功", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding the keyboard lets the layout listener swap the message bar back for
                    // the function buttons.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    loadMessages();
                    messageInput.setText("");
                    break;
                case postCriticismFailure:
                    LogUtils.log("发表评论", "失败");
                    break;
                case loadCriticismsSuccess:
                    LogUtils.log("获取评论", "成功");
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    // An empty result leaves `criticisms` untouched. For example, three cached
                    // comments followed by a response of zero still shows three.
                    if (((List<ScheduleReply.Criticism>) msg.obj).size() > 0) {
                        emptyImage.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                        emptyText.setText("还没有人来过，赶快在这留个言发个直播吧");
                        criticisms.clear();
                        criticisms.addAll((List<ScheduleReply.Criticism>) msg.obj);
                        messageAdapter.notifyDataSetChanged();
                    }

                    break;
                case loadCriticismsFailure:
                    LogUtils.log("获取评论", "失败");
                    break;
                case thumbupSuccess:
                    LogUtils.log("回复点赞", "成功");
                    // Reloads so the row's new like state comes from the server, then makes the
                    // tapped row clickable again.
                    loadMessages();
                    clickedItemView.setClickable(true);
                    break;
                case thumbupFailure:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case cancelThumbupSuccess:
                    LogUtils.log("取消回复点赞", "成功");
                    loadMessages();
                    clickedItemView.setClickable(true);
                    break;
                case cancelThumbupFailure:
                    LogUtils.log("回复点赞", "失败");
                    break;
                case emptyCriticism:
                    Toast.makeText(ScheduleLiveInfoActivity.this, "评论内容不能为空哦", Toast.LENGTH_SHORT).show();
                    break;
                case subscribeSuccess:
                    //预约成功
                    Toast.makeText(ScheduleLiveInfoActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    //预约成功后，按钮变为取消预约
                    bookButton.setText("取消预约");
                    subscribed = true;
                    break;
                case subscribeFailure:
                    Toast.makeText(ScheduleLiveInfoActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                    break;
                case unsubscribeSuccess:
                    // The label and flag change only after a successful DELETE response.
                    bookButton.setText("预约");
                    subscribed = false;
                    break;
                case userInfoLoaded:
                    LogUtils.log("userInfo", "success");
                    // The host branch forwards the live id twice, under "liveEventId" and
                    // "liveId"; the comment branch adds the tapped reply and a criticismState of
                    // 0.
                    if (openMasterCard) {
                        Intent intent = new Intent(ScheduleLiveInfoActivity.this, UserInfoCardLivingActivity.class);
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
                        Intent intent = new Intent(ScheduleLiveInfoActivity.this, UserInfoCardLivingActivity.class);
                        intent.putExtra("reply", criticisms.get(selectedIndex).getCriticism());
                        intent.putExtra("isFollow", peopleDetails.isFollow());
                        intent.putExtra("isLive", true);
                        intent.putExtra("liveEventId", live.getLiveId());
                        intent.putExtra("user", peopleDetails);
                        intent.putExtra("criticismState", 0);
                        intent.putExtra("liveTitle", live.getTitle());
                        intent.putExtra("liveImg", live.getImg());
                        startActivity(intent);
                        // Undoes the setClickable(false) from the list's item click.
                        messageList.setClickable(true);
                    }

                    break;
                case sensitiveCriticism:
                    Toast.makeText(ScheduleLiveInfoActivity.this, "您的评论含有敏感词汇，评论失败", Toast.LENGTH_SHORT).show();
                    messageInput.setText("");
                    break;
                case emptyInput:
                    Toast.makeText(ScheduleLiveInfoActivity.this, "输入内容才能进行回复哦", Toast.LENGTH_SHORT).show();
                    messageInput.setText("");
                    break;
                case noCriticisms:
                    // The empty-state placeholder appears only when no comments are already
                    // cached.
                    if (criticisms.size() <= 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("还没有人来过，赶快在这留个言发个直播吧");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    void loadMessages() {
        // Starts a fresh GetMessagesThread; each call makes its own request.
        new Thread(new GetMessagesThread()).start();
    }


    void watchMessageInput() {
        // Registers a TextWatcher whose three callbacks do nothing.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
