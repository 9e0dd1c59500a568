/*
 * Holds five int switches read from a JSON object under the keys li, re, jo, ac and wt. The li and
 * wt keys are the same ones LoginBean maps to platformNotice and weatherNotice.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

/**
 * 个人中心消息设置接口
 */
public class MessageSettingBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 7780605665542419277L;
	/** 消息推送-平台公告 */
	public int li;
	/** 消息推送-私信、评论回复 */
	public int re;
	/** 消息推送-招聘简历 */
	public int jo;
	/** 消息推送-帐户变动 */
	public int ac;
	/** 消息推送-天气 */
	public int wt;

	/**
	 * Null, empty or "[]" input returns null. Otherwise GsonUtil.fromJson3 builds the bean.
	 */
	@Override public <T> T parser(T t) {
		MessageSettingBean bean = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			bean = GsonUtil.fromJson3(data, MessageSettingBean.class);
		}
		return (T) bean;
	}
}
