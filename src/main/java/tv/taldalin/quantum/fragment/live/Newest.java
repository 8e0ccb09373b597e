/*
 * Shows a paged list of lives with pull-to-refresh and load-more, and opens a screen for a tapped
 * item chosen by its state. Each load runs NewestLiveThread on a new thread, which sets startIndex
 * and calls requestLives. NewestHandler then puts fetchedLives into lives, replacing them on
 * refresh and appending on load-more, and notifies the adapter. initViews posts the first load
 * through NewestFirstLoad. Later loads come from onRefresh and from NewestScrollListener, which
 * uses loadingMore so it starts no second load-more while one is pending.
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
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class Newest extends LiveBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AnimFragment.OnFragmentDismissListener {

    /**
     * Static, so all instances share them; readScreenSize overwrites both with the current
     * display's pixel size each time initViews runs.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Newest$$ViewInjector sets these in onCreateView and nulls them in onDestroyView; initViews
     * looks up listView and refreshLayout again by the same ids.
     */
    TextView emptyView;
    RecyclerView listView;
    SwipeRefreshLayout refreshLayout;

    ACache cache;
    /**
     * Read from the userInfo preferences, empty when unset, and placed in the userId query
     * parameter by NewestLiveThread.
     */
    String userId;
    private String accessToken;

    LiveCommonAdapter adapter;
    /**
     * NewestScrollListener.onScrolled writes this from findLastVisibleItemPosition, and it is
     * compared with lives.size() before a load-more.
     */
    int lastVisibleItem;
    /**
     * True from the start of a load-more until its reply is handled, so one reach of the list end
     * loads one page.
     */
    boolean loadingMore;
    LinearLayoutManager layoutManager;

    /**
     * lives is the list handed to the adapter, so its changes show after notifyDataSetChanged;
     * fetchedLives holds the latest page, which NewestHandler copies into lives.
     */
    List<Live> lives = new ArrayList<>();
    List<Live> fetchedLives = new ArrayList<>();

    private String searchText = "";

    /**
     * Sent as start= in the request. It is reset to 0 on refresh and moved on by 10 for each
     * load-more in NewestLiveThread.
     */
    int startIndex = 0;

    @Override
    public String getLogTag() {
        return "livefragment";
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment, so messages sent from load threads are handled on that thread.
     */
    public Handler handler = new NewestHandler(this);

    /**
     * Needs both the view and the activity: it reads stored user values and the screen size, wires
     * the list to lives, and sets the refresh and scroll listeners before the posted first load
     * runs.
     */
    private void initViews(View view){

        readScreenSize(getActivity());
        cache = ACache.get(getActivity());
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(),"userInfo","accessToken","");
        String photo = (String)SharedPreferencesUtils.getParam(getActivity(),"userInfo","photo","");


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The cast requires the layout's listview to be a FixedRecyclerView, or a
        // ClassCastException follows.
        listView = (FixedRecyclerView) view.findViewById(R.id.listview);
        adapter = new LiveCommonAdapter(getActivity(), lives, this);
        listView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());

        listView.addItemDecoration(new NewestItemDecoration(this));
        //下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        // 第一次进入页面的时候显示加载进度条
        refreshLayout.post(new NewestFirstLoad(this));

        // Triggers load-more from the scroll position; see NewestScrollListener.
        listView.addOnScrollListener(new NewestScrollListener(this));
    }
    private void closeFragment(){
        getFragmentManager().popBackStack();
    }

    public void readScreenSize(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Chooses the screen by state: 1 or 3 opens WatchLiveActivity with the item under "Living"; 2,
     * 5 or 7 open PlayBackLiveInfoActivity, 0 ScheduleLiveInfoActivity, -2 ShowInfoActivity and -1
     * LiveTopicInfoActivity, each under "live". Any other state does nothing, and only the live
     * and playback paths send an analytics event.
     */
    @Override
    public void onItemClick(View view, Live live) {
        int state = live.getState();
        if(state == 1 || state == 3){
            MobclickAgent.onEvent(getActivity(),"watch_live_event");

            Intent intent = new Intent(getActivity(),WatchLiveActivity.class);
            intent.putExtra("Living", live);
            startActivity(intent);
        }else if(state == 2 || state == 5 || state == 7){
            MobclickAgent.onEvent(getActivity(),"watch_playback_event");
            Intent intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        }else if(state == 0){
            Intent intent = new Intent(getActivity(),ScheduleLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        }else if(state == -2){
            Intent intent = new Intent(getActivity(),ShowInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        }else if(state == -1){
            Intent intent = new Intent(getActivity(),LiveTopicInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }

    /**
     * Only queues the call and returns. The result arrives in NewestLivesCallback, where refresh chooses
     * between replacing the list and appending to it.
     */
    void requestLives(String url,boolean refresh)throws IOException{
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new NewestLivesCallback(this, refresh));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search:
                new FormEncodingBuilder()
                        .add("userId", userId)
                        .add("accessToken", accessToken)
                        .build();
                break;
            default:
                break;
        }
    }

    /**
     * Indexes lives by the adapter position, so position must be below lives.size(); here only
     * state 1 opens a screen, unlike the RecyclerView callback above.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Live live = lives.get(position);
        int state = live.getState();
        if(state == 1){
            Intent intent = new Intent(getActivity(),WatchLiveActivity.class);
            intent.putExtra("Living", lives.get(position));
            Log.e("roomid", lives.get(position).getChatroomId());
            startActivity(intent);
        }
    }

    /**
     * A refresh restarts paging: the thread sets startIndex to 0, and the reply replaces lives
     * with the new page.
     */
    @Override
    public void onRefresh() {
        NewestLiveThread thread = new NewestLiveThread(this);
        thread.setRefresh(true);
        new Thread(thread).start();
    }

    @Override
    public void onFragmentDismiss() {
        closeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newest, container, false);
        // Runs Newest$$ViewInjector, filling emptyView, listView and refreshLayout; a missing id
        // in the layout makes this throw.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs here so that the views bound in onCreateView already exist.
        initViews(view);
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
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why NewestHandler checks refreshLayout for null before
        // stopping the spinner.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
