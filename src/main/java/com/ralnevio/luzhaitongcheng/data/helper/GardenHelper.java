/*
 * Builds and sends the secret-garden requests. Each static method puts its arguments into a Param
 * named after one of the action constants and hands the resulting map to the given BaseActivity.
 * secretAdd, secretRead and secretReply use sendRemoteProtoByNoCache without a bean class.
 * mySecret, secretList, secretType and secretDetail use sendRemoteProto with the bean class their
 * reply should be read into. The class keeps no state between calls.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenLookSecretBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretDetailsBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeBean;

/** 文字秘密花园 */
public class GardenHelper {
	/**
	 * Action names given to Param; each constant is used by exactly one method below.
	 */
	private static final String GARDEN_ADD = "secretadd";
	private static final String GARDEN_MYSECRET = "mysecret";
	private static final String GARDEN_SECRET_LIST = "secretlist";
	private static final String GARDEN_SECRET_TYPE = "secrettype";
	private static final String GARDEN_SECRET_READ = "secretread";
	private static final String GARDEN_SECRET_REPLY = "secretreply";
	private static final String GARDEN_SECRET_DETAIL = "secretdetail";
	// 发布秘密
	public static void secretAdd(BaseActivity baseActivity, String userid, String typeid,
			String msg) {
		Param p = new Param(GARDEN_ADD);
		p.add("userid", userid);
		p.add("typeid", typeid);
		// Null or empty text is sent unchanged, so a blank message is still posted under msg; only
		// non-empty text goes through Utils.passThrough.
		p.add("msg", StringUtils.isNullOrEmpty(msg)?msg:Utils.passThrough(msg));
		baseActivity.sendRemoteProtoByNoCache(70145, p.getParams());
	}

	// 我的秘密
	public static void mySecret(BaseActivity baseActivity, int page) {
		Param p = new Param(GARDEN_MYSECRET);
		p.add("page", page);
		baseActivity.sendRemoteProto(70146, false, p.getParams(),
				GardenSecretBean.class, true);
	}

	// 秘密列表
	public static void secretList(BaseActivity baseActivity, String userid) {
		Param p = new Param(GARDEN_SECRET_LIST);
		p.add("userid", userid);
		baseActivity.sendRemoteProto(70148, false, p.getParams(),
				GardenLookSecretBean.class, true);
	}

	// 秘密分类
	public static void secretType(BaseActivity baseActivity) {
		Param p = new Param(GARDEN_SECRET_TYPE);
		baseActivity.sendRemoteProto(70147, false, p.getParams(),
									 GardenTypeBean.class, true);
	}

	/**
	 * 秘密已阅读
	 * @param baseActivity
	 * @param userid
	 * @param sid 秘密id
	 */
	public static void secretRead(BaseActivity baseActivity, String userid, String sid) {
		Param p = new Param(GARDEN_SECRET_READ);
		p.add("userid", userid);
		p.add("sid", sid);
		baseActivity.sendRemoteProtoByNoCache(4615, p.getParams());
	}
	/**
	 * 秘密回复
	 * @param baseActivity
	 * @param userid
	 * @param secretid 秘密id
	 * @param replayCmt 回复内容
	 */
	public static void secretReply(BaseActivity baseActivity, String userid, String secretid,String replayCmt) {
		Param p = new Param(GARDEN_SECRET_REPLY);
		p.add("userid", userid);
		p.add("secretid", secretid);
		// The reply text goes under the key msg, the same key secretAdd uses for a new secret, and
		// gets the same empty-or-passThrough handling.
		p.add("msg",
			  StringUtils.isNullOrEmpty(replayCmt) ? replayCmt : Utils.passThrough(replayCmt));
		baseActivity.sendRemoteProtoByNoCache(4614, p.getParams());
	}
	/**
	 * 秘密详情
	 * @param baseActivity
	 * @param id 秘密id
	 * @param page 页码
	 */
	public static void secretDetail(BaseActivity baseActivity, String id,int page) {
		Param p = new Param(GARDEN_SECRET_DETAIL);
		p.add("id", id);
		p.add("page", page);
		// The first argument differs for every method in this class: 70145 to 70148 for add, mine,
		// type and list, and 4613 to 4615 for detail, reply and read.
		baseActivity.sendRemoteProto(4613, false, p.getParams(),
				GardenSecretDetailsBean.class, true);
	}
}
