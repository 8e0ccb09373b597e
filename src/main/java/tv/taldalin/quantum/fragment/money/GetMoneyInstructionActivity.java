/*
 * Screen that shows the rewards instruction layout and closes when its back image is tapped.
 * ButterKnife fills backImg from the layout, and initListeners depends on that field already being
 * bound.
 */
package tv.taldalin.quantum.fragment.money;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;

public class GetMoneyInstructionActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImg;

    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_rewards_instruction);
        ButterKnife.inject(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // backImg is only set by ButterKnife.inject, so this throws if binding has not run before
        // listeners are attached.
        this.backImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this activity as its click listener, so click_back is the one id
        // handled.
        switch (v.getId()) {
            case R.id.click_back:
                this.finish();
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
