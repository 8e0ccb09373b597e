/*
 * Runs a search screen where a keyword, typed or picked from a hot-word list, starts two
 * background threads that request matching users and lives over HTTP. Each network callback packs
 * its result into a Message for handler, and handler posts a SearchEventPeople or SearchEventLive
 * through EventBus for the pager pages. It also swaps the hot-word container for the tab pager.
 * Hot words are fetched on every onResume and fed into the MultipleTextViewGroup, and tapping one
 * replays the same path as pressing Enter.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.HotWords;
import tv.taldalin.quantum.bean.LiveVideoStatus;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Person;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.event.SearchEventLive;
import tv.taldalin.quantum.event.SearchEventPeople;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.view.widget.FragmentText;
import tv.taldalin.quantum.view.widget.MultipleTextViewGroup;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener, MultipleTextViewGroup.OnMultipleTVItemClickListener {
    /**
     * Opened in initViews; only userId and accessToken are read from it.
     */
    private SharedPreferences prefs;
    private EditText searchEditText = null;
    private Button clearButton = null;
    private LinearLayout clearLayout = null;
    private Context context;
    private List<PeopleDetails> peopleList = new ArrayList<PeopleDetails>();
    private String accessToken;
    /**
     * Falls back to "395" when nothing is stored, and is sent in all three requests, unencoded in
     * the two query strings.
     */
    String userId;
    /**
     * Set in onKey just before the search threads start; GetUserThread and loadLives read it from
     * their own threads.
     */
    String keyword;
    EditText etSearch;
    Button btnClearSearchText;
    LinearLayout layoutClearSearchText;
    SlidingTabLayout tabHost;
    ViewPager pager;
    LinearLayout llTabPager;
    FrameLayout flWordsContainer;
    ViewPagerAdapter pagerAdapter;
    /**
     * Titles shown in the hot-word group; positions from onItemClick index this list, and handler
     * case 7 replaces its contents.
     */
    List<String> hotWords = new ArrayList<>();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
        MyAapplication.getInstance().addActivity(this);
        context = this.getBaseContext();


    }

    /**
     * Shows the tab pager, puts the tapped word into etSearch, then calls onKey with KEYCODE_ENTER
     * as the key code. onKey checks only that parameter and the event's ACTION_UP, so the
     * KEYCODE_SOFT_LEFT inside the synthetic event has no effect. For example, tapping position 1
     * puts hotWords.get(1) in the field before the search runs.
     */
    @Override
    public void onItemClick(View view, int position) {
        llTabPager.setVisibility(View.VISIBLE);
        flWordsContainer.setVisibility(View.GONE);
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SOFT_LEFT);
        etSearch.setText(hotWords.get(position));
        onKey(view, KeyEvent.KEYCODE_ENTER, keyEvent);
    }


    @Override
    public void initData() {

    }


    /**
     * Looks the group up again and hands it the current hotWords list; handler case 7 calls this
     * after every hot-word load so the group shows the new titles.
     */
    @Override
    public void initListeners() {
        MultipleTextViewGroup group = (MultipleTextViewGroup) findViewById(R.id.multipleTextViewGroup);
        group.setOnMultipleTVItemClickListener(this);
        group.setTextViews(hotWords);
    }

    @Override
    public void initViews() {
        // Missing entries get fixed defaults, so the screen still builds its requests when nothing
        // is stored.
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "395");
        accessToken = prefs.getString("accessToken", "0");
        searchEditText = (EditText) this.findViewById(R.id.et_search);
        clearButton = (Button) this.findViewById(R.id.btn_clearSearchText);
        clearLayout = (LinearLayout) this.findViewById(R.id.layout_clearSearchText);
        // This activity is the field's text watcher, key listener and click listener; the key
        // listener is what starts searches.
        searchEditText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        searchEditText.setOnKeyListener(this);
        searchEditText.setOnClickListener(this);

        tabHost = (SlidingTabLayout) this.findViewById(R.id.tabHost);
        pager = (ViewPager) this.findViewById(R.id.pager);
        // The adapter has to be attached before tabHost.setViewPager, because the tabs are built
        // from the pager's adapter and its page titles.
        pagerAdapter = new ViewPagerAdapter(
                getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);


        tabHost.setViewPager(pager);

        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * Supplies two pages, live results at 0 and user results at 1, and getItem creates a new
     * fragment each time it is called.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LiveRanking(0);
                    break;
                case 1:
                    fragment = new UserRanking(0);
                    break;
                // Not reached while getCount returns 2.
                default:
                    fragment = new FragmentText();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "live" and 1 "user"; any other position gives null.
            String title = null;
            switch (position) {
                case 0:
                    title = "直播";
                    break;
                case 1:
                    title = "用户";
                    break;
            }
            return title;
        }
    }

    /**
     * Searches only on Enter's ACTION_UP, so the matching key-down does not start a second search.
     * The keyword is trimmed, so input of only spaces counts as empty and shows a toast. The user
     * and live requests run on separate threads, and their results reach handler independently and
     * in either order. Returning false leaves the event unconsumed, so the field still receives
     * the key.
     */
    @Override
    public boolean onKey(View keyView, int keyCode, KeyEvent event) {
        Log.e("log", "keyCode= " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            peopleList.clear();
            keyword = this.searchEditText.getText().toString().trim();
            if ((!keyword.equals("")) && (keyword != null)) {
                llTabPager.setVisibility(View.VISIBLE);
                flWordsContainer.setVisibility(View.GONE);
                new Thread(new GetUserThread()).start();
                new Thread(new FindLiveThread()).start();
                Log.e("userRank", "判断不为空搜索 ");

            } else {
                Toast.makeText(SearchActivity.this, "请输入要搜索的内容！", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * EditText编辑变化前调用
     *
     * @param s     原始字符串
     * @param start 整个原始字符，奖要发生变化的字符序列起点，这里是从0开始
     * @param count 改字符序列将要新增加的长度
     * @param after 将要替换进来的字符串的长度
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * EditText编辑变化后调用
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear control only while the field has text; clearing through the button also
        // lands here with length 0.
        if (this.searchEditText.getText().length() > 0) {
            clearLayout.setVisibility(View.VISIBLE);
        } else {
            clearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; clicks on the field itself fall through to the default
        // branch.
        switch (v.getId()) {
            case R.id.btn_clearSearchText:
                searchEditText.setText("");
                clearLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the user query and calls loadUsers, which only enqueues the request, so the log line
     * runs before any response arrives.
     */
    class GetUserThread implements Runnable {

        @Override
        public void run() {

            // Uri.encode escapes the keyword so spaces or ampersands cannot break the query; for
            // example "a b&c" becomes "a%20b%26c".
            String getUserUrl = "http://203.0.113.10/users?" + "userId=" + userId + "&nickName=" + Uri.encode(keyword);
            try {
                loadUsers(getUserUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("userRank", "查询用户请求=" + getUserUrl);
        }
    }

    /**
     * Sends the keyword as a form POST through loadLives instead of putting it in the URL.
     */
    class FindLiveThread implements Runnable {

        @Override
        public void run() {
            try {
                String url = "http://203.0.113.10/findLive";
                loadLives(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Started from onResume; an IOException here only logs the URL, and the hot words already
     * shown stay in place.
     */
    class HotWordsThread implements Runnable {

        @Override
        public void run() {
            String url = "http://203.0.113.10/hotWords?" + "userId=" + userId;
            try {
                loadHotWords(url);
            } catch (IOException e) {
                LogUtils.log("hotwords", url);
            }

        }
    }

    void loadHotWords(String url) throws IOException {
        // Results go back through handler rather than touching views here: what 7 carries the
        // parsed HotWords, and what 8 reports a transport failure or a non-successful HTTP status.
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 8;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    HotWords hotWords = gson.fromJson(response.body()
                            .charStream(), new TypeToken<HotWords>() {
                    }.getType());
                    Message msg = new Message();
                    msg.what = 7;
                    msg.obj = hotWords;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 查找用户请求
     *
     * @param url
     * @throws IOException
     */
    void loadUsers(String url) throws IOException {
        // The body is examined only on an HTTP success, and its responseCode picks the message.
        // "200" sends what 2 with the Person, "500" only logs and sends nothing, and any other
        // code sends what 5 with responseMsg. A transport failure sends what 4 with the exception
        // text, and a non-successful status sends nothing.
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    Person person = gson.fromJson(response.body()
                            .charStream(), new TypeToken<Person>() {
                    }.getType());

                    if (person.getResponseCode().equals("200")) {
                        Log.d("userRanking", "OnEvent--2mlist=" + person.getUsers().size());
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = person;
                        handler.sendMessage(msg);

                    } else if (person.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = person.getResponseMsg();

                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    void loadLives(String url) throws IOException {

        // Posts userId and the keyword together with fixed liveSort, liveState and version values.
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId).add("title", keyword)
                .add("liveSort", "0").add("liveState", "2").add("version", "2.0")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onResponse(Response response) {
                Gson gson = new Gson();
                if (response.isSuccessful()) {
                    LiveVideoStatus status = gson.fromJson(response.body()
                            .charStream(), new TypeToken<LiveVideoStatus>() {
                    }.getType());
                    // Same responseCode routing as loadUsers, except that success sends what 1
                    // carrying only the lives list.
                    if (status.getResponseCode().equals("200")) {

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = status.getLives();
                        handler.sendMessage(msg);
                    } else if (status.getResponseCode().equals("500")) {
                        Log.e("videoInfoActivity", "连接服务器失败");
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = status.getResponseMsg();
                        handler.sendMessage(msg);

                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and assigns the seven fields bound by
        // SearchActivity$$ViewInjector, including llTabPager and flWordsContainer, which onKey and
        // handler use.
        ButterKnife.inject(this);
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread creating
     * the activity, the main thread, and its cases may touch views. Codes handled: 1 lives list, 2
     * Person, 3 log entry, 6 empty people list, 7 HotWords, 8 hot-word failure; every message ends
     * in super.handleMessage.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Raw list from LiveVideoStatus.getLives, passed unchecked into
                    // SearchEventLive.
                    List liveList = (List) msg.obj;
                    EventBus.getDefault().post(new SearchEventLive(liveList));
                    flWordsContainer.setVisibility(View.GONE);
                    llTabPager.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    Person person = (Person) msg.obj;
                    EventBus.getDefault().post(new SearchEventPeople(person.getUsers()));
                    flWordsContainer.setVisibility(View.GONE);
                    llTabPager.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    LogUtils.log("cancelFollow", "success");
                    break;
                case 6:
                    // Posting an empty list gives the user page an explicit empty result instead
                    // of no event.
                    List<PeopleDetails> noPeople = new ArrayList<PeopleDetails>();
                    EventBus.getDefault().post(new SearchEventPeople(noPeople));
                    flWordsContainer.setVisibility(View.GONE);
                    llTabPager.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // Clearing first keeps repeated onResume loads from piling up duplicates; a
                    // reply with three entries leaves exactly three titles, in reply order.
                    hotWords.clear();
                    HotWords words = (HotWords) msg.obj;
                    for (int i = 0; i < words.getHotWords().size(); i++) {
                        hotWords.add(words.getHotWords().get(i).getTitle());
                    }
                    initListeners();
                    break;
                case 8:
                    LogUtils.log("hotwords----------------", "failed");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        // Reloads hot words on every resume, including the first one after creation.
        new Thread(new HotWordsThread()).start();
        super.onResume();
    }

}
