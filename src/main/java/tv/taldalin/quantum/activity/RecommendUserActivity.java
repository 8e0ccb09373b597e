/*
 * Shows a list of recommended users and lets the user follow or unfollow each one, or follow them
 * all. The list is requested again on every onResume through a worker thread that calls loadUsers.
 * A tap on a row's icon records the target user in shared fields, then a worker thread leads to
 * postFollow or unfollow. userId and accessToken come from the "userInfo" preferences in initData
 * and default to "" when absent.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Person;
import tv.taldalin.quantum.fragment.discover.UserRankingAdapter;
import tv.taldalin.quantum.fragment.discover.UserRankingCallback;
import tv.taldalin.quantum.utils.ACache;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class RecommendUserActivity extends BaseActivity implements View.OnClickListener, UserRankingCallback {
    UserRankingAdapter adapter;
    private TextView homeButton, followAllButton;
    String userId;
    String accessToken;
    ListView userList;
    ACache cache;
    String toUserId;
    int position;
    List<PeopleDetails> users = new ArrayList<>();
    ImageView followIcon;
    Person person;
    /**
     * The handler is given this activity, so it can reach the fields below.
     */
    Handler handler = new RecommendUserHandler(this);

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_user_recommend);
        cache = ACache.get(RecommendUserActivity.this);
    }

    @Override
    public void initViews() {
        userList = (ListView) findViewById(R.id.user_recommend_user_list);
        followAllButton = (TextView) findViewById(R.id.user_recommend_attention);
        homeButton = (TextView) findViewById(R.id.user_recommend_home);
    }

    @Override
    public void initListeners() {
        // This activity is passed as the adapter's callback, which is how onItemClick is reached;
        // the adapter holds the users list object itself.
        adapter = new UserRankingAdapter(this, users, this);
        userList.setAdapter(adapter);
        followAllButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this,
                "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this,
                "userInfo", "accessToken", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_recommend_home:
                startActivity(new Intent(RecommendUserActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.user_recommend_attention:
                // Starts a dedicated follow-all thread, unlike row taps, which wrap a Runnable in
                // a new Thread.
                new RecommendUserFollowAllThread(this).start();
                break;
            default:
                break;
        }
    }

    void postFollow(final String url) {
        // toUserId must already be set, by onItemClick or by the caller, or the form carries a
        // stale or null target.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("toUserId", toUserId)
                .add("accessToken", accessToken)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        OkHttpUtil.enqueue(request, new RecommendUserFollowCallback(this));
    }

    //每次进来，发送请求
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at first start, so follow states are
        // refreshed each time.
        new Thread(new RecommendUserLoadThread(this)).start();
    }


    public void loadUsers(final String url) {
        // No method is set, so the builder sends a GET.
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new RecommendUserLoadCallback(this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast assumes the clicked view is the follow icon; it and the position are kept for
        // later use.
        followIcon = (ImageView) view;
        this.position = position;
        // The stored follow flag picks the request: true leads to unfollow, false to follow. A
        // position outside users throws.
        boolean isFollow = users.get(position).isFollow();

        toUserId = String.valueOf(users.get(position).getUserId());
        if (isFollow) {
            new Thread(new RecommendUserUnfollowThread(this)).start();
        } else {
            new Thread(new RecommendUserFollowThread(this)).start();
        }
    }

    /*
        取消关注
         */
    public void unfollow(String url) {
        // A DELETE with no form body, so the user ids can only travel in the url.
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new RecommendUserUnfollowCallback(this));
    }
}
