/*
 * Holds a topic's id, title, picture and two counts, and parses a JSON array string into a list of
 * topics. Fields without @SerializedName are matched by their own names, while the two counts read
 * join_count and img_count.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ForumTopicBaseBean extends BaseBean implements Serializable {
	public int id;
	public String title;
	public String picture;
	@SerializedName("join_count")
	public int joinCount;
	@SerializedName("img_count")
	public int imgCount;
	
	@Override
	public <T> T parser(T jsonStr) {
		List<ForumTopicBaseBean> topicBaseBeanList=null;
		// Input that is null, "", "[]" or does not start with "[{" leaves the list null.
		if (jsonStr!=null&&!jsonStr.equals("[]")&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        if(json.startsWith("[{")){
	        	Type type=new TypeToken<List<ForumTopicBaseBean>>(){}.getType();
	        	topicBaseBeanList=GsonUtil.fromJson2(json, type);
	        }
	    }
		return (T) topicBaseBeanList;
	}
}
