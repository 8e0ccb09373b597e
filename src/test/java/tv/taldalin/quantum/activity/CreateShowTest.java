package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.me.MeTestCase;

public class CreateShowTest extends MeTestCase {

    /**
     * The test calls this after filling one more field each time, so the expected toast names the
     * next field the form still lacks.
     */
    private static void submitSays(CreateShowActivity create, String toast) {
        click(create, R.id.btn_create_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap on the view: down and up, as a touch screen delivers it. */
    private static void tap(View view) {
        // Both events share one down time and a single pointer near the view's top-left corner, so
        // the view takes them as one press released 50 ms later.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens the live picker, taps the lives at these rows (newest first) and saves. */
    private static void pickLives(CreateShowActivity create, int count, int... rows) throws Exception {
        // The picker is started for a result; handBack builds it, runs the lambda on it and
        // delivers its result code and intent back to create.
        create.findViewById(R.id.createshow_add_live).performClick();
        handBack(create, shadowOf(create).getNextStartedActivityForResult(), addLive -> {
            ListView lives = addLive.findViewById(R.id.grilview_mezxing);
            // The picker loads the user's lives from the server on another thread, so this waits
            // for count rows. Rows count newest first: with third, second and first on the server,
            // rows 0 and 2 pick third and first.
            waitFor(() -> lives.getAdapter().getCount() == count);
            // Runs posted work due within 100 ms, so the list has laid out its child views before
            // getChildAt reads them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int row : rows) {
                ((ViewGroup) lives.getChildAt(row)).findViewById(R.id.delete_list_item).performClick();
            }
            click(addLive, R.id.save_live_videos_button);
        });
        // Lets create handle the delivered result before the caller reads its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewShowIsCheckedInOrderPostedAndInMyLives() throws Exception {
        // The photo is set before storeSession, which copies it into "userInfo" along with the
        // session.
        Store.User me = server.addUser("13800000001", "me");
        me.photo = "http://images.example/me";
        storeSession(me);
        Store.Live first = server.addLive(me.userId, 2, "first");
        server.addLive(me.userId, 2, "second");
        Store.Live third = server.addLive(me.userId, 2, "third");
        MainActivity main = openMeTab();
        // away to the first tab and back: the me tab and its lists are made again
        RecyclerView firstLives = main.findViewById(R.id.live_content);
        // Three lives plus two more items this adapter counts; waiting here makes sure this first
        // list loaded before the tab switch.
        waitFor(() -> firstLives.getAdapter().getItemCount() == 3 + 2);
        ViewGroup tabs = main.findViewById(R.id.tab_main_tabLayout);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView myLives = main.findViewById(R.id.live_content);
        waitFor(() -> myLives.getAdapter().getItemCount() == 3 + 2);
        row(myLives, 0).findViewById(R.id.btn_add).performClick();
        CreateShowActivity create = startNext(main, CreateShowActivity.class);

        // With nothing filled, submit asks for the picture first; the toasts then trace the order
        // picture, title, description, lives.
        submitSays(create, "请为您的节目添加图片");
        pickAndCrop(create, create.findViewById(R.id.createshow_cover));
        submitSays(create, "请为您的节目添加标题");
        ((EditText) create.findViewById(R.id.et_createshow_title)).setText("my show");
        submitSays(create, "请为您的节目添加描述");
        ((EditText) create.findViewById(R.id.et_createshow_describe)).setText("the best of it");
        submitSays(create, "请添加直播");

        // newest first: third, second, first
        pickLives(create, 3, 0, 2);
        // The adapter holds the two picked lives after one form item at position 0, hence 2 + 1.
        ListView picked = create.findViewById(R.id.createshow_live_list);
        assertEquals(2 + 1, picked.getAdapter().getCount());
        // a tap reaches the item listener only where the adapter is enabled, so the form header starts nothing
        assertFalse(picked.getAdapter().isEnabled(0));
        // a tap on a picked live plays that one
        for (int position = 1; position <= 2; position++) {
            // performItemClick with a null view still reaches the item listener; the started
            // activity carries the live in the serializable extra "Living".
            picked.performItemClick(null, position, 0);
            Live played = (Live) shadowOf(create).getNextStartedActivity().getSerializableExtra("Living");
            assertEquals(((Live) picked.getAdapter().getItem(position)).getLiveId(), played.getLiveId());
        }

        // a second tap while the first submit runs starts no second show
        tap(create.findViewById(R.id.btn_create_submit));
        // Both taps land before the main looper is idled, so the second comes while the first
        // submit is still running. Only one new show may result, which the 4 + 2 count below
        // checks.
        tap(create.findViewById(R.id.btn_create_submit));
        waitFor(() -> "创建节目成功,您可以在我的直播中查看您创建的节目".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        // The me tab's list changes after the show is made; the pause gives the reply, which
        // arrives on another thread, time to be posted before the looper runs it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4 + 2, myLives.getAdapter().getItemCount());
        // The new show is expected at row 1, and that row's tag holds its Live.
        Live newShow = (Live) row(myLives, 1).getTag();
        assertEquals("my show", newShow.getTitle());
        Store.Live show = server.live(newShow.getLiveId());
        assertEquals(-3, show.state);
        assertEquals("the best of it", show.describe);
        // The cover URL is the CDN prefix plus the upload key, so stripping the prefix finds the
        // uploaded file on the server.
        assertNotNull(server.file(show.img.substring("http://cdn.example/".length())));
        assertEquals(new HashSet<>(Arrays.asList(first.liveId, third.liveId)), new HashSet<>(show.lives));
        // the lists of the me tab left earlier take no part
        assertEquals(3 + 2, firstLives.getAdapter().getItemCount());
    }

    @Test
    public void aFailedCoverUploadIsShownAndCreatesNoShow() throws Exception {
        Store.User me = signIn("13800000001", "me");
        Store.Live live = server.addLive(me.userId, 2, "a live");
        // Replaces the upload token the session got, so the cover upload is expected to fail while
        // the rest of the form is valid.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("commonUploadToken", "expired").commit();
        CreateShowActivity create = Robolectric.buildActivity(CreateShowActivity.class).setup().get();
        pickAndCrop(create, create.findViewById(R.id.createshow_cover));
        ((EditText) create.findViewById(R.id.et_createshow_title)).setText("my show");
        ((EditText) create.findViewById(R.id.et_createshow_describe)).setText("the best of it");
        pickLives(create, 1, 0);

        tap(create.findViewById(R.id.btn_create_submit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("创建节目失败", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // After the failure the submit button is enabled again, so the user can submit once more.
        assertTrue(create.findViewById(R.id.btn_create_submit).isEnabled());
        // The server holds no live with the id after the test's own live, so no show was created.
        assertNull(server.live(live.liveId + 1));
    }

    @Test
    public void aNewPickOfLivesRedrawsTheRowsItReuses() throws Exception {
        Store.User me = signIn("13800000001", "me");
        Store.Live replay = server.addLive(me.userId, 2, "replay");
        // 75000 ms is 75 s, which the picked row shows as 00:01:15.
        replay.duration = 75000;
        replay.img = "http://images.example/cover";
        // The preview is added last, so the picker lists it first: row 0 is preview, row 1 is
        // replay.
        server.addLive(me.userId, 0, "preview");
        CreateShowActivity create = Robolectric.buildActivity(CreateShowActivity.class).setup().get();
        ListView picked = create.findViewById(R.id.createshow_live_list);
        // newest first: preview, replay
        pickLives(create, 2, 1);
        // Child 1 is the row of the first picked live; child 0 is the form item.
        View row = picked.getChildAt(1);
        ImageView cover = row.findViewById(R.id.backplay_background);
        assertEquals("00:01:15", ((TextView) row.findViewById(R.id.tv_Duration_Counts)).getText().toString());
        // the cover is not on the server: the row shows the picture for a failed load
        waitFor(() -> {
            // Each pass moves the clock 200 ms until the failed load's picture is set, within
            // waitFor's 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.iv_default_bg_uneditable;
        });

        // Picking row 0 replaces the replay with the preview. The list reuses the same row view,
        // so every field it showed for the replay has to be set anew.
        pickLives(create, 2, 0);
        assertSame(row, picked.getChildAt(1));
        assertEquals("预告", ((TextView) row.findViewById(R.id.tv_LiveCategory)).getText().toString());
        // The text is emptied rather than left at 00:01:15 from the replay.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_Duration_Counts)).getText().toString());
        // The cover shows the plain default picture, not the failure picture left from the replay.
        assertEquals(R.drawable.iv_default_bg, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
