/*
 * Caches the views of a comment-only message row; getView finds them once and keeps them in the
 * row's tag.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ScheduleMessageCommentHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView content;
    TextView timeText;
    TextView likeButton;
    TextView likeCount;
    RelativeLayout replyLayout;
}
