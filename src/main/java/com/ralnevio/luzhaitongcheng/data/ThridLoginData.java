/*
 * Mutable holder for six values (oheadimg, onickname, osex, ouid, ounionid and outype), each set
 * through its own setter. It has no JSON parser of its own.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class ThridLoginData implements Serializable {

	private String oheadimg;
	private String onickname;
	/**
	 * osex is a primitive int, so an unset value reads as 0 rather than null, unlike the five
	 * String fields.
	 */
	private int osex;
	private String ouid;
	private String ounionid;
	private String outype;

	public String getOheadimg() {
		return oheadimg;
	}

	public void setOheadimg(String oheadimg) {
		this.oheadimg = oheadimg;
	}

	public String getOnickname() {
		return onickname;
	}

	public void setOnickname(String onickname) {
		this.onickname = onickname;
	}

	public int getOsex() {
		return osex;
	}

	public void setOsex(int osex) {
		this.osex = osex;
	}

	public String getOuid() {
		return ouid;
	}

	public void setOuid(String ouid) {
		this.ouid = ouid;
	}

	public String getOunionid() {
		return ounionid;
	}

	public void setOunionid(String ounionid) {
		this.ounionid = ounionid;
	}

	public String getOutype() {
		return outype;
	}

	public void setOutype(String outype) {
		this.outype = outype;
	}
}
