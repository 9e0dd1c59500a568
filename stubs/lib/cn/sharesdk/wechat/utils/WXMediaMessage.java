// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils): what WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The content of a WeChat message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
