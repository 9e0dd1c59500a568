/*
 * Describes a recharge order result: order fields, account and key strings, an order URL, the
 * al_orderinfo text, and a nested AppWeiXinEntity.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 在线支付实体类
 */
public class RechargePayBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = -8801191009516603807L;
    /**
     * 订单id
     */
    public int order_id;
    /**
     * 订单编号
     */
    public String order_no;
    /**
     * 订单状态
     */
    public int order_status;
    /**
     * 订单价格
     */
    public String order_fee;

    public String al_partner_id;
    public String al_account;
    public String al_private_key;
    public String al_public_key;
    public AppWeiXinEntity weixin;

	public String order_url;
    @SerializedName("al_orderinfo")
	public String orderInfo;

    /**
     * Returns a single RechargePayBean cast to T, or null for null, "[]" or "" input.
     */
    @Override
    public <T> T parser(T t) {
        RechargePayBean bean = null;
        if (null != t && !t.equals("[]") && !t.equals("")) {
            String json = t.toString();
            // weixin is an object field, and an empty array there would make Gson throw. So the
            // exact text "weixin":[] is rewritten to an empty object first; {"weixin":[]} then
            // decodes to an AppWeiXinEntity whose fields are all null. A spaced form such as
            // "weixin": [] is not matched.
            json = json.toString().replace("\"weixin\":[]","\"weixin\":{}");
            Gson gson = new Gson();
            bean = gson.fromJson(json, RechargePayBean.class);
        }
        return (T) bean;
    }

    
    @Override
	public String toString() {
    	return "order_id="+order_id+", order_no="+order_no +", order_status="+order_status+", order_fee="+order_fee+", weixin="+weixin;
    }

}
