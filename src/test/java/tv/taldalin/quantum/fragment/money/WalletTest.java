/*
 * Robolectric tests of the wallet, reached from the me tab. The helpers open it, seed bank cards,
 * find its two tab fragments, drive the withdrawal dialogs and force a reload by pausing and
 * resuming. The tests check the income figures and both tab lists with their empty views. They
 * also check the order of the checks that refuse a withdrawal, and that a withdrawal or a new card
 * reaches the server. Others cover behaviour when the user's details never load, when the wallet
 * is left mid-load, or when the network fails.
 */
package tv.taldalin.quantum.fragment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.UserInfoCardLivingActivity;

/** The wallet: me tab → income (MoneyInfoActivity), its tabs, withdrawals and bank cards. */
public class WalletTest extends AppTestCase {

    /** From the launcher: the me tab, then its income figure; waits for the user's details. */
    private MoneyInfoActivity openWallet() {
        MoneyInfoActivity wallet = startWallet();
        waitFor(() -> wallet.peopleDetails != null);
        return wallet;
    }

    /**
     * Tab 4 of the main tab bar is the me tab. The idle lets its fragment attach before tv_money
     * is looked up.
     */
    private MoneyInfoActivity startWallet() {
        MainActivity main = launchMain();
        ViewGroup tabs = main.findViewById(R.id.tab_main_tabLayout);
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_money).performClick();
        return startNext(main, MoneyInfoActivity.class);
    }

    /**
     * Searches the wallet's fragment manager for the first fragment of the given type, and fails
     * the test if there is none.
     */
    private static <T extends Fragment> T tab(MoneyInfoActivity wallet, Class<T> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each Trade saved here is a bank card of owner, with the platform fixed.
     */
    private Store.Trade card(Store.User owner, String cardNo) {
        Store.Trade t = new Store.Trade();
        t.userId = owner.userId;
        t.cardNo = cardNo;
        t.platform = "工商银行";
        return server.addTrade(t);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This uses the same pattern and locale as the rows, so a record's created time can be
     * compared as text.
     */
    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /** Taps 提现 and confirms the first dialog, as every withdrawal begins. */
    private static void startWithdrawal(MoneyInfoActivity wallet) {
        wallet.getMoneyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_draw_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The card-choice and add-card dialogs are told apart by the view they hold. This waits until
     * the latest showing dialog contains it.
     */
    private static Dialog waitForDialog(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void walletShowsIncomeBalanceInstructionAndTabs() throws IOException {
        Store.User me = signIn("13800000001", "me");
        // Both values are in hundredths, but they are formatted differently: 12345 shows as
        // "123.45", while 50000 shows as "500.0".
        me.earnings = 12345;
        me.drawMoney = 50000;
        MoneyInfoActivity wallet = openWallet();
        assertEquals("￥ 123.45", wallet.todayMoney.getText().toString());
        assertEquals("￥ 500.0", wallet.canGetMoney.getText().toString());
        assertEquals("获得打赏", ((TextView) wallet.tabLayout.getChildAt(0)).getText().toString());
        assertEquals("提现记录", ((TextView) wallet.tabLayout.getChildAt(1)).getText().toString());
        // Nobody has tipped yet: the rewards tab shows its empty view instead of the list.
        GetRewards rewards = tab(wallet, GetRewards.class);
        waitFor(() -> rewards.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rewards.listView.getVisibility());

        // The instruction screen opens from the info button and finishes on its back view.
        wallet.moneyInfoButton.performClick();
        GetMoneyInstructionActivity instruction = startNext(wallet, GetMoneyInstructionActivity.class);
        instruction.findViewById(R.id.click_back).performClick();
        assertTrue(instruction.isFinishing());
        // A tip came meanwhile: back on the wallet, the list replaces the empty view.
        Store.Pay pay = new Store.Pay();
        pay.userId = server.addUser("13800000002", "alice").userId;
        pay.nickName = "alice";
        pay.photo = "http://images.example/alice.png";
        // The photo URL is served as a 7×5 PNG, so Picasso has a real image to load.
        serve("alice.png", png(7, 5));
        pay.toUserId = me.userId;
        pay.money = 500;
        server.addPay(pay);
        reload(wallet);
        waitFor(() -> rewards.listView.getVisibility() == View.VISIBLE && rewards.listView.getChildCount() == 1);
        assertEquals(View.GONE, rewards.emptyView.getVisibility());
        // Her photo shows; then a tip from bob, who has none, takes her row and shows the default head.
        ImageView head = rewards.listView.getChildAt(0).findViewById(R.id.im_Head);
        // Each poll idles 200 ms so Picasso's delivery can run. It ends once the row shows
        // something other than the default head.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_head;
        });
        Store.Pay other = new Store.Pay();
        other.userId = server.addUser("13800000003", "bob").userId;
        other.nickName = "bob";
        other.toUserId = me.userId;
        other.money = 100;
        server.addPay(other);
        reload(wallet);
        // Newest first, bob's tip takes row 0, the view that showed alice's photo. It must switch
        // back to the default head, not keep her picture.
        waitFor(() -> rewards.listView.getChildCount() == 2);
        assertEquals("bob", text(rewards.listView.getChildAt(0), R.id.tv_Nikename));
        ImageView bobHead = rewards.listView.getChildAt(0).findViewById(R.id.im_Head);
        assertEquals(R.drawable.default_head, shadowOf(bobHead.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rewardsListPayersAndOpenTheirCardRecordsShowStates() {
        Store.User me = signIn("13800000001", "me");
        Store.User alice = server.addUser("13800000002", "alice");
        Store.User bob = server.addUser("13800000003", "bob");
        Store.Pay[] pays = new Store.Pay[2];
        for (int i = 0; i < 2; i++) {
            Store.User from = i == 0 ? alice : bob;
            pays[i] = new Store.Pay();
            pays[i].userId = from.userId;
            pays[i].nickName = from.nickName;
            pays[i].toUserId = me.userId;
            // The money is 1200 and 1250, so bob's tip, the newer one, shows as ￥12.50.
            pays[i].money = 1200 + i * 50;
            server.addPay(pays[i]);
        }
        Store.Trade card = card(me, "6222000011112222");
        Store.Draw[] draws = new Store.Draw[3];
        for (int state = 0; state < 3; state++) {
            draws[state] = new Store.Draw();
            draws[state].userId = me.userId;
            draws[state].tradeId = card.tradeId;
            draws[state].cardNo = card.cardNo;
            // State s is given 10000·(s+1), so 10000, 20000 and 30000.
            draws[state].money = 10000 * (state + 1);
            draws[state].state = state;
            server.addDraw(draws[state]);
        }
        MoneyInfoActivity wallet = openWallet();

        ListView rewards = tab(wallet, GetRewards.class).listView;
        waitFor(() -> rewards.getChildCount() == 2);
        View first = rewards.getChildAt(0);
        // Newest first: bob's tip.
        assertEquals("bob", text(first, R.id.tv_Nikename));
        assertEquals("￥12.50", text(first, R.id.tv_Money_Num));
        assertEquals(time(pays[1].created), text(first, R.id.tv_Reward_Time));
        assertEquals("alice", text(rewards.getChildAt(1), R.id.tv_Nikename));
        rewards.performItemClick(first, 0, 0);
        // The payer's card starts only after their details load, hence the wait for a started
        // activity.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        UserInfoCardLivingActivity payer = startNext(wallet, UserInfoCardLivingActivity.class);
        assertEquals("bob", ((TextView) payer.findViewById(R.id.card_nickname)).getText().toString());

        ListView records = tab(wallet, MoneyRecords.class).listView;
        waitFor(() -> records.getChildCount() == 3);
        String[] labels = {"交易失败", "提现成功", "交易中"};
        // Newest first, row i is draws[2 − i], so states 2, 1 and 0 take the three labels in that
        // order. For example, row 0 shows 30000 / 100 = 300 as ￥300.00.
        for (int i = 0; i < 3; i++) {
            View row = records.getChildAt(i);
            Store.Draw draw = draws[2 - i];
            assertEquals(card.cardNo, text(row, R.id.tv_Bank_Number));
            assertEquals("￥" + (draw.money / 100) + ".00", text(row, R.id.tv_Money_Num));
            assertEquals(time(draw.created), text(row, R.id.tv_Reward_Time));
            assertEquals(labels[i], text(row, R.id.tv_Money_State));
        }
        // These are the state colours of row 1 (state 1) and row 2 (state 0). Row 0's colour is
        // not checked.
        assertEquals(Color.parseColor("#50C965"), ((TextView) records.getChildAt(1).findViewById(R.id.tv_Money_State)).getCurrentTextColor());
        assertEquals(Color.parseColor("#FF5846"), ((TextView) records.getChildAt(2).findViewById(R.id.tv_Money_State)).getCurrentTextColor());
    }

    @Test
    public void withdrawalToAChosenCardIsRecorded() {
        Store.User me = signIn("13800000001", "me");
        me.type = 1;
        me.drawMoney = 30000;
        card(me, "6222000011112222");
        Store.Trade second = card(me, "6222000033334444");
        // Ten cards, as many as the list has places for.
        for (int i = 3; i <= 10; i++) {
            // i = 3..10 gives numbers ending in 13 to 20, so the tenth radio button shows the card
            // ending in 20.
            card(me, "62220000555566" + (10 + i));
        }
        MoneyInfoActivity wallet = openWallet();
        MoneyRecords records = tab(wallet, MoneyRecords.class);
        // Waiting for the empty records view lets the first load settle before the withdrawal.
        waitFor(() -> records.emptyView.getVisibility() == View.VISIBLE);

        startWithdrawal(wallet);
        Dialog select = waitForDialog(R.id.bank_radio_group);
        assertEquals("6222000011112222", ((RadioButton) select.findViewById(R.id.card_radio_button1)).getText().toString());
        RadioButton secondRadio = select.findViewById(R.id.card_radio_button2);
        assertEquals(second.cardNo, secondRadio.getText().toString());
        assertEquals("6222000055556620", ((RadioButton) select.findViewById(R.id.card_radio_button10)).getText().toString());
        secondRadio.performClick();
        select.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no amount entered, the dialog stays open and only a toast asks for one.
        assertEquals("请输入您要提现的金额", ShadowToast.getTextOfLatestToast());

        ((EditText) select.findViewById(R.id.money_Num)).setText("150");
        select.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "您的提现申请已经成功提交".equals(ShadowToast.getTextOfLatestToast()));
        // The 150 entered is taken in hundredths from the balance: 30000 − 15000 = 15000.
        assertEquals(15000, server.user(me.userId).drawMoney);
        // The records tab reloads and shows the withdrawal in place of its empty view.
        waitFor(() -> records.listView.getVisibility() == View.VISIBLE && records.listView.getChildCount() == 1);
        assertEquals(View.GONE, records.emptyView.getVisibility());
        View row = records.listView.getChildAt(0);
        assertEquals(second.cardNo, text(row, R.id.tv_Bank_Number));
        assertEquals("￥150.00", text(row, R.id.tv_Money_Num));
        assertEquals("交易中", text(row, R.id.tv_Money_State));
    }

    @Test
    public void addedBankCardIsOfferedOnTheNextWithdrawal() {
        Store.User me = signIn("13800000001", "me");
        me.type = 1;
        me.drawMoney = 30000;
        MoneyInfoActivity wallet = openWallet();

        startWithdrawal(wallet);
        // The user has no cards, so confirming the first dialog leads to the add-card dialog.
        Dialog add = waitForDialog(R.id.card_no_edit);
        ((EditText) add.findViewById(R.id.real_name_edit)).setText("张三");
        ((EditText) add.findViewById(R.id.idCardNo_edit)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.card_no_edit)).setText("6222000055556666");
        ((EditText) add.findViewById(R.id.platform_edit)).setText("建设银行");
        add.findViewById(R.id.add_bank_confirm_button).performClick();
        waitFor(() -> "添加银行卡号成功".equals(ShadowToast.getTextOfLatestToast()));

        startWithdrawal(wallet);
        Dialog select = waitForDialog(R.id.bank_radio_group);
        assertEquals("6222000055556666", ((RadioButton) select.findViewById(R.id.card_radio_button1)).getText().toString());
        // With one card, the second radio button is hidden.
        assertEquals(View.GONE, select.findViewById(R.id.card_radio_button2).getVisibility());
        // The only card is the one chosen.
        ((EditText) select.findViewById(R.id.money_Num)).setText("100");
        select.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "您的提现申请已经成功提交".equals(ShadowToast.getTextOfLatestToast()));
        // 30000 − 100·100 = 20000.
        assertEquals(20000, server.user(me.userId).drawMoney);
    }

    /** The refusals come in order: not verified, then a balance under 100, then the day's one withdrawal used. */
    @Test
    public void withdrawalIsRefusedUntilEachCheckPasses() {
        Store.User me = signIn("13800000001", "me");
        me.drawMoney = 50000;
        Store.Trade card = card(me, "6222000011112222");
        MoneyInfoActivity wallet = openWallet();

        // A user whose type is not 1 is refused at once with a toast, before any dialog opens.
        wallet.getMoneyButton.performClick();
        assertEquals("认证用户才可以提现，进入个人页面-设置，申请认证吧", ShadowToast.getTextOfLatestToast());

        me.type = 1;
        // 9999 is one short of 100.00, so it is refused. The 10000 set below passes this check.
        me.drawMoney = 9999;
        reload(wallet);
        startWithdrawal(wallet);
        assertEquals("可提现余额大于100才能申请提现哦", ShadowToast.getTextOfLatestToast());

        me.drawMoney = 10000;
        Store.Draw today = new Store.Draw();
        today.userId = me.userId;
        today.tradeId = card.tradeId;
        today.cardNo = card.cardNo;
        today.money = 100;
        // This draw on record for the user is what uses up the day's withdrawal.
        server.addDraw(today);
        reload(wallet);
        startWithdrawal(wallet);
        // The limit comes from a server answer, so the toast is awaited rather than read straight
        // away.
        waitFor(() -> "你今日取款次数已达到上限".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server no longer knows the signed-in user, so the details 提现 checks never load: the tap waits for them. */
    @Test
    public void withdrawalWaitsForTheUserDetails() {
        signIn("13800000001", "me");
        // After the reset the details never arrive, so startWallet is used instead of openWallet,
        // whose wait would never end.
        server.reset();
        MoneyInfoActivity wallet = startWallet();
        wallet.getMoneyButton.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Leaving the wallet while a payer's card loads: the card does not open, and the records stop listening. */
    @Test
    public void leavingTheWalletWhileAPayersCardLoads() {
        // Android 14 refuses an app's receiver without an export flag unless it takes system broadcasts
        // only, as Picasso's does; Robolectric checks it when asked, but without that exception.
        Picasso.with(RuntimeEnvironment.getApplication());
        // The property is set only after Picasso exists, so its receiver is already registered
        // when the check is switched on.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Store.User me = signIn("13800000001", "me");
            Store.Pay pay = new Store.Pay();
            pay.userId = server.addUser("13800000002", "alice").userId;
            pay.toUserId = me.userId;
            pay.money = 500;
            server.addPay(pay);
            MoneyInfoActivity wallet = openWallet();
            GetRewards rewards = tab(wallet, GetRewards.class);
            waitFor(() -> rewards.listView.getChildCount() == 1);
            // The tap starts loading the payer's details, and back and destroy follow before the
            // answer arrives.
            rewards.listView.performItemClick(rewards.listView.getChildAt(0), 0, 0);
            wallet.backButton.performClick();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(wallet);
            // The answer still reaches the fragment. Waiting for it and idling gives any start of
            // the card a chance to happen.
            waitFor(() -> rewards.peopleDetails != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(wallet).peekNextStartedActivity());
            // After destroy, no receiver for the withdrawal-success action remains registered.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("ulook.get.money.success")));
        } finally {
            // The property is cleared even on failure, so later tests run without the check.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** Offline, coming back to the wallet: the load of each tab fails, and each says so. */
    @Test
    public void aFailedLoadOfEachTabSaysSo() {
        signIn("13800000001", "me");
        MoneyInfoActivity wallet = openWallet();
        GetRewards rewards = tab(wallet, GetRewards.class);
        MoneyRecords records = tab(wallet, MoneyRecords.class);
        waitFor(() -> rewards.emptyView.getVisibility() == View.VISIBLE && records.emptyView.getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        // Offline, each request fails. Pause and resume reload both tabs, giving one toast per
        // tab, two in all.
        server.offline = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wallet);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络连接有问题哦，请检查后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Leaves the wallet and comes back to it, which loads the user again. */
    private static void reload(MoneyInfoActivity wallet) {
        // The field is cleared first, so the wait below sees the new load and not the old value.
        wallet.peopleDetails = null;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wallet);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet);
        waitFor(() -> wallet.peopleDetails != null);
    }
}
