/*
 * Shop news item with title, content, date, image and two link fields, url and shareUrl. parser
 * turns a JSON array response into a list of these items.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindShopNewsDynamicBean extends BaseBean implements Serializable {

	private String content;
	private String date;
	private String id;
	private String image;
	private String shareUrl;
	private String title;
	private String url;

	public String getContent() {
		return content;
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

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public <T> T parser(T data) {
		List<FindShopNewsDynamicBean> list = new ArrayList<FindShopNewsDynamicBean>();
		// Null, empty and "[]" input, and any text not starting with '[', return the empty list
		// made above rather than null, so callers can iterate the result at once.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<FindShopNewsDynamicBean>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
