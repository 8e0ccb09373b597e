/*
 * Tests the message centre opened from the Me tab. News items seeded on the server for a user and
 * a type feed two badges, an inline notice list, a server-alert screen and a user-alert screen.
 * The user-alert list supports swipe-to-delete, driven here by synthetic touch events handed
 * straight to the list's onTouchEvent. The swipe state is read back through isMenuClosed and the
 * row content's left margin. The second test checks that a user whose server holds only other
 * users' news sees the empty layout and no badges.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.fragment.me.MeTestCase;
import tv.taldalin.quantum.view.widget.SwipeDeleteListview;

public class MessageCenterTest extends MeTestCase {

    /**
     * Builds a single MotionEvent at the current uptime and hands it to onTouchEvent directly,
     * bypassing touch dispatch. The event is recycled afterwards because obtain takes it from a
     * shared pool.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Adds one news item addressed to the given user. Its type decides which group of the centre
     * counts and lists it.
     */
    private void news(Store.User to, int type, String nickName, String content) {
        Store.News n = new Store.News();
        n.userId = to.userId;
        n.type = type;
        n.nickName = nickName;
        n.content = content;
        server.addNews(n);
    }

    /**
     * The message icon on the Me tab opens the centre, which the test then builds from the started
     * intent.
     */
    private MessageCenterActivity openCenter() {
        MainActivity main = openMeTab();
        click(main, R.id.iv_message);
        return startNext(main, MessageCenterActivity.class);
    }

    @Test
    public void badgesCountTheServersNewsEachGroupListsItsOwnAndASwipeDeletesAUserMessage() {
        Store.User me = signIn("13800000001", "me");
        Store.User other = server.addUser("13800000002", "other");
        // Of the four items for me, types 1 and 6 make up the user badge "2", type 3 makes the
        // server badge "1", and type 0 appears in the notice list. The item addressed to other
        // shows nowhere.
        news(me, 1, "alice", "关注了你");
        news(me, 0, "notice", "维护通知");
        news(me, 6, "bob", "评论了你的直播");
        news(me, 3, "系统消息", "提现已到账");
        news(other, 2, "系统消息", "not mine");
        MessageCenterActivity center = openCenter();
        // The badges fill in only after the news request returns, so the test waits for the user
        // badge to appear. The empty layout, list_index, stays gone while there is news.
        waitFor(() -> center.findViewById(R.id.user_badge).getVisibility() == View.VISIBLE);
        assertEquals("2", text(center, R.id.user_badge));
        assertEquals("1", text(center, R.id.server_badge));
        assertEquals(View.GONE, center.findViewById(R.id.list_index).getVisibility());
        ListView notices = center.findViewById(R.id.notice_list);
        // Idling lets the notice ListView lay out its row before getChildAt reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, notices.getCount());
        assertEquals("维护通知", ((TextView) notices.getChildAt(0).findViewById(R.id.news_content)).getText().toString());

        click(center, R.id.server_layout);
        ServerAlertActivity serverAlerts = startNext(center, ServerAlertActivity.class);
        assertEquals(1, ((ListView) serverAlerts.findViewById(R.id.server_alert_list)).getCount());
        assertEquals(View.GONE, serverAlerts.findViewById(R.id.server_alert_empty).getVisibility());

        click(center, R.id.user_layout);
        UserAlertActivity alerts = startNext(center, UserAlertActivity.class);
        SwipeDeleteListview list = alerts.findViewById(R.id.swipe_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getCount());
        // Row 1 is bob's item, so the user list shows alice's item first. A plain item click
        // answers with a toast naming the clicked position.
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals("bob", ((TextView) row.findViewById(R.id.news_nickname)).getText().toString());
        assertEquals("评论了你的直播", ((TextView) row.findViewById(R.id.news_content)).getText().toString());
        list.performItemClick(row, 1, 1);
        assertEquals("点击了1", ShadowToast.getTextOfLatestToast());

        // a left swipe over more than half the menu opens it; taps then do nothing
        int y = row.getTop() + row.getHeight() / 2;
        int menuWidth = row.getChildAt(1).getLayoutParams().width;
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        touch(list, MotionEvent.ACTION_MOVE, 300 - 2 * menuWidth, y);
        touch(list, MotionEvent.ACTION_UP, 300 - 2 * menuWidth, y);
        LinearLayout.LayoutParams content = (LinearLayout.LayoutParams) row.getChildAt(0).getLayoutParams();
        assertFalse(list.isMenuClosed());
        assertEquals(-menuWidth, content.leftMargin);
        // The toast record is reset so that a null latest toast proves the click made while the
        // menu was open did nothing.
        ShadowToast.reset();
        list.performItemClick(row, 1, 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        // its delete button removes the message and closes the menu
        row.findViewById(R.id.news_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("alice", ((TextView) list.getChildAt(0).findViewById(R.id.news_nickname)).getText().toString());
        assertTrue(list.isMenuClosed());
        assertEquals(0, content.leftMargin);

        // a swipe below the last row, where no row is, does nothing
        int below = list.getChildAt(0).getBottom() + 20;
        assertTrue(below < list.getHeight());
        touch(list, MotionEvent.ACTION_DOWN, 300, below);
        touch(list, MotionEvent.ACTION_MOVE, 300 - 2 * menuWidth, below);
        touch(list, MotionEvent.ACTION_UP, 300 - 2 * menuWidth, below);
        assertTrue(list.isMenuClosed());
    }

    @Test
    public void aUserWithNoNewsSeesTheEmptyLayout() {
        signIn("13800000001", "me");
        // The only news item belongs to another user, so the centre shows the empty layout and
        // both badges stay gone.
        news(server.addUser("13800000002", "other"), 1, "alice", "关注了你");
        MessageCenterActivity center = openCenter();
        waitFor(() -> center.findViewById(R.id.list_index).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, center.findViewById(R.id.user_badge).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.server_badge).getVisibility());
    }
}
