/*
 * Keeps key-value pairs in one static map shared by the whole process; both methods lock on the
 * class, so threads can share it.
 */
package com.ralnevio.luzhaitongcheng.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的键值缓存，进程结束即丢失
 */
public class MemoryCache {

    private static final Map<String, Object> cache = new HashMap<String, Object>();

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * @return 没有存过该键时为null
     */
    public static synchronized Object get(String key) {
        return cache.get(key);
    }
}
