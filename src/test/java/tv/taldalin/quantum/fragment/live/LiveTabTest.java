/*
 * Robolectric tests for the live tab's three list pages, Attention, Recommend and Newest, which
 * FragmentLive holds as child fragments and fills from the test server. Each test seeds lives
 * through addLive, launches main and finds a page with find; recommend also waits until that
 * page's first load has arrived. row scrolls a list and idles briefly so the wanted holder is
 * bound. pull and swipeUp send hand-built touch streams that make a list refresh or load its next
 * page, and the tests then wait on each page's lives list, spinner and empty view.
 */
package tv.taldalin.quantum.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;
import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;

public class LiveTabTest extends AppTestCase {

    @Test
    public void recommendLoadsRefreshesAndLoadsMore() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        host.photo = "";
        for (int i = 0; i < 12; i++) {
            // Audiences fall from 100 for "live 0" to 89 for "live 11", and the first row is
            // expected to be "live 0".
            addLive(server, host, 1, "live " + i, 100 - i);
        }
        Recommend recommend = recommend(launchMain());
        assertEquals("live 0", title(row(recommend.listView, 0)));
        // Eleven adapter items are the ten lives of a first page plus one extra row; the other two
        // lives wait for the next page.
        assertEquals(11, recommend.listView.getAdapter().getItemCount());

        // The title is changed on the server only, so a renamed first row proves the pull fetched
        // the list again.
        server.live(1).title = "renamed";
        pull(recommend.refreshLayout);
        waitFor(() -> "renamed".equals(title(row(recommend.listView, 0))));
        // Once the new reply is shown the spinner must have stopped.
        assertFalse(recommend.refreshLayout.isRefreshing());

        // Position 10 is the extra row past the ten loaded lives; five seconds of looper time let
        // the smooth scroll run and the next page come in, bringing the count to all twelve.
        recommend.listView.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> recommend.lives.size() == 12);
        assertEquals("live 11", title(row(recommend.listView, 11)));
    }

    @Test
    public void aSwipeAtTheEndOfEachListLoadsOnePage() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        server.follow(me.userId, host.userId);
        // 25 lives of a followed host fill all three pages: a second page of ten brings a list to
        // 20, and a third would make 25.
        for (int i = 0; i < 25; i++) {
            addLive(server, host, 1, "live " + i, 100 - i);
        }
        FragmentManager pages = find(launchMain().getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager();
        Attention attention = find(pages, Attention.class);
        Recommend recommend = find(pages, Recommend.class);
        Newest newest = find(pages, Newest.class);
        waitFor(() -> attention.lives.size() == 10 && recommend.lives.size() == 10 && newest.lives.size() == 10);
        for (RecyclerView list : Arrays.asList(attention.listView, recommend.listView, newest.listView)) {
            // row scrolls to position 10, just past the first ten lives, so the swipe below
            // happens at the end of the list.
            row(list, 10);
            swipeUp(list);
        }
        waitFor(() -> attention.lives.size() >= 20 && recommend.lives.size() >= 20 && newest.lives.size() >= 20);
        // Two more seconds of wall-clock time give any extra load started by the same swipe the
        // chance to arrive before the counts are checked.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        for (List<Live> lives : Arrays.asList(attention.lives, recommend.lives, newest.lives)) {
            // Exactly 20 distinct ids per list: one swipe loads one page, and that page is neither
            // fetched twice nor added twice.
            assertEquals(20, lives.size());
            assertEquals(20, lives.stream().map(Live::getLiveId).distinct().count());
        }
    }

    @Test
    public void aPreviewRowIsLabelledByItsDateAndSizedAsALive() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        for (int i = 0; i < 3; i++) {
            addLive(server, host, -2, "event " + i, 100 - i);
        }
        // 7 * 86400000 ms puts the reservation seven days ahead; this live has the lowest
        // audience, so it is expected at position 3 after the three added first.
        addLive(server, host, 0, "next week", 10).reserved = System.currentTimeMillis() + 7 * 86400000L;
        Recommend recommend = recommend(launchMain());
        View row = row(recommend.listView, 3);
        // The row height is two thirds of the screen width with the division done first, e.g. 1080
        // / 3 * 2 = 720 pixels.
        assertEquals(recommend.getResources().getDisplayMetrics().widthPixels / 3 * 2, row.getLayoutParams().height);
        String label = ((TextView) row.findViewById(R.id.live_cover_likes_text)).getText().toString();
        // Only the first two characters, the date word, are checked; the rest of the label is not
        // pinned.
        assertEquals("下周", label.substring(0, 2));
    }

    @Test
    public void theNewestListWithoutLivesStopsItsSpinner() {
        signIn("13800000001", "me");
        FragmentManager pages = find(launchMain().getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager();
        Newest newest = find(pages, Newest.class);
        // With no lives at all the page must still end its refresh and leave its list empty.
        waitFor(() -> !newest.refreshLayout.isRefreshing());
        assertEquals(0, newest.lives.size());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        signIn("13800000001", "me");
        // With the server offline every load fails.
        server.offline = true;
        FragmentManager pages = find(launchMain().getSupportFragmentManager(), FragmentLive.class).getChildFragmentManager();
        Attention attention = find(pages, Attention.class);
        Recommend recommend = find(pages, Recommend.class);
        Newest newest = find(pages, Newest.class);
        waitFor(() -> !attention.refreshLayout.isRefreshing() && !recommend.refreshLayout.isRefreshing()
                && !newest.refreshLayout.isRefreshing());
        // the schedule tab's first two pages load at the start too, and each says so as well
        waitFor(() -> ShadowToast.shownToastCount() >= 5);
        // The count is then checked to be exactly five, not more.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOpensTheScreenOfTheLiveState() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // The two arrays are paired by index; audiences of 100 - i keep the rows in the same
        // order, so row i holds states[i].
        int[] states = {1, 3, 2, 5, 7, 0, -2, -1};
        Class<?>[] screens = {WatchLiveActivity.class, WatchLiveActivity.class, PlayBackLiveInfoActivity.class,
                PlayBackLiveInfoActivity.class, PlayBackLiveInfoActivity.class, ScheduleLiveInfoActivity.class,
                ShowInfoActivity.class, LiveTopicInfoActivity.class};
        for (int i = 0; i < states.length; i++) {
            addLive(server, host, states[i], "state " + states[i], 100 - i);
        }
        MainActivity main = launchMain();
        Recommend recommend = recommend(main);
        for (int i = 0; i < states.length; i++) {
            row(recommend.listView, i).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // the screen its own tap started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The first two states, which open WatchLiveActivity, carry their Live under "Living";
            // every other screen gets it under "live".
            Live live = (Live) started.getSerializableExtra(i < 2 ? "Living" : "live");
            assertEquals(states[i], live.getState());
        }
    }

    @Test
    public void attentionWithoutFollowedHostsShowsItsEmptyState() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // The only live belongs to a host who is not followed, so Attention has nothing to show.
        addLive(server, host, 1, "not followed", 10);
        FragmentLive tab = find(launchMain().getSupportFragmentManager(), FragmentLive.class);
        ((ViewGroup) tab.getView().findViewById(R.id.tab_live_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Attention attention = find(tab.getChildFragmentManager(), Attention.class);
        waitFor(() -> attention.nullDataLayout.getVisibility() == View.VISIBLE);
        // With no lives the adapter still holds one item, the extra row.
        assertEquals(1, attention.listView.getAdapter().getItemCount());
        assertFalse(attention.refreshLayout.isRefreshing());

        // Following on the server and pulling to refresh makes the one live appear and hides the
        // empty layout.
        server.follow(me.userId, host.userId);
        pull(attention.refreshLayout);
        waitFor(() -> attention.lives.size() == 1);
        assertEquals(View.GONE, attention.nullDataLayout.getVisibility());
    }

    /** A live of host in its own chat room (rooms outlive a test). */
    public static Store.Live addLive(BackendServer server, Store.User host, int state, String title, int audience) {
        Store.Live l = new Store.Live();
        l.userId = host.userId;
        l.state = state;
        l.title = title;
        l.audience = audience;
        // System.nanoTime gives each added live its own room name, so rooms left from earlier
        // tests are not reused.
        l.lchatroomId = "room-" + System.nanoTime();
        return server.addLive(l);
    }

    /** The 推荐 page the live tab opens on, once its first page has loaded. */
    static Recommend recommend(MainActivity main) {
        FragmentLive tab = find(main.getSupportFragmentManager(), FragmentLive.class);
        Recommend recommend = find(tab.getChildFragmentManager(), Recommend.class);
        // Returns only after the first reply has filled lives, so callers can read rows at once.
        waitFor(() -> recommend.lives.size() > 0);
        return recommend;
    }

    /** Taps the row at position on the 推荐 page, as a user opening a live from the live tab. */
    public static void tapRecommended(MainActivity main, int position) {
        row(recommend(main).listView, position).performClick();
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; 100 ms of looper time let it run so the holder
        // at position is bound. If that position is still not laid out, the holder lookup gives
        // null and this call fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.live_cover_title)).getText().toString();
    }

    /**
     * Drags down over the list as a finger does. The spinner's move into place is a view animation,
     * which Robolectric does not draw, so its end is called as the drawn frame would.
     */
    public static void pull(SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch starts 10 px from the top, halfway across the layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves at y = 30, 50 and so on up to 990, 49 in all, stamped t + y so their times keep
        // rising.
        for (int y = 30; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at 1000 px after 1100 ms ends a drag of almost 1000 px.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
    }

    /** A quick swipe up over the list, which drags it, lets it fling and comes to rest. */
    static void swipeUp(View list) {
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // The touch starts at 80% of the list's height.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 6% each, 10 ms apart, climb to 20%: on a 1000 px list that is 600 px in
            // 100 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.8f - i * 0.06f), 0));
        }
        // The release comes 10 ms after the last move at the same point, so the drag's speed
        // carries into the fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, list.getHeight() * 0.2f, 0));
    }

    /**
     * Returns the first fragment of that class in the manager's current list, or fails with an
     * AssertionError naming it.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
