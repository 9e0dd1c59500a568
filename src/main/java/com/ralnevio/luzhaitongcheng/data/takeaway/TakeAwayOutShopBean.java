/*
 * Describes one takeaway shop as sent by the server: contact and picture data, rest times,
 * delivery settings, scores and several promotion lists. Gson fills the fields from their names or
 * SerializedName keys. parser accepts either a JSON array, returning a List of shops, or a single
 * JSON object, returning one shop, so callers must know which shape they asked for. clone copies
 * fields as Object.clone does and then reassigns send_fee. The three inner classes carry the
 * return-coupon, new-user deduction and gift promotion rules.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.IOUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayOutShopBean extends BaseBean implements Serializable,Cloneable {
    public int id;
    public String name;
    public String telephone;
    public String picture;
    public String address;
    public String headimage;
    public String[] imgs;
    public String[] sanitarypics;
    public String certpicture;
    public String rest_from;
    public String rest_to;
    public int clerk_cnt;
    public int collect_count;
    public String created;
    public int collect_flag;
    public int isClose;
    public double least_money;
    public int invoice;
    public int coupon;
    public String order_url;
    public String avg_transit_time;
    public float score;
    /**
     * 最大配送距离
     */
    public double maxkm;
    public List<List<Double>> map;
    /**
     * 每公里多少时间
     */
    public int perkmtime;
    /**
     * 预计送达时间
     */
    public int transit_time;
    public double perkmfee;
    /**
     * 送达方式:0:商家配送/ 1:蜂鸟超人配送
     */
    @SerializedName("send_type")
    public int sendType;
    /**
     * 营养开关:0:关/ 1:开
     */
    @SerializedName("repast_flag")
    public int repastFlag;
    /**
     * 筛选当天是否休息：nextday_flag 0休息1营业
     */
    public int nextday_flag;
    /**
     * 微信支付开关
     */
    public int cash_flag;

    /**
     * 0:不能自取     1:可以到店自取
     */
    public int send_flag;

    public String share_url;

    /**
     *
     送餐时间，送餐价格
     */
    public List<SendTimeAndMoneyEntity> send_fee;

    public List<TakeAwaySpecialEntity> activities;

    public TakeAwayCouponsEntity coupons;

    public int prod_count;
    /**
     * 筛选餐厅卖出的商品总数量: sale_count  提高商家隔绝
     */
    public int sale_count;
    /**
     * 服务评分
     */
    public float quality_score;
    /**
     * 服务完要求备注说明时间范围 的时间
     */
    public String notice;

    /**
     * 服务完要求备注说明时间范围 的开始时间
     */
    public String from_time;

    /**
     * 服务完要求备注说明时间范围 的结束时间
     */
    public String to_time;

    /**
     * 促销：商家下的平均分
     */
    public float transit_score;
    /**
     * 距离店铺直线多少：公里
     */
    public double shipping_scope;
    /**
     * 符合条件的商家的配送价
     */
    public double shipping_fee;

    /**
     * No initializer is given, so unless the JSON carries an isExpand key this stays false.
     */
    public boolean isExpand;
    public String userid;

    /**
     * The key prepare_time is bound to prepareTime by the annotation.
     */
    @SerializedName("prepare_time")
    public int prepareTime;

    /**
     * 商家地图
     */
    public String latitude;
    public String longitude;
    public String nickname;
    public String hxuname;
    /**
     * 最新动态
     */
    @SerializedName("news")
    public FindShopNewsDynamicBean dynamicBean;

    /**
     * 评论数量
     */
    @SerializedName("comment_count")
    public int commentCount;

    /**
     * 满赠活动
     */
    @SerializedName("give")
    public List<GiveEntity> giveEntity;

    /**
     * 返券活动
     */
    @SerializedName("return")
    public List<ReturnEntity> returnEntity;

    /**
     * 新用户下单优惠
     */
    public List<DeductEntity> deduct;


    /**
     * 零元购标签
     */
    public int wifi;

    public List<String> wifilist;

    /**
     * Object.clone copies each field by reference, so arrays, lists and nested beans stay shared
     * with the original. Only send_fee is reassigned, to whatever IOUtil.copyList returns for
     * this.send_fee.
     */
    @Override
    public Object clone() {
        TakeAwayOutShopBean bean = null;
        try {
            bean = (TakeAwayOutShopBean) super.clone();
            bean.send_fee=IOUtil.copyList(this.send_fee);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public <T> T parser(T data) {
        // Null, "[]" and "" return null rather than an empty list.
        if (data == null || data.equals("[]") || data.equals("")) {
            return null;
        }
        String json = data.toString();
        // The shape is chosen by the leading characters: "[{" means an array of shop objects, read
        // as List<TakeAwayOutShopBean>. A leading "{" means one shop. Anything else returns null,
        // for example " {...}" with a leading space.
        if (json.startsWith("[{")) {
            return (T) GsonUtil.fromJson2(json, new TypeToken<List<TakeAwayOutShopBean>>() {
            }.getType());
        } else if (json.startsWith("{")) {
            return (T) GsonUtil.fromJson3(json, TakeAwayOutShopBean.class);
        } else {
            return null;
        }
    }

    /**
     * No field has a SerializedName, so Gson binds the JSON keys money, cost and max_money by
     * field name.
     */
    public class ReturnEntity implements Serializable {
        /**
         * money 最高返c
         * cost 最高消费
         */
        public double money;
        public double cost;
        public double max_money;
    }

    /**
     * Gson binds the keys money and cost by field name; the money_minus key named in the doc
     * comment is not mapped.
     */
    public class DeductEntity implements Serializable {
        /**
         * money_minus 最高立减
         * cost 最高消费
         */
        public double money;
        public double cost;
    }

    /**
     * Gson binds the keys id, name, count and cost by field name; the gift_num and gift_name keys
     * named in the doc comment are not mapped.
     */
    public class GiveEntity implements Serializable {
        /**
         * gift_num 总件数
         * gift_name 赠送商品
         * cost 最高消费
         */
        public int id;
        public String name;
        public int count;
        public double cost;
    }
}
