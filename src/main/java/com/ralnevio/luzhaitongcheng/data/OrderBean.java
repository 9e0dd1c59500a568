/*
 * Order record whose amounts, status, delivery details, payment parameters and order lines are all
 * public fields. parser fills it from JSON and, like NewsBean, returns a list for a JSON array and
 * a single bean otherwise.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawaySenderEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBean extends BaseBean implements Serializable {

	/**
	 * Fee fields such as actual_fee, coupon_fee and total_fee are held as strings, while balance
	 * and the deduct and return amounts are ints.
	 */
	public String actual_fee;
	public int addJifen;
	public String add_time;
	public String address;
	public String al_account;
	public String al_partner_id;
	public String al_private_key;
	public String al_public_key;
	public int balance;
	public int buy_type;
	public String consignee;
	public String coupon_fee;
	public String coupon_id;
	public String coupon_type;
	public int deduct_cost;
	public int deduct_money;
	public String express_company;
	public String express_no;
	public String express_type;
	public String faddress;
	public String finishTime;
	public int freeBuy;
	public String ftel;
	public String ftime;
	public String goods_count;
	public String goods_name;
	public String goods_periodid;
	public String goods_pic;
	public String goods_price;
	public String goods_publishid;
	public String goodscount;
	public int group_buy;
	public String invoice_title;
	public int is_cmt;
	public String jfcount;
	public String lineid;
	public String mobile;
	public String orderInfo;
	public String order_name;
	public String order_no;
	public int order_status;
	public String order_url;
	public String orderid;
	public String ordernum;
	public int panic_buy;
	public String pay_way;
	public String pin_end;
	public int pin_status;
	public String planned_date;
	public String planned_time;
	public String remarks;
	public int return_cost;
	public int return_money;
	public String return_money_max;
	public TakeawaySenderEntity sender;
	public String shipping_fee;
	public int shipping_way;
	public String shop_name;
	/**
	 * Order lines; null when the JSON has no sub field.
	 */
	public List<OrderBean.Sub> sub;
	public String total_fee;
	public int typeId;
	public String user_id;
	public String verify_code;
	public String wx_apikey;
	public String wx_appid;
	public String wx_noncestr;
	public String wx_partnerid;
	public String wx_prepayid;
	public String wx_sign;
	public String wx_timestamp;

	/**
	 * 结果是数组时返回 OrderBean 列表, 否则返回单个 OrderBean
	 */
	@Override
	public <T> T parser(T data) {
		// Null and an empty string both give null; for any other value, whitespace is trimmed and
		// the first character picks the result's shape.
		if (null == data || data.equals("")) {
			return null;
		}
		String json = data.toString().trim();
		// A leading '[' returns a List<OrderBean>, so T at the call site must be a List; any other
		// start returns one OrderBean.
		if (json.startsWith("[")) {
			// The TypeToken subclass carries the element type, so Gson builds OrderBean elements
			// instead of generic maps.
			List<OrderBean> list = GsonUtil.fromJson2(json, new TypeToken<List<OrderBean>>() {
			}.getType());
			return (T) list;
		}
		return (T) GsonUtil.fromJson3(json, OrderBean.class);
	}

	/**
	 * Sub is a non-static inner class: creating one with new needs an OrderBean instance, and its
	 * hidden reference to the enclosing bean is serialized along with it.
	 */
	public class Sub implements Serializable {

		public String goodsAttrStr;
		public List<FindProdShopCarAttrNodeEntity> goods_attr;
		public String goods_id;
		public String goods_name;
		public String goods_number;
		public String goods_price;
		public String id;
		public int is_cmt;
		public int is_give;
		public String jfcount;
		public String lineid;
		public String picture1;
		public int typeid;
	}
}
