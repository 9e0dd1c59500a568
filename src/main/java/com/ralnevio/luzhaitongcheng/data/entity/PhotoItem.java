/*
 * Pair of image URLs, thb_url and url, that can travel through an Android Parcel as well as
 * through Java serialization.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class PhotoItem implements Parcelable, Serializable {

	private String thb_url;
	private String url;

	public String getThb_url() {
		return thb_url;
	}

	public void setThb_url(String thb_url) {
		this.thb_url = thb_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public PhotoItem() {
	}

	/**
	 * Reads in the same order writeToParcel writes: thb_url first, then url. Changing the order on
	 * only one side swaps the two values.
	 */
	protected PhotoItem(Parcel in) {
		thb_url = in.readString();
		url = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild PhotoItem objects and arrays from a Parcel.
	 */
	public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
		@Override
		public PhotoItem createFromParcel(Parcel in) {
			return new PhotoItem(in);
		}

		@Override
		public PhotoItem[] newArray(int size) {
			return new PhotoItem[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(thb_url);
		dest.writeString(url);
	}
}
