/*
 * Describes a forum user's profile counters and parses a reply body into one such bean through
 * GsonUtil.fromJson3. null, "[]" and "" yield null rather than an empty bean, and any other text
 * is passed on as a single object. The oneyuan field holds the static nested OneYuanEntity
 * counters.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class FourmUserInfoBean extends BaseBean implements Serializable {

	public String headimage;
	public int house;
	public int lucky;
	public FourmUserInfoBean.OneYuanEntity oneyuan;
	public int used;
	public String userid;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), FourmUserInfoBean.class);
		}
		return null;
	}

	public class MedalsEntity implements Serializable {

		public String name;
		public String pic;
	}

	public static class OneYuanEntity implements Serializable {

		public int cmt;
		public int order;
		public String total;
		public int win;
	}
}
