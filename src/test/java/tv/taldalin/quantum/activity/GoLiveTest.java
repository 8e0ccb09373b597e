package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.dialog.LiveFinHost;
import tv.taldalin.quantum.utils.DateUtil;

/** Going live (UlookActivity, the ulook tab) and the host's end-of-live screen (LiveFinHost). */
public class GoLiveTest extends AppTestCase {
    private UlookActivity ulook;
    /**
     * The server's record of the live; the helper changes it before ending, and the tests read its
     * state after the end.
     */
    private Store.Live onAir;

    /** From the launcher: the ulook tab, a title and 开始直播; viewers come; then 结束直播. */
    private LiveFinHost goLiveAndEnd(Store.User me) {
        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(2).performClick();
        // Tab 2 of the main screen opens the ulook screen as a new activity.
        ulook = startNext(main, UlookActivity.class);
        ulook.titleEdit.setText("晚间新闻");
        ulook.startButton.performClick();
        // Starting goes through the server, so the test waits until the end button shows, with the
        // start button hidden by then.
        waitFor(() -> ulook.endButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ulook.startButton.getVisibility());
        onAir = server.live(ulook.liveId);
        assertEquals(1, onAir.state);
        assertEquals(me.userId, onAir.userId);
        assertEquals("晚间新闻", onAir.title);
        // Set on the server after the live went on air; the end screen is expected to show 7 and
        // 20.
        onAir.audience = 7;
        onAir.likes = 20;
        // On air for an hour already.
        onAir.created -= 3600000;
        ulook.endButton.performClick();
        return startNext(ulook, LiveFinHost.class);
    }

    private static String text(LiveFinHost fin, int id) {
        return ((TextView) fin.findViewById(id)).getText().toString();
    }

    @Test
    public void goingLiveFromTheTabAndEndingIt() {
        Store.User me = signIn("13800000001", "me");
        LiveFinHost fin = goLiveAndEnd(me);
        // The end screen fills its texts after a server reply, and an empty title means the reply
        // has not come yet.
        waitFor(() -> !text(fin, R.id.titleTheme).isEmpty());
        assertEquals(2, onAir.state);
        assertEquals("晚间新闻", text(fin, R.id.titleTheme));
        assertEquals("7", text(fin, R.id.audienceCounts));
        assertEquals("20", text(fin, R.id.loveCounts));
        // The start time was moved back one hour, so the recorded duration is at least 3600000 ms;
        // the screen shows it in DateUtil.formatDuration's form.
        assertTrue(onAir.duration >= 3600000);
        assertEquals(DateUtil.formatDuration(onAir.duration), text(fin, R.id.time));

        fin.findViewById(R.id.host_exit).performClick();
        assertTrue(fin.isFinishing());
        // Exit finishes with result code 2, and delivering that result to ulook makes ulook finish
        // too, so both screens close.
        assertEquals(2, shadowOf(fin).getResultCode());
        shadowOf(ulook).receiveResult(fin.getIntent(), shadowOf(fin).getResultCode(), shadowOf(fin).getResultIntent());
        assertTrue(ulook.isFinishing());
    }

    @Test
    public void sharingTheEndedLiveOpensTheShareSheet() {
        Store.User me = signIn("13800000001", "me");
        LiveFinHost fin = goLiveAndEnd(me);
        // Share closes the end screen and shows a popup sheet, which is found as the application's
        // latest popup window.
        fin.findViewById(R.id.share).performClick();
        assertTrue(fin.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The WeChat target is expected to confirm the copied link with this toast.
        sheet.getContentView().findViewById(R.id.share_popup_wechat).performClick();
        assertEquals("分享链接已复制", ShadowToast.getTextOfLatestToast());
        // Sharing, unlike exit, leaves the ulook screen open.
        assertTrue(!ulook.isFinishing());
    }

    /** ScheduleLiveInfoActivity passes its live, LiveTopicInfoActivity its topic ("#title#", eventId). */
    @Test
    public void aPassedScheduleOrTopicGoesOnAir() {
        Store.User me = signIn("13800000001", "me");
        Store.Live schedule = server.addLive(me.userId, 0, "预约直播");
        Store.Live topic = server.addLive(server.addUser("13800000002", "other").userId, -1, "春节");
        Intent passLive = new Intent(RuntimeEnvironment.getApplication(), UlookActivity.class)
                .putExtra("liveId", schedule.liveId)
                .putExtra("liveTitle", schedule.title)
                .putExtra("liveImg", schedule.img);
        UlookActivity fromSchedule = Robolectric.buildActivity(UlookActivity.class, passLive).setup().get();
        assertEquals("预约直播", fromSchedule.titleEdit.getText().toString());
        fromSchedule.startButton.performClick();
        waitFor(() -> fromSchedule.endButton.getVisibility() == View.VISIBLE);
        // The scheduled live itself goes on air: its state becomes 1 and the screen keeps its id.
        assertEquals(1, schedule.state);
        assertEquals(schedule.liveId, fromSchedule.liveId);

        // The topic is passed as a "#title#" text and an eventId string, with no liveId extra.
        Intent passTopic = new Intent(RuntimeEnvironment.getApplication(), UlookActivity.class)
                .putExtra("liveTitle", "#春节#")
                .putExtra("eventId", topic.eventId + "");
        UlookActivity fromTopic = Robolectric.buildActivity(UlookActivity.class, passTopic).setup().get();
        fromTopic.startButton.performClick();
        waitFor(() -> fromTopic.endButton.getVisibility() == View.VISIBLE);
        Store.Live inTopic = server.live(fromTopic.liveId);
        // The live that went on air records the topic live's id as its eventId and keeps the
        // "#...#" title.
        assertEquals(topic.liveId, inTopic.eventId);
        assertEquals("#春节#", inTopic.title);
        assertEquals(1, inTopic.state);
    }
}
