/*
 * Serializable holder of one picture string, which can be read but has no setter.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;

public class LoginAndRegisterAdEntity implements Serializable {

	private String pic;

	public String getPic() {
		return pic;
	}
}
