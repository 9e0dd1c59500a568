/*
 * Models one notification as sent by the server, with a getter and setter for each field, and its
 * parser turns a JSON array of them into a List<NotificationBean>. Each entry may also carry a
 * mapping object and a nested lifemsg list of NotificationLifeBean items, both filled by Gson from
 * the same array element. Because the class is Serializable, Java serialization of an instance
 * also writes those nested objects, so their types must be serializable as well.
 * NotificationLifeBean is.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.core.database.annotate.Transient;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心通知公告 对象
 */
public class NotificationBean extends BaseBean implements Serializable {

    /**
     * Fixed so stored serialized notifications keep loading after compatible field changes.
     * Changing the number makes them unreadable.
     */
    private static final long serialVersionUID = -6754564813549375414L;

    private String id;
    /**
     * 简捷通知消息
     */
    private String message;
    /**
     * 缩略图
     */
    private String image;
    /**
     * 通知标题
     */
    private String title;
    /**
     * 发布时间
     */
    private long send_time;
    /**
     * 附件链接url
     */
    private String url;
    /**
     * 附件链接url类型
     */
    private String url_type;
    /**
     * 用户id
     */
    private String userid;
    /** 本地数据库,标记该条消息是否已读 */
    @Transient
    private boolean isread;
    /**
     * 应用App 跳转
     */
    private AppShortcutEntity.Mapping mapping;
    /** 广告图片 */
    private String ad_img;
    /** 通知消息分组类别 */
    private int msg_group;
    /**
     * 便民服务的信息
     */
    private List<NotificationLifeBean> lifemsg;

    public String getAd_img() {
        return ad_img;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<NotificationLifeBean> getLifemsg() {
        return lifemsg;
    }

    public AppShortcutEntity.Mapping getMapping() {
        return mapping;
    }

    public String getMessage() {
        return message;
    }

    public int getMsg_group() {
        return msg_group;
    }

    /**
     * Stored as a long, so numeric values beyond the int range parse without overflow.
     */
    public long getSend_time() {
        return send_time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isread() {
        return isread;
    }

    /**
     * Only text starting with "[{" becomes a list. Null, empty text, "[]" or a single object
     * "{...}" returns null. For [{"id":"3","send_time":100}] the result holds one bean with
     * getId() "3" and getSend_time() 100.
     */
    @Override public <T> T parser(T t) {
        List<NotificationBean> beans = null;
        if (t != null && !t.equals("[]") && !(t.equals(""))) {
            String data = t.toString();
            if (data.startsWith("[{")) {
                // A new Gson is created per call. The TypeToken subclass carries
                // List<NotificationBean> past erasure so elements are built as beans.
                beans = new Gson().fromJson(data, new TypeToken<List<NotificationBean>>() {
                }.getType());
            }
        }

        return (T) beans;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setLifemsg(List<NotificationLifeBean> lifemsg) {
        this.lifemsg = lifemsg;
    }

    public void setMapping(AppShortcutEntity.Mapping mapping) {
        this.mapping = mapping;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg_group(int msg_group) {
        this.msg_group = msg_group;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints only id, message, send_time and userid. The other fields are left out of the text.
     */
    @Override public String toString() {
        return "id=" + id + ", message=" + message + ", send_time=" + send_time + ", userid="
                + userid;
    }
}
