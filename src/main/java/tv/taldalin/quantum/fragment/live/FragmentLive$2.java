package tv.taldalin.quantum.fragment.live;

import android.support.v4.view.ViewPager;

/**
 * Extends the simple listener so only onPageSelected has to be defined. It is empty, so page
 * changes trigger nothing.
 */
class FragmentLive$2 extends ViewPager.SimpleOnPageChangeListener {
    final FragmentLive owner;

    FragmentLive$2(FragmentLive this$0) {
        super();
        this.owner = this$0;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
