/*
 * Drives the topic detail screen end to end against the in-memory server. The first test seeds
 * users, two topics, two follows and one comment, then reaches the topic through the main tab bar,
 * the discover fragment and its topic ranking list. It then checks following, commenting through
 * the sensitive-word filter, opening a commenter's card, liking and the hand-off to going live.
 * Views are found with helpers shared from ShowInfoTest, and every asynchronous step is awaited
 * with waitFor or by idling the main looper before asserting. The second test builds the screen
 * straight from an intent while the server is offline and checks that no background failure
 * reaches the default uncaught-exception handler.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.taldalin.quantum.activity.ShowInfoTest.commentRow;
import static tv.taldalin.quantum.activity.ShowInfoTest.find;
import static tv.taldalin.quantum.activity.ShowInfoTest.text;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.Soncriticism;
import tv.taldalin.quantum.fragment.discover.FragmentDiscover;
import tv.taldalin.quantum.fragment.discover.TopicRanking;
import tv.taldalin.quantum.utils.KeysToSD;

public class LiveTopicInfoTest extends AppTestCase {

    @Test
    public void aTopicIsFollowedCommentedLikedAndGoneLiveWith() {
        // All seeding happens after signIn and before any screen loads, so the very first requests
        // already see these users, follows and comments.
        Store.User me = signIn("13800000001", "me");
        // the sensitive words a login hands out, saved as PhoneRegistActivity saves them
        KeysToSD.saveKeys("spoiler,rude,", RuntimeEnvironment.getApplication());
        Store.User alice = server.addUser("13800000002", "alice");
        Store.User bob = server.addUser("13800000003", "bob");
        Store.Live topic = server.addLive(alice.userId, -1, "topic one");
        server.addLive(bob.userId, -1, "topic two");
        // Two follows, bob's and mine, are why the follow count below reads "2人关注", and my own
        // follow is why the first tap on the follow button unfollows.
        server.collect(bob.userId, topic.liveId);
        server.collect(me.userId, topic.liveId);
        // The comment is tied to the topic through target. Its userPhoto names an image that is
        // not on the server, so loading fails and the row falls back to the error drawable.
        Store.Criticism bobSays = new Store.Criticism();
        bobSays.target = topic.liveId;
        bobSays.userId = bob.userId;
        bobSays.userNickName = "bob";
        bobSays.userPhoto = "http://images.example/not-there.png";
        bobSays.criticismContent = "me too";
        server.addCriticism(bobSays);

        // Child 3 of the main tab layout opens the discover tab, and child 1 of the discover tab
        // layout opens the topic ranking. Each click is followed by idling the main looper so the
        // fragment transaction has run before the fragment is looked up.
        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDiscover discover = find(main.getSupportFragmentManager(), FragmentDiscover.class);
        ((ViewGroup) discover.getView().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView topics = find(discover.getChildFragmentManager(), TopicRanking.class)
                .getView().findViewById(R.id.frag_home_video_list);
        // The ranking loads both topics asynchronously. The extra 100 ms idle lets the
        // RecyclerView lay out its rows so that getChildCount covers them.
        waitFor(() -> topics.getAdapter().getItemCount() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Each row carries its Live bean as its view tag. Only the row whose liveId matches topic
        // one is clicked, so the next activity is that topic's screen whatever order the ranking
        // uses.
        for (int i = 0; i < topics.getChildCount(); i++) {
            View row = topics.getChildAt(i);
            if (row.getTag() instanceof Live && ((Live) row.getTag()).getLiveId() == topic.liveId) {
                row.performClick();
            }
        }
        LiveTopicInfoActivity info = startNext(main, LiveTopicInfoActivity.class);

        assertEquals("topic one", text(info, R.id.tv_Live_Info_Title));
        waitFor(() -> "2人关注".equals(text(info, R.id.tv_Live_Follow)));
        // I follow it already
        info.findViewById(R.id.btn_Live_Collect).performClick();
        waitFor(() -> "取消关注话题：成功取消关注".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.btn_Live_Collect).performClick();
        waitFor(() -> "关注成功，您可以在关注中看到最新话题动态".equals(ShadowToast.getTextOfLatestToast()));

        // The single seeded comment must be loaded into criticisms before its row can be read.
        waitFor(() -> info.criticisms.size() == 1);
        // bob's picture is not on the server: the error picture shows, after Picasso's delay
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar(commentRow(info.messageList, 0)) == R.drawable.ic_default_user_photo;
        });
        // A message made of one space is refused with the no-comment toast, so text that is only
        // whitespace counts as empty.
        info.messageEdit.setText(" ");
        info.messageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未写评论，回复失败", ShadowToast.getTextOfLatestToast());
        // "spoiler" is one of the saved sensitive words, so this message is refused with the
        // sensitive-word toast and the input is emptied, as the following assertion checks.
        info.messageEdit.setText("no spoiler please");
        info.messageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您输入的内容包含敏感词，请修改", ShadowToast.getTextOfLatestToast());
        assertEquals("", info.messageEdit.getText().toString());
        // A clean message is posted. Its toast and the list growing to two only follow the server
        // round trip. The new comment takes row 0, which pushes bob's comment down to row 1.
        info.messageEdit.setText("count me in");
        info.messageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> info.criticisms.size() == 2);
        assertEquals("count me in", text(commentRow(info.messageList, 0), R.id.text_tz));
        // that row showed bob before; I have no picture
        assertEquals(R.drawable.ic_default_head, avatar(commentRow(info.messageList, 0)));

        // a tap on bob's comment, the last, opens bob's card on it
        info.messageList.performItemClick(commentRow(info.messageList, 1), 2, 0);
        // The card starts asynchronously, so the test waits until an activity is queued before
        // building it. The card gets the tapped comment as its "reply" extra, and that is checked
        // next.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        UserInfoCardLivingActivity card = startNext(info, UserInfoCardLivingActivity.class);
        assertEquals("bob", card.nicknameView.getText().toString());
        assertEquals("me too", ((Soncriticism) card.getIntent().getSerializableExtra("reply")).getCriticismContent());

        // the like is still mine
        commentRow(info.messageList, 1).performClick();
        // The 300 ms idle lets the like request go out and the row refresh. The server then holds
        // exactly my userId in bob's thumbups, and a second tap is refused locally with the
        // already-liked toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> "1".equals(text(commentRow(info.messageList, 1), R.id.sound_good_count_tv)));
        assertEquals(Collections.singleton(me.userId), bobSays.thumbups);
        commentRow(info.messageList, 1).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // The go-live button starts UlookActivity directly. Its title extra wraps the topic title
        // in '#' marks, and its eventId is the topic's liveId as a string.
        info.findViewById(R.id.btn_Live_Start).performClick();
        Intent golive = shadowOf(info).getNextStartedActivity();
        assertEquals(UlookActivity.class.getName(), golive.getComponent().getClassName());
        assertEquals("#topic one#", golive.getStringExtra("liveTitle"));
        assertEquals(String.valueOf(topic.liveId), golive.getStringExtra("eventId"));
    }

    /** Offline, the topic's event info never loads: its failure throws on no thread, and going live takes the topic's id. */
    @Test
    public void offlineGoingLiveTakesTheTopicsOwnId() {
        // A temporary default handler collects exceptions from any thread. The original handler is
        // put back before the assertion, so a failure does not leave the collector installed.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The topic is added before the server goes offline so that it exists. The Live extra is
        // made by round-tripping the store record through Gson JSON into the app's bean.
        Store.Live topic = server.addLive(signIn("13800000001", "me").userId, -1, "topic one");
        server.offline = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTopicInfoActivity.class)
                .putExtra("live", new Gson().fromJson(new Gson().toJson(topic), Live.class));
        LiveTopicInfoActivity info = Robolectric.buildActivity(LiveTopicInfoActivity.class, intent).setup().get();
        // Waiting until the clock passes a point 500 ms ahead gives background requests time to
        // fail and any exception time to reach the collector.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.toString(), crashes.isEmpty());

        // Even though the event info never loaded, the go-live intent still carries the topic's
        // own liveId as its eventId.
        info.findViewById(R.id.btn_Live_Start).performClick();
        Intent golive = shadowOf(info).getNextStartedActivity();
        assertEquals(UlookActivity.class.getName(), golive.getComponent().getClassName());
        assertEquals(String.valueOf(topic.liveId), golive.getStringExtra("eventId"));
    }

    /** The drawable resource the comment row's avatar shows. */
    static int avatar(View row) {
        // Robolectric records which resource a drawable was created from. Reading it off the
        // avatar ImageView tells the default head and the error picture apart.
        return shadowOf(((ImageView) row.findViewById(R.id.sound_icon_iv)).getDrawable()).getCreatedFromResId();
    }
}
