/*
 * Shows a list of users and lets the user follow or unfollow each one. Both ways of filling the
 * list end in showPeople on the main thread. The mode 1 request in onResume reaches it through
 * handler message 1, and mode 0 search results reach it through onEventMainThread. onCreateView
 * must run first, because it reads the stored userId and accessToken and builds the adapter over
 * the shared people list. Follow clicks come back from the adapter through onItemClick, which
 * sends a request and then posts message 2 or 3 with the row's position.
 */
package tv.taldalin.quantum.fragment.discover;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Person;
import tv.taldalin.quantum.event.SearchEventPeople;
import tv.taldalin.quantum.fragment.BaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * A list of users. Mode 1 is Discover's 用户榜, loaded from the server on every resume; mode 0 is
 * SearchActivity's 用户 tab, filled by the SearchEventPeople a search posts. The follow icon of a
 * row follows or unfollows that user.
 */
@SuppressLint("ValidFragment")
public class UserRanking extends BaseFragment implements UserRankingCallback {
    ListView listView;
    TextView emptyView;
    UserRankingAdapter adapter;
    /**
     * The adapter is given this same list, so it is refilled in place and then notified, never
     * replaced.
     */
    List<PeopleDetails> people = new ArrayList<>();
    String userId, accessToken;
    /**
     * The no-argument constructor leaves mode at 0, so such a fragment acts as the search tab
     * unless saved state restores another mode.
     */
    private int mode;

    public UserRanking() {
    }

    public UserRanking(int mode) {
        this.mode = mode;
    }

    /** 1 shows the users in obj; 2 and 3 set the follow flag of the row in arg1. */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that builds the fragment,
            // so OkHttp callback results are handled on that thread.
            switch (msg.what) {
                case 1:
                    showPeople((List<PeopleDetails>) msg.obj);
                    break;
                case 2:
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    // arg1 is the position given to onItemClick. The flag is changed locally
                    // without reloading the list, so only the icon changes.
                    people.get(msg.arg1).setIsFollow(true);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    people.get(msg.arg1).setIsFollow(false);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public String getTitle() {
        return "UserRanking";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-creates gets its mode back from the saved state.
        if (savedInstanceState != null) mode = savedInstanceState.getInt("mode");
        // Only the search tab takes search results.
        if (mode == 0) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_ranking, container, false);
        // An empty string is used when nothing is stored, so the users URL then ends in "userId=".
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(getActivity(), "userInfo", "accessToken", "");
        listView = (ListView) view.findViewById(R.id.user_ranking_list);
        emptyView = (TextView) view.findViewById(R.id.user_ranking_empty);
        adapter = new UserRankingAdapter(getActivity(), people, this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == 1) {
            Request request = new Request.Builder().url("http://203.0.113.1/users?userId=" + userId).build();
            OkHttpUtil.enqueue(request, new Callback() {
                // A failed request leaves the list as it is.
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) {
                    if (response.isSuccessful()) {
                        Person person = new Gson().fromJson(response.body().charStream(), Person.class);
                        // Parsing runs on the callback thread, and only the list is handed over in
                        // obj for display.
                        handler.sendMessage(handler.obtainMessage(1, person.getUsers()));
                    }
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back, so the EventBus registration still matches after the fragment
        // is re-created.
        outState.putInt("mode", mode);
    }

    @Override
    public void onDestroy() {
        // Uses the same check as onCreate, so unregister is called only when register was.
        if (mode == 0) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this method by its name on the main thread, so it may touch views directly.
     */
    public void onEventMainThread(SearchEventPeople event) {
        showPeople(event.getUsers());
    }

    void showPeople(List<PeopleDetails> users) {
        // A late reply after the view is gone changes nothing.
        if (listView == null) {
            return;
        }
        people.clear();
        // A null list is treated as empty, which shows the empty text.
        if (users != null) {
            people.addAll(users);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(people.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only listView is cleared, because it is what the guard in showPeople checks.
        listView = null;
    }

    @Override
    public void onItemClick(View view, final int position) {
        String toUserId = String.valueOf(people.get(position).getUserId());
        Request request;
        // Final so that the anonymous callback can capture it.
        final int success;
        // A followed row sends a DELETE, and any other row sends a form POST. For example, with
        // userId "5" and a followed row for user 9, the request is DELETE
        // ".../follow/5/9?accessToken=…" and success is 3.
        if (people.get(position).isFollow()) {
            request = new Request.Builder()
                    .url("http://203.0.113.1/follow/" + userId + "/" + toUserId + "?accessToken=" + accessToken)
                    .delete()
                    .build();
            success = 3;
        } else {
            RequestBody body = new FormEncodingBuilder()
                    .add("userId", userId)
                    .add("toUserId", toUserId)
                    .add("accessToken", accessToken)
                    .build();
            request = new Request.Builder().url("http://203.0.113.1/follow").post(body).build();
            success = 2;
        }
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    // obtainMessage puts position in arg1. A failure or a non-2xx status posts
                    // nothing, so the flag stays unchanged.
                    handler.sendMessage(handler.obtainMessage(success, position, 0));
                }
            }
        });
    }
}
