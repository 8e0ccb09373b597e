/*
 * Feeds a RecyclerView with an add row at the top, one row per Live, and a loading footer at the
 * bottom. getItemViewType splits positions into these three types, and newViewHolder inflates the
 * matching layout. bindItem then wires the add button, drives the footer animation, or fills an
 * item from the Live one position back. Item rows render the same fields as VideoFooterAdapter,
 * but also set the duration's visibility by state. The add button opens CreateShowActivity through
 * the Context passed to the constructor.
 */
package tv.taldalin.quantum.fragment.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.CreateShowActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class VideoHeaderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    int itemType = 2;
    int addType = 1;
    int footerType = 3;
    Context context;
    private List<Live> liveList = new ArrayList<>();
    /**
     * Controls only whether the add button is visible; the add row itself is always counted at
     * position 0.
     */
    private boolean hasAddButton;
    private boolean noMore = false;
    private RecyclerViewListener listener;
    private int displayMode;

    /**
     * The list is kept by reference, so its size at each call decides getItemCount and where the
     * footer sits.
     */
    public VideoHeaderAdapter(Context context, List<Live> liveList, RecyclerViewListener listener, boolean hasAddButton) {
        this.liveList = liveList;
        this.context = context;
        this.listener = listener;
        this.hasAddButton = hasAddButton;
    }

    @Override
    public int getItemCount() {
        // Two extra rows: a list of 3 gives 5 rows, with add at 0, items at 1 to 3 and the footer
        // at 4. An empty list gives just the add row and footer.
        return this.liveList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add row (its button shown only with hasAddButton), liveList.size() + 1
        // is the footer and the rest are items.
        return position == 0 ? addType : (position == liveList.size() + 1) ? footerType : itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder only ever builds this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Checked when an item is bound; items bound while it is null get no click handlers.
     */
    OnItemClickLitener onItemClickListener;

    public void setOnItemClickListener(OnItemClickLitener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private AnimationDrawable loadingAnimation;

    /**
     * Starts the footer's loading animation and keeps the drawable in loadingAnimation, so
     * bindItem can stop it in the same bind when noMore is set.
     */
    public void showLoading(final ViewHolder holder) {
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingView.setBackgroundResource(R.drawable.list_loading_anim);
        loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
        loadingAnimation.start();

    }


    public void bindItem(final ViewHolder holder, final int position) {
        //动画

        if (position == 0 && holder.viewType == addType) {
            // The click listener is attached on every bind even when the button is GONE, replacing
            // the previous one, and it starts CreateShowActivity from the stored context.
            holder.addButton.setVisibility(hasAddButton ? View.VISIBLE : View.GONE);
            /*点击跳转到创建直播界面*/
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CreateShowActivity.class));

                }
            });
        }
        if (position == liveList.size() + 1 && holder.viewType == footerType) {

            // With 4 or fewer lives the footer is hidden; for example, 4 lives give 6 rows whose
            // last is GONE. Five or more show the animation.
            if (liveList.size() <= 4) {

                holder.itemView.setVisibility(View.GONE);

            } else {


                showLoading(holder);

                //判断还有没有更多了
                holder.itemView.setVisibility(View.VISIBLE);
                // Because showLoading ran just before, loadingAnimation is this holder's drawable
                // when it is stopped; the text then switches to the no-more message.
                if (noMore) {
                    holder.loadingText.setText("没有更多了");
                    loadingAnimation.stop();
                }
            }

        }
        // The add row shifts every item by one, hence position - 1: position 1 binds
        // liveList.get(0).
        if (position != 0 && position != liveList.size() + 2 && holder.viewType == itemType) {

            final Live live = liveList.get(position - 1);
            holder.itemView.setTag(live);
            // Of these four views, liveTotalTime is made visible again below for states 1, 3, 2, 5
            // and 7. The like count, like icon and play icon stay hidden, with nothing in bindItem
            // to show them again.
            if (displayMode == 1) {
                holder.loveCounts.setVisibility(View.GONE);
                holder.loveHead.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.liveTotalTime.setVisibility(View.GONE);
            }

            // Clearing the bitmap and cancelling the recycled view's pending Picasso request stops
            // the previous row's cover from showing or landing late. The placeholder covers
            // loading, and the same drawable covers failure.
            holder.backplayBackground.setImageBitmap(null);
            Picasso.with(holder.backplayBackground.getContext()).cancelRequest(holder.backplayBackground);
            Picasso.with(holder.backplayBackground.getContext())
                    .load(live.getImg())
                    .placeholder(R.drawable.pic_commentfragment_defult_big_picture_withtext)
                    .error(R.drawable.pic_commentfragment_defult_big_picture_withtext)
                    .into(holder.backplayBackground);

            // Same recycle handling for the avatar, with a rectangle drawable on error in place of
            // the circle placeholder.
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
            // String.valueOf forces the CharSequence overload of setText; a bare int would be
            // looked up as a string resource id.
            holder.audienceCounts.setText(String.valueOf(live.getAudience()));
            holder.loveCounts.setText(String.valueOf(live.getLikes()));
            // Duration is shown for states 1/3 and 2/5/7 and hidden for -1 and -3. For 0 and -2 it
            // keeps the recycled holder's visibility; only 2/5/7 write its text, empty for the rest.
            holder.liveTotalTime.setText("");
            // Each state sets both the label text and its border drawable, with -1 and -2 sharing
            // the activity border. A state matching no branch leaves both as the recycled holder
            // had them.
            if (0 == live.getState()) {
                holder.liveCategory.setText("预告");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_preview);
            } else if (1 == live.getState() || 3 == live.getState()) {
                holder.liveCategory.setText("直播");
                holder.liveTotalTime.setVisibility(View.VISIBLE);
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_live);
            } else if (2 == live.getState() || 5 == live.getState() || 7 == live.getState()) {
                holder.liveCategory.setText("回看");
                holder.liveTotalTime.setVisibility(View.VISIBLE);
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_playback);
                holder.liveTotalTime.setText(""+ DateUtil.formatDuration(live.getDuration()));
            } else if ((-2) == live.getState()) {
                holder.liveCategory.setText("活动");
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            } else if ((-1) == live.getState()) {
                holder.liveCategory.setText("话题");
                holder.liveTotalTime.setVisibility(View.GONE);
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_activity);
            } else if ((-3) == live.getState()) {
                holder.liveCategory.setText("节目");
                holder.liveTotalTime.setVisibility(View.GONE);
                holder.liveCategory.setBackgroundResource(R.drawable.radius_border_disable_live);
            }

            // pos is read at click time through getAdapterPosition, so it tracks moves after
            // binding and counts the add row. The Live shown is therefore at pos - 1 in liveList.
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
                        // Returning false does not consume the long press, so the view's click can
                        // still fire on release after onItemLongClick.
                        return false;
                    }
                });
            }
        }


    }


    /**
     * Stores the flag only; the footer text and animation change on the footer's next bind.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * The add row, footer and items each inflate their own layout without attaching to parent. A
     * viewType outside the three returns null.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == addType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_retum_back, parent, false);
            holder = new ViewHolder(this, view, addType);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false);
            holder = new ViewHolder(this, view, footerType);
        } else if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_vertical_horizontal_lock_video, parent, false);
            holder = new ViewHolder(this, view, itemType);
        }

        return holder;
    }

    @Override
    public void onClick(View v) {
        // Relies on v's tag being the Live stored by bindItem, and forwards it with the view to
        // the RecyclerViewListener.
        listener.onItemClick(v, (Live) v.getTag());

    }

    /**
     * viewType fixes which fields are set: addButton for the add row, the loading views for the
     * footer, and the ButterKnife-injected widgets for items. All other fields stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        final VideoHeaderAdapter adapter;
        Button addButton;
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

        public ViewHolder(VideoHeaderAdapter adapter, View view, int viewType) {
            super(view);
            this.adapter = adapter;
            this.viewType = viewType;
            if (viewType == adapter.addType) {

                addButton = (Button) view.findViewById(R.id.btn_add);
            }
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
