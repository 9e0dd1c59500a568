/*
 * Wraps a product detail response whose JSON uses single-letter keys: s is the shop, p the product
 * detail and c the cart item list. parser maps a JSON object string onto this wrapper, and the
 * getters hand out the three parts.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwayProdDetailBean extends BaseBean implements Serializable{
    @SerializedName("s")
    private TakeAwayOutShopBean outShop;
    @SerializedName("p")
    TakeAwayProdDetailItem prodDetail;
    @SerializedName("c")
    List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems;

    public TakeAwayOutShopBean getOutShop() {
        return outShop;
    }

    public TakeAwayProdDetailItem getProdDetail() {
        return prodDetail;
    }

    public List<TakeAwayProdShopcarItem> getTakeAwayProdShopcarItems() {
        return takeAwayProdShopcarItems;
    }

    @Override
    public <T> T parser(T data) {
        // Null input, or text not starting with "{", falls through and returns null. "[...]" is
        // rejected the same way.
        if(data!=null) {
            String json = data.toString();
            if (json.startsWith("{")) {
                return (T) GsonUtil.fromJson3(json, TakeAwayProdDetailBean.class);
            }
        }
        return null;
    }

    public void setOutShop(TakeAwayOutShopBean outShop) {
        this.outShop = outShop;
    }

    public void setProdDetail(TakeAwayProdDetailItem prodDetail) {
        this.prodDetail = prodDetail;
    }

    public void setTakeAwayProdShopcarItems(List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
        this.takeAwayProdShopcarItems = takeAwayProdShopcarItems;
    }
}
