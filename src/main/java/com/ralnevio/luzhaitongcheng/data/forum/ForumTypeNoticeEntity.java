/*
 * Read-only notice with id and content strings, each exposed by a getter.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumTypeNoticeEntity implements Serializable {

	private String content;
	private String id;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}
}
