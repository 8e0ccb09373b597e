/*
 * Supplies FragmentDiscover's three pager pages and their tab titles. getItem builds a new
 * fragment for positions 0 to 2 and falls back to FragmentText for any other position.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.taldalin.quantum.view.widget.FragmentText;

class FragmentDiscoverPagerAdapter extends FragmentStatePagerAdapter {
  final FragmentDiscover discover;

  public FragmentDiscoverPagerAdapter(FragmentDiscover discover, FragmentManager fm) {
    super(fm);
    this.discover = discover;
  }
  
  @Override
  public int getCount() {
    return 3;
  }
  
  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    switch (position){
    case 0:
      fragment = new LiveRanking(1);
      break;
    case 1:
      fragment = new TopicRanking();
      break;
    case 2:
      fragment = new UserRanking(1);
      break;
    default:
      fragment = new FragmentText();
      break;
    }
    return fragment;
  }
  
  @Override
  public CharSequence getPageTitle(int position) {
	String title="";
	// Titles follow the same order as getItem, and any position other than 0 or 1 gets the third
	// title.
	if(position==0){
		title="直播榜";
	}else if(position==1){
		title="话题榜";
	}else{
		title="用户榜";
	}
	
	
    return title;
  }
}
