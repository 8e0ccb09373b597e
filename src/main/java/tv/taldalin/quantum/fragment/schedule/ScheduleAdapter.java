/*
 * Feeds a RecyclerView one row per Live, then a single footer row that shows a loading spinner or
 * an end-of-list note. getItemViewType marks the last position as the footer.
 * createScheduleViewHolder inflates the layout for that type, and bindHolder fills the row from
 * the Live at its position. Row taps go to the RecyclerViewListener with the row's Live; edit and
 * book button taps go to the ScheduleButtonCallback with the bound position. setNoMore shows only
 * when the footer is next bound, while undoBookingTap redraws every row itself.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class ScheduleAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * View type ids for item and footer rows; ScheduleViewHolder also reads them to decide which
     * views to look up.
     */
    static int itemType = 1;
    static int footerType = 2;
    private List<Live> lives;
    private Context context;
    ScheduleButtonCallback callback;
    private Live currentLive;

    private RecyclerViewListener listener = null;
    private boolean noMore = false;
    /**
     * Spinner of the footer bound most recently; bindHolder stops it once noMore is set.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * When mode is 3, every item row shows the edit button and hides the live type and the book
     * button.
     */
    private int mode;

    public ScheduleAdapter(List<Live> dataList, Context context, int mode, ScheduleButtonCallback callback) {
        this.lives = dataList;
        this.context = context;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still counts 1 and its position 0 is
        // the footer.
        return lives.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == lives.size()) {
            return footerType;
        } else {
            return itemType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createScheduleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScheduleViewHolder) holder, position);
    }

    public void startLoading(ScheduleViewHolder holder) {
        holder.footerImage.setVisibility(View.VISIBLE);
        holder.footerImage.setBackgroundResource(R.drawable.list_footer_loading_spinner_anim_fly);
        loadingAnimation = (AnimationDrawable) holder.footerImage.getBackground();
        loadingAnimation.start();
    }

    public void bindHolder(ScheduleViewHolder holder, final int position) {
        if (position == lives.size() && holder.type == footerType) {
            // The footer stays hidden while there are 10 or fewer lives: with 10 the count is 11
            // and position 10 binds a GONE footer, while with 11 it shows.
            if (lives.size() <= 10) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // Starting sets loadingAnimation, which the noMore branch just below then stops,
                // so this call has to come first.
                startLoading(holder);
                holder.itemView.setVisibility(View.VISIBLE);

                if (noMore) {
                    holder.footerText.setText("没有更多了");
                    loadingAnimation.stop();
                }
            }
        }

        // Only item holders have their row views looked up, so footer holders never reach this
        // part.
        if (position != lives.size() && holder.type == itemType) {
            currentLive = lives.get(position);
            LogUtils.log("onBindViewHolder", "被调用了" + position);
            // The tag is the Live that onClick and onLongClick hand to the listener.
            holder.itemView.setTag(lives.get(position));

            holder.position = position;
            holder.videoTime.setText(DateUtil.formatTime(currentLive.getReserved()));
            // Without a picture a reused row drops its load and shows the layout's default, not
            // the picture of the live it showed before.
            String images = currentLive.getImg();
            if (images != null && !images.equals("")) {
                Picasso.with(context).load(images).placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).into(holder.videoPic);
            } else {
                Picasso.with(context).cancelRequest(holder.videoPic);
                holder.videoPic.setImageResource(R.drawable.ic_default_image);
            }
            String photo = currentLive.getPhoto();
            if (photo != null && !photo.equals("")) {
                Picasso.with(context).load(photo).placeholder(R.drawable.icon_avatar_default).error(R.drawable.ic_default_head).into(holder.livingScheduleHead);
            } else {
                Picasso.with(context).cancelRequest(holder.livingScheduleHead);
                holder.livingScheduleHead.setImageResource(R.drawable.icon_avatar_default);
            }
            holder.videoTheme.setText(currentLive.getTitle());
            holder.producerName.setText(currentLive.getNickName());
            String date = DateUtil.formatWeekday(currentLive.getReserved());
            DateUtil.formatWeekday(System.currentTimeMillis());
            int currentDay = DateUtil.getDayOfWeek(Calendar.getInstance().getTime());
            int dayOfWeek = DateUtil.getDayOfWeek(new Date(currentLive.getReserved()));
            // last character of the formatted date is the weekday
            String week = date.substring(date.length() - 1, date.length());
            String weekDays = "";
            // Both days come from DateUtil.getDayOfWeek. A later day, or day 1, reads as this
            // week, the same day as today, and an earlier day as next week. With today as 4, day 6
            // gives 本周 plus the weekday, day 4 gives 今天 and day 2 gives 下周 plus the weekday.
            if (dayOfWeek > currentDay || dayOfWeek ==1) {
                weekDays = "本周" + week;
            } else if (dayOfWeek == currentDay) {
                weekDays = "今天";
            } else if (dayOfWeek < currentDay) {
                weekDays = "下周" + week;
            }
            holder.videoDate.setText(weekDays);
            holder.loveCount.setText(currentLive.getSubscibes() + "");

            if (mode == 3)//直播编辑界面
            {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.liveType.setVisibility(View.GONE);
                holder.bookButton.setVisibility(View.GONE);
            }
            // A subscibeId of 0 means not booked, which is also what undoBookingTap writes back
            // when the live was unbooked.
            if (lives.get(position).getSubscibeId() == 0) {
                holder.bookButton.setText("预约");
                holder.bookButton.setBackgroundResource(R.drawable.schedule_edit_schedule_icon);
            } else {
                holder.bookButton.setText("已预约");
                holder.bookButton.setBackgroundResource(R.drawable.edited_shape_icon);
            }
            // Both buttons report the position captured at this bind; notifyDataSetChanged rebinds
            // the rows and refreshes it.
            holder.editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, position);
                }
            });
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, position);
                }
            });
        }
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * The server kept the booking as it was: the tap's change to the live is undone, and a live
     * still booked keeps its booking's own id.
     */
    void undoBookingTap(Live live, boolean booked, int subscibeId) {
        // For example, booked true with id 42 on a live now at 4 subscribers restores id 42 and 5
        // subscribers; booked false on a live at 5 gives id 0 and 4.
        live.setSubscibeId(booked ? subscibeId : 0);
        live.setSubscibes(live.getSubscibes() + (booked ? 1 : -1));
        // Rebinds every row so the book button and count show the restored values.
        notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        // Nothing is redrawn here; the footer picks the flag up at its next bind.
        this.noMore = noMore;
    }

    public ScheduleViewHolder createScheduleViewHolder(ViewGroup viewGroup, int viewType) {
        ScheduleViewHolder holder = null;
        if (viewType == itemType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_schedule_item, viewGroup, false);
            // Item rows report plain clicks only, while footer rows also report long clicks.
            itemView.setOnClickListener(this);
            holder = new ScheduleViewHolder(this, itemView, itemType);
        } else if (viewType == footerType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_footer, viewGroup, false);
            holder = new ScheduleViewHolder(this, view, footerType);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Casts the view's tag, which bindHolder sets to a Live only on item rows.
            listener.onItemClick(v, (Live) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v, (Live) v.getTag());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
