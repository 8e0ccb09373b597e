/*
 * Robolectric tests of the "my lives" list on the me tab, run against the seeded test server. The
 * list starts with a header row, which holds the add button. Next come the user's shows and then
 * their lives, newest first, with a footer that loads the next page. The tests check that state
 * picks a row's label, and that a tap opens the matching screen. They also check that a long press
 * deletes a row on the server, that paging adds exactly one page, and that an empty account shows
 * the prompt text.
 */
package tv.taldalin.quantum.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.CreateShowActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;
import tv.taldalin.quantum.bean.Live;

public class MyLiveTest extends MeTestCase {

    @Test
    public void myLivesListShowsAndLivesByStatePagesOpensAndDeletes() {
        Store.User me = signIn("13800000001", "me");
        for (int i = 0; i < 12; i++) {
            server.addLive(me.userId, 2, "playback " + i);
        }
        // Lives seeded with state -3 appear in the shows group with the first category label.
        // State 2 lives appear as playbacks.
        server.addLive(me.userId, -3, "show A");
        Store.Live showB = server.addLive(me.userId, -3, "show B");
        MainActivity main = openMeTab();
        MyLive myLive = child(main, MyLive.class);
        RecyclerView list = main.findViewById(R.id.live_content);
        // 12 is the two shows plus a first page of ten playbacks, playback 11 down to playback 2.
        waitFor(() -> myLive.lives.size() == 12);
        // shows (liveSort 0) first, then the first page of lives (liveSort 1), newest first
        assertEquals("show B", ((TextView) row(list, 1).findViewById(R.id.backTheme)).getText().toString());
        assertEquals("节目", ((TextView) row(list, 1).findViewById(R.id.tv_Live_Category)).getText().toString());
        // Row 0 is the header, so the shows fill rows 1 and 2, and the newest playback sits in row
        // 3.
        assertEquals("playback 11", ((TextView) row(list, 3).findViewById(R.id.backTheme)).getText().toString());
        assertEquals("回看", ((TextView) row(list, 3).findViewById(R.id.tv_Live_Category)).getText().toString());

        row(list, 1).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("show B", ((Live) show.getSerializableExtra("live")).getTitle());
        row(list, 3).performClick();
        Intent playback = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackLiveInfoActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("playback 11", ((Live) playback.getSerializableExtra("live")).getTitle());

        // the footer row loads the next page
        list.smoothScrollToPosition(13);
        // With the header plus 12 items at positions 0 to 12, the footer is position 13. The idle
        // lets the scroll reach it, and the next page adds the last two playbacks, for 14 in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> myLive.lives.size() == 14);
        assertEquals("playback 0", myLive.lives.get(13).getTitle());

        // Deleting show B moves show A to index 0 of lives and removes the record from the server.
        row(list, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗?", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, myLive.lives.size());
        assertEquals("show A", myLive.lives.get(0).getTitle());
        assertNull(server.live(showB.liveId));
        // a deleted live stays out of my lives on the next start
        ShadowToast.reset();
        // Row 2 now holds playback 11, so deleting it leaves playback 10 right after show A.
        row(list, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("playback 10", myLive.lives.get(1).getTitle());
        MainActivity again = openMeTab();
        MyLive reloaded = child(again, MyLive.class);
        // The new tab loads show A plus a first page of ten of the eleven playbacks left, 11 lives
        // in all.
        waitFor(() -> reloaded.lives.size() == 11);
        assertEquals("playback 10", reloaded.lives.get(1).getTitle());

        // The add button is in row 0, the header, of the first activity's list.
        row(list, 0).findViewById(R.id.btn_add).performClick();
        assertEquals(CreateShowActivity.class.getName(), started(main));
    }

    @Test
    public void aDragAtTheEndLoadsOnePageAndEachRowShowsItsOwnLive() throws Exception {
        Store.User me = signIn("13800000001", "me");
        for (int i = 0; i < 35; i++) {
            server.addLive(me.userId, i == 26 ? 1 : 2, "live " + i);
        }
        MainActivity main = openMeTab();
        MyLive myLive = child(main, MyLive.class);
        RecyclerView list = main.findViewById(R.id.live_content);
        // The first page holds live 34 down to live 25.
        waitFor(() -> myLive.lives.size() == 10);
        // Position 11 is the footer, after the header and ten items.
        list.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> myLive.lives.size() == 20);
        // newest first: the one on air among the playbacks shows no playback's length
        View onAir = row(list, 9);
        assertEquals("直播", ((TextView) onAir.findViewById(R.id.tv_Live_Category)).getText().toString());
        assertEquals("", ((TextView) onAir.findViewById(R.id.tv_live_totaltime)).getText().toString());

        // Position 21 is the footer after twenty items, asked for just before the drag.
        row(list, 21);
        drag(list);
        waitFor(() -> myLive.lives.size() >= 30);
        // The pause and idle give a second request time to land. Exactly 30 proves the drag loaded
        // one page, and index 29 is live 5, since 34 − 29 = 5.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, myLive.lives.size());
        assertEquals("live 5", myLive.lives.get(29).getTitle());
    }

    @Test
    public void noLivesShowTheEmptyText() {
        signIn("13800000001", "me");
        MainActivity main = openMeTab();
        TextView empty = main.findViewById(R.id.empty_text_live);
        // The empty text appears only after the load answers, hence the wait.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("赶快发起一个直播\n让小伙伴们都来看吧", empty.getText().toString());
    }
}
