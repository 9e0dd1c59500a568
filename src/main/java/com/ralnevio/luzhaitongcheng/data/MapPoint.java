/*
 * Map point with an address, latitude and longitude, a title and a type, which can be passed
 * either as a Parcelable or as a Serializable.
 */
package com.ralnevio.luzhaitongcheng.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class MapPoint implements Parcelable, Serializable {

	public String address;
	public double lat;
	public double lng;
	public String title;
	public int type;

	public MapPoint() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other would put values into the wrong fields.
	 */
	protected MapPoint(Parcel in) {
		address = in.readString();
		lat = in.readDouble();
		lng = in.readDouble();
		title = in.readString();
		type = in.readInt();
	}

	public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
		@Override
		public MapPoint createFromParcel(Parcel in) {
			return new MapPoint(in);
		}

		@Override
		public MapPoint[] newArray(int size) {
			return new MapPoint[size];
		}
	};

	/**
	 * Returns 0 because the parcel holds no file descriptors, only strings, doubles and an int.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeString(title);
		dest.writeInt(type);
	}
}
