package tv.taldalin.quantum.fragment;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * A page of the app: its title names the page in the analytics while it is shown.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getTitle();

    /** Called when the page should go back; does nothing unless a page overrides it. */
    public void onBackRequested() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }
}
