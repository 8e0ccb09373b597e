package tv.taldalin.quantum.fragment.discover;

import android.support.v4.view.ViewPager;

/**
 * Page changes are observed, but no page triggers any action.
 */
class FragmentDiscover$2 extends ViewPager.SimpleOnPageChangeListener {
    final FragmentDiscover discover;

    FragmentDiscover$2(FragmentDiscover discover) {
        this.discover = discover;
    }

    @Override
    public void onPageSelected(int position) {}
}
