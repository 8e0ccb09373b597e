/*
 * Supplies the three schedule pages and their tab titles. As a FragmentStatePagerAdapter, it may
 * destroy off-screen pages and ask for them again.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.taldalin.quantum.view.widget.FragmentText;

class FragmentSchedulePagerAdapter extends FragmentStatePagerAdapter {
        final FragmentSchedule fragment;

        public FragmentSchedulePagerAdapter(FragmentSchedule schedule, FragmentManager fm) {
            super(fm);
            fragment = schedule;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            // getItem has to return a new instance on each call because the pager can destroy a
            // page and rebuild it. With a count of 3, the pager asks only for positions 0 to 2.
            switch (position) {
                case 0:
                    return new Recommed();

                case 1:
                    return new MySchedule();

                case 2:
                    return new MyStartShedule();

                default:
                    return new FragmentText();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the last literal, 1 the middle one, and any other position the
            // first.
            return position != 0 ? position != 1 ? "\u53D1\u8D77" : "\u9884\u7EA6" : "\u63A8\u8350";
        }
    }
