/*
 * Shows the stored user's follow or fan list, and lets each row toggle following that user.
 * initViews finds the views and initListeners builds the adapter over the shared users list.
 * initData's reply callback relies on that adapter already existing. initData reads queryType and
 * the stored credentials, then GETs /users; the parsed Person replaces the list on the UI thread.
 * Row taps arrive in onItemClick, the UserRankingCallback hook. It sends a DELETE or a POST
 * depending on the row's current isFollow, and flips that flag only after a successful reply.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Person;
import tv.taldalin.quantum.fragment.discover.UserRankingAdapter;
import tv.taldalin.quantum.fragment.discover.UserRankingCallback;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * The stored user's follows ("queryType" 1) or fans (0) from /users; a row's follow icon follows
 * or unfollows that user.
 */
public class AttentionAndFansActivity extends BaseActivity implements View.OnClickListener, UserRankingCallback {
    private ImageView backButton;
    private TextView titleView;
    private ListView userList;
    private UserRankingAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<PeopleDetails> users = new ArrayList<>();
    /**
     * 1 asks /users for follows and titles the screen 关注. Any other value asks for fans and titles
     * it 粉丝.
     */
    private int queryType;
    /**
     * Read from the "userInfo" preferences in initData. When nothing is stored it is an empty
     * string, and is sent as such.
     */
    private String userId;
    private String accessToken;

    @Override
    public void initLayout() {
        setContentView(R.layout.attention_and_fans_activity);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.attention_fans_back);
        titleView = (TextView) findViewById(R.id.attention_fans_title);
        userList = (ListView) findViewById(R.id.attention_fans_list);
    }

    @Override
    public void initListeners() {
        // The adapter gets the same users list and this activity as its callback, so row taps come
        // back to onItemClick.
        adapter = new UserRankingAdapter(this, users, this);
        userList.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Defaults to 1 (follows) when the intent carries no queryType.
        queryType = getIntent().getIntExtra("queryType", 1);
        titleView.setText(queryType == 1 ? "关注" : "粉丝");
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        // Only userId and queryType go into this query; no accessToken is sent with it.
        Request request = new Request.Builder()
                .url("http://203.0.113.1/users?userId=" + userId + "&queryType=" + queryType)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            // Failures are dropped, so the list stays as it was, which is empty on the first load.
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Parsed in the network callback, off the UI thread. Only the list change and
                    // the adapter notification are posted to the UI thread.
                    final Person person = new Gson().fromJson(response.body().charStream(), Person.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replacing rather than appending keeps a repeated load from
                            // duplicating rows.
                            users.clear();
                            users.addAll(person.getUsers());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Captured so that the reply flips this very object.
        final PeopleDetails people = users.get(position);
        Request request;
        // The user is currently followed, so the request is a DELETE
        // /follow/{userId}/{targetId}?accessToken=... For example, userId 7 unfollowing 42 gives
        // .../follow/7/42?accessToken=..
        if (people.isFollow()) {
            request = new Request.Builder()
                    .url(ApiUrl.URL_FOLLOW + "/" + userId + "/" + people.getUserId() + "?accessToken=" + accessToken)
                    .delete()
                    .build();
        } else {
            // The user is not followed yet, so the request is a POST form carrying userId,
            // toUserId and accessToken.
            request = new Request.Builder()
                    .url(ApiUrl.URL_FOLLOW)
                    .post(new FormEncodingBuilder()
                            .add("userId", userId)
                            .add("toUserId", String.valueOf(people.getUserId()))
                            .add("accessToken", accessToken)
                            .build())
                    .build();
        }
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag flips only after a 2xx reply, so the toast reads the new
                            // state. For example, true after a follow shows 关注成功.
                            people.setIsFollow(!people.isFollow());
                            adapter.notifyDataSetChanged();
                            Toast.makeText(AttentionAndFansActivity.this, people.isFollow() ? "关注成功" : "取消关注成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_fans_back:
                finish();
                break;
            default:
                break;
        }
    }
}
