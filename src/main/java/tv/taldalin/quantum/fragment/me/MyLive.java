/*
 * A fragment that shows one user's lives in a RecyclerView and lets the user stop a live, rename
 * an event title or delete an entry through a confirmation dialog. It must be created through
 * newInstance, because onCreate reads its arguments from the Bundle that newInstance fills. The
 * lifecycle runs in this order: onCreateView inflates the layout and registers a local broadcast
 * receiver, onViewCreated calls initView to build the list and start two load passes, and
 * onDestroyView unregisters the receiver. Network calls are built here and queued through
 * OkHttpUtil, and callback objects that receive this fragment handle each response. The context,
 * tab layout, screen size and count are static, so every instance shares them.
 */
package tv.taldalin.quantum.fragment.me;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;

/**
 * Item clicks and long clicks from RecyclerViewListener are left empty here, because the adapter's
 * clicks are sent to MyLiveItemClickListener instead.
 */
public class MyLive extends BaseFragment implements View.OnClickListener, AnimFragment.OnFragmentDismissListener, RecyclerViewListener {

    private RecyclerView recyclerView;
    String userId;
    private String accessToken;
    /**
     * This is the profile owner's id, taken from the "keyUserId" argument, and it is separate from
     * userId, which is the logged-in user read from preferences.
     */
    private String targetUserId;

    /**
     * These static fields are shared by all instances, so each call to newInstance or
     * readScreenSize overwrites the values that every other instance sees.
     */
    private static SlidingTabLayout tabLayout;
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    TextView emptyText;
    ImageView emptyImage;

    private String lastQuery = "";
    private boolean ownProfile = true;
    LinearLayoutManager layoutManager;

    /**
     * Only the id, the count and the ownProfile flag go into the Bundle; the context and the tab
     * layout are kept in static fields instead, so they are not part of the saved arguments.
     */
    public static MyLive newInstance(String userId, int counts, Context context, SlidingTabLayout mSlidingTabLayout, boolean ownProfile) {
        MyLive fragment = new MyLive();
        final Bundle args = new Bundle();
        args.putString("keyUserId", userId);
        args.putInt("mCont", counts);
        args.putBoolean("ownProfile", ownProfile);
        fragment.setArguments(args);
        activityContext = context;
        tabLayout = mSlidingTabLayout;
        return fragment;
    }

    /**
     * The adapter is built over this same list object, so it shows whatever entries are placed in
     * this list.
     */
    List<Live> lives = new ArrayList<>();

    List<Live> loadedLives = new ArrayList<>();
    List<Live> prependedLives = new ArrayList<>();

    private String defaultState = "5";
    /**
     * 当前最后一个可见itemPosition
     */
    int lastVisiblePosition;
    int startIndex = 0;
    int liveSort = 0;
    static int liveCounts;
    static Context activityContext;
    /**
     * 初始并设置控件
     */
    private void initView(View view) {
        // Fills the static screenWidth and screenHeight before the list is built.
        readScreenSize(getActivity());

        // Both values default to an empty string when they are not stored, and they are later sent
        // as form fields by stopLive and updateEventTitle.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        // ownProfile has already been set from the arguments in onCreate, since onCreate runs
        // before onViewCreated.
        adapter = new VideoHeaderAdapter(getActivity(),lives,this, ownProfile);
        emptyImage = (ImageView) view.findViewById(R.id.empty_image_show);
        emptyText = (TextView) view.findViewById(R.id.empty_text_live);
        emptyText.setText("赶快发起一个直播\n让小伙伴们都来看吧");
        recyclerView = (FixedRecyclerView) view.findViewById(R.id.live_content);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyLiveItemDecoration(this));
        recyclerView.addOnScrollListener(new MyLiveScrollListener(this));
        // Two loaders are run one after the other, both as a refresh: the first with newest-first
        // set to true, the second with it set to false.
        MyLiveLoadThread thread = new MyLiveLoadThread(this);
        thread.setRefresh(true);
        thread.setNewestFirst(true);
        thread.run();
        MyLiveLoadThread thread2 = new MyLiveLoadThread(this);
        thread2.setRefresh(true);
        thread2.setNewestFirst(false);
        thread2.run();
        // The item click listener is attached only after both loaders have been run.
        adapter.setOnItemClickListener(new MyLiveItemClickListener(this));

    }

    VideoHeaderAdapter adapter;
    private MyLiveCreateShowReceiver createShowReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is only non-null when the fragment came from newInstance, so building it
        // any other way fails here.
        targetUserId = getArguments().getString("keyUserId");
        super.onCreate(savedInstanceState);
         // Because liveCounts is static, the most recently created instance decides the value for
         // all of them.
         liveCounts = getArguments().getInt("mCont");
        ownProfile = getArguments().getBoolean("ownProfile", true);
        // Replaces the context that newInstance stored, so showDeleteDialog builds its dialog on
        // the hosting activity.
        activityContext = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getTitle() {
        return "livefragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
    private void closeFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered each time the view is created and removed in onDestroyView,
        // which keeps exactly one registration per view lifetime.
        View view = inflater.inflate(R.layout.layout_show, container, false);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.createshow_success");
        localBroadcastManager.registerReceiver(createShowReceiver = new MyLiveCreateShowReceiver(this), filter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(createShowReceiver);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, Live live) {

    }

    @Override
    public void onItemLongClick(View view, Live live) {
    }

    @Override
    public void onFragmentDismiss() {
        closeFragment();
    }

    /**
     * Each instance gets its own handler, created when the fragment object is constructed.
     */
    public Handler handler = new MyLiveHandler(this);
    int selectedPosition;

    public void showDeleteDialog(final int position){
        // Shifts the adapter position down by one before storing it, so position 3 becomes 2; the
        // dialog listeners receive this fragment and can read selectedPosition.
        selectedPosition = position-1;

        new SweetAlertDialog(activityContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setConfirmClickListener(new MyLiveDeleteConfirmListener(this))
                .setCancelClickListener(new MyLiveDeleteCancelListener(this))
                .show();
    }

    /**
     * Sends a PUT form request with state fixed to "5", together with the chat room id and the
     * stored credentials; MyLiveStopCallback handles the reply.
     */
    public void stopLive(String url, String chatRoomId) {

        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("state", "5")
                .add("chatroomId", chatRoomId)
                .add("accessToken", accessToken)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        OkHttpUtil.enqueue(request, new MyLiveStopCallback(this));
    }

    /**
     * Sizes are read in pixels from the default display.
     */
    public void readScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Sends a PUT form request with eventState fixed to "1" and the new title;
     * MyLiveEventTitleCallback handles the reply.
     */
    public void updateEventTitle(String url, String eventTitle) {

        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("eventTitle", eventTitle)
                .add("eventState", "1")
                .add("accessToken", accessToken)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        OkHttpUtil.enqueue(request, new MyLiveEventTitleCallback(this));
    }

    /**
     * Sends a plain GET request with no body, and the first and newerFirst flags are passed
     * unchanged to MyLiveLoadCallback so it can handle the response.
     */
    void loadLives(String url, boolean first, final boolean newerFirst) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new MyLiveLoadCallback(this, first, newerFirst));
    }
}
