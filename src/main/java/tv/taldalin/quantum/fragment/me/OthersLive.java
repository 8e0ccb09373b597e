/*
 * Shows the live broadcasts published by one user (the owner id passed to newInstance) in a paged
 * RecyclerView list and opens a matching detail or player screen when a row is tapped. Pages are
 * fetched on worker threads by LiveThread through fetchLives, whose OkHttp callback posts Message
 * codes to the main-thread handler, which updates liveList and the adapter. The shared offset
 * field carries the paging position between runs, so each non-refresh run requests the next block
 * of 10. Loads are triggered by onResume, by scrolling to rest at the end of the list, by
 * onLoadMore, by a String EventBus event and by the local collect broadcast.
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
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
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
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.FixedRecyclerView;
import tv.taldalin.quantum.view.widget.MySmartListView;

public class OthersLive extends BaseFragment implements View.OnClickListener , AnimFragment.OnFragmentDismissListener, RecyclerViewListener, MySmartListView.DynamicListViewListener {

    /**
     * Id of the signed-in user, read from the "userInfo" preferences in initViews and sent as
     * userId in every request.
     */
    String currentUserId;
    /**
     * Publisher whose lives are listed, taken from the "keyUserId" argument in onCreate.
     */
    String ownerId;
    /**
     * Static, so newInstance overwrites it for every instance; the same applies to cont, sContext
     * and enabled.
     */
    private static SlidingTabLayout tabLayout;
    private static int cont;

    ImageView emptyImage;
    TextView emptyText;


    /**
     * Backing list of the adapter; handler message 2 appends to it, message 15 removes from it and
     * a MyCollectEventBus event inserts at its head.
     */
    List<Live> liveList = new ArrayList<>();
    /**
     * Holds the list object delivered by the most recent message 2.
     */
    List<Live> newLives = new ArrayList<>();

    private FixedRecyclerView recyclerView;

    private static Context sContext;
    int lastVisibleItem;//最后一个可见条目

    /**
     * 屏幕的宽高
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static boolean enabled;
    /**
     * Start index of the last page requested; LiveThread resets it to 0 on refresh and otherwise
     * adds 10 before each request.
     */
    int offset = 0;
    private BroadcastReceiver collectReceiver;
    private String pageTag = "";
    /**
     * Neither pageTag nor pageSize is read in this class; the page size actually sent is the
     * count=10 in LiveThread's URL.
     */
    private String pageSize = "5";

    @Override
    public void onFragmentDismiss() {
        goBack();
    }


    /**
     * Only userId and count survive in the arguments Bundle; the context, tab layout and click
     * flag go into static fields shared by all instances.
     */
    public static OthersLive newInstance( String userId, int count, Context mContext, SlidingTabLayout mTabLayout, boolean mIsClick) {
        OthersLive fragment = new OthersLive();
        Bundle bundle = new Bundle();
        bundle.putString("keyUserId", userId);
        bundle.putInt("mCont", count);

        fragment.setArguments(bundle);
        sContext = mContext;
        tabLayout = mTabLayout;
        enabled = mIsClick;
        return fragment;
    }

    // recycleview的Adapter
    VideoFooterAdapter adapter;
    LinearLayoutManager layoutManager;
    private String accessToken;

    private void initViews(View view) {
        // Stores the display size in the static screenWidth and screenHeight fields.
        updateScreenSize(getActivity());
        //获取当前用户id
        currentUserId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        emptyImage=(ImageView)view.findViewById(R.id.imageView_empty);
        emptyText=(TextView)view.findViewById(R.id.empty_text) ;

        // The adapter keeps a reference to liveList, so changes to that list appear after a
        // notifyDataSetChanged call.
        adapter = new VideoFooterAdapter(getActivity(), liveList, this);

        recyclerView = (FixedRecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

        });
        recyclerView.setAdapter(adapter);

        //监听recycleview滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到列表底部时加载下一页 (when the list comes to rest, so once a gesture)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && liveList.size() > 5 && lastVisibleItem == liveList.size()) {
                    LiveThread liveThread = new LiveThread();
                    // A false refresh makes LiveThread add 10 to offset before it builds the URL.
                    liveThread.setRefresh(false);
                    new Thread(liveThread).start();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so that the idle check above can read it.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });


        adapter.setOnItemClickListener(new VideoFooterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position is used directly as an index into liveList.
                Live live_info = liveList.get(position);

                // The state decides the target screen: 1 plays the live, 2, 5 and 7 open playback,
                // 0 opens the schedule page, -2 and -3 open ShowInfoActivity and -1 opens the
                // topic page. Any other state does nothing. Only the live player receives the Live
                // under the key "Living"; the other screens receive it as "live".
                if (live_info.getState() == 1) {
                    //友盟
                    MobclickAgent.onEvent(getActivity(), "watch_live_event");
                    Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                    intent.putExtra("Living", live_info);
                    startActivity(intent);
                } else if (live_info.getState() == 2||live_info.getState()==5||live_info.getState()==7) {
                    //友盟
                    MobclickAgent.onEvent(getActivity(), "watch_playback_event");

                    Intent intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
                    intent.putExtra("live", live_info);
                    Log.e("roomid", live_info.getChatroomId() + "");
                    startActivity(intent);
                } else if (live_info.getState() == 0) {
                    Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
                    intent.putExtra("live", live_info);
                    Log.e("roomid", live_info.getChatroomId() + "");
                    startActivity(intent);
                } else if (live_info.getState() == -2) {
                    Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
                    intent.putExtra("live", live_info);
                    Log.e("roomid", live_info.getChatroomId() + "");
                    startActivity(intent);

                } else if (live_info.getState() == -1) {

                    Intent intent = new Intent(getActivity(), LiveTopicInfoActivity.class);
                    intent.putExtra("live", live_info);
                    Log.e("roomid", live_info.getChatroomId() + "");

                    startActivity(intent);
                }else if (live_info.getState() == -3) {
                    Intent intent = new Intent(getActivity(), ShowInfoActivity.class);
                    intent.putExtra("live", live_info);
                    Log.e("roomid", live_info.getChatroomId() + "");

                    startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 主线程中处理请求结果的消息
     */
    public Handler handler = new Handler() {
        // Runs on the thread whose Looper the Handler was created with, which lets the OkHttp
        // callbacks hand results to the views through sendMessage.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    emptyImage.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    // Clearing empties the list delivered by the previous message 2, whose
                    // elements were already copied into liveList by addAll.
                    newLives.clear();
                    newLives = (List<Live>) msg.obj;
                    liveList.addAll(newLives);
                    adapter.notifyDataSetChanged();

                    break;
                // Network failure from fetchLives: only logged, and the list is left unchanged.
                case 4:
                    String error = (String) msg.obj;
                    LogUtils.log("主界面网络连接失败", error);
                    break;

                // Sent for any response code other than 200 or 500, so the toast appears no matter
                // which message the server returned.
                case 5:
                    Toast.makeText(getActivity(), "订阅成功",
                            Toast.LENGTH_SHORT).show();

                    break;

                case 7:
                    // An empty result with nothing loaded shows the empty-state views, while an
                    // empty later page tells the adapter that no more items remain.
                    if (liveList.size() <= 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("他还没有直播过");
                    } else {
                        adapter.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // arg1 carries a live state and obj the Live. Type 0 asks for confirmation before
                // opening the player, types 1 and 3 open it directly, types 2, 4, 5 and 6 report
                // that the live has ended and reload, and other types do nothing.
                case 8:

                    int type = msg.arg1;
                    final Live live = (Live) msg.obj;


                    //预告
                    if (type == 0) {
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

                    } else if (type == 2 || type == 4 || type == 5 || type == 6) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("直播状态")
                                .setContentText("直播已经结束了!")
                                .setConfirmText("确定")
                                .show();
                        // Reloads one second after the dialog, using a URL with count=90 and no
                        // publisherId, so this reload is not limited to the owner's lives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String url = "http://203.0.113.10/lives?userId=" + currentUserId + "&count=90";
                                try {
                                    fetchLives(url);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1000);
                        // Returns before super.handleMessage is called for this branch only.
                        return;

                    } else if (type == 1 || type == 3) {
                        Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                        intent.putExtra("Living", live);
                        Log.e("roomid", live.getChatroomId());
                        startActivity(intent);
                    }

                    break;

                // Opens the user info screen and passes arg1 as "liveCounts".
                case 10:
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    intent.putExtra("liveCounts", msg.arg1);
                    startActivity(intent);
                    break;
                case 14:
                    Toast.makeText(getActivity(), "faile",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 15:
                    // Removes the entry at selectedPosition, which is not assigned anywhere in
                    // this class, so it keeps its default of 0 unless it is set elsewhere.
                    liveList.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "取消收藏成功",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 更新屏幕信息
     */
    public void updateScreenSize(Context context) {
        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);

        // Assigned through this, but both fields are static, so the last instance to run this sets
        // them for every instance.
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;
    }

    @Override
    public void onItemClick(View view, Live live) {


    }

    @Override
    public void onItemLongClick(View view, Live bundle) {


    }

    /**
     * Sends the request asynchronously and returns at once, so the page arrives later as a handler
     * message: 2 for a non-empty page, 7 for an empty page, 4 for a failure and 5 for other codes.
     * HTTP errors and code 500 are only logged, and no message is sent for them.
     */
    void fetchLives(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();


        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                //请求失败
                Message message = new Message();
                message.what = 4;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    final LiveVideoStatus liveVideoStatus = gson.fromJson(response.body().charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());
                    // The response code is compared as a string, so a code that is present but
                    // different, such as "201", falls into the message 5 branch.
                    if (liveVideoStatus.getResponseCode().equals("200")) {
                        //返回视频直播数据

                        if (liveVideoStatus.getLives().size() > 0) {
                            Message message2 = new Message();
                            message2.what = 2;
                            message2.obj = liveVideoStatus.getLives();
                            handler.sendMessage(message2);
                        } else {
                            Message message2 = new Message();
                            message2.what = 7;
                            handler.sendMessage(message2);

                        }


                    } else if (liveVideoStatus.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = liveVideoStatus.getResponseMsg();
                        handler.sendMessage(message);
                    }

                } else {
                    Log.e("livefragment", "fail");
                }
            }

        });

    }

    int selectedPosition;

    /**
     * Only non-refresh calls start a load; the LiveThread is not given a refresh flag, so it
     * defaults to false and advances offset by 10. Always returns false.
     */
    @Override
    public boolean onLoadMore(MySmartListView listView, boolean refresh) {

        if (!refresh) {
            new Thread(new LiveThread()).start();


        }
        return false;
    }


    /**
     * Reads and writes the fragment's offset, currentUserId and ownerId from a worker thread. Two
     * runs that overlap each add 10 to the same offset.
     */
    class LiveThread implements Runnable {

        private boolean refresh;

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void run() {
            // For example, from offset 0 a first non-refresh run requests start=10 and the next
            // requests start=20.
            if (refresh) {
                // A refresh (the first load) starts at 0; every other run moves the window
                // forward by 10 before building the URL.
                offset = 0;
            } else {
                offset = offset + 10;
            }
            // Requests 10 lives by ownerId with the fixed liveState=3 and liveSort=1 filters.
            String url = "http://203.0.113.10/lives?userId=" + currentUserId + "&publisherId=" + ownerId + "&count=10&liveState=3&liveSort=1&start=" + offset + "&version=2";

            try {
                fetchLives(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Logged after enqueueing, which may happen before the response arrives.
            Log.e("log", url);
        }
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views and the adapter are built only here, so a handler message that arrives before
        // onViewCreated would find adapter and the empty-state views still null.
        initViews(view);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before the arguments are read; onDestroy unregisters, so the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
        Bundle extras = getArguments();
        ownerId = extras.getString("keyUserId");
        super.onCreate(savedInstanceState);
        // Written to the static cont, which this class never reads.
        cont = getArguments().getInt("mCont");
        sContext = getActivity();
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(getActivity());
// 将你的BroadcastReceiver与一个IntentFilter实例绑定，这样就只有符合条件的事件才会被接收到。
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.collect.tome");
        // Any "android.intent.action.collect.tome" broadcast calls onResume directly, which starts
        // another page load. The receiver is kept in collectReceiver so that onDestroy can
        // unregister it.
        local.registerReceiver(collectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onResume();

            }
        }, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.others_live, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(collectReceiver);
    }


    public void onEvent(SearchEventLive event) {
        Log.d("yzy", "OnEvent-->" + Thread.currentThread().getId());

    }

    /**
     * Any String posted on the default EventBus loads the next page without resetting offset.
     */
    public void onEventMainThread(String event) {
        new Thread(new LiveThread()).start();
    }

    public void onEventMainThread(MyCollectEventBus liveMsg) {
        // Inserts the collected Live at the top without contacting the server or changing offset.
        liveList.add(0, liveMsg.getLive());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        LiveThread liveThread = new LiveThread();
        // Only an empty list gets a refresh load from offset 0. When the list already has items,
        // every resume advances offset by 10 and appends the next page.
        liveThread.setRefresh(liveList.isEmpty());
        new Thread(liveThread).start();

        super.onResume();
    }

    private void goBack() {
        // Called from onFragmentDismiss and pops the top entry of the fragment manager's back
        // stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

}
