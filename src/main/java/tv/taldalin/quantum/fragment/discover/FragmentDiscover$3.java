package tv.taldalin.quantum.fragment.discover;

import android.view.View;
import android.widget.AdapterView;

class FragmentDiscover$3 implements AdapterView.OnItemClickListener {
    final FragmentDiscover discover;

    FragmentDiscover$3(FragmentDiscover discover) {
        this.discover = discover;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView itself is passed instead of the tapped row, so the reveal origin is the
        // list's top centre.
        discover.openUserInfo(discover.listView, position);
    }
}
