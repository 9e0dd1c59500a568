/*
 * Implements AppAdvEntity.Mapping, so it can be passed wherever that interface is expected, and
 * exposes each mapping value through a plain getter.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跳转映射(type、id、parent_id、prod_count、alert、ad_id、ad_type), 各处广告、链接、服务入口共用
 */
public class PublicMappingEntity implements AppAdvEntity.Mapping, Serializable {

	private String ad_id;
	private String ad_type;
	/**
	 * alert and prod_count are primitive ints, so they read 0 when never set.
	 */
	private int alert;
	private String id;
	/**
	 * parent_id is a list of Integers while id is a String, so convert one side before comparing
	 * them.
	 */
	private ArrayList<Integer> parent_id;
	private int prod_count;
	private String type;

	public String getAd_id() {
		return ad_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public int getAlert() {
		return alert;
	}

	public String getId() {
		return id;
	}

	public ArrayList<Integer> getParent_id() {
		return parent_id;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getType() {
		return type;
	}
}
