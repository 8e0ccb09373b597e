/*
 * Shows the signed-in user's collected lives in a RecyclerView, loads them page by page from the
 * server, and lets a long press remove one. Network callbacks run off the UI thread and post
 * numbered messages to `handler`, which changes `displayedLives` (the list the VideoAdapter
 * renders) and shows toasts, dialogs or new activities. Loading runs LiveThread → requestLives →
 * callback → message 2 or 7. Removal runs showCancelDialog, which records selectedPosition, then
 * deleteLive → sendCancelCollect → message 15. Reloads start from onResume, a local broadcast or
 * an EventBus "cancel" string, and a MyCollectEventBus event prepends a single live.
 */
package tv.taldalin.quantum.fragment.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.okhttp.Callback;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.activity.UserInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.event.MyCollectEventBus;
import tv.taldalin.quantum.event.SearchEventLive;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.fragment.discover.VideoAdapter;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;
import tv.taldalin.quantum.view.widget.MySmartListView;

/**
 * Of the listener methods below, only onLoadMore does any work. The View.OnClickListener and
 * RecyclerViewListener methods have empty bodies, and row clicks are handled by the listener set
 * in initViews.
 */
public class MyCollection extends BaseFragment implements View.OnClickListener, RecyclerViewListener, MySmartListView.DynamicListViewListener {
    String userId;

    /**
     * These static fields are shared by every instance. newInstance writes mContext and
     * mTabLayout, then onCreate overwrites mContext with the hosting activity, which the cancel
     * dialog uses.
     */
    private static Context mContext;
    private static SlidingTabLayout mTabLayout;
    /**
     * Copied from the "mCont" argument in onCreate.
     */
    private static int mCont;
    /**
     * Filled by loadScreenMetrics each time initViews runs. Because they are static, the last
     * measured size is shared by all instances.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    ImageView emptyImage;

    TextView emptyText;

    /**
     * Read from the "keyUserId" argument. The request URLs below are built from userId, which
     * comes from preferences, not from this value.
     */
    private String keyUserId;
    private String accessToken;

    /**
     * Wraps displayedLives directly, so each change to that list is followed by
     * notifyDataSetChanged on the main thread.
     */
    VideoAdapter adapter;
    /**
     * Index into displayedLives, set by showCancelDialog. It is read later by deleteLive on a
     * worker thread and by handler case 15, so it must still point at the same row until the
     * removal reply arrives.
     */
    int selectedPosition;
    private FixedRecyclerView recyclerView;

    /**
     * onCreate reads the "keyUserId" and "mCont" arguments stored here, so the fragment needs to
     * be created through this method. The context and tab layout are kept in static fields, not in
     * the bundle.
     */
    public static MyCollection newInstance(String keyUserId, int count, Context context, SlidingTabLayout tabLayout, boolean me) {
        MyCollection fragement = new MyCollection();
        Bundle bundle = new Bundle();
        bundle.putString("keyUserId", keyUserId);
        bundle.putInt("mCont", count);
        bundle.putBoolean("me", me);
        fragement.setArguments(bundle);
        mContext = context;
        mTabLayout = tabLayout;
        return fragement;
    }

    // 分页请求的起始位置
    int startIndex;
    /**
     * Kept in a field so that onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver collectReceiver;

    private String lastUserId = "";
    private String pageSize = "5";


    /**
     * Created with no looper argument, so it is bound to the thread that constructs the fragment,
     * normally the main thread. This lets network callbacks hand results to UI code. what codes
     * used here: 2 = page loaded, 7 = empty page, 4 = network error, 5 = server message, 15 =
     * removal done, 8 = open a live by state.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                // Appends instead of replacing. With 10 rows shown, a page fetched with start=10
                // leaves 20 rows.
                case 2:
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);

                    // The cleared list is then replaced by the message's list, and the replacement
                    // is what gets appended.
                    liveList.clear();
                    liveList = (List<Live>) msg.obj;


                    displayedLives.addAll(liveList);
                    adapter.notifyDataSetChanged();
                    break;
                // The empty-state image and text appear only when nothing is displayed yet. An
                // empty later page therefore leaves the current rows visible.
                case 7:
                    LogUtils.error("getLives", "success  but  null  data");
                    if (displayedLives.size() <= 0) {
                        emptyText.setText("你的收藏夹什么都没有，赶快找些东西填满它");
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);

                    }
                    break;
                // A network failure is only logged. The list stays as it was.
                case 4:
                    String error = (String) msg.obj;
                    LogUtils.error("主界面网络连接失败", error);
                    break;
                // Sent when the server's responseCode is neither "200" nor "500". The responseMsg
                // carried in obj is not shown, only a fixed toast.
                case 5:
                    Toast.makeText(getActivity(), "订阅成功", Toast.LENGTH_SHORT).show();

                    break;
                case 14:

                    Toast.makeText(getActivity(), "faile", Toast.LENGTH_SHORT).show();
                    break;
                // Removes whatever row selectedPosition indexes at this moment. Example: after a
                // long press on row 3 and a successful reply, row 3 is removed and the rows below
                // it shift up.
                case 15:
                    displayedLives.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
//                    跳转到我的页面
                    int count = msg.arg1;
                    Intent userInfoIntent = new Intent(getActivity(), UserInfoActivity.class);
                    userInfoIntent.putExtra("liveCounts", count);
                    startActivity(userInfoIntent);
                    break;
                // arg1 carries the live's state and obj the Live. States 1 and 3 open the watch
                // screen at once. State 0 asks for confirmation first. States 2, 4, 5 and 6 report
                // that the live has ended and schedule a reload.
                case 8:
                    int type = msg.arg1;
                    final Live live;

                    switch (type) {
                        case 1:
                        case 3:

                            live = (Live) msg.obj;

                            Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                            intent.putExtra("Living", live);
                            Log.e("roomid", live.getChatroomId());
                            startActivity(intent);
                            break;

                        case 0:
                            live = (Live) msg.obj;
                            // live is final so that the anonymous confirm listener can capture it.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定提前开始直播？")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                                            intent.putExtra("Living", live);
                                            Log.e("roomid", live.getChatroomId());
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .show();
                            break;

                        case 6:
                        case 4:
                        case 5:
                        case 2:
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("直播状态")
                                    .setContentText("直播已经结束了!")
                                    .setConfirmText("确定")
                                    .show();


                            // A new Handler on this thread delays the reload by 1000 ms. Its URL
                            // asks for count=90 with no start index, and the results are appended
                            // through message 2 like any other page.
                            new android.os.Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "http://203.0.113.10/lives?userId=" + userId + "&count=90";
                                    try {
                                        requestLives(url);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                            // Returns before super.handleMessage, while every other case falls
                            // through to it after the switch.
                            return;
                    }

                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Read from worker threads: LiveThread reads its size and deleteLive reads its items. It is
     * changed only by handler cases and main-thread events.
     */
    List<Live> displayedLives = new ArrayList<>();


    /**
     * Looks up the views, then reads userId and accessToken from the "userInfo" preferences with
     * an empty default. A user who is not signed in gets request URLs with an empty userId.
     */
    private void initViews(View rootView) {
        loadScreenMetrics(getActivity());
        emptyImage = (ImageView) rootView.findViewById(R.id.all_img_empty);
        emptyText = (TextView) rootView.findViewById(R.id.items_livelist_loadmore);

        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");

        // The adapter receives this fragment as its RecyclerViewListener, but row clicks are
        // routed through the OnItemClickLitener set below.
        adapter = new VideoAdapter(getActivity(), displayedLives, this);
        recyclerView = (FixedRecyclerView) rootView.findViewById(R.id.frame_my_livelist_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new VideoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is an index into displayedLives, the same list the adapter renders.
                Live live = displayedLives.get(position);
                // State selects the screen: 1 → WatchLiveActivity under the extra key "Living"; 2,
                // 5 and 7 → playback; 0 → schedule; -2 and -3 → ShowInfoActivity; -1 → topic. The
                // last four use the key "live". Any other state, such as 3, opens nothing.
                int state = live.getState();
                if (state == 1) {
                    // Records an analytics event before launching, and the playback branch does
                    // the same with its own event name.
                    MobclickAgent.onEvent(getActivity(), "watch_live_event");
                    Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", live);
                    startActivity(intent);
                } else if (state == 2 || state == 5 || state == 7) {

                    MobclickAgent.onEvent(getActivity(), "watch_playback_event");
                    Intent intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
                    intent.putExtra("live", live);
                    Log.e("roomid", live.getChatroomId() + "");
                    startActivity(intent);


                } else if (state == 0) {
                    Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
                    intent.putExtra("live", live);
                    Log.e("roomid", live.getChatroomId() + "");
                    startActivity(intent);


                } else if (state == -2) {
                    Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
                    intent.putExtra("live", live);
                    Log.e("roomid", live.getChatroomId() + "");
                    startActivity(intent);


                } else if (state == -1) {

                    Intent intent = new Intent(getActivity(), LiveTopicInfoActivity.class);
                    intent.putExtra("live", live);
                    Log.e("roomid", live.getChatroomId() + "");
                    startActivity(intent);

                } else if (state == -3) {
                    Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
                    intent.putExtra("live", live);
                    Log.e("roomid", live.getChatroomId() + "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press opens the confirmation dialog that leads to removing this row from
                // the collection.
                showCancelDialog(position);
            }
        });
    }

    /**
     * Pops the fragment back stack. Called from onBackRequested.
     */
    private void goBack() {
        this.getFragmentManager().popBackStack();
    }

    @Override
    public String getTitle() {
        return "livefragment";
    }

    /**
     * Stores the position before showing the dialog, because deleteLive reads the field later on
     * another thread. The title includes the row's title, and the dialog uses the static mContext.
     */
    public void showCancelDialog(final int position) {
        selectedPosition = position;
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("取消收藏 " + displayedLives.get(position).getTitle() + " 吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The removal request starts on a new thread. The row disappears only when
                        // the handler receives message 15.
                        new Thread(new deleteLive()).start();
                        sweetAlertDialog.cancel();
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        sweetAlertDialog.dismiss();
                    }
                })

                .show();


    }


    /**
     * Stores the default display's size in pixels into the static screen fields.
     */
    public void loadScreenMetrics(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

    }

    /**
     * adapter的一个借口
     */
    @Override
    public void onItemClick(View view, Live live) {

    }

    /**
     * adapter的一个借口
     */
    @Override
    public void onItemLongClick(View view, Live live) {


    }


    /**
     * Chooses the endpoint by state. A state of 0 or above uses the collect endpoint with the
     * liveId and collectState=1. A state of -1, -2 or -3 uses the eventFollow endpoint with the
     * eventId and userFollow=1.
     */
    class deleteLive implements Runnable {
        @Override
        public void run() {

            // Reads displayedLives off the main thread, using the index that showCancelDialog
            // stored.
            int state = displayedLives.get(selectedPosition).getState();
            String url = null;
            if (state >= 0) {
                int liveId = displayedLives.get(selectedPosition).getLiveId();
                url = "http://203.0.113.10/collect?userId=" + userId + "&liveId=" + liveId + "&collectState=1";

            } else if (state == -1) {
                int topicId = displayedLives.get(selectedPosition).getEventId();
                url = "http://203.0.113.10/eventFollow?userId=" + userId + "&eventId=" + topicId + "&userFollow=1";

            } else if (state == -2 || state == -3) {
                int reportId = displayedLives.get(selectedPosition).getEventId();
                url = "http://203.0.113.10/eventFollow?userId=" + userId + "&eventId=" + reportId + "&userFollow=1";

            }


            sendCancelCollect(url);


        }
    }

    /**
     * Sends the cancel request asynchronously. Any successful HTTP status posts message 15 without
     * reading the body. A failure or non-2xx reply is only logged, so the row stays.
     */
    public void sendCancelCollect(String url) {


        com.avos.avoscloud.okhttp.Request request = new com.avos.avoscloud.okhttp.Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(com.avos.avoscloud.okhttp.Request request, IOException e) {

                LogUtils.error("链接服务器onFailure----------------", request.toString());
            }

            @Override
            public void onResponse(final com.avos.avoscloud.okhttp.Response response) {

                if (response.isSuccessful()) {
                    Message msgCancelCollect = new Message();
                    msgCancelCollect.what = 15;
                    handler.sendMessage(msgCancelCollect);

                } else {
                    LogUtils.error("取消收藏失败", response.toString());
                }
            }
        });

    }


    /**
     * Starts loading the next page only when backTo is false. It always returns false.
     */
    @Override
    public boolean onLoadMore(MySmartListView view, boolean backTo) {
        if (!backTo) {
            new Thread(new LiveThread()).start();
        }
        return false;
    }

    /**
     * Fetches the next page of up to 10 lives on a background thread, starting at the index equal
     * to the number of rows already shown.
     */
    class LiveThread implements Runnable {
        @Override
        public void run() {
            // The next page starts after the favourites already shown.
            if (displayedLives.size() == 0) {
                // Both branches give the current size: 0 rows → start=0, and 25 rows → start=25.
                startIndex = 0;
            } else {
                startIndex = displayedLives.size();
            }

            // userId is sent both as the user and as the publisher.
            String url = "http://203.0.113.10/lives?userId=" + userId + "&publisherId=" + userId + "&count=10&liveState=3&liveSort=3&start=" + startIndex + "&version=2";
            try {

                requestLives(url);
            } catch (IOException e) {
                e.printStackTrace();

            }
            Log.e("log", url);
        }
    }


    //    发送请求，获取收藏的直播列表
    void requestLives(String url) throws IOException {
        // Builds a GET request for the given URL and enqueues it. The outcome reaches the UI only
        // through handler messages.
        com.avos.avoscloud.okhttp.Request request = new com.avos.avoscloud.okhttp.Request.Builder()
                .url(url)
                .build();

        // OkHttp runs these callbacks on its own threads, not on the main thread, which is why
        // every result is posted to handler.
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(com.avos.avoscloud.okhttp.Request request, IOException e) {


                Message msg = new Message();
                msg.what = 4;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(final com.avos.avoscloud.okhttp.Response response) {

                Gson gson = new Gson();

                if (response.isSuccessful()) {
                    // Deserialises the response body stream with Gson into a LiveVideoStatus.
                    LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());

                    // responseCode is compared as a string. "200" with at least one live → message
                    // 2; "200" with none → message 7; "500" → log only; any other code → message
                    // 5.
                    if (liveVideoStatus.getResponseCode().equals("200")) {
                        if (liveVideoStatus.getLives().size() > 0) {
                            Message msgLive = new Message();
                            msgLive.what = 2;
                            msgLive.obj = liveVideoStatus.getLives();
                            handler.sendMessage(msgLive);
                        } else {
                            Message msgEmpty = new Message();
                            msgEmpty.what = 7;
                            handler.sendMessage(msgEmpty);

                        }

                    } else if (liveVideoStatus.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message msgResponseMsg = new Message();
                        msgResponseMsg.what = 5;
                        msgResponseMsg.obj = liveVideoStatus.getResponseMsg();
                        handler.sendMessage(msgResponseMsg);
                    }

                } else {

                    // A non-2xx HTTP reply is only logged and no message is sent, so the UI stays
                    // unchanged.
                    Log.e("livefragment", "fail");


                }


            }
        });

    }

    /**
     * EventBus calls onEvent methods on the posting thread. This one only logs that thread's id.
     */
    public void onEvent(SearchEventLive searchEventLive) {
        Log.d("dbg", "OnEvent-->" + Thread.currentThread().getId());
    }

    /**
     * Delivered on the main thread. The string "cancel" starts a LiveThread, which appends from
     * the current row count.
     */
    public void onEventMainThread(String info) {
        if (info.equals("cancel")) {
            new Thread(new LiveThread()).start();
        }
    }

    /**
     * Delivered on the main thread, as the adapter update requires. The collected live is inserted
     * at index 0, so the newest item appears first.
     */
    public void onEventMainThread(MyCollectEventBus collectEvent) {
        displayedLives.add(0, collectEvent.getLive());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackRequested() {


        goBack();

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
    public void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus before the arguments are read. onDestroy unregisters, so each
        // created fragment registers once.
        EventBus.getDefault().register(this);
        keyUserId = getArguments().getString("keyUserId");
        super.onCreate(savedInstanceState);
        mCont = getArguments().getInt("mCont");


        // Replaces the context given to newInstance with the activity that now hosts the fragment.
        mContext = getActivity();

        // 收到收藏变化的广播后重新加载列表
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.collect.tome");
        // The receiver calls onResume directly, which starts a LiveThread and also invokes
        // super.onResume outside the normal lifecycle.
        lbm.registerReceiver(collectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onResume();
            }
        }, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frame_my_livelist_common, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once the view exists, since initViews looks up child views and attaches the
        // adapter.
        initViews(view);
    }


    @Override
    public void onClick(View v) {

        // The switch has no cases, so a click does nothing.
        switch (v.getId()) {

        }


    }


    /**
     * Holds the most recent page delivered to handler case 2.
     */
    List<Live> liveList = new ArrayList<>();


    @Override
    public void onDestroy() {
        // Unregisters from EventBus and the local broadcast manager, matching the two
        // registrations made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(collectReceiver);

    }


    @Override
    public void onResume() {
        // Each resume fetches the page after the rows already shown, so returning to the screen
        // appends rows instead of reloading the whole list.
        new Thread(new LiveThread()).start();

        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved. The list is rebuilt from the network after recreation.
        super.onSaveInstanceState(outState);

    }
}
