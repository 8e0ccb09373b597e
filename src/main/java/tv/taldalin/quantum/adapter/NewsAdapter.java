/*
 * Binds a caller-owned list of Message beans to inflated newalert_item rows and removes entries
 * from that same list on delete. Each getView rebinds the avatar, the text and a fresh delete
 * listener, so a recycled row carries nothing over from its last position. The caller supplies the
 * Handler, and this adapter sends it only code 5.
 */
package tv.taldalin.quantum.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Message;

/**
 * Rows of a SwipeDeleteListview: child 0 shows the message's avatar, nickname and content, child 1
 * is the delete button the swipe reveals. A tap on delete tells the callback, removes the message
 * and sends the handler 5 to close the open menu.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<Message> messages;
    private final Callback callback;
    private final Handler handler;

    public NewsAdapter(Context context, List<Message> messages, Callback callback, Handler handler) {
        this.context = context;
        // The list is kept, not copied, so deletes here change the caller's list as well.
        this.messages = messages;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newalert_item, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.news_avatar);
        TextView nicknameView = (TextView) convertView.findViewById(R.id.news_nickname);
        TextView contentView = (TextView) convertView.findViewById(R.id.news_content);
        ImageView deleteView = (ImageView) convertView.findViewById(R.id.news_delete);
        Message message = messages.get(position);
        String photo = message.getPhoto();
        // With no photo, any pending Picasso load for this recycled view is cancelled and the
        // image cleared, so an old avatar cannot land on this row.
        if (photo != null && !photo.equals("")) {
            Picasso.with(context).load(photo).into(avatarView);
        } else {
            Picasso.with(context).cancelRequest(avatarView);
            avatarView.setImageDrawable(null);
        }
        nicknameView.setText(message.getNickName());
        contentView.setText(message.getContent());
        // position is captured when the row is bound; notifyDataSetChanged after the removal
        // rebinds the rows, so their listeners get the new positions.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the removal, so it can still read the message at
                // position.
                callback.onItemAction(v, position);
                messages.remove(position);
                notifyDataSetChanged();
                handler.sendEmptyMessage(5);
            }
        });
        return convertView;
    }

    public interface Callback {
        void onItemAction(View view, int position);
    }
}
