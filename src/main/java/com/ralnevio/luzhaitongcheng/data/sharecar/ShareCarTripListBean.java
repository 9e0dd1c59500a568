/*
 * Describes one trip posting read from two-letter JSON keys, and its parser accepts either an
 * array of trips or a single trip object. The parser picks the shape from the first characters of
 * the text, so what it returns depends on the input: a List<ShareCarTripListBean>, one
 * ShareCarTripListBean, or null. Getters and setters are plain field access. The class is the
 * element type of the trip lists in ShareCarIndexBean and ShareCarTripMainBean.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareCarTripListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -4000364001872987624L;

	/**
	 * Gson reads this from the key id, since the field has no annotation.
	 */
	private String id;
	@SerializedName("dt")
	private int driverType;
	@SerializedName("st")
	private String startTime;
	/**
	 * Mind the pairing: key at fills endAddress and key af fills startAddress.
	 */
	@SerializedName("at")
	private String endAddress;
	@SerializedName("af")
	private String startAddress;
	@SerializedName("br")
	private String brand;
	@SerializedName("co")
	private String license;
	/**
	 * The int fields sex, driverType, tripType, tripStatu, addtripflag and leftcount stay 0 when
	 * their key is absent.
	 */
	@SerializedName("se")
	private int sex;
	@SerializedName("mo")
	private String mobile;
	@SerializedName("na")
	private String driverConacter;
	@SerializedName("cd")
	private String desc;
	@SerializedName("ut")
	private String refreshTime;
	@SerializedName("su")
	private String shareUrl;
	@SerializedName("tp")
	private int tripType;
	@SerializedName("tt")
	private int tripStatu;
	@SerializedName("mt")
	private int addtripflag;
	@SerializedName("ct")
	private String ptime;
	@SerializedName("hi")
	private String tripUserHead;
	@SerializedName("ui")
	private String tripUserId;

	@SerializedName("mm")
	private int leftcount;
	/**
	 * This field has no annotation, so Gson reads it only from a key named refreshstatu; without
	 * that key it stays 0 until setRefreshstatu is called.
	 */
	private int refreshstatu;

	public int getAddtripflag() {
		return addtripflag;
	}

	public String getBrand() {
		return brand;
	}

	public String getDesc() {
		return desc;
	}

	public String getDriverConacter() {
		return driverConacter;
	}

	public int getDriverType() {
		return driverType;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getId() {
		return id;
	}

	public int getLeftcount() {
		return leftcount;
	}

	public String getLicense() {
		return license;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPtime() {
		return ptime;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public int getRefreshstatu() {
		return refreshstatu;
	}

	public int getSex() {
		return sex;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getTripStatu() {
		return tripStatu;
	}

	public int getTripType() {
		return tripType;
	}

	public String getTripUserHead() {
		return tripUserHead;
	}

	public String getTripUserId() {
		return tripUserId;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" and "" return null before the prefix checks run.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String temp = t.toString();
			// Array text must start exactly with "[{". For example, "[{"id":"7"}]" yields a
			// one-element list, while "[ {" with a space matches neither branch and returns null.
			if (temp.startsWith("[{")) {
				// Copying into a new ArrayList gives callers a mutable ArrayList, whatever list
				// type fromJson2 builds.
				List<ShareCarTripListBean> tem = new ArrayList<ShareCarTripListBean>();
				tem.addAll((Collection<ShareCarTripListBean>) GsonUtil.fromJson2(
						temp, new TypeToken<List<ShareCarTripListBean>>() {
						}.getType()));
				return (T) tem;
			} else if (temp.startsWith("{")) {
				return (T) GsonUtil.fromJson3(t.toString(),
						ShareCarTripListBean.class);
			}
		}
		// Any other text, such as a bare number or a quoted string, returns null.
		return null;
	}

	public void setAddtripflag(int addtripflag) {
		this.addtripflag = addtripflag;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDriverConacter(String driverConacter) {
		this.driverConacter = driverConacter;
	}

	public void setDriverType(int driverType) {
		this.driverType = driverType;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeftcount(int leftcount) {
		this.leftcount = leftcount;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setRefreshstatu(int refreshstatu) {
		this.refreshstatu = refreshstatu;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTripStatu(int tripStatu) {
		this.tripStatu = tripStatu;
	}

	public void setTripType(int tripType) {
		this.tripType = tripType;
	}

	public void setTripUserHead(String tripUserHead) {
		this.tripUserHead = tripUserHead;
	}

	public void setTripUserId(String tripUserId) {
		this.tripUserId = tripUserId;
	}

}
