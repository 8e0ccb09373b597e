/*
 * Robolectric tests of WatchLiveActivity, the viewer's screen for a running live: its title,
 * viewer and like counts, the comment list, sending comments, chat messages from other viewers,
 * the host card, paging older comments and an ended live. Messages from other viewers come from
 * sendToRoom, which uses its own AVIM client to join the live's chat room and send a text whose
 * attrs map says what kind of event it is. The open helper starts the screen from an Intent
 * carrying a Live bean copied from the server record, as the live tab would. It then waits until
 * the screen has joined the conversation and loaded the host and the live.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.VideoCommits;
import tv.taldalin.quantum.fragment.live.LiveTabTest;

public class WatchLiveTest extends AppTestCase {

    @Test
    public void watchingALiveShowsItsCountsCommentsLikesAndChat() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // The last argument is shown plus one once this viewer has joined: 41 gives "42" here, and
        // 3 gives "4" in the tests below.
        Store.Live live = LiveTabTest.addLive(server, host, 1, "on air", 41);
        live.likes = 7;
        // A second live by the same host is also listed; the title check below confirms that row 0
        // opens the first one.
        LiveTabTest.addLive(server, host, 3, "back on air", 5);
        comment(live, host, "welcome", 0);
        comment(live, host, "hello all", 0);
        MainActivity main = launchMain();
        LiveTabTest.tapRecommended(main, 0);
        WatchLiveActivity watch = startNext(main, WatchLiveActivity.class);
        // This waits for both seeded comments and for the joined conversation, because the chat
        // steps below need the conversation.
        waitFor(() -> watch.mListview.getCount() == 2 && watch.imConversation != null);
        assertEquals("on air", watch.themeName.getText().toString());
        assertEquals("42", watch.followCount.getText().toString());
        assertEquals("7", watch.loversCount.getText().toString());

        // A like adds one heart view and raises the shown count at once, 7 to 8; the server's
        // count follows asynchronously.
        watch.imLove.performClick();
        assertEquals(1, watch.favorlayout.getChildCount());
        assertEquals("8", watch.loversCount.getText().toString());
        waitFor(() -> server.live(live.liveId).likes == 8);

        watch.imDiss.performClick();
        assertEquals(View.VISIBLE, watch.etDisc.getVisibility());
        // A comment of only spaces is rejected with a toast, and nothing is added; idling the
        // looper lets the toast be posted.
        watch.etDisc.setText("  ");
        watch.etDisc.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        watch.etDisc.setText("nice");
        watch.etDisc.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        // A valid comment is appended as the last row and hides the input; on the server it
        // becomes the third comment, stored under me.
        assertEquals("nice", lastRow(watch.mListview));
        assertEquals(View.GONE, watch.etDisc.getVisibility());
        waitFor(() -> server.comments(live.liveId).size() == 3);
        assertEquals(me.userId, server.comments(live.liveId).get(2).userId);

        // Type 0 is a plain chat text from user 77; its text becomes a new last row, taking the
        // list from 3 rows to 4.
        sendToRoom("77", live.lchatroomId, attrs(0, 77, "bob"), "hi there");
        waitFor(() -> watch.mListview.getCount() == 4);
        assertEquals("hi there", lastRow(watch.mListview));

        // Back does not leave at once; it asks in a dialog, and the positive button finishes the
        // screen.
        watch.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("真的要离开？", ((TextView) leave.findViewById(R.id.dialog_watch_message)).getText().toString());
        leave.findViewById(R.id.dialog_watch_positive).performClick();
        assertTrue(watch.isFinishing());
    }

    @Test
    public void theHostCardFollowsTheHost() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        WatchLiveActivity watch = open(LiveTabTest.addLive(server, host, 1, "on air", 3), "host");
        // The avatar opens the host card for a result, so the card is built from that Intent and
        // its result is handed back by hand below.
        watch.imHead.performClick();
        waitFor(() -> shadowOf(watch).peekNextStartedActivityForResult() != null);
        Intent cardIntent = shadowOf(watch).getNextStartedActivityForResult().intent;
        UserInfoCardLivingActivity card = Robolectric.buildActivity(UserInfoCardLivingActivity.class, cardIntent).setup().get();
        assertEquals("host", card.nicknameView.getText().toString());
        card.followButton.performClick();
        waitFor(() -> "已关注".equals(card.followButton.getText().toString()));
        assertTrue(server.following(me.userId, host.userId));

        // Feeding the card's result code and Intent back to the watch screen is what updates its
        // copy of the host to followed.
        shadowOf(watch).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.person.isFollow());
    }

    @Test
    public void joinsLikesAndFollowsOfOtherViewersShowHere() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 1, "on air", 3);
        WatchLiveActivity watch = open(live, "host");
        assertEquals("4", watch.followCount.getText().toString());
        // A type 4 message with empty text announces a join: a row reading "bob加入了房间" and one more
        // viewer, 4 to 5.
        sendToRoom("77", live.lchatroomId, attrs(4, 77, "bob"), "");
        waitFor(() -> watch.mListview.getCount() == 1);
        assertEquals("bob加入了房间", lastRow(watch.mListview));
        assertEquals("5", watch.followCount.getText().toString());

        Map<String, Object> likes = attrs(1, 77, "bob");
        likes.put("count", 3);
        // Type 1 carries a like count; the shown like count becomes 3, the count sent.
        sendToRoom("77", live.lchatroomId, likes, "sendLove");
        waitFor(() -> "3".equals(watch.loversCount.getText().toString()));

        Map<String, Object> otherFollow = attrs(2, 77, "bob");
        otherFollow.put("toUserId", 99);
        otherFollow.put("toUserNickname", "carol");
        // The follow aimed at user 99 is expected to add no row; only the one aimed at the host
        // below adds one, which becomes the second row.
        sendToRoom("77", live.lchatroomId, otherFollow, "");
        Map<String, Object> hostFollow = attrs(2, 77, "bob");
        hostFollow.put("toUserId", host.userId);
        hostFollow.put("toUserNickname", "host");
        sendToRoom("77", live.lchatroomId, hostFollow, "");
        waitFor(() -> watch.mListview.getCount() == 2);
        assertEquals("bob关注了host", lastRow(watch.mListview));
    }

    @Test
    public void olderCommentsPageInAtTheTop() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 1, "on air", 3);
        // Twenty-five comments, c0 to c24, in the order they are added.
        for (int i = 0; i < 25; i++) {
            comment(live, host, "c" + i, 0);
        }
        WatchLiveActivity watch = open(live, "host");
        // The first page holds the newest 20, c5 to c24, with the oldest of them at the top.
        waitFor(() -> watch.mListview.getCount() == 20);
        assertEquals("c5", row(watch.mListview, 0));
        // Selecting the bottom and then smooth-scrolling to the top, idling each time, makes the
        // list reach its top, which loads the remaining five, c0 to c4, above.
        watch.mListview.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        watch.mListview.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> watch.mListview.getCount() == 25);
        assertEquals("c0", row(watch.mListview, 0));
        assertEquals("c24", lastRow(watch.mListview));
    }

    @Test
    public void anEndedLiveSaysSoAndCloses() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 1, "on air", 3);
        // The server says the live has ended, while open still passes a bean marked running, so
        // the screen finds out only from the server and shows the ended dialog.
        live.state = 2;
        WatchLiveActivity watch = open(live, "host");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("直播已经结束了!", ((TextView) ended.findViewById(R.id.content_text)).getText().toString());
        ended.findViewById(R.id.confirm_button).performClick();
        assertTrue(watch.isFinishing());
    }

    /** Starts the screen as the live tab does, for a live the list showed as running. */
    WatchLiveActivity open(Store.Live live, String hostNickName) {
        // Round-tripping through Gson turns the server record into the app's Live bean by matching
        // JSON field names.
        Live bean = new Gson().fromJson(new Gson().toJson(live), Live.class);
        // Forced to running, because the list only opens running lives; the ended-live test relies
        // on the server's state differing from this.
        bean.setState(1);
        bean.setNickName(hostNickName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchLiveActivity.class).putExtra("Living", bean);
        WatchLiveActivity watch = Robolectric.buildActivity(WatchLiveActivity.class, intent).setup().get();
        // joined, with the host's details and the live's state (handler 3 replaces the Live)
        waitFor(() -> watch.imConversation != null && watch.person != null && watch.live != bean);
        return watch;
    }

    /**
     * Builds a comment from the live's id and the user's id and nickname, and returns whatever the
     * server stores for it.
     */
    Store.Comment comment(Store.Live live, Store.User user, String content, int type) {
        Store.Comment c = new Store.Comment();
        c.liveId = live.liveId;
        c.userId = user.userId;
        c.nickName = user.nickName;
        c.content = content;
        c.type = type;
        return server.addComment(c);
    }

    /**
     * Adapter items are VideoCommits.Comments, so a row is read as its content text, whether it is
     * a comment, a chat line or an event line.
     */
    static String row(ListView list, int position) {
        return ((VideoCommits.Comments) list.getAdapter().getItem(position)).getContent();
    }

    static String lastRow(ListView list) {
        // Used only after waiting for rows; on an empty list the position would be -1.
        return row(list, list.getCount() - 1);
    }

    /**
     * The attrs read by the screen: type picks the event (0 text, 1 likes, 2 follow, 4 join, as
     * the tests use them), with the sender's id, nickname and an empty photo.
     */
    static Map<String, Object> attrs(int type, int userId, String nickName) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        attrs.put("userId", userId);
        attrs.put("userNickname", nickName);
        attrs.put("userPhoto", "");
        return attrs;
    }

    /** Another viewer's chat client opens, finds the room by its id, joins it and sends a text. */
    static void sendToRoom(String clientId, final String roomId, final Map<String, Object> attrs, final String text) {
        // Each step runs in the previous step's callback, so the order is open, find the room by
        // objectId, join, then send; the method returns before any of them finishes, so callers
        // waitFor the effect.
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                client.getQuery().whereEqualTo("objectId", roomId).findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> conversations, AVIMException e) {
                        final AVIMConversation room = conversations.get(0);
                        room.join(new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                                AVIMTextMessage message = new AVIMTextMessage();
                                message.setAttrs(attrs);
                                message.setText(text);
                                room.sendMessage(message, new AVIMConversationCallback() {
                                    @Override
                                    public void done(AVIMException e) {
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
}
