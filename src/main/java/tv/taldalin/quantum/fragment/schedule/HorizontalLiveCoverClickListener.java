/*
 * Passes a cover tap to the adapter's callback, along with the row position fixed when getView
 * created this listener. The callback is read at tap time, so it must be set by then.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

class HorizontalLiveCoverClickListener implements View.OnClickListener {
        final HorizontalLiveAdapter adapter;
        final int position;

        HorizontalLiveCoverClickListener(HorizontalLiveAdapter hadapter,
                                         int position) {
            adapter = hadapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.callback.onLiveClick(v, position);
        }
    }
