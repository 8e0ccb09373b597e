/*
 * Robolectric tests of the profile on the me tab. The first test edits the signed-in user's server
 * record and adds follow links, then opens the tab. It checks that the figures shown come from
 * what the tab loads and that each link starts its activity. The second test checks that logging
 * out from settings finishes the main screen, opens login and clears the stored userId.
 */
package tv.taldalin.quantum.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.AttentionAndFansActivity;
import tv.taldalin.quantum.activity.EditInfoActivity;
import tv.taldalin.quantum.activity.LoginActivity;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.Message.MessageCenterActivity;
import tv.taldalin.quantum.activity.SettingActivity;
import tv.taldalin.quantum.fragment.money.MoneyInfoActivity;

public class ProfileTabTest extends MeTestCase {

    @Test
    public void profileShowsTheUserFromTheServerAndOpensItsLinks() {
        Store.User me = signIn("13800000001", "me");
        // These fields are changed on the server's record after sign-in, so what the tab shows
        // must come from its own load.
        me.nickName = "Moon";
        me.sign = "hello";
        me.money = 1234;
        me.liveLikes = 7;
        me.type = 1;
        Store.User alice = server.addUser("13800000002", "alice");
        Store.User bob = server.addUser("13800000003", "bob");
        server.follow(me.userId, alice.userId);
        server.follow(me.userId, bob.userId);
        server.follow(alice.userId, me.userId);
        MainActivity main = openMeTab();
        // money is kept in hundredths, so 1234 shows as 12.34. Waiting on this text waits for the
        // whole profile answer.
        waitFor(() -> text(main, R.id.tv_money).equals("12.34\n收益"));
        assertEquals("Moon", text(main, R.id.account_name_tv));
        assertEquals("hello", text(main, R.id.introduction_tv));
        // Me following alice and bob gives 2 follows, and alice following me gives 1 fan.
        assertEquals("2\n关注", text(main, R.id.tv_follow_num));
        assertEquals("1\n粉丝", text(main, R.id.tv_fans_num));
        assertEquals("7", text(main, R.id.tv_like));
        // type 1 makes both marks visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_smallV).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.first_me).getVisibility());

        click(main, R.id.tv_follow_num);
        // Each list fills only after its activity loads, so the count is awaited.
        ListView follows = startNext(main, AttentionAndFansActivity.class).findViewById(R.id.attention_fans_list);
        waitFor(() -> follows.getAdapter().getCount() == 2);
        click(main, R.id.tv_fans_num);
        ListView fans = startNext(main, AttentionAndFansActivity.class).findViewById(R.id.attention_fans_list);
        waitFor(() -> fans.getAdapter().getCount() == 1);
        click(main, R.id.profile_image);
        assertEquals(EditInfoActivity.class.getName(), started(main));
        click(main, R.id.iv_edit_info);
        assertEquals(EditInfoActivity.class.getName(), started(main));
        click(main, R.id.tv_money);
        assertEquals(MoneyInfoActivity.class.getName(), started(main));
        click(main, R.id.setting_iv);
        assertEquals(SettingActivity.class.getName(), started(main));
        click(main, R.id.iv_message);
        assertEquals(MessageCenterActivity.class.getName(), started(main));
    }

    @Test
    public void logoutForgetsTheUserAndGoesToLogin() {
        signIn("13800000001", "me");
        MainActivity main = openMeTab();
        click(main, R.id.setting_iv);
        SettingActivity setting = startNext(main, SettingActivity.class);
        click(setting, R.id.setting_logout);
        // Logout starts login from the settings screen and also finishes the main activity
        // underneath.
        assertEquals(LoginActivity.class.getName(), started(setting));
        assertTrue(main.isFinishing());
        // With a default of "", both an empty and a removed userId pass.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("userId", ""));
    }
}
