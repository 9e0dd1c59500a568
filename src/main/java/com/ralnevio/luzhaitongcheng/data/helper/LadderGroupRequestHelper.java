/*
 * Builds the tiered group-buy requests: product list and detail, placing an order, the user's
 * remaining buy count, order detail, paying the balance, and updating an order's status. The first
 * six go through BaseActivity.sendRemoteProto with the bean class their reply is read into. The
 * two status updates skip the activity and call HttpHelper.send directly as SOAP requests to its
 * default endpoint, with asyn set to false and no bean class. The handler therefore receives the
 * reply's msg text as NetStatus.object. Both status updates use tag 4133, so a handler cannot tell
 * them apart by reponseTag.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderBuyNumBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupBalancePayBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupIndexBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupProdDetailsBean;

/**
 * 阶梯团模块接口
 */
public class LadderGroupRequestHelper {
    /**
     * Action names passed to Param. LADDER_ORDER_STATUS is the only public one, and both
     * status-update methods share it.
     */
    private static final String LADDER_PRODER_INDEX = "ladderprodlist";
    private static final String LADDER_PRODER_DETAIL = "ladderproddtail";
    private static final String LADDER_ADD_ORDER = "ladderaddorder";
    private static final String LADDER_ADD_ORDER_NUM = "ladderuserlastbuy";
    private static final String LADDER_ORDER_DETAIL = "laaderorderdetail";
    private static final String LADDER_ORDER_BALANCE_PAY = "ladderordertailpay";
    public static final String LADDER_ORDER_STATUS = "ladderorderstatus";


    public static void getIndexData(BaseActivity baseActivity, int page) {
        // Tags 5121 to 5126 belong to the six activity-based requests, in declaration order.
        Param p = new Param(LADDER_PRODER_INDEX);
        p.add("page",page);
        baseActivity.sendRemoteProto(5121, false, p.getParams(),
                LadderGroupIndexBean.class, true);
    }

    /**
     *
     * @param baseActivity
     * @param pid 商品ID
     */
    public static void getLadderProdDetail(BaseActivity baseActivity, String pid) {

        Param p = new Param(LADDER_PRODER_DETAIL);
        p.add("id",pid);
        baseActivity.sendRemoteProto(5122, false, p.getParams(),
                LadderGroupProdDetailsBean.class, true);
    }

    /**
     *
     * @param baseActivity
     * @param userid 用户ID
     * @param prodid 商品ID
     * @param mobile 购买人手机
     * @param count 购买数量
     * @param ishaveAccessory 支付方式
     */
    public static void addLadderProdOrder(BaseActivity baseActivity, String userid, String prodid,
                                          String mobile,int count,String ishaveAccessory) {
        Param p = new Param(LADDER_ADD_ORDER);
        // The product id is sent as id. The ishaveAccessory argument is the payment method and
        // goes out as pay_way.
        p.add("id", prodid);
        p.add("userid", userid);
        p.add("pay_way", ishaveAccessory);
        p.add("count", count);
        p.add("mobile", mobile);
        p.add("pay_way", ishaveAccessory);

        baseActivity.sendRemoteProto(5123, false, p.getParams(),
                LadderGroupAddOrderBean.class, true);
    }

    public static void getMaxNumCnt(BaseActivity baseActivity, String userid, String prodid,
                                             String ladderId) {
        Param p = new Param(LADDER_ADD_ORDER_NUM);
        p.add("userid", userid);
        p.add("id", prodid);
        // ladderId goes under the key perid, alongside the product id sent as id.
        p.add("perid", ladderId);

        baseActivity.sendRemoteProto(5124, false, p.getParams(),
                LadderBuyNumBean.class, true);
    }

    public static void getOrderDetail(BaseActivity baseActivity, String userid, String orderid){
        Param p = new Param(LADDER_ORDER_DETAIL);
        p.add("userid", userid);
        p.add("orderid", orderid);

        baseActivity.sendRemoteProto(5125, false, p.getParams(),
                LadderGroupOrderDetailBean.class, true);
    }

    /**
     *
     * @param baseActivity
     * @param userid 用户ID
     * @param orderid 订单ID
     * @param province 省
     * @param city 市
     * @param area 区
     * @param address 详细地址
     * @param mobile 手机号
     * @param zipcode 邮编
     * @param payway 支付方式
     * @param shop_way 送货方式;为0时提交收货地址
     * @param cartoon 未提交
     * @param invoice_title 发票抬头
     * @param balance 是否使用余额
     * @param consignee 收货人
     * @param goods_price 商品总价
     * @param total_price 总价
     */
    public static void ladderBalancePay(BaseActivity baseActivity,String userid,
                                        String orderid, String province, String city,
                                        String area, String address, String mobile,
                                        String zipcode, String payway, int shop_way,
                                        String cartoon, String invoice_title, int balance,
                                        String consignee, String goods_price, String total_price){
        // The user id and order id are sent first, followed by shop_way, which decides whether the
        // delivery block below is included.
        Param p = new Param(LADDER_ORDER_BALANCE_PAY);
        p.add("userid", userid);
        p.add("orderid", orderid);
        p.add("shop_way", shop_way);
        // Delivery fields, including mobile, are sent only when shop_way is 0. Any other value
        // sends only the order, payment, invoice, balance and price fields.
        if (shop_way == 0) {
            p.add("province", province);
            p.add("city", city);
            p.add("mobile", mobile);
            p.add("district", area);
            // Address and consignee go through Utils.passThrough when non-empty. Province, city,
            // district, mobile and zipcode are sent as given.
            p.add("address", StringUtils.isNullOrEmpty(address)?address:Utils.passThrough(address));
            p.add("consignee", StringUtils.isNullOrEmpty(consignee)?consignee:Utils.passThrough(consignee));
            p.add("zipcode", zipcode);
        }
        p.add("pay_way", payway);
        // The invoice title gets the same empty-or-passThrough handling. balance is sent as the
        // int the caller passes, and both prices stay as the caller's strings.
        p.add("invoice_title", StringUtils.isNullOrEmpty(invoice_title)?invoice_title:Utils.passThrough(invoice_title));
        p.add("balance", balance);
        p.add("goods_price", goods_price);
        p.add("total_price", total_price);
        baseActivity.sendRemoteProto(5126, false, p.getParams(),
                LadderGroupBalancePayBean.class, true);
    }


    /**
     *
     * @param context
     * @param orderId
     * @param userid
     * @param orderStatus 订单状态;为6时不提交paystatus
     * @param paystatus 支付状态
     * @param handler
     */
    public static void upgradeOrders(Context context, String orderId, String userid,
                                     int orderStatus, int paystatus, Handler handler) {
        Param p = new Param(LADDER_ORDER_STATUS);
        p.add("orderid", orderId);
        p.add("userid", userid);
        // When orderStatus is 6 the request carries no paystatus, so only orderid, userid and
        // orderstatus are sent.
        if (orderStatus!=6)
            p.add("paystatus", paystatus);
        p.add("orderstatus", orderStatus);
        // An empty url selects HttpHelper's default endpoint. A null bean class makes
        // parserOnsuccess post msg as a plain string, and the null httpManager is replaced by
        // HttpHelper's shared manager.
        HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP,
                false, p.getParams(), null, false,4133, handler);
    }
    /**
     *
     * @param context
     * @param orderId
     * @param userid
     * @param orderStatus 订单状态
     * @param stoken
     * @param paystatus 支付状态
     * @param handler
     */
    public static void upgradeOrdersbbg(Context context, String orderId, String userid,
                                        int orderStatus,String stoken, int paystatus, Handler handler) {
        Param p = new Param(LADDER_ORDER_STATUS);
        p.add("orderid", orderId);
        p.add("userid", userid);
        // Unlike upgradeOrders, this variant always sends paystatus, whatever orderStatus is, and
        // also adds stoken.
        p.add("orderstatus", orderStatus);
        p.add("paystatus", paystatus);
        p.add("stoken", stoken);
        HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP,
                false, p.getParams(), null, false,4133, handler);
    }
}
