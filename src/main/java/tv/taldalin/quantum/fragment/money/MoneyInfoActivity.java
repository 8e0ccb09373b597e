/*
 * Shows a user's earnings screen with tabbed pages and drives a cash-out flow: adding a bank card,
 * listing cards, checking today's withdrawal count and posting a withdrawal request. The base
 * class hooks initLayout, initViews, initData and initListeners bind the views, read userId,
 * accessToken and nickName from shared preferences, wire the pager to the sliding tabs and attach
 * the click handlers. Each network method builds an OkHttp request and enqueues it with its own
 * callback class that receives this activity, so results arrive later rather than as return
 * values. Package-private fields such as peopleDetails, cardNo and tradeId, plus the handler, are
 * the state those helper classes are given access to.
 */
package tv.taldalin.quantum.fragment.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.flyco.tablayout.SlidingTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.bean.Trades;
import tv.taldalin.quantum.bean.UnionPayInfo;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MyCornerDialog;
import tv.taldalin.quantum.view.widget.RevealBackgroundView;

/**
 * Listens to clicks on its own back, info and cash-out buttons, and to reveal-background state
 * changes, which decide when the tabs and content appear.
 */
public class MoneyInfoActivity extends BaseActivity implements View.OnClickListener, RevealBackgroundView.OnStateChangeListener {

    TextView todayIcon;
    TextView todayMoney;
    TextView canGetIcon;
    TextView canGetMoney;
    RelativeLayout profileRoot;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView moneyInfoButton;
    TextView pageTitle;
    ImageView backButton;
    Button getMoneyButton;

    /**
     * Created in initData; its page count drives the tab strip.
     */
    MoneyInfoPagerAdapter pagerAdapter;
    /**
     * tradeId, cardNo and platform are sent as they stand by postDrawMoney, so they must be set
     * before it runs; nothing in this class assigns them.
     */
    int tradeId;
    String cardNo;
    String platform;
    private int userType;
    String userId;
    private String nickName;
    String moneyText;
    private String accessToken;
    EditText moneyEdit;
    TextView closeDialogButton;
    TextView drawMoneyButton;
    TextView addBankButton;
    RadioGroup cardRadioGroup;
    /**
     * Rebuilt on every bindCardList call, holding the ten radio buttons in display order.
     */
    ArrayList<RadioButton> cardRadios;
    UnionPayInfo unionPayInfo;
    PeopleDetails peopleDetails;
    MoneyInfoDrawMoneyCount getMoneyCount;

    // 添加银行卡弹出框
    private EditText cardNoEdit;// 卡号
    /**
     * These edits are reassigned each time showAddBankDialog runs, and postBankCard reads
     * whichever dialog was opened last.
     */
    private EditText realNameEdit;// 真实姓名
    EditText idCardNoEdit;// 身份证号码
    private EditText platformEdit;// 平台
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Ten card radios but only nine text labels; bindCardList depends on that difference when it
     * shows labels.
     */
    private RadioButton cardRadio1;
    private RadioButton cardRadio2;
    private RadioButton cardRadio3;
    private RadioButton cardRadio4;
    private RadioButton cardRadio5;
    private RadioButton cardRadio6;
    private RadioButton cardRadio7;
    private RadioButton cardRadio8;
    private RadioButton cardRadio9;
    private RadioButton cardRadio10;
    private TextView cardText1;
    private TextView cardText2;
    private TextView cardText3;
    private TextView cardText4;
    private TextView cardText5;
    private TextView cardText6;
    private TextView cardText7;
    private TextView cardText8;
    private TextView cardText9;

    /**
     * Codes 0 to 11 form one sequence of request outcomes and checks; whoever sends a message and
     * the handler must agree on these values, so renumbering one breaks both sides.
     */
    private final int messageCode0 = 0;// 添加银行卡号失败
    private final int messageCode1 = 1;// 添加银行卡号成功
    private final int messageCode2 = 2;// 请求银行卡列表成功
    private final int messageCode3 = 3;// 请求银行卡列表失败
    private final int messageCode4 = 4;// 暂无银行卡信息
    private final int messageCode5 = 5;// 提现申请成功
    private final int messageCode6 = 6;// 提现申请失败
    private final int messageCode7 = 7;// 获得用户信息成功
    private final int messageCode8 = 8;// 获得用户信息失败
    private final int messageCode9 = 9;// 获得今日取款次数
    private final int messageCode10 = 10;// 可提现余额大于100才能申请提现
    private final int messageCode11 = 11;// 请输入您要提现的金额

    /**
     * Shared by both entry animations; static because it holds no per-activity state.
     */
    private final static Interpolator decelerateInterpolator = new DecelerateInterpolator();


    /**
     * Given this activity so the handler can reach its fields when a message arrives.
     */
    Handler handler = new MoneyInfoHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so user info is fetched again each time the
        // screen returns to the front; the work runs on a new plain thread rather than the UI
        // thread.
        MoneyInfoUserInfoThread infoThread = new MoneyInfoUserInfoThread(this);
        new Thread(infoThread).start();
    }

    private void animateTabsIn() {
        // Starts the strip one full height above its place and slides it down over 300 ms; before
        // layout the height is 0, so there is no visible slide.
        tabLayout.setTranslationY(-tabLayout.getHeight());
        tabLayout.animate().translationY(0).setDuration(300).setStartDelay(0).setInterpolator(decelerateInterpolator);
        // The pager becomes visible only once the tabs start animating in.
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts 15 digits, or 17 digits followed by a digit, X or x; matches tests the whole string,
     * so spaces or extra characters fail. Example: 17 digits plus X passes the second rule, while
     * 16 digits fail both. A null argument throws NullPointerException.
     */
    final boolean isValidIdCard(String idcard) {
        String regex15 = "\\d{15}";//15位身份证号规则
        String regex18 = "\\d{17}[\\dXx]";//18位身份证号规则
        return idcard.matches(regex15) || idcard.matches(regex18);
    }

    private void animateBottomIn() {
        // The same slide-down as the tabs, applied to contentView, which must be assigned before a
        // state change calls this.
        contentView.setTranslationY(-contentView.getHeight());
        contentView.animate().translationY(0).setDuration(300).setInterpolator(decelerateInterpolator);
    }

    View contentView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_money);
        ButterKnife.inject(this);

    }

    @Override
    public void onStateChange(int state) {
        // Only state 2 reveals and animates the tabs and content; every other state keeps both
        // invisible, so they stay hidden until the reveal listener reports that value.
        if (2 == state) {
            tabLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            animateTabsIn();
            animateBottomIn();
        } else {
            tabLayout.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    // 显示银行卡列表

    public void bindCardList(View layout, List<Trades> trades) {
        // Looks up the radios and labels in the given layout, not in the activity, so the caller
        // must pass the inflated card-list view.
        cardRadio1 = (RadioButton) layout.findViewById(R.id.card_radio_button1);
        cardRadio2 = (RadioButton) layout.findViewById(R.id.card_radio_button2);
        cardRadio3 = (RadioButton) layout.findViewById(R.id.card_radio_button3);
        cardRadio4 = (RadioButton) layout.findViewById(R.id.card_radio_button4);
        cardRadio5 = (RadioButton) layout.findViewById(R.id.card_radio_button5);
        cardRadio6 = (RadioButton) layout.findViewById(R.id.card_radio_button6);
        cardRadio7 = (RadioButton) layout.findViewById(R.id.card_radio_button7);
        cardRadio8 = (RadioButton) layout.findViewById(R.id.card_radio_button8);
        cardRadio9 = (RadioButton) layout.findViewById(R.id.card_radio_button9);
        cardRadio10 = (RadioButton) layout.findViewById(R.id.card_radio_button10);


        cardRadios = new ArrayList<>();

        cardRadios.add(cardRadio1);
        cardRadios.add(cardRadio2);
        cardRadios.add(cardRadio3);
        cardRadios.add(cardRadio4);
        cardRadios.add(cardRadio5);
        cardRadios.add(cardRadio6);
        cardRadios.add(cardRadio7);
        cardRadios.add(cardRadio8);
        cardRadios.add(cardRadio9);
        cardRadios.add(cardRadio10);

        cardText1 = (TextView) layout.findViewById(R.id.card_text_1);
        cardText2 = (TextView) layout.findViewById(R.id.card_text_2);
        cardText3 = (TextView) layout.findViewById(R.id.card_text_3);
        cardText4 = (TextView) layout.findViewById(R.id.card_text_4);
        cardText5 = (TextView) layout.findViewById(R.id.card_text_5);
        cardText6 = (TextView) layout.findViewById(R.id.card_text_6);
        cardText7 = (TextView) layout.findViewById(R.id.card_text_7);
        cardText8 = (TextView) layout.findViewById(R.id.card_text_8);
        cardText9 = (TextView) layout.findViewById(R.id.card_text_9);

        List<TextView> cardTexts = new ArrayList<>();
        cardTexts.add(cardText1);
        cardTexts.add(cardText2);
        cardTexts.add(cardText3);
        cardTexts.add(cardText4);
        cardTexts.add(cardText5);
        cardTexts.add(cardText6);
        cardTexts.add(cardText7);
        cardTexts.add(cardText8);
        cardTexts.add(cardText9);

        // Shows at most ten cards: with 12 trades, number is 10 and the rest are ignored; with 3
        // trades only the first three radios appear. Radios beyond number keep whatever visibility
        // the layout gave them.
        int number = Math.min(trades.size(), cardRadios.size());
        for (int i = 0; i < number; i++) {
            cardRadios.get(i).setVisibility(View.VISIBLE);
            // Concatenating with the empty string turns the card number into text whatever its
            // type.
            cardRadios.get(i).setText(trades.get(i).getCardNo() + "");
            // Nine labels for ten radios, so the tenth card gets a radio but no label; this check
            // keeps i from indexing past the label list.
            if (i < cardTexts.size()) {
                cardTexts.get(i).setVisibility(View.VISIBLE);
            }
        }

    }

    // 添加银行卡账号
    void postBankCard(String url) throws IOException {

        // Reads the dialog edits, trimming each, so showAddBankDialog must have run first to
        // assign them.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("idCardNo", idCardNoEdit.getText().toString().trim())
                .add("cardNo", cardNoEdit.getText().toString().trim())
                .add("realName", realNameEdit.getText().toString().trim())
                .add("platform", platformEdit.getText().toString().trim())
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // Sends asynchronously; the outcome reaches the activity through MoneyInfoAddBankCallback,
        // not through this method.
        OkHttpUtil.enqueue(request, new MoneyInfoAddBankCallback(this));

    }

    // 获取银行卡列表的数据
    void fetchUnionPayInfo(String url) throws IOException {

        // A plain GET; the card list arrives later through MoneyInfoCardsCallback.
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new MoneyInfoCardsCallback(this));
    }


    // 提现的数据
    void postDrawMoney(String url) throws IOException {
        // The amount is parsed as an integer and multiplied by 100, so entering 150 sends "15000".
        // Empty text, decimals or non-numeric input make parseInt throw NumberFormatException
        // before any request is built. nickName and accessToken come from preferences read in
        // initViews.
        RequestBody formBody = new FormEncodingBuilder()
                .add("userId", userId)
                .add("nickName", nickName)
                .add("cardNo", cardNo)
                .add("platform", platform)
                .add("money", Integer.parseInt(moneyEdit.getText().toString().trim()) * 100 + "")
                .add("accessToken", accessToken)
                .add("tradeId", tradeId + "")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // The reply goes to MoneyInfoDrawMoneyCallback when it arrives.
        OkHttpUtil.enqueue(request, new MoneyInfoDrawMoneyCallback(this));
    }


    // 获得用户信息的数据
    void fetchUserInfo(String url) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .build();
        // User details come back through MoneyInfoUserInfoCallback.
        OkHttpUtil.enqueue(request, new MoneyInfoUserInfoCallback(this));
    }

    // 查询今天取款的次数
    public void fetchDrawMoneyCount(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Today's withdrawal count comes back through MoneyInfoDrawMoneyCountCallback.
        OkHttpUtil.enqueue(request, new MoneyInfoDrawMoneyCountCallback(this));
    }

    // 添加用户的银行卡
    public void showAddBankDialog() {

        // Inflated with no parent, so the dialog supplies the container.
        View layout = LayoutInflater.from(MoneyInfoActivity.this).inflate(
                R.layout.pop_add_bank_layout, null);
        final MyCornerDialog addBankDialog = new MyCornerDialog(MoneyInfoActivity.this, 0, 0, layout, R.style.Rotate3D);
        // Shown before its fields are looked up; the lookups need only the inflated layout, not
        // the window.
        addBankDialog.show();

        realNameEdit = (EditText) layout.findViewById(R.id.real_name_edit);
        idCardNoEdit = (EditText) layout.findViewById(R.id.idCardNo_edit);
        cardNoEdit = (EditText) layout.findViewById(R.id.card_no_edit);
        platformEdit = (EditText) layout.findViewById(R.id.platform_edit);
        cancelButton = (TextView) layout.findViewById(R.id.add_bank_cancel_button);
        confirmButton = (TextView) layout.findViewById(R.id.add_bank_confirm_button);

        cardNoEdit.setOnFocusChangeListener(new MoneyInfoCardNoFocusListener(this));

        cancelButton.setOnClickListener(new MoneyInfoAddBankCancelListener(this, addBankDialog));
        // Both buttons receive the dialog so their listeners can close it themselves.
        confirmButton.setOnClickListener(new MoneyInfoAddBankConfirmListener(this, addBankDialog));

    }


    @Override
    public void initData() {
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // pager's adapter.
        pagerAdapter = new MoneyInfoPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new MoneyInfoPageListener(this));

        for (int i = 0; i < pagerAdapter.getCount(); i++) {

        }

    }

    @Override
    public void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabHost);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Each value falls back to an empty string when the userInfo preferences lack it, so later
        // requests send "" rather than failing here.
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        accessToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "accessToken", "");
        nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");

    }

    @Override
    public void initListeners() {
        // All three buttons share onClick, which picks the action by view id.
        getMoneyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moneyInfoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_Money_Info:
                startActivity(new Intent(MoneyInfoActivity.this, GetMoneyInstructionActivity.class));
                break;
            case R.id.btn_Get_Money:
                // Without user details the cash-out button does nothing, so clicks made before
                // peopleDetails is assigned are ignored.
                if (peopleDetails == null) {
                    break;
                }
                userType = peopleDetails.getType();
                // Only type 1 users get the withdrawal dialog; every other type sees a toast
                // telling them to apply for verification in their profile settings first.
                if (userType == 1) {
                    // 查询今日次数
                    View layout = LayoutInflater.from(MoneyInfoActivity.this).inflate(
                            R.layout.pop_draw_remain_layout, null);
                    final MyCornerDialog drawDialog = new MyCornerDialog(MoneyInfoActivity.this, 0, 0, layout, R.style.Rotate3D);
                    drawDialog.show();

                    TextView getDrawButton = (TextView) layout.findViewById(R.id.get_draw_button);

                    // The listener receives the dialog so it can dismiss it after acting.
                    getDrawButton.setOnClickListener(new MoneyInfoGetDrawListener(this, drawDialog));

                } else {
                    Toast.makeText(MoneyInfoActivity.this, "认证用户才可以提现，进入个人页面-设置，申请认证吧", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }


}
