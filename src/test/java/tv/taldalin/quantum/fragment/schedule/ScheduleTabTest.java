/*
 * Robolectric tests of the schedule tab's three pages: the recommended list, my bookings and my
 * own schedules. Each page is found as a child fragment and reloads from the test server. Booking
 * and unbooking update a row at once and are undone when the server refuses them. A change on one
 * page reloads the other. The tests also cover paging by a drag at a list's end, pull to refresh,
 * failed loads, visitors and creating or editing a schedule. The static helpers are public or
 * package-level so other tests can reuse them.
 */
package tv.taldalin.quantum.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LoginActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.ScheduleLiveInfoActivity;
import tv.taldalin.quantum.activity.SplashActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.live.LiveTabTest;

public class ScheduleTabTest extends AppTestCase {

    @Test
    public void pagesListBookAndUnbookAcrossPagesAndOpenTheirScreens() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // talk B starts with one booking from a fan, and my plan belongs to me.
        Store.Live talk = schedule(host.userId, "talk A");
        Store.Live popular = schedule(host.userId, "talk B");
        server.subscribe(server.addUser("13800000003", "fan").userId, popular.liveId);
        schedule(me.userId, "my plan");
        MainActivity main = launchMain();
        FragmentSchedule tab = openScheduleTab(main);

        Recommed recommed = page(tab, Recommed.class);
        RecyclerView all = recommed.getView().findViewById(R.id.scheduleRv);
        // The recommended list holds all three schedules, my own included.
        waitFor(() -> recommed.lives.size() == 3);
        View talkRow = row(all, "talk A");
        assertEquals("host", text(talkRow, R.id.tv_Video_Producer_Name));
        assertEquals("0", text(talkRow, R.id.tv_Schedule_Lovecounts));
        assertEquals("1", text(row(all, "talk B"), R.id.tv_Schedule_Lovecounts));

        // The tap updates the row at once. row() is called again to read the rebound view, not the
        // old one.
        talkRow.findViewById(R.id.tv_Live_Book).performClick();
        talkRow = row(all, "talk A");
        assertEquals("已预约", text(talkRow, R.id.tv_Live_Book));
        assertEquals("1", text(talkRow, R.id.tv_Schedule_Lovecounts));
        // the booking reloads 预约, which lists only what I booked
        MySchedule mine = page(tab, MySchedule.class);
        waitFor(() -> mine.lives.size() == 1);
        assertEquals(talk.liveId, mine.lives.get(0).getLiveId());

        // Page 1 is my bookings.
        selectPage(tab, 1);
        RecyclerView booked = mine.getView().findViewById(R.id.my_lives_recyclerview);
        TextView bookButton = row(booked, "talk A").findViewById(R.id.tv_Live_Book);
        assertEquals("已预约", bookButton.getText().toString());
        bookButton.performClick();
        // The label flips before the server answers.
        assertEquals("预约", bookButton.getText().toString());
        waitFor(() -> mine.lives.isEmpty());
        assertEquals(View.VISIBLE, mine.emptyText.getVisibility());
        assertEquals("你还没有预约观看直播,快看看有什么好玩的吧", mine.emptyText.getText().toString());
        // and the unbooking reloads 推荐
        waitFor(() -> find(recommed, "talk A").getSubscibeId() == 0 && find(recommed, "talk A").getSubscibes() == 0);
        row(all, "talk B").performClick();
        ScheduleLiveInfoActivity info = startNext(main, ScheduleLiveInfoActivity.class);
        assertEquals(popular.liveId, ((Live) info.getIntent().getSerializableExtra("live")).getLiveId());

        selectPage(tab, 2);
        MyStartShedule started = page(tab, MyStartShedule.class);
        waitFor(() -> started.lives.size() == 1);
        View myRow = row(started.recyclerView, "my plan");
        // My own schedules have no book button. The edit view and a tap on the row each open a
        // screen with the live.
        assertEquals(View.GONE, myRow.findViewById(R.id.tv_Live_Book).getVisibility());
        myRow.findViewById(R.id.tv_Schedule_Edit).performClick();
        EditMyScheduleActivity edit = startNext(main, EditMyScheduleActivity.class);
        assertEquals("my plan", ((Live) edit.getIntent().getSerializableExtra("live")).getTitle());
        myRow.performClick();
        info = startNext(main, ScheduleLiveInfoActivity.class);
        assertEquals("my plan", ((Live) info.getIntent().getSerializableExtra("live")).getTitle());

        main.findViewById(R.id.iv_Create).performClick();
        startNext(main, CreateMyScheduleActivity.class);
    }

    @Test
    public void myPageLoadsMoreAtItsEndWithoutRepeats() {
        Store.User me = signIn("13800000001", "me");
        for (int i = 0; i < 12; i++) {
            schedule(me.userId, "plan " + i);
        }
        FragmentSchedule tab = openScheduleTab(launchMain());
        selectPage(tab, 2);
        MyStartShedule started = page(tab, MyStartShedule.class);
        // Pages are ten lives long.
        waitFor(() -> started.lives.size() == 10);
        // Scrolling past the tenth item triggers the next page.
        started.recyclerView.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> started.lives.size() == 12);
        // The second idle gives any repeated request time to run. A count still at 12 shows the
        // last page was not fetched twice, and plan i stays at index i.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(12, started.lives.size());
        assertEquals("plan 11", started.lives.get(11).getTitle());
    }

    @Test
    public void aDragAtAListsEndLoadsOnePageMoreAndAPullStartsAgainFromTheFirst() {
        Store.User me = signIn("13800000001", "me");
        for (int i = 0; i < 25; i++) {
            // All 25 plans are mine and booked by me, so each page has 25 entries to page through
            // in tens.
            server.subscribe(me.userId, schedule(me.userId, "plan " + i).liveId);
        }
        FragmentSchedule tab = openScheduleTab(launchMain());
        Recommed recommed = page(tab, Recommed.class);
        RecyclerView all = recommed.getView().findViewById(R.id.scheduleRv);
        waitFor(() -> recommed.lives.size() == 10);
        dragAtEnd(all);
        // One drag adds exactly one page: 20, not 25.
        staysAt(recommed.lives, 20);
        all.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull starts again from the first page, so the list drops back to 10, and the next
        // drag again adds only one page.
        LiveTabTest.pull(recommed.refreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> recommed.lives.size() == 10);
        dragAtEnd(all);
        staysAt(recommed.lives, 20);

        MySchedule mine = page(tab, MySchedule.class);
        waitFor(() -> mine.lives.size() == 10);
        // The page is selected before the drag so its list is laid out on screen.
        selectPage(tab, 1);
        dragAtEnd(mine.getView().findViewById(R.id.my_lives_recyclerview));
        staysAt(mine.lives, 20);
        MyStartShedule started = page(tab, MyStartShedule.class);
        waitFor(() -> started.lives.size() == 10);
        selectPage(tab, 2);
        dragAtEnd(started.recyclerView);
        staysAt(started.lives, 20);
    }

    @Test
    public void aBookingOrUnbookingTheServerRefusesIsUndone() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        schedule(host.userId, "talk A");
        server.subscribe(me.userId, schedule(host.userId, "talk B").liveId);
        // the session has ended on the server
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("accessToken", "ended").commit();
        FragmentSchedule tab = openScheduleTab(launchMain());
        Recommed recommed = page(tab, Recommed.class);
        RecyclerView all = recommed.getView().findViewById(R.id.scheduleRv);
        waitFor(() -> recommed.lives.size() == 2);
        View bookA = row(all, "talk A").findViewById(R.id.tv_Live_Book);
        View unbookB = row(all, "talk B").findViewById(R.id.tv_Live_Book);
        // Both taps change their rows at once. The refused answers put back the ids, labels and
        // counts.
        bookA.performClick();
        unbookB.performClick();
        waitFor(() -> find(recommed, "talk A").getSubscibeId() == 0 && find(recommed, "talk B").getSubscibeId() != 0);
        assertEquals("预约", text(row(all, "talk A"), R.id.tv_Live_Book));
        assertEquals("0", text(row(all, "talk A"), R.id.tv_Schedule_Lovecounts));
        assertEquals("已预约", text(row(all, "talk B"), R.id.tv_Live_Book));
        assertEquals("1", text(row(all, "talk B"), R.id.tv_Schedule_Lovecounts));

        MySchedule mine = page(tab, MySchedule.class);
        waitFor(() -> mine.lives.size() == 1);
        selectPage(tab, 1);
        RecyclerView booked = mine.getView().findViewById(R.id.my_lives_recyclerview);
        row(booked, "talk B").findViewById(R.id.tv_Live_Book).performClick();
        // The refused unbooking restores the label, and the row stays in my bookings.
        waitFor(() -> "已预约".equals(text(row(booked, "talk B"), R.id.tv_Live_Book)));
        assertEquals(1, mine.lives.size());
    }

    @Test
    public void twoUnbookingsAtOnceTakeBothRowsOff() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        server.subscribe(me.userId, schedule(host.userId, "talk A").liveId);
        server.subscribe(me.userId, schedule(host.userId, "talk B").liveId);
        FragmentSchedule tab = openScheduleTab(launchMain());
        MySchedule mine = page(tab, MySchedule.class);
        waitFor(() -> mine.lives.size() == 2);
        selectPage(tab, 1);
        RecyclerView booked = mine.getView().findViewById(R.id.my_lives_recyclerview);
        // Both buttons are taken before either tap, since the first removal may rebind the rows.
        View unbookA = row(booked, "talk A").findViewById(R.id.tv_Live_Book);
        View unbookB = row(booked, "talk B").findViewById(R.id.tv_Live_Book);
        unbookA.performClick();
        unbookB.performClick();
        waitFor(() -> mine.lives.isEmpty());
    }

    @Test
    public void aBookingMadeInTheListKeepsItsIdThroughRefusedUnbookingsAndIsUnbookedFromItsScreen() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        schedule(host.userId, "talk A");
        server.subscribe(server.addUser("13800000003", "fan").userId, schedule(host.userId, "talk B").liveId);
        MainActivity main = launchMain();
        FragmentSchedule tab = openScheduleTab(main);
        Recommed recommed = page(tab, Recommed.class);
        MySchedule mine = page(tab, MySchedule.class);
        RecyclerView all = recommed.getView().findViewById(R.id.scheduleRv);
        waitFor(() -> recommed.lives.size() == 2);
        row(all, "talk A").findViewById(R.id.tv_Live_Book).performClick();
        // This waits until both pages reflect the new booking. The id then recorded is compared
        // below.
        waitFor(() -> mine.lives.size() == 1 && find(recommed, "talk A").getSubscibeId() > 1);
        int booking = find(recommed, "talk A").getSubscibeId();
        // while the session has ended on the server, an unbooking in each list is refused
        recommed.accessToken = mine.accessToken = "ended";
        row(all, "talk A").findViewById(R.id.tv_Live_Book).performClick();
        waitFor(() -> find(recommed, "talk A").getSubscibeId() != 0);
        // A refused unbooking restores the same id, not 0 and not a new one.
        assertEquals(booking, find(recommed, "talk A").getSubscibeId());
        selectPage(tab, 1);
        RecyclerView booked = mine.getView().findViewById(R.id.my_lives_recyclerview);
        row(booked, "talk A").findViewById(R.id.tv_Live_Book).performClick();
        waitFor(() -> mine.lives.get(0).getSubscibeId() != 0);
        assertEquals(booking, mine.lives.get(0).getSubscibeId());
        selectPage(tab, 0);
        row(all, "talk A").performClick();
        ScheduleLiveInfoActivity info = startNext(main, ScheduleLiveInfoActivity.class);
        TextView book = info.findViewById(R.id.btn_Live_Book);
        assertEquals("取消预约", book.getText().toString());
        book.performClick();
        waitFor(() -> "预约".equals(book.getText().toString()));
        // my booking is gone, the fan's stays
        LiveTabTest.pull(mine.refreshLayout);
        waitFor(() -> mine.lives.isEmpty());
        LiveTabTest.pull(recommed.refreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> find(recommed, "talk A").getSubscibes() == 0);
        assertEquals(1, find(recommed, "talk B").getSubscibes());
    }

    @Test
    public void aRowThatShowedAPicturedHostShowsTheDefaultAvatarForAHostWithout() {
        signIn("13800000001", "me");
        Store.User pictured = server.addUser("13800000002", "host");
        // The test does not serve this URL, so Picasso's load fails and the error drawable shows.
        pictured.photo = "http://images.example/not-there.png";
        schedule(pictured.userId, "talk A");
        Store.Live plain = schedule(server.addUser("13800000003", "plain").userId, "talk B");
        Recommed recommed = page(openScheduleTab(launchMain()), Recommed.class);
        RecyclerView all = recommed.getView().findViewById(R.id.scheduleRv);
        waitFor(() -> recommed.lives.size() == 2);
        // the host's picture is not on the server: the error picture shows, after Picasso's delay
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar(row(all, "talk A")) == R.drawable.ic_default_head;
        });
        // booked by a fan, talk B comes first on the next pull, in the row that showed talk A
        server.subscribe(server.addUser("13800000004", "fan").userId, plain.liveId);
        LiveTabTest.pull(recommed.refreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the fan's booking is counted, talk B comes first.
        waitFor(() -> recommed.lives.get(0).getLiveId() == plain.liveId);
        // This row showed the error drawable, ic_default_head. A host without a photo must get
        // icon_avatar_default instead, not the picture left from talk A.
        assertEquals(R.drawable.icon_avatar_default, avatar(row(all, "talk B")));
    }

    @Test
    public void aRefreshThatFindsNothingEmptiesTheList() {
        Store.User me = signIn("13800000001", "me");
        Store.Live talk = schedule(server.addUser("13800000002", "host").userId, "talk A");
        server.subscribe(me.userId, talk.liveId);
        Store.Live plan = schedule(me.userId, "my plan");
        FragmentSchedule tab = openScheduleTab(launchMain());
        selectPage(tab, 1);
        Recommed recommed = page(tab, Recommed.class);
        MySchedule mine = page(tab, MySchedule.class);
        MyStartShedule started = page(tab, MyStartShedule.class);
        // This waits for all three first loads: 2 recommended, 1 booking and 1 own schedule.
        waitFor(() -> recommed.lives.size() == 2 && mine.lives.size() == 1 && started.lives.size() == 1);
        // both have gone live
        talk.state = 1;
        plan.state = 1;
        LiveTabTest.pull(recommed.refreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the pull, the schedules in state 1 are no longer listed, so each page empties.
        waitFor(() -> recommed.lives.isEmpty());
        LiveTabTest.pull(mine.refreshLayout);
        waitFor(() -> mine.lives.isEmpty());
        assertEquals(View.VISIBLE, mine.emptyText.getVisibility());
        LiveTabTest.pull(started.refreshLayout);
        waitFor(() -> started.lives.isEmpty());
        assertEquals(View.VISIBLE, started.emptyText.getVisibility());
    }

    @Test
    public void aPullWhileOfflineStopsTheSpinnerAndSaysSoOnEachPage() {
        signIn("13800000001", "me");
        FragmentSchedule tab = openScheduleTab(launchMain());
        selectPage(tab, 1);
        Recommed recommed = page(tab, Recommed.class);
        MySchedule mine = page(tab, MySchedule.class);
        MyStartShedule started = page(tab, MyStartShedule.class);
        waitFor(() -> !recommed.refreshLayout.isRefreshing() && !mine.refreshLayout.isRefreshing()
                && !started.refreshLayout.isRefreshing());
        server.offline = true;
        for (SwipeRefreshLayout layout : new SwipeRefreshLayout[]{recommed.refreshLayout, mine.refreshLayout, started.refreshLayout}) {
            // Toasts are reset each round, so the toast checked belongs to this page's pull.
            ShadowToast.reset();
            LiveTabTest.pull(layout);
            // The spinner turns on as soon as the pull happens, before any answer.
            assertTrue(layout.isRefreshing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> !layout.isRefreshing() && "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aVisitorIsSentToLoginToCreateOrBook() {
        Store.User host = server.addUser("13800000002", "host");
        schedule(host.userId, "talk A");
        schedule(host.userId, "talk B");
        // With isFirstUse false, the splash goes straight to login.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstUse", false).commit();
        LoginActivity login = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(),
                LoginActivity.class);
        login.findViewById(R.id.login_visitor).performClick();
        MainActivity main = startNext(login, MainActivity.class);
        FragmentSchedule tab = openScheduleTab(main);
        // A visitor who taps create is sent to login.
        main.findViewById(R.id.iv_Create).performClick();
        startNext(main, LoginActivity.class);

        RecyclerView all = tab.getView().findViewById(R.id.scheduleRv);
        // The count is 3: the two schedules plus one item the adapter adds.
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        row(all, "talk B").performClick();
        ScheduleLiveInfoActivity info = startNext(main, ScheduleLiveInfoActivity.class);
        assertEquals("预约", ((TextView) info.findViewById(R.id.btn_Live_Book)).getText().toString());
        info.findViewById(R.id.btn_Live_Book).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您现在是游客身份，无法进行此操作", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Confirming the visitor dialog opens login from the info screen.
        dialog.findViewById(R.id.confirm_button).performClick();
        startNext(info, LoginActivity.class);
    }

    @Test
    public void aScheduleIsCreatedThenEditedAndDroppedOnceItsTimeIsPast() {
        Store.User me = signIn("13800000001", "me");
        MainActivity main = launchMain();
        FragmentSchedule tab = openScheduleTab(main);
        selectPage(tab, 2);
        MyStartShedule started = page(tab, MyStartShedule.class);
        main.findViewById(R.id.iv_Create).performClick();
        CreateMyScheduleActivity create = startNext(main, CreateMyScheduleActivity.class);
        // Submitting without a title only shows a toast.
        create.submitButton.performClick();
        assertEquals("请输入预约标题", ShadowToast.getTextOfLatestToast());
        create.titleEdit.setText("reading club");
        // Month 0 is January, so this is 2 January 2031, in the future.
        create.datePicker.updateDate(2031, 0, 2);
        create.submitButton.performClick();
        waitFor(create::isFinishing);
        // No live was seeded before, so live 1 is the schedule just created.
        Store.Live created = server.live(1);
        assertEquals(0, created.state);
        assertEquals(me.userId, created.userId);
        waitFor(() -> started.lives.size() == 1);

        // The activity is built directly with the listed live as its extra.
        Intent editing = new Intent(main, EditMyScheduleActivity.class).putExtra("live", started.lives.get(0));
        EditMyScheduleActivity edit = Robolectric.buildActivity(EditMyScheduleActivity.class, editing).setup().get();
        assertEquals("reading club", edit.titleEdit.getText().toString());
        edit.titleEdit.setText("book club");
        // The date is now in the past, so after the edit the schedule leaves my page.
        edit.datePicker.updateDate(2020, 0, 2);
        edit.submitButton.performClick();
        waitFor(edit::isFinishing);
        assertEquals("book club", server.live(created.liveId).title);
        waitFor(() -> started.lives.isEmpty());
    }

    /** A schedule of userId, an hour from now. */
    Store.Live schedule(int userId, String title) {
        Store.Live live = new Store.Live();
        live.userId = userId;
        live.title = title;
        // 3600000 ms is one hour, so the schedule lies ahead of now.
        live.reserved = System.currentTimeMillis() + 3600000L;
        return server.addLive(live);
    }

    public static FragmentSchedule openScheduleTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSchedule) {
                return (FragmentSchedule) f;
            }
        }
        throw new AssertionError("no schedule tab");
    }

    static void selectPage(FragmentSchedule tab, int page) {
        ((ViewGroup) tab.getView().findViewById(R.id.st_Tablayout)).getChildAt(page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and drags it on there, as a finger asking for more. */
    static void dragAtEnd(RecyclerView list) {
        // The list scrolls to its last item. A finger then goes down at 3/4 of the height, moves
        // to 1/4 after 100 ms and lifts at 200 ms, dragging upward by half the height. For a
        // height of 800 that is 600 to 200.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() * 3 / 4f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, list.getHeight() / 4f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, list.getHeight() / 4f, 0));
        // The idle lets the load the drag asked for begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the list to reach size and then half a second more, for answers still under way. */
    static void staysAt(List<?> list, int size) {
        waitFor(() -> list.size() == size);
        // The extra half second catches a second page arriving late, which the final assert would
        // then catch.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(size, list.size());
    }

    static <T extends Fragment> T page(FragmentSchedule tab, Class<T> type) {
        // The pages are child fragments of the schedule tab, not of the activity.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown row of the schedule with this title. */
    public static View row(RecyclerView list, String title) {
        // The 100 ms idle lets pending layout and binding finish. Only rows currently on screen
        // are searched, matched by the Live in their tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getTag() instanceof Live && title.equals(((Live) row.getTag()).getTitle())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static Live find(Recommed recommed, String title) {
        // This searches the fragment's data rather than its views, so it also finds lives whose
        // rows are off screen.
        for (Live live : recommed.lives) {
            if (title.equals(live.getTitle())) {
                return live;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** The drawable resource the row's host avatar shows. */
    static int avatar(View row) {
        // Gives the resource id the drawable was created from, to compare with known drawables.
        return shadowOf(((ImageView) row.findViewById(R.id.living_Schedule_Head)).getDrawable()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
