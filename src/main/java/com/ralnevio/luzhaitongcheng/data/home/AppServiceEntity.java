/*
 * Describes one service entry with colour, description, image, title and URL, plus a Mapping whose
 * fields all come from PublicMappingEntity.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;

import java.io.Serializable;

public class AppServiceEntity implements Serializable {

	private String color;
	private String description;
	private String imageUrl;
	/**
	 * Declared with the nested subclass rather than PublicMappingEntity itself, so only Mapping
	 * instances fit here.
	 */
	private Mapping mapping;
	private String title;
	private String url;

	public String getColor() {
		return color;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 服务入口的跳转映射, 与 PublicMappingEntity 同形
	 */
	public static class Mapping extends PublicMappingEntity {
	}
}
