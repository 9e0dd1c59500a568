/*
 * Read-only tag with id, name and pic strings, each exposed by a getter.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class TagBean implements Serializable {

	private String id;
	private String name;
	private String pic;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
