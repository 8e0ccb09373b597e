/*
 * Shows a list of Live items as RecyclerView rows, each inflated from one layout and filled by
 * bindViewHolder with a cover and an avatar loaded through Picasso, text and counts, a category
 * label chosen from the item's state and a formatted duration. onCreateViewHolder and
 * onBindViewHolder only forward to inflateViewHolder and bindViewHolder. Clicks reach callers in
 * one of two ways: each inflated row gets the adapter as click listener, which hands the row's
 * tagged Live to the RecyclerViewListener, but when an OnItemClickLitener is set, binding replaces
 * that listener with one reporting the adapter position.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class VideoAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Both constructors replace this empty list with the caller's own list object, so getItemCount
     * and bindViewHolder read whatever the caller keeps in it.
     */
    private List<Live> items = new ArrayList<>();
    private Context context;
    private RecyclerViewListener listener;
    /**
     * Stays 0 with the three-argument constructor; binding only reacts to the value 1.
     */
    private int mode;

    public VideoAdapter(Context context, List<Live> items, RecyclerViewListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public VideoAdapter(Context context, List<Live> items, RecyclerViewListener listener, int mode) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view , int position);
    }

    /**
     * Null until setOnItemClickLitener is called; bindViewHolder checks it on every bind, so it
     * only affects rows bound after it is set.
     */
    VideoAdapter.OnItemClickLitener onItemClickListener;

    public void setOnItemClickLitener(VideoAdapter.OnItemClickLitener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        // The tag set here is what the adapter's onClick later reads back as the row's item.
        Live item = items.get(position);
        holder.itemView.setTag(item);
        // A recycled row may have hidden these for its last item; the branches hide them again.
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.authorHead.setVisibility(View.VISIBLE);
        holder.authorName.setVisibility(View.VISIBLE);
        // mode 1 hides the likes, play icon and total time
        if ( mode == 1)
        {
            holder.loveCounts.setVisibility(View.GONE);
            holder.loveHead.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            holder.liveTotalTime.setVisibility(View.GONE);
        }
        // Clearing the bitmap and cancelling any pending request for this ImageView first keeps a
        // recycled row from showing, or later receiving, the cover of the item it held before.
        holder.backplayBackground.setImageBitmap(null);
        Picasso.with(holder.backplayBackground.getContext())
                .cancelRequest(holder.backplayBackground);
        Picasso.with(holder.backplayBackground.getContext())
                .load(item.getImg())
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default)
                .into(holder.backplayBackground);

        // Same reset for the avatar, for the same reason.
        holder.authorHead.setImageBitmap(null);
        Picasso.with(holder.authorHead.getContext())
                .cancelRequest(holder.authorHead);
        Picasso.with(holder.authorHead.getContext())
                .load(item.getPhoto())
                .placeholder(R.drawable.avatar_loading)
                .error(R.drawable.avatar_default)
                .into(holder.authorHead);
        holder.backTheme.setText(item.getTitle());
        holder.authorName.setText(item.getNickName());
        holder.itemView.setTag(item);
        holder.audienceCounts.setText(String.valueOf(item.getAudience()));
        holder.loveCounts.setText(String.valueOf(item.getLikes()));

        // the item state picks the category label and its background
        if (item.getState() == 0)
        {
            // A state matching none of these branches, such as 4 or 6, leaves the label's text and
            // background as the row's previous item set them.
            holder.liveCategory.setText("预告");
            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_preview);

            holder.playIcon.setVisibility(View.GONE);
        }
        else if (item.getState() == 1 || item.getState() == 3)
        {
            holder.liveCategory.setText("直播");

            holder.authorHead.setVisibility(View.VISIBLE);
            holder.authorName.setVisibility(View.VISIBLE);

            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_live);
        }
        else if (item.getState() == 2 || item.getState() == 5 || item.getState() == 7 )
        {
            holder.liveCategory.setText("回看");
            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_playback);

            holder.authorHead.setVisibility(View.VISIBLE);
            holder.authorName.setVisibility(View.VISIBLE);
        }
        else if (item.getState() == -2)
        {
            holder.liveCategory.setText("活动");
            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            holder.playIcon.setVisibility(View.GONE);
        }
        else if (item.getState() == -1)
        {
            holder.liveCategory.setText("话题");
            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            holder.playIcon.setVisibility(View.GONE);
            // State -1 is the only branch that hides the avatar and name; the resets at the top of
            // the method show them again when the row is reused.
            holder.authorHead.setVisibility(View.GONE);
            holder.authorName.setVisibility(View.GONE);
        }
        else if (item.getState() == -3)
        {
            holder.liveCategory.setText("节目");
            holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            holder.playIcon.setVisibility(View.GONE);
        }

        // The text is set even in mode 1, where this view is hidden.
        String time = DateUtil.formatDuration(Long.valueOf(item.getDuration()));
        holder.liveTotalTime.setText(time);

        // setOnClickListener replaces the listener that inflateViewHolder put on the row, so the
        // adapter's own onClick stops running for rows bound while this listener is set.
        if(onItemClickListener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of capturing the bound position,
                    // so it follows later inserts and removals; it is RecyclerView.NO_POSITION
                    // (-1) if the row's item was removed and layout has not caught up.
                    int pos = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long click unconsumed, so the view's normal
                    // handling still runs after the callback.
                    return false;
                }
            });
        }
    }

    public VideoAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_vertical_horizontal_lock_video, parent, false);
        view.setOnClickListener(this);
        return new VideoAdapter.ViewHolder(view);
    }

    /**
     * Fields are package-private so the injector can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView backplayBackground;

        ImageView playIcon;

        TextView backTheme;

        CircleImageView authorHead;

        TextView authorName;

        ImageView fansHead;

        TextView audienceCounts;

        ImageView loveHead;

        TextView loveCounts;

        RelativeLayout rlRight;

        RelativeLayout llPlayback;

        TextView liveCategory;

        TextView liveTotalTime;

        public ViewHolder(View view) {
            super(view);
            // Fills every field through the matching injector, which fails if the inflated layout
            // lacks any of the views.
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the Live tagged by bindViewHolder rather than a position, so the listener gets
        // the item even after the list shifts.
        listener.onItemClick(v, (Live) v.getTag());
    }

}
