/*
 * Shows the current user's expert status page and routes to the two application screens.
 * initLayout inflates the layout and binds the views. initData fills the avatar and level badge
 * from the "userInfo" preferences. onClick opens SubmitVIPInfoActivity or
 * OrganizationVIPInfoActivity, or closes the page.
 */
package tv.taldalin.quantum.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * 达人界面
 */
public class VIPpeopleActivity extends BaseActivity implements View.OnClickListener {

    ImageView backImg;
    TextView titleText;
    RelativeLayout titleBar;
    CircleImageView userHeadImg;
    ImageView userLevelImg;
    TextView userIconText;
    ImageView thinDividerImg;
    TextView neededConditionText;
    TextView neededWordsText;
    TextView vipAuthorityText;
    TextView authorityWordsText;
    Button applyOrganizationButton;
    Button applyVipButton;
    LinearLayout vipButtonsLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_vip);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {

    }

    /**
     * initListeners relies on the fields that ButterKnife.inject filled in initLayout. The
     * activity itself handles all three clicks.
     */
    @Override
    public void initListeners() {
        applyVipButton.setOnClickListener(this);
        applyOrganizationButton.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        String photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        int level = (Integer) SharedPreferencesUtils.getParam(this, "userInfo", "level", 0);
        // With no stored photo, the head image keeps its layout default. Otherwise Picasso shows a
        // placeholder while loading and a fallback image if loading fails.
        if (photo != null && !photo.equals("")) {
            Picasso.with(this).load(photo).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_load_failed).into(userHeadImg);
        }
        // Only level 1 shows the level badge. Any other value, including the default 0, hides it
        // with GONE, so it takes no space.
        if (level == 1) {
            userLevelImg.setVisibility(View.VISIBLE);
        } else {
            userLevelImg.setVisibility(View.GONE);
        }

    }

    /**
     * Each case starts a new screen without finishing this one, so back returns here. An unmatched
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Apply_Vip:
                startActivity(new Intent(this, SubmitVIPInfoActivity.class));
                break;
            case R.id.btn_Apply_Organization:
                startActivity(new Intent(this, OrganizationVIPInfoActivity.class));
                break;
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }
}
