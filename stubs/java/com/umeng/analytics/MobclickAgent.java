// Stand-in for the Umeng analytics SDK's MobclickAgent: records nothing and shows nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
