/*
 * Base for the live list fragments: each overridden lifecycle callback writes a debug line under
 * the subclass's getLogTag. Every override calls the Fragment implementation before logging,
 * except onCreateView, which logs first. Subclasses also take on the RecyclerViewListener row-tap
 * callbacks, and they share one helper that reports failed loads.
 */
package tv.taldalin.quantum.fragment.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public abstract class LiveBaseFragment extends Fragment implements RecyclerViewListener {
    /**
     * Tag for the lifecycle debug lines; Common returns "livefragment".
     */
    public abstract String getLogTag();

    /**
     * A failed load (4: the server was not reached, 5: the server's message in obj) stops the
     * spinner and, while the view exists, shows why.
     */
    void showLoadFailure(SwipeRefreshLayout refreshLayout, Message msg) {
        // Every code other than 4 shows obj as the text, so callers must put a String in obj; a
        // null refreshLayout means the view is gone, and then nothing is shown.
        if (refreshLayout != null) {
            // The spinner is stopped first, so a failed swipe refresh does not leave the indicator
            // spinning.
            refreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), msg.what == 4 ? "连接服务器失败" : (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(getLogTag(), " onActivityCreated()");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.debug(getLogTag(), " onAttach()");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(getLogTag(), " onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(getLogTag(), " onCreateView()");
        // Fragment's default returns null, so a subclass that shows a view overrides this, as
        // Common does.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(getLogTag(), " onDestroy()");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(getLogTag(), " onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug(getLogTag(), " onDetach()");
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(getLogTag(), " onPause()");
    }

    @Override
    public void onResume() {

        super.onResume();
        LogUtils.debug(getLogTag(), " onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(getLogTag(), " onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug(getLogTag(), " onStop()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debug(getLogTag(), " onViewCreated()");
    }



}
