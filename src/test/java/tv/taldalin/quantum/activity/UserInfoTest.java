/*
 * Robolectric tests of UserInfoActivity, the page that shows a user's profile counts and a paged
 * list of their lives. The first test reaches the page through the me tab's collection, a
 * schedule's info screen and its host avatar. The other two open the page directly from an Intent
 * carrying "userId" and "title". Each test seeds the inherited server with users, follows and
 * lives, drives the screens by clicks, and uses waitFor before asserting, because replies arrive
 * asynchronously.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.fragment.me.MeTestCase;

public class UserInfoTest extends MeTestCase {

    @Test
    public void aSchedulesAvatarOpensItsHostsPageWithTheirLives() {
        Store.User me = signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "alice");
        Store.User bob = server.addUser("13800000003", "bob");
        alice.sign = "alice sign";
        // Me and bob follow alice, and alice follows bob, so alice has 2 fans and follows 1 user;
        // the texts checked below expect exactly those counts.
        server.follow(me.userId, alice.userId);
        server.follow(bob.userId, alice.userId);
        server.follow(alice.userId, bob.userId);
        // Twelve playbacks plus the schedule added next make 13 lives for alice; the list counts
        // asserted below (11 on the first page, 14 later) are adapter items.
        for (int i = 0; i < 12; i++) {
            server.addLive(alice.userId, 2, "playback " + i);
        }
        Store.Live schedule = server.addLive(alice.userId, 0, "alice schedule");
        // Reserved one hour (3600000 ms) ahead, so the live is still upcoming and opens the
        // schedule info screen, not the playback one.
        schedule.reserved = System.currentTimeMillis() + 3600000;
        // Collecting the schedule puts it in me's collection, which the me page's second tab lists
        // as its single row.
        server.collect(me.userId, schedule.liveId);
        MainActivity main = openMeTab();
        ((ViewGroup) main.findViewById(R.id.tabs_sliding)).getChildAt(1).performClick();
        RecyclerView collection = main.findViewById(R.id.frame_my_livelist_recyclerview);
        waitFor(() -> collection.getAdapter().getItemCount() == 1);
        row(collection, 0).performClick();
        ScheduleLiveInfoActivity info = startNext(main, ScheduleLiveInfoActivity.class);
        info.findViewById(R.id.civ_Schedule_userPhoto).performClick();
        UserInfoActivity page = startNext(info, UserInfoActivity.class);

        // The fans text is the one waited on, because the profile arrives asynchronously; the
        // other profile fields are asserted only after it has appeared.
        waitFor(() -> text(page, R.id.user_info_fans).equals("2\n粉丝"));
        assertEquals("alice", text(page, R.id.user_info_nickname));
        assertEquals("alice sign", text(page, R.id.user_info_sign));
        assertEquals("1\n关注", text(page, R.id.user_info_focus));
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // the first page starts at the newest live
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The schedule was added last, so as the newest live it heads the first page.
        assertEquals("alice schedule", ((TextView) row(list, 0).findViewById(R.id.backTheme)).getText().toString());
        // Scrolling to the end and advancing the paused main looper two seconds lets the scroll
        // finish, which is what triggers loading the next page.
        list.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // Row 12 is a playback, so the click is checked by the started Intent's target class
        // rather than by building that screen.
        row(list, 12).performClick();
        Intent playback = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayBackLiveInfoActivity.class.getName(), playback.getComponent().getClassName());
    }

    @Test
    public void aDragAtTheEndOfAUsersLivesLoadsOnePage() throws Exception {
        signIn("13800000001", "me");
        Store.User bob = server.addUser("13800000003", "bob");
        // Twenty-five lives are enough for more than two pages, so a drag that loaded twice would
        // show in the count.
        for (int i = 0; i < 25; i++) {
            server.addLive(bob.userId, 2, "playback " + i);
        }
        Intent intent = new Intent().putExtra("userId", String.valueOf(bob.userId)).putExtra("title", "bob");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        row(list, 10);
        drag(list);
        // The sleep and the idle after this wait give any second, duplicate load time to land; the
        // exact count of 21 then shows that one drag added one page only.
        waitFor(() -> list.getAdapter().getItemCount() >= 21);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aUserWithoutLivesShowsTheEmptyText() {
        signIn("13800000001", "me");
        Store.User bob = server.addUser("13800000003", "bob");
        Intent intent = new Intent().putExtra("userId", String.valueOf(bob.userId)).putExtra("title", "bob");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        UserInfoActivity page = controller.get();
        TextView empty = page.findViewById(R.id.empty_text);
        // With no lives, the empty text becomes visible once the first load returns.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("他还没有直播过", empty.getText().toString());
        // the page's list leaves the event bus when the page is closed
        Fragment lives = page.getSupportFragmentManager().findFragmentById(R.id.user_info_lives);
        // Driving the full lifecycle to destroy is what should make the fragment unregister from
        // the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(lives));
    }
}
