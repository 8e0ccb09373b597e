/*
 * Holds the views of one ranking row so getView looks them up once and reuses them through the
 * view tag.
 */
package tv.taldalin.quantum.fragment.discover;

import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class UserRankingViewHolder {
   CircleImageView avatar;
   ImageView followIcon;
   TextView likes;
   TextView nickname;
   TextView sign;

   UserRankingViewHolder() {
   }
}
