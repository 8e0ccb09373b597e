package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.dialog.LiveFinAudience;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.live.LiveTabTest;

public class PlayBackTest extends AppTestCase {

    @Test
    public void aPlaybackPlaysItsRecordingAndTakesComments() {
        Store.User me = signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 7, "the match", 50);
        LiveTabTest.addLive(server, host, 2, "the semi", 10);
        comment(live, host, "welcome");
        comment(live, host, "enjoy");
        MainActivity main = launchMain();
        LiveTabTest.tapRecommended(main, 0);
        PlayBackLiveInfoActivity info = startNext(main, PlayBackLiveInfoActivity.class);
        info.findViewById(R.id.iv_Play_Live_Video).performClick();
        PlayBackActivity playBack = startNext(info, PlayBackActivity.class);
        // The test waits for both seeded comments to be listed and for the chat to be joined
        // before checking the player.
        waitFor(() -> playBack.commentList.getCount() == 2 && playBack.imConversation != null);
        // The video view's private "path" field is read reflectively to confirm it was handed the
        // live's hlsPlayBackUrl.
        assertEquals(live.hlsPlayBackUrl, ReflectionHelpers.getField(playBack.videoView, "path"));
        assertEquals("the match", playBack.titleView.getText().toString());
        assertEquals("10:00", playBack.durationView.getText().toString());

        // After 61 s of looper time the position reads 01:0x. That is about a tenth of the 10:00
        // recording, so the bar is expected at 10, give or take 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> playBack.positionView.getText().toString().startsWith("01:0"));
        assertEquals(10, playBack.progressBar.getProgress(), 1);
        // Pausing stops playback and swaps in the play icon. The position then holds still through
        // 30 s of idling, and a second tap resumes playback with the pause icon.
        playBack.playPauseButton.performClick();
        assertFalse(playBack.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_playback, shadowOf(playBack.playPauseButton.getDrawable()).getCreatedFromResId());
        long paused = playBack.videoView.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(paused, playBack.videoView.getCurrentPosition());
        playBack.playPauseButton.performClick();
        assertTrue(playBack.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause_playback, shadowOf(playBack.playPauseButton.getDrawable()).getCreatedFromResId());

        // The toggle shows the input. Sending empty text posts nothing and only sets a hint. Real
        // text shows at once as the last row, hides the input, and later reaches the server as the
        // third comment, carrying my userId.
        playBack.commentToggle.performClick();
        assertEquals(View.VISIBLE, playBack.commentInput.getVisibility());
        playBack.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最少输入一个字！！", playBack.commentInput.getHint().toString());
        playBack.commentInput.setText("what a goal");
        playBack.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, playBack.commentList.getCount());
        assertEquals("what a goal", WatchLiveTest.lastRow(playBack.commentList));
        assertEquals(View.GONE, playBack.commentInput.getVisibility());
        waitFor(() -> server.comments(live.liveId).size() == 3);
        assertEquals(me.userId, server.comments(live.liveId).get(2).userId);
    }

    @Test
    public void likesGoToTheServerInBatchesOfTenAndTheRestOnLeaving() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        // The server count starts at 3. Ten taps draw ten floating hearts and go out as one batch,
        // taking the server to 13.
        live.likes = 3;
        ActivityController<PlayBackActivity> controller = open(live);
        PlayBackActivity playBack = controller.get();
        for (int i = 0; i < 10; i++) {
            playBack.loveIcon.performClick();
        }
        assertEquals(10, playBack.favorLayout.getChildCount());
        waitFor(() -> server.live(live.liveId).likes == 13);
        // The two taps beyond the batch show 15 locally but reach the server only when the
        // activity is torn down.
        playBack.loveIcon.performClick();
        playBack.loveIcon.performClick();
        assertEquals("15", playBack.likeView.getText().toString());
        controller.pause().stop().destroy();
        waitFor(() -> server.live(live.liveId).likes == 15);
    }

    @Test
    public void likesTappedBeforeTheChatIsJoinedStillGoToTheServer() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        Live bean = new Gson().fromJson(new Gson().toJson(live), Live.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class).putExtra("Living", bean);
        // created and resumed, with the chat's answers still queued
        PlayBackActivity playBack = Robolectric.buildActivity(PlayBackActivity.class, intent).create().start().resume().get();
        // These taps come before the chat has joined, yet the server still ends up counting all
        // ten.
        for (int i = 0; i < 10; i++) {
            playBack.loveIcon.performClick();
        }
        waitFor(() -> server.live(live.liveId).likes == 10);
    }

    @Test
    public void playbackGoesOnWhenTheScreenComesBackAndTheSensorIsLetGoOnClosing() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        ActivityController<PlayBackActivity> controller = open(LiveTabTest.addLive(server, host, 2, "the match", 50));
        PlayBackActivity playBack = controller.get();
        // After 30 s of play, stopping the activity pauses the video. Restarting resumes playback
        // from at least 30000 ms, and destroying it leaves no sensor listener registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause().stop();
        assertFalse(playBack.videoView.isPlaying());
        controller.restart().start().resume();
        assertTrue(playBack.videoView.isPlaying());
        assertTrue(playBack.videoView.getCurrentPosition() >= 30000);
        controller.pause().stop().destroy();
        assertTrue(shadowOf((SensorManager) playBack.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
    }

    @Test
    public void eachViewerJoiningAddsOneToTheAudience() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        comment(live, host, "welcome");
        PlayBackActivity playBack = open(live).get();
        waitFor(() -> playBack.commentList.getCount() == 1);
        // The audience reads 51 once the screen has loaded. Each join message built by
        // WatchLiveTest.attrs adds one to the count and a "joined the room" row, so two joins give
        // 53.
        assertEquals("51", playBack.audienceView.getText().toString());
        WatchLiveTest.sendToRoom("77", live.lchatroomId, WatchLiveTest.attrs(4, 77, "bob"), "");
        WatchLiveTest.sendToRoom("77", live.lchatroomId, WatchLiveTest.attrs(4, 78, "carol"), "");
        waitFor(() -> playBack.commentList.getCount() == 3);
        assertEquals("carol加入了房间", WatchLiveTest.lastRow(playBack.commentList));
        assertEquals("53", playBack.audienceView.getText().toString());
    }

    @Test
    public void theHostCardOpensAndTheTipGoesToItsScreenButNotOnOnesOwnLive() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        PlayBackActivity playBack = open(live).get();
        // The host's details load from the server. The avatar then opens the host card, and the
        // money button starts LiveFinAudience with the live and the host as PeopleDetails extras.
        waitFor(() -> playBack.hostDetails != null);
        playBack.avatarView.performClick();
        UserInfoCardLivingActivity card = startNext(playBack, UserInfoCardLivingActivity.class);
        assertEquals("host", card.nicknameView.getText().toString());

        playBack.findViewById(R.id.live_bottom_menu_money).performClick();
        Intent tip = shadowOf(playBack).getNextStartedActivity();
        assertEquals(LiveFinAudience.class.getName(), tip.getComponent().getClassName());
        assertEquals(live.liveId, ((Live) tip.getSerializableExtra("live")).getLiveId());
        assertEquals(host.userId, ((PeopleDetails) tip.getSerializableExtra("person")).getUserId());

        // Writing the host's id into the "userInfo" preferences makes the next screen treat me as
        // the host. Its tip button then shows the no-self-tipping toast and starts nothing.
        prefs().edit().putString("userId", String.valueOf(host.userId)).commit();
        PlayBackActivity own = open(live).get();
        own.findViewById(R.id.live_bottom_menu_money).performClick();
        assertEquals("不能给自己打赏哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void aVisitorGetsTheGuestDialog() {
        Store.User host = server.addUser("13800000002", "host");
        // Nobody signs in, and type is set to "3". Both the message button and the money button
        // then show the guest-limit dialog instead of acting, and cancel closes each dialog.
        prefs().edit().putString("type", "3").commit();
        PlayBackActivity playBack = open(LiveTabTest.addLive(server, host, 2, "the match", 50)).get();
        int[] buttons = {R.id.live_bottom_menu_message, R.id.live_bottom_menu_money};
        for (int button : buttons) {
            playBack.findViewById(button).performClick();
            Dialog guest = ShadowDialog.getLatestDialog();
            assertEquals("游客限制", ((TextView) guest.findViewById(R.id.title_text)).getText().toString());
            guest.findViewById(R.id.cancel_button).performClick();
            assertFalse(guest.isShowing());
        }
        assertEquals(View.GONE, playBack.commentInput.getVisibility());
        assertNull(shadowOf(playBack).getNextStartedActivity());
    }

    @Test
    public void olderCommentsGoInFrontAtTheTop() {
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        Store.Live live = LiveTabTest.addLive(server, host, 2, "the match", 50);
        // Of 25 comments, only 20 are listed at first. Reaching the top loads the other five in
        // front, so c0 ends up first and c24 stays last.
        for (int i = 0; i < 25; i++) {
            comment(live, host, "c" + i);
        }
        PlayBackActivity playBack = open(live).get();
        waitFor(() -> playBack.commentList.getCount() == 20);
        // Selecting row 19 and then smooth-scrolling back to 0, with time to idle, makes the list
        // actually reach its top and fire the load. loadingMore must clear before the rows are
        // read.
        playBack.commentList.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playBack.commentList.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> playBack.commentList.getCount() == 25 && !playBack.loadingMore);
        assertEquals("c0", WatchLiveTest.row(playBack.commentList, 0));
        assertEquals("c24", WatchLiveTest.lastRow(playBack.commentList));
    }

    /** Opens the screen as the playback info screen does, once it has joined the live's chat. */
    ActivityController<PlayBackActivity> open(Store.Live live) {
        // The live is passed under the "Living" key as a Gson round-trip of the server record.
        Live bean = new Gson().fromJson(new Gson().toJson(live), Live.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class).putExtra("Living", bean);
        ActivityController<PlayBackActivity> controller = Robolectric.buildActivity(PlayBackActivity.class, intent).setup();
        // The controller is returned only after imConversation is set, so chat messages sent by
        // callers are not missed.
        waitFor(() -> controller.get().imConversation != null);
        return controller;
    }

    /**
     * Seeds a chat comment for the live with the user's id and nickname, and returns what the
     * server stored.
     */
    Store.Comment comment(Store.Live live, Store.User user, String content) {
        Store.Comment c = new Store.Comment();
        c.liveId = live.liveId;
        c.userId = user.userId;
        c.nickName = user.nickName;
        c.content = content;
        return server.addComment(c);
    }

    /**
     * These are the "userInfo" preferences that the tests edit to change userId and type.
     */
    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
}
