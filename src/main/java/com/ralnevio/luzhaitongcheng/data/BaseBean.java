/*
 * Common base whose parser turns raw input, in subclasses JSON text, into a bean or a list.
 */
package com.ralnevio.luzhaitongcheng.data;

public abstract class BaseBean {

	public abstract <T> T parser(T obj);

}
