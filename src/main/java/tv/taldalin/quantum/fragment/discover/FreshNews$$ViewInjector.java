/*
 * Binds and unbinds the three title TextViews and three RecyclerViews of FreshNews for
 * ButterKnife. inject looks up each view by id in source, requires it to be present and casts it
 * to the field's type; the quoted field name is what a failed lookup reports. reset clears all six
 * fields, so FreshNews holds no views once its view is destroyed.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;

public class FreshNews$$ViewInjector<T extends FreshNews> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.peopleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_title, "field 'peopleTitle'"), R.id.all_title, "field 'peopleTitle'");
		target.peopleList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.home_srl_view_people, "field 'peopleList'"), R.id.home_srl_view_people, "field 'peopleList'");
		target.liveTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.live_title, "field 'liveTitle'"), R.id.live_title, "field 'liveTitle'");
		target.liveList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.home_srl_view_activity, "field 'liveList'"), R.id.home_srl_view_activity, "field 'liveList'");
		target.localTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.relative_title, "field 'localTitle'"), R.id.relative_title, "field 'localTitle'");
		target.localList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.home_srl_view_relative, "field 'localList'"), R.id.home_srl_view_relative, "field 'localList'");
	}
  /**
   * Reached from FreshNews.onDestroyView through ButterKnife.reset.
   */
  @Override public void reset(T target) {
	target.peopleTitle = null;
	target.peopleList = null;
	target.liveTitle = null;
	target.liveList = null;
	target.localTitle = null;
	target.localList = null;
  }
}
