/*
 * Binds and clears the item-row widgets of VideoHeaderAdapter.ViewHolder, with the same ids and
 * fields as the VideoFooterAdapter holder. ButterKnife.inject is called from the holder's
 * constructor only for item rows, never for the add row or footer. inject resolves thirteen views
 * from the source by numeric id through the Finder, casts each to its field's type and stores it.
 * reset sets all thirteen back to null.
 */
package tv.taldalin.quantum.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class VideoHeaderAdapter$ViewHolder$$ViewInjector<T extends VideoHeaderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: a missing id or a view of another type makes the Finder raise an
   * error carrying the quoted field text. So the item layout must provide all thirteen views
   * before an item holder can exist.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494620, "field 'backplayBackground'"), 2131494620, "field 'backplayBackground'");
    target.backplayBackground = (ImageView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494666, "field 'playIcon'"), 2131494666, "field 'playIcon'");
    target.playIcon = (ImageView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494668, "field 'backTheme'"), 2131494668, "field 'backTheme'");
    target.backTheme = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494669, "field 'authorHead'"), 2131494669, "field 'authorHead'");
    target.authorHead = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494670, "field 'authorName'"), 2131494670, "field 'authorName'");
    target.authorName = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494671, "field 'fansHead'"), 2131494671, "field 'fansHead'");
    target.fansHead = (ImageView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494527, "field 'audienceCounts'"), 2131494527, "field 'audienceCounts'");
    target.audienceCounts = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494672, "field 'loveHead'"), 2131494672, "field 'loveHead'");
    target.loveHead = (ImageView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494529, "field 'loveCounts'"), 2131494529, "field 'loveCounts'");
    target.loveCounts = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494624, "field 'rlRight'"), 2131494624, "field 'rlRight'");
    target.rlRight = (RelativeLayout) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494618, "field 'llPlayback'"), 2131494618, "field 'llPlayback'");
    target.llPlayback = (RelativeLayout) view;
    // The quoted text serves only for error messages, so the layout-side names tv_Live_Category
    // and tv_live_totaltime stand beside the fields liveCategory and liveTotalTime.
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494621, "field 'tv_Live_Category'"), 2131494621, "field 'tv_Live_Category'");
    target.liveCategory = (TextView) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, 2131494667, "field 'tv_live_totaltime'"), 2131494667, "field 'tv_live_totaltime'");
    target.liveTotalTime = (TextView) view;
  }

  /**
   * Once reset runs, the holder drops every item widget, and binding it as an item would reach a
   * null field until inject runs again.
   */
  @Override public void reset(T target) {
    target.backplayBackground = null;
    target.playIcon = null;
    target.backTheme = null;
    target.authorHead = null;
    target.authorName = null;
    target.fansHead = null;
    target.audienceCounts = null;
    target.loveHead = null;
    target.loveCounts = null;
    target.rlRight = null;
    target.llPlayback = null;
    target.liveCategory = null;
    target.liveTotalTime = null;
  }
}
