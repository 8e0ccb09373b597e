/*
 * Shows a list of lives in a RecyclerView and refetches it each time the fragment resumes.
 * onResume starts a background thread that builds the request URL and calls fetchLives, which
 * queues an HTTP request. The callback stores the parsed lives in fetchedLives and messages the
 * handler. The handler then copies them into lives, the list the adapter was built with, and
 * notifies the adapter. Views are bound by ButterKnife in onCreateView and set up in initViews
 * from onViewCreated, which the lifecycle runs before onResume, so the adapter exists before any
 * fetch starts.
 */
package tv.taldalin.quantum.fragment.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.live.LiveBaseFragment;
import tv.taldalin.quantum.utils.ACache;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class TopicRanking extends LiveBaseFragment implements View.OnClickListener, AnimFragment.OnFragmentDismissListener {

	/**
	 * Backing list handed to the adapter; the handler changes it in place and never reassigns it,
	 * so the adapter built on it sees each update.
	 */
	List<Live> lives = new ArrayList<Live>();
	/**
	 * Latest non-empty result, written by the response callback and copied into lives only when
	 * the handler gets message 2.
	 */
	List<Live> fetchedLives = new ArrayList<Live>();
	VideoAdapter adapter;
    String userId;
	private String accessToken;
	ACache cache;

	TextView emptyView;
	RecyclerView listView;
	/**
	 * Static, so values measured by one instance are shared by every instance; set in
	 * loadScreenMetrics.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private String placeholder = "";

	/**
	 * Uses the looper of the thread that constructs the fragment. TopicRankingLivesCallback posts
	 * its results here so that list and UI updates run on that thread.
	 */
	public Handler handler = new TopicRankingHandler(this);

	/**
	 * Reads stored user data and wires the list to an adapter over lives; the handler dereferences
	 * adapter, so this must run before any reply is handled.
	 */
	private void initViews(View mRootView) {
		loadScreenMetrics(this.getActivity());
		cache = ACache.get(getActivity());
		userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
		accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
		String avatar = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "photo", "");


		adapter = new VideoAdapter(getActivity(), lives, this, 1);
		listView = (RecyclerView) mRootView.findViewById(R.id.frag_home_video_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(layoutManager);
		listView.setAdapter(adapter);
		listView.setItemAnimator(new DefaultItemAnimator());
		// listView is looked up again here although ButterKnife already set it; both refer to the
		// same view id.
		listView.addItemDecoration(new TopicRankingDecoration(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.subscribe:
				FormEncodingBuilder builder = new FormEncodingBuilder();
				builder.add("userId",userId);
				builder.add("accessToken",accessToken);
				RequestBody formBody = builder.build();
				break;
		}
	}

	@Override
	public void onItemClick(View view, Live live) {
		// Only lives whose state is -1 open the topic info screen; taps on other items do nothing
		// here.
		if (live.getState() == -1) {
			Intent intent = new Intent(getActivity(), LiveTopicInfoActivity.class);
			intent.putExtra("live", live);
			startActivity(intent);
		}
	}
	@Override
	public void onItemLongClick(View view, Live live) {
	}
	/**
	 * The request is only queued here. Results come back through TopicRankingLivesCallback, which
	 * passes them to the handler.
	 */
	void fetchLives(String url) throws IOException{
		Request request = new Request.Builder().url(url).build();

		OkHttpUtil.enqueue(request, new TopicRankingLivesCallback(this));
	}

	private void closeFragment() {
		getFragmentManager().popBackStack();
	}

	@Override
	public String getLogTag() {
		return "livefragment";
	}

	/**
	 * Stores the default display's size in raw pixels into the static fields.
	 */
	public void loadScreenMetrics(Context mContext) {
		final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	@Override
	public void onFragmentDismiss() {
		closeFragment();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_topic_ranking, container, false);
		// Sets emptyView and listView through the generated injector; onDestroyView resets them to
		// null.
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
		ButterKnife.reset(this);


	}

	@Override
	public void onResume() {
		// A new thread on every resume means the list is refetched each time the fragment returns
		// to the foreground.
		new Thread(new TopicRankingLiveThread(this)).start();

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);


	}




	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews needs the inflated root, so it runs here after onCreateView has returned it.
		initViews(view);
	}
}
