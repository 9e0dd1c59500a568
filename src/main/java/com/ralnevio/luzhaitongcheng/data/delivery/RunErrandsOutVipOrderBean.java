/*
 * Carries only an orderid string, either set through the setter or built by parser from JSON.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class RunErrandsOutVipOrderBean extends BaseBean implements Serializable {
    private String orderid;
    public RunErrandsOutVipOrderBean() {
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public <T> T parser(T json) {
        // As with the other single-object beans, non-null text beginning with "{" goes to
        // GsonUtil.fromJson3 and yields a new instance. Anything else, including arrays and "",
        // gives null.
        if (json != null) {
            String jsonStr = json.toString();
            if (jsonStr.startsWith("{")) {
                return (T) GsonUtil.fromJson3(jsonStr, RunErrandsOutVipOrderBean.class);
            }
        }
        return null;
    }
}
