/*
 * Keeps one shared set of operate names under a lock; adding a name that is already present leaves
 * the set unchanged.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * 不做离线缓存的接口方法(operate)名单
 */
public class MethodCacheFilter {

	private static MethodCacheFilter inCacheFilter;

	private Set<String> filters = new HashSet<String>();

	private MethodCacheFilter() {
	}

	public static synchronized MethodCacheFilter getInCacheFilter() {
		if (inCacheFilter == null) {
			inCacheFilter = new MethodCacheFilter();
		}
		return inCacheFilter;
	}

	public synchronized void addFilter(String operate) {
		filters.add(operate);
	}
}
