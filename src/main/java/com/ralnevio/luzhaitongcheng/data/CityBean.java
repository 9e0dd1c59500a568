/*
 * Serializable city record with ids, a full name and its list of DistrictBean entries. name and
 * parentid have setters but no getters here, so they can be set but cannot be read through this
 * class.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {

	/**
	 * Null until it is set; no empty list is created by default.
	 */
	private List<DistrictBean> districtList;
	private String fullName;
	private String id;
	private String name;
	private String nid;
	private String nparentid;
	private String parentid;

	public List<DistrictBean> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictBean> districtList) {
		this.districtList = districtList;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public String getNparentid() {
		return nparentid;
	}

	public void setNparentid(String nparentid) {
		this.nparentid = nparentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
