/*
 * Holds an order's details as nested in RunErrandsBuyBean.orders, and can also be parsed on its
 * own from a JSON object whose keys equal the public field names.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RunErrandsBuyOrderBean extends BaseBean implements Serializable {
    public String distance;
    public String flatitude;
    public String tlongitude;
    public String goods_name;
    public String special;
    public List<String> pics;
    public int tip;
    public int goods_price;
    public String taddress;
    public String flongitude;
    public String tmobile;
    public int type;
    public String tcontact;
    public String tlatitude;
    public String faddress;

    public String voice;

    public RunErrandsBuyOrderBean() {
        super();
    }

    /**
     * Returns null for a null input or text not starting with "{". Here tip and goods_price are
     * read as ints, while distance and the coordinates stay strings.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsBuyOrderBean entity = null;
        if (o != null && o.toString().startsWith("{")) {
            entity = GsonUtil.fromJson3(o.toString(), RunErrandsBuyOrderBean.class);
        }
        return (T) entity;
    }
}
