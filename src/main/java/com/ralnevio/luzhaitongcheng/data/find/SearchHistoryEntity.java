/*
 * Search history record holding a keyword and an int type, each with getter and setter.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class SearchHistoryEntity implements Serializable {

	private int id;
	private String keyword;
	private int type;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
