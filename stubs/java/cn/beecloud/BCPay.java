// Stand-in for the BeeCloud payment SDK's BCPay: a billing stand-in in which every payment answers unpaid ("CANCEL").
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import java.util.Map;
import java.util.UUID;

public class BCPay {
    private static final BCPay instance = new BCPay();
    private static String resultForTests;

    /**
     * FOR TESTS ONLY: makes the following payments answer {@code result} ("SUCCESS", "FAIL", "UNKNOWN", ...)
     * instead of "CANCEL"; null restores "CANCEL". Nothing in the app calls this.
     */
    public static void setResultForTests(String result) {
        resultForTests = result;
    }

    public static BCPay getInstance(Context context) {
        return instance;
    }

    public static void initWechatPay(Context context, String wechatAppId) {
    }

    public static boolean isWXAppInstalledAndSupported() {
        return true;
    }

    public static boolean isWXPaySupported() {
        return true;
    }

    public void reqWXPaymentAsync(String title, Integer fee, String billNo, Map<String, String> optional, BCCallback callback) {
        pay(callback);
    }

    public void reqAliPaymentAsync(String title, Integer fee, String billNo, Map<String, String> optional, BCCallback callback) {
        pay(callback);
    }

    /** Answers on the calling thread: unpaid, unless a test set another result. */
    private void pay(BCCallback callback) {
        String result = resultForTests == null ? "CANCEL" : resultForTests;
        boolean paid = "SUCCESS".equals(result);
        callback.done(new BCPayResult(result, paid ? null : result, paid ? null : "no payment was made",
                paid ? UUID.randomUUID().toString() : null));
    }
}
