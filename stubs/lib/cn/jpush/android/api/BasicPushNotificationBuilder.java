// Stand-in for JPush (cn.jpush.android.api): how a pushed notification looks.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    /** The status bar icon of pushed notifications. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
