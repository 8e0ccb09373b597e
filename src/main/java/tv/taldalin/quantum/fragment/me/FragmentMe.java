/*
 * Renders the signed-in user's profile page, with a header of counts, avatar and bio, and a tabbed
 * pager of live items. onViewCreated runs initViews, which reads cached profile values from
 * SharedPreferences and finds the views, and then initListeners, which wires clicks and the pager
 * to those views. On each resume a FragmentMeUserInfoThread starts, and the send*Request methods
 * enqueue OkHttp calls whose callback objects receive this fragment. showPeopleDetails refreshes
 * the header from a PeopleDetails. onSubscribeClick first updates the shared liveList and the
 * tapped card, then hands the server call to a background thread.
 */
package tv.taldalin.quantum.fragment.me;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.flyco.tablayout.SlidingTabLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.AttentionAndFansActivity;
import tv.taldalin.quantum.activity.EditInfoActivity;
import tv.taldalin.quantum.activity.Message.MessageCenterActivity;
import tv.taldalin.quantum.activity.SettingActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.adapter.IsMineAdapter;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.fragment.money.MoneyInfoActivity;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.RevealBackgroundView;
import tv.taldalin.quantum.view.widget.Rotate3dAnimation;

/**
 * The header shows the signed-in user's cached profile first and is refreshed later through
 * showPeopleDetails. Subscribe taps from IsMineAdapter store the tapped card, its position and its
 * state in fields so the flip animation and the helper threads can reach them.
 */
public class FragmentMe extends BaseFragment implements TaskStackBuilder.SupportParentable, ActionBarDrawerToggle.DelegateProvider, AppCompatCallback, View.OnClickListener, AdapterView.OnItemClickListener, IsMineAdapter.OnItemButtonClickListener, AnimFragment.OnFragmentDismissListener, RevealBackgroundView.OnStateChangeListener {
    /**
     * One shared instance eases both the tab bar and the header slide-in.
     */
    private static final Interpolator decelerateInterpolator;
    private static int sCounter;
    private TextView focusNumView;
    private ImageView messageIcon;
    private ImageView vipBadge;
    private TextView fansNumView;
    private ImageView editIcon;
    private TextView moneyView;
    private TextView likesView;
    /**
     * liveList is the list that onSubscribeClick and onItemClick index by adapter position, so it
     * must match the rows the adapter shows.
     */
    IsMineAdapter liveAdapter;
    LocalActivityManager localActivityManager;
    private Resources resources;
    private CircleImageView avatarView;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    List<Live> liveList;
    private List<Live> otherLiveList;
    private LinearLayout infoLayout;
    private TextView nicknameView;
    private TextView signView;
    private ImageView guideIcon;
    String liveCounts;
    FragmentMePagerAdapter pagerAdapter;
    private String detailUserId;
    private String focusNum;
    private String fansNum;
    private boolean isFirstMe;
    /**
     * refreshCount and retryCount start at zero in the constructor; this class reads neither of
     * them.
     */
    private int refreshCount;
    private int retryCount;
    /**
     * Set on each subscribe tap: 0 means the item is not yet subscribed, and any other value means
     * it is.
     */
    private int subscribeState;
    private ImageView subscribeIcon;
    /**
     * selectedPosition, cardView and subscribeIcon are overwritten on every subscribe tap, so they
     * always describe the most recent tap.
     */
    int selectedPosition;
    View cardView;


    View tabContainer;

    String userId;//可以根据这个id 去展示用户的具体详情
    String pageUserId;

    String accessToken;
    /**
     * Built in the constructor with a reference to this fragment.
     */
    Handler handler;
    /**
     * Cleared whenever the header is filled from local preferences.
     */
    private boolean infoStale;
    PeopleDetails peopleDetails;
    private ImageView settingsIcon;

    static {
        FragmentMe.sCounter = 0;
        decelerateInterpolator = new DecelerateInterpolator();
    }

    public FragmentMe() {
        this.localActivityManager = null;
        this.liveList = new ArrayList<Live>();
        this.otherLiveList = new ArrayList<Live>();
        this.refreshCount = 0;
        this.retryCount = 0;
        // The handler is created here, before any view exists, so it is available as soon as the
        // fragment is constructed.
        this.handler = new FragmentMeHandler(this);
    }

    /**
     * The Rotate3dAnimation is applied to the whole card, and the card's centre is the pivot, so
     * the card must already be laid out or the pivot falls at 0,0. The imageView and state are not
     * animated here; they go to the FragmentMeDisplayNextView listener.
     */
    private void flipSubscribeIcon(final int state, final float fromDegrees, final float toDegrees, final ImageView imageView) {
        final float centerX = this.cardView.getWidth() / 2.0f;
        final float centerY = this.cardView.getHeight() / 2.0f;
        final float depthZ = 310.0f;
        final Rotate3dAnimation rotate = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, depthZ, true);
        // setFillAfter keeps the card at the final rotated frame instead of snapping back when the
        // 200 ms run ends.
        rotate.setDuration(200L);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setAnimationListener(new FragmentMeDisplayNextView(this, state, imageView));
        this.cardView.startAnimation(rotate);
    }

    /**
     * Copies the id and counts into fields so later code sees the same values the header shows,
     * then writes each label.
     */
    void showPeopleDetails(final PeopleDetails peopleDetails) {
        this.detailUserId = String.valueOf(peopleDetails.getUserId());
        this.focusNum = String.valueOf(peopleDetails.getFocusNum());
        this.fansNum = String.valueOf(peopleDetails.getFansNum());
        this.focusNumView.setText(this.focusNum + "\n关注");
        this.fansNumView.setText(this.fansNum + "\n粉丝");
        this.nicknameView.setText(peopleDetails.getNickName());
        this.signView.setText(peopleDetails.getSign());
        final String photo = peopleDetails.getPhoto();
        // Money is divided by 100 before display, so a stored value of 250 shows as "2.5" above
        // the label.
        this.moneyView.setText(peopleDetails.getMoney() / 100.0f + "\n收益");
        this.likesView.setText("" + peopleDetails.getLiveLikes());
        // An empty or null photo leaves the current avatar in place; otherwise Picasso loads it at
        // 120x120 and uses the default avatar while loading and on error.
        if (photo != null && !photo.equals("")) {
            Picasso.with(this.getActivity()).load(photo).placeholder(R.drawable.ic_me_avatar).error(R.drawable.ic_me_avatar).resize(120, 120).into(this.avatarView);
        }
        // Only type 1 shows the badge; every other type hides it, which also clears a badge left
        // over from an earlier call.
        if (peopleDetails.getType() == 1) {
            this.vipBadge.setVisibility(View.VISIBLE);
        }
        else {
            this.vipBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the name, bio and avatar from the "userInfo" preferences so the header has content
     * before any network data arrives. Missing keys give empty text.
     */
    private void loadLocalUserInfo() {
        this.infoStale = false;
        this.nicknameView.setText((String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "nickName", ""));
        this.signView.setText((String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "sign", ""));
        final String photo = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "photo", "");
        if (photo != null && !photo.equals("")) {
            Picasso.with(this.getActivity()).load(photo).placeholder(R.drawable.ic_me_avatar).error(R.drawable.ic_me_avatar).resize(60, 60).into(this.avatarView);
        }
    }

    /**
     * Moves the tabs up by their own height and then animates them back to 0 over 300 ms, so they
     * slide down into place. If the bar has not been laid out yet its height is 0 and no motion is
     * seen.
     */
    private void showTabBar() {
        this.tabLayout.setTranslationY((float)(-this.tabLayout.getHeight()));
        this.tabLayout.animate().translationY(0f).setDuration(300L).setStartDelay(0L).setInterpolator(FragmentMe.decelerateInterpolator);
        this.viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same slide-from-above pattern as showTabBar for the tab container, with the same
     * duration and interpolator.
     */
    private void showHeader() {
        this.tabContainer.setTranslationY((float)(-this.tabContainer.getHeight()));
        this.tabContainer.animate().translationY(0.0f).setDuration(300L).setInterpolator(FragmentMe.decelerateInterpolator);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onStateChange(final int state) {
        // Only state 2 shows the tabs and slides them in; any other state hides them
        if (2 == state) {
            this.tabLayout.setVisibility(View.VISIBLE);
            this.tabContainer.setVisibility(View.VISIBLE);
            this.showTabBar();
            this.showHeader();
        }
        else {
            this.tabLayout.setVisibility(View.INVISIBLE);
            this.tabContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before initListeners, because every view that initListeners touches is looked up
     * here. The follow and fan counts come from preferences and are shown at once; an empty stored
     * value shows only the label.
     */
    public void initViews(final View view) {
        // With no stored user, userId falls back to "0" and accessToken to empty.
        this.userId = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "userId", "0");
        this.accessToken = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "accessToken", "");
        this.fansNum = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "fansNum", "");
        this.focusNum = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "focusNum", "");
        this.liveCounts = (String)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "liveCounts", "");
        // Defaults to true, so the first_me broadcast is sent on every view creation until the
        // guide icon is tapped and onClick stores false.
        this.isFirstMe = (boolean)SharedPreferencesUtils.getParam(this.getActivity(), "userInfo", "isFirstMe", true);
        this.nicknameView = (TextView)view.findViewById(R.id.account_name_tv);
        this.signView = (TextView)view.findViewById(R.id.introduction_tv);
        this.avatarView = (CircleImageView)view.findViewById(R.id.profile_image);
        this.settingsIcon = (ImageView)view.findViewById(R.id.setting_iv);
        this.focusNumView = (TextView)view.findViewById(R.id.tv_follow_num);
        this.fansNumView = (TextView)view.findViewById(R.id.tv_fans_num);
        this.moneyView = (TextView)view.findViewById(R.id.tv_money);
        this.messageIcon = (ImageView)view.findViewById(R.id.iv_message);
        this.vipBadge = (ImageView)view.findViewById(R.id.iv_smallV);
        this.likesView = (TextView)view.findViewById(R.id.tv_like);
        this.editIcon = (ImageView)view.findViewById(R.id.iv_edit_info);
        this.guideIcon = (ImageView)view.findViewById(R.id.personal_card_guid);
        this.focusNumView.setText(this.focusNum + "\n关注");
        this.fansNumView.setText(this.fansNum + "\n粉丝");
        this.tabLayout = (SlidingTabLayout)view.findViewById(R.id.tabs_sliding);
        this.viewPager = (ViewPager)view.findViewById(R.id.vp_pagers);
        if (this.isFirstMe) {
            final Intent intent = new Intent("android.intent.action.first_me");
            LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
        }
        this.infoLayout = (LinearLayout)view.findViewById(R.id.info_ll);
        this.loadLocalUserInfo();
    }

    @Override
    public void onSubscribeClick(final View cardView, final int selectedPosition, final int liveId, final int state) {
        this.selectedPosition = selectedPosition;
        this.cardView = cardView;
        this.subscribeState = state;
        final int subscibes = this.liveList.get(this.selectedPosition).getSubscibes();
        final TextView textView = (TextView)cardView.findViewById(R.id.tv_like_num);
        this.subscribeIcon = (ImageView)cardView.findViewById(R.id.up_iv);
        if (this.subscribeState == 0) {
            this.liveList.get(this.selectedPosition).setSubscibeId(1);
            textView.setText("" + (subscibes + 1));
            this.liveList.get(this.selectedPosition).setSubscibes(subscibes + 1);
            textView.setTextColor(Color.parseColor("#B90B0E"));
            // A -720 degree turn is two full turns, so the card ends at its starting orientation;
            // the state argument lets the listener tell a subscribe from an unsubscribe.
            this.flipSubscribeIcon(0, 0.0f, -720.0f, this.subscribeIcon);
            // The request runs on a new thread so it stays off the UI thread; the live id is
            // passed as a string.
            final FragmentMeSubscribeThread thread = new FragmentMeSubscribeThread(this);
            thread.setLiveId("" + liveId);
            thread.setState(state);
            new Thread(thread).start();
        }
        else {
            this.liveList.get(this.selectedPosition).setSubscibeId(0);
            if (subscibes > 0) {
                textView.setText("" + (subscibes - 1));
                this.liveList.get(this.selectedPosition).setSubscibes(subscibes - 1);
            }
            textView.setTextColor(Color.WHITE);
            this.flipSubscribeIcon(1, 0.0f, -720.0f, this.subscribeIcon);
            final FragmentMeUnsubscribeThread thread = new FragmentMeUnsubscribeThread(this);
            thread.setLiveId("" + liveId);
            thread.setState(state);
            new Thread(thread).start();
        }
    }

    /**
     * Each enqueue returns at once, and the response goes to a callback built with this fragment.
     * The GET uses the user-info callback, the POST the subscribe callback and the DELETE the
     * unsubscribe callback.
     */
    public void sendGetRequest(final String url) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new FragmentMeUserInfoCallback(this));
    }

    void sendPostRequest(final String url, final FormEncodingBuilder formEncodingBuilder) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).post(formEncodingBuilder.build()).build(), new FragmentMeSubscribeCallback(this));
    }

    /**
     * Creates the pager adapter from the child fragment manager, so the pager's fragments are tied
     * to this fragment's lifecycle, and then binds the tab strip to the pager.
     */
    public void initListeners() {
        this.settingsIcon.setOnClickListener(this);
        this.infoLayout.setOnClickListener(this);
        this.editIcon.setOnClickListener(this);
        this.guideIcon.setOnClickListener(this);
        this.pagerAdapter = new FragmentMePagerAdapter(this, this.getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);
        this.viewPager.setOnPageChangeListener(new FragmentMePageListener(this));
        for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {}
        this.tabLayout.setViewPager(this.viewPager);
        this.focusNumView.setOnClickListener(this);
        this.fansNumView.setOnClickListener(this);
        this.moneyView.setOnClickListener(this);
        this.messageIcon.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
    }

    void sendDeleteRequest(final String url) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).delete().build(), new FragmentMeUnsubscribeCallback(this));
    }

    @Override
    @Nullable
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return null;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return null;
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(final View view) {
        // The avatar and the edit icon share one case, so both open EditInfoActivity.
        switch (view.getId()) {
            case R.id.profile_image:
            case R.id.iv_edit_info: {
                this.startActivity(new Intent(this.getActivity(), EditInfoActivity.class));
                break;
            }
            case R.id.personal_card_guid: {
                // Hides the guide and stores isFirstMe as false, which stops initViews from
                // sending the first_me broadcast next time.
                this.guideIcon.setVisibility(View.GONE);
                SharedPreferencesUtils.setParam(this.getActivity(), "userInfo", "isFirstMe", false);
                break;
            }
            case R.id.tv_follow_num: {
                final Intent intent = new Intent(this.getActivity(), AttentionAndFansActivity.class);
                // The follow count and the fan count open the same activity with personType 0;
                // only queryType differs, 1 for follows and 0 for fans.
                intent.putExtra("personType", 0);
                intent.putExtra("queryType", 1);
                this.startActivity(intent);
                break;
            }
            case R.id.tv_fans_num: {
                final Intent intent2 = new Intent(this.getActivity(), AttentionAndFansActivity.class);
                intent2.putExtra("personType", 0);
                intent2.putExtra("queryType", 0);
                this.startActivity(intent2);
                break;
            }
            case R.id.tv_money: {
                this.startActivity(new Intent(this.getActivity(), MoneyInfoActivity.class));
                break;
            }
            case R.id.setting_iv: {
                this.startActivity(new Intent(this.getActivity(), SettingActivity.class));
                break;
            }
            case R.id.iv_message: {
                this.startActivity(new Intent(this.getActivity(), MessageCenterActivity.class));
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Cached once per fragment creation.
        this.resources = this.getResources();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_me_layout, viewGroup, false);
    }

    @Override
    public void onFragmentDismiss() {
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Only items whose state is 1 open the player; taps on any other state do nothing.
        if (this.liveList.get(position).getState() == 1) {
            final Intent intent = new Intent(this.getActivity(), WatchLiveActivity.class);
            // Passing the Live object as an extra requires Live to be Serializable or Parcelable.
            intent.putExtra("Living", this.liveList.get(position));
            Log.e("roomid", this.liveList.get(position).getChatroomId());
            this.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts on every resume, so it runs again after the user returns from any activity that
        // onClick opens.
        new Thread(new FragmentMeUserInfoThread(this)).start();
    }

    @Override
    public void onSupportActionModeFinished(final ActionMode actionMode) {
    }

    @Override
    public void onSupportActionModeStarted(final ActionMode actionMode) {
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.initViews(view);
        this.initListeners();
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingSupportActionMode(final ActionMode.Callback callback) {
        // Returning null lets the platform create its default action mode.
        return null;
    }

}
