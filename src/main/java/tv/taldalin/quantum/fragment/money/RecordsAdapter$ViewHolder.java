package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

class RecordsAdapter$ViewHolder {
    TextView bankNumber;
    TextView moneyState;
    TextView rewardTime;
    RelativeLayout peopleLayout;
    TextView moneyNum;

    RecordsAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
