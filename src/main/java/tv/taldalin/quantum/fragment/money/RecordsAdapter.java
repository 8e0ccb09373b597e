/*
 * List adapter that turns each withdrawal record into a row showing card number, amount, creation
 * time and status. It reads straight from the list the caller passes in, and getView reuses row
 * views by storing a RecordsViewHolder in each view's tag.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Draw;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.DateUtil;

public class RecordsAdapter extends BaseAdapter implements View.OnClickListener {
    private RecordsAdapterCallback callback;
    private Context context;
    private List<Draw> records = new ArrayList<Draw>();
    private RecordsViewHolder holder;
    private LayoutInflater inflater;

    public RecordsAdapter(Context context, List<Draw> records, RecordsAdapterCallback callback) {
        // Keeps the caller's list itself, replacing the empty list the field initializer created.
        this.records = records;
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       Draw draw = this.records.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_record_list, null);
            this.holder = new RecordsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            this.holder = (RecordsViewHolder) convertView.getTag();
        }
        holder.bankNumber.setText(draw.getCardNo());
        // The amount is joined with "" to make a string, formatted by CommonUtils.formatMoney,
        // then prefixed with the yuan sign.
        holder.moneyNum.setText("￥"+CommonUtils.formatMoney(draw.getMoney()+""));
        // The creation value is turned into a string and passed with a null second argument to
        // DateUtil.formatDate.
        holder.rewardTime.setText(DateUtil.formatDate(draw.getCreated() + "", null));
        // State 0 shows in-progress in #FF5846, state 1 shows withdrawal success in #50C965, state
        // 2 shows transaction failed without setting a colour, and any other value leaves the
        // label's text and colour as they were.
        if(draw.getState() == 0){
            holder.moneyState.setText("交易中");
            holder.moneyState.setTextColor(Color.parseColor("#FF5846"));
        }else if(draw.getState() == 1){
            holder.moneyState.setText("提现成功");
            holder.moneyState.setTextColor(Color.parseColor("#50C965"));
        }else if(draw.getState() == 2){
            holder.moneyState.setText("交易失败");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }
}
