/*
 * Holds one comment in GardenSecretDetailsBean.discussList, which Gson fills from the cmt array;
 * parser always returns null.
 */
package com.ralnevio.luzhaitongcheng.data.secretgarden;

import com.ralnevio.luzhaitongcheng.data.BaseBean;

public class GardenSecretDiscussBean extends BaseBean {

	public String headimage;
	public String nickname;
	public String msg;
	public String time;
	@Override
	public <T> T parser(T t) {
		return null;
	}
}
