/*
 * Shows a vertical list of lives and opens the playback screen for items in certain states,
 * filling the list in one of two ways chosen by mode. In mode 1 each resume starts a thread that
 * requests a list over HTTP, and the HTTP callback posts Messages to a Handler that replaces the
 * list contents or shows the empty container. In mode 0 the fragment registers on the EventBus and
 * fills the same list from search events delivered on the main thread. Views are bound in
 * onCreateView, the adapter and preferences are set up in onViewCreated, and mode survives
 * re-creation through the saved state.
 */
package tv.taldalin.quantum.fragment.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.event.SearchEventLive;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.live.LiveBaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Fragments the system re-creates use the no-argument constructor; mode then comes back from the
 * saved state.
 */
@SuppressLint("ValidFragment")
public class LiveRanking extends LiveBaseFragment implements View.OnClickListener, AnimFragment.OnFragmentDismissListener {
    private String accessToken;
    private static int sequenceA = 0;
    private static int sequenceB = 0;
    TextView emptyView;
    /**
     * Set by the injector in onCreateView and cleared in onDestroyView; the null checks in the
     * handler and onEventMainThread depend on that.
     */
    RecyclerView recyclerView;
    VideoAdapter adapter;
    /**
     * Shared with the adapter, so updates clear and refill this same list instead of replacing it,
     * and notifyDataSetChanged is enough to redraw.
     */
    List<Live> lives = new ArrayList<>();
    String userId;
    /**
     * Looked up by hand in initViews rather than by the injector, so ButterKnife.reset does not
     * clear it.
     */
    RelativeLayout emptyContainer;
    private List<PeopleDetails> people = new ArrayList();
    private String title = "";
    /**
     * 0 takes search results from the event bus, 1 loads the list itself on each resume; any other
     * value does neither.
     */
    private int mode;


    public LiveRanking() {
    }

    public LiveRanking(int mode) {
        this.mode = mode;
    }

    /**
     * Receives what loadLives posts from the HTTP callback so the view changes run on this
     * handler's thread; only what values 1 and 12 change anything, while 4 and 5 match no case.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A result that arrives while recyclerView is null is dropped, not kept in
                    // lives for a later view.
                    if (recyclerView != null && emptyContainer != null) {
                        emptyContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Replacing rather than appending means each response shows exactly the
                        // returned items, for example 3 returned lives give 3 rows.
                        lives.clear();
                        // The unchecked cast relies on loadLives putting the parsed lives list in
                        // obj whenever what is 1.
                        lives.addAll((Collection<Live>) msg.obj);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 12:
                    // An empty response keeps an already shown list rather than hiding it; as in
                    // case 1, it changes nothing once the views are cleared.
                    if (lives.size() == 0 && recyclerView != null) {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initViews(View view) {
        // Read here in onViewCreated, which runs before onResume, so LiveThread builds its URL
        // with the stored userId.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        String photo = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "photo", "");
        emptyContainer = (RelativeLayout)view.findViewById(R.id.empty_container);
        adapter = new VideoAdapter(getActivity(), lives, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
    }

    private void goBack() {
        // Pops the top entry of this fragment's back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public String getLogTag() {
        return "livefragment";
    }

    @Override
    public void onItemClick(View childView, Live video) {
        int state = video.getState();
        // Only lives in these states open the playback screen
        if (state == 2 || state == 5 || state == 7) {
            Intent intent = new Intent(getActivity(), PlayBackLiveInfoActivity.class);
            // Passed as an extra, so Live has to be Serializable or Parcelable for this call to
            // compile.
            intent.putExtra("live", video);
            Log.e("roomid", video.getChatroomId() + "");
            startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View childView, Live video) {

    }

    /**
     * Hands the request to OkHttpUtil with a callback; results reach the view only through handler
     * messages: 1 with the lives, 12 when the list is empty, 4 with the failure text and 5 with
     * the server's message.
     */
    void loadLives(String url) throws IOException {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request,new Callback(){
            @Override
            public void onFailure(final Request failedRequest, final IOException e) {
                final Message msg = new Message();
                msg.what = 4;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(final Response response) {
                final Gson gson = new Gson();

                if (response.isSuccessful()) {
                    // The body stream is parsed straight into LiveVideoStatus; responseCode inside
                    // it is a string, separate from the HTTP status checked above.
                    final LiveVideoStatus info = gson.fromJson(response
                                    .body().charStream(),
                            new TypeToken<LiveVideoStatus>() {
                            }.getType());
                    if (info.getResponseCode().equals("200")) {

                        // For example, 3 lives send what 1 carrying those 3, while 0 lives send
                        // what 12, which shows the empty state only if nothing is listed yet.
                        if (info.getLives().size() >0) {

                            final Message msg = new Message();
                            msg.what = 1;
                            msg.obj = info.getLives();
                            handler.sendMessage(msg);
                        } else {
                            final Message msg = new Message();
                            msg.what = 12;
                            handler.sendMessage(msg);
                        }
                    } else if (info.getResponseCode().equals("500")) {
                        // Code 500 is only logged, so the view keeps whatever it showed before.
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = info.getResponseMsg();
                        handler.sendMessage(msg);

                    }
                } else {
                    /* 请求失败调用 */
                    Log.e("livefragment", "fail");
                }
            }
        });
    }

    @Override
    public void onFragmentDismiss() {
        // A dismissed AnimFragment leads to popping this fragment manager's back stack.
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.start_live:
                FormEncodingBuilder builder = new FormEncodingBuilder();
                builder.add("userId", userId).add("accessToken", accessToken);
                builder.build();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy so the bus does not hold the fragment after it is
        // destroyed.
        // Only the search tab (mode 0) takes search results.
        if (savedInstanceState != null) mode = savedInstanceState.getInt("mode");
        if (mode == 0) EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_discover_live, container, false);
        // Sets recyclerView and emptyView; initViews needs recyclerView, which is why it runs
        // later, in onViewCreated.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Called for every mode, including those that never registered in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields so late handler messages and search events see null and skip
        // the view updates.
        ButterKnife.reset(this);
    }

    public  void  onEvent(SearchEventLive e){
        // EventBus calls this on the posting thread; it only logs the thread id, and the list
        // update happens in onEventMainThread.
        Log.d("yzy","OnEvent-->"+Thread.currentThread().getId());
    }

    public  void  onEventMainThread(SearchEventLive event){
        // Unlike handler case 12, an empty search result hides the list even when it has items.
        // As in handler case 1, a result changes nothing once the views are cleared.
        if (recyclerView == null) return;
        if (event.getLives().size()==0){
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            lives.clear();
                lives.addAll(event.getLives());
            adapter.notifyDataSetChanged();

        }

    }

    class LiveThread implements Runnable {

        @Override
        public void run() {
            // Only userId varies; category, sort, state and count=20 are fixed in the query.
            String url = "http://203.0.113.10/lives?userId=" + userId + "&version=2&categoryId=0&liveSort=2&liveState=2&count=20";
            try {
                loadLives(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("Attention", "查询直播列表请求lives?userId=" + userId + "&version=2&categoryId=0&liveSort=2");
        }
    }

    @Override
    public void onResume() {
        if (mode==1){
            // A new thread and request on every resume, so coming back to the fragment refreshes
            // the list and handler case 1 replaces the earlier items.
            new Thread(new LiveThread()).start();

        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate before the mode 0 check decides on event bus registration.
        outState.putInt("mode", mode);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has injected the views, so recyclerView is already set when
        // initViews configures it.
        initViews(view);

    }
}
