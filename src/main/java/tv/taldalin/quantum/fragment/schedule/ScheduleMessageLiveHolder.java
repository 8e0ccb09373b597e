/*
 * Caches the views of a message row tied to a live, adding the live's icon, picture and title to
 * the comment row's fields.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ScheduleMessageLiveHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView timeText;
    TextView likeButton;
    TextView likeCount;
    RelativeLayout replyLayout;
    ImageView icon;
    ImageView liveImage;
    TextView titleText;
}
