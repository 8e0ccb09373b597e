/*
 * Shows an information screen with a back image and an apply button. initLayout sets the layout
 * and fills both fields through ButterKnife, initListeners then makes this activity their shared
 * click listener, and onClick either finishes or opens SubmitOrganizationVIPActivity.
 */
package tv.taldalin.quantum.activity.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;

/**
 * 机构认证
 */
public class OrganizationVIPInfoActivity extends BaseActivity implements View.OnClickListener{
    ImageView backImg;
    Button applyVipBtn;



    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_organization_vip_info);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // backImg and applyVipBtn are set only by ButterKnife.inject in initLayout, so listeners can
        // be attached only after that has run; before it, both fields are null.
        applyVipBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The view id decides the action; a click from any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_Img:
                finish();
                break;
            case R.id.btn_Apply_Vip:
                // This screen is not finished here, so going back from the submit screen returns
                // to it.
                Intent applyVipIntent = new Intent(OrganizationVIPInfoActivity.this,SubmitOrganizationVIPActivity.class);
                startActivity(applyVipIntent);
        }
    }
}
