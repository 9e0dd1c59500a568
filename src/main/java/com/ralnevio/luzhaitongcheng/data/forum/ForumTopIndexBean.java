/*
 * Maps a JSON object holding six lists of id, name and picture entries under the keys alist
 * through flist, plus an ad list, and builds it from a string through parser. Gson fills the
 * nested ForumTopIndexEntity lists while it reads the outer object. The entity's own parser is
 * used when a single entry is parsed by itself.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForumTopIndexBean extends BaseBean implements Serializable  {
	@SerializedName("alist")
	public List<ForumTopIndexEntity> alist;
	@SerializedName("blist")
	public List<ForumTopIndexEntity> blist;
	@SerializedName("clist")
	public List<ForumTopIndexEntity> clist;
	@SerializedName("dlist")
	public List<ForumTopIndexEntity> dlist;
	@SerializedName("elist")
	public List<ForumTopIndexEntity> elist;
	@SerializedName("flist")
	public List<ForumTopIndexEntity> flist;
	@SerializedName("ad")
	public List<AppAdvEntity> adList;
	public class ForumTopIndexEntity extends BaseBean implements Serializable {
		@SerializedName("i")
		public String id;
		@SerializedName("n")
		public String name;
		@SerializedName("h")
		public String picture;

		@Override
		public <T> T parser(T jsonStr) {
			ForumTopIndexEntity indexEntity = null;
			if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
				String json = jsonStr.toString();
				// Returns null unless the text starts with "{", so an array or text with leading
				// whitespace is rejected.
				if (json.startsWith("{")) {
					indexEntity = GsonUtil.fromJson3(json, ForumTopIndexEntity.class);
				}
			}
			return (T) indexEntity;
		}
	}

	@Override
	public <T> T parser(T jsonStr) {
		ForumTopIndexBean indexBean = null;
		// null, "" and "[]" skip parsing and give a null result; an object that starts with "{"
		// goes to GsonUtil.fromJson3.
		if (jsonStr != null && !jsonStr.equals("[]") && !jsonStr.equals("")) {
			String json = jsonStr.toString();
			if (json.startsWith("{")) {
				indexBean =GsonUtil.fromJson3(json, ForumTopIndexBean.class);
			}
		}
		return (T) indexBean;
	}
}
