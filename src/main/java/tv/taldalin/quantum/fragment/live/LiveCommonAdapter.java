/*
 * Binds a list of Live entries to RecyclerView cards and adds one footer row after them.
 * getItemCount and getItemViewType make the footer the last position. onCreateViewHolder inflates
 * one of two layouts through createItemViewHolder, and onBindViewHolder passes every holder to
 * bindItem, which checks both the position and the holder's itemType before touching type-specific
 * views. For item rows, bindItem resets recycled views, loads cover and avatar images with
 * Picasso, then picks labels, icons, title placement and card height from the entry's state. Item
 * views share this adapter as their click listener, and onClick reads back the Live that bindItem
 * stored as the view's tag.
 */
package tv.taldalin.quantum.fragment.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import de.hdodenhof.circleimageview.CircleImageView;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.utils.DateUtil;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class LiveCommonAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * After the constructor runs this holds the caller's list itself, so the item count and
	 * binding always read its current contents; the initial empty ArrayList is replaced.
	 */
	private List<Live> lives = new ArrayList<Live>();
	private Context context;
	private RecyclerViewListener listener;
	private boolean loading;
	/**
	 * Only the most recently started footer animation is kept here.
	 */
	private AnimationDrawable loadingDrawable;
	/**
	 * Both view-type ids are package-visible statics so ViewHolder can compare against them; the
	 * two values must stay distinct.
	 */
	static int TYPE_ITEM = 1;
	static int TYPE_FOOTER = 2;

	public LiveCommonAdapter(Context context, List<Live> lives, RecyclerViewListener listener) {
		this.lives = lives;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer: with 12 lives there are 13 rows and the footer sits at
		// position 12; an empty list still yields a single footer row.
		return lives.size()+1;

	}

	@Override
	public int getItemViewType(int position) {
		// Only the position equal to the list size, one past the last entry, is the footer.
		if(position == lives.size()){
			return TYPE_FOOTER;
		}else{
			return TYPE_ITEM;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createItemViewHolder builds every holder as this adapter's
		// ViewHolder.
		bindItem((ViewHolder) holder, position);
	}

	public void startLoadingAnimation(ViewHolder holder) {
		// The animation resource is set as the background first, and only then read back as an
		// AnimationDrawable and started.
		holder.footerLoadingView.setVisibility(View.VISIBLE);
		holder.footerLoadingView.setBackgroundResource(R.drawable.loading_frame);
		loadingDrawable = (AnimationDrawable) holder.footerLoadingView.getBackground();
		loadingDrawable.start();
	}

	public void bindItem(ViewHolder holder, int position) {

		// Footer row: both checks must agree, because a footer holder only has footerLoadingView
		// and footerText set.
		if(position == this.lives.size() && holder.itemType == TYPE_FOOTER){
			// no loading footer for short lists
			if(this.lives.size() < 10){
				// For example, 9 entries hide the footer, while 10 or more show it with the
				// animation running.
				holder.itemView.setVisibility(View.GONE);
			}else{
				this.startLoadingAnimation(holder);
				holder.itemView.setVisibility(View.VISIBLE);
			}
		}

		// Item row: every item field used below is null on a footer holder, hence the itemType
		// test.
		if(position != this.lives.size() && holder.itemType == TYPE_ITEM){
			Live live = this.lives.get(position);

			// The tag is what onClick hands to the listener, so it is set on every bind.
			holder.itemView.setTag(live);

			// Holders are recycled, so the old image is cleared, views that some states hide are
			// made visible again, and any pending Picasso load is cancelled so an earlier request
			// cannot fill this view with the previous entry's cover.
			holder.coverImage.setImageBitmap(null);
			holder.addressText.setVisibility(View.VISIBLE);
			holder.addressIcon.setVisibility(View.VISIBLE);
			holder.likesText.setVisibility(View.VISIBLE);
			holder.likesIcon.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.VISIBLE);
			Picasso.with(holder.coverImage.getContext()).cancelRequest(holder.coverImage);

			// A null or empty address hides both the text and its icon.
			if(live.getAddr() == null || live.getAddr().equals("")){
				holder.addressText.setVisibility(View.GONE);
				holder.addressIcon.setVisibility(View.GONE);
			}else{
				holder.addressText.setVisibility(View.VISIBLE);
				holder.addressIcon.setVisibility(View.VISIBLE);
				holder.addressText.setText(live.getAddr());
			}

			// The cover prefers img and falls back to photo. If both are null or empty, the cover
			// stays cleared. Placeholder and error use the same default background.
			if(live.getImg() == null || live.getImg().equals("")){
				if(live.getPhoto() != null && !live.getPhoto().equals("")){
					Picasso.with(holder.coverImage.getContext()).load(live.getPhoto()).placeholder(R.drawable.default_cover_bg).error(R.drawable.default_cover_bg).into(holder.coverImage);
				}
			}else{
				Picasso.with(holder.coverImage.getContext()).load(live.getImg()).placeholder(R
						.drawable.default_cover_bg).error(R.drawable.default_cover_bg).into(holder
						.coverImage);
			}

			// The avatar gets the same reset and loads only from photo.
			holder.avatarImage.setImageBitmap(null);
			Picasso.with(holder.avatarImage.getContext()).cancelRequest(holder.avatarImage);
			if(live.getPhoto() != null && !live.getPhoto().equals("")){
				Picasso.with(holder.avatarImage.getContext()).load(live.getPhoto()).placeholder(R.drawable.login_head_select).error(R.drawable.login_head_unselect).into(holder.avatarImage);
			}
			holder.titleText.setText(live.getTitle());
			// The subtitle carries the same title text; which of the two is visible depends on the
			// state branch below.
			holder.subtitleText.setText(live.getTitle());
			holder.nicknameText.setText(live.getNickName());
			holder.likesText.setText(""+live.getLikes());
			holder.countText.setText(""+live.getSubscibes());

			// The state chooses the card layout: 0, 1 or 3, 2/5/7, -2 and -1. Any other state
			// keeps only the shared setup above and whatever sizes and rules the recycled view
			// already had.
			if(live.getState() == 0){//预告
				holder.statusText.setText("预告");
				holder.titleText.setVisibility(View.VISIBLE);
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.statusText.setBackgroundResource(R.drawable.live_reserved_nor);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.subtitleText.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)
						holder.titleText.getLayoutParams();
				params.addRule(RelativeLayout.ABOVE, holder.bottomBar.getId());
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.titleText.setLayoutParams(params);
				holder.likesIcon.setVisibility(View.GONE);
				holder.likesText.setVisibility(View.GONE);
				holder.countIcon.setVisibility(View.VISIBLE);
				holder.countText.setText(""+live.getSubscibes());
				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				// The cover spans the full screen width with a 3:2 height. The division runs
				// first, so a width of 1080 px gives 360*2 = 720 px.
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				coverParams.height = ((context.getResources().getDisplayMetrics().widthPixels)/3)*2;
				holder.itemView.setLayoutParams(coverParams);

				// A day before today or after next week is labelled with its date.
				String reservedFormat = DateUtil.formatDate(String.valueOf(live.getReserved()), "MM-dd");
				long now = System.currentTimeMillis();
				int currentWeekDay = DateUtil.getDayOfWeek(Calendar.getInstance().getTime());
				// Days from today to the reserved day, counted on local dates.
				TimeZone zone = TimeZone.getDefault();
				// Adding each instant's zone offset before dividing turns epoch milliseconds into
				// local day numbers, so the difference counts calendar days, not 24-hour spans. At
				// offset +8 h, a reservation at 01:00 tomorrow seen at 23:00 today gives days = 1,
				// though only two hours apart. Past reservations give negative days.
				long days = (live.getReserved() + zone.getOffset(live.getReserved())) / DateUtils.DAY_IN_MILLIS - (now + zone.getOffset(now)) / DateUtils.DAY_IN_MILLIS;
				// Days from this week's Monday: a week runs Monday to Sunday, and Sunday is day 1.
				long fromMonday = days + (currentWeekDay + 5) % 7;
				// The last character of the weekday's name, appended to the week prefix below.
				String weekday = DateUtil.formatWeekday(live.getReserved());
				String weekdaySuffix = weekday.substring((weekday.length()-1), weekday.length());
				// label the reserved day relative to today's date
				if (days > 0 && fromMonday < 7) {
					reservedFormat = "本周" + weekdaySuffix;
				} else if (days == 0) {
					reservedFormat = "今天";
				} else if (days > 0 && fromMonday < 14) {
					reservedFormat = "下周" + weekdaySuffix;
				}
				// The day label is written into likesText, the slot that shows likes in other
				// states.
				holder.likesText.setText(reservedFormat);
			}else if(live.getState() == 1 || live.getState() == 3){//直播中
				holder.statusText.setText("直播");
				// States 1 and 3 share one layout: likes and audience count are shown, the time
				// text is not.
				holder.likesIcon.setBackgroundResource(R.drawable.zan_icon);
				holder.likesText.setText(""+live.getLikes());
				holder.countIcon.setBackgroundResource(R.drawable.audience_icon);
				holder.countText.setText(""+live.getAudience());
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.countIcon.setVisibility(View.VISIBLE);
				holder.statusText.setBackgroundResource(R.drawable.live_live_nor);
				holder.timeText.setVisibility(View.GONE);
				holder.subtitleText.setVisibility(View.GONE);
				holder.countIcon.setBackgroundResource(R.drawable.audience_icon);
				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				coverParams.height = ((context.getResources().getDisplayMetrics().widthPixels)/3)*2;
				holder.itemView.setLayoutParams(coverParams);

				RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ABOVE, holder.bottomBar.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.titleText.setLayoutParams(layoutParams);
			}else if(live.getState() == 2 || live.getState() == 5 || live.getState() == 7){//回播
				holder.timeText.setVisibility(View.GONE);
				holder.statusText.setText("回看");
				holder.subtitleText.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.likesIcon.setBackgroundResource(R.drawable.zan_icon);
				holder.likesText.setText(""+live.getLikes());
				holder.countIcon.setBackgroundResource(R.drawable.audience_icon);
				holder.countText.setText(""+live.getAudience());
				holder.statusText.setBackgroundResource(R.drawable.live_replay_nor);

				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				coverParams.height = ((context.getResources().getDisplayMetrics().widthPixels)/3)*2;
				holder.itemView.setLayoutParams(coverParams);

				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
				params.addRule(RelativeLayout.ABOVE, holder.bottomBar.getId());
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.titleText.setLayoutParams(params);
			}else if(live.getState() == -2){//任务
				holder.statusText.setText("活动");
				// State -2 hides the title, address, likes, time and avatar, shows the subtitle
				// instead, and centres the title.
				holder.titleText.setVisibility(View.GONE);
				holder.addressText.setVisibility(View.GONE);
				holder.addressIcon.setVisibility(View.GONE);
				holder.likesText.setVisibility(View.GONE);
				holder.likesIcon.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				holder.subtitleText.setVisibility(View.VISIBLE);
				holder.avatarImage.setVisibility(View.GONE);
				holder.countIcon.setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)
						holder.titleText.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				holder.titleText.setLayoutParams(params);
				holder.statusText.setBackgroundResource(R.drawable.live_mission_nor);
				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				// For the 16:9 cover, 1080 / 16 truncates to 67, so the height is 67*9 = 603 px
				// rather than 607.
				coverParams.height = ((context.getResources().getDisplayMetrics().widthPixels)/16)*9;
				holder.itemView.setLayoutParams(coverParams);

			}else if(live.getState() == -1){//话题
				holder.statusText.setText("话题");
				holder.avatarImage.setVisibility(View.GONE);
				holder.subtitleText.setVisibility(View.VISIBLE);
				holder.avatarImage.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.GONE);
				holder.addressText.setVisibility(View.GONE);
				holder.addressIcon.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				// State -1 swaps the slots: the audience count goes in the likes slot with the
				// audience icon, and likes go in the count slot with a heart icon.
				holder.likesIcon.setBackgroundResource(R.drawable.audience_icon);
				holder.likesText.setText(""+live.getAudience());
				holder.countIcon.setBackgroundResource(R.drawable.icon_heart_grey);
				holder.countText.setText(""+live.getLikes());
				RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				params.addRule(RelativeLayout.ABOVE);
				holder.statusText.setBackgroundResource(R.drawable.live_mission_nor);
				holder.titleText.setLayoutParams(params);
				holder.timeText.setVisibility(View.GONE);
				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				coverParams.height = ((context.getResources().getDisplayMetrics().widthPixels)/16)*9;
				holder.itemView.setLayoutParams(coverParams);
			}

			// the cover is the avatar photo: show it square
			if(live.getPhoto() != null && !live.getPhoto().equals("") && live.getPhoto().equals(live.getImg())){
				// This runs after the state branches, so it overrides their height; a screen 1080
				// px wide gets a card 1080 px high.
				RecyclerView.LayoutParams coverParams = (RecyclerView.LayoutParams) ((RelativeLayout) holder.itemView.findViewById(R.id.live_cover_relative_layout)).getLayoutParams();
				coverParams.width = context.getResources().getDisplayMetrics().widthPixels;
				coverParams.height = context.getResources().getDisplayMetrics().widthPixels;
				holder.itemView.setLayoutParams(coverParams);
			}



		}
	}

	/**
	 * This only stores the flag; bindItem decides whether to show the footer from the list size
	 * alone.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public ViewHolder createItemViewHolder(ViewGroup parent,int viewType) {
		ViewHolder holder = null;
		if(viewType == TYPE_ITEM){
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_live_home_content_item,parent,false);
			// Only item rows get the click listener; the footer carries no Live tag to report.
			itemView.setOnClickListener(this);

			holder = new ViewHolder(itemView,TYPE_ITEM);
		}else if(viewType == TYPE_FOOTER){
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_recyclerview_footer,parent,false);
			holder = new ViewHolder(itemView,TYPE_FOOTER);
		}

		return holder;
	}

	@Override
	public void onClick(View view) {
		// The Live passed on is the tag set in bindItem; the cast expects every clickable view to
		// carry one.
		listener.onItemClick(view, (Live) view.getTag());
	}

	/**
	 * Looks up the views of one layout per type. Fields that belong to the other type stay null,
	 * so code must check itemType before using them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView footerLoadingView;
		TextView footerText;
		LinearLayout bottomBar;
		ImageView coverImage;
		LinearLayout infoLayout;
		TextView titleText, subtitleText, timeText, statusText;
		TextView likesText, countText, addressText, extraText, extraLabel, nicknameText, badgeText;
		ImageView likesIcon, countIcon, addressIcon, extraIcon, liveIcon, badgeIcon;
		CircleImageView avatarImage;

		/**
		 * Fixed at construction from the view type, so bindItem can tell footer holders from item
		 * holders.
		 */
		public int itemType;
		public ViewHolder(View itemView, int type) {
			super(itemView);
			this.itemType = type;
			if(type == TYPE_FOOTER){
				footerLoadingView = (ImageView) itemView.findViewById(R.id.child_recyclerview_footer_loading_view);
				footerText = (TextView) itemView.findViewById(R.id.child_recyclerview_footer_loading_text);
			}

			if(type == TYPE_ITEM){
				bottomBar = (LinearLayout) itemView.findViewById(R.id.live_cover_bottom_bar);
				coverImage = (ImageView) itemView.findViewById(R.id.live_cover_image);
				infoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);

				titleText = (TextView) itemView.findViewById(R.id. live_cover_title);
				avatarImage = (CircleImageView) itemView.findViewById(R.id.live_cover_avatar_image);
				nicknameText = (TextView) itemView.findViewById(R.id.live_cover_avatar_nickname);
				liveIcon = (ImageView) itemView.findViewById(R.id.live_cover_status_icon);
				subtitleText = (TextView) itemView.findViewById(R.id.live_cover_subtitle);
				timeText = (TextView) itemView.findViewById(R.id.live_cover_time);
				extraText = (TextView) itemView.findViewById(R.id.extra_text);
				extraIcon = (ImageView) itemView.findViewById(R.id.live_cover_extra_icon);
				extraLabel = (TextView) itemView.findViewById(R.id.live_cover_extra_label);
				badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
				badgeText = (TextView) itemView.findViewById(R.id.badge_text);
				statusText = (TextView) itemView.findViewById(R.id.live_cover_status);
				addressText = (TextView) itemView.findViewById(R.id.live_cover_address_text);
				addressIcon = (ImageView) itemView.findViewById(R.id.live_cover_address_icon_icon);

				countText = (TextView) itemView.findViewById(R.id.live_cover_count_text);
				countIcon = (ImageView) itemView.findViewById(R.id.live_cover_count_icon);
				likesText = (TextView) itemView.findViewById(R.id.live_cover_likes_text);
				likesIcon = (ImageView) itemView.findViewById(R.id.live_cover_likes_icon);

			}
		}
	}
}
