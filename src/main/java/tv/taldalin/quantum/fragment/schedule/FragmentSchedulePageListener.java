/*
 * Page-change listener for the schedule pager that keeps a reference to the FragmentSchedule it
 * belongs to.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.support.v4.view.ViewPager;

class FragmentSchedulePageListener extends ViewPager.SimpleOnPageChangeListener {
        final FragmentSchedule fragment;

        FragmentSchedulePageListener(FragmentSchedule fsched) {
            fragment = fsched;
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
