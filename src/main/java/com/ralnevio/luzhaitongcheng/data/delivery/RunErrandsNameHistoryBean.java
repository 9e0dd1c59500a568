/*
 * Stores one name per row, which is read back through getName.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;

/**
 * 本地数据库表; 名为 id 的字段是自增主键
 */
public class RunErrandsNameHistoryBean implements Serializable {

	private int id;
	private String name;

	public String getName() {
		return name;
	}
}
