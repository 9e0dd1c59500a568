/*
 * Carries the server's reply for choosing how to pay a ladder-group order: order and goods details
 * plus the Alipay and WeChat Pay parameters. parser turns JSON text into one bean or a list of
 * beans, depending on its first characters, and returns null otherwise. toString lists the fields
 * as one line, with two of them masked.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能:阶梯团订单支付选择Bean
 */

public class LadderGroupOrderPaymentBean extends BaseBean implements Serializable {

    public String orderid;  //订单id
    public int order_status; // 订单状态
    /**
     * order_money is a double that defaults to 0.0 when absent, while actual_fee stays as text and
     * needs parsing before arithmetic.
     */
    public double order_money; //积分
    public String pay_way; //支付方式
    public String actual_fee; // 应付金额
    public String order_no; // 订单编号
    public String order_name; //  订单名称
    public String goodscount;   //商品数
    public String add_time; //  添加时间
    public String mobile; //   手机号
    public String goods_id;     //  商品ID
    public String goods_name; //   商品名称
    public String goods_pic; // 商品图片

    //支付宝用到的字段
    public String al_account;   //账号
    /**
     * All the payment fields are public Strings with no accessors. Gson writes them by key name,
     * and other code can assign them directly.
     */
    public String al_partner_id;    // 合作者ID
    public String al_public_key;      //公钥
    public String al_private_key;     //私钥
    public String order_url;    //签名后的字符串

    //微信用到的字段
    public String wx_appid;     //AppID
    public String wx_prepayid;      //预支付会话标识
    public String wx_timestamp;     // 时间戳
    public String wx_noncestr;      //随机字符串
    public String wx_sign;      //签名
    public String wx_partnerid;     // 合作者ID
    public String wx_apikey;    //API密钥

    public String shop_name;    //  商户名称
    public String st_key;   //非HTML标签转义密钥

    @Override
    public <T> T parser(T t) {
        Object objt = null;
        // "[{" gives a List<LadderGroupOrderPaymentBean> and "{" gives one bean. null, "[]", ""
        // and any other start return null, and malformed JSON makes Gson throw. The unchecked cast
        // moves any type mismatch to the caller's assignment as ClassCastException.
        if (t != null && !t.equals("[]") && !t.equals("")) {
            String str = t.toString();
            if (str.startsWith("[{")) {
                Type listOrdersType = new TypeToken<List<LadderGroupOrderPaymentBean>>() {
                }.getType();
                objt = new Gson().fromJson(str, listOrdersType);
            } else if (str.startsWith("{")) {
                objt = new Gson().fromJson(str, LadderGroupOrderPaymentBean.class);
            }
        }
        return (T) objt;
    }

    /**
     * Builds a one-line text of the fields. al_private_key and wx_apikey print as '***' instead of
     * their values, and shop_name is left out. A field added to the class appears here only if it
     * is added to this method by hand.
     */
    @Override
    public String toString() {
        return "LadderGroupOrderPaymentBean{" +
                "orderid='" + orderid + '\'' +
                ", order_status=" + order_status +
                ", order_money=" + order_money +
                ", pay_way='" + pay_way + '\'' +
                ", actual_fee='" + actual_fee + '\'' +
                ", order_no='" + order_no + '\'' +
                ", order_name='" + order_name + '\'' +
                ", goodscount='" + goodscount + '\'' +
                ", add_time='" + add_time + '\'' +
                ", mobile='" + mobile + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_pic='" + goods_pic + '\'' +
                ", al_account='" + al_account + '\'' +
                ", al_partner_id='" + al_partner_id + '\'' +
                ", al_public_key='" + al_public_key + '\'' +
                ", al_private_key='***'" +
                ", order_url='" + order_url + '\'' +
                ", wx_appid='" + wx_appid + '\'' +
                ", wx_prepayid='" + wx_prepayid + '\'' +
                ", wx_timestamp='" + wx_timestamp + '\'' +
                ", wx_noncestr='" + wx_noncestr + '\'' +
                ", wx_sign='" + wx_sign + '\'' +
                ", wx_partnerid='" + wx_partnerid + '\'' +
                ", wx_apikey='***'" +
                ", st_key='" + st_key + '\'' +
                '}';
    }
}
