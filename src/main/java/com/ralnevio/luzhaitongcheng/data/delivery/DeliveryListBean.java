/*
 * Holds a list of delivery orders next to four int counters, order0 to order3, built from JSON by
 * parser.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class DeliveryListBean extends BaseBean implements Serializable {
    public int order0;
    public int order1;
    public int order2;
    public int order3;
    public List<DeliveryOrderItemEntity> list;

    @Override
    public <T> T parser(T json) {
        // Null, "" and "[]" give null, so callers must check the result. Other input is turned
        // into text and mapped onto a new DeliveryListBean.
        if (json!=null && !json.equals("[]") && !json.equals("")) {
            return (T) GsonUtil.fromJson3(json.toString(), DeliveryListBean.class);
        }
        return null;
    }
}
