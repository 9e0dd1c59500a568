/*
 * Merchant detail model covering shop identity and contact, latitude and longitude, opening and
 * rest times, fee and distance values, scores, the product list, deduct, give and retrunArr lists,
 * and wifi info. Most fields are private and read through getters, while a few are public. parser
 * builds a fresh instance from JSON.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.SendTimeAndMoneyEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class FindGZMerchantBean extends BaseBean implements Serializable {

	private String address;
	private String avgTransitTime;
	private int cash_flag;
	private String certpicture;
	private int clerk_cnt;
	private String collectCount;
	private int collect_flag;
	private int coupon;
	private List<DeductEntity> deduct;
	private String fromTime;
	private List<GiveEntity> give;
	private String headimage;
	private int invoice;
	/**
	 * isClose, cash_flag, collect_flag and the other int flags read 0 until set, and this class
	 * does no range check.
	 */
	private int isClose;
	/**
	 * latitude and longitude are Strings, so parse them to double before any distance math.
	 * Double.parseDouble("") throws NumberFormatException.
	 */
	private String latitude;
	/**
	 * leastMoney, perkmfee, maxkm and shippingFee are doubles, so money sums can carry binary
	 * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double leastMoney;
	private String logoImage;
	private String longitude;
	private int lucky;
	/**
	 * map is a list of lists of Doubles, and nothing here checks the inner list lengths, so guard
	 * indexes before reading.
	 */
	public List<List<Double>> map;
	private double maxkm;
	private int msgCount;
	public int nextday_flag;
	private String nickname;
	private String notice;
	private double perkmfee;
	private int perkmtime;
	private String phone;
	public int prepareTime;
	private List<FindProdListBean> prodlist;
	/**
	 * productCount and collectCount are Strings while saleCount is an int, so convert them before
	 * comparing.
	 */
	private String productCount;
	private float qualityScore;
	private String rest_from;
	private String rest_to;
	/**
	 * The field keeps the spelling retrunArr, and so does its getter, getRetrunArr.
	 */
	private List<ReturnEntity> retrunArr;
	private int saleCount;
	/**
	 * getSanitarypic returns this array itself, so a caller that edits it changes this object's
	 * data.
	 */
	private String[] sanitarypic;
	private float score;
	/**
	 * sendType, send_fee, send_flag, nextday_flag, prepareTime and map are public with no getters,
	 * so code reads them directly as fields.
	 */
	public int sendType;
	public List<SendTimeAndMoneyEntity> send_fee;
	public int send_flag;
	private double shippingFee;
	private double shippingScope;
	private String shopid;
	private String shopname;
	private String toTime;
	private float transitScore;
	private int transitTime;
	private int typeId;
	private String userid;
	private int wifi;
	/**
	 * getWifilist returns the stored list itself, which is null when never set.
	 */
	private List<String> wifilist;

	public String getAddress() {
		return address;
	}

	public String getAvgTransitTime() {
		return avgTransitTime;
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

	public String getCollectCount() {
		return collectCount;
	}

	public int getCollect_flag() {
		return collect_flag;
	}

	public int getCoupon() {
		return coupon;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public String getFromTime() {
		return fromTime;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public String getHeadimage() {
		return headimage;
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

	public double getLeastMoney() {
		return leastMoney;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getLucky() {
		return lucky;
	}

	public double getMaxkm() {
		return maxkm;
	}

	public int getMsgCount() {
		return msgCount;
	}

	/**
	 * Of the private fields, only msgCount and notice have setters, so only these two can be
	 * changed through methods after parsing.
	 */
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public String getNickname() {
		return nickname;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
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

	public List<FindProdListBean> getProdlist() {
		return prodlist;
	}

	public String getProductCount() {
		return productCount;
	}

	public float getQualityScore() {
		return qualityScore;
	}

	public String getRest_from() {
		return rest_from;
	}

	public String getRest_to() {
		return rest_to;
	}

	public List<ReturnEntity> getRetrunArr() {
		return retrunArr;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public String[] getSanitarypic() {
		return sanitarypic;
	}

	public float getScore() {
		return score;
	}

	public double getShippingFee() {
		return shippingFee;
	}

	public double getShippingScope() {
		return shippingScope;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getToTime() {
		return toTime;
	}

	public float getTransitScore() {
		return transitScore;
	}

	public int getTransitTime() {
		return transitTime;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getUserid() {
		return userid;
	}

	public int getWifi() {
		return wifi;
	}

	public List<String> getWifilist() {
		return wifilist;
	}

	@Override
	public <T> T parser(T data) {
		// Returns null for null, "" or "[]"; otherwise it returns a new FindGZMerchantBean from
		// GsonUtil.fromJson3 and leaves this object's own fields unfilled.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), FindGZMerchantBean.class);
		}
		return null;
	}
}
