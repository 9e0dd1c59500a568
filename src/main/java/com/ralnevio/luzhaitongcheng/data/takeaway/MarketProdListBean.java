/*
 * Wraps three lists that Gson reads from the keys c, p and t, and supplies parser, which turns raw
 * JSON text into this bean.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class MarketProdListBean extends BaseBean implements Serializable {

    // field names are the JSON keys
    private List<TakeAwayProdShopcarItem> c;
    private List<TakeawayShopProdBean> p;
    private List<MarketTypeEntity> t;

    public List<TakeAwayProdShopcarItem> getC() {
        return c;
    }

    public List<TakeawayShopProdBean> getP() {
        return p;
    }

    public List<MarketTypeEntity> getT() {
        return t;
    }

    public void setC(List<TakeAwayProdShopcarItem> c) {
        this.c = c;
    }

    public void setP(List<TakeawayShopProdBean> p) {
        this.p = p;
    }

    public void setT(List<MarketTypeEntity> t) {
        this.t = t;
    }

    @Override
    public <T> T parser(T json) {
        // Null, "[]" or "" yields an empty bean whose lists are null, so callers get an object
        // rather than null. A non-String input is compared with these strings, then passed on
        // through its toString.
        MarketProdListBean bean = null;
        if (json != null && ! json.equals("[]")
                && ! json.equals("")) {
            bean = GsonUtil.fromJson3(json.toString(), MarketProdListBean.class);
        } else {
            bean = new MarketProdListBean();
        }
        // Unchecked cast: the result is a MarketProdListBean whatever T is, so the caller must
        // read it as one.
        return (T) bean;
    }

}
