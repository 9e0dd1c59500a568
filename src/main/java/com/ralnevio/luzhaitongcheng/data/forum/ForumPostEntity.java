/*
 * Holds the server's reply to a forum post action: an id, a status message, and the experience and
 * points the action added, read from add_empiric and add_jifen.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class ForumPostEntity extends BaseBean  implements  Serializable{

	 /**
	  * Kept as a String, so a numeric id in the JSON arrives as its text.
	  */
	 private  String  id;  //点赞会有id
	 @SerializedName("add_empiric")
	 private  int  empiric;
	 @SerializedName("add_jifen")
	 private  int  jifen;
	 private  String status; //成功信息
	
	public int getEmpiric() {
		return empiric;
	}
	public String getId() {
		return id;
	}
	public int getJifen() {
		return jifen;
	}
	public String getStatus() {
		return status;
	}
	public void setEmpiric(int empiric) {
		this.empiric = empiric;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJifen(int jifen) {
		this.jifen = jifen;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T element) {
		// A null element returns null without parsing; otherwise the TypeToken tells
		// GsonUtil.fromJson2 to build a ForumPostEntity.
		return element != null ? (T) GsonUtil.fromJson2(element.toString(), new TypeToken<ForumPostEntity>() {}.getType()) : null;
	}
	
	
	
}
