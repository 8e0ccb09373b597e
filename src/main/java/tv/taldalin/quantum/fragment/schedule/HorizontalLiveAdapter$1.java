package tv.taldalin.quantum.fragment.schedule;

import android.view.View;

class HorizontalLiveAdapter$1 implements View.OnClickListener {
        final HorizontalLiveAdapter adapter;
        final int position;

        HorizontalLiveAdapter$1(HorizontalLiveAdapter hadapter,
                                int i) {
            adapter = hadapter;
            position = i;
        }

        @Override
        public void onClick(View v) {
            // callback is read at click time and must be non-null then, or this throws.
            adapter.callback.onItemClick2(v, position);
        }
    }
