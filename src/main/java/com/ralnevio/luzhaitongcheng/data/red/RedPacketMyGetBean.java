/*
 * Totals of received packets as strings (count, earliest, largest, money), with the mylist items
 * and a share URL. parser returns null for null, "" or "[]" and otherwise reads one object through
 * fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RedPacketMyGetBean extends BaseBean implements Serializable {

	public List<MyRedpacketListItem> mylist;
	public String shareUrl;
	public String total_count;
	public String total_earliest;
	public String total_lagest;
	public String total_money;

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), RedPacketMyGetBean.class);
		}
		return null;
	}
}
