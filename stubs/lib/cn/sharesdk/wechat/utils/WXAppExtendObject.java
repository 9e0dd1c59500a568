// Stand-in for ShareSDK's WeChat app message content (cn.sharesdk.wechat.utils).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    /** Information the app put into the message it shared. */
    public String extInfo;
}
