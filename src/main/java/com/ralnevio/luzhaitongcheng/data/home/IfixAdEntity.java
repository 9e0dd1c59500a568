/*
 * Describes a fixed advertisement: id, image URL, integer height and width, and a target of type
 * AppServiceEntity.Mapping.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

/**
 * 特卖菜Fix Ad
 */
public class IfixAdEntity implements Serializable {

	private static final long serialVersionUID = 876341384046474077L;
	private String id;
	private String imageUrl;
	private int height;
	private int width;
	private AppServiceEntity.Mapping mapping;

	/**
	 * Static accessor for the stream version id; it reads the constant and needs no instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public AppServiceEntity.Mapping getMapping() {
		return mapping;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMapping(AppServiceEntity.Mapping mapping) {
		this.mapping = mapping;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
