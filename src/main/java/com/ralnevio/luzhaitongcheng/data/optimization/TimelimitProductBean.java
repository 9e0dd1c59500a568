/*
 * Holds the flash-sale page: product list, ads, time slots, share link and share text, kept in
 * private fields behind getters and setters. parser builds a filled instance through
 * GsonUtil.fromJson3, or returns null when the input is null, "" or "[]".
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.AppPaincProductTimesEntity;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class TimelimitProductBean extends BaseBean implements Serializable {
    private List<OptimizationProdListBean> prodlist;
    private List<AppAdvEntity> ad;
    private List<AppPaincProductTimesEntity> times;

    /**
     * These fields have no annotations, so their names must stay equal to the JSON keys share_url
     * and share_txt or they stop being filled.
     */
    private String share_url;
    private String share_txt;

    public String getShare_url() {
        return share_url;
    }

    public String getShare_txt() {
        return share_txt;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_txt(String share_txt) {
        this.share_txt = share_txt;
    }

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<OptimizationProdListBean> getProdlist() {
        return prodlist;
    }

    public List<AppPaincProductTimesEntity> getTimes() {
        return times;
    }

    @Override
    public <T> T parser(T object) {
        // equals compares the raw object, so only a value equal to "" or "[]" matches here; other
        // content, such as "{}", still goes on to GsonUtil.
        if (null==object||object.equals("[]")||object.equals("")){
            return null;
        }else{
            // toString turns whatever object is passed in into the JSON text that is parsed into a
            // TimelimitProductBean.
            return (T) GsonUtil.fromJson3(object.toString(), TimelimitProductBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<OptimizationProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setTimes(List<AppPaincProductTimesEntity> times) {
        this.times = times;
    }
}
