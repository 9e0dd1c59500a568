/*
 * News item with text, a date, images, share and target links and a collect flag, exposed through
 * getters; only collect_flag also has a setter. parser turns a JSON string into either a single
 * NewsBean or a list of them.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsBean extends BaseBean implements Serializable {

	private String collect_flag;
	private String content;
	private int count;
	private String date;
	private String id;
	private String image;
	private String image2;
	private String image3;
	private String[] images;
	private int isTop;
	private String share_url;
	private String title;
	private String url;

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String[] getImages() {
		return images;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 结果是数组时返回 NewsBean 列表, 否则返回单个 NewsBean
	 */
	@Override
	public <T> T parser(T data) {
		// Null and an empty string both give null.
		if (null == data || data.equals("")) {
			return null;
		}
		// Leading whitespace is trimmed, so an array preceded by whitespace still takes the list
		// branch.
		String json = data.toString().trim();
		// Only the first character decides the result: '[' returns a List<NewsBean>, and anything
		// else returns a single bean, so the caller's T must match the shape of the JSON.
		if (json.startsWith("[")) {
			// The anonymous TypeToken subclass keeps the generic element type for Gson, which
			// List.class alone would lose.
			List<NewsBean> list = GsonUtil.fromJson2(json, new TypeToken<List<NewsBean>>() {
			}.getType());
			return (T) list;
		}
		return (T) GsonUtil.fromJson3(json, NewsBean.class);
	}
}
