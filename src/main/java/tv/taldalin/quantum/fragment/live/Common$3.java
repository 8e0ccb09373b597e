package tv.taldalin.quantum.fragment.live;

import android.support.v7.widget.RecyclerView;

/**
 * Overrides nothing, so it adds no item offsets and draws nothing.
 */
class Common$3 extends RecyclerView.ItemDecoration {
    final Common owner;

    Common$3(Common this$0) {
        super();
        this.owner = this$0;
    }
}
