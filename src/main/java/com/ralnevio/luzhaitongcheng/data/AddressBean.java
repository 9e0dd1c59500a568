/*
 * Holds one address record (user, province, city and district ids and names, contact, phone,
 * street, zip code, default flag) plus an optional list of cities. It also turns a JSON array of
 * such records into a list. parser ignores the current instance and builds new AddressBean objects
 * with Gson, which matches JSON keys to field names exactly, so a key such as address_id must
 * appear with that spelling. AddressResultBean builds these beans by hand instead, filling only
 * the province id, the province name and the city list.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 地址
 */
public class AddressBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 6881341762086265919L;
	private int userId;
	private String address_id; // 地址id
	private String province_id; // 省份ID
	private String province; // 省份名称
	private String city_id; // 市id
	private String city; // 市名
	private String district_id; // 区id
	private String district; // 区名
	private String contact; //联系人
	private String mobile; // 联系电话
	private String address; // 详细地址
	private String zipcode; // 邮编
	private String default_flag; // 默认地址标识
	/**
	 * Set by AddressResultBean when it builds the province tree; Gson fills it only when the JSON
	 * has a cityList key.
	 */
	private List<CityBean> cityList; // 每个省的城市集合

	public String getAddress() {
		return address;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getCity() {
		return city;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getContact() {
		return contact;
	}

	public String getDefault_flag() {
		return default_flag;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public int getUserId() {
		return userId;
	}

	public String getZipcode() {
		return zipcode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T json) {
		// Stays null for every input that is not a non-empty JSON array of objects, so callers
		// must check for null rather than for an empty list.
		List<AddressBean> addressList = null;
		// These comparisons are against String literals, so they reject "[]" and "" only when json
		// is a String.
		if (json != null && !json.equals("[]") && !json.equals("")) {
			String str = json.toString();
			// Only text beginning with "[{" is parsed: "[{\"city\":\"A\"}]" gives a one-element
			// list, while "[ {" with a space or a lone object "{...}" falls through to null.
			if (str.startsWith("[{")) {
				addressList = new Gson().fromJson(str,
						new TypeToken<List<AddressBean>>() {
						}.getType());
				return (T) addressList;
			}
		}
		return (T) addressList;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDefault_flag(String default_flag) {
		this.default_flag = default_flag;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		// Omits cityList, so printing a province does not dump its whole city tree.
		return "AddressEntity [userId=" + userId + ", address_id="
				+ address_id + ", province_id=" + province_id + ", province="
				+ province + ", city_id=" + city_id + ", city=" + city
				+ ", district_id=" + district_id + ", district=" + district
				+ ", contact=" + contact + ", mobile=" + mobile + ", address="
				+ address + ", zipcode=" + zipcode + ", default_flag="
				+ default_flag + "]";
	}
		
	
}
