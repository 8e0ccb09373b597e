/*
 * Lets the user type a tip amount in yuan, converts it to fen and passes it, along with the Live
 * room it received, to PayMethod before closing itself. initViews keeps the Live object from the
 * intent so that onClick can pass it on. The cancel view just closes the screen.
 */
package tv.taldalin.quantum.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.Live;

/**
 * 其他打赏金额界面
 */
public class PayOther extends BaseActivity implements View.OnClickListener {

    TextView donation;

    EditText payOtherInput;

    TextView payOtherCancel;

    TextView payOtherMethod;

    private Live live;

    /**
     * 加载画面
     */
    @Override
    public void initLayout() {

        //设置透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_pay_other);

        ButterKnife.inject(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initViews() {
        // 获取传递的数据
        live = (Live) getIntent().getSerializableExtra("live");
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {

        // Only the next-step and cancel views get a click listener, and onClick switches on their
        // ids.
        payOtherMethod.setOnClickListener(this);
        payOtherCancel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 点击取消退出
     * 点击下一步前往支付方式
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pay_other_cancle:
                finish();
                break;

            case R.id.pay_other_method:
                float amount;
                try {
                    // The trimmed text is parsed as a float. Empty or non-numeric input throws,
                    // and the break leaves the screen open with nothing sent.
                    amount = Float.parseFloat(payOtherInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 输入为空或不是数字
                    break;
                }
                // 传递打赏金额(分)到支付界面
                Intent intent = new Intent(this, PayMethod.class);
                // Converts yuan to fen, rounded to the nearest whole number: "12.5" gives 1250,
                // and "3.336" gives 333.6, which rounds to 334. Math.round on a float returns an
                // int, which matches the getIntExtra read in PayMethod.
                intent.putExtra("bounty", Math.round(amount * 100));
                intent.putExtra("live", live);
                startActivity(intent);
                // Closing this screen means cancelling in PayMethod does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
