/*
 * Order-status result holding the experience, points, money and coupon amounts added, plus finish
 * time, read through the project's GsonUtil.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class TakeOrderStatusBean extends  BaseBean implements Serializable{
    public  int add_empiric;
    public  int add_jifen;
    public  double add_money;
    public  int coupon_count;
    public  String coupon_money;
    public  String finish_time;


    /**
     * Rejects only null, [] and empty text. Any other text, array or not, is handed straight to
     * GsonUtil.fromJson3, and whatever that returns is cast and returned.
     */
    @Override
    public <T> T parser(T t) {
        if (t != null && !t.equals("[]") && !t.equals("")) {
            T result = null;
            String json = t.toString();
                result = (T) GsonUtil.fromJson3(json, TakeOrderStatusBean.class);
            return result;
        }
        return null;
    }
}
