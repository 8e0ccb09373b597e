/*
 * Page-change listener attached to FragmentDiscover's pager; it keeps a reference to the fragment
 * and takes no action when a page is selected.
 */
package tv.taldalin.quantum.fragment.discover;

import android.support.v4.view.ViewPager;

class FragmentDiscoverPageListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentDiscover discover;

    FragmentDiscoverPageListener(FragmentDiscover discover) {
        this.discover = discover;
    }

    @Override
    public void onPageSelected(int position) {}
}
