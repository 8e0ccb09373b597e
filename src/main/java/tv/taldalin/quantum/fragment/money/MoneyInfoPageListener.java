/*
 * Page-change listener for the money screen pager; selecting a page does nothing here.
 */
package tv.taldalin.quantum.fragment.money;

import android.support.v4.view.ViewPager;

class MoneyInfoPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MoneyInfoActivity activity;

    MoneyInfoPageListener(MoneyInfoActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int paramInt) {
    }
}
