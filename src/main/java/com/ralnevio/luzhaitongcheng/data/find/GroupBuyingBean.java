/*
 * Holds a group-buying list page parsed from JSON: banner ads, the product list, and the share
 * link and text. Gson maps the share_url and share_txt keys by field name, so the camel-case
 * accessors do not change which JSON keys are read.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class GroupBuyingBean extends BaseBean {

    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;
    private String share_url;
    private String share_txt;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    public String getShareTxt() {
        return share_txt;
    }

    public String getShareUrl() {
        return share_url;
    }

    @Override
    public <T> T parser(T json) {
        // Null, "" or "[]" returns null, so callers must treat a null result as an empty page.
        // Anything else goes through toString() to the Gson helper.
        if (json == null ||json.equals("[]")||json.equals(""))
            return null;
        else {
            return (T) GsonUtil.fromJson3(json.toString(),GroupBuyingBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setShareTxt(String share_txt) {
        this.share_txt = share_txt;
    }

    public void setShareUrl(String share_url) {
        this.share_url = share_url;
    }
}
