/*
 * Describes one user in a reward list, read from short JSON keys, and turns a JSON array string
 * into a list of such users. Gson fills the private fields through their @SerializedName keys, and
 * the getters and setters only read and write them. medalPicture is a public field with no
 * accessor. parser is the way in: it screens out empty input, checks the array prefix, and hands
 * the text to GsonUtil with a reflective list type.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ForumRewardUserListBean extends BaseBean implements Serializable {

	/**
	 * Fixes the Java serialization version so that instances written through Serializable can be
	 * read back; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 362068595937001285L;
	@SerializedName("h")
	private String headimage;
	@SerializedName("i")
	private String userid;
	@SerializedName("n")
	private String nickname;
	@SerializedName("m")
	private double money;
	@SerializedName("t")
	private String desc;
	@SerializedName("l")
	private int levelId;
	@SerializedName("lc")
	private String levelColor;
	@SerializedName("mt")
	private String title;
	@SerializedName("mp")
	public String medalPicture;
	public String getHeadimage() {
		return headimage;
	}
	public String getUserid() {
		return userid;
	}
	public String getNickname() {
		return nickname;
	}
	public double getMoney() {
		return money;
	}
	public String getDesc() {
		return desc;
	}
	public int getLevelId() {
		return levelId;
	}
	public String getLevelColor() {
		return levelColor;
	}
	public String getTitle() {
		return title;
	}
	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public void setLevelColor(String levelColor) {
		this.levelColor = levelColor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	/**
	 * The result is a List<ForumRewardUserListBean>, not a single bean, cast unchecked to the
	 * caller's T, so the caller must take it as that list type.
	 */
	@Override
	public <T> T parser(T jsonStr) {
		// Stays null unless the input passes both checks below, so callers get null for null, "",
		// "[]" or any text that is not an array of objects.
		List<ForumRewardUserListBean> rewardUserList =null;
		if (jsonStr!=null&&!jsonStr.equals("[]")&&!jsonStr.equals("")) {
	        String json=jsonStr.toString();
	        // Requires the text to start exactly with "[{", so "[ {" with a space, or any text
	        // with leading whitespace, is left unparsed and gives null.
	        if(json.startsWith("[{")){
	        	// The anonymous TypeToken subclass keeps the generic element type, which Gson
	        	// needs in order to build ForumRewardUserListBean elements rather than generic
	        	// maps.
	        	Type type=new TypeToken<List<ForumRewardUserListBean>>(){}.getType();
	        	rewardUserList =GsonUtil.fromJson2(json, type);
	        }
	    }
		return (T) rewardUserList;
	}
}
