/*
 * Models one recent follower, binding short JSON keys such as "n" and "h" to named fields. parser
 * yields a List of these rather than a single bean, and never returns null.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumRecentFansBean extends BaseBean  implements Serializable {

	
	private static final long serialVersionUID = 8457476338547011266L;
	
	/**
	 * 等级ID
	 */
	@SerializedName("l")
	public int levelId;
	/**
	 * 头像路径String
	 */
	@SerializedName("h")
	public String pic ; 
	/**
	 * 用户昵称String
	 */
	@SerializedName("n")
	public String nickName; 
	/**
	 * 用户ID
	 */
	@SerializedName("i")
	public String id ; 
	/**
	 * 时间	String
	 */
	@SerializedName("c")
	public String cTime; 
	/**
	 * 用户Focus   0 未添加 1已添加  -1自己
	 */
	@SerializedName("ff")
	public int focus; 
	
	
	/**
	 * 头衔
	 */
	@SerializedName("mt")
	public String medalTitle; //头衔
	
	/**
	 * 勋章路径
	 */
	@SerializedName("mp")
	public String medalPicture; //勋章路径
	
	/**
	 * 环信ID
	 */
	@SerializedName("hx")
	public String hxuser; //环信ID
	
	/**
	 * 签名
	 */
	@SerializedName("s")
	public String signa; //签名
	
	/**
	 * 等级颜色
	 */
	@SerializedName("lc")
	public String levelColor;//等级颜色
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T element) {
		// There are three paths. A null element, "[]" or "" gives an empty list; text starting
		// with "[{" is parsed by Gson as a list; any other text, such as "{}" or "[1]", also gives
		// an empty list. For example, [{"n":"a","ff":1}] becomes one bean with nickName "a" and
		// focus 1.
		List<ForumRecentFansBean> beans = null ;
		if (element != null && !element.equals("[]") && !element.equals("")) {
			String temp = element.toString() ;
			if (temp.startsWith("[{")) {
				beans = GsonUtil.fromJson2(temp, new TypeToken<List<ForumRecentFansBean>>(){}.getType()) ;
			} else {
				beans = new ArrayList<ForumRecentFansBean>() ;
			}
		}else {
			beans = new ArrayList<ForumRecentFansBean>() ;
		}
		return (T) beans;
	}

	
	
	
}
