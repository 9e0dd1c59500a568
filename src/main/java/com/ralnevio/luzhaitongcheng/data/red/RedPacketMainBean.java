/*
 * Data for the main red packet screen: plannedlist of RedPlannedEntity and readylist of
 * RedReadEntity, both read from one JSON object by parser.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RedPacketMainBean extends BaseBean implements Serializable {

	private List<RedPlannedEntity> plannedlist;
	private List<RedReadEntity> readylist;

	public List<RedPlannedEntity> getPlannedlist() {
		return plannedlist;
	}

	public List<RedReadEntity> getReadylist() {
		return readylist;
	}

	@Override
	public <T> T parser(T data) {
		// Null, "" or "[]" give null, so callers must check for null before reading either list.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), RedPacketMainBean.class);
		}
		return null;
	}
}
