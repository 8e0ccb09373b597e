/*
 * Plain list adapter that shows each Live's title in a bare TextView; setData replaces the list
 * wholesale, and it starts empty so getCount returns 0 before data arrives.
 */
package tv.taldalin.quantum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.bean.Live;

/**
 * The user's own lives, one title per row.
 */
public class IsMineAdapter extends BaseAdapter {
    private List<Live> lives = new ArrayList<>();

    public void setData(List<Live> lives) {
        // The caller's list is kept as given, not copied, so later changes to it show after the
        // next notifyDataSetChanged.
        this.lives = lives;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is taken to be the TextView built below, since no layout is inflated.
        TextView titleView = (TextView) convertView;
        if (titleView == null) {
            titleView = new TextView(parent.getContext());
        }
        titleView.setText(lives.get(position).getTitle());
        return titleView;
    }

    public interface OnItemButtonClickListener {
        void onSubscribeClick(View view, int position, int liveId, int state);
    }
}
