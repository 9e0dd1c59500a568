/*
 * Holds the on/off flag and city of the share-for-free feature, and builds a new instance of
 * itself from JSON.
 */
package com.ralnevio.luzhaitongcheng.data.ShareFree;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

/**
 * 分享免费总开关
 */
public class ShareFreeCheckBean extends BaseBean implements Serializable{

    public int flag;//1表示显示，0隐藏
    public String city;

    @Override
    public <T> T parser(T t) {
        Object object;
        if (t != null && !t.equals("[]") && !t.equals("")) {
            object = GsonUtil.fromJson3(t.toString(), ShareFreeCheckBean.class);
        } else {
            return null;
        }
        return (T) object;
    }
}
