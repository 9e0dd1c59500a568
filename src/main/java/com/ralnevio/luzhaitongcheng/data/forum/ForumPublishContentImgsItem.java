/*
 * Describes one image in a post being composed: local file and thumbnail paths set before upload,
 * server image and thumbnail paths returned afterwards, a description with its text colour, and
 * two width/height pairs. It can travel as a Parcelable or be Java-serialized. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel is
 * read back by position.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ForumPublishContentImgsItem implements Parcelable, Serializable {
	/**
	 * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
	 * protected constructor, and newArray only allocates an array filled with nulls.
	 */
	public static final Creator<ForumPublishContentImgsItem> CREATOR = new Creator<ForumPublishContentImgsItem>() {
		public ForumPublishContentImgsItem createFromParcel(Parcel source) {
			return new ForumPublishContentImgsItem(source);
		}

		public ForumPublishContentImgsItem[] newArray(int size) {
			return new ForumPublishContentImgsItem[size];
		}
	};
	
	private String id;
	/**
	 * The local paths are carried in the parcel too, so a copy made before upload keeps them.
	 */
	private String localPic;	      //上传服务器之前更新
	private String localthbPic;	     //上传服务器之前更新
	private String pic;		       //服务器返回
	private String thbpic;         //服务器返回
	private String desc;
	private int pw;
	private int ph;
	private int tw;
	private int th;
	private int descTxtColor;	     //描述文字颜色
	private String colorvalue;
	 
	private boolean isfocus;        //是否可以删除
	                                
    private int selindex;             //图文混排中图片的位置

    public ForumPublishContentImgsItem() {
    }
    
    /**
     * Reads six strings, then five ints, then one more string, matching writeToParcel; isfocus and
     * selindex are not read, so a copy rebuilt from a parcel has them at false and 0.
     */
    protected ForumPublishContentImgsItem(Parcel in) {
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
		this.descTxtColor = in.readInt();
		this.colorvalue = in.readString();
	}

    /**
     * Returning 0 states that the parcel holds no file descriptors.
     */
    public int describeContents ()
	{
	  return 0;
	}
    
    public String getColorvalue() {
		return colorvalue;
	}

	public String getDesc() {
		return desc;
	}
    public int getDescTxtColor() {
		return descTxtColor;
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
    public int getSelindex() {
		return selindex;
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
    public boolean isfocus() {
		return isfocus;
	}

	public void setColorvalue(String colorvalue) {
		this.colorvalue = colorvalue;
	}

    public void setDesc(String desc) {
		this.desc = desc;
	}
    public void setDescTxtColor(int descTxtColor) {
		this.descTxtColor = descTxtColor;
	}
    public void setId(String id) {
		this.id = id;
	}
    public void setIsfocus(boolean isfocus) {
		this.isfocus = isfocus;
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
    public void setSelindex(int selindex) {
 		this.selindex = selindex;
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
		// Writes in exactly the order the Parcel constructor reads. A new field must go at the
		// same position in both places, or every later field is read from the wrong slot.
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
		dest.writeInt(this.descTxtColor);
		dest.writeString(this.colorvalue);
	}
 
}
