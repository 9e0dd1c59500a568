/*
 * Per-request settings: the request mode, a timeout that defaults to 30 seconds and a retry flag,
 * plus a static cache path shared by every request.
 */
package com.ralnevio.luzhaitongcheng.core.http;

/**
 * 单次请求的配置
 */
public class HttpConfig {

    /**
     * 请求方式
     */
    public enum RequestMode {
        /**
         * 调用服务端的接口方法，方法名在参数operate中
         */
        SOAP
    }

    /**
     * 网络数据的缓存目录(相对外部存储根目录)，由Application设置
     */
    public static String cachePath;

    public RequestMode mode;

    /**
     * 连接和读取的超时，秒
     */
    public int timeout = 30;

    /**
     * 失败后是否再试一次
     */
    public boolean retry;

    public HttpConfig(RequestMode mode) {
        this.mode = mode;
    }
}
