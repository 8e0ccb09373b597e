/*
 * Robolectric tests that drive the Discover tab of MainActivity against the test server held in
 * server. Each test signs in, seeds users, lives or hot words, launches main, then waits for the
 * ranking pages and the search screen to show what was seeded. openDiscover opens the tab and
 * idles the main looper before the fragment lookup, and selectPage does the same for the tab's
 * inner pages. child and find then fetch a page by class, so a page is looked up only after the
 * tap that shows it has been idled.
 */
package tv.taldalin.quantum.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.LiveTopicInfoActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.view.widget.MultipleTextViewGroup;

public class DiscoverTest extends AppTestCase {

    @Test
    public void rankingsLoadOpenTheirItemsAndFollowUsers() {
        Store.User me = signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "alice");
        Store.User bob = server.addUser("13800000003", "bob");
        server.addLive(alice.userId, 2, "old match");
        server.addLive(bob.userId, 5, "old talk");
        server.addLive(alice.userId, 1, "on air now");
        server.addLive(alice.userId, -1, "topic one");
        server.addLive(bob.userId, -1, "topic two");
        MainActivity main = launchMain();
        FragmentDiscover discover = openDiscover(main);

        LiveRanking lives = child(discover, LiveRanking.class);
        // Two of the five seeded lives are expected as rows; counting the list's laid-out children
        // waits until the adapter has bound them, not just until a reply came back.
        waitFor(() -> lives.recyclerView.getChildCount() == 2);
        View first = lives.recyclerView.getChildAt(0);
        first.performClick();
        PlayBackLiveInfoActivity played = startNext(main, PlayBackLiveInfoActivity.class);
        // The row's tag is the Live it shows, and the started screen must carry the same live id
        // in its "live" extra, so the tap passes on that row's own item.
        assertEquals(((Live) first.getTag()).getLiveId(), ((Live) played.getIntent().getSerializableExtra("live")).getLiveId());

        // child throws if the page is not yet in Discover's child fragment manager, so the tab is
        // selected and idled before each lookup.
        selectPage(discover, 1);
        TopicRanking topics = child(discover, TopicRanking.class);
        waitFor(() -> topics.listView.getChildCount() == 2);
        View topicRow = topics.listView.getChildAt(0);
        topicRow.performClick();
        LiveTopicInfoActivity info = startNext(main, LiveTopicInfoActivity.class);
        assertEquals(((Live) topicRow.getTag()).getLiveId(), ((Live) info.getIntent().getSerializableExtra("live")).getLiveId());

        selectPage(discover, 2);
        UserRanking users = child(discover, UserRanking.class);
        waitFor(() -> users.listView.getChildCount() == 2);
        ImageView follow = users.listView.getChildAt(0).findViewById(R.id.user_ranking_follow);
        // The followed id is read from the adapter's data before the click, so the server check
        // below looks for the user this row stands for.
        int followed = users.people.get(0).getUserId();
        follow.performClick();
        // The toast marks the reply as handled; the server state and the icon are checked only
        // after it.
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.following(me.userId, followed));
        // The icon view is looked up again from the current first row instead of reusing the old
        // reference, so the check reads what the list shows now.
        follow = users.listView.getChildAt(0).findViewById(R.id.user_ranking_follow);
        // Robolectric's drawable shadow keeps the resource id the drawable was made from, which is
        // how the two follow icons are told apart here.
        assertEquals(R.mipmap.user_ranking_already_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
        // A second tap on the same row undoes the follow, and the icon goes back to the plain
        // follow image.
        follow.performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.following(me.userId, followed));
        follow = users.listView.getChildAt(0).findViewById(R.id.user_ranking_follow);
        assertEquals(R.mipmap.user_ranking_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyRankingsShowTheirEmptyViews() {
        signIn("13800000001", "me");
        MainActivity main = launchMain();
        // Left as soon as the tab is laid out, the rankings get their replies with their views
        // gone; back on the tab, the rankings it keeps load again.
        clickTab(main, 3);
        // nextFrame lays the tab out without running queued work, so the tab is left before any
        // reply is handled.
        nextFrame(main);
        clickTab(main, 0);
        // Coming back through openDiscover idles the looper, letting the kept rankings load again.
        FragmentDiscover discover = openDiscover(main);
        LiveRanking lives = child(discover, LiveRanking.class);
        waitFor(() -> lives.emptyContainer.getVisibility() == View.VISIBLE);
        // With no lives the list itself is hidden and only the empty container is shown.
        assertEquals(View.GONE, lives.recyclerView.getVisibility());
        TopicRanking topics = child(discover, TopicRanking.class);
        waitFor(() -> topics.emptyView.getVisibility() == View.VISIBLE);
        selectPage(discover, 2);
        UserRanking users = child(discover, UserRanking.class);
        waitFor(() -> users.emptyView.getVisibility() == View.VISIBLE);
        // Leaving and reopening once more checks that the UserRanking found then still ends on its
        // empty view.
        clickTab(main, 0);
        UserRanking kept = child(openDiscover(main), UserRanking.class);
        waitFor(() -> kept.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFindsLivesAndUsersByHotWordOrKeyword() {
        signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "ballfan");
        Store.User bob = server.addUser("13800000003", "ballboy");
        server.addLive(alice.userId, 2, "football final");
        server.addLive(bob.userId, 7, "football talk");
        server.addLive(bob.userId, 2, "cooking");
        server.addHotWord("cooking");
        server.addHotWord("ball");
        MainActivity main = launchMain();
        FragmentDiscover discover = openDiscover(main);
        LiveRanking ranking = child(discover, LiveRanking.class);
        // The Discover ranking is loaded with all three lives first, so a later check can show
        // that a search leaves its list alone.
        waitFor(() -> ranking.lives.size() == 3);
        discover.getView().findViewById(R.id.et_search).performClick();
        SearchActivity search = startNext(main, SearchActivity.class);

        MultipleTextViewGroup words = search.findViewById(R.id.multipleTextViewGroup);
        // Each hot word the server holds becomes one child of the word group, two here.
        waitFor(() -> words.getChildCount() == 2);
        words.getChildAt(0).performClick();
        // Without this layout pass the find calls below would throw, since the result pages would
        // not exist yet.
        nextFrame(search);
        assertEquals("cooking", search.etSearch.getText().toString());
        LiveRanking foundLives = find(search.getSupportFragmentManager(), LiveRanking.class);
        UserRanking foundUsers = find(search.getSupportFragmentManager(), UserRanking.class);
        // Keyword "cooking": one live title matches and neither user name does, so lives holds one
        // item and the user page shows its empty view.
        waitFor(() -> foundLives.lives.size() == 1 && foundUsers.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("cooking", foundLives.lives.get(0).getTitle());

        // Keyword "ball": "football final" and "football talk" match among lives and "ballfan" and
        // "ballboy" among users, so each list holds two.
        search.etSearch.setText("ball");
        // An Enter key-up on the search field starts the search.
        search.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> foundLives.lives.size() == 2 && foundUsers.people.size() == 2);
        // After a search the result pager is shown and the hot-word container is hidden.
        assertEquals(View.VISIBLE, search.llTabPager.getVisibility());
        assertEquals(View.GONE, search.flWordsContainer.getVisibility());
        assertEquals(View.GONE, foundUsers.emptyView.getVisibility());
        // The Discover ranking keeps its own list.
        assertEquals(3, ranking.lives.size());
        assertEquals(View.VISIBLE, ranking.recyclerView.getVisibility());

        // A lone space is refused like empty input: the prompt toast is shown instead of a search.
        search.etSearch.setText(" ");
        search.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays the screen out as the frame after a tap does, before any reply is handled: a pager
     * shown by the tap makes its pages (which take the results) when it is first measured.
     */
    static void nextFrame(Activity search) {
        View root = search.getWindow().getDecorView();
        // Exact specs of the window's current size make the pass measure again without changing
        // any size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Tab 3 of the main tab bar shows Discover; idling the main looper lets the tab switch finish
     * before find reads the fragment list.
     */
    static FragmentDiscover openDiscover(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.tab_main_tabLayout);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), FragmentDiscover.class);
    }

    /**
     * Unlike openDiscover this does not idle the looper, so the caller decides when queued work
     * runs.
     */
    static void clickTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(tab).performClick();
    }

    /**
     * Clicks a page tab inside Discover and idles so the pager can make and attach that page.
     */
    static void selectPage(FragmentDiscover discover, int page) {
        ViewGroup tabs = discover.getView().findViewById(R.id.tab_layout);
        tabs.getChildAt(page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Discover's pages sit in its child fragment manager, not in the activity's.
     */
    static <T extends Fragment> T child(FragmentDiscover discover, Class<T> type) {
        return find(discover.getChildFragmentManager(), type);
    }

    /**
     * Returns the first fragment of that class the manager holds now; if there is none the test
     * fails with an AssertionError naming the class.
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
