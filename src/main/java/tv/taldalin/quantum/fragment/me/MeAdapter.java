/*
 * Shows a list of Live entries as rows with a cover image, host avatar and name, like and audience
 * counts, a state label and an optional delete checkbox. getView reuses row views through a
 * ViewHolder kept in each view's tag. Each checkbox's state is held in checkedStates, keyed by row
 * position, not in the view. Clicking a checkbox updates that map and then reports the position to
 * the Callback. selectAll and deselectAll rewrite the map and ask the list to rebind.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.InjectView;
import de.hdodenhof.circleimageview.CircleImageView;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;

public class MeAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<Live> lives = new ArrayList<>();
    private boolean editable;
    Callback callback;
    /**
     * Holds whichever row holder getView bound last; it is shared across calls, so the click
     * listener captures its own local checkbox instead.
     */
    private ViewHolder holder;
    /**
     * Position-to-checked map. A position with no entry is shown unchecked, which covers rows
     * added after construction until selectAll or deselectAll fills them.
     */
    Map<Integer, Boolean> checkedStates;

    /**
     * The list is kept by reference, not copied. Every checkbox click calls callback.onItemClick,
     * so callback must be non-null whenever checkboxes can be clicked.
     */
    public MeAdapter(Context context, List<Live> lives, boolean editable, Callback callback) {
        this.lives = lives;
        this.context = context;
        this.editable = editable;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<>();
        for (int i = 0; i < lives.size(); i++) {
            checkedStates.put(i, false);
        }
    }
    /**
     * Loops over the list's current size, so it also adds entries for rows added after
     * construction. notifyDataSetChanged makes visible rows rebind and show the new states.
     */
    public void selectAll() {
        for (int i = 0; i < lives.size(); i++) {
            checkedStates.put(i,true);
        }
        notifyDataSetChanged();
    }
    public void deselectAll() {
        for (int i = 0; i < lives.size(); i++) {
            checkedStates.put(i,false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a different Live once the list is reordered or
        // shrinks.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Live live = lives.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attention_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if(checkedStates!=null&&checkedStates.containsKey(position)) {
                holder.deleteListItem.setChecked(checkedStates.get(position));
            } else {
                holder.deleteListItem.setChecked(false);
            }

        }
        final CheckBox checkBox = holder.deleteListItem;
        // Reapplied on every bind, for fresh and recycled views alike, because a recycled checkbox
        // still shows the checked state of the row it last displayed.
        if(checkedStates!=null&&checkedStates.containsKey(position)) {
            holder.deleteListItem.setChecked(checkedStates.get(position));
        } else {
            holder.deleteListItem.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The new checked state is stored before the callback fires, so the callback can
                // already read it from checkedStates. The listener is replaced on each bind, so
                // the captured position always matches the row now shown.
                checkedStates.put(position,checkBox.isChecked());
                callback.onItemClick(v,position);
            }
        });
        holder.tvLoveCounts.setText(String.valueOf(live.getLikes()));
        holder.followCounts.setText(String.valueOf(live.getAudience()));
        String photo = live.getPhoto();
        // With no photo, any pending load for this recycled ImageView is cancelled, so an older
        // row's image cannot arrive later and replace the default avatar.
        if (photo != null && !photo.equals("")) {
            Picasso.with(context).load(live.getPhoto())
                    .error(R.drawable.icon_default_photo)
                    .into(holder.hostHead);
        } else {
            Picasso.with(context).cancelRequest(holder.hostHead);
            holder.hostHead.setImageResource(R.drawable.icon_default_photo);
        }
        holder.tvHostName.setText(live.getNickName());
        // Hiding the checkbox leaves checkedStates untouched, so selections survive switching edit
        // mode off and on.
        if (editable) {
            holder.deleteListItem.setVisibility(View.VISIBLE);
        } else {
            holder.deleteListItem.setVisibility(View.GONE);
        }
        // Each state code sets the category label and background. Only the 2, 5, 7 group and -3
        // write tv_Duration_Counts, the first with a formatted duration and the second with the
        // live count; other states leave it empty.
        holder.tv_Duration_Counts.setText("");
        // A state outside the listed codes, such as 4, sets no label or background, so a recycled
        // row keeps whatever label the previous row set.
        if(live.getState()==0){
            holder.tvLiveCategory.setText("预告");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape);
        }else if(live.getState()==1||live.getState()==3){
            holder.tvLiveCategory.setText("直播");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape_bg_live);
        }else if(live.getState()==2||live.getState()==5||live.getState()==7){
            holder.tvLiveCategory.setText("回放");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape_bg);
            holder.tv_Duration_Counts.setText(DateUtil.formatDuration(live.getDuration()));
        }else if(live.getState()==-1){
            holder.tvLiveCategory.setText("活动");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape_activity);
        }else if(live.getState()==-2){
            holder.tvLiveCategory.setText("话题");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape_activity);
        }else if(live.getState()==-3){
            holder.tvLiveCategory.setText("节目");
            holder.tvLiveCategory.setBackgroundResource(R.drawable.shape_activity);
            // Concatenating with an empty string turns the numeric live count into text, so
            // setText does not treat it as a resource id.
            holder.tv_Duration_Counts.setText(live.getLiveCount()+"");
        }
        holder.tvVideoTitle.setText(live.getTitle());
        // The placeholder shows while the image loads, and the separate error drawable shows only
        // when loading fails.
        if (live.getImg()!=null&&!(live.getImg().equals(""))) {
            String img = live.getImg();
            Picasso.with(context)
                    .load(img)
                    .placeholder(R.drawable.iv_default_bg)
                    .error(R.drawable.iv_default_bg_uneditable)
                    .into(holder.backplayBackground);
        } else {
            // The cancel serves the same purpose as for the avatar: a late load from the
            // previously bound row must not overwrite the default background.
            Picasso.with(context).cancelRequest(holder.backplayBackground);
            holder.backplayBackground.setImageResource(R.drawable.iv_default_bg);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * In this adapter it fires only from checkbox clicks, after checkedStates already holds the
     * new value for that position.
     */
    public interface Callback {
        /**
         * 响应列表的点击事件
         */
        void onItemClick(View v, int position);
    }

    /**
     * Built once per inflated row and stored as the view's tag, so recycled rows skip the view
     * lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.backplay_background)
        ImageView backplayBackground;
        @InjectView(R.id.tv_LiveCategory)
        TextView tvLiveCategory;
        @InjectView(R.id.tv_VideoTitle)
        TextView tvVideoTitle;
        @InjectView(R.id.host_head)
        CircleImageView hostHead;
        @InjectView(R.id.tv_hostName)
        TextView tvHostName;
        @InjectView(R.id.im_person)
        ImageView imPerson;
        @InjectView(R.id.follow_counts)
        TextView followCounts;
        @InjectView(R.id.im_loves)
        ImageView imLoves;
        @InjectView(R.id.tv_love_counts)
        TextView tvLoveCounts;
        @InjectView(R.id.delete_list_item)
        CheckBox deleteListItem;
        @InjectView(R.id.rl_right)
        RelativeLayout rlRight;
        @InjectView(R.id.ll_playback)
        RelativeLayout llPlayback;
        @InjectView(R.id.tv_Duration_Counts)
        TextView tv_Duration_Counts;

        /**
         * ButterKnife fills each annotated field with the child view of the same id found under
         * view.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
