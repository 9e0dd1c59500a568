/*
 * Gson-mapped record for one order in an order list, covering amounts, shop, two sets of address,
 * contact and mobile fields, group and flash-sale flags, and its goods. Most fields carry
 * @SerializedName, so snake_case JSON keys land in camelCase fields. Fields without it, such as
 * balance, orderid and goods, are matched by their own names. The parser override turns a whole
 * JSON array into a List of these records, so each instance is one element of that list, not the
 * direct result of parser.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述 全部订单集合
 */
public class OrderAllListBean extends BaseBean  implements Serializable{

    @SerializedName("add_time")
    public String addTime;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("order_status")
    public int orderStatus;
    @SerializedName("is_cmt")
    public int isCmt;
    @SerializedName("order_name")
    public String orderName;
    @SerializedName("order_picture")
    public String orderPicture;
    @SerializedName("goods_count")
    public int goodsCount;
    @SerializedName("prod_count")
    public int prodCount;
    @SerializedName("shipping_way")
    public int shippingWay;
    @SerializedName("total_fee")
    public double totalFee;
    @SerializedName("actual_fee")
    public double actualFee;
    @SerializedName("pay_way")
    public String payWay;
    @SerializedName("shop_id")
    public String shopId;
    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("return_money")
    public double returnMoney;
    @SerializedName("deduct_money")
    public double deductMoney;
    @SerializedName("tail_state")
    public int tailState;
    @SerializedName("tail_price")
    public double tailPrice;
    public double balance;
    @SerializedName("coupon_fee")
    public double couponFee;
    @SerializedName("time_buy")
    public int timeBuy;
  public String  orderid;
  public String  jfcount;
  public int  ordertype;
    @SerializedName("run_order_type")
    public int runOrderType;
    @SerializedName("run_balance")
    public double runBalance;
    @SerializedName("sender_status")
    public int senderStatus;

    @SerializedName("faddress")
    public String faddress;
    @SerializedName("fcontact")
    public String fcontact ;
    @SerializedName("fmobile")
    public String fmobile;
    @SerializedName("taddress")
    public String taddress;
    @SerializedName("tcontact")
    public String tcontact;
    @SerializedName("tmobile")
    public String tmobile;

    //拼团信息
    @SerializedName("pin_buy")
    public int pinBuy;
    @SerializedName("pin_period")
    public String pinPeriod;
    @SerializedName("pin_status")
    public int pinStatus;
    @SerializedName("deposit_price")
    public double depositPrice;


    @SerializedName("goods_names")
    public String goodsNames;
    /**
     * When the key is missing, the array stays null, not empty, so callers must null-check it
     * before indexing.
     */
    @SerializedName("goods_pics")
    public String[] goodsPics;
    @SerializedName("goods_attr")
    public List<FindProdShopCarAttrNodeEntity> goodsAttr;

    //抢购
    @SerializedName("panic_buy")
    public int panicBuy;

    //免费申领
    @SerializedName("free_buy")
    public int freeBuy;
    @SerializedName("group_buy")
    public int groupBuy;
    //新人购
    @SerializedName("new_buy")
    public int newBuy;
    @SerializedName("goods_give")
    public int goodsGive;

    @SerializedName("goods_price")
    public double goodsPrice;

    @SerializedName("runvip")
    public int runVip;


    @SerializedName("lad_buy")
    public int ladBuy;
    /**
     * Matched from the JSON key goods. Each element becomes an OrderAgainBuyEntity by field name,
     * since that class has no annotations.
     */
    public List<OrderAgainBuyEntity> goods;
    /**
     * Returns null for null, "[]" or an empty string, and for any text not starting with "[{",
     * such as a single object or an array with a space after the bracket. Otherwise Gson builds a
     * List<OrderAllListBean>, which is cast to T unchecked; for example,
     * "[{\"order_no\":\"A1\",\"total_fee\":9.5}]" yields one bean with orderNo A1 and totalFee
     * 9.5. Malformed JSON makes Gson throw JsonSyntaxException instead of returning null.
     */
    @Override
    public <T> T parser(T element) {
        if(element!=null&&!element.equals("[]")&&!element.equals("")){
            String value=element.toString();
            if(value.startsWith("[{")){
                Gson gson=new Gson();
                return (T) gson.fromJson(value,new TypeToken<List<OrderAllListBean>>(){}.getType());
            }
        }
        return null;
    }
}
