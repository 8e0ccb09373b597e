// Stand-in for the Umeng update SDK's UmengUpdateAgent: never finds an update and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }

    public static void silentUpdate(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }
}
