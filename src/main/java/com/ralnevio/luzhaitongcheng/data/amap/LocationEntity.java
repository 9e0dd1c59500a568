/*
 * Collects one location's fields (address, provice, city, citycode, district, street, streetNum,
 * poiName, lat and lng) through setters. Only citycode, lat and lng can be read back through
 * getters.
 */
package com.ralnevio.luzhaitongcheng.data.amap;

import java.io.Serializable;

public class LocationEntity implements Serializable {

	private String address;
	private String city;
	private String citycode;
	private String district;
	/**
	 * lat and lng are boxed Doubles, so they start as null and getLat or getLng can return null.
	 * Unboxing that null into a double throws NullPointerException.
	 */
	private Double lat;
	private Double lng;
	private String poiName;
	private String provice;
	private String street;
	private String streetNum;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}
}
