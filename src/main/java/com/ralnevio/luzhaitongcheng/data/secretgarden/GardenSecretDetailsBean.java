/*
 * Converts one post's JSON object, including its comments, into a GardenSecretDetailsBean via
 * GsonUtil.fromJson3; the comments come from the cmt array as GardenSecretDiscussBean entries.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GardenSecretDetailsBean extends BaseBean {

	public int id;
	public String headimage;
	public String nickname;
	public String msg;
	public String lefttime;
	@SerializedName("view_count")
	public int viewCount;
	@SerializedName("reply_count")
	public int replyCount;
	@SerializedName("cmt")
	public List<GardenSecretDiscussBean> discussList;

	@Override
	public <T> T parser(T t) {
		// Null, "" and "[]" give null; if fromJson3 yields null, the input t is returned
		// unchanged, so the result is not always a GardenSecretDetailsBean.
		if (t != null && !t.equals("") && !t.equals("[]")) {
			GardenSecretDetailsBean bean = GsonUtil.fromJson3(t.toString(),
					GardenSecretDetailsBean.class);
			if (bean != null) {
				t = (T) bean;
			}
		} else {
			t = null;
		}
		return t;
	}

}
