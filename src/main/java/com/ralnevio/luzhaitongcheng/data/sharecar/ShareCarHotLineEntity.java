/*
 * Holds a route with an id, a start point and an end point, read from the compact JSON keys i, f
 * and t. The class is both Parcelable and Serializable, so it can be passed between Android
 * components or written out whole.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareCarHotLineEntity implements Parcelable, Serializable {
	private static final long serialVersionUID = 4256704218252869359L;

	@SerializedName("i")
	private String id;
	@SerializedName("f")
	private String startpoi;
	@SerializedName("t")
	private String endpoi;

	/**
	 * Android looks up this static field by name when it unparcels; newArray only allocates the
	 * array.
	 */
	public static final Parcelable.Creator<ShareCarHotLineEntity> CREATOR = new Parcelable.Creator<ShareCarHotLineEntity>() {
		public ShareCarHotLineEntity createFromParcel(Parcel source) {
			return new ShareCarHotLineEntity(source);
		}

		public ShareCarHotLineEntity[] newArray(int size) {
			return new ShareCarHotLineEntity[size];
		}
	};

	public ShareCarHotLineEntity() {
	}

	/**
	 * Reads in the same order writeToParcel writes (id, startpoi, endpoi); changing one side alone
	 * would shift every value.
	 */
	protected ShareCarHotLineEntity(Parcel in) {
		this.id = in.readString();
		this.startpoi = in.readString();
		this.endpoi = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	public String getEndpoi() {
		return endpoi;
	}

	public String getId() {
		return id;
	}

	public String getStartpoi() {
		return startpoi;
	}

	public void setEndpoi(String endpoi) {
		this.endpoi = endpoi;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStartpoi(String startpoi) {
		this.startpoi = startpoi;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay matched with the Parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.startpoi);
		dest.writeString(this.endpoi);
	}
}
