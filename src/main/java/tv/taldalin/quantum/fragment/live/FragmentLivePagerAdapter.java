/*
 * Supplies FragmentLive's three tabs: Attention, Recommend and Newest at positions 0 to 2, titled
 * "关注", "推荐" and "最新". As a FragmentStatePagerAdapter it may destroy off-screen tabs and build
 * them again later through getItem.
 */
package tv.taldalin.quantum.fragment.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.taldalin.quantum.view.widget.FragmentText;

class FragmentLivePagerAdapter extends FragmentStatePagerAdapter {
    final FragmentLive owner;

    public FragmentLivePagerAdapter(FragmentLive owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A count of 3 limits positions to 0 through 2, so the FragmentText and "更多" fallbacks are
        // reached only if this number grows.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Attention();
            case 1:
                return new Recommend();
            case 2:
                return new Newest();
            default:
                return new FragmentText();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "关注";
        }
        if (position == 1) {
            return "推荐";
        }
        return position == 2 ? "最新" : "更多";
    }
}
