/*
 * Read-only link item with title, subtitle, descp and pic text, three color strings, and the
 * PublicMappingEntity that carries its mapping.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class PublicLinkEntity implements Serializable {

	private String dcolor;
	private String descp;
	private PublicMappingEntity mapping;
	private String pic;
	private String scolor;
	private String subtitle;
	/**
	 * The getter for this field is spelled gettColor, so search for that name when tracing uses.
	 */
	private String tColor;
	private String title;

	public String getDcolor() {
		return dcolor;
	}

	public String getDescp() {
		return descp;
	}

	public PublicMappingEntity getMapping() {
		return mapping;
	}

	public String getPic() {
		return pic;
	}

	public String getScolor() {
		return scolor;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String gettColor() {
		return tColor;
	}

	public String getTitle() {
		return title;
	}
}
