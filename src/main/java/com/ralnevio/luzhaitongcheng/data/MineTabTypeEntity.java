/*
 * Plain holder of four public fields. It has no parser and is not a BaseBean.
 */
package com.ralnevio.luzhaitongcheng.data;

public class MineTabTypeEntity {
	public String typeName;
	public int num;
	public int typeResource;
	public boolean showLabel;
}
