// Stand-in for the SweetAlert library's SweetAlertDialog: a plain dialog with title, content, cancel and confirm buttons, with the setters the app calls.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import tv.taldalin.quantum.R;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int ERROR_TYPE = 1;
    public static final int WARNING_TYPE = 3;

    private final TextView titleText;
    private final TextView contentText;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    /** type (ERROR_TYPE, WARNING_TYPE) is kept by the real dialog for its icon; this one shows none. */
    public SweetAlertDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public SweetAlertDialog setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public SweetAlertDialog setContentText(String content) {
        contentText.setText(content);
        contentText.setVisibility(View.VISIBLE);
        return this;
    }

    /** Also shows the cancel button. */
    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return showCancelButton(true);
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        // Closes at once, unlike the library, whose dismissWithAnimation plays an exit animation
        // before dismissing.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }
}
