/*
 * Mutable point record with address, detailAddress, poiname and boxed lat and lng, plus a
 * constructor that sets only the coordinates.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

public class MapPoiEntity implements Serializable {

	private String address;
	private String detailAddress;
	private Double lat;
	private Double lng;
	private String poiname;

	/**
	 * Leaves all five fields null, so getLat and getLng return null until they are set.
	 */
	public MapPoiEntity() {
	}

	/**
	 * Takes primitive doubles and autoboxes them into the Double fields; the three text fields
	 * stay null until set.
	 */
	public MapPoiEntity(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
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

	public String getPoiname() {
		return poiname;
	}

	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}
}
