package tv.taldalin.quantum.fragment.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.ScheduleReply;
import tv.taldalin.quantum.bean.Soncriticism;
import tv.taldalin.quantum.utils.DateUtil;

/**
 * Binds a list of schedule replies to rows showing the commenter's avatar, nickname, comment text,
 * thumb-up state and count, and how long ago the comment was made. Rows are reused through a
 * ViewHolder kept in each view's tag, and every bind re-sets all fields and the like-area listener
 * for the current position. A tap on the like area is passed to the Callback with that position.
 */
public class OnlyMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * One holder field shared by all rows; getView overwrites it from the row being bound before
     * any use.
     */
    private OnlyMessageAdapter.ViewHolder holder;
    private List<ScheduleReply.Criticism> criticisms;
    private Context context;

    OnlyMessageAdapter.Callback callback;

    public OnlyMessageAdapter(Context context, List<ScheduleReply.Criticism> criticisms,OnlyMessageAdapter.Callback callback){

        this.context = context;
        this.criticisms = criticisms;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {

        return criticisms.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String userImg,content,nickName;

        Soncriticism criticism = criticisms.get(position).getCriticism();

        // A new row is inflated and its child views are looked up once, then cached in the tag;
        // recycled rows reuse them.
        if(convertView==null){

            convertView = inflater.inflate(R.layout.item_onlymessage,null);
            holder = new OnlyMessageAdapter.ViewHolder();
            holder.avatar = (CircleImageView)convertView.findViewById(R.id.avatar_img);
            holder.nickname = (TextView)convertView.findViewById(R.id.nickname_text);
            holder.thumbIcon= (TextView)convertView.findViewById(R.id.thumb_img);
            holder.content= (TextView)convertView.findViewById(R.id.content_text);
            holder.likeCount= (TextView)convertView.findViewById(R.id.thumb_text);
            holder.likeLayout = (RelativeLayout)convertView.findViewById(R.id.thumb_img_layout);
            holder.timeText = (TextView)convertView.findViewById(R.id.time_text);

            convertView.setTag(holder);

        }else{

            holder = (OnlyMessageAdapter.ViewHolder)convertView.getTag();
        }

        nickName = criticisms.get(position).getCriticism().getUserNickName();
        userImg = criticisms.get(position).getCriticism().getUserPhoto();
        content = criticisms.get(position).getCriticism().getCriticismContent();

        if (content!=null){
            holder.content.setText(criticisms.get(position).getCriticism().getCriticismContent());
        }
        int thumbupState = criticisms.get(position).getCriticism().getThumbupState();

        // State 0 shows the unpraised icon; state 1 and every other value show the praised icon
        // with the other count colour.
        if(thumbupState==0){

            holder.thumbIcon.setBackgroundResource(R.drawable.icon_unpraised4);
            holder.likeCount.setTextColor(Color.parseColor("#FF5745"));

        }else if (thumbupState==1){

            holder.thumbIcon.setBackgroundResource(R.drawable.icon_praised3);
            holder.likeCount.setTextColor(Color.parseColor("#979797"));
        }else {
            holder.thumbIcon.setBackgroundResource(R.drawable.icon_praised3);
            holder.likeCount.setTextColor(Color.parseColor("#979797"));
        }
        holder.nickname.setText(nickName);
        // Without a photo URL the row's pending load is dropped and the default shown, so a
        // recycled row keeps no earlier avatar.
        if (userImg != null && !userImg.equals("")) {

            Picasso.with(context).load(userImg).placeholder(R.drawable.userhead).error(R.drawable.error_img).into(holder.avatar);
        } else {
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.userhead);
        }

        int likeCount = criticisms.get(position).getCriticism().getThumbupCount();
        // Both times are divided by 1000 so the difference is compared in seconds. For example, a
        // difference of 7200 falls in the 3600 to 86400 band and shows 7200/3600 = 2 hours ago.
        Long  now = Long.parseLong(DateUtil.getCurrentTime())/1000;
        Long  commentTime = criticism.getCreated()/1000;
        Long  comment_now = now - commentTime;

        // A creation time later than now gives a negative difference and also lands here.
        if (comment_now<60){

            holder.timeText.setText("一分钟内");
        }else if (60<=comment_now&&comment_now<3600){

            holder.timeText.setText(comment_now/60+"分钟之前");

        }else if (3600<=comment_now&&comment_now<86400){

            holder.timeText.setText(comment_now/3600+"小时之前");

        }else if (86400<=comment_now&&comment_now<2592000){

            holder.timeText.setText(comment_now/86400+"天之前");

        }else if (comment_now>=2592000){

            holder.timeText.setText(DateUtil.formatDate(criticism.getCreated()+"",null));
        }

        holder.likeCount.setText(likeCount+"");

        // Set again on each bind so a recycled row reports the position it currently shows, not
        // the one it was created for.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callback.onItemClick(v,position);
            }
        });

        return convertView;
    }

    /**
     * Implemented by the screen using this adapter; receives the tapped like area and the row
     * index.
     */
    public interface Callback{

        public void onItemClick(View v, int index);
    }
    private static class ViewHolder{

        CircleImageView avatar;
        TextView nickname,timeText,thumbIcon,likeCount,content;
        RelativeLayout likeLayout;
    }
}
