/*
 * Describes one home-page block: title, description, image, count, status, index type and template
 * number. Each is bound to a JSON key of the same name through @SerializedName.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppHomeTemplatesEntity implements Serializable {

	@SerializedName("cnt")
	private int cnt;
	@SerializedName("desp")
	private String desp;
	@SerializedName("img")
	private String img;
	@SerializedName("index_type")
	private int indexType;
	@SerializedName("status")
	private int status;
	/**
	 * An int code; this class attaches no meaning to the number and does no checks on it.
	 */
	@SerializedName("template")
	private int template;
	private Object templeteData ;
	@SerializedName("title")
	private String title;
	
	public int getCnt() {
		return cnt;
	}
	public String getDesp() {
		return desp;
	}
	public String getImg() {
		return img;
	}
	public int getIndexType() {
		return indexType;
	}
	public int getStatus() {
		return status;
	}
	public int getTemplate() {
		return template;
	}
	public Object getTempleteData() {
		return templeteData;
	}
	public String getTitle() {
		return title;
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	public void setDesp(String desp) {
		this.desp = desp;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTemplate(int template) {
		this.template = template;
	}
	public void setTempleteData(Object templeteData) {
		this.templeteData = templeteData;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
}
