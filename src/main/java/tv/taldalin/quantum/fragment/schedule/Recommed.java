/*
 * Shows a paged list of upcoming lives fetched from the server, ten per request, and lets the user
 * book or unbook each one from the list. Each request runs on a background thread or OkHttp's
 * async queue, and its result comes back as a message to the main-thread handler, which is where
 * the shown list and adapter are updated after a fetch. pendingLives carries fetched lives across
 * that hop, and liveOffset tracks the start index of the last requested page. A booking tap
 * changes the live and its button at once, then sends the request, and a failed request is undone
 * through the adapter. Successful bookings and unbookings send a local broadcast, and a broadcast
 * from elsewhere triggers a full reload through onResume.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Acts both as the adapter's booking-button callback (the position-based onItemClick) and as its
 * row listener (the live-based clicks), so the adapter is given this fragment twice.
 */
public class Recommed extends BaseFragment implements ScheduleButtonCallback, RecyclerViewListener {

    private RecyclerView recyclerView;
    /**
     * The list handed to the adapter; it is changed only on the main thread, in handleMessage and
     * onItemClick, each followed by notifyDataSetChanged.
     */
    List<Live> lives = new ArrayList<>();
    ScheduleAdapter adapter;
    SwipeRefreshLayout refreshLayout;


    /**
     * Updated on every scroll event and read when scrolling stops, to decide whether to load the
     * next page.
     */
    int lastVisiblePosition;
    LinearLayoutManager layoutManager;

    /**
     * Read from preferences on each view creation and placed into every request URL or form.
     */
    String userId;
    String accessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_recommed, container,
                false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.scheduleRv);

        recyclerView.setHasFixedSize(true);

        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ScheduleAdapter(lives, getActivity(), 1, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list comes to rest at its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lives.size() > 5 && lastVisiblePosition == lives.size()) {
                    // Loads only with more than five lives and the last visible position equal to
                    // lives.size(): with 10 lives that is position 10, one past the last live's
                    // index 9. A non-refresh LiveThread moves liveOffset forward by 10 before
                    // requesting.
                    LiveThread liveThread = new LiveThread();
                    liveThread.setRefresh(false);
                    new Thread(liveThread).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition gives an adapter position, which the idle check
                // compares with lives.size().
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_container);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a one-second delay on the main thread; the spinner is
                // turned off right after the request is queued, not when its answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets paging as a refresh LiveThread does, so the next end-of-list load
                        // asks for start 10.
                        liveOffset = 0;
                        String url = "http://203.0.113.10/lives?userId=" + userId + "&version=2&liveState=0&start=0&count=10&liveSort=1";
                        Log.e("log", url);
                        try {
                            requestLives(url, true);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        refreshLayout.setColorSchemeResources(R.color.yellow);

        // Posted so the spinner shows once the layout is attached; a lives message from the first
        // load, started in onResume, turns it off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        return layout;
    }

    @Override
    public String getTitle() {
        return null;
    }


    /**
     * Message codes sent by the network callbacks and read by the handler.
     */
    private final int MSG_LIVES_REFRESHED = 0;
    private final int MSG_LIVES_FAILED = 1;
    private final int MSG_SUBSCRIBE_DONE = 2;
    private final int MSG_SUBSCRIBE_FAILED = 3;
    private final int MSG_UNSUBSCRIBE_DONE = 4;
    private final int MSG_UNSUBSCRIBE_FAILED = 5;
    private final int MSG_LIVES_APPENDED = 6;
    private final int MSG_LIVES_EMPTY = 7;

    /**
     * Handoff between threads: the network callback replaces it with the fetched page, and the
     * handler adds its items to lives.
     */
    List<Live> pendingLives = new ArrayList<>();
    /**
     * Start index of the last requested page: 0 after a refresh, plus 10 for each end-of-list
     * load, whether that load returns lives, nothing, or fails.
     */
    int liveOffset = 0;
    /**
     * Created with the no-argument constructor while the fragment is built, so it is bound to that
     * thread's looper, the main thread, and every case below may touch views and lives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LIVES_REFRESHED:
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // A refresh replaces the whole list, while MSG_LIVES_APPENDED adds the page
                    // after the existing items.
                    lives.clear();
                    lives.addAll(pendingLives);
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_LIVES_FAILED:
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    LogUtils.log("预告····", "获取推荐预告失败");
                    Toast.makeText(refreshLayout.getContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SUBSCRIBE_DONE:
                    // the booking's own id, which an unbooking from the schedule's screen names
                    // (unless it was unbooked again meanwhile)
                    if (((Live) msg.obj).getSubscibeId() != 0) {
                        ((Live) msg.obj).setSubscibeId(msg.arg1);
                    }
                    // Tells receivers of this action that the user's bookings changed.
                    Intent intentToMe = new Intent("android.intent.action.changemyschedule.tomine");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentToMe);
                    break;
                case MSG_UNSUBSCRIBE_DONE:
                    Intent intentToMe1 = new Intent("android.intent.action.changemyschedule.tomine");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentToMe1);
                    break;
                // the server kept the booking as it was: the tap's change to the live is undone,
                // and a booking keeps its own id (arg1)
                case MSG_SUBSCRIBE_FAILED:
                case MSG_UNSUBSCRIBE_FAILED:
                    // msg.what tells the adapter which kind of tap to undo; arg1 is 0 for a failed
                    // booking, since neither sender of MSG_SUBSCRIBE_FAILED sets it.
                    adapter.undoBookingTap((Live) msg.obj, msg.what == MSG_UNSUBSCRIBE_FAILED, msg.arg1);
                    break;
                case MSG_LIVES_APPENDED:
                    lives.addAll(pendingLives);
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_LIVES_EMPTY:

                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // a refresh that finds nothing leaves nothing listed
                    if (msg.arg1 == 1) {
                        lives.clear();
                    }
                    // Once a page comes back empty, the adapter is marked as having no more lives.
                    adapter.setNoMore(true);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Builds the page URL from liveOffset and queues the request; refresh must be set before the
     * thread starts, since it picks both the offset and whether the handler replaces or appends.
     */
    class LiveThread implements Runnable {

        @Override
        public void run() {
            if (refresh) {
                // Example: a refresh requests start=0, and the next two end-of-list loads request
                // start=10 and start=20.
                liveOffset = 0;
            } else {
                liveOffset += 10;
            }
            String url = "http://203.0.113.10/lives?userId=" + userId + "&version=2&liveState=0&liveSort=1&start=" + liveOffset + "&count=10";

            try {
                requestLives(url, refresh);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("Attention", "lives?userId=76&version=2&liveState=0&liveSort=1");
        }

        private boolean refresh;

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Posts a booking form with the user id, live id and token; live must be set before the thread
     * starts so the reply can update or undo that live.
     */
    class SubscribeThread implements Runnable {

        private String liveId;
        private int position;
        Live live;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        @Override
        public void run() {
            try {
                //预约直播

                FormEncodingBuilder builder = new FormEncodingBuilder();
                builder.add("userId", userId)
                        .add("liveId", liveId)
                        .add("accessToken", accessToken);
                Log.e("log", "订阅请求");
                sendSubscribe("http://203.0.113.10/liveSubscribe", builder, live);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the unbooking as a DELETE with every parameter in the query string; subscibeId is not
     * sent but carried so a failure can hand the old booking id back.
     */
    class UnsubscribeThread implements Runnable {
        private int position;
        private String liveId;
        Live live;
        int subscibeId;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        @Override
        public void run() {
            //取消预约直播
            String url = "http://203.0.113.10/liveSubscribe?accessToken=" + accessToken + "&userId=" + userId + "&liveId=" + liveId;

            try {
                Log.e("log", "取消订阅请求");
                sendUnsubscribe(url, live, subscibeId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private TextView subscribeButton;
    private Live selectedLive;

    @Override
    public void onItemClick(View view, int position) {

        // The tapped view is the booking button, relabelled here directly as well as through the
        // adapter refresh.
        subscribeButton = (TextView) view;

        selectedLive = lives.get(position);

        int subscibes = lives.get(position).getSubscibes();
        //订阅
        if (selectedLive.getSubscibeId() == 0) {

            subscribeButton.setText("已预约");
            subscribeButton.setBackgroundResource(R.drawable.subscribe_d2);
            lives.get(position).setSubscibes(subscibes+1);
            lives.get(position).setSubscibeId(1);
            SubscribeThread thread = new SubscribeThread();
            thread.setLiveId("" + selectedLive.getLiveId());
            thread.setPosition(position);
            thread.live = selectedLive;
            new Thread(thread).start();
        } else {
            //解除订阅
            subscribeButton.setText("预约");
            subscribeButton.setBackgroundResource(R.drawable.schedulr_dr);
            lives.get(position).setSubscibes(subscibes-1);
            UnsubscribeThread unsubscribeThread = new UnsubscribeThread();
            // The old id is captured before it is cleared, so a failure message can return it to
            // the adapter.
            unsubscribeThread.subscibeId = selectedLive.getSubscibeId();
            lives.get(position).setSubscibeId(0);
            unsubscribeThread.setPosition(position);
            unsubscribeThread.setLiveId("" + selectedLive.getLiveId());
            unsubscribeThread.live = selectedLive;
            new Thread(unsubscribeThread).start();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, Live live) {
        Toast.makeText(getActivity(), "c长按了----" + live.getNickName(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onItemClick(View view, Live live) {
        // Opens the detail screen with the live passed as a Serializable extra under the key
        // "live".
        Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("live", live);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Network failure and a non-2xx status both send MSG_UNSUBSCRIBE_FAILED with the old id in
     * arg1 and the live in obj; success sends a bare MSG_UNSUBSCRIBE_DONE.
     */
    void sendUnsubscribe(String url, final Live live, final int subscibeId) throws IOException {
        OkHttpUtil.enqueue(new Request.Builder().url(url).delete().build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                request.body().toString();
                Message msg = new Message();
                msg.what = MSG_UNSUBSCRIBE_FAILED;
                msg.arg1 = subscibeId;
                msg.obj = live;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = MSG_UNSUBSCRIBE_DONE;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.log("unbook---------failed----------", "" + response.code());
                    handler.obtainMessage(MSG_UNSUBSCRIBE_FAILED, subscibeId, 0, live).sendToTarget();
                }
            }
        });
    }

    /**
     * On a 2xx reply the body is parsed as a Live and its subscibeId becomes arg1 of
     * MSG_SUBSCRIBE_DONE, with the tapped live in obj; any failure sends MSG_SUBSCRIBE_FAILED with
     * only the live.
     */
    void sendSubscribe(String url, FormEncodingBuilder builder, final Live live) throws IOException {
        OkHttpUtil.enqueue(new Request.Builder().url(url).post(builder.build()).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                request.body().toString();
                Message msg = new Message();
                msg.what = MSG_SUBSCRIBE_FAILED;
                msg.obj = live;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = MSG_SUBSCRIBE_DONE;
                    // The body is read once, as a whole string, and parsed from it.
                    msg.arg1 = new Gson().fromJson(response.body().string(), Live.class).getSubscibeId();
                    msg.obj = live;
                    handler.sendMessage(msg);
                    LogUtils.log("success-------", "" + response.code());
                } else {
                    LogUtils.log("faile---------", "" + response.code());
                    handler.obtainMessage(MSG_SUBSCRIBE_FAILED, live).sendToTarget();
                }
            }
        });
    }

    /**
     * Only an HTTP success whose responseCode field is "200" counts: a non-empty page goes to the
     * handler as a refresh or an append, an empty one as MSG_LIVES_EMPTY with arg1 1 on refresh.
     * Every other outcome, including "500", ends in MSG_LIVES_FAILED.
     */
    void requestLives(String url, final boolean refresh) throws IOException {
        OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = MSG_LIVES_FAILED;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(),
                            new TypeToken<LiveVideoStatus>() {
                            }.getType());
                    if (liveVideoStatus.getResponseCode().equals("200")) {
                        if (liveVideoStatus.getLives().size()>0) {
                            // The old handoff list is cleared, then pendingLives points at the
                            // parsed page that the handler reads.
                            pendingLives.clear();
                            pendingLives = liveVideoStatus.getLives();
                            Message msg = new Message();
                            if (refresh) {
                                msg.what = MSG_LIVES_REFRESHED;
                            } else {
                                msg.what = MSG_LIVES_APPENDED;
                            }
                            handler.sendMessage(msg);
                        }else if (liveVideoStatus.getLives().size()==0){
                            handler.obtainMessage(MSG_LIVES_EMPTY, refresh ? 1 : 0, 0).sendToTarget();
                        }
                        // Returning here keeps a handled "200" reply from also sending
                        // MSG_LIVES_FAILED below.
                        return;
                    } else if (liveVideoStatus.getResponseCode().equals("500")) {
                        Log.e("Recom", "连接服务器失败");
                    }
                }
                handler.sendEmptyMessage(MSG_LIVES_FAILED);
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.changemyschedule.tore");
        // The receiver is kept in a field so onDestroyView can unregister that same instance; each
        // view creation registers one and each view destruction removes it.
        localBroadcastManager.registerReceiver(reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Calling onResume reloads from the first page, the same as returning to the
                // fragment.
                onResume();
            }
        }, intentFilter);
    }

    BroadcastReceiver reloadReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        LiveThread liveThread = new LiveThread();
        liveThread.setRefresh(true);
        new Thread(liveThread).start();

    }
}
