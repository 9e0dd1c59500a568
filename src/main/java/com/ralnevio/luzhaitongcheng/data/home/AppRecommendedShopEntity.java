/*
 * Holds one shop record decoded from JSON by Gson. Gson matches each field by its exact name, such
 * as shopcat_name, unless a SerializedName says otherwise, and it reads private and public fields
 * alike. The parser override turns a JSON array of shop objects into a List of these entities. The
 * getters and setters only read and write fields and keep no other state, so calls can come in any
 * order. Nested lists bring in the product, deduct, give, return, send-fee and activity entities
 * from other packages.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.SendTimeAndMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class AppRecommendedShopEntity extends BaseBean implements Serializable{

	/**
	 * Fixed stream version id; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6110476125828577370L;
	private String shopname;
	private String shopcat_name;
	private String officialWebsite; // 官网地址
	private String phone;
	private String email;
	private String address;
	private String headimage;
	private String nickname;
	private String levelname;// 商店等级名字
	private String logoImage;
	/**
	 * Starts as an empty array. When Gson builds the entity through its no-argument constructor
	 * and the JSON has no imageUrls key, getImageUrls returns a zero-length array instead of null.
	 */
	private String[] imageUrls = new String[0];
	private String description;// 描述
	private String userid;
	public String levelpic;// 等级图片的路径
	private String site_url;
	private String latitude;
	private String longitude;
	private String product_count;
	public String avg_transit_time;
	private String share_url;
	public String certpicture;
	private double maxkm;
	public double shipping_scope;
	public double shipping_fee; // 距离配送的基本费用
	public float score;// 综合评分
	public float quality_score;// 服务评分
	private int levelid;// 商店等级id
	private int shopid;
	private int type_id;
	private int shopcat_id;
	public String[] sanitarypics;
	private int cash_flag;
	private int wifi;
	private String from_time;
	private String to_time;
	public int coupon;// 优惠券
	private int clerk_cnt;// 服务员个数
	private int prod_count;// 商品数量
	private int recommended;// 是否推荐商店
	public int sale_count;
	public int isClose; // 表示店铺是否已经打烊
	private String rest_from; // 休息时间
	private String rest_to;// 休息时间
	public int invoice; // 是否发票
	public boolean isExpand ;// 是否扩展
	/**
	 * The JSON key is prepare_time while the field is prepareTime, and only this annotation links
	 * them; changing the key string leaves the field at 0 without any error.
	 */
	@SerializedName("prepare_time")
	public int prepareTime ;// 等待时间
	public int nextday_flag ;
	private List<String> wifilist;// wifi列表
	public int collect_flag; // 是否收藏
	private String collect_count; // 收藏数量
	
		
	/**
	 * Links the JSON key send_type to sendType; when the key is absent the int stays 0.
	 */
	@SerializedName("send_type")
	private int sendType;

	public int getSendType() {
		return sendType;
	}
	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
	public List<String> getWifilist() {
		return wifilist;
	}
	public void setWifilist(List<String> wifilist) {
		this.wifilist = wifilist;
	}

	/**
	 * Has no SerializedName, so it is filled only from a JSON key spelled exactly proDuctList, and
	 * stays null when that key is absent.
	 */
	public List<AppRecommendProductEntity> proDuctList;

	public String getAddress() {
		return address;
	}
	public String getAvg_transit_time() {
		return avg_transit_time;
	}

	public int getCash_flag() {
		return cash_flag;
	}
	public String getCertpicture() {
		return certpicture;
	}
	public int getClerk_cnt() {
		return clerk_cnt;
	}
	public String getCollect_count() {
		return collect_count;
	}
	public int getCollect_flag() {
		return collect_flag;
	}
	public int getCoupon() {
		return coupon;
	}

	/**
	 * Stays null when the JSON has no deduct key; the getter hands out this same list reference.
	 */
	public List<DeductEntity> deduct; // 在线支付减免活动

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public String getDescription() {
		return description;
	}

	private double discount;

	public double getDiscount() {
		return discount;
	}

	public String getEmail() {
		return email;
	}
	/**
	 * getForm_time and getFrom_time both return from_time, and setForm_time and setFrom_time both
	 * write it, so each spelling sees changes made through the other.
	 */
	public String getForm_time() {
		return from_time;
	}

	public String getFrom_time() {
		return from_time;
	}
	public List<GiveEntity> give;


	public List<GiveEntity> getGive() {
		return give;
	}
	public String getHeadimage() {
		return headimage;
	}
	/**
	 * Returns the stored array itself, so writing into it changes this entity.
	 */
	public String[] getImageUrls() {
		return imageUrls;
	}
	public int getInvoice() {
		return invoice;
	}
	public int getIsClose() {
		return isClose;
	}
	public String getLatitude() {
		return latitude;
	}
	/**
	 * Reads a field declared near the end of the class; declaration order affects neither Java
	 * field access nor Gson mapping.
	 */
	public double getLeast_money() {
		return least_money;
	}
	public int getLevelid() {
		return levelid;
	}
	public String getLevelname() {
		return levelname;
	}
	public String getLevelpic() {
		return levelpic;
	}
	public String getLogoImage() {
		return logoImage;
	}
	public String getLongitude() {
		return longitude;
	}
	public double getMaxkm() {
		return maxkm;
	}
	public int getNextday_flag() {
		return nextday_flag;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNotice() {
		return notice;
	}
	public String getOfficialWebsite() {
		return officialWebsite;
	}
	public double getPercost() {
		return percost;
	}
	public double getPerkmfee() {
		return perkmfee;
	}
	public int getPerkmtime() {
		return perkmtime;
	}
	public String getPhone() {
		return phone;
	}

	public List<AppRecommendProductEntity> getProDuctList() {
		return proDuctList;
	}
	public int getProd_count() {
		return prod_count;
	}
	public String getProduct_count() {
		return product_count;
	}
	public float getQuality_score() {
		return quality_score;
	}
	public int getRecommended() {
		return recommended;
	}
	public String getRest_from() {
		return rest_from;
	}
	public String getRest_to() {
		return rest_to;
	}
	/**
	 * Returns the list Gson filled from the JSON key return, through the annotation on retrunArr.
	 */
	public List<ReturnEntity> getRetrunArr() {
		return retrunArr;
	}
	public int getSale_count() {
		return sale_count;
	}
	/**
	 * Reads sanitarypics; the singular accessor names do not change the JSON key, which must be
	 * sanitarypics.
	 */
	public String[] getSanitarypic() {
		return sanitarypics;
	}
	public float getScore() {
		return score;
	}

	public List<SendTimeAndMoneyEntity> getSend_fee() {
		return send_fee;
	}

	public int getSend_flag() {
		return send_flag;
	}

	public String getShare_url() {
		return share_url;
	}

	public double getShipping_fee() {
		return shipping_fee;
	}

	public double getShipping_scope() {
		return shipping_scope;
	}

	public int getShopcat_id() {
		return shopcat_id;
	}

	public String getShopcat_name() {
		return shopcat_name;
	}

	public int getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getSite_url() {
		return site_url;
	}

	public String getTo_time() {
		return to_time;
	}

	public float getTransit_score() {
		return transit_score;
	}

	public int getTransit_time() {
		return transit_time;
	}

	public int getType_id() {
		return type_id;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public int getWifi() {
		return wifi;
	}
	/**
	 * Decodes JSON text holding an array of shop objects into a List of AppRecommendedShopEntity
	 * and returns it cast to T, whatever T the caller passed. Callers must assign the result to
	 * that list type, or the mismatch fails as ClassCastException at the caller. Null, "[]", ""
	 * and any text not starting with "[{" all give null.
	 */
	@Override
	public <T> T parser(T t) {
		List<AppRecommendedShopEntity> list = null;
		// Both strings would also fail the "[{" test below, so these checks only end the work
		// early.
		if (null != t && !t.equals("[]") && !t.equals("")) {

			// Only a top-level array whose first element is an object is parsed. For example,
			// "[{\"shopid\":7}]" yields one entity with shopid 7, while "[1,2]", a single object,
			// or " [{...}]" with leading space return null.
			if (t.toString().startsWith("[{")) {
				Gson gson = new Gson();

				// The anonymous TypeToken subclass keeps the generic element type at runtime. With
				// a raw List type, Gson would produce maps instead of shop entities.
				Type type = new TypeToken<List<AppRecommendedShopEntity>>() {
				}.getType();

				// Malformed JSON after the "[{" prefix makes fromJson throw JsonSyntaxException,
				// and this method does not catch it.
				list = gson.fromJson(t.toString(), type);
			}

		}
		// The unchecked cast performs no runtime check here; any rejected input returns null.
		return (T) list;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvg_transit_time(String avg_transit_time) {
		this.avg_transit_time = avg_transit_time;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}
	public void setCertpicture(String certpicture) {
		this.certpicture = certpicture;
	}
	public void setClerk_cnt(int clerk_cnt) {
		this.clerk_cnt = clerk_cnt;
	}
	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}
	public void setCollect_flag(int collect_flag) {
		this.collect_flag = collect_flag;
	}
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}
	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setEmail(String email) {
	}

	public void setForm_time(String form_time) {
		this.from_time = form_time;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}
	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}
	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}
	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLeast_money(double least_money) {
		this.least_money = least_money;
	}
	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}
	public void setLevelpic(String levelpic) {
		this.levelpic = levelpic;
	}
	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMaxkm(double maxkm) {
		this.maxkm = maxkm;
	}
	public void setNextday_flag(int nextday_flag) {
		this.nextday_flag = nextday_flag;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public void setOfficialWebsite(String officialWebsite) {
		this.officialWebsite = officialWebsite;
	}
	public void setPercost(double percost) {
		this.percost = percost;
	}

	public void setPerkmfee(double perkmfee) {
		this.perkmfee = perkmfee;
	}

	public void setPerkmtime(int perkmtime) {
		this.perkmtime = perkmtime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProDuctList(List<AppRecommendProductEntity> proDuctList) {
		this.proDuctList = proDuctList;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}
	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}
	public void setQuality_score(float quality_score) {
		this.quality_score = quality_score;
	}
	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}
	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}
	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}
	public void setRetrunArr(List<ReturnEntity> retrunArr) {
		this.retrunArr = retrunArr;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
	public void setSanitarypic(String[] sanitarypic) {
		this.sanitarypics = sanitarypic;
	}
	public void setScore(float score) {
		this.score = score;
	}

	public void setSend_fee(List<SendTimeAndMoneyEntity> send_fee) {
		this.send_fee = send_fee;
	}

	public void setSend_flag(int send_flag) {
		this.send_flag = send_flag;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public void setShipping_fee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShipping_scope(double shipping_scope) {
		this.shipping_scope = shipping_scope;
	}

	public void setShopcat_id(int shopcat_id) {
		this.shopcat_id = shopcat_id;
	}

	public void setShopcat_name(String shopcat_name) {
		this.shopcat_name = shopcat_name;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setSite_url(String site_url) {
		this.site_url = site_url;
	}
	
	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public void setTransit_score(float transit_score) {
		this.transit_score = transit_score;
	}
	public void setTransit_time(int transit_time) {
		this.transit_time = transit_time;
	}
	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	/**
	 * These fields are filled by Gson and used by the accessors above in the same way as those
	 * declared at the top.
	 */
	public String notice;
	public double least_money;
	private double percost;
	private double perkmfee;
	/**
	 * return is a Java keyword and can't be a field name, so this annotation maps that JSON key
	 * onto retrunArr; keep it if the field is renamed.
	 */
	@SerializedName("return")
	public List<ReturnEntity> retrunArr;
	public float transit_score;
	public int transit_time;
	public List<SendTimeAndMoneyEntity> send_fee; // 分时段送餐费
	public List<TakeAwaySpecialEntity> activities; // 详情页促销活动，包括店铺活动和产品活动
	/**
	 * Nested number lists from the JSON key map, with no accessor; read the field directly, and
	 * expect null when the key is absent.
	 */
	public List<List<Double>> map;
	public int send_flag;
	private String  username ;
	
	public String created;
	private int perkmtime;

}
