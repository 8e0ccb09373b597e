/*
 * Connects a MeAdapter.ViewHolder to the thirteen views of its row layout. inject looks up each id
 * in the source through ButterKnife's Finder and casts the view to the field's type, and reset
 * clears the same thirteen fields. When a view field is added to or removed from the holder, both
 * methods must change together, or reset leaves a stale reference behind.
 */
package tv.taldalin.quantum.fragment.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.R;

/**
 * Binds the @InjectView fields of MeAdapter.ViewHolder from its row view; reset nulls them again.
 */
public class MeAdapter$ViewHolder$$ViewInjector<T extends MeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws instead of returning null when an id is missing from the layout, and
	 * the description string names the field in that error. castView then checks the view against
	 * the field's type. For example, if rl_right stops being a RelativeLayout in the layout,
	 * binding fails here at inject time rather than when the field is first used.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.backplayBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.backplay_background, "field 'backplayBackground'"), R.id.backplay_background, "field 'backplayBackground'");
		target.tvLiveCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_LiveCategory, "field 'tvLiveCategory'"), R.id.tv_LiveCategory, "field 'tvLiveCategory'");
		target.tvVideoTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_VideoTitle, "field 'tvVideoTitle'"), R.id.tv_VideoTitle, "field 'tvVideoTitle'");
		target.hostHead = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.host_head, "field 'hostHead'"), R.id.host_head, "field 'hostHead'");
		target.tvHostName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hostName, "field 'tvHostName'"), R.id.tv_hostName, "field 'tvHostName'");
		target.imPerson = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_person, "field 'imPerson'"), R.id.im_person, "field 'imPerson'");
		target.followCounts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_counts, "field 'followCounts'"), R.id.follow_counts, "field 'followCounts'");
		target.imLoves = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_loves, "field 'imLoves'"), R.id.im_loves, "field 'imLoves'");
		target.tvLoveCounts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_love_counts, "field 'tvLoveCounts'"), R.id.tv_love_counts, "field 'tvLoveCounts'");
		target.deleteListItem = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.delete_list_item, "field 'deleteListItem'"), R.id.delete_list_item, "field 'deleteListItem'");
		target.rlRight = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'"), R.id.rl_right, "field 'rlRight'");
		target.llPlayback = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_playback, "field 'llPlayback'"), R.id.ll_playback, "field 'llPlayback'");
		target.tv_Duration_Counts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Duration_Counts, "field 'tv_Duration_Counts'"), R.id.tv_Duration_Counts, "field 'tv_Duration_Counts'");
	}

	/**
	 * After reset, every field is null, so the holder must be injected again before any of its
	 * views is touched.
	 */
	@Override public void reset(T target) {
		target.backplayBackground = null;
		target.tvLiveCategory = null;
		target.tvVideoTitle = null;
		target.hostHead = null;
		target.tvHostName = null;
		target.imPerson = null;
		target.followCounts = null;
		target.imLoves = null;
		target.tvLoveCounts = null;
		target.deleteListItem = null;
		target.rlRight = null;
		target.llPlayback = null;
		target.tv_Duration_Counts = null;
	}
}
