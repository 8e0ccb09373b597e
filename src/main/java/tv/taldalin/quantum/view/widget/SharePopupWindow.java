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
 * Share sheet of the playback screen. No share SDK is built in, so every target copies the live's
 * share link to the clipboard. The owner's handler gets 10 when the sheet shows (hide the input
 * and control bars) and 2 when it closes (bring the input row back).
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final Handler handler;
    private final Live live;

    public SharePopupWindow(Activity activity, Handler handler, Live live) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.live = live;
    }

    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_popup_window, null);
        view.findViewById(R.id.share_popup_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_popup_moments).setOnClickListener(this);
        view.findViewById(R.id.share_popup_qq).setOnClickListener(this);
        view.findViewById(R.id.share_popup_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_popup_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * The callers pass a newly inflated view that is in no window, so the sheet is shown on the
     * activity's window.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.share_popup_cancel) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", live.getShareUrl()));
            Toast.makeText(activity, "分享链接已复制", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
