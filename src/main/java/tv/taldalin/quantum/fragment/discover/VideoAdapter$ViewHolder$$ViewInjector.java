/*
 * Binds each view field of a VideoAdapter.ViewHolder to the view with a fixed id under the given
 * source, and clears those fields again. inject does one find-then-cast pair per field, and reset
 * nulls the same thirteen fields, so a field added to one method must be added to the other for a
 * holder to be fully filled and fully released.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class VideoAdapter$ViewHolder$$ViewInjector<T extends VideoAdapter.ViewHolder> implements Injector<T> {
  /**
   * findRequiredView fails with an error carrying the quoted description when no view with the id
   * exists under source, so a layout missing any of these views stops the holder from being built;
   * castView then converts the found view to the field's declared type.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels failure messages; the id alone selects the view.
    view = finder.findRequiredView(source, 2131494620, "field 'backplayBackground'");
    target.backplayBackground = finder.castView(view, 2131494620, "field 'backplayBackground'");
    view = finder.findRequiredView(source, 2131494666, "field 'playIcon'");
    target.playIcon = finder.castView(view, 2131494666, "field 'playIcon'");
    view = finder.findRequiredView(source, 2131494668, "field 'backTheme'");
    target.backTheme = finder.castView(view, 2131494668, "field 'backTheme'");
    view = finder.findRequiredView(source, 2131494669, "field 'authorHead'");
    target.authorHead = finder.castView(view, 2131494669, "field 'authorHead'");
    view = finder.findRequiredView(source, 2131494670, "field 'authorName'");
    target.authorName = finder.castView(view, 2131494670, "field 'authorName'");
    view = finder.findRequiredView(source, 2131494671, "field 'fansHead'");
    target.fansHead = finder.castView(view, 2131494671, "field 'fansHead'");
    view = finder.findRequiredView(source, 2131494527, "field 'audienceCounts'");
    target.audienceCounts = finder.castView(view, 2131494527, "field 'audienceCounts'");
    view = finder.findRequiredView(source, 2131494672, "field 'loveHead'");
    target.loveHead = finder.castView(view, 2131494672, "field 'loveHead'");
    view = finder.findRequiredView(source, 2131494529, "field 'loveCounts'");
    target.loveCounts = finder.castView(view, 2131494529, "field 'loveCounts'");
    view = finder.findRequiredView(source, 2131494624, "field 'rlRight'");
    target.rlRight = finder.castView(view, 2131494624, "field 'rlRight'");
    view = finder.findRequiredView(source, 2131494618, "field 'llPlayback'");
    target.llPlayback = finder.castView(view, 2131494618, "field 'llPlayback'");
    // The label here differs from the field it fills, liveCategory; only messages use it.
    view = finder.findRequiredView(source, 2131494621, "field 'tv_Live_Category'");
    target.liveCategory = finder.castView(view, 2131494621, "field 'tv_Live_Category'");
    view = finder.findRequiredView(source, 2131494667, "field 'tv_live_totaltime'");
    target.liveTotalTime = finder.castView(view, 2131494667, "field 'tv_live_totaltime'");
  }

  /**
   * Drops every view reference held by the holder; the fields stay null until inject runs again.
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
