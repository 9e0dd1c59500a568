/*
 * Holds one coupon record deserialized by Gson from server JSON, with a getter and setter for each
 * field. Its parser turns a JSON array string into a list of these records. Fields map to JSON
 * keys of the same name, except typeId, which is read from "type_id". The money and required_money
 * fields are strings kept exactly as received, while discount is a float, so callers must parse
 * the strings themselves before doing arithmetic. A coupon may carry a nested list of
 * CouponPackageBean entries in coupons.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CouponBean extends BaseBean implements Serializable {
	private String coupon_name;
	private String get_time;
	private String from_time;
	private String to_time;
	/**
	 * Held as text. An absent key leaves it null, whereas a missing int field such as num stays 0.
	 */
	private String money;
	private String required_money;
	private int type;

	/**
	 * Parsed as a float, so a JSON value that is not numeric makes Gson throw for the whole array,
	 * not just this record.
	 */
	private float discount;
	private String id;
	private int num;
	private int prod_count;
	private String coupon_no;
	private int ctype;
	private String shopname;
	private String shoppic;
	private int shopid;
	private String company_cnt;
	@SerializedName("type_id")
	private int typeId;
	private int shoptype;
	/**
	 * Gson builds this list from the JSON array under the "coupons" key and leaves it null when
	 * that key is missing.
	 */
	private List<CouponPackageBean> coupons;
	private String description;
	private String used_time;
	private String creation_time;
	private int markid;
	private int click;
	private String adwords;

	public String getAdwords() {
		return adwords;
	}

	public int getClick() {
		return click;
	}

	public String getCompany_cnt() {
		return company_cnt;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public List<CouponPackageBean> getCoupons() {
		return coupons;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public int getCtype() {
		return ctype;
	}

	public String getDescription() {
		return description;
	}

	public float getDiscount() {
		return discount;
	}

	public String getFrom_time() {
		return from_time;
	}

	public String getGet_time() {
		return get_time;
	}

	public String getId() {
		return id;
	}

	public int getMarkid() {
		return markid;
	}

	public String getMoney() {
		return money;
	}

	public int getNum() {
		return num;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getRequired_money() {
		return required_money;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public String getTo_time() {
		return to_time;
	}

	public int getType() {
		return type;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getUsed_time() {
		return used_time;
	}

	/**
	 * Returns a List<CouponBean>, not a single bean. Input that is null, empty or exactly "[]"
	 * yields null. So does any text not starting with "[{", such as an object "{...}" or an array
	 * with leading whitespace. For [{"id":"7"}] the result is a one-element list whose getId()
	 * returns "7". The cast to T is unchecked and erased at runtime, so the caller receives the
	 * list whatever T it declared.
	 */
	@Override
	public <T> T parser(T t) {

		List<CouponBean> beans = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			if (data.startsWith("[{")) {
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// CouponBean objects rather than maps.
				beans = new Gson().fromJson(data,
						new TypeToken<List<CouponBean>>() {
						}.getType());
			}
		}

		return (T) beans;
	}

	public void setAdwords(String adwords) {
		this.adwords = adwords;
	}

	public void setClick(int click) {
		this.click = click;
	}

	public void setCompany_cnt(String company_cnt) {
		this.company_cnt = company_cnt;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}

	public void setCoupons(List<CouponPackageBean> coupons) {
		this.coupons = coupons;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMarkid(int markid) {
		this.markid = markid;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setRequired_money(String required_money) {
		this.required_money = required_money;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}

	public void setShoptype(int shoptype) {
		this.shoptype = shoptype;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}

}
