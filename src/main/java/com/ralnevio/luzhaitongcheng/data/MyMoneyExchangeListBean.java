/*
 * Turns a JSON array of account change records into a List<MyMoneyExchangeListBean> through
 * GsonUtil.fromJson2.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的记录.流水接口类
 */
public class MyMoneyExchangeListBean extends BaseBean{
    /**
     * 积分数额
     */
    public int poi_amount;
    /**时间*/
    public String time;
    /**变动类型*/
    public int type;
    /**余额数额*/
    public double bal_amount;

    /**
     * There is no "[{" prefix check here, so any non-empty text other than "[]" is handed to
     * fromJson2, an object string included. Null, empty or "[]" input returns null.
     */
    @Override public <T> T parser(T t) {
        List<MyMoneyExchangeListBean> beans = null;
        if (t != null && !t.equals("[]") && !(t.equals(""))) {
            String data = t.toString();
            beans = (List<MyMoneyExchangeListBean>) GsonUtil.fromJson2(data, new TypeToken<List<MyMoneyExchangeListBean>>() {
            }.getType());
        }

        return (T) beans;
    }
}
