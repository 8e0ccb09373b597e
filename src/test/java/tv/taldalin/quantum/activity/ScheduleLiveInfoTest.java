/*
 * Exercises the schedule detail screen in two scenarios: a viewer who reaches it from the schedule
 * tab of the main screen, and the schedule's owner, who opens it directly through open. Each test
 * first seeds users, schedules and comments on the server from AppTestCase through the private
 * helpers schedule and comment. It then drives the screen with clicks and editor actions. Where a
 * result does not appear as the click returns, the test uses waitFor on toasts, labels or list
 * sizes. The helpers open, avatar and title are package-visible for reuse, while text and
 * commentRow come from ShowInfoTest.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.taldalin.quantum.activity.ShowInfoTest.commentRow;
import static tv.taldalin.quantum.activity.ShowInfoTest.text;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.vip.SubmitVIPInfoActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.schedule.EditMyScheduleActivity;
import tv.taldalin.quantum.fragment.schedule.FragmentSchedule;
import tv.taldalin.quantum.fragment.schedule.ScheduleTabTest;
import tv.taldalin.quantum.utils.DateUtil;

public class ScheduleLiveInfoTest extends AppTestCase {

    @Test
    public void aViewerBooksUnbooksCommentsAndLikes() {
        // The signed-in viewer is not the host, so the main button is expected to offer booking
        // and the edit link to be hidden.
        signIn("13800000001", "me");
        Store.User host = server.addUser("13800000002", "host");
        // The server doesn't serve this picture, so the host's comment row falls back to the error
        // drawable.
        host.photo = "http://images.example/not-there.png";
        Store.Live talk = schedule(host.userId, "talk A", noonToday());
        talk.describe = "we talk";
        // A second schedule by the same host, so the tapped row is not alone in the list; the
        // tab's adapter is then awaited at three items.
        schedule(host.userId, "talk B", noonToday());
        // Comments are added fan first and host second; the screen lists the newest on top, so the
        // host's "welcome" is row 0.
        comment(talk, server.addUser("13800000003", "fan"), "first!");
        comment(talk, host, "welcome");
        MainActivity main = launchMain();
        FragmentSchedule tab = ScheduleTabTest.openScheduleTab(main);
        android.support.v7.widget.RecyclerView all = tab.getView().findViewById(R.id.scheduleRv);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
        // row finds the tab's row by its title, and startNext is expected to return the
        // ScheduleLiveInfoActivity this click started.
        ScheduleTabTest.row(all, "talk A").performClick();
        ScheduleLiveInfoActivity info = startNext(main, ScheduleLiveInfoActivity.class);

        assertEquals("talk A", text(info, R.id.tv_ScheduleInfo_title));
        assertEquals("host", text(info, R.id.tv_Schedule_userName));
        assertEquals("we talk", text(info, R.id.tv_ScheduleInfo_Describe));
        // Sunday is the last day of the week: then today is labelled 本周日
        boolean sunday = DateUtil.getDayOfWeek(Calendar.getInstance().getTime()) == Calendar.SUNDAY;
        // noonToday fixes the time at 12:00, so only the day label depends on the date the test
        // runs on.
        assertEquals((sunday ? "本周日" : "今天") + " 12:00", text(info, R.id.tv_ScheduleInfo_BeginTime));
        assertEquals(View.GONE, info.findViewById(R.id.tv_Schedule_Edit).getVisibility());
        // Both seeded comments must have loaded before rows are read.
        waitFor(() -> info.criticisms.size() == 2);
        assertEquals("welcome", text(commentRow(info.messageList, 0), R.id.content_text));
        // the host's picture is not on the server: the error picture shows, after Picasso's delay
        waitFor(() -> {
            // Advancing the paused main looper by 200 ms on each poll lets delayed posts run;
            // without it the avatar check could never turn true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar(commentRow(info.messageList, 0)) == R.drawable.error_img;
        });

        TextView book = info.findViewById(R.id.btn_Live_Book);
        assertEquals("预约", book.getText().toString());
        // Booking is a toggle: after the success toast the label becomes the cancel text, and a
        // second click brings back the booking label.
        book.performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消预约", book.getText().toString());
        book.performClick();
        waitFor(() -> "预约".equals(book.getText().toString()));

        // Blank input counts as empty: the send is refused with a toast, and the later count of
        // three shows nothing was posted.
        info.messageInput.setText("  ");
        info.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // No server answer is awaited for the refusal, so one idle of the main looper is enough
        // before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入内容才能进行回复哦", ShadowToast.getTextOfLatestToast());
        info.messageInput.setText("see you");
        info.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two seeded comments plus the new one, which goes to the top of the list.
        waitFor(() -> info.criticisms.size() == 3);
        assertEquals("see you", text(commentRow(info.messageList, 0), R.id.content_text));
        assertEquals("me", text(commentRow(info.messageList, 0), R.id.nickname_text));
        // that row showed the host before; I have no picture
        assertEquals(R.drawable.userhead, avatar(commentRow(info.messageList, 0)));

        // Row 2 is now the oldest comment, the fan's "first!"; one tap on its thumb likes it.
        commentRow(info.messageList, 2).findViewById(R.id.thumb_img_layout).performClick();
        // Lets the click's work and any delayed posts run before polling for the like count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> "1".equals(text(commentRow(info.messageList, 2), R.id.thumb_text)));
        // A second like of the same comment is refused with a toast that is checked without
        // waiting.
        commentRow(info.messageList, 2).findViewById(R.id.thumb_img_layout).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerGoesLiveOrIsSentToRealNameByTypeEditsAndShares() {
        // Here the signed-in user owns the schedule, so the main button offers going live instead
        // of booking.
        Store.User me = signIn("13800000001", "me");
        Store.Live mine = schedule(me.userId, "my plan", noonToday());
        mine.shareUrl = "http://share.example/plan";
        // open skips the schedule tab and starts the screen with the record as its live extra.
        ScheduleLiveInfoActivity info = open(mine);
        TextView book = info.findViewById(R.id.btn_Live_Book);
        assertEquals("发起直播", book.getText().toString());

        // Going live asks first; confirming starts UlookActivity with the schedule's id and title
        // and finishes this screen.
        book.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("现在发起直播吗？", title(dialog));
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent golive = shadowOf(info).getNextStartedActivity();
        assertEquals(UlookActivity.class.getName(), golive.getComponent().getClassName());
        assertEquals(mine.liveId, golive.getIntExtra("liveId", 0));
        assertEquals("my plan", golive.getStringExtra("liveTitle"));
        assertTrue(info.isFinishing());

        // a user type that may not broadcast is sent to the real-name form
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("type", "2").commit();
        // A fresh screen is opened because the previous one finished after going live.
        info = open(mine);
        info.findViewById(R.id.btn_Live_Book).performClick();
        // The same confirmation now leads to a second dialog instead of UlookActivity, and its
        // confirm opens SubmitVIPInfoActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前的身份无法直播", title(dialog));
        dialog.findViewById(R.id.confirm_button).performClick();
        startNext(info, SubmitVIPInfoActivity.class);

        info = open(mine);
        // The share button shows a popup whose wechat entry copies the schedule's shareUrl to the
        // clipboard and confirms with a toast.
        info.findViewById(R.id.btn_Live_Share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_subscribe_popup_wechat).performClick();
        assertEquals("分享链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/plan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The edit link, hidden for a viewer, passes the schedule as the live extra to
        // EditMyScheduleActivity and finishes this screen.
        info.findViewById(R.id.tv_Schedule_Edit).performClick();
        EditMyScheduleActivity edit = startNext(info, EditMyScheduleActivity.class);
        assertEquals(mine.liveId, ((Live) edit.getIntent().getSerializableExtra("live")).getLiveId());
        assertTrue(info.isFinishing());
    }

    /** The screen as the schedule lists open it, with the schedule as a Live. */
    static ScheduleLiveInfoActivity open(Store.Live schedule) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleLiveInfoActivity.class);
        // A Gson round trip turns the store's record into the app's Live bean by field name, so
        // only fields named alike in both carry over.
        intent.putExtra("live", new Gson().fromJson(new Gson().toJson(schedule), Live.class));
        // setup runs the create, start, resume and visible steps, so views exist and the screen's
        // first requests have been issued on return.
        return Robolectric.buildActivity(ScheduleLiveInfoActivity.class, intent).setup().get();
    }

    /**
     * Adds a schedule for userId at the reserved time and returns the record addLive gives back,
     * whose liveId the tests use.
     */
    private Store.Live schedule(int userId, String title, long reserved) {
        Store.Live live = new Store.Live();
        live.userId = userId;
        live.title = title;
        live.reserved = reserved;
        return server.addLive(live);
    }

    /**
     * The comment keeps the nickname and photo the user has now, so a user's photo must be set
     * before this is called, as the first test does for the host.
     */
    private void comment(Store.Live live, Store.User user, String content) {
        Store.Criticism c = new Store.Criticism();
        c.target = live.liveId;
        c.userId = user.userId;
        c.userNickName = user.nickName;
        c.userPhoto = user.photo;
        c.criticismContent = content;
        server.addCriticism(c);
    }

    /**
     * Today at 12:00 in the default time zone; seconds and milliseconds keep the clock's current
     * values, which the HH:mm label does not show.
     */
    private static long noonToday() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        return noon.getTimeInMillis();
    }

    /** The drawable resource the comment row's avatar shows. */
    static int avatar(View row) {
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from, comparable with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.avatar_img)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the title of the app's confirm dialogs, which carry title_text and confirm_button
     * views.
     */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title_text)).getText().toString();
    }
}
