/*
 * Binds the views of WatchLiveActivity's layout to its fields, and later releases them, using
 * ButterKnife's injector contract. inject looks up every view by its resource id in the given
 * source, casts it to the field's declared type and stores it on the target. reset sets each of
 * those same fields back to null. inject must run after the layout exists in the source, because
 * the handler, the keyboard listener and the posted tasks in this package all read these fields. A
 * field added to one method needs a matching line in the other.
 */
package tv.taldalin.quantum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.taldalin.quantum.view.widget.DuationLayout;
import tv.taldalin.quantum.view.widget.FavorLayout;
import tv.taldalin.quantum.view.widget.ResizeLayout;

/**
 * The generic bound lets ButterKnife apply this injector to WatchLiveActivity or any subclass of
 * it.
 */
public class WatchLiveActivity$$ViewInjector<T extends WatchLiveActivity > implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, so a view missing from the layout fails at once
   * with the quoted field name in the error instead of leaving the field null. castView also
   * reports that name when the view's class differs from the field's type.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

      // favorlayout receives the floating favor animations that WatchLiveLikesTask adds, one per
      // like.
      target.favorlayout = (FavorLayout) finder.castView((View) finder.findRequiredView(source, 2131494284, "field 'favorlayout'"), 2131494284, "field 'favorlayout'");
     target.videoLayout= (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131494359, "field 'videoLayout'"), 2131494359, "field 'videoLayout'");

    // rlFoot and etDisc, bound in this group, are switched between visible and gone by
    // WatchLiveHandler cases 8, 17 and 18 as the comment input opens and closes.
    target.imLove = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494278, "field 'imLove'"), 2131494278, "field 'imLove'");
    target.imPay = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494279, "field 'imPay'"), 2131494279, "field 'imPay'");
    target.imFull= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494280, "field 'imFull'"), 2131494280, "field 'imFull'");
    target.imDiss= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494281, "field 'imDiss'"), 2131494281, "field 'imDiss'");
    target.imShare= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494282, "field 'imShare'"), 2131494282, "field 'imShare'");
    target.rlFoot= (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131494277, "field 'rlFoot'"), 2131494277, "field 'rlFoot'");
    target.etDisc= (EditText) finder.castView((View) finder.findRequiredView(source, 2131494283, "field 'etDisc'"), 2131494283, "field 'etDisc'");

    // mListview holds the comments. Handler case 5 shows it and hides bgWhite and logoFrame, which
    // are bound just below.
    target.mListview= (ListView) finder.castView((View) finder.findRequiredView(source, 2131494261, "field 'mListview'"), 2131494261, "field 'mListview'");

    target.bgWhite= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494439, "field 'bgWhite'"), 2131494439, "field 'bgWhite'");
    target.logoFrame= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494440, "field 'logoFrame'"), 2131494440, "field 'logoFrame'");

    target.imHead =  (CircleImageView) finder.castView((View) finder.findRequiredView(source, 2131494060, "field 'imHead'"), 2131494060, "field 'imHead'");
    target.themeName = (TextView) finder.castView((View) finder.findRequiredView(source, 2131494268, "field 'themeName'"), 2131494268, "field 'themeName'");

    target.imFollowHead = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494270, "field 'imFollowHead'"), 2131494270, "field 'imFollowHead'");
    target.followCount = (TextView) finder.castView((View) finder.findRequiredView(source, 2131494271, "field 'followCount'"), 2131494271, "field 'followCount'");
    target.imFollowLoves = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494272, "field 'imFollowLoves'"), 2131494272, "field 'imFollowLoves'");
    target.loversCount = (TextView) finder.castView((View) finder.findRequiredView(source, 2131494273, "field 'loversCount'"), 2131494273, "field 'loversCount'");
    target.linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131494269, "field 'linearLayout'"), 2131494269, "field 'linearLayout'");

    target.themeLive = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131494267, "field 'themeLive'"), 2131494267, "field 'themeLive'");

    target.tvClose = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131494274, "field 'tvClose'"), 2131494274, "field 'tvClose'");

    target.rlHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131494266, "field 'rlHead'"), 2131494266, "field 'rlHead'");

    // rl_root is the view whose height WatchLiveKeyboardListener compares with the root view's
    // height to detect the soft keyboard.
    target.rl_root = (ResizeLayout) finder.castView((View) finder.findRequiredView(source, 2131494258, "field 'rl_root'"), 2131494258, "field 'rl_root'");

    target.liveInfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131494381, "field 'liveInfo'"), 2131494381, "field 'liveInfo'");


    // tvPtime shows the elapsed time that handler case 15 advances by one second per message.
    target.imNet= (ImageView) finder.castView((View) finder.findRequiredView(source, 2131494385, "field 'imNet'"), 2131494385, "field 'imNet'");
    target.tvPtime= (TextView) finder.castView((View) finder.findRequiredView(source, 2131494386, "field 'tvPtime'"), 2131494386, "field 'tvPtime'");
    target.tvNetPrompt= (TextView) finder.castView((View) finder.findRequiredView(source, 2131494387, "field 'tvNetPrompt'"), 2131494387, "field 'tvNetPrompt'");

      // LyDuration displays the amount that WatchLiveDonationTask sets.
      target.LyDuration= (DuationLayout) finder.castView((View) finder.findRequiredView(source, 2131494285, "field 'LyDuration'"), 2131494285, "field 'LyDuration'");
  }

  /**
   * Drops every reference taken by inject so the views can be collected. After this runs, handler
   * cases that check their view for null skip their updates.
   */
  @Override
  public void reset(T target) {
      target.favorlayout = null;
      target.videoLayout = null;

      target.imLove = null;
      target.imPay = null;
      target.imFull= null;
      target.imDiss= null;
      target.imShare= null;
      target.rlFoot= null;
      target.etDisc= null;

      target.mListview= null;

      target.bgWhite= null;
      target.logoFrame= null;

      target.imHead =  null;
      target.themeName = null;

      target.imFollowHead = null;
      target.followCount = null;
      target.imFollowLoves = null;
      target.loversCount = null;
      target.linearLayout = null;

      target.themeLive = null;

      target.tvClose = null;

      target.rlHead = null;

      target.rl_root = null;

      target.liveInfo = null;

      target.imNet= null;
      target.tvPtime= null;
      target.tvNetPrompt= null;

      target.LyDuration= null;
  }
}
