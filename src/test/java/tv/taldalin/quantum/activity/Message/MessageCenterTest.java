package tv.taldalin.quantum.activity.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.fragment.me.MeTestCase;
import tv.taldalin.quantum.view.widget.SwipeDeleteListview;

public class MessageCenterTest extends MeTestCase {

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void userAlertsSwipeARowOpenAndDeleteClosesItAndServerAlertsAreEmpty() {
        signIn("13800000001", "me");
        MainActivity main = openMeTab();
        click(main, R.id.iv_message);
        MessageCenterActivity center = startNext(main, MessageCenterActivity.class);
        click(center, R.id.user_layout);
        UserAlertActivity alerts = startNext(center, UserAlertActivity.class);
        SwipeDeleteListview list = alerts.findViewById(R.id.swipe_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(50, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("点击了1", ShadowToast.getTextOfLatestToast());

        // a left swipe over more than half the menu opens it; taps then do nothing
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        int y = row.getTop() + row.getHeight() / 2;
        int menuWidth = row.getChildAt(1).getLayoutParams().width;
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 300 - 2 * menuWidth, y);
        touch(list, MotionEvent.ACTION_UP, 300 - 2 * menuWidth, y);
        LinearLayout.LayoutParams content = (LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams();
        assertFalse(list.isMenuClosed());
        assertEquals(-menuWidth, content.leftMargin);
        ShadowToast.reset();
        list.performItemClick(row, 1, 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        // its delete button removes the alert and closes the menu
        row.findViewById(R.id.news_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(49, list.getCount());
        assertTrue(list.isMenuClosed());
        assertEquals(0, content.leftMargin);

        click(center, R.id.server_layout);
        ServerAlertActivity server = startNext(center, ServerAlertActivity.class);
        assertEquals(View.VISIBLE, server.findViewById(R.id.server_alert_empty).getVisibility());
    }
}
