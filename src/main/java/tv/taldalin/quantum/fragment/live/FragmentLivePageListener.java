/*
 * Page-change listener for FragmentLive's pager; its onPageSelected has an empty body, so a page
 * change does nothing here.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.view.ViewPager;

class FragmentLivePageListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentLive owner;

    FragmentLivePageListener(FragmentLive owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
