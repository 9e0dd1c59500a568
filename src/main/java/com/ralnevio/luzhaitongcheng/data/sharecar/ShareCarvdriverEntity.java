/*
 * Carries one driver entry read from single-letter JSON keys. It has the same fields, keys and
 * serialVersionUID as ShareCarvdriverListBean but does not extend BaseBean and has no parser of
 * its own, so an instance comes from a Gson conversion of its JSON or from its setters.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareCarvdriverEntity implements Serializable {
	/**
	 * Fixed so that Java serialization does not derive the id from the class shape; the value
	 * matches ShareCarvdriverListBean's, but ids are checked per class.
	 */
	private static final long serialVersionUID = -8106041287994379501L;
	/**
	 * i:id;n:name;p:headimg;c:carnumber;b:brand;s:sex;t:declaration;m:mobile;
	 */
	@SerializedName("i")
	private String id;
	@SerializedName("n")
	private String name;
	@SerializedName("p")
	private String headimg;
	@SerializedName("c")
	private String carnumber;
	@SerializedName("b")
	private String brand;
	/**
	 * sex is an int, so a missing s key leaves it at 0.
	 */
	@SerializedName("s")
	private int sex;
	@SerializedName("t")
	private String declaration;
	@SerializedName("m")
	private String mobile;
	/**
	 * Key f is not in the key list above; as an int, collectFlag stays 0 when f is absent.
	 */
	@SerializedName("f")
	private int collectFlag;

	/**
	 * Static accessor for the serialization id; it reads only the constant and touches no instance
	 * state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getBrand() {
		return brand;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public int getCollectFlag() {
		return collectFlag;
	}

	public String getDeclaration() {
		return declaration;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}

	public void setCollectFlag(int collectFlag) {
		this.collectFlag = collectFlag;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
