/*
 * Parsed record with a focus string, an int zan and a list of ForumIds. parser builds it through
 * GsonUtil.fromJson3 and returns null for null, empty or "[]" input.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ForumBBsFlagBean extends BaseBean implements Serializable {

	private String focus;
	private List<ForumIds> ids;
	private int zan;

	public String getFocus() {
		return focus;
	}

	public List<ForumIds> getIds() {
		return ids;
	}

	public int getZan() {
		return zan;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ForumBBsFlagBean.class);
		}
		return null;
	}
}
