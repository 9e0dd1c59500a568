/*
 * Holds the result of a publish action as public fields such as add_empiric, add_jifen,
 * bbsforumid, replyid, status and userid, built from JSON by its parser.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class PublishSetBean extends BaseBean implements Serializable {

	public int add_empiric;
	public int add_jifen;
	public String bbsforumid;
	public String replyid;
	public String status;
	public int type;
	public String userid;

	@Override
	public <T> T parser(T data) {
		// Null, "" or "[]" give null; any other input is parsed by GsonUtil.fromJson3.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), PublishSetBean.class);
		}
		return null;
	}
}
