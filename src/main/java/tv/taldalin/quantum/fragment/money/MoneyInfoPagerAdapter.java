/*
 * Supplies the money screen's two pager tabs and their titles: position 0 is GetRewards and
 * position 1 is MoneyRecords, each created with the activity.
 */
package tv.taldalin.quantum.fragment.money;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import tv.taldalin.quantum.view.widget.FragmentText;

class MoneyInfoPagerAdapter
        extends FragmentStatePagerAdapter {
    final MoneyInfoActivity activity;

    public MoneyInfoPagerAdapter(MoneyInfoActivity activity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        this.activity = activity;
    }

    public int getCount() {
        return 2;
    }

    /**
     * As a state pager adapter, fragments that go off-screen can be destroyed and rebuilt through
     * this method, so each call makes a new instance.
     */
    public Fragment getItem(int paramInt) {
        Fragment localObject;
        switch (paramInt) {
            case 0:
                localObject = GetRewards.newInstance(activity);//获得打赏
                break;
            case 1:
                localObject = MoneyRecords.newInstance(activity);//提现记录
                break;
            default:
                localObject = new FragmentText();
                break;
        }
        return localObject;
    }

    public CharSequence getPageTitle(int paramInt) {
        // Any position other than 0 gets the records title.
        if (paramInt == 0) {
            return "获得打赏";
        }
        return "提现记录";
    }
}
