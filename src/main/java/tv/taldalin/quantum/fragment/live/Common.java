/*
 * Shows the lives of one category, read from the "categoryId" argument, in a RecyclerView under a
 * swipe-refresh layout. On each resume a background thread builds the lives URL and enqueues a GET
 * request. The network callback stores the parsed list in fetchedLives and posts code 2 to
 * handler, which copies it into lives on the handler's thread and refreshes the adapter. Tapping a
 * row opens a screen chosen by the live's state. handler messages read adapter and refreshLayout,
 * so they depend on onViewCreated having run initViews.
 */
package tv.taldalin.quantum.fragment.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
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

public class Common extends LiveBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AnimFragment.OnFragmentDismissListener {
    RecyclerView listView;
    TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by CommonLivesCallback on the callback thread; CommonHandler only copies it into
     * lives after receiving code 2.
     */
    List<Live> fetchedLives = new ArrayList<>();
    /**
     * The list object given to the adapter in initViews; it is only cleared and refilled in place,
     * so the adapter always holds the current rows.
     */
    List<Live> lives = new ArrayList<>();
    LiveCommonAdapter adapter;
    ACache cache;
    String categoryId;
    String userId;
    private String accessToken;
    /**
     * Static, so every Common instance shares the last measured size; each readScreenSize call
     * overwrites both values.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private String placeholder = "";

    @Override
    public String getLogTag() {
        return "livefragment";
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
            case R.id.rootRecord:
                // the form body is built but never sent
                new FormEncodingBuilder().add("userId", userId).add("accessToken", accessToken).build();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. The fragment must be created with arguments, since
        // getArguments returns null otherwise and this line throws; a missing key leaves
        // categoryId null, and the URL then carries "null".
        categoryId = getArguments().getString("categoryId");
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_common, container, false);
        // The generated injector fills emptyView, listView and refreshLayout here, before
        // onViewCreated runs initViews.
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
        // Sets the bound fields to null; CommonReload and CommonHandler test refreshLayout for
        // null to tell that the view is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        // Each resume starts a fresh load, so returning to the fragment reloads the list; the
        // result arrives later through handler, not here.
        new Thread(new CommonLiveThread(this)).start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        readScreenSize(getActivity());
        cache = ACache.get(getActivity());
        // Defaults to an empty string when "userInfo" has no entry, and the request URL then
        // carries an empty userId.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        String userPhoto = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "photo", "");

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sw_live_list);
        refreshLayout.setOnRefreshListener(new CommonRefreshListener(this));
        // The adapter reports taps back through this fragment's onItemClick and onItemLongClick.
        adapter = new LiveCommonAdapter(getActivity(), lives, this);
        listView = (RecyclerView) view.findViewById(R.id.rv_live_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new CommonItemDecoration(this));
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment; the network callback posts here so list and toast updates run on that thread.
     */
    public Handler handler = new CommonHandler(this);


    /**
     * Reads the default display's size in pixels, for example 1080 by 1920, into the two static
     * fields.
     */
    public void readScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Routes by live.getState(): 1 goes to WatchLiveActivity and -2 to ShowInfoActivity, both with
     * the extra "Living"; 2, 5 or 7 go to playback info, 0 to schedule info and -1 to topic info,
     * all with the extra "live". Any other state opens nothing.
     */
    @Override
    public void onItemClick(View view, Live live) {
        Intent intent;
        int state = live.getState();
        if (state == 1) {
            // Analytics events are sent only for state 1 and for the playback states.
            MobclickAgent.onEvent(getActivity(),"watch_live_event");
            intent = new Intent(getActivity(), WatchLiveActivity.class);
            intent.putExtra("Living", live);
            startActivity(intent);
        } else if (state == 2 || state == 5 || state == 7) {
            MobclickAgent.onEvent(getActivity(),"watch_playback_event");
            intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        } else if (state == 0) {
            intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        } else if (state == -2) {
            intent = new Intent(getActivity(), ShowInfoActivity.class);
            intent.putExtra("Living", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        } else if (state == -1) {
            intent = new Intent(getActivity(), LiveTopicInfoActivity.class);
            intent.putExtra("live", live);
            Log.e("roomid", live.getChatroomId());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, Live live) {

    }

    /**
     * Only builds a GET request and enqueues it. The result comes back through CommonLivesCallback and
     * handler, not to the caller.
     */
    void requestLives(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new CommonLivesCallback(this));

    }

    @Override
    public void onFragmentDismiss() {
        // When a child AnimFragment is dismissed, this fragment's back stack entry is popped.
        goBack();
    }

    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack();
    }
}
