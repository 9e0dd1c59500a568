/*
 * Holds one searched name, exposed both as a public field and through a getter.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class RecruitJobSearchHistoryEntity implements Serializable {

	private int id;
	public String name;

	public String getName() {
		return name;
	}
}
