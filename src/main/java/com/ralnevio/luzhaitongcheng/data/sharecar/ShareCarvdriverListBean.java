/*
 * Converts a JSON array of driver entries into a List<ShareCarvdriverListBean>. Each entry has an
 * id, name, head image, car number, brand, sex, declaration, mobile and a flag under key f. The
 * class mirrors ShareCarvdriverEntity field for field but extends BaseBean, so the list parser
 * sits on the type itself. ShareCarIndexBean uses it as the element type of its driver list.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareCarvdriverListBean extends BaseBean implements Serializable {
	/**
	 * This value is the same as ShareCarvdriverEntity's, but Java serialization checks the id per
	 * class.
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
	@SerializedName("s")
	private int sex;
	@SerializedName("t")
	private String declaration;
	@SerializedName("m")
	private String mobile;
	/**
	 * f is not in the key list above; collectFlag stays 0 when that key is missing.
	 */
	@SerializedName("f")
	private int collectFlag;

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

	@Override
	public <T> T parser(T t) {
		// t must be non-null, since toString is called with no guard; unlike most parsers here, ""
		// and "[]" are not filtered and go straight to fromJson2.
		String str = t.toString();
		// The parsed elements are copied into this ArrayList so the caller always gets a mutable
		// ArrayList back.
		List<ShareCarvdriverListBean> tem = new ArrayList<ShareCarvdriverListBean>();
		tem.addAll((Collection<ShareCarvdriverListBean>) GsonUtil.fromJson2(str,
				new TypeToken<List<ShareCarvdriverListBean>>() {
				}.getType()));
		return (T) tem;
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
