/*
 * Shows a list of reward entries, one row per Pays item, with a round head picture, nickname,
 * amount and time. getView reuses recycled rows by storing their RewardsViewHolder in the row's
 * tag, so views are looked up only when a row is first inflated. The adapter keeps the list it is
 * given rather than a copy, so later changes to that list show once the host refreshes the view.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Pays;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.DateUtil;

public class RewardsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Replaced by the constructor's list; the constructor's argument must be non-null because
     * getCount calls size on it.
     */
    private List<Pays> pays = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private RewardsAdapterCallback callback;
    /**
     * Shared across calls: each getView call points it at the holder of the row being bound.
     */
    private RewardsViewHolder viewHolder;

    public RewardsAdapter(Context context, List<Pays> pays, RewardsAdapterCallback callback) {
        super();
        this.pays = pays;
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pays.size();
    }

    @Override
    public Object getItem(int position) {
        return pays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot rather than the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Pays pay = pays.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rewardspeople_item, null);
            // The holder's constructor runs ButterKnife injection on the new row before the
            // lookups below fill the same fields.
            viewHolder = new RewardsViewHolder(convertView);
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.im_Head);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.tv_Nikename);
            viewHolder.rewardTime = (TextView) convertView.findViewById(R.id.tv_Reward_Time);
            viewHolder.moneyNum = (TextView) convertView.findViewById(R.id.tv_Money_Num);
            // Storing the holder in the tag lets the else branch below take it back from a
            // recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RewardsViewHolder) convertView.getTag();
        }
        // Picasso rejects an empty path, so a null or "" photo shows the default head instead,
        // in place of the picture or pending load of the entry this row showed before.
        if (pay.getPhoto() != null && !pay.getPhoto().equals("")) {
            Picasso.with(context)
                    .load(pay.getPhoto())
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .resize(80, 80)
                    .into(viewHolder.headImage);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.headImage);
            viewHolder.headImage.setImageResource(R.drawable.default_head);
        }
        viewHolder.nickName.setText(pay.getNickName());
        // The amount is turned into text before formatting, so a value of 12.5 reaches formatMoney
        // as "12.5", and the result is shown after a yen sign.
        viewHolder.moneyNum.setText("￥" + CommonUtils.formatMoney("" + pay.getMoney()));
        // String concatenation means a null created value would reach formatDate as the text
        // "null".
        viewHolder.rewardTime.setText(DateUtil.formatDate("" + pay.getCreated(), null));
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }
}
