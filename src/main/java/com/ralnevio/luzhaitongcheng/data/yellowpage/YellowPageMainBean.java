/*
 * Data for the main yellow page screen: ad list, search keyword, category list under the field
 * name type, and a list of YellowPageBean entries. parser reads all of it from one JSON object.
 */
package com.ralnevio.luzhaitongcheng.data.yellowpage;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class YellowPageMainBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> adlist;
	private String keyword;
	private List<AppYellowPageCategoryEntity> type;
	private List<YellowPageBean> yellowlist;

	public List<AppAdvEntity> getAdlist() {
		return adlist;
	}

	public String getKeyword() {
		return keyword;
	}

	public List<AppYellowPageCategoryEntity> getType() {
		return type;
	}

	public List<YellowPageBean> getYellowlist() {
		return yellowlist;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "" and "[]" give null, so every getter is unreachable until the caller checks the
		// result.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), YellowPageMainBean.class);
		}
		return null;
	}
}
