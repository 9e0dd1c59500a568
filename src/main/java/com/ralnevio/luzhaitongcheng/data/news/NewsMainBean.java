/*
 * Holds a news list together with the news category list; parser builds one such object from a
 * JSON string.
 */
package com.ralnevio.luzhaitongcheng.data.news;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.home.AppNewsCategotyEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class NewsMainBean extends BaseBean implements Serializable {

	private List<NewsBean> newslist;
	private List<AppNewsCategotyEntity> type;

	public List<NewsBean> getNewslist() {
		return newslist;
	}

	public List<AppNewsCategotyEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), NewsMainBean.class);
		}
		// Unlike the list parsers, rejected input gives null here, so callers must check the
		// result before use.
		return null;
	}
}
