/*
 * Pairs two ForumTopicBean lists, read from "wlist" and "nlist", and parses them from one JSON
 * object string.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopicIndexBean extends BaseBean implements Serializable {
	@SerializedName("wlist")
	private List<ForumTopicBean> wList;
	@SerializedName("nlist")
	private List<ForumTopicBean> newList;
	public List<ForumTopicBean> getNewList() {
		return newList;
	}
	public List<ForumTopicBean> getwList() {
		return wList;
	}
	public void setNewList(List<ForumTopicBean> newList) {
		this.newList = newList;
	}
	public void setwList(List<ForumTopicBean> wList) {
		this.wList = wList;
	}
	@Override
	public <T> T parser(T jsonStr) {
		ForumTopicIndexBean topicIndexBean=null;
		if (jsonStr!=null&&!jsonStr.equals("[]")&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        // Returns null for null, "", "[]" or text not starting with "{". Otherwise Gson builds
	        // both lists directly without calling ForumTopicBean.parser.
	        if (json.startsWith("{")) {
	        	topicIndexBean=GsonUtil.fromJson3(json, ForumTopicIndexBean.class);
			}
	    }
		return (T) topicIndexBean;
	}
}
