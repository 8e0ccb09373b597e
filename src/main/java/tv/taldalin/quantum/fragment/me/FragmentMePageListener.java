/*
 * Page listener whose onPageSelected is empty, so selecting a page changes nothing.
 */
package tv.taldalin.quantum.fragment.me;

import android.support.v4.view.ViewPager;

class FragmentMePageListener extends ViewPager.SimpleOnPageChangeListener
{
    final FragmentMe fragment;

    FragmentMePageListener(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
    }
}
