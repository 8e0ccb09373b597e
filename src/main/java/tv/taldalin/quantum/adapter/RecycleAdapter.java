package tv.taldalin.quantum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of RecyclerView adapters whose holders only keep their item view.
 */
public abstract class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
