/*
 * Holds one reward row's views. Its constructor has ButterKnife fill the fields from the row view
 * it is given.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

class RewardsViewHolder {
        TextView moneyNum;
        CircleImageView headImage;
        TextView nickName;
        TextView rewardTime;
        RelativeLayout peopleLayout;

        RewardsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
