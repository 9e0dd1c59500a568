/*
 * Parses the ride-sharing home payload, a single JSON object, into one bean. The bean groups hot
 * routes, driver entries, trip entries, the user's own driver record, share text and link, and top
 * adverts. parser hands the whole string to GsonUtil.fromJson3, and Gson fills each nested list
 * with the element type declared on the field. The hotaddr and trip parts have the same shape as
 * in ShareCarTripMainBean.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareCarIndexBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 518080175781181906L;
	@SerializedName("hotaddr")
	private List<ShareCarHotLineEntity> hotlines;
	/**
	 * driver and trip have no annotation, so their JSON keys are the field names themselves.
	 */
	private List<ShareCarvdriverListBean> driver;
	private List<ShareCarTripListBean> trip;
	@SerializedName("mydriver")
	private ShareCarvdriverstatusEntity mydrive;
	@SerializedName("share_txt")
	private String sharcontent;
	@SerializedName("share_url")
	private String sharurl;
	@SerializedName("top_ad")
	private List<AppAdvEntity> ad;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<ShareCarvdriverListBean> getDriver() {
		return driver;
	}

	public List<ShareCarHotLineEntity> getHotlines() {
		return hotlines;
	}

	public ShareCarvdriverstatusEntity getMydrive() {
		return mydrive;
	}

	public String getSharcontent() {
		return sharcontent;
	}

	public String getSharurl() {
		return sharurl;
	}

	public List<ShareCarTripListBean> getTrip() {
		return trip;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" and "" return null, so a blank payload gives no bean at all rather than one
		// with null lists.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) GsonUtil.fromJson3(t.toString(), ShareCarIndexBean.class);
		}
		return null;
	}

	public void setAd(List<AppAdvEntity> ad) {
		this.ad = ad;
	}

	public void setDriver(List<ShareCarvdriverListBean> driver) {
		this.driver = driver;
	}

	public void setHotlines(List<ShareCarHotLineEntity> hotlines) {
		this.hotlines = hotlines;
	}

	public void setMydrive(ShareCarvdriverstatusEntity mydrive) {
		this.mydrive = mydrive;
	}

	public void setSharcontent(String sharcontent) {
		this.sharcontent = sharcontent;
	}

	public void setSharurl(String sharurl) {
		this.sharurl = sharurl;
	}

	public void setTrip(List<ShareCarTripListBean> trip) {
		this.trip = trip;
	}
}
