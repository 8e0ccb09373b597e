/*
 * Lists the Message objects passed in the intent's "messages" extra through a NewsAdapter. The
 * empty view shows whenever the list has no rows. Only the back button reacts; row actions are
 * ignored.
 */
package tv.taldalin.quantum.activity.Message;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.adapter.NewsAdapter;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Message;

/**
 * The server alerts MessageCenterActivity passes as "messages", or "暂无消息" when there are none.
 */
public class ServerAlertActivity extends BaseActivity implements View.OnClickListener, NewsAdapter.Callback {
    private ImageView backButton;
    private ListView listView;
    private TextView emptyView;

    @Override
    public void initLayout() {
        setContentView(R.layout.server_alert_activity);
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.server_alert_back);
        listView = (ListView) findViewById(R.id.server_alert_list);
        emptyView = (TextView) findViewById(R.id.server_alert_empty);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Unchecked cast of the Serializable extra. A missing extra becomes an empty list, so the
        // adapter never gets null and the empty view appears instead.
        List<Message> messages = (List<Message>) getIntent().getSerializableExtra("messages");
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // The new Handler binds to the looper of the thread running initData.
        listView.setAdapter(new NewsAdapter(this, messages, this, new Handler()));
        listView.setEmptyView(emptyView);
    }

    /**
     * Row actions reported by the adapter do nothing on this screen.
     */
    @Override
    public void onItemAction(View view, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_alert_back:
                finish();
                break;
            default:
                break;
        }
    }
}
