/*
 * Read-only forum ad entry with an image url, a title and a PublicMappingEntity mapping, each
 * exposed by a getter.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;

import java.io.Serializable;

public class ForumBBsAdBean implements Serializable {

	private String imageUrl;
	private PublicMappingEntity mapping;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public PublicMappingEntity getMapping() {
		return mapping;
	}

	public String getTitle() {
		return title;
	}
}
