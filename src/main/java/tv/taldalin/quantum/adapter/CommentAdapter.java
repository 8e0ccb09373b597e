package tv.taldalin.quantum.adapter;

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
import tv.taldalin.quantum.bean.VideoCommits;

/**
 * Comment rows of a live's chat: avatar, nickname and text. Follow (2), tip (3) and join (4)
 * notices already name the user in their text, so they show as a single system line. The list is
 * the caller's own, so rows it adds to that list show after notifyDataSetChanged. Besides the rows
 * it keeps the avatar URLs and user ids of everyone who commented, across reloaded pages.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private List<VideoCommits.Comments> comments;
    private final Callback callback;
    private final List<String> listUrl = new ArrayList<>();
    private final List<Integer> listUserIds = new ArrayList<>();

    public CommentAdapter(Context context, String chatRoomId, List<VideoCommits.Comments> comments, Callback callback) {
        this.context = context;
        this.comments = comments;
        this.callback = callback;
        addUsers(comments);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setComments(List<VideoCommits.Comments> comments) {
        this.comments = comments;
        listUrl.clear();
        listUserIds.clear();
        addUsers(comments);
    }

    public List<String> getListUrl() {
        return listUrl;
    }

    public List<Integer> getListUserIds() {
        return listUserIds;
    }

    /**
     * Shows comments, keeping the given avatar URLs and user ids of the pages shown before.
     */
    public void restList(List<VideoCommits.Comments> comments, List<String> urls, List<Integer> userIds) {
        this.comments = comments;
        listUrl.clear();
        listUrl.addAll(urls);
        listUserIds.clear();
        listUserIds.addAll(userIds);
        addUsers(comments);
        notifyDataSetChanged();
    }

    public void addComment(VideoCommits.Comments comment) {
        comments.add(comment);
        addUser(comment);
    }

    /**
     * The caller has put older comments at the front of the list.
     */
    public void notifyDataPrepended() {
        addUsers(comments);
        notifyDataSetChanged();
    }

    private void addUsers(List<VideoCommits.Comments> comments) {
        for (int i = 0; i < comments.size(); i++) {
            addUser(comments.get(i));
        }
    }

    private void addUser(VideoCommits.Comments comment) {
        String photo = comment.getPhoto();
        if (photo != null && !photo.equals("") && !listUrl.contains(photo)) {
            listUrl.add(photo);
        }
        if (!listUserIds.contains(comment.getUserId())) {
            listUserIds.add(comment.getUserId());
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_adapter_item, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.comment_adapter_avatar);
        TextView nicknameView = (TextView) convertView.findViewById(R.id.comment_adapter_nickname);
        TextView contentView = (TextView) convertView.findViewById(R.id.comment_adapter_content);
        VideoCommits.Comments comment = comments.get(position);
        String photo = comment.getPhoto();
        if (photo != null && !photo.equals("")) {
            Picasso.with(context).load(photo).into(avatarView);
        } else {
            Picasso.with(context).cancelRequest(avatarView);
            avatarView.setImageDrawable(null);
        }
        nicknameView.setText(comment.getNickName());
        contentView.setText(comment.getContent());
        if (comment.getType() == 0) {
            nicknameView.setVisibility(View.VISIBLE);
            contentView.setTextColor(0xFFFFFFFF);
        } else {
            nicknameView.setVisibility(View.GONE);
            contentView.setTextColor(0xFFFFC107);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCommentAvatarClick(v, position);
            }
        });
        return convertView;
    }

    public interface Callback {
        void onCommentAvatarClick(View avatarView, int position);
    }
}
