/*
 * Parcelable pair of a spec position and its remark text, so the two can travel together between
 * Android components.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarksEntity implements Parcelable {
    public int specPosition;
    public String remarks;

    public RemarksEntity() {

    }

    /**
     * Reads in the same order that writeToParcel writes, int then string; swapping the order on
     * either side corrupts both fields.
     */
    protected RemarksEntity(Parcel in) {
        specPosition = in.readInt();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(specPosition);
        dest.writeString(remarks);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RemarksEntity> CREATOR = new Creator<RemarksEntity>() {
        @Override
        public RemarksEntity createFromParcel(Parcel in) {
            return new RemarksEntity(in);
        }

        @Override
        public RemarksEntity[] newArray(int size) {
            return new RemarksEntity[size];
        }
    };

}
