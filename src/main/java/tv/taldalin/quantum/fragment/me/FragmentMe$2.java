package tv.taldalin.quantum.fragment.me;

import android.support.v4.view.ViewPager;

class FragmentMe$2 extends ViewPager.SimpleOnPageChangeListener
{
    final FragmentMe fragment;

    FragmentMe$2(final FragmentMe fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
    }
}
