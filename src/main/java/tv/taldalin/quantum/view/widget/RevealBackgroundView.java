package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background behind a screen's content; its listener hears the reveal state, where 2 means the
 * reveal has finished and the content may show.
 */
public class RevealBackgroundView extends View {

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
