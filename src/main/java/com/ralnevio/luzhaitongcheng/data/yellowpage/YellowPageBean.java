/*
 * One yellow page entry, read as a list from a JSON array by parser, and also carried inside
 * YellowPageMainBean.yellowlist. Most counts are strings, while scount is an int. The id is a
 * primitive int, but shopid is a boxed Integer. Several fields, such as collect_count,
 * comment_count, creation_time, description and share_count, have setters but no getters here.
 */
package com.ralnevio.luzhaitongcheng.data.yellowpage;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class YellowPageBean extends BaseBean implements Serializable {

	private String collect_count;
	private String comment_count;
	private String creation_time;
	private String description;
	/**
	 * As a primitive, id reads 0 when the value is absent.
	 */
	private int id;
	private String latitude;
	private String logo_pic;
	private String longitude;
	private int scount;
	private String share_count;
	private String shop_name;
	/**
	 * Being an Integer, shopid is null when absent, so unboxing getShopid() into an int throws
	 * NullPointerException in that case.
	 */
	private Integer shopid;
	private String telephone;

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLogo_pic() {
		return logo_pic;
	}

	public void setLogo_pic(String logo_pic) {
		this.logo_pic = logo_pic;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getScount() {
		return scount;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public Integer getShopid() {
		return shopid;
	}

	public void setShopid(Integer shopid) {
		this.shopid = shopid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "", "[]" and text not starting with "[" all return this empty list. For example,
		// "{...}" gives an empty list, not a single entry.
		List<YellowPageBean> list = new ArrayList<YellowPageBean>();
		// The "[]" and "" checks match only a String argument; any other object is checked after
		// toString.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<YellowPageBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
