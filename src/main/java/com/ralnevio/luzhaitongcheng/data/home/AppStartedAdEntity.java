/*
 * Describes a launch advertisement: id, picture, an end time kept as text, and a target Mapping
 * borrowed from AppShortcutEntity. Because that Mapping is an inner class, serializing this entity
 * also serializes the shortcut entity that encloses its mapping.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

/**
 * 启动广告栏实体类
 */
public class AppStartedAdEntity implements Serializable {

	private static final long serialVersionUID = -1070191511386405888L;

	private String id;
	private String picture;
	private String end_time;
	private AppShortcutEntity.Mapping mapping;

	public String getEnd_time() {
		return end_time;
	}


	public String getId() {
		return id;
	}


	public AppShortcutEntity.Mapping getMapping() {
		return mapping;
	}


	public String getPicture() {
		return picture;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMapping(AppShortcutEntity.Mapping mapping) {
		this.mapping = mapping;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
