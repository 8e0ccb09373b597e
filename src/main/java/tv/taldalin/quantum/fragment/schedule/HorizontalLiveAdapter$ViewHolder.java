package tv.taldalin.quantum.fragment.schedule;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views; getView fills them, while the constructor only keeps the adapter.
 */
class HorizontalLiveAdapter$ViewHolder {
        ImageView cover;
        TextView title;
        TextView subtitle;
        final HorizontalLiveAdapter adapter;

        HorizontalLiveAdapter$ViewHolder(HorizontalLiveAdapter adapter) {
            this.adapter = adapter;
        }
}
