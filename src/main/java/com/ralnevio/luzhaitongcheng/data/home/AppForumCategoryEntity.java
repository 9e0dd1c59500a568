/*
 * Describes one forum category, which can travel between Android components as a Parcelable, and
 * parser turns a JSON array string into a list of categories. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel carries values
 * without field names.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppForumCategoryEntity extends BaseBean implements Parcelable, Serializable {

	public String bbs_count;
	public String desc;
	public int focus;
	public int focus_count;
	public int id;
	public String picture;
	private String tc;
	public String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public String getTc() {
		return tc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public AppForumCategoryEntity() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: bbs_count, desc, focus, focus_count, id,
	 * picture, tc, title. Adding a field means updating both places at the same position.
	 */
	protected AppForumCategoryEntity(Parcel in) {
		bbs_count = in.readString();
		desc = in.readString();
		focus = in.readInt();
		focus_count = in.readInt();
		id = in.readInt();
		picture = in.readString();
		tc = in.readString();
		title = in.readString();
	}

	public static final Creator<AppForumCategoryEntity> CREATOR = new Creator<AppForumCategoryEntity>() {
		@Override
		public AppForumCategoryEntity createFromParcel(Parcel in) {
			return new AppForumCategoryEntity(in);
		}

		@Override
		public AppForumCategoryEntity[] newArray(int size) {
			return new AppForumCategoryEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bbs_count);
		dest.writeString(desc);
		dest.writeInt(focus);
		dest.writeInt(focus_count);
		dest.writeInt(id);
		dest.writeString(picture);
		dest.writeString(tc);
		dest.writeString(title);
	}

	@Override
	public <T> T parser(T data) {
		List<AppForumCategoryEntity> list = new ArrayList<AppForumCategoryEntity>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// A JSON object or blank text yields an empty list, not null, so callers can iterate
			// the result directly.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<AppForumCategoryEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
