/*
 * Mutable record for one image upload: local and thumbnail paths, server and server-thumbnail
 * URLs, the ints pw and ph, the recordeId and recordeType it belongs to, a long time and an int
 * uploadStatus.
 */
package com.ralnevio.luzhaitongcheng.data.entity;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class UploadImgEntity implements Serializable {

	private int id;
	/**
	 * localPic and localThumbPic are separate strings, so setting one never fills the other. The
	 * same holds for serverPicUrl and serverThumbPicUrl.
	 */
	private String localPic;
	private String localThumbPic;
	private int ph;
	private int pw;
	private String recordeId;
	private int recordeType;
	private String serverPicUrl;
	private String serverThumbPicUrl;
	/**
	 * time is a long, wide enough for values above 2^31−1. It can be set, but this class offers no
	 * getter for it.
	 */
	private long time;
	/**
	 * uploadStatus is an int with no range check here and reads 0 until set.
	 */
	private int uploadStatus;

	public int getId() {
		return id;
	}

	public String getLocalPic() {
		return localPic;
	}

	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}

	public String getLocalThumbPic() {
		return localThumbPic;
	}

	public void setLocalThumbPic(String localThumbPic) {
		this.localThumbPic = localThumbPic;
	}

	public void setPh(int ph) {
		this.ph = ph;
	}

	public void setPw(int pw) {
		this.pw = pw;
	}

	public String getRecordeId() {
		return recordeId;
	}

	public void setRecordeId(String recordeId) {
		this.recordeId = recordeId;
	}

	public int getRecordeType() {
		return recordeType;
	}

	public void setRecordeType(int recordeType) {
		this.recordeType = recordeType;
	}

	public String getServerPicUrl() {
		return serverPicUrl;
	}

	public void setServerPicUrl(String serverPicUrl) {
		this.serverPicUrl = serverPicUrl;
	}

	public String getServerThumbPicUrl() {
		return serverThumbPicUrl;
	}

	public void setServerThumbPicUrl(String serverThumbPicUrl) {
		this.serverThumbPicUrl = serverThumbPicUrl;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}
