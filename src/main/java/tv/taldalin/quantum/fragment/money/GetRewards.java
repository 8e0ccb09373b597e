/*
 * Fragment that lists the rewards a user has received. Once its view exists it reads the stored
 * user id and access token, wires a RewardsAdapter and the list listeners, and on every resume
 * starts a background GetRewardsThread. Requests go out asynchronously through OkHttpUtil with
 * callback objects that hold this fragment. A GetRewardsHandler built with the fragment is kept in
 * the handler field.
 */
package tv.taldalin.quantum.fragment.money;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.avos.avoscloud.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Pays;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MySmartListView;

/**
 * 获得的奖励
 */
public class GetRewards extends BaseFragment
        implements RewardsAdapterCallback, MySmartListView.DynamicListViewListener {
    String userId;
    private String accessToken;
    /**
     * Static, so each newInstance call replaces the single value shared by every instance of this
     * class.
     */
    private static Context context;
    MySmartListView listView;

    RewardsAdapter adapter;
    RelativeLayout emptyView;

    int otherUserId;
    PeopleDetails peopleDetails;

    private final int MSG_REWARDS_LOADED = 1;
    private final int MSG_LOAD_FAILED = 2;
    private final int MSG_USER_INFO = 3;

    /**
     * Created empty with the fragment and handed to the RewardsAdapter in initViews.
     */
    List<Pays> rewardsList = new ArrayList<>();

    public static GetRewards newInstance(Context context) {
        GetRewards getRewards = new GetRewards();
        getRewards.context = context;
        return getRewards;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to container here because the fragment framework adds the returned view
        // itself; lookups happen later in onViewCreated.
        View view = inflater.inflate(R.layout.activity_card_wallet, container,
                false);

        return view;
    }

    private void initViews(View view) {
        // Both values fall back to an empty string when nothing is stored in the "userInfo"
        // preferences.
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo",
                "userId","");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo",
                "accessToken","");

        adapter = new RewardsAdapter(getActivity(),rewardsList,this);
        listView = (MySmartListView) view.findViewById(R.id.rewards_listView);
        emptyView = (RelativeLayout) view.findViewById(R.id.img_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GetRewardsItemClickListener(this));
        listView.setOnItemLongClickListener(new GetRewardsItemLongClickListener(this));
        // Passes false to setDoMoreWhenBottom and registers this fragment as the more-listener,
        // whose onLoadMore always returns false.
        listView.setDoMoreWhenBottom(false);
        listView.setOnMoreListener(this);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, so findViewById in initViews
        // can find the list and empty view.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is started on each resume, so every return to this fragment repeats the
        // load.
        GetRewardsThread getRewardsThread = new GetRewardsThread(this);
        new Thread(getRewardsThread).start();
    }

    Handler handler = new GetRewardsHandler(this);

    /**
     * Builds a GET request for the given url and queues it asynchronously; GetRewardsCallback
     * receives the outcome.
     */
    void requestRewards(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new GetRewardsCallback(this));
    }

    @Override
    public boolean onLoadMore(MySmartListView listView, boolean isUserTrigger) {
        return false;
    }

    /**
     * Same pattern as requestRewards, with the response going to GetRewardsUserInfoCallback
     * instead.
     */
    public void requestUserInfo(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new GetRewardsUserInfoCallback(this));
    }
}
