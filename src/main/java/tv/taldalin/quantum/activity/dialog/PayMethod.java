/*
 * Takes a tip amount in fen and a Live room from its intent, lets the user choose WeChat Pay or
 * Alipay, and starts the payment through the BeeCloud BCPay SDK. The confirm button builds an
 * order with a timestamp bill number and hands it to BCPay together with payCallback. On SUCCESS,
 * a checkPayThread posts the order and BCPay's object id to the server through sendPayRequest.
 * Outcomes from the SDK and from the server are turned into numbered messages for handler, which
 * shows a Toast. initData must run before a payment, because the request reads the user fields and
 * the Live data that it sets.
 */
package tv.taldalin.quantum.activity.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.event.LiveEventMsg;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * 打赏方式选择界面
 */
public class PayMethod extends BaseActivity implements View.OnClickListener {

    /**
     * These seven view fields are package-private so that PayMethod$$ViewInjector can assign them.
     * They are null before ButterKnife.inject runs and after reset.
     */
    TextView donation;

    TextView payCancel;

    TextView payOk;

    RadioButton weixinpay;

    RadioButton zhifubaopay;

    RadioButton unionpay;

    RadioGroup radioGroup;

    /**
     * Both amounts are in fen, so 12.50 yuan typed in PayOther arrives as 1250. bounty is the
     * value that is charged and reported.
     */
    private int initialBounty; // 原始打赏的金额
    int bounty; // 打赏金额
    /**
     * Set by generateBillNo on each confirm and sent to both BCPay and the server, so both records
     * carry the same number.
     */
    private String billNo; // 流水号

    /**
     * Filled from the userInfo preferences in initData, or empty if never saved. All four values
     * go into the server form.
     */
    private String photo;
    private String userId;
    private String nickName;
    private String accessToken;

    /**
     * Must be non-null, because initData, onClick and sendPayRequest all read from it.
     */
    Live live; // 直播间传来的数据

    private AVIMClient imClient; // 即时通讯客户端
    private AVIMConversation conversation; // 聊天室（对话）

    /**
     * Produces 17 digits, from year down to milliseconds, which generateBillNo uses as the bill
     * number.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    // 支付平台：0 微信支付，1 支付宝
    private int paymentPlatform = 0;

    /**
     * 支付结果消息处理
     */
    Handler handler = new Handler() {
        // The Handler is created during field initialisation on the activity's thread, so
        // handleMessage runs there and can show Toasts and touch views even when a network or SDK
        // callback sends the message.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 to 4 come from payCallback (cancel, SDK failure, unknown status,
            // unrecognised result). Codes 5 to 7 come from the server response in sendPayRequest.
            switch (msg.what) {
                // The server confirmed the order with 201. LiveEventMsg("0") goes to EventBus
                // subscribers, while the switch to PayFinish is started separately in
                // sendPayRequest.
                case 5:
                    EventBus.getDefault().post(new LiveEventMsg("0"));
                    Toast.makeText(PayMethod.this, "支付已到账，谢谢大爷赏钱", Toast.LENGTH_LONG).show();
                    break;

                case 6:
                    Toast.makeText(PayMethod.this, "亲，打赏失败了，请再试一次吧", Toast.LENGTH_LONG).show();
                    break;

                case 7:
                    Toast.makeText(PayMethod.this, "亲，支付失败了，请再试一次吧", Toast.LENGTH_LONG).show();
                    break;

                case 1:
                    // Of all the cases, only cancel makes the confirm button that onClick disabled
                    // clickable again, so the user can retry.
                    payOk.setClickable(true);
                    Toast.makeText(PayMethod.this, "您已取消支付", Toast.LENGTH_LONG).show();
                    break;

                case 2:
                    // msg.obj holds the SDK error message and its detail, joined by a comma.
                    Toast.makeText(PayMethod.this, "支付失败, 原因: " + msg.obj, Toast.LENGTH_LONG).show();
                    break;

                case 3:
                    Toast.makeText(PayMethod.this, "订单状态未知", Toast.LENGTH_LONG).show();
                    break;

                case 4:
                    Toast.makeText(PayMethod.this, "无效操作", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };



    /**
     * 发送支付数据到服务端
     * 验证数据
     *
     * @param url
     * @param objectId
     * @throws IOException
     */
    void sendPayRequest(String url,String objectId) throws IOException {

        // The form repeats the optional map sent to BCPay, plus the sender's nickname, photo and
        // token, the receiver's nickname and photo, and BCPay's objectId. money is bounty in fen,
        // for example "1250".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("nickName", nickName)
                .add("photo", photo)
                .add("accessToken", accessToken)
                .add("paymentPlatform", String.valueOf(paymentPlatform))
                .add("toUserId", String.valueOf(live.getUserId()))
                .add("toUserNickName", live.getNickName())
                .add("toUserPhoto", live.getPhoto())
                .add("money", String.valueOf(bounty))
                .add("billNo", billNo)
                .add("objectId",objectId)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Results go through handler and runOnUiThread, so the Toasts and the activity switch
        // happen on the UI thread whichever thread calls back.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                // Success requires status 201 exactly. Codes other than 201, 406 and 415 send no
                // message and leave the screen as it is.
                if (response.isSuccessful() && response.code() == 201) {
                    handler.sendEmptyMessage(5);
                    LogUtils.log("pay", "支付成功");
                    // Opens PayFinish with the receiver's name, the amount in fen and the chat
                    // room id, then closes this screen so Back does not return to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(PayMethod.this, PayFinish.class);
                            intent.putExtra("toUser", live.getNickName());
                            intent.putExtra("bounty", bounty);
                            intent.putExtra("chatRoomId", live.getLchatroomId());
                            startActivity(intent);
                            finish();
                        }
                    });

                } else if (response.code() == 406) {
                    handler.sendEmptyMessage(6);
                } else if (response.code() == 415) {
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }


    /**
     * 异步请求响应：BCPayResult
     */
    BCCallback payCallback = new BCCallback() {
        @Override
        public void done(final BCResult result) {

            // The cast expects BCPay to hand back a BCPayResult for both request types. getResult
            // gives one of the status strings matched below.
            final BCPayResult payResult = (BCPayResult) result;
            String resultCode = payResult.getResult();

            if (resultCode.equals("SUCCESS")) {
                // SUCCESS from the SDK is not final: the order is confirmed with the server on a
                // new thread, with BCPay's id passed as objectId.
                checkPayThread pay = new checkPayThread();
                pay.setObjectId(payResult.getId());
                new Thread(pay).start();
            } else if (resultCode.equals("CANCEL")) {
                handler.sendEmptyMessage(1);
            } else if (resultCode.equals("FAIL")) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = payResult.getErrMsg() + ", " + payResult.getDetailInfo();
                handler.sendMessage(msg);
            } else if (resultCode.equals("UNKNOWN")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * 支付成功后把订单提交到服务端
     */
    public class checkPayThread implements Runnable {
        /**
         * Stays the empty string unless setObjectId is called before the thread starts.
         */
        private String objectId;

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public checkPayThread() {
            this.objectId = "";
        }

        @Override
        public void run() {
            try {
                // An IOException here is only printed, and no message reaches handler, so the user
                // sees no result.
                sendPayRequest("http://203.0.113.10/pay",objectId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载布局
     */
    @Override
    public void initLayout() {
        // A transparent window background lets the screen underneath show around this dialog-style
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_pay);
        // Must come after setContentView, because the injector finds the views in the content that
        // was just set.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        // WeChat Pay is set up for this activity each time it resumes, before the base class's
        // onResume runs.
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
        super.onResume();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {
        // 微信支付
        weixinpay.setOnClickListener(this);
        // 默认选中微信支付
        weixinpay.setChecked(true);
        // The checked state and the choice icon match paymentPlatform's default of 0, so the
        // screen opens with WeChat Pay selected.
        weixinpay.setButtonDrawable(R.drawable.choice);//设置按钮图片为选择的图标
        zhifubaopay.setOnClickListener(this);
        payOk.setOnClickListener(this);
        payCancel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // 获取已经保存的信息
        photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
        // Each value is cast to String. A missing key yields the empty default.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");

        // 获取即时通讯客户端
        if (imClient == null) {
            // The client is keyed by the userId read just above, so this step must come after it.
            imClient = AVIMClient.getInstance(userId);
        }

        // 获取打赏金额
        Intent intent = getIntent();
        // The amount in fen from PayOther, or 0 if the extra is missing.
        initialBounty = intent.getIntExtra("bounty", 0);
        bounty = initialBounty;

        // 获取传递的数据
        live = (Live) intent.getSerializableExtra("live");

        // 获取聊天室
        conversation = imClient.getConversation(live.getLchatroomId());
    }

    /**
     * 获取流水号
     */
    String generateBillNo() {
        // The digits run year, month, day, hour, minute, second, millisecond. The value is stored
        // in billNo as well as returned, so callers that assign the result again change nothing.
        billNo = dateFormat.format(new Date());
        LogUtils.debug("money", billNo);
        return billNo;
    }

    @Override
    public void onClick(View v) {
        // The two radio clicks only swap icons and set paymentPlatform. Nothing is charged until
        // pay_ok.
        switch (v.getId()) {

            //关闭支付界面
            case R.id.pay_cancle:
                finish();
                break;

            //点击微信支付按钮,设置点击事件
            case R.id.weixinpay:
                // Icons are swapped by hand, so the chosen method shows the choice icon and the
                // other shows the check icon.
                weixinpay.setButtonDrawable(R.drawable.choice);//设置按钮图片为选择的图标
                zhifubaopay.setButtonDrawable(R.drawable.check);

                //选择微信支付传参值0
                paymentPlatform = 0;
                break;

            //点击支付宝支付按钮,设置点击事件
            case R.id.zhifubaopay:
                //选择支付宝支付传参值1
                paymentPlatform = 1;
                zhifubaopay.setButtonDrawable(R.drawable.choice);//设置按钮图片为选择的图标
                weixinpay.setButtonDrawable(R.drawable.check);
                break;

            // The button is disabled before the request so repeated taps start one payment;
            // handler's cancel case turns it back on.
            case R.id.pay_ok:
                // 按钮不可点击
                payOk.setClickable(false);
                switch (paymentPlatform) {
                    case 0:
                        // Extra fields attached to the BCPay order. They match what sendPayRequest
                        // later posts to the server, with a bill number freshly generated for this
                        // tap.
                        Map<String, String> optional = new HashMap<String, String>();
                        optional.put("userId", userId);
                        optional.put("paymentPlatform", String.valueOf(paymentPlatform));
                        optional.put("toUserId", String.valueOf(live.getUserId()));
                        optional.put("money", String.valueOf(bounty));
                        billNo = generateBillNo();
                        optional.put("billNo", billNo);// 这里放入流水号
                        // The WeChat request is made only when the WeChat app is installed and
                        // supports payment. Otherwise this tap does nothing more.
                        if (BCPay.isWXAppInstalledAndSupported() &&
                                BCPay.isWXPaySupported()) {
                            // bounty is the order amount in fen, so 1250 charges 12.50 yuan.
                            // payCallback receives the outcome.
                            BCPay.getInstance(this).reqWXPaymentAsync(
                                    "ULOOK打赏",								//订单标题
                                    bounty,                                    //订单金额(分)
                                    billNo,                                    //订单流水号
                                    optional,                       //扩展参数(可以null)
                                    payCallback                               //支付完成后回调入口
                            );
                        }
                        break;
                    case 1:
                        // Builds the same fields as the WeChat branch. Alipay is requested without
                        // any install check.
                        Map<String, String> opt = new HashMap<String, String>();
                        opt.put("userId", userId);
                        opt.put("paymentPlatform", String.valueOf(paymentPlatform));
                        opt.put("toUserId", String.valueOf(live.getUserId()));
                        opt.put("money", String.valueOf(bounty));
                        billNo = generateBillNo();
                        opt.put("billNo", billNo);

                        BCPay.getInstance(this).reqAliPaymentAsync("ULOOK打赏",                                               //订单标题
                                bounty,                                   //订单金额(分)
                                billNo,                                                    //订单流水号
                                opt,                                           //扩展参数(可以null)
                                payCallback
                        );
                        break;
                }
                break;
        }
    }
}
