// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils). WeChat can't reach this
// app here, so the activity never carries a request from it: it closes as soon as it starts, and the
// two hooks below are only ever called by WeChat's requests.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
