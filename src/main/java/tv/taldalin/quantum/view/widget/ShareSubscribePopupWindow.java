package tv.taldalin.quantum.view.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;

/**
 * Share sheet of the show, schedule and playback info screens (tag "showinfo", "scheduleinfo",
 * "playbackinfo"). No share SDK is built in, so every target copies the live's share link to the
 * clipboard. Those screens' handlers take no share codes, so none is sent.
 */
public class ShareSubscribePopupWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final Live live;

    public ShareSubscribePopupWindow(Activity activity, Handler handler, Live live, String tag) {
        super(activity);
        this.activity = activity;
        this.live = live;
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_subscribe_popup_window, null);
        view.findViewById(R.id.share_subscribe_popup_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_subscribe_popup_moments).setOnClickListener(this);
        view.findViewById(R.id.share_subscribe_popup_qq).setOnClickListener(this);
        view.findViewById(R.id.share_subscribe_popup_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_subscribe_popup_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The callers pass a newly inflated view that is in no window, so the sheet is shown on the
     * activity's window.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.share_subscribe_popup_cancel) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", live.getShareUrl()));
            Toast.makeText(activity, "分享链接已复制", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
