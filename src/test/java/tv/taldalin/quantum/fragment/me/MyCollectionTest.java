/*
 * Robolectric tests for the collection page of the me tab, built on MeTestCase so the main screen
 * can be paused, resumed and destroyed through its controller. Each test seeds lives and collects
 * on the server, opens the page with openCollection and waits on its displayedLives list. cancel
 * runs the long press, confirm dialog and toast steps that remove one collected live. The checks
 * cover the screen each row opens, the rows left after cancelling, one page loaded per return to
 * main, a new collect made on the playback screen, and the empty text.
 */
package tv.taldalin.quantum.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.ShowInfoActivity;

public class MyCollectionTest extends MeTestCase {

    /**
     * The second tab of the me tab's bar shows the collection; child then fetches it from
     * FragmentMe's child fragments.
     */
    private MyCollection openCollection(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabs_sliding)).getChildAt(1).performClick();
        return child(main, MyCollection.class);
    }

    private void cancel(RecyclerView list, int position, String title) {
        // A long press opens the confirm dialog, whose title must name the live by the title
        // passed in.
        row(list, position).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消收藏 " + title + " 吗?", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // Toasts are cleared first so an earlier identical toast cannot end the wait below.
        ShadowToast.reset();
        dialog.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectionOpensByStateCancelsAndTakesANewCollect() {
        Store.User me = signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "alice");
        Store.Live schedule = server.addLive(alice.userId, 0, "alice schedule");
        server.collect(me.userId, schedule.liveId);
        Store.Live match = server.addLive(alice.userId, 2, "match");
        Store.Live topic = server.addLive(alice.userId, -1, "topic");
        Store.Live show = server.addLive(alice.userId, -3, "alice show");
        server.addLive(me.userId, 2, "my playback");
        server.collect(me.userId, match.liveId);
        server.collect(me.userId, show.liveId);
        // Collects happen in the order schedule, match, show, topic, and the page lists the latest
        // first, so rows 0 to 3 are topic, show, match and schedule.
        server.collect(me.userId, topic.liveId);
        MainActivity main = openMeTab();
        MyCollection collection = openCollection(main);
        RecyclerView list = main.findViewById(R.id.frame_my_livelist_recyclerview);
        // Four rows: "my playback" is seeded but never collected.
        waitFor(() -> collection.displayedLives.size() == 4);
        row(list, 0).performClick();
        assertEquals(LiveTopicInfoActivity.class.getName(), started(main));
        row(list, 1).performClick();
        assertEquals(ShowInfoActivity.class.getName(), started(main));
        row(list, 2).performClick();
        assertEquals(PlayBackLiveInfoActivity.class.getName(), started(main));

        cancel(list, 0, "topic");
        // the rows left show the author and play icon a topic's row hides
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.authorName).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.playIcon).getVisibility());
        // With topic gone the rows are show, match and schedule; cancelling row 2 removes schedule
        // and then row 1 removes match, leaving only show.
        cancel(list, 2, "alice schedule");
        assertFalse(server.collected(me.userId, schedule.liveId));
        cancel(list, 1, "match");
        assertEquals(1, collection.displayedLives.size());
        // The first cancel is also checked on the server.
        assertFalse(server.collected(me.userId, topic.liveId));
        assertEquals("alice show", collection.displayedLives.get(0).getTitle());

        // collecting one of my playbacks on its page puts it at the top of the collection
        MyLive myLive = child(main, MyLive.class);
        waitFor(() -> myLive.lives.size() == 1);
        // MyLive lists this user's own playback; collecting it from its screen must reach the
        // collection without reopening the page.
        row((RecyclerView) main.findViewById(R.id.live_content), 1).performClick();
        PlayBackLiveInfoActivity playback = startNext(main, PlayBackLiveInfoActivity.class);
        playback.findViewById(R.id.btn_Live_Collect).performClick();
        waitFor(() -> "收藏成功，您可以在我的收藏里查看".equals(ShadowToast.getTextOfLatestToast()));
        // The new collect becomes the first displayed item, making two.
        assertEquals("my playback", collection.displayedLives.get(0).getTitle());
        assertEquals(2, collection.displayedLives.size());
        // Tearing main down fully must leave the collection unregistered from the default
        // EventBus.
        mainController.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(collection));
    }

    @Test
    public void eachReturnToTheCollectionLoadsTheFavouritesNotYetShown() {
        Store.User me = signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "alice");
        // 21 collects are one more than two pages of ten.
        for (int i = 0; i < 21; i++) {
            server.collect(me.userId, server.addLive(alice.userId, 2, "match " + i).liveId);
        }
        MainActivity main = openMeTab();
        MyCollection collection = openCollection(main);
        waitFor(() -> collection.displayedLives.size() == 10);
        // Each pause and resume of main loads one more page: 10 lives, then 20, then the last one
        // for 21.
        backToMain();
        waitFor(() -> collection.displayedLives.size() == 20);
        backToMain();
        waitFor(() -> collection.displayedLives.size() == 21);
        // "match 0" was collected first, so with the newest shown first it ends up last, at index
        // 20.
        assertEquals("match 0", collection.displayedLives.get(20).getTitle());
    }

    @Test
    public void anEmptyCollectionShowsItsText() {
        signIn("13800000001", "me");
        MainActivity main = openMeTab();
        openCollection(main);
        // The empty message is shown in the load-more text view once the empty reply arrives.
        TextView empty = main.findViewById(R.id.items_livelist_loadmore);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("你的收藏夹什么都没有，赶快找些东西填满它", empty.getText().toString());
    }
}
