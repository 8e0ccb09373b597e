/*
 * Shows a donation receipt and, once the user confirms it, broadcasts the donation into the live
 * chat. initViews reads the recipient, the amount and the chat room from the intent, and reads the
 * sender's profile from preferences. It then opens the conversation through the user's IM client.
 * On confirm, sendDonationMessage builds a text message with donation attributes, posts it on
 * EventBus for local display and sends it to the conversation.
 */
package tv.taldalin.quantum.activity.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.event.ImTypeMessageEvent;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class PayFinish extends BaseActivity implements View.OnClickListener{
    private String chatRoomId;
    private String toUser;
    private String userId;
    private String accessToken;
    private String photo;
    private String nickname;
    TextView donationView;
    TextView messageView;
    TextView confirmButton;
    private int bounty;
    private AVIMConversation conversation;
    private AVIMClient imClient;
    /**
     * Wraps the message and its conversation in an ImTypeMessageEvent for subscribers to the
     * default EventBus.
     */
    private void sendImEvent(AVIMTypedMessage imMessage, AVIMConversation conversation) {
        ImTypeMessageEvent event = new ImTypeMessageEvent();
        event.message = imMessage;
        event.conversation = conversation;
        EventBus.getDefault().post(event);
    }

    @Override
    public void initLayout() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_hong_bao);
        ButterKnife.inject(this);
    }

    public void sendDonationMessage(String msg, int sumWealth) {
        AVIMTextMessage newMessage = new AVIMTextMessage();
        HashMap<String, Object> attrs = new HashMap<String, Object>();
        // Integer.valueOf needs the stored userId to be numeric; an empty default would throw
        // NumberFormatException.
        attrs.put("userId", Integer.valueOf(userId));
        attrs.put("userNickname", nickname);
        attrs.put("userPhoto", photo);
        // The type is fixed at 3, and donation carries the raw amount passed in, which is the same
        // integer the receipt divides by 100.
        attrs.put("type", Integer.valueOf(3));
        attrs.put("donation", Integer.valueOf(sumWealth));
        newMessage.setAttrs(attrs);
        newMessage.setText(msg);
        // The event is posted before the network send completes, so it fires whether or not the
        // send later succeeds.
        sendImEvent(newMessage, conversation);
        conversation.sendMessage(newMessage, new AVIMConversationCallback() {

            @Override
            public void done(AVIMException e) {
                LogUtils.log("leancloud", "打赏发送成功");
            }
        });
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        toUser = intent.getStringExtra("toUser");
        bounty = intent.getIntExtra("bounty",0);
        chatRoomId = intent.getStringExtra("chatRoomId");
        // The amount is shown divided by 100 as a float, so a bounty of 150 reads as 1.5 and a
        // missing extra reads as 0.0.
        messageView.setText("你已成功向" + toUser + "打赏¥"+ bounty/100f +"。" );
        confirmButton.setOnClickListener(this);
        photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        userId = (String)SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        nickname = (String)SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this,"userInfo","accessToken","");
        // The client is keyed by the user id read just above, so this must run after the
        // preferences are loaded.
        if(imClient == null) {
            imClient = AVIMClient.getInstance(userId);
        }
        conversation = imClient.getConversation(chatRoomId);        }

    @Override
	public void initListeners() {
    }

    @Override
	public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okFinish:
                // Sends the fixed text "donation" with the bounty from the intent, then closes
                // without waiting for the send callback.
                sendDonationMessage("donation", bounty);
                finish();
                break;

            default:
                break;
        }
    }
}
