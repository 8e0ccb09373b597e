package tv.taldalin.quantum.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment shown over a page; the page learns through OnFragmentDismissListener when it goes.
 */
public class AnimFragment extends Fragment {

    public interface OnFragmentDismissListener {
        void onFragmentDismiss();
    }
}
