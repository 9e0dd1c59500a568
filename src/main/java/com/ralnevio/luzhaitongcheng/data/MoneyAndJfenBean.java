/*
 * Reads balance as a double and points as an int from one JSON object. The parser returns null for
 * null, empty or "[]" text and otherwise uses GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

/**
 * 我的钱包接口返回对象
 */
public class MoneyAndJfenBean extends BaseBean implements Serializable {
    public double balance;

    public int points;

    @Override public <T> T parser(T t) {
        MoneyAndJfenBean bean = null;
        if (t != null && !t.equals("[]") && !(t.equals(""))) {
            String data = t.toString();
            bean = GsonUtil.fromJson3(data, MoneyAndJfenBean.class);
        }
        return (T) bean;
    }
}
