/*
 * Binds the five view fields of a RewardsViewHolder to views found in a source, and clears them
 * again. findRequiredView fails when a view is absent, and its label names the field in that
 * failure; castView then casts the view to the field's type. reset nulls every field so the holder
 * stops holding the row's views.
 */
package tv.taldalin.quantum.fragment.money;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardsViewHolder$$ViewInjector<T extends RewardsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is set from source through finder.findRequiredView and finder.castView with the same id and label.
   * peopleLayout is filled here, though getView's own lookups never set it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131494636, "field 'tv_Money_Num'");
    target.moneyNum = (TextView) finder.castView(view, 2131494636, "field 'tv_Money_Num'");
    view = (View) finder.findRequiredView(source, 2131494060, "field 'im_Head'");
    target.headImage = (CircleImageView) finder.castView(view, 2131494060, "field 'im_Head'");
    view = (View) finder.findRequiredView(source, 2131494062, "field 'tv_Nikename'");
    target.nickName = (TextView) finder.castView(view, 2131494062, "field 'tv_Nikename'");
    view = (View) finder.findRequiredView(source, 2131494635, "field 'tv_Reward_Time'");
    target.rewardTime = (TextView) finder.castView(view, 2131494635, "field 'tv_Reward_Time'");
    view = (View) finder.findRequiredView(source, 2131494061, "field 'll_People'");
    target.peopleLayout = (RelativeLayout) finder.castView(view, 2131494061, "field 'll_People'");
  }

  /**
   * Clears the same five fields that inject sets, so inject and reset must be changed together.
   */
  @Override public void reset(T target) {
    target.moneyNum = null;
    target.headImage = null;
    target.nickName = null;
    target.rewardTime = null;
    target.peopleLayout = null;
  }
}
