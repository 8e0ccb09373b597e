/*
 * Keeps the dot row in step with the pager, and only onPageSelected acts.
 */
package tv.taldalin.quantum.activity;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Enables the new page's dot before disabling the one at currentPage, then records the new
        // index. Moving from page 0 to 1 enables dot 1, disables dot 0 and stores 1.
        activity.indicatorLayout.getChildAt(position).setEnabled(true);
        activity.indicatorLayout.getChildAt(activity.currentPage).setEnabled(false);
        activity.currentPage = position;
    }
}
