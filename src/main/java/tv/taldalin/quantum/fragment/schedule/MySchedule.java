/*
 * Shows the user's scheduled lives in a swipe-to-refresh list and lets each row's button toggle a
 * subscription. Refreshing and subscribing run as Runnables on new threads. Those Runnables call
 * requestLives, sendSubscribeRequest or sendUnsubscribeRequest, and each of these enqueues an
 * OkHttp request whose callback is handed this fragment. The lives list is shared with the
 * adapter, and a click changes the row before any request is sent. A local broadcast receiver is
 * registered in onViewCreated and removed in onDestroyView.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class MySchedule extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,
		ScheduleButtonCallback, RecyclerViewListener {

	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	TextView emptyText;
	ImageView emptyImage;

	ScheduleAdapter adapter;
	LinearLayoutManager layoutManager;

	/**
	 * Read from the "userInfo" preferences each time the view is created, and empty strings when
	 * nothing is stored.
	 */
	String userId,accessToken;
	int lastVisiblePosition;
	Live unsubscribedLive;
	/**
	 * Overwritten on every row-button click, so these refer only to the most recently clicked row.
	 */
	private Live currentLive;
	private TextView subscribeButton;

	/**
	 * The adapter receives this same list instance, so changes made here are what its rows show.
	 */
	List<Live> lives = new ArrayList<>();

	List<Live> pendingLives = new ArrayList<>();

	private final int msgRefreshOk = 0;
	private final int msgAppendOk = 7;
	private final int msgRefreshFailed = 1;
	private final int msgSubscribeOk = 2;
	private final int msgSubscribeFailed = 3;
	private final int msgUnsubscribeOk = 4;
	private final int msgUnsubscribeFailed = 5;
	private final int msgEmpty = 6;


	int pageOffset = 0;

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mylives, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.my_lives_recyclerview);
		emptyText=(TextView)v.findViewById(R.id.my_empty_text);
		emptyImage=(ImageView) v.findViewById(R.id.image_error);
		recyclerView.setHasFixedSize(true);
		userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
     	accessToken=(String) SharedPreferencesUtils.getParam(getActivity(),"userInfo","accessToken","");
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(manager);
		adapter = new ScheduleAdapter(lives,getActivity(),1, MySchedule.this);
		adapter.setListener(this);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.my_refreshlayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.white);
		// Posting defers the first load until the refresh layout is attached and can run its
		// queued work.
		refreshLayout.post(new MyScheduleFirstRefresh(this));


		recyclerView.addOnScrollListener(new MyScheduleScrollListener(this));
		return v;
	}

	@Override
	public void onItemClick(View v, int position) {
		subscribeButton = (TextView) v;
		currentLive = lives.get(position);
		int subscribeNum = lives.get(position).getSubscibes();
		//没有订阅的情况
		if (currentLive.getSubscibeId() == 0) {
			subscribeButton.setText("已预约");
			subscribeButton.setBackgroundResource(R.drawable.btn_click_bg);
			subscribeNum++;
			lives.get(position).setSubscibes(subscribeNum);
			lives.get(position).setSubscibeId(1);
			// The Live and the position are handed to the Runnable so its request concerns this
			// row even if another click follows.
			MyScheduleSubscribeThread subscribe = new MyScheduleSubscribeThread(this);
			subscribe.setLiveId(currentLive.getLiveId() + "");
			subscribe.setPosition(position);
			subscribe.live = currentLive;
			new Thread(subscribe).start();
			//已经订阅的情况
		} else {
			subscribeButton.setText("预约");
			unsubscribedLive = lives.get(position);
			subscribeButton.setBackgroundResource(R.drawable.button_book);
			// For example, 6 subscribers drops to 5 at once, before the server answers.
			subscribeNum--;
			lives.get(position).setSubscibes(subscribeNum);
			MyScheduleUnsubscribeThread task = new MyScheduleUnsubscribeThread(this);
			// The real id must be copied into the task before the next line clears it to 0, or the
			// delete request would lose it.
			task.subscibeId = currentLive.getSubscibeId();
			lives.get(position).setSubscibeId(0);
			task.setPosition(position);
			task.setLiveId(currentLive.getLiveId() + "");
			task.live = currentLive;
			new Thread(task).start();
		}
	}

	@Override
	public void onItemClick(View v, Live model) {
		Intent intent = new Intent(getActivity(), ScheduleLiveInfoActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("live",model);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onItemLongClick(View v, Live model) {
		Toast.makeText(getActivity(), "c长按了----" + model.getNickName(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.changemyschedule.tomine");
		// The receiver instance is kept in a field so onDestroyView can unregister the same
		// object.
		localBroadcastManager.registerReceiver(reloadReceiver = new MyScheduleReloadReceiver(this), intentFilter);
	}

	MyScheduleReloadReceiver reloadReceiver;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Sends a form-encoded POST. The Live goes to the callback so the response can be tied to that
	 * row.
	 */
	void sendSubscribeRequest(String url, FormEncodingBuilder formBuilder, Live live) {
		Request request = new Request.Builder()
				.url(url)
				.post(formBuilder.build())
				.build();
		OkHttpUtil.enqueue(request, new MyScheduleSubscribeCallback(this, live));
	}

	/**
	 * Sends a DELETE with no body. The Live and the former subscibeId go to the callback along
	 * with it.
	 */
	void sendUnsubscribeRequest(String url, Live live, int subscibeId) {
		Request request = new Request.Builder()
				.url(url)
				.delete()
				.build();
		OkHttpUtil.enqueue(request, new MyScheduleUnsubscribeCallback(this, live, subscibeId));

	}

	@Override
	public void onRefresh() {
		MyScheduleLiveThread thread = new MyScheduleLiveThread(this);
		// Marks this load as a refresh, as opposed to appending further results.
		thread.setRefresh(true);
		new Thread(thread).start();
	}


	/**
	 * The refresh flag is passed to the callback so it can tell a refresh from an append.
	 */
	void requestLives(String url, final boolean refresh) {
		Request request = new Request.Builder()
				.url(url)
				.build();
		OkHttpUtil.enqueue(request, new MyScheduleLivesCallback(this, refresh));
	}


	Handler messageHandler = new MyScheduleHandler(this);
}
