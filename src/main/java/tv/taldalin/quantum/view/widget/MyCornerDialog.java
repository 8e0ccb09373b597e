package tv.taldalin.quantum.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the given style showing the given layout in the middle of the screen. width and
 * height are in pixels; 0 leaves the window wrapping its content.
 */
public class MyCornerDialog extends Dialog {

    public MyCornerDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        window.setAttributes(params);
    }
}
