/*
 * Carries one delivery order header together with its TakeAwaySubEntity sub entries, built from
 * JSON text by parser.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class DeliveryDetailsBean extends BaseBean implements Serializable {
    public DeliveryOrderItemEntity header;
    public List<TakeAwaySubEntity> sub;

    @Override
    public <T> T parser(T json) {
        // Null and the strings "" and "[]" return null. Any other value goes through toString to
        // GsonUtil.fromJson3, and a new bean comes back.
        if (json!=null && !json.equals("[]") && !json.equals("")) {
            return (T) GsonUtil.fromJson3(json.toString(), DeliveryDetailsBean.class);
        }
        return null;
    }
}
