/*
 * Maps a JSON object with an id, name, picture, description, link, notice, post and focus counts,
 * a focus value, and three lists of people under "l", "a" and "s". Gson builds the nested lists
 * while parsing the outer object. ForumTypeInfoEntity.parser matters when an entry is parsed by
 * itself.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTypeInfoBean extends BaseBean implements Serializable {
	@SerializedName("i")
	public String id;
	@SerializedName("n")
	public String name;
	@SerializedName("p")
	public String pic;
	@SerializedName("d")
	public String desc;
	@SerializedName("u")
	public String url;
	@SerializedName("t")
	public String notice;
	/**
	 * postNumber is a string while focusNumber is an int, so a missing "b" stays null but a
	 * missing "c" reads as 0.
	 */
	@SerializedName("b")
	public String postNumber;
	@SerializedName("c")
	public int focusNumber;
	@SerializedName("f")
	public String focus;
	@SerializedName("l")
	public List<ForumTypeInfoEntity> leader;
	@SerializedName("a")
	public List<ForumTypeInfoEntity> moderator;
	@SerializedName("s")
	public List<ForumTypeInfoEntity> specialist;

	public class ForumTypeInfoEntity extends BaseBean implements Serializable {
		@SerializedName("i")
		public String id;
		@SerializedName("n")
		public String name;
		@SerializedName("h")
		public String picture;

		@Override
		public <T> T parser(T jsonStr) {
			ForumTypeInfoEntity typeInfoEntity;
			// Gives the same outcome as the outer parser, but with explicit else branches; each
			// path that fails the checks assigns null.
			if (jsonStr == null || jsonStr.equals("[]") || jsonStr.equals("")) {
				typeInfoEntity = null;
			} else {
				String json = jsonStr.toString();
				if (json.startsWith("{")) {
					typeInfoEntity = GsonUtil.fromJson3(json, ForumTypeInfoEntity.class);
				} else {
					typeInfoEntity = null;
				}
			}
			return (T) typeInfoEntity;
		}
	}

	@Override
	public <T> T parser(T jsonStr) {
		ForumTypeInfoBean typeInfoBean = null;
		if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
			String json = jsonStr.toString();
			if (json.startsWith("{")) {
				typeInfoBean = GsonUtil.fromJson3(json, ForumTypeInfoBean.class);
			}
		}
		return (T) typeInfoBean;
	}
}
