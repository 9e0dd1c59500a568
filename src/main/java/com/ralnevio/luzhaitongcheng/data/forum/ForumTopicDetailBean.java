/*
 * Combines a topic header, read from "head" as a ForumTopicBaseInfoEntity, with a list of
 * ForumBBsListBean read from "bbs", and parses both from one JSON string.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopicDetailBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 4514135393878104915L;
	@SerializedName("head")
	private ForumTopicBaseInfoEntity baseInfo;
	@SerializedName("bbs")
	private List<ForumBBsListBean> bbsBeanList;
	public ForumTopicBaseInfoEntity getBaseInfo() {
		return baseInfo;
	}
	public List<ForumBBsListBean> getBbsBeanList() {
		return bbsBeanList;
	}
	public void setBaseInfo(ForumTopicBaseInfoEntity baseInfo) {
		this.baseInfo = baseInfo;
	}
	public void setBbsBeanList(List<ForumBBsListBean> bbsBeanList) {
		this.bbsBeanList = bbsBeanList;
	}
	@Override
	public <T> T parser(T jsonStr) {
		ForumTopicDetailBean topicDetailBean=null;
		// Empty input gives a new bean whose two fields are null, not a null result, so callers
		// get an object but must still check its fields. Any other text goes straight to
		// GsonUtil.fromJson3 without a prefix check.
		if (jsonStr==null || jsonStr.equals("[]") || jsonStr.equals("")) {
	        topicDetailBean=new ForumTopicDetailBean();
		}else{
			topicDetailBean=GsonUtil.fromJson3(jsonStr.toString(), ForumTopicDetailBean.class);
		}
		return (T) topicDetailBean;
	}
}
