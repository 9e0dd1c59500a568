/*
 * Groups a post's title, content, content colour and list of image entries into one Serializable
 * value.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;
import java.util.List;

public class ForumPostPreviewEntity implements Serializable {
	
	/**
	 * Fixed so that serialized instances still deserialize after compatible class changes; the
	 * items list can serialize because ForumPublishContentImgsItem is Serializable.
	 */
	private static final long serialVersionUID = -7163016682340438178L;
	
	private String title;
	private String content;
	private String contentColor;
	private List<ForumPublishContentImgsItem> items;
	public String getContent() {
		return content;
	}
	public String getContentColor() {
		return contentColor;
	}
	public List<ForumPublishContentImgsItem> getItems() {
		return items;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentColor(String contentColor) {
		this.contentColor = contentColor;
	}
	public void setItems(List<ForumPublishContentImgsItem> items) {
		this.items = items;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
}
