/*
 * Drives the show detail screen from the me tab's MyLive list. A show record on the server groups
 * two lives: each live points back to the show by eventId, and the show keeps an ordered list of
 * their ids. The test checks the header texts, the grid order, collecting, commenting, liking and
 * opening a commenter's card. The static helpers find, commentRow and text are shared with
 * ScheduleLiveInfoTest; commentRow allows for the header row at the top of the comment ListView.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.me.MyLive;

public class ShowInfoTest extends AppTestCase {

    @Test
    public void aShowListsItsLivesCollectsCommentsAndLikes() {
        Store.User me = signIn("13800000001", "me");
        Store.User fan = server.addUser("13800000002", "fan");
        Store.Live show = new Store.Live();
        show.userId = me.userId;
        show.state = -3;
        show.title = "my show";
        show.describe = "the best of May";
        show.duration = 5400000;
        server.addLive(show);
        // inShow links each new live to the show both ways and returns it.
        Store.Live first = inShow(show, server.addLive(me.userId, 2, "part one"));
        Store.Live second = inShow(show, server.addLive(me.userId, 2, "part two"));
        // A live of the same user outside the show, which must stay out of the grid of two.
        server.addLive(me.userId, 2, "not in it");
        // Moves the second part to the front: [first, second] becomes [second, first], and the
        // grid is expected to follow this order, not the order of adding.
        show.lives.add(0, show.lives.remove(1));
        // Two collections; "me" is among them, so the first collect click below uncollects.
        server.collect(fan.userId, show.liveId);
        server.collect(me.userId, show.liveId);
        Store.Criticism fanSays = new Store.Criticism();
        fanSays.target = show.liveId;
        fanSays.userId = fan.userId;
        fanSays.userNickName = "fan";
        fanSays.criticismContent = "love it";
        server.addCriticism(fanSays);

        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // find also searches child fragment managers, so MyLive is found wherever it is nested.
        RecyclerView myLives = find(main.getSupportFragmentManager(), MyLive.class).getView().findViewById(R.id.live_content);
        waitFor(() -> myLives.getAdapter().getItemCount() > 2);
        showRow(myLives).performClick();
        ShowInfoActivity info = startNext(main, ShowInfoActivity.class);

        assertEquals("my show", text(info, R.id.tv_show_list_title));
        assertEquals("the best of May", text(info, R.id.tv_session_description));
        // The duration is shown exactly as stored, with no formatting.
        assertEquals("5400000", text(info, R.id.tv_time));
        waitFor(() -> "2".equals(text(info, R.id.tv_view_count)));
        // the show's lives, in its order; a tap opens the playback's info
        GridView lives = info.findViewById(R.id.gv_recommend_live);
        waitFor(() -> lives.getAdapter().getCount() == 2);
        // getView with no recycled view builds a fresh cover for position 0.
        View cover = lives.getAdapter().getView(0, null, lives);
        assertEquals("part two", ((TextView) cover.findViewById(R.id.tv_Live_Title)).getText().toString());
        // Tapping the cover image starts PlayBackLiveInfoActivity with that live as its live
        // extra.
        cover.findViewById(R.id.iv_Live_Iamge).performClick();
        Intent playback = shadowOf(info).getNextStartedActivity();
        assertEquals(PlayBackLiveInfoActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(second.liveId, ((Live) playback.getSerializableExtra("live")).getLiveId());
        assertEquals(first.liveId, ((Live) lives.getAdapter().getItem(1)).getLiveId());

        // I had collected it already
        info.findViewById(R.id.btn_Live_Collect).performClick();
        waitFor(() -> "取消收藏节目成功".equals(ShadowToast.getTextOfLatestToast()));
        // Collect is a toggle: the second click collects again and shows the success toast.
        info.findViewById(R.id.btn_Live_Collect).performClick();
        waitFor(() -> "收藏成功，您可以在我的收藏里查看".equals(ShadowToast.getTextOfLatestToast()));

        // An empty comment is refused with a toast, so one idle of the main looper is enough to
        // see it.
        info.messageEdit.setText("");
        info.messageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未写评论，回复失败", ShadowToast.getTextOfLatestToast());
        info.messageEdit.setText("so good");
        info.messageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // One seeded comment plus the new one, the newest at row 0.
        waitFor(() -> info.messages.size() == 2);
        assertEquals("so good", text(commentRow(info.messageListView, 0), R.id.content_text));

        // Row 1 is now the fan's comment; one tap makes its count 1, and the second tap is
        // refused.
        commentRow(info.messageListView, 1).findViewById(R.id.thumb_img_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> "1".equals(text(commentRow(info.messageListView, 1), R.id.thumb_text)));
        commentRow(info.messageListView, 1).findViewById(R.id.thumb_img_layout).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // a tap on the fan's comment opens the fan's card
        View fanRow = commentRow(info.messageListView, 1);
        // ListView positions count the header, so comment index 1 is item position 2.
        info.messageListView.performItemClick(fanRow, 2, 0);
        // The card is started after the click returns, so wait for its intent before startNext
        // takes it.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        UserInfoCardLivingActivity card = startNext(info, UserInfoCardLivingActivity.class);
        assertEquals("fan", ((PeopleDetails) card.getIntent().getSerializableExtra("user")).getNickName());
    }

    /**
     * Links a live to the show: the live points to the show by eventId and the show lists the
     * live's id in order.
     */
    private Store.Live inShow(Store.Live show, Store.Live live) {
        live.eventId = show.liveId;
        show.lives.add(live.liveId);
        return live;
    }

    /** The row of MyLive's list that shows the show. */
    private static View showRow(RecyclerView list) {
        // Let the list lay out its rows first; only attached children are scanned, so the show row
        // must be on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            // The title view is looked up by a raw id; rows without it are skipped.
            TextView title = list.getChildAt(i).findViewById(2131494668);
            if (title != null && "my show".equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no show row");
    }

    /**
     * Depth-first search: a match in this manager wins, otherwise each added fragment's child
     * manager is searched, and an AssertionError from a branch with no match moves on to the next
     * fragment.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                try {
                    return find(f.getChildFragmentManager(), type);
                } catch (AssertionError notThere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the index-th comment, scrolled into view (the list's header comes first). */
    static View commentRow(ListView list, int index) {
        // Position index + 1 skips the header; setSelection scrolls the row into view and the idle
        // lets layout run.
        list.setSelection(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Children are numbered from the first visible position, so index 2 with first visible 1
        // gives child 3 - 1 = 2.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    /**
     * Overloads for a view or an activity; a missing id gives a NullPointerException and a
     * non-TextView a ClassCastException.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
