/*
 * Holds one message entry with a getter and setter per field. It is used both alone and as the
 * element type of NotificationBean.lifemsg and NotificationGameBean.notify. The parser accepts
 * only text starting with "[{" and returns a List<NotificationLifeBean>. Null, empty text, "[]" or
 * a single object returns null.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.core.database.annotate.Transient;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心消息 对象
 */
public class NotificationLifeBean extends BaseBean implements Serializable {
    /**
     * Fixed so previously serialized entries still deserialize after compatible changes. Editing
     * the number breaks loading of those copies.
     */
    private static final long serialVersionUID = -4211545096220965946L;
    /**
     * 点击跳转参数
     */
    private AppShortcutEntity.Mapping mapping;
    /**
     * 标题
     */
    private String title;
    /**
     * 图片
     */
    private String image;
    /**
     * 消息id
     */
    private String msgid;
    /** 本地数据库,标记该条消息是否已读 */
    @Transient private boolean isread;

    public String getImage() {
        return image;
    }

    public AppShortcutEntity.Mapping getMapping() {
        return mapping;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isread() {
        return isread;
    }

    /**
     * Example: [{"msgid":"5","title":"t"}] yields a one-element list whose getMsgid() is "5",
     * getTitle() is "t" and isread() is false.
     */
    @Override public <T> T parser(T t) {
        List<NotificationLifeBean> beans = null;
        if (t != null && !t.equals("[]") && !(t.equals(""))) {
            String data = t.toString();
            if (data.startsWith("[{")) {
                beans = new Gson().fromJson(data, new TypeToken<List<NotificationLifeBean>>() {
                }.getType());
            }
        }

        return (T) beans;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setMapping(AppShortcutEntity.Mapping mapping) {
        this.mapping = mapping;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
