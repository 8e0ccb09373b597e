/*
 * Lists the user messages that MessageCenterActivity passes in a serializable extra, in a
 * swipe-to-delete list. The adapter shares this activity's messages list and handler: it reports
 * item actions through onItemAction and can close the open swipe menu by posting what 5.
 */
package tv.taldalin.quantum.activity.Message;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.adapter.NewsAdapter;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Message;
import tv.taldalin.quantum.view.widget.SwipeDeleteListview;

public class UserAlertActivity extends BaseActivity implements View.OnClickListener , NewsAdapter.Callback{
    SwipeDeleteListview listView;
    private ImageView selectedView;
    private NewsAdapter adapter;
    /**
     * The adapter holds this same list object, so filling it in initViews is enough to change what
     * the adapter shows.
     */
    private List<Message> messages = new ArrayList<>();
    private int selectedPosition;
    /**
     * Handed to the adapter. what 5 closes the open swipe menu, and every other code is
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 5:
                    listView.closeMenu();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_newalert);
    }

    @Override
    public void initViews() {
        listView = (SwipeDeleteListview) findViewById(R.id.swipe_list);
        adapter = new NewsAdapter(this,messages,this,handler);
        // The user messages MessageCenterActivity hands over
        messages.addAll((List<Message>) getIntent().getSerializableExtra("messages"));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap counts only while no swipe menu is open, so tapping to dismiss a menu
                // shows no toast.
                if (listView.isMenuClosed()){
                    Toast.makeText(UserAlertActivity.this,"点击了"+position,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemAction(View view, int position) {
        // Records which row's control was acted on; the view is cast to ImageView, so the adapter
        // must pass one.
        selectedView = (ImageView) view;
        selectedPosition = position;
    }
}
