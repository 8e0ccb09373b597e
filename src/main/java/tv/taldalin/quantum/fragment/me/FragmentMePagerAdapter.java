/*
 * Supplies the two pages of the fragment's pager: a MyLive page and a MyCollection page, both
 * built for pageUserId. The first tab's title shows liveCounts.
 */
package tv.taldalin.quantum.fragment.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.taldalin.quantum.view.widget.FragmentText;

class FragmentMePagerAdapter extends FragmentStatePagerAdapter {
    final FragmentMe fragment;

    @Override
    public int getCount() {
        // Only positions 0 and 1 are requested, so the FragmentText default is not reached through
        // the pager.
        return 2;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment item;
        switch (position) {
            case 0: {
                item = MyLive.newInstance(this.fragment.pageUserId, 0, this.fragment.getActivity(), this.fragment.tabLayout, true);
                break;
            }
            case 1: {
                item = MyCollection.newInstance(this.fragment.pageUserId, 0, this.fragment.getActivity(), this.fragment.tabLayout, true);
                break;
            }
            default: {
                item = new FragmentText();
                break;
            }
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The default label is listed first but applies to every position except 0; with a count
        // of 2 that is position 1.
        switch (position) {
            default: {
                return "我的收藏";
            }
            case 0: {
                // liveCounts is read each time the title is requested, so the title shows its
                // value at that call.
                return "我的直播(" + this.fragment.liveCounts + ")";
            }
        }
    }

    public FragmentMePagerAdapter(final FragmentMe fragment, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }
}
