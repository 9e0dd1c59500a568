/*
 * Collects request parameters in insertion order; when a key is added again, the LinkedHashMap
 * keeps its first position but takes the new value.
 */
package com.ralnevio.luzhaitongcheng.core.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    /**
     * 加入一组参数，同名参数以后加入的为准。SOAP方式下方法名就在参数operate中，参数原样发出。
     */
    public void addParams(Map<String, Object> map, HttpConfig.RequestMode mode) {
        // A null map is ignored, which leaves the parameters already collected unchanged.
        if (map != null) {
            params.putAll(map);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
