/*
 * Parsed forum home page with two ad lists, a post list, top posts, a notice, a category list and
 * two int flags. parser returns the GsonUtil.fromJson3 result.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ForumBBsIndexBean extends BaseBean implements Serializable {

	public List<AppAdvEntity> aadlist;
	public int act_flag;
	public List<ForumBBsAdBean> badlist;
	public List<ForumBBsListBean> bbslist;
	public ForumTypeNoticeEntity notice;
	public int one_flag;
	public List<ForumTopBBsEntity> topbbs;
	public List<AppForumCategoryEntity> type;

	@Override
	public <T> T parser(T data) {
		// Null, empty or "[]" input returns null, so callers must check the result before reading
		// the public lists.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ForumBBsIndexBean.class);
		}
		return null;
	}
}
