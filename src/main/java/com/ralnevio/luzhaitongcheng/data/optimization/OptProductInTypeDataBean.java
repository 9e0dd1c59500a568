/*
 * Holds a product category page: ads, a product list and two category lists. parser turns a raw
 * response into a filled instance through GsonUtil.fromJson3, and the getters and setters expose
 * each list.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class OptProductInTypeDataBean extends BaseBean {
    private List<AppAdvEntity> ad;
    private List<OptimizationProdListBean> prodlist;
    private List<ProdTypeEntity> ptype;
    /**
     * ptype and type share ProdTypeEntity and differ only by their JSON keys; neither field has an
     * annotation, so renaming either one stops that key from being read.
     */
    private List<ProdTypeEntity> type;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<OptimizationProdListBean> getProdlist() {
        return prodlist;
    }

    public List<ProdTypeEntity> getPtype() {
        return ptype;
    }

    public List<ProdTypeEntity> getType() {
        return type;
    }

    @Override
    public <T> T parser(T object) {
        if (null==object||object.equals("[]")||object.equals("")){
            return (T) new ProdIndexBean();
        }else{
            // Any value other than null, "" or "[]" is turned into text with toString and parsed
            // as one whole OptProductInTypeDataBean object.
            return (T) GsonUtil.fromJson3(object.toString(), OptProductInTypeDataBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<OptimizationProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setPtype(List<ProdTypeEntity> ptype) {
        this.ptype = ptype;
    }

    public void setType(List<ProdTypeEntity> type) {
        this.type = type;
    }
}
