/*
 * Holds one goods entry of an order as public fields with no behavior; OrderAllListBean.goods is a
 * list of these.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import java.io.Serializable;

public class OrderAgainBuyEntity  implements Serializable {

    public String id;

    public String pid;

    public String lid;

    public int typeid;

    public int cnt;

    public String a1;

    public String ap1;

    public int cmt;

    public String a2;

    public String ap2;

    public int give;


}
