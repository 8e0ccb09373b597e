/*
 * Lets the user pick live entries from a paged server list and hands the picked ones back to the
 * calling screen. Both onResume and onLoadMore start a LiveThread, which builds a request whose
 * start offset is the current size of lives and passes it to loadLives. The response callback
 * parses the JSON and posts the page to handler, which appends it to lives and refreshes the
 * adapter. Picks are kept in selectedLives, a set shared by the per-item checkbox callback and the
 * select-all toggle. The save button returns that set as an extra with result code 11.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.fragment.me.MeAdapter;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MySmartListView;

public class AddLiveActivity extends BaseActivity implements View.OnClickListener,MeAdapter.Callback,MySmartListView.DynamicListViewListener {
	MySmartListView listView;
	MeAdapter adapter;
	/**
	 * Every entry loaded so far, in page order; handler appends each page here, and its size is
	 * the start offset of the next request.
	 */
	List<Live> lives = new ArrayList<>();
	List<Live> lastPage = new ArrayList<>();
	private ImageView backButton;
	private TextView saveButton;
	private TextView cancelButton;
	private CheckBox checkBox;
	private int position;//每次选中的分类的下表
	private TextView selectAllButton;
	String userId;
	private boolean allSelected = false;
	/**
	 * Entries the user has picked; as a HashSet it keeps one copy per equal Live, so adding the
	 * same entry twice has no effect.
	 */
	private Set<Live> selectedLives = new HashSet<Live>();
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_add_live);
	}
	/**
	 * 选中需要添加的视频的监听
	 */
	@Override
	public void onItemClick(View view, int position) {
		checkBox = (CheckBox) view;
		this.position = position;

        // The box's current checked state decides whether the entry at this index in lives joins
        // or leaves the picked set.
        if (checkBox.isChecked()) {
            selectedLives.add(lives.get(position));
            checkBox.isChecked();//默认是true,即选中状态
        } else {
            selectedLives.remove(lives.get(position));
            checkBox.isChecked();//取消选中状态
        }
	}

	/**
	 * The request is enqueued, so this returns before any data arrives; the outcome reaches the
	 * screen only through handler.
	 */
	void loadLives(String url) throws IOException {
		Request request = new Request.Builder().url(url).build();
		OkHttpUtil.enqueue(request,new Callback(){
			@Override
			public void onFailure(Request request, IOException e) {
				Message message = new Message();
				message.what = 4;
				message.obj = e.getMessage();
				handler.sendMessage(message);
			}
			@Override
			public void onResponse(Response response) {
				Gson gson = new Gson();
				// Outcomes posted to handler: what 1 carries the list for a non-empty page with
				// code 200, what 2 an empty page or another code's message, what 4 the failure
				// text.
				if (response.isSuccessful()) {
					LiveVideoStatus livevideo =gson.fromJson(response.body().charStream(),
							new TypeToken<LiveVideoStatus>() {
							}.getType());
					// The response code is compared as a string, so "200" must match exactly.
					if (livevideo.getResponseCode().equals("200")) {
						if (livevideo.getLives().size() > 0) {
							Message message =new Message();
							message.what = 1;
							message.obj = livevideo.getLives();
							handler.sendMessage(message);
						}else {
							Message message =new Message();
							message.what = 2;
							handler.sendMessage(message);
						}
					}else if (livevideo.getResponseCode().equals("500")) {
						Log.e("videoInfoActivity", "连接服务器失败");
					}else {
						Message message =new Message();
						message.what = 2;
						message.obj = livevideo.getResponseMsg();
						handler.sendMessage(message);
					}
				}else {
					Log.e("获取直播列表","fail");
				}
			}});
	}

	@Override
	public boolean onLoadMore(MySmartListView mySmartListView, boolean hasMore) {
		// A new page is fetched only when hasMore is false, and false is returned in every case.
		if (!hasMore) {
			new Thread(new LiveThread(this)).start();
		}
		return false;
	}

	@Override
	public void initViews() {
		saveButton = (TextView) findViewById(R.id.save_live_videos_button);
		cancelButton = (TextView) findViewById(R.id.cancel_add_live_button);
		listView = (MySmartListView) findViewById(R.id.grilview_mezxing);
		backButton = (ImageView) findViewById(R.id.layout_back);
		TextView textTitle = (TextView) findViewById(R.id.title_top);
		textTitle.setText("添加直播");
		selectAllButton = (TextView) findViewById(R.id.all_check_text);
		selectAllButton.setText("全选");
		textTitle.setText("添加直播");
		selectAllButton.setOnClickListener(this);
		adapter = new MeAdapter(this, lives, true, this);
		listView.setAdapter(adapter);
		userId =  (String)SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
	}

	@Override
	public void initListeners() {
		saveButton.setOnClickListener(this);
		listView.setDoMoreWhenBottom(false);
		listView.setOnMoreListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}


	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_live_videos_button:
			Intent intent = new Intent();
			// A HashSet is Serializable, so the picked set can travel as the "mAddVideos" extra
			// under result code 11.
			intent.putExtra("mAddVideos", (Serializable) selectedLives);
			setResult(11, intent);
			finish();
			break;
		case R.id.cancel_add_live_button:
			finish();
			break;
		case R.id.layout_back:
			finish();
			break;
		case R.id.all_check_text:
			// Deselecting empties the set; selecting adds only the entries loaded so far, so later
			// pages must be checked one by one.
			if (allSelected) {
				adapter.deselectAll();
				selectAllButton.setText("全选");
                selectedLives.clear();
				allSelected = false;
			} else {
				adapter.selectAll();
                for (int i = 0; i < lives.size(); i++) {
                    selectedLives.add(lives.get(i));
                }
                selectedLives.addAll(lives);
				selectAllButton.setText("取消全选");
				allSelected = true;
			}
		default:
			break;
		}
	}

	/**
	 * Built without a Looper argument, this Handler binds to the thread that constructs the
	 * activity, so handleMessage runs there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				lastPage.clear();
				// After this, lastPage holds only the most recent page, not the full list.
				lastPage = (List<Live>) msg.obj;
				lives.addAll(lastPage);
				listView.initViews();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 网络请求数据返回获取数据
	 */
	@Override
	protected void onResume() {
		// Each resume requests from offset lives.size(), so with 40 entries loaded, returning to
		// the screen asks for start=40 and appends rather than reloading from zero.
		new Thread(new LiveThread(this)).start();
		super.onResume();
	}

	class LiveThread implements Runnable {
		final AddLiveActivity activity;

		LiveThread(final AddLiveActivity activity) {
			this.activity = activity;
		}

		public void run() {
			// Both branches give lives.size(): an empty list gives 0, and 20 loaded entries give
			// 20, so each request asks for the 20 entries after those already shown.
			int start = 0;
			if (activity.lives.size() == 0) {
				start = 0;
			}else {
				start = activity.lives.size();
			}
			// The same userId fills both userId and publisherId; count, liveState, liveSort and
			// version are fixed.
			String url = "http://203.0.113.10/lives" + "?userId=" + activity.userId +
					"&publisherId=" + activity.userId +"&count=20"+"&liveState=3&liveSort=" +
					1 +"&start=" + start + "&version=2";
			try {
				activity.loadLives(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The URL is logged after loadLives returns, which is before its response arrives.
			Log.e("log", url);
		}
	}

}
