/*
 * Holds the group-buy index page: share link and text, rules link, ads and product list. parser
 * returns a filled instance, or null for null, "" or "[]".
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpellGroupIndexBean extends BaseBean {
    /**
     * The snake_case server keys share_url, share_txt and rule_url fill these camelCase fields.
     */
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("share_txt")
    public String shareTxt;
    @SerializedName("rule_url")
    public String ruleUrl;
    public List<AppAdvEntity> ad;
    public List<SpellGroupIndexListBean> prodlist;
    @Override
    public <T> T parser(T object) {
        if (null==object||object.equals("[]")||object.equals("")){
            return null;
        }else{
            return (T) GsonUtil.fromJson3(object.toString(), SpellGroupIndexBean.class);
        }
    }
}
