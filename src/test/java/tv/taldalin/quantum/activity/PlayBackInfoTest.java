/*
 * Tests the playback info screen. The first test reaches it from the recommended list on the main
 * screen and checks the live's details, its comments, the related lives, posting and liking
 * comments, and the play button. The second test opens the screen directly and checks collecting,
 * uncollecting and the share popup copying the link. The screen's header and its comment rows
 * share one ListView, so the helpers read header text and like buttons out of liveMessageList.
 * Network steps are awaited through waitFor or by idling the main looper.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.live.LiveTabTest;

public class PlayBackInfoTest extends AppTestCase {

    @Test
    public void playbackInfoShowsTheLiveItsCommentsAndRelatedLivesAndPlays() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // Two lives by the same host are seeded. The first is tapped in the recommended list, and
        // the second then appears as the only related live.
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        live.describe = "the final";
        LiveTabTest.addLive(server, host, 5, "the semi", 10);
        // Comments come back newest first, so "second" ends up at index 0.
        criticism(live, host, "first");
        criticism(live, host, "second");
        MainActivity main = launchMain();
        LiveTabTest.tapRecommended(main, 0);
        PlayBackLiveInfoActivity info = startNext(main, PlayBackLiveInfoActivity.class);
        waitFor(() -> info.criticisms.size() == 2 && info.liveList.size() == 1);
        assertEquals("the match", text(info, R.id.tv_Live_Video_Title));
        assertEquals("host", text(info, R.id.tv_Live_Anchor_Nickname));
        assertEquals("the final", text(info, R.id.tv_live_intro));
        assertEquals("second", info.criticisms.get(0).getCriticism().getCriticismContent());
        assertEquals("the semi", info.liveList.get(0).getTitle());

        // The message button reveals the input. A space-only message is refused; a real one is
        // posted, lands at index 0 and clears the input.
        info.messageButton.performClick();
        info.writeMessageEdit.setText(" ");
        info.writeMessageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未写评论，回复失败", ShadowToast.getTextOfLatestToast());
        info.writeMessageEdit.setText("great game");
        info.writeMessageEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> info.criticisms.size() == 3);
        assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("great game", info.criticisms.get(0).getCriticism().getCriticismContent());
        assertEquals("", info.writeMessageEdit.getText().toString());

        // After the post the order is "great game", "second", "first", so index 1 is "second".
        // Liking it raises its thumbup count to 1 while its thumbupState reads 0, and a second tap
        // gets the already-liked toast.
        thumb(info.liveMessageList, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> info.criticisms.get(1).getCriticism().getThumbupCount() == 1);
        assertEquals(0, info.criticisms.get(1).getCriticism().getThumbupState());
        thumb(info.liveMessageList, 1).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // Play starts PlayBackActivity for the same live and finishes the info screen.
        info.findViewById(R.id.iv_Play_Live_Video).performClick();
        PlayBackActivity playBack = startNext(info, PlayBackActivity.class);
        assertEquals(live.liveId, playBack.live.getLiveId());
        assertTrue(info.isFinishing());
    }

    @Test
    public void collectAndUncollectEachSayTheirOwnResultAndShareCopiesTheLink() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        live.shareUrl = "http://share.example/the-match";
        PlayBackLiveInfoActivity info = open(live);

        // Each tap flips collected only after the server answers. The server's own record is
        // checked alongside the toast.
        info.collectButton.performClick();
        waitFor(() -> info.collected);
        assertEquals("收藏成功，您可以在我的收藏里查看", ShadowToast.getTextOfLatestToast());
        assertTrue(server.collected(me.userId, live.liveId));
        info.collectButton.performClick();
        waitFor(() -> !info.collected);
        assertEquals("取消收藏直播成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.collected(me.userId, live.liveId));

        // Share shows a popup. Picking its WeChat entry copies shareUrl to the clipboard and
        // dismisses the popup.
        info.shareButton.performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_subscribe_popup_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(live.shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(share.isShowing());
    }

    /** Opens the screen as the lists do, once its requests have come back. */
    PlayBackLiveInfoActivity open(Store.Live live) {
        // The server record is round-tripped through Gson JSON to build the app's Live bean that
        // the lists pass along.
        Live bean = new Gson().fromJson(new Gson().toJson(live), Live.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackLiveInfoActivity.class).putExtra("live", bean);
        PlayBackLiveInfoActivity info = Robolectric.buildActivity(PlayBackLiveInfoActivity.class, intent).setup().get();
        // liveInfo is set once the screen's info request returns, so callers can tap the buttons
        // straight away.
        waitFor(() -> info.liveInfo != null);
        return info;
    }

    /**
     * Seeds a comment aimed at the live, copying the user's id and nickname, and returns what the
     * server stored.
     */
    Store.Criticism criticism(Store.Live live, Store.User user, String content) {
        Store.Criticism c = new Store.Criticism();
        c.target = live.liveId;
        c.userId = user.userId;
        c.userNickName = user.nickName;
        c.criticismContent = content;
        return server.addCriticism(c);
    }

    /**
     * The lookup runs under liveMessageList because the screen's header details live inside that
     * list.
     */
    static String text(PlayBackLiveInfoActivity info, int id) {
        return ((TextView) info.liveMessageList.findViewById(id)).getText().toString();
    }

    /** The like button of comment index, scrolled into view below the header. */
    static View thumb(ListView list, int index) {
        // Comment index sits at list position index + 1 because position 0 is the header. After
        // scrolling and letting the list lay out, the child index is the position minus the first
        // visible position. For example, comment 1 is position 2, so with first visible 1 it is
        // child 1.
        list.setSelection(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition()).findViewById(R.id.thumb_img_layout);
    }
}
