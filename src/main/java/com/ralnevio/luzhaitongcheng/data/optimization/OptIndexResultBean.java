/*
 * Holds the response for the optimized goods index page: cart count, search keyword, flash-sale
 * groups, group-buy and plain product lists, fixed and top ads, share link and text, and category
 * types. Callers pass the raw response to parser, which returns a filled instance or null.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptIndexResultBean extends BaseBean implements Serializable{
    public int cart;
    public String keyword;
    public List<TimelimitProdIndexBean> panic;
    public List<OptimizationProdListBean> group;
    /**
     * The server keys fix_ad and top_ad fill these fields, so the field names may change but the
     * annotation strings must match the server.
     */
    @SerializedName("fix_ad")
    public List<IfixAdEntity> fixAdList;
    @SerializedName("top_ad")
    public List<AppAdvEntity> advList;
    public List<OptimizationProdListBean> prod;

    public String share_url;
    public String share_txt;

    public List<ProdTypeEntity> types;

    @Override
    public <T> T parser(T object) {
        // Only a value equal to "" or "[]" counts as empty and yields null, so callers must
        // null-check; anything else goes through toString and is parsed as one whole object.
        if (null==object||object.equals("[]")||object.equals("")){
            return null;
        }else{
            return (T) GsonUtil.fromJson3(object.toString(), OptIndexResultBean.class);
        }

    }
}
