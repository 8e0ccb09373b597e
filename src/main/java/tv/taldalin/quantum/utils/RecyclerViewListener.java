package tv.taldalin.quantum.utils;

import android.view.View;

import tv.taldalin.quantum.bean.Live;

/**
 * Taps on a row of a live list; the adapters pass the row's view and the Live it shows.
 */
public interface RecyclerViewListener {

    void onItemClick(View view, Live live);

    void onItemLongClick(View view, Live live);
}
