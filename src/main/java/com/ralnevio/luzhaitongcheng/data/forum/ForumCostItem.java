/*
 * Cost and count string pair that can travel both as Serializable and as an Android Parcelable.
 * The parcel form writes cost then count, and the Parcel constructor reads them back in the same
 * order.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ForumCostItem implements Parcelable, Serializable {

	private String cost;
	private String count;

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ForumCostItem() {
	}

	/**
	 * Reads must follow the order of writeToParcel; swapping them would put the count text into
	 * cost and the cost text into count.
	 */
	protected ForumCostItem(Parcel in) {
		cost = in.readString();
		count = in.readString();
	}

	public static final Creator<ForumCostItem> CREATOR = new Creator<ForumCostItem>() {
		@Override
		public ForumCostItem createFromParcel(Parcel in) {
			return new ForumCostItem(in);
		}

		@Override
		public ForumCostItem[] newArray(int size) {
			return new ForumCostItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cost);
		dest.writeString(count);
	}
}
