/*
 * Compact topic record read from short keys, with a parser that turns a JSON array string into a
 * list of topics. ForumTopicIndexBean holds two lists of these.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ForumTopicBean extends BaseBean implements Serializable {
	@SerializedName("i")
	public int id;
	@SerializedName("n")
	public String name;
	@SerializedName("u")
	public int joinCount;
	@SerializedName("c")
	public int imgCount;
	@SerializedName("p")
	public String picture;
	@Override
	public <T> T parser(T jsonStr) {
		List<ForumTopicBean> topicBeanList=null;
		// "[]" is not checked here, but it still gives null because it does not start with "[{".
		if (jsonStr!=null&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        if(json.startsWith("[{")){
	        	Type type=new TypeToken<List<ForumTopicBean>>(){}.getType();
	        	topicBeanList=GsonUtil.fromJson2(json, type);
	        }
	    }
		return (T) topicBeanList;
	}
}
