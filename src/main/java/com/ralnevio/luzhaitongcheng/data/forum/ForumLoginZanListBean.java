/*
 * Holds a list of ids and a focus value; parser fills a new instance by passing the element's text
 * to GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class ForumLoginZanListBean extends BaseBean {
	
	public List<ForumIds> ids;
	public int focus;

	@Override
	public <T> T parser(T element) {
		return (T) GsonUtil.fromJson3(element.toString(), ForumLoginZanListBean.class);
	}
	
}
