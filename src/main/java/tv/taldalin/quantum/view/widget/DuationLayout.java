/*
 * Builds its one child in code, so a screen sets the shown duration with setDuration and needs no
 * layout file for it.
 */
package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a duration text in the TextView it holds.
 */
public class DuationLayout extends LinearLayout {
    private final TextView durationView;

    public DuationLayout(Context context) {
        this(context, null);
    }

    public DuationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        durationView = new TextView(context);
        // Opaque white, the only styling the text gets.
        durationView.setTextColor(0xFFFFFFFF);
        addView(durationView);
    }

    public void setDuration(String duration) {
        durationView.setText(duration);
    }
}
