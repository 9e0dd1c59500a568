/*
 * Groups three ForumTopicBaseBean lists under the keys "my", "hot" and "focus", and parses them
 * from one JSON object string.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopicSerachList extends BaseBean implements Serializable {
	@SerializedName("my")
	public List<ForumTopicBaseBean> myTopic;
	@SerializedName("hot")
	public List<ForumTopicBaseBean> hotTopic;
	@SerializedName("focus")
	public List<ForumTopicBaseBean> focusTopic;
	@Override
	public <T> T parser(T jsonStr) {
		ForumTopicSerachList topicSerachList=null;
		// null, "", "[]" or any text not starting with "{" leave the result null.
		if (jsonStr!=null&&!jsonStr.equals("[]")&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        if(json.startsWith("{")){
	        	topicSerachList=GsonUtil.fromJson3(json, ForumTopicSerachList.class);
	        }
	    }
		return (T) topicSerachList;
	}
}
