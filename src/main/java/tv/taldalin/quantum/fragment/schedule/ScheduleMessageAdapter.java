/*
 * Fills a ListView with message rows in two layouts: a plain comment when the message's live id is
 * 0, and a row with a live picture otherwise. getItemViewType picks the layout. getView then
 * either inflates it and stores a new holder in the view's tag, or reuses the holder of the
 * recycled view. It binds the avatar, nickname, like state, relative time and a reply-area click
 * that reports the position through ScheduleMessageClickCallback. The like and time logic is
 * written out once for each holder type.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.bean.Soncriticism;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.LogUtils;

public class ScheduleMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly on every call, so changes show once the ListView next asks for views.
     */
    private List<ScheduleReply.Criticism> criticisms;
    private LayoutInflater inflater;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    ScheduleMessageClickCallback callback;

    public ScheduleMessageAdapter(Context context, List<ScheduleReply.Criticism> criticisms, ScheduleMessageClickCallback callback) {
        this.context = context;
        this.criticisms = criticisms;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return this.criticisms.size();
    }

    @Override
    public Object getItem(int position) {
        return this.criticisms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands getView only a convertView of the same type, so the tag
        // casts below match the layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int returnType = 0;
        // A live id of 0 picks the comment layout TYPE_1, and any other value picks the live
        // layout TYPE_2.
        if (criticisms.get(position).getCriticism().getLiveId() == 0) {
            returnType = TYPE_1;
        } else {
            returnType = TYPE_2;
        }
        return returnType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleMessageCommentHolder viewHolder1 = null;
        ScheduleMessageLiveHolder viewHolder2 = null;
        Soncriticism soncriticism = criticisms.get(position).getCriticism();
        int liveId = soncriticism.getLiveId().intValue();
        int type = getItemViewType(position);
        // A new row looks its views up once and keeps them in the tag; when the row is reused, the
        // same holder type comes back through getTag.
        if (convertView == null) {
            LogUtils.log("convertView = ", "null");
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.live_sound_com_item, null);
                    viewHolder1 = new ScheduleMessageCommentHolder();

                    viewHolder1.avatar = (CircleImageView) convertView.findViewById(R.id.sound_icon_iv);
                    viewHolder1.nickname = (TextView) convertView.findViewById(R.id.sound_nickname_tv);
                    viewHolder1.likeButton = (TextView) convertView.findViewById(R.id.sound_good_tv);
                    viewHolder1.likeCount = (TextView) convertView.findViewById(R.id.sound_good_count_tv);
                    viewHolder1.replyLayout = (RelativeLayout) convertView.findViewById(R.id.common_info_rl);
                    viewHolder1.timeText = (TextView) convertView.findViewById(R.id.soud_info_time_tv);

                    viewHolder1.content = (TextView) convertView.findViewById(R.id.text_tz);
                    LogUtils.log("convertView = ", "NULL TYPE_1");
                    convertView.setTag(viewHolder1);
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.live_schedule_com_item, null);
                    viewHolder2 = new ScheduleMessageLiveHolder();

                    viewHolder2.avatar = (CircleImageView) convertView.findViewById(R.id.sound_icon_iv);
                    viewHolder2.nickname = (TextView) convertView.findViewById(R.id.sound_nickname_tv);
                    viewHolder2.likeButton = (TextView) convertView.findViewById(R.id.sound_good_tv);
                    viewHolder2.likeCount = (TextView) convertView.findViewById(R.id.sound_good_count_tv);
                    viewHolder2.replyLayout = (RelativeLayout) convertView.findViewById(R.id.common_info_rl);
                    viewHolder2.timeText = (TextView) convertView.findViewById(R.id.soud_info_time_tv);

                    viewHolder2.icon = (ImageView) convertView.findViewById(R.id.common_icon_live_iv);
                    viewHolder2.liveImage = (ImageView) convertView.findViewById(R.id.common_image_schedule_iv);
                    viewHolder2.titleText = (TextView) convertView.findViewById(R.id.text_title);
                    LogUtils.log("convertView = ", "NULL TYPE_2");
                    convertView.setTag(viewHolder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    viewHolder1 = (ScheduleMessageCommentHolder) convertView.getTag();
                    LogUtils.log("convertView !!!!!!= ", "NULL TYPE_1");
                    break;
                case TYPE_2:
                    viewHolder2 = (ScheduleMessageLiveHolder) convertView.getTag();
                    LogUtils.log("convertView !!!!!!= ", "NULL TYPE_1");
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                if (soncriticism.getCriticismContent() != null && !soncriticism.getCriticismContent().equals("")) {
                    viewHolder1.content.setText(soncriticism.getCriticismContent());
                }

                // without a photo a recycled row drops its earlier avatar for the default
                if (soncriticism.getUserPhoto() != null && !soncriticism.getUserPhoto().equals("")) {
                    Picasso.with(context).load(criticisms.get(position).getCriticism().getUserPhoto()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_user_photo).into(viewHolder1.avatar);
                } else {
                    Picasso.with(context).cancelRequest(viewHolder1.avatar);
                    viewHolder1.avatar.setImageResource(R.drawable.ic_default_head);
                }
                viewHolder1.nickname.setText(soncriticism.getUserNickName() + "");

                int thumbupState = soncriticism.getThumbupState();
                // State 0 gets the loved drawable and the first color; 1 and every other value
                // share the second drawable and color.
                if (thumbupState == 0) {
                    viewHolder1.likeButton.setBackgroundResource(R.drawable.ic_icon_loved);
                    viewHolder1.likeCount.setTextColor(Color.parseColor("#FF5745"));
                } else if (thumbupState == 1) {
                    viewHolder1.likeButton.setBackgroundResource(R.drawable.ic_icon_loveds_);
                    viewHolder1.likeCount.setTextColor(Color.parseColor("#979797"));
                } else {
                    viewHolder1.likeButton.setBackgroundResource(R.drawable.ic_icon_loveds_);
                    viewHolder1.likeCount.setTextColor(Color.parseColor("#979797"));
                }

                viewHolder1.likeCount.setText(soncriticism.getThumbupCount() + "");

                //时间显示
                Long userTime = Long.parseLong(DateUtil.getCurrentTime())/1000;
                Long criticTime = soncriticism.getCreated()/1000;
                Long comfortTime = userTime-criticTime;
                // A gap of 150 seconds shows 2分钟之前 and 7300 shows 2小时之前, by integer division. From
                // 2592000 seconds, thirty days, the full date is shown. A negative gap also lands
                // in this first branch.
                if( comfortTime < 60 ){
                    viewHolder1.timeText.setText("一分钟内");
                }else if( 60 <= comfortTime && comfortTime < 3600){
                    viewHolder1.timeText.setText(comfortTime/60+"分钟之前");
                }else if( 3600 <= comfortTime && comfortTime < 86400){
                    viewHolder1.timeText.setText(comfortTime/3600+"小时之前");
                }else if( 86400 <= comfortTime && comfortTime < 2592000){
                    viewHolder1.timeText.setText(comfortTime/86400+"天之前");
                }else if( comfortTime >= 2592000 ){
                    // formatDate gets created as a decimal string, with null as the second
                    // argument.
                    String dateString = DateUtil.formatDate(soncriticism.getCreated() + "", null);
                    viewHolder1.timeText.setText(dateString);
                }

            // The reply area reports the position of this getView call; a reused row's listener is
            // replaced at each bind.
            viewHolder1.replyLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, position);
                }
            });

            break;
            case TYPE_2:
                // Without a live picture the image is a square, as wide as the screen minus 70
                // pixels, and shows the poster's photo instead.
                if (soncriticism.getLiveImg() == null || soncriticism.getLiveImg().trim().equals("")) {
                    // The cast requires liveImage's parent in the layout to be a RelativeLayout.
                    android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder2.liveImage.getLayoutParams();
                    params.width = context.getResources().getDisplayMetrics().widthPixels - 70;
                    params.height = params.width;
                    viewHolder2.liveImage.setLayoutParams(params);
                    // Picasso refuses an empty path; with none it shows no picture
                    String userPhoto = "".equals(soncriticism.getUserPhoto()) ? null : soncriticism.getUserPhoto();
                    Picasso.with(context).load(userPhoto).error(R.drawable.icon_director).into(viewHolder2.liveImage);
                } else {
                    android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder2.liveImage.getLayoutParams();
                    params.width = context.getResources().getDisplayMetrics().widthPixels - 70;
                    // Division runs before the multiply: a width of 1010 gives 1010/7 = 144 and a
                    // height of 576.
                    params.height = params.width/7*4;
                    viewHolder2.liveImage.setLayoutParams(params);
                    Picasso.with(context).load(soncriticism.getLiveImg()).error(R.drawable.ic_default_image).into(viewHolder2.liveImage);
                }

                // On the live layout a failed avatar load shows avatar_error, while the comment
                // layout uses ic_default_user_photo.
                if (soncriticism.getUserPhoto() != null && !soncriticism.getUserPhoto().equals("")) {
                    Picasso.with(context).load(criticisms.get(position).getCriticism().getUserPhoto()).placeholder(R.drawable.icon_avatar_default).error(R.drawable.avatar_error).into(viewHolder2.avatar);
                } else {
                    Picasso.with(context).cancelRequest(viewHolder2.avatar);
                    viewHolder2.avatar.setImageResource(R.drawable.icon_avatar_default);
                }
                viewHolder2.nickname.setText(soncriticism.getUserNickName() + "");

                // The title repeats the nickname, followed by the fixed text for a live started by
                // that user.
                viewHolder2.titleText.setText(soncriticism.getUserNickName() + "发起的直播");
                int thumbupState2 = soncriticism.getThumbupState();
                if (thumbupState2 == 0) {
                    viewHolder2.likeButton.setBackgroundResource(R.drawable.ic_icon_loved);
                    viewHolder2.likeCount.setTextColor(Color.parseColor("#FF5745"));
                } else if (thumbupState2 == 1) {
                    viewHolder2.likeButton.setBackgroundResource(R.drawable.ic_icon_loveds_);
                    viewHolder2.likeCount.setTextColor(Color.parseColor("#979797"));
                } else {
                    viewHolder2.likeButton.setBackgroundResource(R.drawable.ic_icon_loveds_);
                    viewHolder2.likeCount.setTextColor(Color.parseColor("#979797"));
                }
                viewHolder2.likeCount.setText(soncriticism.getThumbupCount() + "");

                //时间显示
                Long userTime2 = Long.parseLong(DateUtil.getCurrentTime())/1000;
                Long criticTime2= soncriticism.getCreated()/1000;
                Long comfortTime2 = userTime2-criticTime2;
                if( comfortTime2 < 60 ){
                    viewHolder2.timeText.setText("一分钟内");
                }else if( 60 <= comfortTime2 && comfortTime2 < 3600){
                    viewHolder2.timeText.setText(comfortTime2/60+"分钟之前");
                }else if( 3600 <= comfortTime2 && comfortTime2 < 86400){
                    viewHolder2.timeText.setText(comfortTime2/3600+"小时之前");
                }else if( 86400 <= comfortTime2 && comfortTime2 < 2592000){
                    viewHolder2.timeText.setText(comfortTime2/86400+"天之前");
                }else if( comfortTime2 >= 2592000 ){
                    String dateString2 = DateUtil.formatDate(soncriticism.getCreated() + "", null);
                    viewHolder2.timeText.setText(dateString2);
                }
                // Same per-bind position reporting as the comment layout.
                viewHolder2.replyLayout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(v, position);
                    }
                });

                break;
        }
        return convertView;
    }

}
