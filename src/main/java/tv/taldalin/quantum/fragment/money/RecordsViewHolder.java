/*
 * Holds the five views of one withdrawal record row; the constructor fills them through
 * ButterKnife, which uses RecordsViewHolder$$ViewInjector.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

class RecordsViewHolder {
    TextView bankNumber;
    TextView moneyState;
    TextView rewardTime;
    RelativeLayout peopleLayout;
    TextView moneyNum;

    RecordsViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
