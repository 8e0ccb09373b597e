package tv.taldalin.quantum.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Builds a screen in four steps, in this order: the layout, its views, their listeners, then
 * the data. Subclasses override the steps they need.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initListeners();
        initData();
    }

    /** Sets the content view; nothing runs before it, so it may still request window features. */
    public void initLayout() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }
}
