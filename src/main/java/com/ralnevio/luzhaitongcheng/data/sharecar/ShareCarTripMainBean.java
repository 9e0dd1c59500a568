/*
 * Parses a JSON object holding hot routes (key hotaddr) and trip entries (key trip) into one bean
 * via GsonUtil.fromJson3. These are the same two parts that ShareCarIndexBean carries alongside
 * its other sections.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareCarTripMainBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 5249366307390956788L;

	@SerializedName("hotaddr")
	private List<ShareCarHotLineEntity> hotlines;

	private List<ShareCarTripListBean> trip;

	public List<ShareCarHotLineEntity> getHotlines() {
		return hotlines;
	}

	public List<ShareCarTripListBean> getTrip() {
		return trip;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" and "" return null; any other text is passed to fromJson3 without a shape
		// check.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) GsonUtil.fromJson3(t.toString(),
					ShareCarTripMainBean.class);
		}
		return null;
	}

	public void setHotlines(List<ShareCarHotLineEntity> hotlines) {
		this.hotlines = hotlines;
	}

	public void setTrip(List<ShareCarTripListBean> trip) {
		this.trip = trip;
	}

}
