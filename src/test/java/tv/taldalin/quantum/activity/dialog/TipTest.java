/*
 * Robolectric tests of tipping a host through the chain of screens LiveFinAudience, PayOther,
 * PayMethod and PayFinish. The fields host, live and watch are set by hostWithLives and
 * tipFromLive and read by the later assertions; watch is set only on the live route.
 * BCPay.setResultForTests chooses how a payment ends: the tests expect a cancellation when nothing
 * is set and a completed payment with "SUCCESS", and the @After method resets it. A paid tip is
 * checked three ways: in the host's earnings on the server, in the message delivered to the host's
 * chat client, and in the viewer's own chat list.
 */
package tv.taldalin.quantum.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPay;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.PlayBackActivity;
import tv.taldalin.quantum.activity.PlayBackLiveInfoActivity;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.VideoCommits;
import tv.taldalin.quantum.fragment.discover.LiveRanking;
import tv.taldalin.quantum.fragment.live.Recommend;

/** Tipping a host from a live or a playback: LiveFinAudience → PayOther → PayMethod (→ PayFinish when paid). */
public class TipTest extends AppTestCase {
    private Store.User host;
    private Store.Live live;
    private WatchLiveActivity watch;

    @After
    public void unpaidAgain() {
        // Resets the payment result, so a success set by one test does not make a later test's
        // payment go through.
        BCPay.setResultForTests(null);
    }

    /** A host with a photo and two lives of the given state; live is the newer, most watched one. */
    private void hostWithLives(int state) {
        signIn("13800000001", "me");
        host = server.addUser("13800000002", "host");
        host.photo = "http://images.example/host.png";
        // The other live has fewer viewers, 1 against 9, so the tests expect "tonight" to come
        // first.
        server.addLive(host.userId, state, "other live").audience = 1;
        live = server.addLive(host.userId, state, "tonight");
        live.audience = 9;
    }

    private static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        // Searches the children of every top-level fragment and returns the first child of the
        // requested type; if there is none, it throws AssertionError, so the test fails naming
        // that type.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** From the launcher: the first recommended live, its tip button, 打赏, then the amount typed. */
    private PayMethod tipFromLive(String amount) {
        hostWithLives(1);
        MainActivity main = launchMain();
        RecyclerView lives = child(main, Recommend.class).getView().findViewById(R.id.lv);
        // Both lives must be laid out before row 0 can be clicked.
        waitFor(() -> lives.getChildCount() == 2);
        lives.getChildAt(0).performClick();
        watch = startNext(main, WatchLiveActivity.class);
        return tip(watch, R.id.imPay, amount);
    }

    /** The tip button of a live or playback screen, LiveFinAudience's 打赏, then PayOther. */
    private PayMethod tip(Activity screen, int tipButton, String amount) {
        screen.findViewById(tipButton).performClick();
        LiveFinAudience audience = startNext(screen, LiveFinAudience.class);
        assertEquals("host", ((TextView) audience.findViewById(R.id.fin_audience_nickname)).getText().toString());
        audience.findViewById(R.id.fin_audience_tip).performClick();
        PayOther other = startNext(audience, PayOther.class);
        // Not a number: nothing happens.
        other.payOtherInput.setText("abc");
        other.payOtherMethod.performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
        other.payOtherInput.setText(amount);
        other.payOtherMethod.performClick();
        // PayOther finishes itself when it hands on, so it does not remain in the back stack.
        assertTrue(other.isFinishing());
        PayMethod pay = startNext(other, PayMethod.class);
        // The live opened at the start is carried through every screen to the payment.
        assertEquals(live.liveId, pay.live.getLiveId());
        return pay;
    }

    @Test
    public void unpaidTipIsCancelledAndCanBeTriedAgain() {
        PayMethod pay = tipFromLive("1.05");
        // The typed amount becomes hundredths: 1.05 gives 105, and "20" in the playback test gives
        // 2000.
        assertEquals(105, pay.bounty);
        // With no result set, the payment ends as cancelled, and the button stays clickable so the
        // tip can be tried again.
        pay.payOk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.payOk.isClickable());

        // Clears the earlier toast, so the assertion below sees a toast from the second attempt.
        ShadowToast.reset();
        // Choosing the other payment method also ends as cancelled; no finish screen starts, and
        // the host's earnings stay 0.
        pay.zhifubaopay.performClick();
        pay.payOk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, server.user(host.userId).earnings);
    }

    @Test
    public void paidTipIsReportedAndAnnouncedInTheLiveChat() {
        PayMethod pay = tipFromLive("1.05");
        // The host's client is in the live's conversation too.
        final List<AVIMTextMessage> toHost = new ArrayList<>();
        // The host's client is looked up by the host's user id; the default handler below keeps
        // only messages delivered to that client, ignoring other clients.
        final AVIMClient hostClient = AVIMClient.getInstance(String.valueOf(host.userId));
        hostClient.getConversation(live.lchatroomId).join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        AVIMMessageManager.registerDefaultMessageHandler(new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            @Override
            public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
                if (client == hostClient) {
                    toHost.add((AVIMTextMessage) message);
                }
            }
        });

        BCPay.setResultForTests("SUCCESS");
        pay.payOk.performClick();
        // On success PayMethod starts PayFinish, which the wait detects; by then the thank-you
        // toast and the host's credit of 105 are expected.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付已到账，谢谢大爷赏钱", ShadowToast.getTextOfLatestToast());
        assertEquals(105, server.user(host.userId).earnings);
        PayFinish finish = startNext(pay, PayFinish.class);
        assertEquals("你已成功向host打赏¥1.05。", finish.messageView.getText().toString());

        // The announcement is sent when the finish screen is confirmed: one message to the host
        // with type 3 and donation 105, plus a row in the viewer's own chat.
        finish.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finish.isFinishing());
        assertEquals(1, toHost.size());
        assertEquals(3, toHost.get(0).getAttrs().get("type"));
        assertEquals(105, toHost.get(0).getAttrs().get("donation"));
        ListView chat = watch.findViewById(R.id.mListview);
        VideoCommits.Comments last = (VideoCommits.Comments) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        assertEquals("me给host打赏了 ￥ 1.05", last.getContent());
    }

    @Test
    public void aPlaybackTipsItsHostTheSameWay() {
        hostWithLives(2);
        MainActivity main = launchMain();
        ((ViewGroup) main.findViewById(R.id.tab_main_tabLayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the fourth tab has been selected and the looper idled, its ranking fragment exists
        // as a child fragment.
        RecyclerView ranking = child(main, LiveRanking.class).getView().findViewById(R.id.list);
        waitFor(() -> ranking.getChildCount() == 2);
        ranking.getChildAt(0).performClick();
        PlayBackLiveInfoActivity info = startNext(main, PlayBackLiveInfoActivity.class);
        // From the playback info screen the video image opens the player, whose tip button has a
        // different id from the live screen's.
        info.findViewById(R.id.iv_Play_Live_Video).performClick();
        PlayBackActivity playback = startNext(info, PlayBackActivity.class);
        PayMethod pay = tip(playback, R.id.live_bottom_menu_money, "20");
        assertEquals(2000, pay.bounty);
    }
}
