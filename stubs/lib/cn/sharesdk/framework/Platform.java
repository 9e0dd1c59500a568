// Stand-in for ShareSDK (cn.sharesdk.framework): a third-party platform (WeChat, QQ, ...). Neither the
// platforms' apps nor their services can be reached here: an attempt to sign in reports an error to the
// platform's listener, on the main thread, and nothing is ever signed in.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** Whether a sign-in is stored and still valid. */
    public boolean isAuthValid() {
        return db.hasToken();
    }

    /**
     * Whether to sign in through the platform's app (true: disabled) or its web page. Neither can be
     * reached here, so the choice changes nothing.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reads the user's profile: the platform can't be reached, so the listener hears onError. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(getName() + " can't be reached"));
            }
        });
    }

    /** Forgets the stored sign-in. */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }
}
