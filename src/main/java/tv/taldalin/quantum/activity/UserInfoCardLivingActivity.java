/*
 * initData fills the card from either a PeopleDetails or a Soncriticism reply and sets the
 * starting follow state. It shows the reply field only to a caller awaiting a result. A follow
 * click starts a thread that calls sendPostRequest. Its async callback sets isFollow on the main
 * thread and records it in resultIntent. A send click checks the trimmed text with
 * UserInfoCardLivingValidateThread, run inline, and returns it with result 15 only if isTextValid
 * stays true. Both paths share resultIntent, so a follow made before a reply is reported along
 * with the content.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Soncriticism;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * A user's card: avatar, nickname, sign and counts, a follow button and, when the caller waits
 * for a result, a reply field. The result carries "isFollow" true after a follow, and a valid
 * reply comes back as resultCode 15 with "content". The user comes as "user", or only as the
 * writer of "reply"; "bitmap" is an avatar the caller already shows.
 */
public class UserInfoCardLivingActivity extends BaseActivity implements View.OnClickListener {

    EditText inputText;
    /**
     * Starts true and is written by the validation run; onClick reads it right after that run.
     */
    boolean isTextValid = true;

    CircleImageView avatarView;
    TextView nicknameView;
    TextView signView;
    TextView fansView;
    TextView focusView;
    Button followButton;
    Button sendButton;
    LinearLayout replyLayout;

    PeopleDetails user;
    /**
     * Drives showFollow; after a successful follow it stays true for the rest of this screen.
     */
    boolean isFollow;
    int toUserId;
    private String userId;
    private String accessToken;
    /**
     * One intent collects both the follow flag and the reply content, so the final result can
     * carry both.
     */
    private final Intent resultIntent = new Intent();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_user_info_card_living);
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.card_avatar);
        nicknameView = (TextView) findViewById(R.id.card_nickname);
        signView = (TextView) findViewById(R.id.card_sign);
        fansView = (TextView) findViewById(R.id.card_fans);
        focusView = (TextView) findViewById(R.id.card_focus);
        followButton = (Button) findViewById(R.id.card_follow);
        replyLayout = (LinearLayout) findViewById(R.id.card_reply);
        inputText = (EditText) findViewById(R.id.card_reply_input);
        sendButton = (Button) findViewById(R.id.card_reply_send);
    }

    @Override
    public void initListeners() {
        followButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");

        Intent intent = getIntent();
        user = (PeopleDetails) intent.getSerializableExtra("user");
        String photo;
        if (user != null) {
            toUserId = user.getUserId();
            photo = user.getPhoto();
            nicknameView.setText(user.getNickName());
            signView.setText(user.getSign());
            fansView.setText("粉丝 " + user.getFansNum());
            focusView.setText("关注 " + user.getFocusNum());
            // An explicit isFollow extra overrides the user's own flag; the reply path below
            // defaults to false.
            isFollow = intent.getBooleanExtra("isFollow", user.isFollow());
        } else {
            // Without "user", "reply" is expected; only id, photo and nickname come from it, so
            // sign and counts keep their layout text.
            Soncriticism reply = (Soncriticism) intent.getSerializableExtra("reply");
            toUserId = reply.getUserId();
            photo = reply.getUserPhoto();
            nicknameView.setText(reply.getUserNickName());
            isFollow = intent.getBooleanExtra("isFollow", false);
        }

        // Avatar bytes from the caller take precedence over the photo URL, so no second download
        // is made.
        byte[] bitmap = intent.getByteArrayExtra("bitmap");
        if (bitmap != null) {
            avatarView.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
        } else if (photo != null && !photo.equals("")) {
            Picasso.with(this).load(photo)
                    .placeholder(R.drawable.ic_user_head)
                    .error(R.drawable.ic_user_head)
                    .into(avatarView);
        }
        showFollow();
        // Only a caller waiting for the result can take a reply.
        replyLayout.setVisibility(getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    void showFollow() {
        followButton.setText(isFollow ? "已关注" : "关注");
        // A followed user's button is disabled, so the follow request can only be sent while not
        // yet followed.
        followButton.setEnabled(!isFollow);
    }

    /** The follow: form userId, toUserId, accessToken; {"result":1} when it is done. */
    void sendPostRequest(String url) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("toUserId", String.valueOf(toUserId))
                .add("accessToken", accessToken)
                .build();
        OkHttpUtil.enqueue(new Request.Builder().url(url).post(body).build(), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Needs both an HTTP success and a result of 1 in the JSON body; anything else,
                // like a network failure, leaves the button unchanged.
                if (response.isSuccessful() && JSON.parseObject(response.body().string()).getIntValue("result") == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFollow = true;
                            showFollow();
                            resultIntent.putExtra("isFollow", true);
                            // RESULT_OK is set here, but a later valid reply replaces it with 15
                            // while keeping isFollow in the same intent.
                            setResult(RESULT_OK, resultIntent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_follow:
                new Thread(new UserInfoCardLivingFollowThread(this)).start();
                break;
            case R.id.card_reply_send:
                String content = inputText.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                // run() is called directly, not through a Thread, so the check finishes before
                // isTextValid is read on the next line.
                new UserInfoCardLivingValidateThread(this).run();
                if (isTextValid) {
                    resultIntent.putExtra("content", content);
                    // Result code 15 with content set to the trimmed text; finish() then delivers
                    // it to the caller.
                    setResult(15, resultIntent);
                    finish();
                } else {
                    Toast.makeText(this, "您输入的内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
