// Stand-in for the MobSDK entry point (com.mob) that ShareSDK runs on: it keeps the application context.
// Nothing here reaches the MobTech services.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
