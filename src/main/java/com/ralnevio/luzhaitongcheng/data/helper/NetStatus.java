package com.ralnevio.luzhaitongcheng.data.helper;

/**
 * 一次请求的结果，由HttpHelper填好后经Handler交给页面的dispatchNetResponse
 */
public class NetStatus {
    /**
     * 请求的编号
     */
    public int reponseTag;
    /**
     * 服务器返回的原文
     */
    public String json;
    /**
     * 返回中的flag；请求失败时为"0"
     */
    public String flag;
    /**
     * 返回中的info（状态码）；请求失败时为失败码
     */
    public String info;
    /**
     * 解析后的数据
     */
    public Object object;
}
