package com.ralnevio.luzhaitongcheng.core.http;

/**
 * 网络请求的回调，在请求线程上调用
 */
public interface HttpCallBack {

    /**
     * @param result 服务器返回的正文
     */
    void onSuccess(String result);

    /**
     * @param code 失败码，连接失败、超时和非200应答都为-1
     * @param msg  失败原因
     */
    void onFailure(int code, String msg);

    /**
     * onSuccess或onFailure之后调用
     */
    void onFinish();
}
