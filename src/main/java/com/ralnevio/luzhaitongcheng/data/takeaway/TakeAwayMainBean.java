/*
 * Models the takeaway main page payload: ad entries, a shop list, the middle category templates
 * and the header category menu. Gson fills each list from the JSON keys ad, shoplist, tpls and
 * type. parser turns a response into this object, and the getters and setters only read or replace
 * the four lists.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdIndexBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class TakeAwayMainBean extends BaseBean {
    private List<AppAdvEntity> ad;
    private List<TakeAwayOutShopBean> shoplist;
    /**
     * 中间分类
     */
    private List<PublicTplsEntity> tpls;
    /**
     * 头部分类
     */
    private List<TakeAwayMainMenuBean> type;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<TakeAwayOutShopBean> getShoplist() {
        return shoplist;
    }

    public List<PublicTplsEntity> getTpls() {
        return tpls;
    }

    public List<TakeAwayMainMenuBean> getType() {
        return type;
    }

    @Override
    public <T> T parser(T data) {
        if (data == null || data.equals("[]") || data.equals("")) {
            return (T) new ProdIndexBean();
        }
        // Non-empty input is converted with toString and mapped onto a whole TakeAwayMainBean by
        // GsonUtil.fromJson3.
        return (T) GsonUtil.fromJson3(data.toString(), TakeAwayMainBean.class);
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setShoplist(List<TakeAwayOutShopBean> shoplist) {
        this.shoplist = shoplist;
    }

    public void setTpls(List<PublicTplsEntity> tpls) {
        this.tpls = tpls;
    }

    public void setType(List<TakeAwayMainMenuBean> type) {
        this.type = type;
    }

}
