/*
 * Selectable option with a name and pic; check is its only mutable part, changed through setCheck.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;

public class RunErrandsType implements Serializable {

	private boolean check;
	private String name;
	private String pic;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
