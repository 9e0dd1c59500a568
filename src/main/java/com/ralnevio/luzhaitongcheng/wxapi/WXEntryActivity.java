/*
 * Receives messages from the WeChat client through ShareSDK's handler base class. A "get message"
 * request starts this app through its own launch intent. A "show message" request shows a toast
 * with the extInfo of an app-extend object; any other media type is ignored.
 */
package com.ralnevio.luzhaitongcheng.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

/**
 * 微信分享回调的Activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.showShortToastText(WXEntryActivity.this, obj.extInfo);
        }
    }


}
