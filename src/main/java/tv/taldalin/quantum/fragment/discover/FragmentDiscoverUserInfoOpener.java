/*
 * Delayed task that opens UserInfoActivity for the person at a given position in
 * FragmentDiscover's people list. It passes along a screen point taken from the given view, for
 * the reveal.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Intent;
import android.view.View;

import tv.taldalin.quantum.activity.UserInfoActivity;

class FragmentDiscoverUserInfoOpener implements Runnable {
    final FragmentDiscover discover;
    final View view;
    final int position;

    FragmentDiscoverUserInfoOpener(FragmentDiscover discover, View view, int position) {
        this.discover = discover;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        // The fragment may have left its activity during the delay; there is nothing to open then.
        if (discover.getActivity() == null) return;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The x coordinate moves to the view's horizontal centre while y stays at its top edge.
        // For example, a view at (0, 400) that is 720 wide gives (360, 400).
        location[0] += view.getWidth() / 2;
        Intent intent = new Intent(discover.getActivity(), UserInfoActivity.class);
        intent.putExtra("reveal_start_location", location);
        intent.putExtra("userDetail", discover.people.get(position));
        discover.startActivity(intent);
        discover.getActivity().overridePendingTransition(0, 0);
    }
}
