/*
 * Holds one driver's record (name, id card, car number, brand, mobile, head image, three pictures,
 * remarks, validity and status) and parses it from a single JSON object. parser accepts only text
 * that starts with '{' and builds the bean with a fresh Gson instance rather than GsonUtil; every
 * other input gives null. The getters and setters are plain field access with no checks.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareCarDriverInfoBean extends BaseBean implements Serializable {
	/**
	 * This field has no annotation, so Gson maps it from the key userid by its field name.
	 */
	private String userid;
	@SerializedName("name")
	private String name;
	@SerializedName("idcard")
	private String idcard;
	@SerializedName("carno")
	private String carno;
	@SerializedName("remarks")
	private String remarks;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("brand")
	private String brand;
	/**
	 * sex and status are ints, so a missing key leaves them at 0, which cannot be told apart from
	 * a 0 that was sent.
	 */
	@SerializedName("sex")
	private int sex;
	@SerializedName("headimg")
	private String headimg;
	@SerializedName("isign")
	private String isign;
	@SerializedName("pic3")
	private String pic3;
	@SerializedName("pic2")
	private String pic2;
	@SerializedName("pic1")
	private String pic1;
	/**
	 * This is the only field whose JSON key, valid_to, differs from its Java name.
	 */
	@SerializedName("valid_to")
	private String validto;
	@SerializedName("status")
	private int status;

	public String getBrand() {
		return brand;
	}

	public String getCarno() {
		return carno;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getIsign() {
		return isign;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getSex() {
		return sex;
	}

	public int getStatus() {
		return status;
	}

	public String getUserid() {
		return userid;
	}

	public String getValidto() {
		return validto;
	}

	@Override
	public <T> T parser(T t) {
		// Null, "[]" and "" return null before any parsing.
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String temp = t.toString();
			// Only object text is parsed: an array such as "[{...}]", or text with leading
			// whitespace such as " {...}", falls through to null.
			if (temp.startsWith("{")) {
				Gson gson = new Gson();
				// Gson.fromJson throws JsonSyntaxException on malformed object text, and it is not
				// caught here.
				ShareCarDriverInfoBean bean = gson.fromJson(temp,
						ShareCarDriverInfoBean.class);
				return (T) bean;
			}
		}
		return null;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setIsign(String isign) {
		this.isign = isign;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setValidto(String validto) {
		this.validto = validto;
	}
}
