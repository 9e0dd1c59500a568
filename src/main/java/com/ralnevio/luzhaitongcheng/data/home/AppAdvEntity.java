/*
 * Describes one advertisement: its image, title, link and a navigation mapping.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;

import java.io.Serializable;
import java.util.List;

public class AppAdvEntity implements Serializable {

	public String imageUrl;
	/**
	 * This field is typed as PublicMappingEntity, not as the nested Mapping interface.
	 */
	public PublicMappingEntity mapping;
	public String title;
	public String url;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 跳转映射: 广告、服务、推送、快捷入口共用, 由 MappingUtils.navigateByAdvMapping 读取
	 */
	public static interface Mapping extends Serializable {

		String getType();

		/**
		 * The parent ids are a list of boxed Integer values.
		 */
		List<Integer> getParent_id();

		String getId();

		int getProd_count();

		int getAlert();

		String getAd_id();

		String getAd_type();
	}
}
