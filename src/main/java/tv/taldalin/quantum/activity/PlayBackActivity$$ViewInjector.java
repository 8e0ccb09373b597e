/*
 * Binds PlayBackActivity's view fields from a source by id, and clears them again. inject looks up
 * each id through finder.findRequiredView, which fails with the quoted field description if the
 * view is absent. castView then checks the type and also names the field on a mismatch. reset sets
 * the same 29 fields back to null so the activity drops its view references. Both methods must
 * list the same fields, or an added field stays bound or is never bound.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pili.pldroid.player.widget.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.view.widget.DuationLayout;
import tv.taldalin.quantum.view.widget.FavorLayout;

/**
 * Binds the @InjectView fields of PlayBackActivity by id; reset nulls them again.
 */
public class PlayBackActivity$$ViewInjector<T extends PlayBackActivity> implements ButterKnife.Injector<T> {
	/**
	 * source is whatever the Finder searches, and target receives the views. Each line passes the
	 * id twice: once to find the view, and once to label a cast error.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Ids and field names differ for many fields; for example, sideMenuLayout comes from
		// horizontalMenu. The quoted "field '...'" text only labels errors.
		target.sideMenuLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.horizontalMenu, "field 'sideMenuLayout'"), R.id.horizontalMenu, "field 'sideMenuLayout'");
		target.controlBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.control_bar, "field 'controlBar'"), R.id.control_bar, "field 'controlBar'");
		// avatarView is a CircleImageView bound to master_logo. The cast fails if the layout
		// declares a plain ImageView there.
		target.avatarView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.master_logo, "field 'avatarView'"), R.id.master_logo, "field 'avatarView'");
		target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
		// coverImage comes from start_image_view.
		target.coverImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.start_image_view, "field 'coverImage'"), R.id.start_image_view, "field 'coverImage'");
		target.audienceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.audience_count, "field 'audienceView'"), R.id.audience_count, "field 'audienceView'");
		target.loadingIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'"), R.id.loading_icon, "field 'loadingIcon'");
		target.likeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.like_count, "field 'likeView'"), R.id.like_count, "field 'likeView'");
		target.topBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.control_bar_top, "field 'topBar'"), R.id.control_bar_top, "field 'topBar'");
		target.bottomBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.control_bar_bottom, "field 'bottomBar'"), R.id.control_bar_bottom, "field 'bottomBar'");
		// giftPanel and morePanel come from liveDrinkWaterPage and liveMorePage.
		target.giftPanel = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.liveDrinkWaterPage, "field 'giftPanel'"), R.id.liveDrinkWaterPage, "field 'giftPanel'");
		target.morePanel = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.liveMorePage, "field 'morePanel'"), R.id.liveMorePage, "field 'morePanel'");
		// The two bottom-menu toggles: commentToggle uses the message icon id, and danmakuToggle
		// uses the rocket icon id.
		target.commentToggle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.live_bottom_menu_message, "field 'commentToggle'"), R.id.live_bottom_menu_message, "field 'commentToggle'");
		target.danmakuToggle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.live_bottom_menu_rocket, "field 'danmakuToggle'"), R.id.live_bottom_menu_rocket, "field 'danmakuToggle'");
		target.inputPanel = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.inputTextPage, "field 'inputPanel'"), R.id.inputTextPage, "field 'inputPanel'");
		target.refreshButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_comment_button, "field 'refreshButton'"), R.id.refresh_comment_button, "field 'refreshButton'");
		target.shareIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.share, "field 'shareIcon'"), R.id.share, "field 'shareIcon'");
		// loveIcon is bound to the heart icon of the bottom menu.
		target.loveIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.live_bottom_menu_heart, "field 'loveIcon'"), R.id.live_bottom_menu_heart, "field 'loveIcon'");
		target.inputContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.input_bg, "field 'inputContainer'"), R.id.input_bg, "field 'inputContainer'");
		target.commentInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bottom_input_text_page_edit, "field 'commentInput'"), R.id.bottom_input_text_page_edit, "field 'commentInput'");
		// FavorLayout and DuationLayout are the app's own widget classes. castView fails if the
		// layout declares another type under these ids.
		target.favorLayout = (FavorLayout) finder.castView((View) finder.findRequiredView(source, R.id.favor_layout, "field 'favorLayout'"), R.id.favor_layout, "field 'favorLayout'");
		target.commentList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.msg_list, "field 'commentList'"), R.id.msg_list, "field 'commentList'");
		target.durationLayout = (DuationLayout) finder.castView((View) finder.findRequiredView(source, R.id.durationLayout, "field 'durationLayout'"), R.id.durationLayout, "field 'durationLayout'");
		target.playPauseButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pause_play, "field 'playPauseButton'"), R.id.pause_play, "field 'playPauseButton'");
		// progressBar must be a SeekBar in the layout; a plain ProgressBar under this id fails the
		// cast.
		target.progressBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
		target.positionView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_position, "field 'positionView'"), R.id.current_position, "field 'positionView'");
		target.durationView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_duration, "field 'durationView'"), R.id.total_duration, "field 'durationView'");
		target.videoContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'"), R.id.video_container, "field 'videoContainer'");
		// videoView is the Pili player's VideoView, bound from video_view.
		target.videoView = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
	}

	/**
	 * Clears the same fields in the same order as inject. Only the references are dropped; the
	 * views themselves are neither detached nor changed.
	 */
	@Override public void reset(T target) {
		target.sideMenuLayout = null;
		target.controlBar = null;
		target.avatarView = null;
		target.titleView = null;
		target.coverImage = null;
		target.audienceView = null;
		target.loadingIcon = null;
		target.likeView = null;
		target.topBar = null;
		target.bottomBar = null;
		target.giftPanel = null;
		target.morePanel = null;
		target.commentToggle = null;
		target.danmakuToggle = null;
		target.inputPanel = null;
		target.refreshButton = null;
		target.shareIcon = null;
		target.loveIcon = null;
		target.inputContainer = null;
		target.commentInput = null;
		target.favorLayout = null;
		target.commentList = null;
		target.durationLayout = null;
		target.playPauseButton = null;
		target.progressBar = null;
		target.positionView = null;
		target.durationView = null;
		target.videoContainer = null;
		// Only the reference is cleared; playback state is not touched here.
		target.videoView = null;
	}
}
