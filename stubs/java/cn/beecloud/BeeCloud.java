// Stand-in for the BeeCloud payment SDK's BeeCloud: keeps the app id and secret; the BCPay stand-in makes no payment.
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static String appSecret;

    public static void setAppIdAndSecret(String appId, String appSecret) {
        BeeCloud.appId = appId;
        BeeCloud.appSecret = appSecret;
    }
}
