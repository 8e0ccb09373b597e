package tv.taldalin.quantum.fragment.money;

import android.support.v4.view.ViewPager;

class MoneyInfoActivity$2 extends ViewPager.SimpleOnPageChangeListener {
    final MoneyInfoActivity activity;

    MoneyInfoActivity$2(MoneyInfoActivity paramMoneyInfoActivity) {
        activity = paramMoneyInfoActivity;
    }

    public void onPageSelected(int paramInt) {
    }
}
