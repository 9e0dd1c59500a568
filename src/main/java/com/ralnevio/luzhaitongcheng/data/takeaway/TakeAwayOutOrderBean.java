/*
 * Holds a placed takeaway order (id, amount, time, status and order number) plus a weixin entity.
 * parser builds it from a JSON object through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

/**
 * "orderid":"23",
 "order_money":"5.0",
 "order_time":"06-10 10:05",
 "order_status":"5"
 */
public class TakeAwayOutOrderBean extends BaseBean implements Serializable {
    public int orderid;
    public String order_money;
    public String order_time;
    public int order_status;
    public String orderno;

    public AppWeiXinEntity weixin;

    @Override
    public <T> T parser(T data) {
        // Here empty input gives null, not an empty object, so callers must null-check the result.
        if (data == null || data.equals("[]") || data.equals("")) {
            return null;
        }
        return (T) GsonUtil.fromJson3(data.toString(), TakeAwayOutOrderBean.class);
    }
}
