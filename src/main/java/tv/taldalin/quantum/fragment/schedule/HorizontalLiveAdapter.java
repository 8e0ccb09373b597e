/*
 * Shows a horizontal strip of live entries, each row with a cover image and title from a Live
 * item. Rows are recycled through a holder kept in the view tag. Each bind attaches a new cover
 * listener that carries the row's position and passes taps to the HorizontalLiveClickCallback
 * given at construction.
 */
package tv.taldalin.quantum.fragment.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;

public class HorizontalLiveAdapter extends BaseAdapter implements View.OnClickListener {
    private List<Live> lives = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-visible so HorizontalLiveCoverClickListener can read it at click time; it must be
     * non-null once a cover can be tapped.
     */
    HorizontalLiveClickCallback callback;
    private HorizontalLiveViewHolder holder;

    public HorizontalLiveAdapter(Context context, List<Live> lives, HorizontalLiveClickCallback callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public Object getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Live live = lives.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_horizontal_item, null);
            // The holder stores the views found below and goes into the row's tag, so recycled
            // rows skip the lookups.
            holder = new HorizontalLiveViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_Live_Iamge);
            holder.title = (TextView) convertView.findViewById(R.id.tv_Live_Title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_Live_Time);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalLiveViewHolder) convertView.getTag();
        }
        String img = live.getImg();
        // A load starts only for a non-null, non-empty image string; otherwise the cover keeps
        // whatever drawable it already shows.
        if (img != null && !img.equals("")) {
            Picasso.with(context)
                    .load(img)
                    .placeholder(R.drawable.default_live)
                    .error(R.drawable.default_live)
                    .into(holder.cover);
        }
        holder.title.setText(live.getTitle());
        // A new listener is attached on every bind because a recycled row may now stand for
        // another position, for example a row first bound at 0 and later reused for 5 then reports
        // 5.
        holder.cover.setOnClickListener(new HorizontalLiveCoverClickListener(this, position));
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
