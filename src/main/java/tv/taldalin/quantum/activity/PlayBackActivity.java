/*
 * Plays back a recorded live stream on an Android screen, with the stream's comment history and
 * live chat shown over the video. Setup reads the signed-in user from shared preferences and the
 * Live passed in the intent, starts the player on the Live's HLS playback URL, fills the comment
 * list from the server and opens an instant-messaging conversation for the stream's chat room.
 * Chat messages reach the list through EventBus in onEvent, and that includes the viewer's own
 * text messages, because sendImMessage posts them locally as well as sending them. Network replies
 * come back on OkHttp callback threads and are handed to the main thread with a Handler before any
 * view is touched. onDestroy flushes pending likes, then releases the timer, player, sensor
 * listener, EventBus registration and injected views.
 */
package tv.taldalin.quantum.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.VideoView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import tv.taldalin.quantum.mediaplayer.DensityUtil;
import tv.taldalin.quantum.mediaplayer.LightnessController;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.DuationLayout;
import tv.taldalin.quantum.view.widget.FavorLayout;
import tv.taldalin.quantum.view.widget.MyCornerDialog;
import tv.taldalin.quantum.view.widget.SharePopupWindow;

/**
 * Acts as its own listener for clicks, list scrolling, the comment field's editor action, player
 * events and the comment adapter's avatar callback, so each handler below is wired by passing
 * this.
 */
public class PlayBackActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener , CommentAdapter.Callback {

    /**
     * Host's user id, kept as a string so it can be compared with userId and sent as a form field.
     * initData builds it from live.getUserId().
     */
    String hostUserId;
    private String photoUrl;
    private String nickName;
    /**
     * Signed-in user's id from shared preferences, with an empty default. Several paths pass it to
     * Integer.parseInt, so they need a numeric id.
     */
    String userId;
    private String accessToken;
    /**
     * User type from shared preferences. The value "3" is treated as a tourist: it blocks
     * commenting and tipping and stops join messages in sendImMessage.
     */
    private String userType;
    private String shareUrl;

    /**
     * Chat room id taken from the Live. It is given to the comment adapter and used to look up the
     * instant-messaging conversation.
     */
    private String chatRoomId;
    String logTag = "PlayBackActivity";
    private AVIMClient imClient;

    /**
     * Stays null until openImClient finds and joins the conversation. While it is null,
     * sendImMessage returns early and onEvent ignores every event.
     */
    AVIMConversation imConversation;
    /**
     * Written from an OkHttp callback thread in initData and read on the main thread by the
     * host-card and tip handlers, so those handlers can see null until the reply has arrived.
     */
    PeopleDetails hostDetails;
    @InjectView(R.id.horizontalMenu)
    RelativeLayout sideMenuLayout;
    @InjectView(R.id.control_bar)
    RelativeLayout controlBar;
    @InjectView(R.id.master_logo)
    CircleImageView avatarView;
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.start_image_view)
    ImageView coverImage;

    @InjectView(R.id.audience_count)
    TextView audienceView;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.like_count)
    TextView likeView;
    @InjectView(R.id.control_bar_top)
    LinearLayout topBar;
    @InjectView(R.id.control_bar_bottom)
    LinearLayout bottomBar;
    @InjectView(R.id.liveDrinkWaterPage)
    RelativeLayout giftPanel;
    @InjectView(R.id.liveMorePage)
    RelativeLayout morePanel;
    @InjectView(R.id.live_bottom_menu_message)
    ImageView commentToggle;
    @InjectView(R.id.live_bottom_menu_rocket)
    ImageView danmakuToggle;

    @InjectView(R.id.inputTextPage)
    RelativeLayout inputPanel;
    @InjectView(R.id.refresh_comment_button)
    ImageView refreshButton;
    @InjectView(R.id.share)
    ImageView shareIcon;
    @InjectView(R.id.live_bottom_menu_heart)
    ImageView loveIcon;
    @InjectView(R.id.input_bg)
    RelativeLayout inputContainer;
    @InjectView(R.id.bottom_input_text_page_edit)
    EditText commentInput;

    @InjectView(R.id.favor_layout)
    FavorLayout favorLayout;

    String pendingComment = "";
    @InjectView(R.id.msg_list)
    ListView commentList;

    @InjectView(R.id.durationLayout)
    DuationLayout durationLayout;

    @InjectView(R.id.pause_play)
    ImageView playPauseButton;
    @InjectView(R.id.progress)
    SeekBar progressBar;
    @InjectView(R.id.current_position)
    TextView positionView;
    @InjectView(R.id.total_duration)
    TextView durationView;


    CommentAdapter commentAdapter;
    /**
     * The list the adapter shows. fetchCommentPage replaces this reference with the server's list
     * on a full load and prepends to it for an older page, passing it to the adapter each time so
     * both keep the same list.
     */
    List<VideoCommits.Comments> comments = new ArrayList<>();
    /**
     * likeCount is the like total shown, starting from the Live's value. audienceCount starts from
     * the Live's audience figure and rises by one for each join message.
     */
    int likeCount, audienceCount;
    /** Likes this viewer tapped here; the like batches count these. */
    int loveTaps;

    /**
     * Kept as a string because it goes straight into the form body built by postLoveCount.
     * onDestroy treats "0" as nothing pending.
     */
    private String pendingLoveCount = "0";
    /**
     * True while an older comment page is being fetched. CommentPageThread picks the paged URL from
     * it, and fetchCommentPage merges instead of replacing while it is set.
     */
    boolean loadingMore;

    int retryCount = 0;
    final List<Drawable> drawables = new ArrayList<>();
    private boolean firstPrepare = true;
    /**
     * Fires every second on its own thread. Each tick only posts work to handler, so the view
     * updates still run on the main thread.
     */
    private Timer progressTimer;
    /**
     * Set by onCompletion once playback reaches the end.
     */
    private boolean completed = false;




    /**
     * Creation time of the oldest comment held. It is sent as the time parameter when an older
     * page is requested.
     */
    long lastCommentTime;
    @InjectView(R.id.video_container)
    RelativeLayout videoContainer;

    /**
     * Saved in onStop from the player's state, so onResume restarts playback only if it was
     * running. It starts as true so that the first resume starts playback.
     */
    boolean isPlaying = true;
    boolean isPortrait = true;

    AnimationSet fadeAnimation = new AnimationSet(true);
    @InjectView(R.id.video_view)
    VideoView videoView;
    Live live;
    private String rtmpPlayUrl;
    int liveId;
    private int brightness;
    private boolean isLiked;

    /**
     * The handler is created during field initialisation on the main thread, so every message
     * below runs there and may touch views. This file sends codes 5 (hide the control bar), 8
     * (close the side menu and input panel after sending) and 11 (empty-comment hint). The handler
     * is also handed to SharePopupWindow.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the input panel with the love icon and the bar container, but leaves the
                // text field hidden.
                case 2:
                    inputPanel.setVisibility(View.VISIBLE);
                    loveIcon.setVisibility(View.VISIBLE);
                    commentInput.setVisibility(View.GONE);
                    inputContainer.setVisibility(View.VISIBLE);
                    break;
                // Hides the control bar only once. The flag check keeps a repeated code 5 from
                // toggling the bar back into view.
                case 5:
                    if (controlsVisible) {
                        toggleView(controlBar);
                        controlsVisible = false;
                    }
                    break;
                // Adds a floating heart unless the newest comment is of type 3, a tip entry. It
                // reads the last element, so the list must hold at least one comment when this
                // code arrives.
                case 7:
                    if (comments.get(comments.size() - 1).getType() != 3) {
                        favorLayout.addFavor();
                    }
                    break;
                case 8:
                    sideMenuLayout.setVisibility(View.GONE);
                    inputPanel.setVisibility(View.GONE);
                    break;
                // Sent by onEditorAction after a comment has been submitted.
                case 9:
                    commentInput.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    commentInput.setVisibility(View.GONE);
                    controlBar.setVisibility(View.GONE);
                    break;
                // Replaces the field's hint with a request for at least one character when a blank
                // comment is submitted.
                case 11:
                    commentInput.setHint("最少输入一个字！！");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Tracks the control bar for toggleView and handler code 5. controlsShown is a separate flag
     * used by the slideIn/slideOut path.
     */
    boolean controlsVisible = true;
    private VideoView playerView;
    private ImageView guideImage;
    /**
     * Whether the first-time guide still needs to be shown. It is read from shared preferences
     * with true as the default.
     */
    private boolean isFirstBack;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private Runnable reconnectTask;
    private OrientationSensorListener orientationListener;

    /**
     * Formats milliseconds with an hour field in front of mm:ss. The hour is whole hours, padded
     * to two digits below ten: 3725000 ms gives 3725000 / 3600000 = 1, shown as "01", while
     * 36000000 ms gives "10" with no padding. Minutes and seconds come from formatting the same
     * value as a Date with an mm:ss pattern in the default time zone.
     */
    public static String formatDuration(long time) {
        String hour;
        hour = (time / 3600000) > 9 ? (time / 3600000) + "" : "0" + (time / 3600000);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Date date = new Date(time);
        String s = formatter.format(date);
        return hour+":"+s;
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    // horizontal drag on the video seeks backwards or forwards
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Only the press and release points count: ACTION_DOWN records the start, ACTION_UP
        // measures the horizontal travel, and moves in between are ignored. A drag shorter than
        // seekOffsetPx in either direction does nothing. Returning true consumes every event, so
        // the view's own click handling never sees these touches.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    touchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A positive distance is a drag to the right and fast-forwards. A negative
                    // distance is a drag to the left and rewinds by its absolute value.
                    float distance = event.getX() - touchStartX;
                    if (distance > seekOffsetPx) {
                        fastForwardBy(distance);
                    } else if (distance < -seekOffsetPx) {
                        rewindBy(-distance);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Brings a view back over one second. It slides in from 153 dp left of its place while
     * spinning two full turns and fading up from 0.2 alpha. At the end it sets full alpha and
     * shows loveIcon, danmakuToggle and commentToggle again; the share icon, gift panel and
     * comment list that slideOut hid stay hidden.
     */
    private void slideIn(final View view) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 720);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -dpToPx(153), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.2f, 1);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final Object value = animation.getAnimatedValue();
                if (value instanceof Float) {
                    view.setAlpha((Float) value / 100f);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setAlpha(1);
                loveIcon.setVisibility(View.VISIBLE);
                danmakuToggle.setVisibility(View.VISIBLE);
                commentToggle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());

        // The three animators run together. The set's 1000 ms duration applies to each of them,
        // overriding their own durations.
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animator, rotate, alpha);
        animatorSet.setTarget(view);
        animatorSet.start();
    }

    /**
     * Wraps a message and its conversation in an ImTypeMessageEvent and posts it on the default
     * EventBus, where onEvent picks it up. sendImMessage uses this so the viewer's own text
     * appears in the list without a round trip through the chat service.
     */
    private void postImEvent(AVIMTypedMessage message, AVIMConversation imConversation) {
        ImTypeMessageEvent event = new ImTypeMessageEvent();
        event.message = message;
        event.conversation = imConversation;
        EventBus.getDefault().post(event);
    }


    /**
     * Below one hour (3600000 ms) only mm:ss is shown. From one hour on, formatDuration adds the
     * hour field, so the label grows from five to eight characters once the value reaches an hour.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        if (time >= 1 * 60 * 60 * 1000) {
            return formatDuration(time);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Touch-down point of the current drag, read again when the finger is released.
     */
    float touchStartX;
    float touchStartY;
    /**
     * Minimum horizontal drag in pixels before a seek happens. It is set to 18 dp in
     * initViews.
     */
    int seekOffsetPx;
    /**
     * Screen height in pixels from DensityUtil. The seek helpers divide the horizontal drag by
     * this value to get the fraction of the video to skip.
     */
    float screenHeight;
    private float screenWidth;
    int touchStartVolume;
    int screenMargin;


    /**
     * Moves playback back by a share of the whole video equal to distance / screenHeight. For a
     * 600000 ms video on a 1920 px tall screen, a 480 px drag is 0.25 of it, so 150000 ms back.
     * The seek bar is set as a percentage and the position label is updated at once, without
     * waiting for the progress timer's next tick.
     */
    private void rewindBy(float distance) {
        int currentTime = (int) videoView.getCurrentPosition();
        int nextTime = currentTime - (int) ((distance / screenHeight) * videoView.getDuration());
        videoView.seekTo(nextTime);
        progressBar.setProgress((int) ((nextTime * 100) / videoView.getDuration()));
        positionView.setText(formatTime(nextTime));
    }

    /**
     * Hides the bottom toggles, gift panel and comment list at once, then animates the view out:
     * it slides 153 dp to the left while spinning two turns backwards and fading to 0.2, and it is
     * set to GONE when the slide ends. The view is made visible first so the animation shows even
     * if the view started hidden.
     */
    private void slideOut(final View view) {

        shareIcon.setVisibility(View.GONE);
        loveIcon.setVisibility(View.GONE);
        danmakuToggle.setVisibility(View.GONE);
        commentToggle.setVisibility(View.GONE);
        giftPanel.setVisibility(View.GONE);
        commentList.setVisibility(View.GONE);
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0, -720);
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0.2f);
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -dpToPx(153));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final Object value = animation.getAnimatedValue();
                if (value instanceof Float) {
                    view.setAlpha((Float) value / 100f);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());

        animatorSet.setDuration(1000);
        animatorSet.playTogether(animator, rotate, alpha);
        animatorSet.setTarget(view);
        animatorSet.start();
    }

    /**
     * Uses the same scaling as rewindBy, forwards. With a 600000 ms video at 100000 ms, a 960 px
     * drag on a 1920 px tall screen adds 300000 ms, so the new position is 400000 and the bar
     * shows 400000 * 100 / 600000 = 66.
     */
    private void fastForwardBy(float distance) {
        int currentTime = (int) videoView.getCurrentPosition();
        int nextTime = currentTime + (int) ((distance / screenHeight) * videoView.getDuration());
        videoView.seekTo(nextTime);
        progressBar.setProgress((int) ((nextTime * 100) / videoView.getDuration()));
        positionView.setText(formatTime(nextTime));
    }

    /**
     * Hides a visible view with the slide_down animation and sets it to GONE when that animation
     * ends. A hidden view is shown with slide_up, and hideControlsTask is scheduled five seconds
     * later, with any earlier schedule removed first so only one hide is pending. A null view is
     * ignored.
     */
    private void toggleView(final View view) {
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                view.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        controlsVisible = false;
                    }
                });
                view.startAnimation(animation);
            } else {
                view.setVisibility(View.VISIBLE);
                view.clearAnimation();
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 5000);
            }
        }
    }


    /**
     * Tracks whether control_bar is in its shown position, so the click handler can alternate
     * slideOut and slideIn.
     */
    private boolean controlsShown = true;

    /**
     * Drops any queued code 5 before sending a fresh one, so several schedules cannot hide and
     * then show the bar in turn.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            handler.removeMessages(5);
            Message message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        }
    };

    /**
     * Joins imConversation, which openImClient must already have set. The result is only logged,
     * and a failed join is not retried.
     */
    final void joinConversation() {
        imConversation.join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    Log.v(logTag, "join succeeded.");
                } else {
                    Log.v(logTag, "join failed, " + e.getMessage());
                }
            }
        });

    }

    /**
     * Chains four asynchronous steps, each started from the previous one's success callback: open
     * the client for userId, fetch the conversation's info, query for the conversation whose
     * objectId is chatRoomId, and join it. The conversation is kept only when the query returns
     * exactly one match. An error at any step ends the chain with nothing logged, leaving
     * imConversation null.
     */
    private void openImClient(final String chatRoomId) {

        AVIMClient client = AVIMClient.getInstance(userId);
        imClient = AVIMClient.getInstance(userId);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    imClient.getConversation(chatRoomId).fetchInfoInBackground(new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            if (e == null) {
                                Log.v(logTag, "fetchInfoInBackground succeeded.");

                                AVIMConversationQuery query = imClient.getQuery();
                                query.whereEqualTo("objectId", chatRoomId);
                                query.findInBackground(new AVIMConversationQueryCallback() {
                                    @Override
                                    public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                                        if (e == null) {
                                            if (avimConversations.size() == 1) {

                                                imConversation = avimConversations.get(0);
                                                joinConversation();
                                            }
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
     * Must run before the first CommentPageThread, because the fetch callback writes into
     * commentAdapter.
     */
    private void setupCommentList() {


        // The adapter receives the same list object as this activity, and this activity as its
        // avatar callback.
        commentAdapter = new CommentAdapter(this, chatRoomId,
                comments, this);
        commentList.setAdapter(commentAdapter);
        commentAdapter.refresh();

        // Scroll events drive older-page loading in onScrollStateChanged.
        commentList.setOnScrollListener(this);
    }


    /**
     * Configures the player through AVOptions and starts it at once. Preparation, errors,
     * completion and info events come back to this activity's listener methods. The options set
     * get-av-frame-timeout to 5000, mediacodec to 0, the nobuffer flag and rtmp_buffer to 1000.
     */
    private void setupPlayer(String playUrl) {

        AVOptions options = new AVOptions();

        options.setInteger("get-av-frame-timeout", 5000);

        options.setInteger("mediacodec", 0);

        options.setString("fflags", "nobuffer"); // no buffer for stream
        options.setInteger("rtmp_buffer", 1000);
        videoView.setAVOptions(options);
        videoView.setVideoPath(playUrl);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.requestFocus();
        // start is called right after the path is set. When preparation finishes, onPrepared fills
        // in the duration and starts the progress timer.
        videoView.start();
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel by adding 0.5 before
     * truncating. 153 dp at density 2.0 gives 306.5, so 306. At density 1.5 it gives 229.5 + 0.5 =
     * 230.
     */
    protected int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets the layout, registers the activity with the application, keeps the screen on while the
     * screen is shown, injects the annotated views and registers with EventBus. onDestroy undoes
     * the EventBus registration and the injection, and initData reads injected views, so this must
     * run before initData.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_play_back);

        MyAapplication.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Called by CommentAdapter with the tapped avatar view and its row. The view and user id go
     * into fields because UserInfoThread and fetchUserInfo read them later. Tapping one's own
     * avatar does nothing.
     */
    @Override
    public void onCommentAvatarClick(View avatarImage, int position) {
        selectedAvatar = (ImageView)avatarImage;
         selectedUserId = comments.get(position).getUserId();
        if (Integer.parseInt(userId) != selectedUserId) {

            new Thread(new UserInfoThread()).start();
        }
    }  class UserInfoThread implements Runnable {
        /**
         * Runs the user-info request for selectedUserId on a new thread.
         */
        @Override
        public void run() {
            fetchUserInfo(ApiUrl.URL_USER_INFO + selectedUserId + "&userId=" + userId + "&accessToken=" + accessToken);
        }
    }

    /**
     * Asks the live-status endpoint about the host. fetchLiveStatus closes the screen through a
     * dialog if the server answers with code 0.
     */
    class LiveThread implements Runnable {

        @Override
        public void run() {
            fetchLiveStatus(ApiUrl.URI_LIVE + "?userId=" + hostUserId + "&accessToken=" + accessToken);
        }
    }

    /**
     * Posts a follow request from userId to hostUserId. The reply's result field updates
     * selectedPerson on the main thread: 0 marks not following, 1 marks following, and -1 or any
     * other value changes nothing. A failed request is ignored.
     */
    void postFollowRequest(String URL) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("toUserId", hostUserId)
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = JSON.parseObject(response.body().string()).getIntValue("result");
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 0:
                                selectedPerson.setIsFollow(false);
                                break;
                            case 1:
                                selectedPerson.setIsFollow(true);
                                break;
                            case -1:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a text message whose attributes carry the sender's id, nickname, photo and the type,
     * then sends it to the chat room. Type 0 is a comment and is also posted locally through
     * postImEvent. Type 1 is a like batch carrying count, type 3 is a tip carrying donation, and
     * type 4 is a join notice, which tourists (userType "3") do not send. The send result is only
     * logged.
     */
    public void sendImMessage(String content, int type, float donation, int count) {
        // Until the chat is joined there is no conversation to send to.
        if (imConversation == null) {
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<String, Object>();
        // Stored as an Integer because onEvent casts the userId attribute back to Integer.
        attrs.put("userId", Integer.valueOf(userId));
        attrs.put("userNickname", userNickname);
        attrs.put("userPhoto", userPhoto);
        attrs.put("type",type);

        switch (type) {
            case 0:
                message.setAttrs(attrs);
                message.setText(content);
                postImEvent(message, imConversation);
                break;
            case 1:
                attrs.put("count", count);
                message.setAttrs(attrs);
                message.setText(content);
                break;
            case 3:
                attrs.put("donation", donation);
                message.setAttrs(attrs);
                message.setText(content);
                break;
            case 4:
                if (!userType.equals("3")) {
                    message.setAttrs(attrs);
                    message.setText(content);
                } else {
                    return;
                }
                break;
            default:
                break;
        }

        imConversation.sendMessage(message, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    Log.v(logTag, "send succeeded.");
                } else {
                    Log.v(logTag, "send failed." + e.getMessage());
                }
            }
        });
    }

    /**
     * Reads the reply's code field on the callback thread and acts on the main thread. Code 1
     * changes nothing; code 0 shows an error dialog whose confirm button closes this screen.
     */
    public void fetchLiveStatus(String URL) {
        OkHttpUtil.enqueue(new Request.Builder().url(URL).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }
            @Override
            public void onResponse(Response response) throws IOException {
                final int code = JSON.parseObject(response.body().string()).getInteger("code");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 1:
                                break;
                            case 0:

                                new SweetAlertDialog(PlayBackActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("主播已经离开")
                                        .setContentText("10分钟后还没有回来，主播可能已经停止直播。你已经停止观看视频。")
                                        .showCancelButton(false)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog dialog) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        }).show();
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * Stores a comment for this live on the server as a form post. The reply body is only logged
     * and failures are ignored. Callers that also want the chat to show the comment send it
     * separately through sendImMessage.
     */
    void postLiveComment(String URL, String content) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveId", String.valueOf(liveId))
                .add("content", content)
                .add("accessToken", accessToken).build();
        Request request = new Request.Builder().url(URL).post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Log.v(logTag, "error:" + response.body().string());
            }
        });
    }


    /**
     * Looks up the views that ButterKnife does not inject, registers the accelerometer listener
     * and reads the screen size, seek threshold and current brightness. It then shows or hides the
     * first-time guide. onDestroy unregisters the sensor listener registered here.
     */
    @Override
    public void initViews() {

        playerView = (VideoView) findViewById(R.id.player_view);
        guideImage = (ImageView) findViewById(R.id.live_guide_back);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationSensorListener();
        sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        screenHeight = DensityUtil.getScreenHeight(this);
        screenWidth = DensityUtil.getScreenWidth(this);
        seekOffsetPx = DensityUtil.dip2px(this, 18.0f);
        brightness = LightnessController.getLightness(this);


        playPauseButton.setOnClickListener(this);
        findViewById(R.id.replay2);
        progressBar.setOnSeekBarChangeListener(seekListener);


        // The guide stays until the viewer taps it or the comment button. Both of those clear
        // isFirstBack, so the guide is not shown again.
        isFirstBack = (boolean) SharedPreferencesUtils.getParam(this, "userInfo", "isFirstBack", true);

        if (isFirstBack) {
            guideImage.setVisibility(View.VISIBLE);
            Picasso.with(this).load(R.drawable.vod_guide).into(guideImage);
        } else {
            guideImage.setVisibility(View.GONE);
        }

        // The listener removes itself on the first layout pass, so it runs only once.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

    }

    /**
     * Posts pendingLoveCount as the like count for this live. The field is read when the body is
     * built on the running thread, not when the tap happened. The reply and any failure are
     * ignored.
     */
    void postLoveCount(String URI) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveId", String.valueOf(liveId))
                .add("accessToken", accessToken)
                .add("count", pendingLoveCount)
                .build();

        Request request = new Request.Builder()
                .url(URI)
                .post(body)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
            }
        });
    }

    /**
     * Routes clicks on these views to onClick and the comment field's editor action to
     * onEditorAction.
     */
    @Override
    public void initListeners() {
        commentToggle.setOnClickListener(this);
        danmakuToggle.setOnClickListener(this);
        loveIcon.setOnClickListener(this);
        inputPanel.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentInput.setOnEditorActionListener(this);
        avatarView.setOnClickListener(this);
        guideImage.setOnClickListener(this);
        findViewById(R.id.live_bottom_menu_money).setOnClickListener(this);

    }
    /**
     * Requests the playback info JSON and only logs its code field; nothing else reads the reply.
     */
    void fetchPlayBackInfo(String URL) {
        OkHttpUtil.enqueue(new Request.Builder().url(URL).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final int code = JSON.parseObject(response.body().string()).getInteger("code");
                Log.v(logTag, "urihls" + code);
            }
        });
    }

    /**
     * Loads the signed-in user from shared preferences, then takes the Live passed as the "Living"
     * extra and fills the title, counts and host avatar from it. setupCommentList creates the
     * adapter before CommentPageThread is started, because the page callback writes into the
     * adapter. The IM client and the host-details request then run side by side.
     */
    @Override
    public void initData() {
        userType = (String) SharedPreferencesUtils.getParam(this, "userInfo", "type", "");
        userPhoto = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        userNickname = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");

        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and the next line
        // dereferences the result, so every caller must pass "Living".
        live = (Live) intent.getSerializableExtra("Living");
        liveId = live.getLiveId();
        chatRoomId = live.getLchatroomId();

        rtmpPlayUrl = live.getRtmpPlayUrl();
        hostUserId = "" + live.getUserId();

        nickName = live.getNickName();
        audienceCount = live.getAudience() ;
        likeCount = live.getLikes();
        likeView.setText(String.valueOf(likeCount));
        // The label shows one more than the server's audience figure, while audienceCount itself
        // keeps the server value (and the joins since).
        audienceView.setText(String.valueOf(audienceCount + 1));
        String hlsPlayBackUrl = live.getHlsPlayBackUrl();
        photoUrl = live.getPhoto();
        String strTitle = live.getTitle();
        shareUrl = live.getShareUrl();
        titleView.setText(strTitle);
        isLiked = (boolean) SharedPreferencesUtils.getParam(this, "userInfo", "" + liveId, false);
        // The avatar is loaded only when the Live has a non-empty photo URL. It is resized to 60
        // by 60, with the default banner shown while loading and on error.
        if (photoUrl != null && !photoUrl.equals("")) {
            Picasso.with(this).load(photoUrl)
                    .placeholder(R.drawable.default_channel_banner)
                    .error(R.drawable.default_channel_banner)
                    .resize(60, 60)
                    .into(avatarView);
        }
        setupPlayer(hlsPlayBackUrl);
        setupCommentList();
        new Thread(new CommentPageThread()).start();

        openImClient(chatRoomId);
        // The host's details, which the host card and the tip screen take.
        OkHttpUtil.enqueue(new Request.Builder().url(ApiUrl.URL_USER_INFO + hostUserId + "&userId=" + userId + "&accessToken=" + accessToken).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                hostDetails = JSON.parseObject(response.body().string(), PeopleDetails.class);
            }
        });

    }
    /**
     * Builds the JSON address from the Live's HLS playback path plus ".json" and runs
     * fetchPlayBackInfo. onResume starts this thread each time.
     */
    class PlayBackInfoThread implements Runnable {
        @Override
        public void run() {


        fetchPlayBackInfo("http://cdn.example/" + live.getHlsPlayBackPath() + ".json");
        }
    }

    /**
     * Loads one page of comments and applies it on the main thread, but only when the reply's
     * result flag is true. Without loadingMore, the page replaces the list and the list scrolls to
     * the newest comment. With loadingMore, the page is merged as an older page. While that page
     * is not empty, the next older request is started from the new oldest time, so pages keep
     * loading until the server returns an empty one.
     */
    public void fetchCommentPage(String URL) {
        OkHttpUtil.enqueue(new Request.Builder().url(URL).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here on the callback thread, because an OkHttp response body
                // can be read only once.
                final String jsonString = response.body().string();
                Log.v(logTag, jsonString);
                if (JSONObject.parseObject(jsonString).getBooleanValue("result")) {
                    final VideoCommits messageCommits = JSON.parseObject(jsonString, VideoCommits.class);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A page that comes after the screen has closed finds its views reset
                            // by onDestroy, and is dropped.
                            if (commentList == null) {
                                return;
                            }
                            if (!loadingMore) {
                                comments.clear();
                                comments = messageCommits.getComments();
                                commentAdapter.setComments(comments);
                                commentAdapter.refresh();
                                commentList.setSelection(comments.size() - 1);
                            } else {
                                loadingMore = false;
                                List<String> strings = new ArrayList<>();
                                List<Integer> userIds = new ArrayList<>();
                                // Older page: it goes in front of the comments shown; the adapter's
                                // cached photo URLs and user ids are kept and handed to restList.
                                List<VideoCommits.Comments> olderPage = messageCommits.getComments();
                                comments.addAll(0, olderPage);
                                strings.addAll(commentAdapter.getListUrl());
                                userIds.addAll(commentAdapter.getListUserIds());
                                commentAdapter.setComments(comments);
                                commentAdapter.restList(comments, strings,userIds);

                                // For example, with 20 comments shown and a 20-item older page,
                                // the list holds 40, and lastCommentTime becomes the created time
                                // of element 0 of the merged list, which the next request sends as
                                // time.
                                if (!olderPage.isEmpty()) {
                                    commentList.setSelection(comments.size() + 7);
                                    loadingMore = true;
                                    lastCommentTime = comments.get(0).getCreated();
                                    new Thread(new CommentPageThread()).start();
                                } else {
                                    commentList.setSelection(comments.size() + 7);
                                    loadingMore = false;
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Warns a tourist that the action is not allowed. Both buttons only close the dialog.
     */
    public void showTouristLimitDialog() {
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
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Loads a commenter's details and opens their info card with those details and a snapshot of
     * the tapped avatar. selectedAvatar is read when the reply arrives, so it holds whichever
     * avatar onCommentAvatarClick stored last.
     */
    void fetchUserInfo(String URI) {

        OkHttpUtil.enqueue(new Request.Builder().url(URI).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            // The body is read on this callback thread and parsed inside the main-thread
            // runnable. The commenter's avatar is passed to the info card as PNG bytes; PNG is
            // lossless, so the quality value of 10 has no effect.
            @Override
            public void onResponse(final Response response) throws IOException {
                final String info = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("tag------", info);
                        selectedPerson = JSON.parseObject(info, PeopleDetails.class);
                        Intent goInfo = new Intent(PlayBackActivity.this, UserInfoCardLivingActivity.class);
                        goInfo.putExtra("user", selectedPerson);
                        goInfo.putExtra("isLive", false);
                        goInfo.putExtra("criticismState", 0);
                        // buildDrawingCache renders the avatar as it is currently drawn into a
                        // bitmap, which getDrawingCache then returns.
                        selectedAvatar.buildDrawingCache();
                        Bitmap bitmap = selectedAvatar.getDrawingCache();

                        ByteArrayOutputStream os = new ByteArrayOutputStream(256);
                        assert bitmap != null;
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, os);
                        goInfo.putExtra("bitmap", os.toByteArray());
                        startActivity(goInfo);

                    }
                });
            }
        });
    }
    public ListView getListView() {
        return commentList;
    }

    /**
     * Posts the pending like count to the like endpoint on a new thread.
     */
    class LovePostThread implements Runnable {
        @Override
        public void run() {
            postLoveCount(ApiUrl.URL_POST_LOVE);
        }
    }

    /**
     * Sends the follow request for the host. The reply updates selectedPerson.
     */
    class FollowThread implements Runnable {
        @Override
        public void run() {
            postFollowRequest(ApiUrl.URL_FOLLOW);
        }
    }
    /**
     * Carries comment text, set with setContent before the thread starts, and posts it to the
     * server.
     */
    class PostCommentThread implements Runnable {

        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            postLiveComment(ApiUrl.URL_POST_COMMENT, content);
        }
    }

    /**
     * Chooses the request from loadingMore: without it, the latest page for this live; with it,
     * the page for the time in lastCommentTime. The flag and the time must be set before the
     * thread starts, as onScrollStateChanged and fetchCommentPage do.
     */
    class CommentPageThread implements Runnable {
        @Override
        public void run() {
            if (!loadingMore) {
                fetchCommentPage(ApiUrl.URL_GET_COMMENT+"?liveId="+liveId+"&userId="+userId+"&accessToken="+accessToken);
            } else {
                fetchCommentPage(ApiUrl.URL_GET_COMMENT+"?liveId="+liveId+"&time=" + lastCommentTime+"&userId="+userId+"&accessToken="+accessToken);
            }
        }
    }

    class OrientationSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }




    private String userPhoto;
    private String userNickname;
    /**
     * Id and view of the commenter whose avatar was tapped last. The user-info request and its
     * callback read both.
     */
    int selectedUserId;
    /**
     * Details of that commenter, filled by fetchUserInfo and updated by postFollowRequest.
     */
    PeopleDetails selectedPerson;
    private ImageView selectedAvatar;

    /**
     * Switches on resultCode, not requestCode. A result of 15 carries a comment under "content",
     * which is sent to the chat and posted to the server just as onEditorAction does. Other
     * results are dropped without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {

            case 15:
                String content = data.getStringExtra("content");
                sendImMessage(content, 0, 0, 0);
                PostCommentThread thread = new PostCommentThread();
                thread.setContent(content);
                new Thread(thread).start();
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }



    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }


    /**
     * Dispatches on the clicked view's id. Tourists (userType "3") get a warning instead of the
     * tip screen or the comment field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("真的要离开?")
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
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .show();
                break;
            case R.id.master_logo:
                int hostId = live.getUserId();
                // The card waits for the host's details, which initData requests.
                if (Integer.parseInt(userId) != hostId && hostDetails != null) {
                    // The extras give the card the host's details and follow state, plus this
                    // live's id, title, image and chat room.
                    Intent mIntent = new Intent(PlayBackActivity.this, UserInfoCardLivingActivity.class);
                    mIntent.putExtra("isFollow", hostDetails.isFollow());
                    mIntent.putExtra("isLive", true);
                    mIntent.putExtra("user", hostDetails);
                    mIntent.putExtra("liveEventId", live.getLiveId());
                    mIntent.putExtra("criticismState", 0);
                    mIntent.putExtra("liveTitle",live.getTitle());
                    mIntent.putExtra("liveImg",live.getImg());
                    mIntent.putExtra("chatRoom",live.getLchatroomId());
                    startActivity(mIntent);
                }
                break;
            // Toggles by the player's own state and swaps the button icon to the action the next
            // tap would take.
            case R.id.pause_play:

                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.ic_play_playback);
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.ic_pause_playback);
                }
                break;

            case R.id.live_bottom_menu_heart:
                // Batches are counted on this viewer's taps (loveTaps), not on the total likeCount.
                // For example, the 5th tap sends a chat message with count 5 and the 10th posts 10
                // to the server. Any other tap leaves loveTaps % 10 pending for onDestroy.
                likeCount++;
                loveTaps++;
                likeView.setText(String.valueOf(likeCount));
                favorLayout.addFavor();

                // A 5-tap batch goes to the chat room as a type 1 message with count 5. Between
                // batches, pendingLoveCount is first set to loveTaps % 5, and the ten-tap block
                // just below then overwrites it. With 7 taps, the first block sets "2" and the
                // second sets "7".
                if (loveTaps >= 5 && loveTaps % 5 == 0) {
                    int updateCount = 5;
                    sendImMessage("sendLove", 1, 0, updateCount);
                } else if (loveTaps % 5 != 0) {
                    pendingLoveCount = String.valueOf(loveTaps % 5);
                }

                if (loveTaps >= 10 && loveTaps % 10 == 0) {
                    pendingLoveCount = "10";
                    new Thread(new LovePostThread()).start();
                } else if (loveTaps % 10 != 0) {
                    pendingLoveCount = String.valueOf(loveTaps % 10);
                }
                break;

            // Tips are counted in analytics first. They are then refused for tourists and on the
            // viewer's own stream; otherwise the tip screen receives the Live and hostDetails.
            case R.id.live_bottom_menu_money:
                MobclickAgent.onEvent(this, "pay_money_event");
                if (userType.equals("3")) {
                    showTouristLimitDialog();
                } else if (hostUserId.equals(userId)) {
                    Toast.makeText(this, "不能给自己打赏哦！", Toast.LENGTH_LONG).show();
                } else {
                    Intent finIntent = new Intent(this, LiveFinAudience.class);
                    finIntent.putExtra("live", live);
                    finIntent.putExtra("person", hostDetails);
                    finIntent.putExtra("isFinish", false);
                    startActivity(finIntent);
                }
                break;

            case R.id.live_guide_back:
                guideImage.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(this, "userInfo", "isFirstBack", false);
                break;
            // Alternates slideOut and slideIn on each click, with controlsShown recording which
            // comes next.
            case R.id.control_bar:
                if (controlsShown) {
                    slideOut(v);
                    controlsShown = false;
                } else {
                    slideIn(v);
                    controlsShown = true;
                }
                break;

            // Comment button: a signed-in user gets the text field and the keyboard in place of
            // the bar container, and a tourist gets the same warning that showTouristLimitDialog
            // shows. In both cases the first-time guide is dismissed for good.
            case R.id.live_bottom_menu_message:
                if (!userType.equals("3")) {
                    Log.e(logTag, "发送");
                    inputContainer.setVisibility(View.GONE);
                    commentInput.setVisibility(View.VISIBLE);
                    // The field is made focusable and focused before the keyboard is requested,
                    // because showSoftInput needs a focused view.
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                    commentInput.findFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                    Log.v(logTag, "");
                } else {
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
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();


                }
                guideImage.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(this, "userInfo", "isFirstBack", false);
                break;
            // The share popup receives the handler and the Live, and is shown at the bottom centre
            // relative to a view inflated from live_mine.
            case R.id.share:
                SharePopupWindow sharePopup = new SharePopupWindow(PlayBackActivity.this, handler, live);
                sharePopup.initView();
                sharePopup.showAtLocation(getLayoutInflater().inflate(
                        R.layout.live_mine, null),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            // Checks whether the host is still live.
            case R.id.phone:
                LiveThread liveThread = new LiveThread();
                new Thread(liveThread).start();
                break;
            // Follows the host.
            case R.id.replay:
                new Thread(new FollowThread()).start();
                break;
            // Opens a small edit dialog. Its confirm button posts the trimmed text to the server
            // only, without the chat message that the editor path also sends. Its cancel button
            // just closes the dialog.
            case R.id.replay2:

                View view = getLayoutInflater().inflate(R.layout.layout_edit_dialog, null);
                final MyCornerDialog dialog = new MyCornerDialog(this,0, 0, view, R.style.DialogTheme);
                dialog.show();
                final TextView btnEnter = (TextView) view.findViewById(R.id.btn_edit_positive);
                TextView btnCancel = (TextView) view.findViewById(R.id.btn_edit_negative);
                final EditText etText = (EditText) view.findViewById(R.id.et_edit_content);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = etText.getText().toString().trim();
                        postLiveComment(ApiUrl.URL_POST_COMMENT, content);
                        dialog.dismiss();
                    }
                });
                break;

        }
    }
    /**
     * Only marks completion. The player is left as it is, and the progress timer keeps running.
     */
    @Override
    public void onCompletion(IMediaPlayer player) {
        completed = true;

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        if (isPortrait) {
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Injects the annotated views once the base onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Flushes likes still pending before teardown: when loveTaps is not a multiple of ten and
     * pendingLoveCount is not "0", the remainder is posted and also sent to the chat as one type 1
     * message. With 13 taps, 10 were posted at the tenth tap and 3 are sent here. The rest of the
     * method releases resources, and ButterKnife.reset clears the injected views, which is what
     * the comment-page callback checks for.
     */
    @Override
    protected void onDestroy() {

        if (pendingLoveCount != null && !pendingLoveCount.equals("0") && loveTaps % 10 != 0) {
            new Thread(new LovePostThread()).start();
            Integer updateCount = Integer.valueOf(pendingLoveCount);
            sendImMessage("sendLove", 1, 0, updateCount);
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Removes every queued message and runnable, including a pending code 5 and any progress
        // updates the timer has already posted.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();//停止回放并释放资源
        sensorManager.unregisterListener(orientationListener);
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);

        super.onDestroy();
    }

    /**
     * Handles only the send action. It hides the keyboard, and for non-blank text it sends handler
     * code 8, hides the field, sends the comment to the chat (which also shows it locally) and
     * posts it to the server. Blank text gets the hint from code 11 instead. Returning false
     * leaves the event to the default handling as well.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {/*回车键的监听*/
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String comment = commentInput.getText().toString().trim();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            if (v.getText().toString().trim() != null && !v.getText().toString().trim().equals("")) {
                Message msg = new Message();
                msg.what = 8;
                handler.sendMessage(msg);
                commentInput.setVisibility(View.GONE);
                sendImMessage(comment, 0, 0, 0);
                PostCommentThread thread = new PostCommentThread();
                thread.setContent(comment);
                new Thread(thread).start();
            } else {
                Message msg = new Message();
                msg.what = 11;
                handler.sendMessage(msg);
            }
        }
        return false;
    }

    /**
     * Logs every error and returns true, which tells the player the error has been handled.
     */
    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        Log.d(logTag, "onError what=" + what + ", extra=" + extra);
        if (what == -10000 && extra != -2 && extra != -541478725 && (completed && extra == -541478725)) {
            Log.d(logTag, "mVideoView reconnect!!!");
            reconnectTask = new Runnable() {
                @Override
                public void run() {

                }
            };
        }
        return true;
    }

    /**
     * EventBus calls this for each ImTypeMessageEvent, whether it came from the chat service or
     * from postImEvent. The type attribute picks the entry: 0 is a comment, 1 is a like that shows
     * one floating heart whatever its count, 2 is a follow that is listed only when the host is
     * the one followed, 3 is a tip and 4 is a join.
     */
    public void onEvent(ImTypeMessageEvent event) {
        if (imConversation != null && event != null && imConversation.getConversationId().equals(event.conversation.getConversationId())) {
            VideoCommits.Comments comment = new VideoCommits.Comments();

            // The message is read as an AVIMTextMessage whose attributes hold an integer type, as
            // sendImMessage builds them.
            AVIMTextMessage textMessage = (AVIMTextMessage) event.message;
            switch ((int) textMessage.getAttrs().get("type")) {
                case 0:
                    comment.setContent(textMessage.getText());
                    // 0为普通 2为关注 3为礼物
                    comment.setType(0);
                    comment.setNickName((String) textMessage.getAttrs().get("userNickname"));
                    comment.setPhoto((String) textMessage.getAttrs().get("userPhoto"));
                    comment.setUserId((Integer) textMessage.getAttrs().get("userId"));
                    commentAdapter.addComment(comment);
                    commentAdapter.refresh();
                    break;
                case 1:
                    final int updateCount = (int) textMessage.getAttrs().get("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            favorLayout.addFavor();
                        }
                    });
                    break;
                case 2:
                    int followUserId = (int) textMessage.getAttrs().get("toUserId");
                    if (followUserId == live.getUserId()) {
                        comment.setContent(textMessage.getAttrs().get("userNickname") + "关注了" + textMessage.getAttrs().get("toUserNickname"));
                        comment.setNickName((String) textMessage.getAttrs().get("userNickname"));
                        comment.setPhoto((String) textMessage.getAttrs().get("userPhoto"));
                        comment.setType(2);
                        comment.setUserId((Integer) textMessage.getAttrs().get("userId"));
                        commentAdapter.addComment(comment);
                        commentAdapter.refresh();
                    }
                    break;
                case 3:
                    // donation is in hundredths and is shown divided by 100, so 520 is displayed
                    // as 5.2.
                    final int donation = (int) textMessage.getAttrs().get("donation");
                    comment.setContent(textMessage.getAttrs().get("userNickname") + "给" + live.getNickName() + "打赏了 ￥ " + donation / 100f);
                    comment.setNickName((String) textMessage.getAttrs().get("userNickname"));
                    comment.setPhoto((String) textMessage.getAttrs().get("userPhoto"));
                    comment.setUserId((Integer) textMessage.getAttrs().get("userId"));
                    comment.setType(3);
                    commentAdapter.addComment(comment);
                    commentAdapter.refresh();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                case 4:
                    // With a server figure of 10, the label starts at 11. After one join,
                    // audienceCount is 11 and the second setText leaves the label at 12.
                    audienceCount++;
                    audienceView.setText("" + audienceCount);
                    comment.setContent(textMessage.getAttrs().get("userNickname") + "加入了房间");
                    comment.setNickName((String) textMessage.getAttrs().get("userNickname"));
                    comment.setPhoto((String) textMessage.getAttrs().get("userPhoto"));
                    comment.setUserId((Integer) textMessage.getAttrs().get("userId"));
                    comment.setType(4);
                    commentAdapter.addComment(comment);
                    commentAdapter.refresh();
                    audienceView.setText("" + (audienceCount + 1));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs what and extra, and returns true.
     */
    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        Log.e(logTag, "" + what);
        Log.d(logTag, "onInfo what=" + what + ", extra=" + extra);
        return true;
    }

    /**
     * The first press of back asks for confirmation and is consumed whatever the answer;
     * confirming finishes the screen. Held-key repeats and all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("真的要离开？")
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
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Runs when the player is ready. It shows the total duration and, on the first prepare only,
     * schedules code 5 one second later so the controls hide. It then starts a timer that posts a
     * position update to the main thread every second. The seek bar holds a percentage: at 90000
     * ms of 600000 ms it is 90000 * 100 / 600000 = 15. A zero duration skips the bar update, so no
     * division by zero happens.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        durationView.setText(formatTime(videoView.getDuration()));
        if (firstPrepare) {
            Message message = new Message();
            message.what = 5;
            handler.sendMessageDelayed(message, 1000);
        }
        TimerTask task = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long position = videoView.getCurrentPosition();
                        long duration = videoView.getDuration();
                        positionView.setText(formatTime(position));
                        if (duration > 0) {
                            progressBar.setProgress((int) (position * 100 / duration));
                        }
                    }
                });
            }
        };
        // A new prepare replaces the previous timer, so only one is left for onDestroy to cancel.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(task, 0, 1000);
        firstPrepare = false;

    }

    /**
     * Each resume fetches the playback info again and sets the refresh button's listener before
     * playback resumes.
     */
    @Override
    protected void onResume() {
        new Thread(new PlayBackInfoThread()).start();
        refreshButton.setOnClickListener(this);
        // Playback paused by onStop goes on where it stopped.
        if (isPlaying) {
            videoView.start();
        }
        super.onResume();
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Starts an older-page load when scrolling stops with the first row in view and at least one
     * comment held. loadingMore and the oldest comment's time are set before the thread starts,
     * because CommentPageThread reads both.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            if (view.getFirstVisiblePosition() == 0 && !comments.isEmpty()) {
                loadingMore = true;
                lastCommentTime = comments.get(0).getCreated();
                new Thread(new CommentPageThread()).start();
            }
        }
    }
    @Override
    protected void onStop() {
        // Playback is paused on every stop, and onResume goes on with it if it was playing. Its
        // resources are released in onDestroy.
        isPlaying = videoView.isPlaying();
        videoView.pause();
        super.onStop();
    }

}
