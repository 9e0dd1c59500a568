/*
 * Mutable record holding an id, nid, name, fullname and a nested list of CityBean entries, with
 * setters so callers can assemble or edit one directly.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;
import java.util.List;

public class ProviceBean implements Serializable {

	/**
	 * setCity stores the caller's list by reference, so later changes to that list show through
	 * getCity.
	 */
	private List<CityBean> city;
	private String fullname;
	private String id;
	private String name;
	private String nid;

	public List<CityBean> getCity() {
		return city;
	}

	public void setCity(List<CityBean> city) {
		this.city = city;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}
}
