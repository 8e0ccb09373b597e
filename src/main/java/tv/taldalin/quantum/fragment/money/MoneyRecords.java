/*
 * Fragment that lists a user's money withdrawal records. It reuses the card-wallet layout, builds
 * a RecordsAdapter over its records list in onViewCreated, and starts a MoneyRecordsThread on each
 * resume, with requests sent through OkHttpUtil to a MoneyRecordsCallback. It listens for the
 * "ulook.get.money.success" broadcast from onCreate until onDestroy. One MoneyRecordsReceiver
 * instance is used for both registration and removal.
 */
package tv.taldalin.quantum.fragment.money;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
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
import tv.taldalin.quantum.bean.Draw;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MySmartListView;

/**
 * 钱的记录
 */
public class MoneyRecords extends BaseFragment
        implements RecordsAdapterCallback, MySmartListView.DynamicListViewListener {
    String userId;
    private String accessToken;
    /**
     * Static, so each newInstance call overwrites the one value shared by all instances.
     */
    private static Context context;
    MySmartListView listView;

    RecordsAdapter adapter;
    RelativeLayout emptyView;

    /**
     * RecordsAdapter keeps this exact list reference, so adding to or clearing it changes what
     * getCount and getView read.
     */
    List<Draw> records = new ArrayList<>();
    /**
     * Final so that unregisterReceiver in onDestroy gets the same object that onCreate registered.
     */
    private final MoneyRecordsReceiver receiver = new MoneyRecordsReceiver(this);

    public static MoneyRecords newInstance(Context context) {
        MoneyRecords records = new MoneyRecords();
        records.context = context;
        return records;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_card_wallet, container,
                false);

        return view;
    }

    private void initViews(View view) {
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo",
                "userId","");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo",
                "accessToken","");

        adapter = new RecordsAdapter(getActivity(),records,this);
        listView = (MySmartListView) view.findViewById(R.id.rewards_listView);
        emptyView = (RelativeLayout) view.findViewById(R.id.img_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoneyRecordsItemClickListener(this));
        listView.setOnItemLongClickListener(new MoneyRecordsItemLongClickListener(this));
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
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh thread per resume means the records load again each time the fragment comes
        // back.
        MoneyRecordsThread recordsThread = new MoneyRecordsThread(this);
        new Thread(recordsThread).start();
    }

    Handler handler = new MoneyRecordsHandler(this);

    /**
     * Builds a GET request for url and queues it asynchronously; MoneyRecordsCallback handles the
     * result.
     */
    void requestRecords(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new MoneyRecordsCallback(this));
    }

    @Override
    public boolean onLoadMore(MySmartListView listView, boolean isUserTrigger) {
        return false;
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
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying this action reach the receiver.
        intentFilter.addAction("ulook.get.money.success");
        // From API level 33 registration accepts an export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver,intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses getActivity as onCreate did, so the activity must still be attached here for the
        // unregister call to reach the same context.
        getActivity().unregisterReceiver(receiver);
    }
}
