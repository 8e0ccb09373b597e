/*
 * Binds nine views of a LiveFinHost to its package-visible fields. LiveFinHost.initLayout triggers
 * inject through ButterKnife.inject right after setContentView, and reset clears the same fields
 * again.
 */
package tv.taldalin.quantum.activity.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LiveFinHost$$ViewInjector<T extends LiveFinHost> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by its numeric id in the source and cast to the type of the target
   * field; the quoted field name is only used to describe the failure when a required view is
   * absent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131494516, "field 'time'");
    target.timeView = finder.castView(view, 2131494516, "field 'time'");
    view = finder.findRequiredView(source, 2131494527, "field 'audienceCounts'");
    target.audienceCountView = finder.castView(view, 2131494527, "field 'audienceCounts'");
    view = finder.findRequiredView(source, 2131494460, "field 'donation'");
    target.donationView = finder.castView(view, 2131494460, "field 'donation'");
    view = finder.findRequiredView(source, 2131494529, "field 'loveCounts'");
    target.loveCountView = finder.castView(view, 2131494529, "field 'loveCounts'");
    view = finder.findRequiredView(source, 2131494530, "field 'donationCounts'");
    target.donationCountView = finder.castView(view, 2131494530, "field 'donationCounts'");
    view = finder.findRequiredView(source, 2131494531, "field 'share'");
    target.shareButton = finder.castView(view, 2131494531, "field 'share'");
    view = finder.findRequiredView(source, 2131494523, "field 'host_exit'");
    target.exitLayout = finder.castView(view, 2131494523, "field 'host_exit'");
    view = finder.findRequiredView(source, 2131494524, "field 'titleTheme'");
    target.titleView = finder.castView(view, 2131494524, "field 'titleTheme'");
    view = finder.findRequiredView(source, 2131494506, "field 'imgBg'");
    target.backgroundImage = finder.castView(view, 2131494506, "field 'imgBg'");
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer holds references
   * to those views.
   */
  @Override public void reset(T target) {
    target.timeView = null;
    target.audienceCountView = null;
    target.donationView = null;
    target.loveCountView = null;
    target.donationCountView = null;
    target.shareButton = null;
    target.exitLayout = null;
    target.titleView = null;
    target.backgroundImage = null;
  }
}
