package tv.taldalin.quantum.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tabs; its listener hears which tab index was selected.
 */
public class MyTabWidget extends LinearLayout {

    public MyTabWidget(Context context) {
        super(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
