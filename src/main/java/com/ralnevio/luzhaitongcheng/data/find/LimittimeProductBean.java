/*
 * Holds a product list page parsed from JSON: ads, product list, share link and text, plus a tag
 * list. Unlike the two similar beans, its share accessors keep the snake_case names of the fields
 * and JSON keys. The parser override builds an instance through the shared Gson helper.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class LimittimeProductBean extends BaseBean {

    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;
    private String share_url;
    private String share_txt;
    /**
     * Tag entries read from the JSON key tag; the list stays null when the response omits it.
     */
    private List<TagBean> tag;


    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    public String getShare_txt() {
        return share_txt;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    @Override
    public <T> T parser(T json) {
        // Null, "" or "[]" gives null instead of a bean. Otherwise the value's text is parsed into
        // a LimittimeProductBean and cast to T unchecked.
        if (json == null ||json.equals("[]")||json.equals(""))
            return null;
        else {
            return (T) GsonUtil.fromJson3(json.toString(),LimittimeProductBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setShare_txt(String share_txt) {
        this.share_txt = share_txt;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }
}
