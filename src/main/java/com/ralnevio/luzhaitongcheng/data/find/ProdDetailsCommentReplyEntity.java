/*
 * Read-only reply held by a product comment, with its content and time strings.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class ProdDetailsCommentReplyEntity implements Serializable {

	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
