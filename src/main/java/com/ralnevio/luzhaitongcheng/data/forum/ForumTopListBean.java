/*
 * Models a response with one entry under "my", a list of entries under "list" and a rule string.
 * Each entry carries level, medal, count and focus data and an optional list of pictures. All
 * three nesting levels share the same parser guard: null, "" and "[]" give null, text not starting
 * with "{" gives null, and anything else is mapped by GsonUtil.fromJson3. Parsing the outer bean
 * fills the entries and pictures in one pass, and the inner parsers serve when an entry or picture
 * arrives on its own.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopListBean extends BaseBean implements Serializable {
	@SerializedName("my")
	public ForumTopListEntity myInfo;
	@SerializedName("list")
	public List<ForumTopListEntity> topList;
	@SerializedName("rule")
	public String rule;
	public class ForumTopListEntity extends BaseBean implements Serializable {
		@SerializedName("i")
		public String id;
		@SerializedName("lc")
		public String levelColor;
		@SerializedName("h")
		public String headimage;
		@SerializedName("n")
		public String nickname;
		/**
		 * Kept as a string, unlike levelId, so a numeric "m" value from Gson is held as its text
		 * and must be converted before any arithmetic.
		 */
		@SerializedName("m")
		public String num;
		@SerializedName("l")
		public int levelId;
		@SerializedName("mp")
		public String medalPicture;
		@SerializedName("mt")
		public String medalTitle;
		@SerializedName("p")
		public String pictureTotal;

		@SerializedName("c")
		public String count;
		@SerializedName("f")
		public String focus;
		@SerializedName("pl")
		public List<PictureBean> pictureList;

		public class PictureBean extends BaseBean implements Serializable {
			@SerializedName("t")
			public String thbpic;
			@SerializedName("p")
			public String pic;
			/**
			 * Thumbnail height and width come from "g" and "k", while the full picture's height
			 * and width come from "h" and "w". All four are strings, so callers convert them
			 * before computing sizes.
			 */
			@SerializedName("g")
			public String thbpicH;
			@SerializedName("k")
			public String thbpicW;
			@SerializedName("h")
			public String picH;
			@SerializedName("w")
			public String picW;
			@Override
			public <T> T parser(T jsonStr) {
				PictureBean pictureBean = null;
				if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
					String json = jsonStr.toString();
					if (json.startsWith("{")) {
						pictureBean = GsonUtil.fromJson3(json, PictureBean.class);
					}
				}
				return (T) pictureBean;
			}
		}

		@Override
		public <T> T parser(T jsonStr) {
			ForumTopListEntity listData = null;
			if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
				String json = jsonStr.toString();
				if (json.startsWith("{")) {
					listData = GsonUtil.fromJson3(json, ForumTopListEntity.class);
				}
			}
			return (T) listData;
		}
	}

	@Override
	public <T> T parser(T jsonStr) {
		ForumTopListBean listBean = null;
		if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
			String json = jsonStr.toString();
			if (json.startsWith("{")) {
				listBean = GsonUtil.fromJson3(json, ForumTopListBean.class);
			}
		}
		return (T) listBean;
	}
}
