/*
 * Converts a JSON array of posts into a List<GardenSecretBean> through GsonUtil.fromJson2;
 * view_count and reply_count map to viewCount and replyCount.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GardenSecretBean extends BaseBean {

	public int id;
	public String headimage;
	public String nickname;
	public String msg;
	public String lefttime;
	@SerializedName("view_count")
	public int viewCount;
	@SerializedName("reply_count")
	public int replyCount;

	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			// The anonymous TypeToken subclass keeps the List<GardenSecretBean> element type at
			// runtime, which erasure would otherwise drop.
			return (T) GsonUtil.fromJson2(t.toString(),
					new TypeToken<List<GardenSecretBean>>() {
					}.getType());
		}
		// Empty input gives an empty list rather than null, so callers can iterate over the result
		// without a null check.
		return (T) new ArrayList<GardenSecretBean>();
	}
}
