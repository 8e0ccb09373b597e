/*
 * Feeds a RecyclerView with one row per Live in the given list, followed by a single loading
 * footer. getItemViewType marks the last position as the footer, newViewHolder inflates the
 * matching layout, and ViewHolder wires the widgets for that type. bindItem then either runs the
 * footer animation or fills an item row from its Live. The list is kept by reference, so the
 * caller's list at each call decides the row count and contents. noMore and the item-click
 * listener are set from outside and read on every bind.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class VideoFooterAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * itemType and footerType are the two codes getItemViewType returns and ViewHolder and
     * bindItem compare against.
     */
    int itemType = 2;
    int headerType = 1;
    int footerType = 3;
    private Context context;
    private List<Live> liveList = new ArrayList<>();
    /**
     * Set through setNoMore; once true, the next footer bind stops the animation and shows the
     * end-of-list text.
     */
    private boolean noMore = false;
    private RecyclerViewListener listener;
    /**
     * When this is 1, item rows hide the like count, like icon, play icon and duration; any other
     * value leaves them untouched.
     */
    private int displayMode;

    public VideoFooterAdapter(Context context, List<Live> liveList, RecyclerViewListener listener) {
        this.liveList = liveList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: a list of 3 gives 4 rows, with the footer at position 3,
        // and an empty list gives only the footer.
        return this.liveList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are items and position size is the footer, which matches the extra
        // row counted in getItemCount.
        return position == liveList.size() ? footerType : itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder builds only VideoFooterAdapter.ViewHolder
        // instances.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Read when a row is bound: rows bound while this is null get no click or long-click handlers
     * from bindItem.
     */
    VideoFooterAdapter.OnItemClickLitener onItemClickListener;

    public void setOnItemClickListener(VideoFooterAdapter.OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private AnimationDrawable loadingAnimation;

    /**
     * Puts the animation-list background on the footer's loading image and starts it. The started
     * drawable is kept in loadingAnimation so bindItem can stop it in the same bind when noMore is
     * set, which is why showLoading must run before that stop.
     */
    public void showLoading(final VideoFooterAdapter.ViewHolder holder) {
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingView.setBackgroundResource(R.drawable.list_loading_anim);
        loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
        loadingAnimation.start();

    }


    public void bindItem(final VideoFooterAdapter.ViewHolder holder, final int position) {
        //动画
        if (position == liveList.size() && holder.viewType == footerType) {

            // With four or fewer lives the footer is hidden entirely; for example, 4 lives give 5
            // rows whose last is GONE. From five lives on, the footer shows the animation.
            if (liveList.size() <= 4) {

                holder.itemView.setVisibility(View.GONE);

            } else {


                showLoading(holder);

                //判断还有没有更多了
                holder.itemView.setVisibility(View.VISIBLE);
                // Stopping here follows showLoading in the same bind, so loadingAnimation is the
                // drawable that was just started on this holder.
                if (noMore) {
                    holder.loadingText.setText("亲，你已经拉到底喽");
                    loadingAnimation.stop();
                }
            }

        }
        // Items index liveList by position directly, since there is no header row. Both the
        // position and the holder's own type are checked, so a footer holder is never filled as an
        // item.
        if (position != liveList.size() && holder.viewType == itemType) {

            final Live live = liveList.get(position);
            holder.itemView.setTag(live);
            // Nothing in bindItem makes these views visible again, so a holder once bound in mode
            // 1 keeps them GONE when recycled.
            if (displayMode == 1) {
                holder.loveCounts.setVisibility(View.GONE);
                holder.loveHead.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.liveTotalTime.setVisibility(View.GONE);
            }

            // Clearing the bitmap and cancelling any pending Picasso load for this recycled view
            // keeps the previous row's cover from showing or arriving late. The placeholder shows
            // until the new image loads, and the same drawable stands in if the load fails.
            holder.backplayBackground.setImageBitmap(null);
            Picasso.with(holder.backplayBackground.getContext()).cancelRequest(holder.backplayBackground);
            Picasso.with(holder.backplayBackground.getContext())
                    .load(live.getImg())
                    .placeholder(R.drawable.pic_commentfragment_defult_big_picture_withtext)
                    .error(R.drawable.pic_commentfragment_defult_big_picture_withtext)
                    .into(holder.backplayBackground);

            // Same recycle handling for the avatar, except that a failed load shows the rectangle
            // drawable instead of the circle placeholder.
            holder.authorHead.setImageBitmap(null);
            Picasso.with(holder.authorHead.getContext()).cancelRequest(holder.authorHead);
            Picasso.with(holder.authorHead.getContext())
                    .load(live.getPhoto())
                    .placeholder(R.drawable.pic_tab_me_defult_circle)
                    .error(R.drawable.pic_tab_me_defult_rectangle)
                    .into(holder.authorHead);

            holder.backTheme.setText(live.getTitle());
            holder.authorName.setText(live.getNickName());
            holder.itemView.setTag(live);
            // String.valueOf keeps setText on its CharSequence overload; an int passed directly
            // would be taken as a string resource id.
            holder.audienceCounts.setText(String.valueOf(live.getAudience()));
            holder.loveCounts.setText(String.valueOf(live.getLikes()));
            // State to label: 0 preview, 1 or 3 live, 2, 5 or 7 replay, -2 event, -1 topic, -3
            // program. Only the replay states set the duration text, empty for the rest, and any
            // other state keeps the label of the previous binding.
            holder.liveTotalTime.setText("");
            if (0 == live.getState()) {
                holder.liveCategory.setText("预告");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_preview);
            } else if (1 == live.getState() || 3 == live.getState()) {
                holder.liveCategory.setText("直播");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_live);
            } else if (2 == live.getState() || 5 == live.getState() || 7 == live.getState()) {
                holder.liveCategory.setText("回看");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_playback);
                holder.liveTotalTime.setText(""+ DateUtil.formatDuration(live.getDuration()));
            } else if ((-2) == live.getState()) {
                holder.liveCategory.setText("活动");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            } else if ((-1) == live.getState()) {
                holder.liveCategory.setText("话题");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            } else if ((-3) == live.getState()) {
                holder.liveCategory.setText("节目");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_disable_live);
            }

            // The handlers read getAdapterPosition when clicked instead of capturing position, so
            // a row that moved after binding reports where it is now. That value can be
            // RecyclerView.NO_POSITION (-1) while a change is pending.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // click handling can still run on release and onItemClick may follow
                        // onItemLongClick.
                        return false;
                    }
                });
            }
        }


    }


    /**
     * Only stores the flag; the footer reflects it the next time it is bound.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * The footer gets the loading layout and items get the video item layout, both inflated
     * without attaching to parent as RecyclerView expects. A viewType other than these two returns
     * null.
     */
    public VideoFooterAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        VideoFooterAdapter.ViewHolder holder = null;
        if (viewType == footerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false);
            holder = new VideoFooterAdapter.ViewHolder(this, view, footerType);
        } else if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_vertical_horizontal_lock_video, parent, false);
            holder = new VideoFooterAdapter.ViewHolder(this, view, itemType);
        }

        return holder;
    }

    @Override
    public void onClick(View v) {
        // Expects v's tag to be the Live set in bindItem and hands it to the RecyclerViewListener
        // together with the view.
        listener.onItemClick(v, (Live) v.getTag());

    }
    /**
     * One class serves both row types. viewType records which type it is, only that type's fields
     * are filled, and the rest stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        final VideoFooterAdapter adapter;
        /*添加播放封面*/
        ImageView backplayBackground;
        /*中间的播放按钮*/
        ImageView playIcon;
        /*节目的主题*/
        TextView backTheme;
        /*作者的头像*/
        de.hdodenhof.circleimageview.CircleImageView authorHead;
        /*作者的昵称*/
        TextView authorName;
        ImageView fansHead;
        /*观看人数数目*/
        TextView audienceCounts;
        ImageView loveHead;
        /*点赞数目*/
        TextView loveCounts;
        RelativeLayout rlRight;
        RelativeLayout llPlayback;
        TextView liveCategory;
        TextView liveTotalTime;

        TextView loadingText;
        ImageView loadingView;

        public ViewHolder(VideoFooterAdapter adapter, View view, int viewType) {
            super(view);
            this.adapter = adapter;
            this.viewType = viewType;
            // Footer widgets are looked up by hand. Item widgets go through ButterKnife and its
            // injector, which fails if any of its views is missing from the layout.
            if (viewType == adapter.footerType) {
                loadingView = (ImageView) view.findViewById(R.id.iv_loading);
                loadingText = (TextView) view.findViewById(R.id.tv_loading);
            }
            if (viewType == adapter.itemType) {
                ButterKnife.inject(this, view);
            }
        }
    }


}
