/*
 * Collects request parameters in a string-keyed map with the operation name stored under operate,
 * and can register that operation with MethodCacheFilter so it is not cached.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import java.util.HashMap;
import java.util.Map;

public class Param {
    private Map<String, Object> map = new HashMap<String, Object>();

    public Param() {
    }

    public Param(String operate) {
        add("operate", operate);
    }

    public Param(String operate, boolean isCache) {
        add("operate", operate);
        if(!isCache){
            //指定方法不做缓存
            MethodCacheFilter.getInCacheFilter().addFilter(operate);
        }
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void add(String key, Object value) {
        map.put(key, value);
    }

    public void add(String key, String value) {
        map.put(key, value);
    }

    /**
     * Returns the internal map itself, so entries added afterwards still appear in it.
     */
    public Map<String, Object> getParams() {
        return map;
    }

    /**
     * 设置请求数据方法离线缓存策略
     *          false 时该方法不做缓存
     * */
    public void setOffLineCacheStrategy(boolean isCache){
        if (!isCache) {
            MethodCacheFilter.getInCacheFilter().addFilter(map.get("operate").toString());
        }
    }
}
