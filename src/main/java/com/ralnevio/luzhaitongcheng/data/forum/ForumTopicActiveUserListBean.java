/*
 * Describes one user in an active-user list and parses a JSON array string into a list of such
 * users. Gson fills the private fields from the short keys, and levelid is kept as a string. The
 * accessors only read and write the fields. ForumTopicBaseInfoEntity holds a list of these under
 * "hl", and Gson builds those elements while it parses the enclosing object.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ForumTopicActiveUserListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6879486825994611796L;
	@SerializedName("i")
	private String userid;
	@SerializedName("n")
	private String nickname;
	@SerializedName("h")
	private String headimage;
	@SerializedName("l")
	private String levelid;
	@SerializedName("s")
	private String sign;
	@SerializedName("lc")
	private String levelcolor;
	@SerializedName("mt")
	private String title;
	public String getUserid() {
		return userid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getHeadimage() {
		return headimage;
	}
	public String getLevelid() {
		return levelid;
	}
	public String getSign() {
		return sign;
	}
	public String getLevelcolor() {
		return levelcolor;
	}
	public String getTitle() {
		return title;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setLevelid(String levelid) {
		this.levelid = levelid;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setLevelcolor(String levelcolor) {
		this.levelcolor = levelcolor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	/**
	 * Returns a List<ForumTopicActiveUserListBean> cast to the caller's T. The result is null for
	 * null, "", "[]" and any text that does not start with "[{", for example a single object
	 * "{...}".
	 */
	@Override
	public <T> T parser(T jsonStr) {
		List<ForumTopicActiveUserListBean> topicActiveUserBeanList=null;
		if (jsonStr!=null&&!jsonStr.equals("[]")&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        if(json.startsWith("[{")){
	        	Type type=new TypeToken<List<ForumTopicActiveUserListBean>>(){}.getType();
	        	topicActiveUserBeanList=GsonUtil.fromJson2(json, type);
	        }
	    }
		return (T) topicActiveUserBeanList;
	}
}
