/*
 * Shows a message hub that downloads the signed-in user's news, sorts it into notices, user
 * messages and server messages, lists the notices and shows a count badge for each of the other
 * two groups. initData reads the credentials and starts the request. The network callback fills
 * the shared messages field and posts a result code to handler, which runs classifyMessages on the
 * main thread. The lists classifyMessages fills are the ones onClick later passes to
 * UserAlertActivity or ServerAlertActivity, so a tap only carries messages once a successful
 * response has been classified.
 */
package tv.taldalin.quantum.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.StringUrl;
import tv.taldalin.quantum.adapter.NewsAdapter;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Message;
import tv.taldalin.quantum.bean.Messages;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Hub screen that counts incoming news into user and server groups, shows those counts as badges,
 * lists the notices and opens a detail screen for each group.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, NewsAdapter.Callback {
    /**
     * Used as case labels in classifyMessages; this compiles because a final int field with a
     * constant initializer counts as a constant expression.
     */
    private final int typeNotice = 0;
    private final int typeUser = 1;
    private final int typeServer = 2;
    private ImageView backButton;
    private RelativeLayout userAlertLayout;
    private RelativeLayout serverAlertLayout;
    private TextView userAlertBadge;
    private TextView serverAlertBadge;
    private ListView messageList;
    /**
     * Made visible by handler only when the response holds no news.
     */
    RelativeLayout emptyLayout;
    /**
     * Written on the OkHttp callback thread and read by classifyMessages only after the handler
     * message is posted.
     */
    private Messages messages;
    private List<Message> notices = new ArrayList<Message>();
    private List<Message> serverMessages = new ArrayList<Message>();
    private List<Message> userMessages = new ArrayList<Message>();
    private String userId;
    private String accessToken;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_center);
        // Must run after setContentView so that the views already exist when they are bound.
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
        emptyLayout = (RelativeLayout) findViewById(R.id.list_index);
        userAlertBadge = (TextView) findViewById(R.id.user_badge);
        serverAlertBadge = (TextView) findViewById(R.id.server_badge);
        userAlertLayout = (RelativeLayout) findViewById(R.id.user_layout);
        serverAlertLayout = (RelativeLayout) findViewById(R.id.server_layout);
        backButton = (ImageView) findViewById(R.id.message_center_back);
        messageList = (ListView) findViewById(R.id.notice_list);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
        userAlertLayout.setOnClickListener(this);
        serverAlertLayout.setOnClickListener(this);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void initData() {
        // Both values come from the "userInfo" preferences and default to an empty string, so a
        // signed-out user still sends a request, just with empty parameters.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        new Thread(new GetMessagesThread()).start();
    }

    class GetMessagesThread implements Runnable {

        @Override
        public void run() {
            // userId and accessToken are appended to the query string exactly as stored, with no
            // encoding.
            getMessages(StringUrl.host + "/news?userId=" + userId + "&accessToken=" + accessToken);
        }
    }

    // what 0 when there is news, 2 when there is none, 1 when the request fails
    public void getMessages(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    // Gson reads the body stream straight into Messages; the lists are only
                    // touched later on the main thread.
                    messages = new Gson().fromJson(response.body().charStream(), Messages.class);
                    // For example, {"news": []} or a missing news field gives 2, and one or more
                    // items gives 0.
                    handler.sendEmptyMessage(messages.getNews() == null || messages.getNews().isEmpty() ? 2 : 0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    // Sorts the received news by type and shows the unread counts
    public void classifyMessages() {
        // Example: types 0, 4, 3 and 9 give one notice, one user message and one server message,
        // while 9 matches no case and is dropped. Types 1 and 4 to 7 count as user messages, and
        // types 2 and 3 count as server messages.
        for (Message message : messages.getNews()) {
            switch (message.getType()) {
                case typeNotice:
                    notices.add(message);
                    break;
                case typeUser:
                case 4:
                case 5:
                case 6:
                case 7:
                    userMessages.add(message);
                    break;
                case typeServer:
                case 3:
                    serverMessages.add(message);
                    break;
                default:
                    break;
            }
        }
        // The adapter shows only notices; this activity is its item callback, and it shares the
        // same handler.
        messageList.setAdapter(new NewsAdapter(this, notices, this, handler));
        // A badge becomes visible only for a non-empty group, and its text is the group's size,
        // for example "3".
        if (serverMessages.size() > 0) {
            serverAlertBadge.setVisibility(View.VISIBLE);
            serverAlertBadge.setText(serverMessages.size() + "");
        }
        if (userMessages.size() > 0) {
            userAlertBadge.setVisibility(View.VISIBLE);
            userAlertBadge.setText(userMessages.size() + "");
        }
    }

    @Override
    public void onItemAction(View view, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_center_back:
                finish();
                break;
            case R.id.user_layout:
                Intent userAlertIntent = new Intent(MessageCenterActivity.this, UserAlertActivity.class);
                Bundle userBundle = new Bundle();
                // The cast holds because the field was created as an ArrayList, which is
                // Serializable and can go into a Bundle; the detail screen reads it back under the
                // key "messages".
                userBundle.putSerializable("messages", (ArrayList<Message>) userMessages);
                startActivity(userAlertIntent.putExtras(userBundle));
                break;
            case R.id.server_layout:
                Intent serverAlertIntent = new Intent(MessageCenterActivity.this, ServerAlertActivity.class);
                Bundle serverBundle = new Bundle();
                serverBundle.putSerializable("messages", (ArrayList<Message>) serverMessages);
                startActivity(serverAlertIntent.putExtras(serverBundle));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread and can touch views that the network callback must not.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    classifyMessages();
                    break;
                case 1:
                    LogUtils.log("get messages","failed");
                    break;
                case 2:
                    // This case has no break and falls into default, which does nothing.
                    emptyLayout.setVisibility(View.VISIBLE);
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
