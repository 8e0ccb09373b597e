package tv.taldalin.quantum.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tv.taldalin.quantum.R;

@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteListviewTest {

    @Test
    public void leftSwipeOpensTheRowMenuAndCloseMenuClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_newalert);
        SwipeDeleteListview list = activity.findViewById(R.id.swipe_list);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.newalert_item, R.id.news_content,
                Arrays.asList("a", "b", "c")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        int y = row.getTop() + row.getHeight() / 2;
        int menuWidth = row.getChildAt(1).getLayoutParams().width;
        touch(list, MotionEvent.ACTION_DOWN, 400, y);
        touch(list, MotionEvent.ACTION_MOVE, 400 - 2 * menuWidth, y);
        touch(list, MotionEvent.ACTION_UP, 400 - 2 * menuWidth, y);

        LinearLayout.LayoutParams content = (LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams();
        assertFalse(list.isMenuClosed());
        assertEquals(-menuWidth, content.leftMargin);

        list.closeMenu();
        assertTrue(list.isMenuClosed());
        assertEquals(0, content.leftMargin);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
