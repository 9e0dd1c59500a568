/*
 * Parsed record with public realname, telephone, remark and message strings and int status and
 * type_id. parser returns the GsonUtil.fromJson3 result, or null for null, empty or "[]" input.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class ForumApplyAdminBean extends BaseBean implements Serializable {

	public String message;
	public String realname;
	public String remark;
	public int status;
	public String telephone;
	public int type_id;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ForumApplyAdminBean.class);
		}
		return null;
	}
}
