/*
 * Holds the server's payment preparation for an order. It carries the amounts and add time, an
 * order status, a URL for checking payment status, and then WeChat Pay fields (wx_ keys) and
 * Alipay fields (al_ keys). Every field is bound through its SerializedName key. parser turns a
 * JSON object string into an instance.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

public class TakeAwayPayBean extends BaseBean {

    /**
     * Each field maps to the snake_case key in its SerializedName. A Java field can be renamed and
     * binding still holds, but changing the key string breaks it.
     */
    @SerializedName("pay_way")
    public String payWay;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("total_fee")
    public double totalFee;
    @SerializedName("shipping_fee")
    public double shippingFee;
    @SerializedName("order_money")
    public double orderMoney;
    @SerializedName("actual_fee")
    public double actualFee;
    @SerializedName("add_time")
    public String addTime;


    /**
     * 到服务器加的积分
     */
    @SerializedName("add_jifen")
    private int addJifen;

    /**
     * 是否测试：0为测试，1正式
     */
    @SerializedName("order_status")
    public int orderStatus;

    /**
     * url只用来验证是否支付状态
     */
    @SerializedName("order_url")
    public String orderUrl;

    //微信
    /**
     * 微信分配的公众账号ID
     */
    @SerializedName("wx_appid")
    public String wxAppid;
    /**
     * 微信安全验证码
     */
    @SerializedName("wx_noncestr")
    public String wxNoncestr;
    /**
     * 微信扩展字段
     */
    @SerializedName("wx_package")
    public String wxPackage;
    /**
     * 微信商户号
     */
    @SerializedName("wx_partnerid")
    public String wxPartnerid;
    /**
     * 微信请求的api
     */
    @SerializedName("wx_apikey")
    public String wxApikey;
    /**
     * 微信交易会话标识
     */
    @SerializedName("wx_prepayid")
    public String wxPrepayid;
    /**
     * 信签名
     */
    @SerializedName("wx_sign")
    public String wxSign;
    /**
     * 微信时间戳
     */
    @SerializedName("wx_timestamp")
    public String wxTimestamp;

    //支付宝
    /**
     * 签名私钥
     */
    @SerializedName("al_private_key")
    public String alPrivateKey;
    /**
     * 签名公钥
     */
    @SerializedName("al_public_key")
    public String alPublicKey;
    /**
     * 合作身份者ID，以2088开头的16位纯数字
     */
    @SerializedName("al_partner_id")
    public String alPartnerId;
    /**
     * 缔约合作者身份ID
     */
    @SerializedName("al_appid")
    public String alAppid;
    /**
     * 支付宝收款账号，是用户的支付宝账号
     */
    @SerializedName("al_account")
    public String alAccount;
    /**
     * 订单信息
     */
    @SerializedName("al_orderinfo")
    public String orderInfo;

    /**
     * 支付地址
     */
    @SerializedName("al_pay_url")
    public String alPayUrl;

    /**
     * st_key
     */
    @SerializedName("st_key stripe")
    public String stkeyStripe;

    @Override
    public <T> T parser(T data) {
        // Only text starting with "{" is parsed into a TakeAwayPayBean. An array, or text with
        // leading whitespace such as " {", gives null.
        String json = data.toString();
        if (json.startsWith("{")) {
            return (T) GsonUtil.fromJson3(json, TakeAwayPayBean.class);
        }
        return null;
    }
}
