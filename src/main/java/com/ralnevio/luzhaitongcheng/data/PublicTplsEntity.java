/*
 * Read-only template group: name, color, pic, the ints tpl and type, and the list of
 * PublicLinkEntity items it contains.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;
import java.util.List;

public class PublicTplsEntity implements Serializable {

	private String color;
	/**
	 * link stays null if never set, so check it before iterating.
	 */
	private List<PublicLinkEntity> link;
	private String name;
	private String pic;
	private int tpl;
	private int type;

	public String getColor() {
		return color;
	}

	public List<PublicLinkEntity> getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public int getTpl() {
		return tpl;
	}

	public int getType() {
		return type;
	}
}
