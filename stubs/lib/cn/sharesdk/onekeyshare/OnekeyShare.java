// Stand-in for ShareSDK's one-click share (cn.sharesdk.onekeyshare). It collects what to share, but no
// platform app or service can be reached here: show() shares nothing and reports an error to the
// callback on the main thread (a cancel when no known platform was named, as no choice was offered).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    /** The platform to share to; without one the user would pick it. */
    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    /** Whether to share without showing the edit page. */
    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    /** Signs in through web pages rather than the platforms' apps. */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        final Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    listener.onCancel(null, Platform.ACTION_SHARE);
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, new IllegalStateException(platform.getName() + " can't be reached"));
                }
            }
        });
    }
}
