/*
 * Shows a paged list of lives in a swipe-to-refresh RecyclerView and opens a detail or player
 * screen for the tapped item. Loading runs as a chain: a RecommendLiveThread on a new thread sets
 * offset and builds the URL, requestLives enqueues the call, RecommendLivesCallback parses the
 * reply into newLives, and RecommendHandler copies that into lives and notifies the adapter. The
 * helper classes share this fragment's package-private fields rather than passing values. View
 * fields are bound in onCreateView and set back to null in onDestroyView.
 */
package tv.taldalin.quantum.fragment.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.utils.ACache;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;

public class Recommend extends LiveBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        AnimFragment.OnFragmentDismissListener {
    /**
     * Filled by Recommend$$ViewInjector and null between onDestroyView and the next onCreateView.
     */
    TextView emptyView;
    FixedRecyclerView listView;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout rootLayout;

    ACache cache;
    LiveCommonAdapter adapter;
    String userId;
    /**
     * lives is the list the adapter shows. newLives holds only the latest page from the server,
     * and the handler copies it into lives.
     */
    List<Live> lives = new ArrayList<Live>();
    List<Live> newLives = new ArrayList<Live>();
    /**
     * Index of the last visible row, updated on every scroll and compared with lives.size() to
     * decide whether to load the next page.
     */
    int lastVisiblePosition;
    /**
     * True from the start of a next-page load until its reply is handled, so one reach of the
     * list end loads one page.
     */
    boolean loadingMore;
    LinearLayoutManager layoutManager;
    /**
     * Start index of the last page requested. Each next page adds 10 to match count=10 in the URL,
     * so pages start at 0, 10, 20, and a refresh puts it back to 0.
     */
    int offset = 0;
    private String accessToken;
    /**
     * Static, so all instances share the last size in pixels that readScreenSize read.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private String placeholder = "";

    /**
     * Created with the fragment, so its messages run on the looper of the thread that constructs
     * the fragment. The network callback reaches the views only through it.
     */
    public Handler handler = new RecommendHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Fills emptyView, listView, refreshLayout and rootLayout from the inflated layout.
        // initView later looks up two of them again by the same ids.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //对控件进行初始化声明，绑定监听器等
    private void initView(View view) {

        readScreenSize(getActivity());
        cache = ACache.get(getActivity());
        // The user id and token come from the userInfo preferences and default to an empty string.
        // The id is placed in the request URL as it is.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        String photo = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "photo", "");

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        listView = (FixedRecyclerView) view.findViewById(R.id.lv);
        // The adapter gets the same lives list object that the handler refills in place, and this
        // fragment as its click listener.
        adapter = new LiveCommonAdapter(getActivity(), lives, this);
        listView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());


        listView.addItemDecoration(new RecommendItemDecoration(this));
        refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));


        listView.addOnScrollListener(new RecommendScrollListener(this));

        refreshLayout.setColorSchemeResources(R.color.theme_color);

        // Posted so that the spinner is switched on and the first page is requested after the view
        // setup now in progress has finished, on the main thread.
        refreshLayout.post(new RecommendFirstLoad(this));



    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the views bound in onCreateView, so it runs here and not earlier.
        initView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public String getLogTag() {
        return "livefragment";
    }

    /**
     * 获得屏幕尺寸
     */
    public void readScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


    }



    @Override
    public void onItemClick(View view, Live live) {
        // Example: state 3 opens WatchLiveActivity with the item under the key "Living", and state
        // 7 opens PlayBackLiveInfoActivity with it under "live". A state not listed here, such as
        // 4 or 6, opens nothing.
        int state = live.getState();
        if (state == 1 || state == 3) {//正在直播，跳转至视频观看界面
            MobclickAgent.onEvent(getActivity(), "watch_live_event");
            Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
            intent.putExtra("Living", live);
            startActivity(intent);
        } else if (state == 2 || state == 5 || state == 7) {//回看,跳转至视频回看界面
            MobclickAgent.onEvent(getActivity(), "watch_playback_event");
            Intent intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(intent);
        } else if (state == 0) {//定时直播，跳转至视频直播预约界面
            Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(intent);
        } else if (state == -2) {//往期精彩，跳转至往期精彩详情界面
            Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(intent);
        } else if (state == -1) {//直播专题，跳转至直播专题界面
            Intent intent = new Intent(getActivity(), LiveTopicInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }


    @Override
    public void onRefresh() {
        // Same work as RecommendRefreshListener, which is the listener actually set on refreshLayout in
        // initView: a full reload from offset 0 on a new thread.
        RecommendLiveThread liveThread = new RecommendLiveThread(this);
        liveThread.setRefresh(true);
        new Thread(liveThread).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_btn_user_id:
                new FormEncodingBuilder().add("userId", userId).add("accessToken", accessToken).build();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFragmentDismiss() {
        // Pops the top back stack entry of the fragment's manager when an AnimFragment reports
        // that it was dismissed.
        closeFragment();
    }

    private void closeFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * Returns as soon as the request is queued. The reply goes to RecommendLivesCallback, which
     * uses refresh to choose between replacing the list (message 1) and appending to it (message
     * 2).
     */
    void requestLives(String url, final boolean refresh) throws IOException {

        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new RecommendLivesCallback(this, refresh));
    }
}
