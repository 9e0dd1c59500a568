/*
 * Describes one vote choice with an optional image: local image and thumbnail paths set before
 * upload, server paths returned after it, a description and two width/height pairs. It is both
 * Parcelable and Serializable. Its ten fields pass through the Parcel in one fixed order shared by
 * the constructor and writeToParcel.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ForumPublishVoteChoicesItem implements Parcelable, Serializable {
	/**
	 * Rebuilds choices from a Parcel through the protected constructor; newArray returns an array
	 * of nulls of the requested size.
	 */
	public static final Creator<ForumPublishVoteChoicesItem> CREATOR = new Creator<ForumPublishVoteChoicesItem>() {
		public ForumPublishVoteChoicesItem createFromParcel(Parcel source) {
			return new ForumPublishVoteChoicesItem(source);
		}

		public ForumPublishVoteChoicesItem[] newArray(int size) {
			return new ForumPublishVoteChoicesItem[size];
		}
	};
	
	private String id;
	private String localPic;	      //上传服务器之前更新
	private String localthbPic;	     //上传服务器之前更新
	private String pic;		       //服务器返回
	private String thbpic;         //服务器返回
	private String desc;
	private int pw;
	private int ph;
	private int tw;
	private int th;
	 

    public ForumPublishVoteChoicesItem() {
    }
    
    /**
     * Reads six strings, then four ints; the order must match writeToParcel exactly, since Parcel
     * values carry no names.
     */
    protected ForumPublishVoteChoicesItem(Parcel in) {
		this.id = in.readString();
		this.localPic = in.readString();
		this.localthbPic = in.readString();
		this.pic = in.readString();
		this.thbpic = in.readString();
		this.desc = in.readString();
		this.pw = in.readInt();
		this.ph = in.readInt();
		this.tw = in.readInt();
		this.th = in.readInt();
	}

	/**
	 * Returning 0 means no file descriptors are written.
	 */
	public int describeContents ()
	{
	  return 0;
	}
	public String getDesc() {
		return desc;
	}
	public String getId() {
		return id;
	}
	public String getLocalPic() {
		return localPic;
	}
	public String getLocalthbPic() {
		return localthbPic;
	}
	public int getPh() {
		return ph;
	}
	public String getPic() {
		return pic;
	}
	public int getPw() {
		return pw;
	}
	public int getTh() {
		return th;
	}
	public String getThbpic() {
		return thbpic;
	}
	public int getTw() {
		return tw;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}
	public void setLocalthbPic(String localthbPic) {
		this.localthbPic = localthbPic;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPw(int pw) {
		this.pw = pw;
	}
	public void setTh(int th) {
		this.th = th;
	}
	public void setThbpic(String thbpic) {
		this.thbpic = thbpic;
	}
	public void setTw(int tw) {
		this.tw = tw;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field is written, so a choice rebuilt from this output equals the original field
		// for field; a new field must be added here and in the constructor at matching positions.
		dest.writeString(this.id);
		dest.writeString(this.localPic);
		dest.writeString(this.localthbPic);
		dest.writeString(this.pic);
		dest.writeString(this.thbpic);
		dest.writeString(this.desc);
		dest.writeInt(this.pw);
		dest.writeInt(this.ph);
		dest.writeInt(this.tw);
		dest.writeInt(this.th);
	}
 
}
