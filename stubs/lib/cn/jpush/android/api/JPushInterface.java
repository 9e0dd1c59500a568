// Stand-in for JPush (cn.jpush.android.api). No push service can be reached here, so no push ever
// arrives; the device's alias and tags are checked by JPush's rules and kept in this process, and the
// result goes to the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final String TAG = "JPush";
    /** Letters, digits, _, Chinese characters and @!#$&*+=.| */
    private static final Pattern VALID_NAME = Pattern.compile("[A-Za-z0-9_@!#$&*+=.|\\u4e00-\\u9fa5]+");
    private static final int MAX_NAME_BYTES = 40;
    private static final int MAX_TAGS = 1000;

    private static boolean debug;
    private static Context context;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static String alias;
    private static Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
        if (debug) {
            Log.d(TAG, "init: no push service can be reached, so no push will arrive");
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /**
     * Sets the alias (when not null) and the tags (when not null) and reports 0, or the error code
     * of the first rule broken: 6001 both null, 6003/6004 alias invalid/too long, 6005/6006 a tag
     * invalid/too long, 6007 too many tags.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        final int code = check(alias, tags);
        if (code == 0) {
            synchronized (JPushInterface.class) {
                if (alias != null) {
                    JPushInterface.alias = alias;
                }
                if (tags != null) {
                    JPushInterface.tags = new LinkedHashSet<String>(tags);
                }
            }
        }
        if (debug) {
            Log.d(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags + " -> " + code);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    private static int check(String alias, Set<String> tags) {
        if (alias == null && tags == null) {
            return 6001;
        }
        if (alias != null && !alias.isEmpty()) {
            if (!VALID_NAME.matcher(alias).matches()) {
                return 6003;
            }
            if (bytes(alias) > MAX_NAME_BYTES) {
                return 6004;
            }
        }
        if (tags != null) {
            for (String tag : tags) {
                if (tag == null || !VALID_NAME.matcher(tag).matches()) {
                    return 6005;
                }
                if (bytes(tag) > MAX_NAME_BYTES) {
                    return 6006;
                }
            }
            if (tags.size() > MAX_TAGS) {
                return 6007;
            }
        }
        return 0;
    }

    private static int bytes(String name) {
        return name.getBytes(Charset.forName("UTF-8")).length;
    }
}
