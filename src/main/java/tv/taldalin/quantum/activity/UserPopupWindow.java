/*
 * Builds a bottom sheet for one user. initView inflates the layout and wires cancel. initData,
 * which needs initView's contentView, chooses the commenter when a criticism was given, else the
 * host from liveInfoActivity.live. The info button asks liveInfoActivity to request that user's
 * details with the viewer's id and stored token, then dismisses the sheet.
 */
package tv.taldalin.quantum.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Soncriticism;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * Sheet with the name and avatar of a commenter (given a Soncriticism) or of the live's host.
 * "查看资料" makes the playback info screen load that user's details; its handler then gets 15 from
 * requestPeople and opens the user's card.
 */
public class UserPopupWindow extends PopupWindow {
    private final Activity activity;
    private final Soncriticism criticism;
    private final PlayBackLiveInfoActivity liveInfoActivity;
    private View contentView;

    /**
     * criticism may be null; the other constructor passes null to show the host instead.
     */
    public UserPopupWindow(Activity activity, Soncriticism criticism, PlayBackLiveInfoActivity liveInfoActivity, Handler handler) {
        super(activity);
        this.activity = activity;
        this.criticism = criticism;
        this.liveInfoActivity = liveInfoActivity;
    }

    public UserPopupWindow(Activity activity, PlayBackLiveInfoActivity liveInfoActivity, Handler handler) {
        this(activity, null, liveInfoActivity, handler);
    }

    public void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.user_popup_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.findViewById(R.id.user_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call after initView; contentView is null before it.
     */
    public void initData() {
        // final so the click listener below can capture it; holds the commenter's or host's
        // numeric id as a string.
        final String userId;
        String nickName;
        String photo;
        if (criticism != null) {
            userId = String.valueOf(criticism.getUserId());
            nickName = criticism.getUserNickName();
            photo = criticism.getUserPhoto();
        } else {
            userId = String.valueOf(liveInfoActivity.live.getUserId());
            nickName = liveInfoActivity.live.getNickName();
            photo = liveInfoActivity.live.getPhoto();
        }
        ((TextView) contentView.findViewById(R.id.user_popup_name)).setText(nickName);
        // No placeholder is set, so a null or empty photo leaves the layout's default avatar.
        if (photo != null && !photo.equals("")) {
            Picasso.with(activity).load(photo).into((ImageView) contentView.findViewById(R.id.user_popup_avatar));
        }
        contentView.findViewById(R.id.user_popup_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accessToken = (String) SharedPreferencesUtils.getParam(activity, "userInfo", "accessToken", "");
                // The target id follows URL_USER_INFO directly, then the viewer's id from
                // liveInfoActivity and the stored token; requestPeople does the loading.
                liveInfoActivity.requestPeople(ApiUrl.URL_USER_INFO + userId + "&userId=" + liveInfoActivity.userId + "&accessToken=" + accessToken);
                dismiss();
            }
        });
    }
}
