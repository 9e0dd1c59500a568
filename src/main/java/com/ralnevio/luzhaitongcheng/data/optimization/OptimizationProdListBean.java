/*
 * Describes one product in a list and is used inside the index, category, flash-sale and search
 * result beans. Prices are doubles and the start and end times are longs. Its parser reads a JSON
 * array into a list of these beans instead of filling a single instance.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OptimizationProdListBean extends BaseBean implements Serializable{
    public String id;
    public String pid;
    public String perid;

    public String name;
    public String image;
    public double price;
    public int oacid;

    @SerializedName("discount_price")
    public double discountPrice;
    /**
     * group_buy, time_buy, new_buy and panic_buy are int flags, and type_id and typeid are
     * separate fields because each is read from its own JSON key.
     */
    public int group_buy;
    public int time_buy;
    public int new_buy;
    public int panic_buy;
    public int type_id;
    public int typeid;

    @SerializedName("recommend")
    public int recommended;

    @SerializedName("sale_count")
    public int saleCount;

    /**
     * The server key gi fills totalCount; OptProdShopDetailsEntity keeps the same key under the
     * name gi.
     */
    @SerializedName("gi")
    public int totalCount;

    @SerializedName("max_num")
    public int maxNum;

    public String middle_image;
    public long time;
    public long endtime;
    public List<FindShopTypeFlagEntity> tags;
    @Override
    public <T> T parser(T object) {
        String json = object.toString();
        List<OptimizationProdListBean> list = new ArrayList<>();
        // The elements are added to a new ArrayList, so callers can add to or remove from the
        // returned list without touching the list GsonUtil.fromJson2 built.
        list.addAll((Collection<OptimizationProdListBean>) GsonUtil.fromJson2(json,new TypeToken<List<OptimizationProdListBean>>(){}.getType()));
        // Here T is the list type, not this bean, so callers must treat the result as a
        // List<OptimizationProdListBean>.
        return (T) list;
    }
}
