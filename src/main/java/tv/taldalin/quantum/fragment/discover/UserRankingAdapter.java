/*
 * Adapts a list of people to rows showing avatar, nickname, sign, like count and a follow icon,
 * reusing rows through a view holder stored in each view's tag. Taps on the follow icon go through
 * a per-row listener to the UserRankingCallback with the row position. The list passed to the
 * constructor is kept as given, so changes the caller makes to it show once the adapter is
 * notified.
 */
package tv.taldalin.quantum.fragment.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class UserRankingAdapter extends BaseAdapter {
    /**
     * Five placeholder images; one is picked at random for each row while its avatar loads.
     */
    private int[] placeholders = new int[]{R.mipmap.placeholder_01, R.mipmap.placeholder_02, R.mipmap.placeholder_03, R.mipmap.placeholder_04, R.mipmap.placeholder_05};
    private UserRankingViewHolder holder;
    private LayoutInflater inflater;
    private List<PeopleDetails> people = new ArrayList<PeopleDetails>();
    private Context context;

    private String userId;

    UserRankingCallback callback;

    public UserRankingAdapter(Context mContext, List<PeopleDetails> people, UserRankingCallback callback) {
        this.inflater = LayoutInflater.from(mContext);
        this.people = people;
        this.context = mContext;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the person, so callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {

        userId = (String) SharedPreferencesUtils.getParam(context, "userInfo", "userId", "");
        holder = null;
        if (view == null) {
            holder = new UserRankingViewHolder();
            // With a null parent, the layout parameters on the XML root are not applied.
            view = inflater.inflate(R.layout.listview_item_user_ranking, null);
            holder.avatar =(CircleImageView) view.findViewById(R.id.user_ranking_avatar);
            holder.nickname = (TextView) view.findViewById(R.id.people_title);
            holder.sign = (TextView) view.findViewById(R.id.people_sign);
            holder.likes = (TextView) view.findViewById(R.id.user_live_counts);
            holder.followIcon = (ImageView) view.findViewById(R.id.user_ranking_follow);

            view.setTag(holder);
        } else {
            holder = (UserRankingViewHolder) view.getTag();
            // Clears the recycled avatar so a row whose person has no photo does not keep the
            // previous person's image.
            holder.avatar.setImageDrawable(null);
        }
        if (people.get(postion).isFollow()) {
            holder.followIcon.setImageResource(R.mipmap.user_ranking_already_follow);
        } else {
            holder.followIcon.setImageResource(R.mipmap.user_ranking_follow);
        }
        holder.likes.setText(people.get(postion).getLiveLikes() + "");
        holder.sign.setText(people.get(postion).getSign());
        holder.nickname.setText(people.get(postion).getNickName());
        // Loads only when a photo URL is set; a null or empty photo leaves the avatar cleared.
        if (!(people.get(postion).getPhoto() == null || people.get(postion).getPhoto().equals(""))) {
            // Random placeholder avatar while the photo loads
            int placeholderIndex = (int) (Math.random() * placeholders.length);
            Picasso.with(context).load(people.get(postion).getPhoto()).placeholder(placeholders[placeholderIndex]).error(placeholders[placeholderIndex]).resize(80, 80).into(holder.avatar);
        }

        // A fresh listener on each bind ties the icon to the current position, so a recycled row
        // does not report the row it showed before.
        holder.followIcon.setOnClickListener(new UserRankingFollowListener(this, postion));

        return view;
    }

}
