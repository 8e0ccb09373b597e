/*
 * Shows a profile in two steps. initData fills what the intent already has and picks the userId.
 * loadUser then fetches full details and overwrites the views through showUser. The same userId
 * feeds the OthersLive fragment added to user_info_lives. The fetch callback parses off the main
 * thread and posts showUser to the UI thread. A failure or unsuccessful status leaves the intent's
 * values on screen.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import de.hdodenhof.circleimageview.CircleImageView;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.me.OthersLive;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * A user's page: the user ("userId" String with "icon" and "title", or "userDetail"; without
 * either, the stored user) from /user, and their lives through OthersLive.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private CircleImageView avatarView;
    private TextView nickNameView, signView, focusView, fansView;
    /**
     * Chosen in initData from the intent or the stored user, before the fragment and the fetch
     * read it.
     */
    private String userId;

    @Override
    public void initLayout() {
        setContentView(R.layout.user_info_activity);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.user_info_back);
        avatarView = (CircleImageView) findViewById(R.id.user_info_avatar);
        nickNameView = (TextView) findViewById(R.id.user_info_nickname);
        signView = (TextView) findViewById(R.id.user_info_sign);
        focusView = (TextView) findViewById(R.id.user_info_focus);
        fansView = (TextView) findViewById(R.id.user_info_fans);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        PeopleDetails userDetail = (PeopleDetails) getIntent().getSerializableExtra("userDetail");
        userId = getIntent().getStringExtra("userId");
        // An explicit userId wins over userDetail; with it, only the nickname and avatar show
        // until the fetch returns.
        if (userId != null) {
            nickNameView.setText(getIntent().getStringExtra("title"));
            showAvatar(getIntent().getStringExtra("icon"));
        } else if (userDetail != null) {
            userId = String.valueOf(userDetail.getUserId());
            showUser(userDetail);
        } else {
            // Without either extra the page shows the signed-in user, whose id comes from the
            // stored userInfo.
            userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.user_info_lives, OthersLive.newInstance(userId, 0, this, null, false))
                .commit();
        loadUser();
    }

    private void loadUser() {
        String myId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        String accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        // The target id goes straight after URL_USER_INFO, then the viewer's own id and token
        // follow. E.g. target 7 and viewer 3 give URL_USER_INFO + "7&userId=3&accessToken=" +
        // token.
        Request request = new Request.Builder()
                .url(ApiUrl.URL_USER_INFO + userId + "&userId=" + myId + "&accessToken=" + accessToken)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    final PeopleDetails people = new Gson().fromJson(response.body().charStream(), PeopleDetails.class);
                    // Views may only be touched on the main thread, hence the hop; people is final
                    // so the Runnable can capture it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUser(people);
                        }
                    });
                }
            }
        });
    }

    void showUser(PeopleDetails people) {
        nickNameView.setText(people.getNickName());
        signView.setText(people.getSign());
        // Count and label sit on two lines, e.g. 12 gives "12\n关注".
        focusView.setText(people.getFocusNum() + "\n关注");
        fansView.setText(people.getFansNum() + "\n粉丝");
        showAvatar(people.getPhoto());
    }

    private void showAvatar(String photo) {
        // A null or empty photo keeps what the view already shows; a load error falls back to the
        // default user drawable.
        if (photo != null && !photo.equals("")) {
            Picasso.with(this).load(photo).placeholder(R.drawable.user).error(R.drawable.user).into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            default:
                break;
        }
    }
}
