package tv.taldalin.quantum.fragment.schedule;

import android.support.v4.view.ViewPager;

class FragmentSchedule$1 extends ViewPager.SimpleOnPageChangeListener {
        final FragmentSchedule fragment;

        FragmentSchedule$1(FragmentSchedule fsched) {
            fragment = fsched;
        }

        /**
         * Does nothing, so page changes trigger no action here.
         */
        @Override
        public void onPageSelected(int position) {
        }
    }
