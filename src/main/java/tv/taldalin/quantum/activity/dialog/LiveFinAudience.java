/*
 * Builds the end-of-live screen through BaseActivity's four steps: layout over a transparent
 * window background, view lookups, click listeners, then filling the views from the intent extras
 * live, person and isFinish. live is kept in a field because the tip button passes it on to
 * PayOther. A result is set only by the close button, so leaving any other way, such as with back,
 * returns the platform's default RESULT_CANCELED.
 */
package tv.taldalin.quantum.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;

/**
 * The audience's end-of-live and tip screen: the host and the live's title, a tip button (PayOther)
 * and a close. With isFinish the live has ended; close then returns RESULT_OK, and the watching
 * screen that waits for it (request 2) closes too.
 */
public class LiveFinAudience extends BaseActivity implements View.OnClickListener {

    CircleImageView avatarView;
    TextView nicknameView;
    TextView titleView;
    TextView finishView;
    Button tipButton;
    Button closeButton;

    private Live live;

    @Override
    public void initLayout() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_live_fin_audience);
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.fin_audience_avatar);
        nicknameView = (TextView) findViewById(R.id.fin_audience_nickname);
        titleView = (TextView) findViewById(R.id.fin_audience_title);
        finishView = (TextView) findViewById(R.id.fin_audience_finish);
        tipButton = (Button) findViewById(R.id.fin_audience_tip);
        closeButton = (Button) findViewById(R.id.fin_audience_close);
    }

    @Override
    public void initListeners() {
        tipButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // live is required here, because its title is read in every case and its nickname and
        // photo are used whenever no person is given.
        live = (Live) intent.getSerializableExtra("live");
        PeopleDetails person = (PeopleDetails) intent.getSerializableExtra("person");
        // isFinish defaults to false, which hides the finished notice;
        // WatchLiveFinishConfirmListener passes true.
        boolean isFinish = intent.getBooleanExtra("isFinish", false);

        // The host is the person given, or else the one the live names.
        String nickName = person != null ? person.getNickName() : live.getNickName();
        String photo = person != null ? person.getPhoto() : live.getPhoto();
        nicknameView.setText(nickName);
        titleView.setText(live.getTitle());
        finishView.setVisibility(isFinish ? View.VISIBLE : View.GONE);
        // A null or empty photo skips the load, so the avatar keeps the layout's image; otherwise
        // ic_user_head shows while loading and on failure.
        if (photo != null && !photo.equals("")) {
            Picasso.with(this).load(photo)
                    .placeholder(R.drawable.ic_user_head)
                    .error(R.drawable.ic_user_head)
                    .into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fin_audience_tip:
                Intent intent = new Intent(this, PayOther.class);
                intent.putExtra("live", live);
                startActivity(intent);
                break;
            // Only this button sets RESULT_OK; the tip button leaves this screen open beneath
            // PayOther.
            case R.id.fin_audience_close:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
