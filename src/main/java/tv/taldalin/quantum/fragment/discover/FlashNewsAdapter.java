/*
 * Adapts a list of Live entries, kept by reference, to RecyclerView rows. onCreateViewHolder hands
 * off to buildViewHolder, which inflates a row layout, registers the adapter itself as that row's
 * click listener and wraps the view in a RecycleAdapter.ViewHolder. onBindViewHolder then stores
 * the Live at the bound position as the row view's tag. How many positions RecyclerView asks for
 * is decided by getItemCount alone.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.adapter.RecycleAdapter;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.utils.RecyclerViewListener;

public class FlashNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<Live> lives;
    private List<PeopleDetails> people;
    private RecyclerViewListener listener;
    private Context context;

    /**
     * The lives argument replaces the empty list built just before it, so the adapter shares the
     * caller's list and sees later changes to it. It may be null, which onBindViewHolder checks
     * before indexing.
     */
    public FlashNewsAdapter(Context context, List<Live> lives, RecyclerViewListener listener) {
        this.lives = new ArrayList();
        this.people = new ArrayList();
        this.lives = lives;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (lives != null) {
            Live live = lives.get(position);
            holder.itemView.setTag(live);
        }
    }

    public RecycleAdapter.ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (lives != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_item, parent, false);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_news_list_item, parent, false);
        view.setOnClickListener(this);


        return new RecycleAdapter.ViewHolder(view);
    }
}
