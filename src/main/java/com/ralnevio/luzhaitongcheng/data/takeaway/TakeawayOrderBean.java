/*
 * Order model used for both a single order and order lists, carrying addresses, fees, codes,
 * payment fields for two payment channels, the assigned sender, promotions and line items. The
 * parser method picks the Gson target type from the first characters of the text: an array of
 * objects becomes a List of this class, and an object goes through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeawayOrderBean extends BaseBean implements Serializable {

    @SerializedName("market_all")
    public List<TakeAwayOrderSpecialEntity> marketAll;
    /**
     * The JSON key is spelled discount_falg, and changing the string stops the value from being
     * read.
     */
    @SerializedName("discount_falg")
    public int discountFalg;

    public String order_no;
	public String orderid;
	public String shop_name;
	public String consignee;
	public String address;
	public String mobile;
	public String pay_way;
	public String al_partner_id;
	public String al_account;
	public String coupon_discount;
	public String coupon_id;

	/**
	 * Money here is float, while total_fee, shipping_fee and actual_fee are strings and balance is
	 * double, so sums mix types and need parsing.
	 */
	public float return_money;
	public float return_cost;

	public String coupon_name;
	public String accept_time;
	public String order_name;
	public String user_id;
	public String total_fee;
	public String goodscount;
	public String remarks;
	public String coupon_fee;
	public String finish_time;
	public String sent_time;
	public int prod_count;
	public int order_status;
	public String order_url;
	/**
	 * Filled from the key al_orderinfo, not from orderInfo.
	 */
	@SerializedName("al_orderinfo")
	public String orderInfo;
	public String al_private_key;
	public String al_public_key;
	public float deduct_cost;
	public float deduct_money;
	public float return_money_max;
	public float ordertotal;
	public String goods_name;
	public String picture1;
	public double flat;
	public double flng;
	public double tlat;
	public double tlng;
	public String add_time;
	@SerializedName("add_jifen")
	public int addJifen;


	@SerializedName("shop_from")
	public String shopFrom;
	@SerializedName("shop_to")
	public String shopTo;
	@SerializedName("shop_rfrom")
	public String shopRFrom;
	@SerializedName("shop_rto")
	public String shopRTo;
	@SerializedName("shop_address")
	public String shopAddress;
	/**
	 * Read from send_type and left at 0 when the key is absent.
	 */
	@SerializedName("send_type")
	public int sendType;
	@SerializedName("verify_code")
	public String verifyCode;

	@SerializedName("accept_code")
	public String acceptCode;

	@SerializedName("pickup_code")
	public String pickUpCode;

    public int is_cmt;

	public String wx_apikey;
	public String wx_appid;
	public String wx_noncestr;
	public String wx_package;
	public String wx_partnerid;
	public String wx_prepayid;
	public String wx_sign;
	public String wx_timestamp;

	public String st_key;
	public double balance;
	public String invoice_title;

	public int clerk_cnt;
	public String company_id;


	public String comuserid;
	public String comheadimage;
	public String comnickname;
	public String comtel;
	public String comhxuname;


	public String shipping_fee;

	public String planned_time;

	public TakeawaySenderEntity sender;

	public String actual_fee;
	public String coupon_type;

	/**
	 * Line items of this order, each with its own prices and attributes.
	 */
	public List<TakeAwaySubEntity> sub;

	/**
	 * Explicit no-argument constructor, which Gson uses to create instances.
	 */
	public TakeawayOrderBean() {
	}

	/**
	 * The returned T can be a List even though the class is a single order. For example,
	 * [{"order_no":"1"}] yields a one-element List<TakeawayOrderBean>, while {"order_no":"1"}
	 * yields one TakeawayOrderBean. Text such as [1] or text with leading spaces matches neither
	 * branch and returns null.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			T result = null;
			String json = t.toString();
			if (json.startsWith("[{")) {
				// The anonymous TypeToken subclass keeps the generic List type, so the elements
				// are built as TakeawayOrderBean rather than as maps.
				result = (T) new Gson().fromJson(json, new TypeToken<List<TakeawayOrderBean>>() {
				}.getType());
			} else if (json.startsWith("{")) {
				result = (T) GsonUtil.fromJson3(json, TakeawayOrderBean.class);
			}
			return result;
		}
		return null;
	}
}
