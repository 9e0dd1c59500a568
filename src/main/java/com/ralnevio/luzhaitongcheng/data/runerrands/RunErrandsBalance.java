/*
 * Carries two balance amounts parsed from a JSON object; with no @SerializedName, Gson matches the
 * keys balance and order_balance to the field names exactly.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class RunErrandsBalance extends BaseBean implements Serializable {
    public double balance;
    public double order_balance;

    public RunErrandsBalance() {
        super();
    }

    /**
     * Uses the same guard as the other beans: null, "[]", "" or text not starting with "{" all
     * yield null.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsBalance entity = null;
        if (o != null && !o.equals("[]") && !o.equals("")) {
            String jsonData = o.toString();
            if (jsonData.startsWith("{")) {
                Gson gson = new Gson();
                entity = gson.fromJson(jsonData, RunErrandsBalance.class);
            }
        }
        return (T) entity;
    }
}
