/*
 * Lists the user's scheduled lives in a pull-to-refresh RecyclerView, loading them a page at a
 * time from the server. Resume, swipe and reaching the end each start a LiveThread, which builds a
 * paged URL and hands it to loadLives. The asynchronous HTTP callback parses the reply into
 * newLives and posts a message code to messageHandler, which merges the page into lives, updates
 * the shared adapter and shows or hides the empty placeholder. Two local broadcast receivers,
 * registered in onCreateView and unregistered in onDestroyView, drop a live by id or reload the
 * list.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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

public class MyStartShedule extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ScheduleButtonCallback, RecyclerViewListener {
    ScheduleAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Backs the adapter directly, so it changes only on the main thread inside messageHandler or
     * the receivers, each followed by notifyDataSetChanged. Its size is also the start offset for
     * loading more.
     */
    List<Live> lives = new ArrayList<>();
    /**
     * Holds the latest page from the server; loadLives replaces it in the HTTP callback and the
     * handler copies it into lives.
     */
    List<Live> newLives = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    String userId;
    /**
     * Last adapter position visible on screen, updated on every scroll and compared with
     * lives.size() when scrolling stops.
     */
    int lastVisiblePosition;
    TextView emptyText;
    ImageView emptyImage;
    /**
     * Message codes that loadLives posts to messageHandler; each stands for one outcome of a page
     * request.
     */
    private final int messageRefresh = 0;
    private final int messageFail =1;
    private final int messageEmpty = 2;
    private final int messageAppend = 3;
    /**
     * Built with no Looper, so it runs messages on the thread that created the fragment, where
     * views and the adapter may be changed.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                // Appends the page after the rows already shown; the empty placeholder is not
                // touched because the list already had rows.
                case messageAppend:
                    lives.addAll(newLives);
                    adapter.notifyDataSetChanged();
                    break;
                // An empty page shows the placeholder only while nothing is listed (an empty
                // refresh lists nothing). Otherwise the adapter is told that no more items follow.
                case messageEmpty:
                    if (refreshLayout!=null&&refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    if (message.arg1==1){
                        lives.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (lives.size()==0){

                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }else{
                        adapter.setNoMore(true);

                        adapter.notifyDataSetChanged();
                    }

                    break;
                case messageFail:
                    if (refreshLayout!=null&&refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    LogUtils.log("预告····", "获取推荐预告失败");
                    Toast.makeText(refreshLayout.getContext(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                    break;
                // A refresh replaces the whole list. The placeholder is hidden only when the new
                // page has rows; an empty refresh arrives as messageEmpty instead.
                case messageRefresh:
                    LogUtils.log("预告····", "获取推荐预告成功");
                    if (refreshLayout!=null&&refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                    lives.clear();
                    lives.addAll(newLives);
                    adapter.notifyDataSetChanged();
                    recyclerView.setEnabled(true);
                    if(lives.size()>0){
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public String getTitle() {
        return null;
    }

    private TextView clickedView;
    private int clickedPosition;
    /**
     * This overload receives a position and reads lives at that index, so the position must be
     * within the current list. The selected live goes to the edit screen under the extra key
     * "live".
     */
    @Override
    public void onItemClick(View view,int position){

        clickedView = (TextView)view;
        clickedPosition = position;
        Intent intent = new Intent(getActivity(), EditMyScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("live", lives.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * This overload receives the live itself and opens the info screen with it under the same
     * "live" key.
     */
    @Override
    public void onItemClick(View view,Live live){

        Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("live", live);
        intent.putExtras(bundle);
        startActivity(intent);

    }
    @Override
    public void onItemLongClick(View view,Live live) {
        Toast.makeText(getActivity(),"c长按了----"+live.getNickName(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sliding_line_show, container, false);

        // Falls back to an empty string when no user id is stored; the value is put into every
        // request URL.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        emptyText = (TextView)view.findViewById(R.id.tv_empty);
        emptyImage = (ImageView)view.findViewById(R.id.iv_empty);
        emptyText.setText("赶快预约一个直播，让小伙伴们都来看吧");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same lives list, so the handler's changes show as soon as it calls
        // notifyDataSetChanged.
        adapter = new ScheduleAdapter(lives,getActivity(),3,this);
        recyclerView.setHasFixedSize(true);
        // This manager replaces the one set just above and is the one onScrolled queries, so it
        // must stay the one attached to the RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Drops the live whose id is broadcast from the list
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFileter = new IntentFilter();
        intentFileter.addAction("android.intent.action.before.scheduletime");
        broadcastManager.registerReceiver(dropReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Without an "id" extra the id is 0. The iterator's remove avoids a
                // ConcurrentModificationException, and every live with a matching id is removed.
                int liveid = intent.getIntExtra("id", 0);
                for (Iterator<Live> it  = lives.iterator(); it.hasNext(); ){
                    Live l = it.next();
                    if(l.getLiveId()==liveid){
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        },intentFileter);

        // Reloads the list once a schedule has been created
        LocalBroadcastManager broadcastManager2 = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFileter2 = new IntentFilter();
        intentFileter2.addAction("android.intent.action.createschedule_success");
        broadcastManager2.registerReceiver(reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloading goes through onResume, which starts a refresh that fetches the first
                // page and replaces the list.
                onResume();
            }
        },intentFileter2);


        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipelayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue3);
        // Posting defers the spinner until the layout has been attached, so it shows while the
        // first load from onResume runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only past five items, and only when the list comes to rest with
                // lastVisiblePosition (captured in onScrolled) equal to lives.size(), so a drag at the
                // end starts one load.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&lives.size()>5&&lastVisiblePosition==lives.size()) {
                    LiveThread thread = new LiveThread();
                    thread.setRefresh(false);
                    new Thread(thread).start();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because onScrollStateChanged only receives the new state, not the
                // positions.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        return view;
    }

    BroadcastReceiver dropReceiver, reloadReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes both receivers created in onCreateView, so a later onCreateView can register
        // fresh ones without the old ones still firing.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dropReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onRefresh() {
        LiveThread thread = new LiveThread();
        thread.setRefresh(true);
        new Thread(thread).start();
    }

    @Override
    public void onResume() {
        // Every resume starts a refresh, so returning from the edit or info screens reloads the
        // first page.
        super.onResume();
        LiveThread thread = new LiveThread();
        thread.setRefresh(true);
        new Thread(thread).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Runs on a plain thread and only builds the request; the network work happens in loadLives'
     * asynchronous callback.
     */
    class LiveThread implements Runnable{
        int page = 0;
        private boolean refresh;
        public void setRefresh(boolean refresh){
            this.refresh = refresh;
        }
        @Override
        public void run() {
            // A refresh starts at 0; loading more starts after the rows already listed.
            page = refresh ? 0 : lives.size();
            // For example, an append with 12 rows listed asks for start=12 with count=10; a
            // refresh always asks for start=0.
            String url = "http://203.0.113.10/lives?userId="+userId
                    +"&version=2&liveState=0&liveSort=2&count=10&start="+page;
            try {
                loadLives(url,refresh);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("Attention", "lives?userId=76&version=2&liveState=0&liveSort=1");
        }
    }

    void loadLives(String url,final boolean refresh) throws IOException {

        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request,new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On failure only messageFail is posted, which stops the refresh indicator and says
                // so. The list stays as it is.
                Message msg = new Message();
                msg.what = messageFail;
                messageHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();

                if (response.isSuccessful()) {

                    // The body is read straight from its character stream into a LiveVideoStatus.
                    LiveVideoStatus videoStatus = gson.fromJson(response.body().charStream(), new
                            TypeToken<LiveVideoStatus>() {
                            }.getType());

                    // Code "200" posts the page; "500" is logged, and it, any other code or an
                    // unsuccessful HTTP response posts messageFail.
                    if (videoStatus.getResponseCode().equals("200")) {

                        // An empty page posts messageEmpty whether this load was a refresh or an
                        // append; arg1 is 1 for a refresh.
                        if (videoStatus.getLives().size() > 0) {
                            // newLives is then pointed at the parsed list, which messageRefresh or
                            // messageAppend copies into lives.
                            newLives.clear();
                            newLives = videoStatus.getLives();
                            Message msg = new Message();
                            if (refresh){
                                msg.what = messageRefresh;
                            }else {
                                msg.what = messageAppend;
                            }
                            messageHandler.sendMessage(msg);
                        }else{

                            Message msg = new Message();
                            msg.what = messageEmpty;
                            msg.arg1 = refresh ? 1 : 0;
                            messageHandler.sendMessage(msg);


                        }
                        return;
                    } else if (videoStatus.getResponseCode().equals("500")) {

                        Log.e("server", "inner error   code:500");
                    }
                }
                messageHandler.sendEmptyMessage(messageFail);
            }
        });
    }
}
