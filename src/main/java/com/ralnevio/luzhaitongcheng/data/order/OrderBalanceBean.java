/*
 * Holds a list of AddressBean entries and a balance, filled in parser through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 地址列表和余额
 *
 */
public class OrderBalanceBean extends BaseBean  implements Serializable{
    private List<AddressBean> addlist;
    private double balance;

    public List<AddressBean> getAddlist() {
        return addlist;
    }

    public void setAddlist(List<AddressBean> addlist) {
        this.addlist = addlist;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Returns null for null, "[]" or empty input. Any other value is passed on as its toString(),
     * with no check on its first character, and the result is cast to T unchecked.
     */
    @Override
    public <T> T parser(T element) {

        if (element == null || element.equals("[]")|| element.equals("")) {
            return null;
        }
        return (T) GsonUtil.fromJson3(element.toString(), OrderBalanceBean.class);
    }
}
