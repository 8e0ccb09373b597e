/*
 * Sends a click in FragmentDiscover's user list to openUserInfo. It passes the list view rather
 * than the clicked row, so the reveal point is taken from the list.
 */
package tv.taldalin.quantum.fragment.discover;

import android.view.View;
import android.widget.AdapterView;

class FragmentDiscoverUserClickListener implements AdapterView.OnItemClickListener {
    final FragmentDiscover discover;

    FragmentDiscoverUserClickListener(FragmentDiscover discover) {
        this.discover = discover;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        discover.openUserInfo(discover.listView, position);
    }
}
