package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the watch screen. Its owner follows its size through the view tree's layout listener,
 * to tell when the keyboard opens or closes.
 */
public class ResizeLayout extends RelativeLayout {

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
