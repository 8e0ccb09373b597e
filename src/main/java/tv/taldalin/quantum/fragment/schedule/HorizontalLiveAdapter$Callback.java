package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

public interface HorizontalLiveAdapter$Callback {
    /**
     * Receives the tapped cover view and that row's position in the adapter.
     */
    void onItemClick2(View v, int position);
}
