/*
 * Turns numbered messages into UI changes on WatchLiveActivity: audience and like counters, the
 * comment list, the elapsed-time label, footer and comment-input visibility, end-of-live dialogs
 * and the user info card. Each case reads or writes fields of the shared activity, so its views
 * must already be injected, and several cases skip work when a view is null. The what codes are
 * what ties senders to this switch, so a new message needs both a case here and a sender using the
 * same code.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.VideoCommits;
import tv.taldalin.quantum.utils.DateUtil;

class WatchLiveHandler extends Handler {
    final WatchLiveActivity activity;

    WatchLiveHandler(WatchLiveActivity activity) {
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message message) {
       super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Adds one viewer per message; this is skipped when the counter view is gone.
                if(activity.audienceCountView != null) {
                    activity.audienceCount += 1;
                    activity.audienceCountView.setText("" + activity.audienceCount);
                }
                break;
            case 3:
                // arg1 carries the live state and obj the Live. States 0, 2, 4 and 5 show an error
                // dialog whose confirm button finishes the activity, 1 and 3 refresh the counters,
                // and any other value only stores the Live.
                int state = message.arg1;
                activity.live = (Live) message.obj;
                if(state == 0 || state == 2 || state == 4 || state == 5 ) {
                    new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("直播状态")
                            .setContentText("直播已经结束了!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new WatchLiveStateEndedListener(this))
                            .show();
                } else if(state == 1 || state == 3) {
                    // The count shown includes this viewer: a Live reporting 41 viewers displays
                    // 42.
                    activity.audienceCount = activity.live.getAudience() + 1;
                    activity.likes = activity.live.getLikes();
                    activity.likesView.setText(String.valueOf(activity.likes));
                    activity.audienceCountView.setText(String.valueOf(activity.audienceCount));
                }
                break;
            case 2:
                activity.person.setIsFollow(true);
                break;
            case 4:
                if(activity.person.isFollow()) {

                }
                break;
            case 5:
                activity.player.stop();
                activity.mListview.setVisibility(View.VISIBLE);
                activity.logoFrame.setVisibility(View.GONE);
                activity.bgWhite.setVisibility(View.GONE);
                break;
            case 6:
                // No dialog is shown once the activity is finishing, since its window may already
                // be going away; confirming the dialog finishes the activity.
                if(!activity.isFinishing()) {
                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("直播已结束")
                            .setContentText("主播已经结束了直播，再看点别的吧！")
                            .setConfirmText("确 定")
                            .setConfirmClickListener(new WatchLiveHostEndedListener(this))
                            .show();
                }
                break;
            case 8:
                if(activity.etDisc != null) {
                    activity.etDisc.setText("");
                }

                // Hides the comment input and brings the footer back after the text is cleared.
                activity.etDisc.setVisibility(View.GONE);
                activity.rlFoot.setVisibility(View.VISIBLE);
                break;

            case 9:
                // obj is a page of comments inserted at index 0, so it lands before the comments
                // already listed; an empty page changes nothing.
                int pageSize = ((List)message.obj).size();
                if(pageSize > 0) {
                    activity.comments.addAll(0, (List)message.obj);
                    activity.commentAdapter.notifyDataPrepended();
                }

                return;
            case 11:
                Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // A single new comment is appended at the end of the list, then the adapter is
                // refreshed.
                VideoCommits.Comments comment = (VideoCommits.Comments)message.obj;
                activity.comments.add(comment);
                activity.commentAdapter.notifyDataSetChanged();
                break;
            case 15:
                if(activity.tvPtime != null) {
                    // Advances the elapsed seconds by one per message, so the label counts only as
                    // fast as these messages arrive.
                    ++activity.elapsedSeconds;
                    activity.tvPtime.setText(DateUtil.formatSeconds(activity.elapsedSeconds));
                }
                break;

            // Cases 17 and 18 mirror each other: 18 shows the comment input and hides the footer
            // and comment list, while 17 hides the input and restores both.
            case 17:
                activity.etDisc.setVisibility(View.GONE);
                if(activity.rlFoot != null) {
                    activity.rlFoot.setVisibility(View.VISIBLE);
                }

                if(activity.mListview != null) {
                    activity.mListview.setVisibility(View.VISIBLE);
                }

                break;
            case 18:
                activity.etDisc.setVisibility(View.VISIBLE);
                if(activity.rlFoot != null) {
                    activity.rlFoot.setVisibility(View.GONE);
                }


                if(activity.mListview != null) {
                    activity.mListview.setVisibility(View.GONE);
                }
                break;

            case 16:
                    Toast.makeText(activity, "未进行举报", Toast.LENGTH_SHORT).show();
                break;

            case 123:
                // Opens the user info card for activity.user under request code 15. It passes
                // follow state, the live's id under both liveEventId and liveId, title, image and
                // chat room id, plus fixed isLive, criticismState 0 and from values. activity.live
                // must already be set, for example by case 3.
                Intent userInfoIntent = new Intent(activity, UserInfoCardLivingActivity.class);
                userInfoIntent.putExtra("isFollow", activity.user.isFollow());
                userInfoIntent.putExtra("isLive", true);
                userInfoIntent.putExtra("user", activity.user);
                userInfoIntent.putExtra("liveEventId", activity.live.getLiveId());
                userInfoIntent.putExtra("criticismState", 0);
                userInfoIntent.putExtra("liveTitle", activity.live.getTitle());
                userInfoIntent.putExtra("liveImg", activity.live.getImg());
                userInfoIntent.putExtra("from", "watch");
                userInfoIntent.putExtra("liveId", activity.live.getLiveId());
                userInfoIntent.putExtra("chatRoom", activity.live.getLchatroomId());
                activity.startActivityForResult(userInfoIntent, 15);
                break;



            default:
                break;
        }

    }
}
