/*
 * Covers the app's start flows: splash and guide on first use, phone login with an SMS code for
 * new and known users and when offline, visitor mode, and the first profile form with avatar
 * upload. It also covers the main screen's tabs and first-use hints, and the recommended users
 * list. Tests seed the server and the SharedPreferences files config, userInfo and LoginInfo,
 * drive screens by clicks and follow each screen change with startNext. Server answers are awaited
 * with waitFor on toasts, started intents or server state. server.offline is switched mid-flow so
 * that one request fails after earlier ones succeeded.
 */
package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;

public class StartTest extends AppTestCase {

    /**
     * Opens one of the app's preference files; the tests use config, userInfo and LoginInfo.
     */
    private static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsTheGuideOnceThenLogin() {
        // On a first start the splash goes to the guide, and isFirstUse is already false before
        // any swipe, as checked below.
        GuideActivity guide = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(),
                GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.activity_guide_view_vg);
        LinearLayout dots = guide.findViewById(R.id.activity_guide_indicator_layout);
        // Four pages with one indicator dot each; the dot of the current page is the enabled one.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(prefs("config").getBoolean("isFirstUse", true));

        // Jump to the last page; the dots follow the page change.
        pager.setCurrentItem(3);
        assertTrue(dots.getChildAt(3).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // A leftward drag on the last page leaves the guide for login, and the null check after it
        // confirms nothing else was started.
        drag(pager, 400, 250);
        startNext(guide, LoginActivity.class);
        assertNull(shadowOf(guide).getNextStartedActivity());

        // the next start skips the guide: the login choice, or the main screen for a stored user
        startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        // A stored userId is what sends the splash to main instead of login.
        prefs("userInfo").edit().putString("userId", "7").commit();
        startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void guideLeavesOnlyFromTheLastPage() {
        // Built directly, so the first-use flag plays no part.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_guide_view_vg);
        pager.setCurrentItem(2);
        // The same drag on page 2, the third of four, starts no screen.
        drag(pager, 400, 250);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void phoneLoginOfANewUserLeadsToTheFirstProfile() {
        PhoneRegistActivity regist = openPhoneLogin();
        EditText phone = regist.findViewById(R.id.phone_input);
        Button getCode = regist.findViewById(R.id.get_code);

        // Ten digits: the format toast is checked without waiting, so the number is refused on the
        // spot.
        phone.setText("1290000000");
        getCode.performClick();
        assertEquals("电话号码不规范", ShadowToast.getTextOfLatestToast());

        phone.setText("13912345678");
        getCode.performClick();
        // server.smsCode turns non-null once the code request has reached the server.
        waitFor(() -> server.smsCode("13912345678") != null);
        // While the countdown runs, the button shows seconds and ignores clicks.
        assertTrue(getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isClickable());

        ((EditText) regist.findViewById(R.id.password_input)).setText(server.smsCode("13912345678"));
        regist.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
        // An unknown number is a new user, sent to the first profile; the login stores a token,
        // type "4" and the account.
        startNext(regist, PhoneEditBeforeLoginActivity.class);
        SharedPreferences user = prefs("userInfo");
        assertFalse(user.getString("accessToken", "").isEmpty());
        assertEquals("4", user.getString("type", ""));
        assertEquals("13912345678", prefs("LoginInfo").getString("account", ""));
    }

    @Test
    public void phoneLoginOfAKnownUserOpensMainAndAWrongCodeIsRefused() {
        // A known number logs straight into main.
        Store.User known = server.addUser("13812345678", "老用户");
        PhoneRegistActivity regist = openPhoneLogin();
        ((EditText) regist.findViewById(R.id.phone_input)).setText(known.phone);
        regist.findViewById(R.id.get_code).performClick();
        waitFor(() -> server.smsCode(known.phone) != null);

        EditText code = regist.findViewById(R.id.password_input);
        // The "x" prefix makes the code wrong: the wrong-code toast appears and no screen starts.
        code.setText("x" + server.smsCode(known.phone));
        regist.findViewById(R.id.login_button).performClick();
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(server.smsCode(known.phone));
        regist.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
        startNext(regist, MainActivity.class);
        // userInfo holds the known user's id as a string.
        assertEquals(String.valueOf(known.userId), prefs("userInfo").getString("userId", ""));
    }

    @Test
    public void offlineAskingForTheCodeAndLoggingInEachSayTheRequestFailed() {
        PhoneRegistActivity regist = openPhoneLogin();
        // Offline after the screen opened: the code request and the login each fail with the same
        // retry toast.
        server.offline = true;
        ((EditText) regist.findViewById(R.id.phone_input)).setText("13912345678");
        regist.findViewById(R.id.get_code).performClick();
        waitFor(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the second wait cannot pass on the first toast.
        ShadowToast.reset();
        ((EditText) regist.findViewById(R.id.password_input)).setText("123456");
        regist.findViewById(R.id.login_button).performClick();
        waitFor(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void aVisitorBrowsesTheTabsAndIsSentToLoginFromUlookAndMe() {
        // A crash on another thread would not fail the test by itself, so the default handler
        // collects such crashes while the tabs load, and the old handler is restored before the
        // assertion.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Skips the guide so the splash leads to login.
        prefs("config").edit().putBoolean("isFirstUse", false).commit();
        LoginActivity login = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(),
                LoginActivity.class);
        // The visitor button stores type "3" and continues to main.
        login.findViewById(R.id.login_visitor).performClick();
        assertEquals("3", prefs("userInfo").getString("type", ""));
        MainActivity main = startNext(login, MainActivity.class);

        // the live, schedule and discover tabs (the pager builds the me tab beside discover)
        ViewPager pager = main.findViewById(R.id.tab_main_viewPager);
        // Tabs 1, 3 and 0 in turn, each given half a second of wall time before the next tap.
        for (int index : new int[]{1, 3, 0}) {
            tab(main, index).performClick();
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
        }
        // Discover, tapped last, is page 0.
        assertEquals(0, pager.getCurrentItem());
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.toString(), crashes.isEmpty());

        // Tab 2 sends a visitor to login and finishes main.
        tab(main, 2).performClick();
        startNext(main, LoginActivity.class);
        assertTrue(main.isFinishing());

        // A new main for the me tab, which likewise sends a visitor to login.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(again, 4).performClick();
        startNext(again, LoginActivity.class);
    }

    @Test
    public void theFirstProfileNeedsANameAndAnAvatarThenLeadsToRecommendedUsers() throws Exception {
        // The photo stored at this point is kept to show that a refused submit leaves it
        // unchanged.
        PhoneEditBeforeLoginActivity edit = loginAsNewUser("13987654321");
        String photo = prefs("userInfo").getString("photo", null);
        Button submit = edit.findViewById(R.id.phone_edit_btn_submit);
        // An empty name is refused first.
        submit.performClick();
        waitFor(() -> "内容不能为空哦".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.phone_edit_nickname)).setText("新人");
        submit.performClick();
        // With a name but no chosen avatar the submit is refused, and the stored photo stays as it
        // was.
        waitFor(() -> "请上传一张图片作为头像哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(photo, prefs("userInfo").getString("photo", null));

        // pickAndCrop supplies an avatar through the head view.
        pickAndCrop(edit, edit.findViewById(R.id.info_modify_head));
        // offline once the avatar is uploaded (its answer waits for the main thread): the update fails
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        // Waits up to 10 s until the submit has posted work back to the main looper, and only then
        // goes offline, so the update that follows fails.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.offline = true;
        waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
        server.offline = false;
        // Back online, a second submit completes and leads to recommended users.
        submit.performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        startNext(edit, RecommendUserActivity.class);
        // On the server the nickname is set, registered is 1, and the photo lies under the media
        // host, with its file stored by the upload.
        Store.User me = server.user(Integer.parseInt(prefs("userInfo").getString("userId", "")));
        assertEquals("新人", me.nickName);
        assertEquals(1, me.registered);
        assertTrue(me.photo.startsWith("http://media-cdn.example/"));
        assertNotNull(server.file(me.photo.substring("http://media-cdn.example/".length())));
    }

    @Test
    public void aFirstProfileTheServerRefusesSaysSoAndStays() throws Exception {
        Store.User me = signIn("13987654321", "旧名");
        // A token the server rejects makes the profile update fail.
        prefs("userInfo").edit().putString("accessToken", "expired").commit();
        PhoneEditBeforeLoginActivity edit = Robolectric.buildActivity(PhoneEditBeforeLoginActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.phone_edit_nickname)).setText("新人");
        pickAndCrop(edit, edit.findViewById(R.id.info_modify_head));
        edit.findViewById(R.id.phone_edit_btn_submit).performClick();
        waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The screen stays open and the server keeps the old name.
        assertFalse(edit.isFinishing());
        assertEquals("旧名", server.user(me.userId).nickName);
    }

    @Test
    public void mainHasFourPagesUlookAndAnExitQuestionAndShowsTheFirstUseHints() {
        signIn("13922223333", "我");
        MainActivity main = launchMain();
        ViewPager pager = main.findViewById(R.id.tab_main_viewPager);
        View mainHint = main.findViewById(R.id.first_main);
        View meHint = main.findViewById(R.id.first_me);
        // Four pages behind five tab views: tab 2 opens Ulook instead of a page, so tabs 3 and 4
        // map to pages 2 and 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildCount());
        // The main hint shows on first use; a tap hides it and records isFirstMain as false.
        assertEquals(View.VISIBLE, mainHint.getVisibility());
        mainHint.performClick();
        assertEquals(View.GONE, mainHint.getVisibility());
        assertFalse(prefs("userInfo").getBoolean("isFirstMain", true));

        tab(main, 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tab(main, 3).performClick();
        assertEquals(2, pager.getCurrentItem());
        tab(main, 4).performClick();
        assertEquals(3, pager.getCurrentItem());
        // The me hint appears once the me page is shown, then behaves the same way with isFirstMe.
        waitFor(() -> meHint.getVisibility() == View.VISIBLE);
        meHint.performClick();
        assertEquals(View.GONE, meHint.getVisibility());
        assertFalse(prefs("userInfo").getBoolean("isFirstMe", true));

        tab(main, 2).performClick();
        startNext(main, UlookActivity.class);

        // Back asks before exiting; cancel closes the dialog and keeps main open.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((android.widget.TextView) exit.findViewById(R.id.title_text)).getText().toString());
        assertEquals("确定", ((android.widget.TextView) exit.findViewById(R.id.confirm_button)).getText().toString());
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedMainKeepsItsPageAndTheOldOneGetsNoHint() {
        signIn("13922223333", "我");
        // recreate destroys and rebuilds the activity in the same controller, so get then returns
        // a new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        tab(old, 1).performClick();
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.tab_main_viewPager)).getCurrentItem());

        // the me tab's first-use hint is shown by the screen that is there, not the destroyed one
        tab(main, 4).performClick();
        waitFor(() -> main.findViewById(R.id.first_me).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, old.findViewById(R.id.first_me).getVisibility());
    }

    @Test
    public void recommendedUsersAreFollowedAndUnfollowedPerRowThenAllThenHome() {
        Store.User me = signIn("13911112222", "我");
        Store.User a = server.addUser("13911113333", "甲");
        Store.User b = server.addUser("13911114444", "乙");
        // The two other users are recommended in no fixed order, so the row of "甲" is looked up.
        RecommendUserActivity recommend = Robolectric.buildActivity(RecommendUserActivity.class).setup().get();
        ListView list = recommend.findViewById(R.id.user_recommend_user_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        int row = recommend.users.get(0).getUserId() == a.userId ? 0 : 1;
        // Measuring and laying out the list creates its child rows so getChildAt returns them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View follow = list.getChildAt(row).findViewById(R.id.user_ranking_follow);

        // Each row's follow icon toggles, and every change shows in a toast and on the server.
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.following(me.userId, a.userId));
        follow.performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.following(me.userId, a.userId));

        // follow-all follows each listed user not yet followed, and each row shows it
        Store.User c = server.addUser("13911115555", "丙");
        // "丙" is followed already; onResume reloads the list with three users.
        server.follow(me.userId, c.userId);
        recommend.onResume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowToast.reset();
        // Follow-all follows "甲" and "乙", so two toasts are awaited, one per newly followed user.
        recommend.findViewById(R.id.user_recommend_attention).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(server.following(me.userId, a.userId));
        assertTrue(server.following(me.userId, b.userId));
        for (int i = 0; i < 3; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.user_ranking_follow);
            assertTrue(recommend.users.get(i).isFollow());
            // The row followed beforehand shows the already-follow icon, and the rows followed
            // just now show small_green_v.
            assertEquals(recommend.users.get(i).getUserId() == c.userId ? R.mipmap.user_ranking_already_follow
                    : R.drawable.small_green_v, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The home button leads to main.
        recommend.findViewById(R.id.user_recommend_home).performClick();
        startNext(recommend, MainActivity.class);
    }

    /** The phone login of a new user, up to the first profile. */
    private PhoneEditBeforeLoginActivity loginAsNewUser(String phone) {
        PhoneRegistActivity regist = openPhoneLogin();
        ((EditText) regist.findViewById(R.id.phone_input)).setText(phone);
        regist.findViewById(R.id.get_code).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) regist.findViewById(R.id.password_input)).setText(server.smsCode(phone));
        regist.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
        return startNext(regist, PhoneEditBeforeLoginActivity.class);
    }

    /**
     * Phone login starts from the login choice screen.
     */
    private PhoneRegistActivity openPhoneLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();
        return startNext(login, PhoneRegistActivity.class);
    }

    /**
     * Tab views by index in the main tab bar, which has five.
     */
    static View tab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(index);
    }

    /** A finger put down at x and moved left by dx in two moves, as the guide's touch listener sees it. */
    static void drag(View view, float x, float dx) {
        // Events are 50 ms apart from now, moving to x - dx and then 10 px further; with x 400 and
        // dx 250 the finger ends at 140.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - dx, 100, 0);
        MotionEvent further = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - dx - 10, 100, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(further);
        // MotionEvents come from a pool, so each obtained event is recycled after dispatch.
        down.recycle();
        move.recycle();
        further.recycle();
    }
}
