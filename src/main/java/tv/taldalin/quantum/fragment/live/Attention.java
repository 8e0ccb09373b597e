/*
 * Shows a paged list of lives fetched from a server, with pull-to-refresh and loading of the next
 * page when the list end is reached; tapping a row opens a screen chosen by the live's state. A
 * LiveThread computes the page offset and URL and calls loadLives, which sends the request
 * asynchronously, parses the JSON reply with Gson and posts a numbered Message to handler. The
 * handler replaces or appends rows in lives, which the adapter shares, or shows the empty or
 * failure state. start, newLives and loadingMore are shared between the worker threads and the
 * handler. Views are injected in onCreateView, set up in onViewCreated and nulled in
 * onDestroyView.
 */
package tv.taldalin.quantum.fragment.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.PlayBackActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;
import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.utils.ACache;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;

public class Attention extends LiveBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AnimFragment.OnFragmentDismissListener {
    /**
     * Static, so every instance shares these and the last call to measureScreen sets them.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    FixedRecyclerView listView;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    ImageView nullDataImage;
    TextView nullReplyText;
    RelativeLayout nullDataLayout;
    ACache cache;
    String userId;
    /**
     * The same list object the adapter was given, so it is changed in place with clear and addAll
     * rather than reassigned; a new list would leave the adapter showing the old rows.
     */
    List<Live> lives = new ArrayList<>();
    /**
     * Holds the last page received; the network callback replaces it and the handler then copies
     * it into lives.
     */
    List<Live> newLives = new ArrayList<>();
    LiveCommonAdapter adapter;
    /**
     * Offset of the last page requested: a refresh sets it to 0 and each next page adds 10, so a
     * refresh followed by two next pages requests 0, 10 and 20.
     */
    int start = 0;
    LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll from the layout manager and read when the scroll state changes.
     */
    int lastVisibleItem;
    /**
     * True from the start of a next-page load until its reply is handled, so one reach of the
     * list end loads one page.
     */
    boolean loadingMore;
    private String accessToken;
    private String placeholder = "";
    // 1: refreshed list, 2: next page, 4: server not reached, 5: server message, 6: no data, 8: open a live by state, 10: open user info
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Rows came, so an empty state shown by an earlier load goes.
                    if (nullDataLayout != null) {
                        nullDataLayout.setVisibility(View.GONE);
                    }
                    // Replaces every row, so a refresh drops pages loaded earlier.
                    lives.clear();
                    lives.addAll(newLives);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    loadingMore = false;
                    // Appends the next page after the rows already shown.
                    lives.addAll(newLives);
                    adapter.notifyDataSetChanged();
                    break;
                case 6:
                    loadingMore = false;
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // The empty-state layout appears only when no rows are loaded. An empty next
                    // page leaves existing rows visible, and so does a reply after the view is gone.
                    if (lives.size() == 0 && nullDataLayout != null) {
                        nullDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    int livestatus = msg.arg1;
                    Live live = (Live) msg.obj;
                    // arg1 holds the state and obj the Live. State 0 opens the live only once its
                    // reserved time in milliseconds is at or before now; a state 0 live reserved
                    // in the future, or any state not listed, starts nothing.
                    if (livestatus == 0 && live.getReserved() <= System.currentTimeMillis()) {
                        Intent watchLive = new Intent(getActivity(), WatchLiveActivity.class);
                        watchLive.putExtra("Living", live);
                        Log.e("roomid", live.getChatroomId());
                        startActivity(watchLive);
                    } else if (livestatus == 1 || livestatus == 3) {
                        Live living = (Live) msg.obj;
                        Intent watchLive = new Intent(getActivity(), WatchLiveActivity.class);
                        watchLive.putExtra("Living", living);
                        Log.e("roomid", living.getChatroomId());
                        startActivity(watchLive);
                    } else if (livestatus == 2 || livestatus == 5 || livestatus == 7) {
                        Intent hisVideo = new Intent(getActivity(), PlayBackActivity.class);
                        hisVideo.putExtra("Living", live);
                        Log.e("roomid", live.getChatroomId());
                        startActivity(hisVideo);
                    }
                    break;
                case 10:
                    Intent userInfo = new Intent(getActivity(), UserInfoActivity.class);
                    // arg1 is passed on to the user info screen under the "liveCounts" extra.
                    int rooms = msg.arg1;
                    userInfo.putExtra("liveCounts", rooms);
                    startActivity(userInfo);
                    break;
                case 4:
                case 5:
                    // A failed load stops the spinner and, while the view exists, shows why.
                    loadingMore = false;
                    showLoadFailure(refreshLayout, msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the saved user id and access token, each defaulting to an empty string, sets up the
     * list and its scroll paging, then queues the first refresh.
     */
    private void initView(View view) {
        measureScreen(getActivity());
        cache = ACache.get(getActivity());
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        String profile = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "photo", "");
        // These are the same fields ButterKnife filled in onCreateView, looked up again by id.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshlayout);
        listView = (FixedRecyclerView) view.findViewById(R.id.lvColumn);
        refreshLayout.setOnRefreshListener(this);
        // The fragment is passed as the listener, so row taps arrive at onItemClick(View, Live).
        adapter = new LiveCommonAdapter(getActivity(), lives, this);
        listView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the end of the list is reached
                if (lives.size() > 5 && lastVisibleItem == lives.size() && !loadingMore) {
                    loadingMore = true;
                    LiveThread thread = new LiveThread();
                    // false makes LiveThread advance start by 10 instead of resetting it.
                    thread.setRefreshing(false);
                    new Thread(thread).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns the adapter position of the last visible
                // item, or RecyclerView.NO_POSITION (-1) when none is visible.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.common_news_top_red);
        // Posted so the spinner is set and the first load starts only once the view is attached
        // and laid out.
        refreshLayout.post(new Runnable() {
            public void run() {
                refreshLayout.setRefreshing(true);
                LiveThread thread = new LiveThread();
                thread.setRefreshing(true);
                new Thread(thread).start();
            }
        });
    }

    private void popBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public String getLogTag() {
        return "livefragment";
    }

    /**
     * Stores the default display's width and height in pixels in the static fields.
     */
    public void measureScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Picks the screen from the live's state: 1 or 3 watch, 2, 5 or 7 playback info, 0 schedule
     * info, -2 show info, -1 topic info, and any other state opens nothing. The watch screen takes
     * the live under "Living", the others under "live"; only the watch and playback cases log an
     * analytics event.
     */
    @Override
    public void onItemClick(View view, Live live) {
        int state = live.getState();
        if (state == 1 || state == 3) {
            Intent watchLive = new Intent(getActivity(), WatchLiveActivity.class);
            watchLive.putExtra("Living", live);
            MobclickAgent.onEvent(getActivity(), "watch_live_event");
            startActivity(watchLive);
        } else if (state == 2 || state == 5 || state == 7) {
            Intent hisInfo = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
            hisInfo.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            MobclickAgent.onEvent(getActivity(), "watch_playback_event");
            startActivity(hisInfo);
        } else if (state == 0) {
            Intent scheInfo = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
            scheInfo.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(scheInfo);
        } else if (state == -2) {
            Intent showInfo = new Intent(getActivity(), ShowInfoActivity.class);
            showInfo.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(showInfo);
        } else if (state == -1) {
            Intent topicInfo = new Intent(getActivity(), LiveTopicInfoActivity.class);
            topicInfo.putExtra("live", live);
            Log.e("roomid", live.getChatroomId() + "");
            startActivity(topicInfo);
        }
    }

    /**
     * The request runs asynchronously and both callbacks run off the handler's thread, so every
     * outcome is turned into a Message. refresh decides whether a non-empty page posts 1 (replace
     * rows) or 2 (append rows).
     */
    void loadLives(String url, final boolean refresh) {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A connection failure posts 4 with the exception message as obj for
                // showLoadFailure.
                Message message = new Message();
                message.what = 4;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    // The body is read as a character stream and mapped onto LiveVideoStatus,
                    // which carries the response code, message and list of lives.
                    LiveVideoStatus liveVideoStatus = gson.fromJson(
                            response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                            }.getType());
                    // The response code is compared as a string. A 200 with an empty list posts 6.
                    // A "500" posts 4. Any other code posts 5 with the server message.
                    if (liveVideoStatus.getResponseCode().equals("200")) {
                        if (liveVideoStatus.getLives().size() > 0) {
                            // Set before the message is sent so the handler reads this page when
                            // it handles 1 or 2.
                            newLives = liveVideoStatus.getLives();
                            Message message = new Message();
                            if (refresh) {
                                message.what = 1;
                            } else {
                                message.what = 2;
                            }

                            handler.sendMessage(message);
                        } else {
                            // An empty page posts 6 for both a refresh and a next page; start is
                            // not stepped back, so the next page request after it uses the
                            // following offset.
                            handler.sendEmptyMessage(6);
                        }
                    } else if (liveVideoStatus.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                        handler.sendEmptyMessage(4);
                    } else {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = liveVideoStatus.getResponseMsg();
                        handler.sendMessage(message);
                    }
                } else {
                    // An HTTP status outside the success range posts 4 with no obj.
                    Log.e("livefragment", "fail");
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public void onFragmentDismiss() {
        // Leaves this fragment by popping the fragment manager's back stack.
        popBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lp_attention_layout:
                new FormEncodingBuilder().add("userId", userId).add("accessToken", accessToken).build();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        // ButterKnife then runs Attention$$ViewInjector, which fails if any of its six views is
        // absent from this layout.
        View view = inflater.inflate(R.layout.live_attention_listview, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields so a reply arriving after the view is gone skips the
        // spinner and empty-state updates.
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemLongClick(View view, Live live) {
    }

    @Override
    public void onRefresh() {
        LiveThread thread = new LiveThread();
        thread.setRefreshing(true);
        new Thread(thread).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the layout is already inflated and injected when initView
        // looks up its views.
        initView(view);
    }

    /**
     * Run on a new Thread each time; it only builds the URL and enqueues the request, so it ends
     * without waiting for the reply.
     */
    class LiveThread implements Runnable {
        private boolean refreshing;
        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }
        public void run() {
            // start is changed here, on the worker thread, before the URL is built, so the request
            // carries the new offset; count=10 matches the step of 10.
            if (refreshing) {
                start = 0;
            } else {
                start = start + 10;
            }
            String type = "0";
            String status = "1";
            String sort = "0";
            // The user id read in initView and the fixed category, state and sort values go into
            // the query string along with the offset.
            String url = "http://203.0.113.10/lives?userId=" + userId + "&version=2&categoryId=" + type + "&liveState=" + status + "&liveSort=" + sort
                    + "&start=" + start + "&count=10";
            loadLives(url, refreshing);
        }
    }
}
