/*
 * Caches one live row's cover, title and subtitle views for reuse, along with the adapter that
 * created the holder.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.widget.ImageView;
import android.widget.TextView;

class HorizontalLiveViewHolder {
        ImageView cover;
        TextView title;
        TextView subtitle;
        final HorizontalLiveAdapter adapter;

        HorizontalLiveViewHolder(HorizontalLiveAdapter adapter) {
            this.adapter = adapter;
        }
}
