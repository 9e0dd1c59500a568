/*
 * Holds balance figures, weight values and a list of tip amounts parsed from a JSON object, whose
 * shape the class comment shows by example. parser builds a new instance with Gson, and the
 * setters let code overwrite single values afterwards.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RunErrandsMakeMoneyBean extends BaseBean implements Serializable {

    /**
     * tipmoney : [0,3,5,8]
     * balance : 800
     * run_balance : 80
     * weight : 20
     * money_flag : 0
     * original_weight : 40
     */

    private static final long serialVersionUID = 665216920865161753L;
    @SerializedName("money_flag")
    private String money_flag;
    @SerializedName("original_weight")
    private int originalWeight;
    @SerializedName("run_balance")
    private double runBalance;
    @SerializedName("weight")
    private int weight;
    /**
     * Without an annotation this reads the key balance, so the sample value 800 becomes 800.0.
     */
    private double balance;
    /**
     * Unlike the string tip lists in RunErrandsBuyBean and RunErrandsMainSendBean, these are
     * numbers: the sample [0,3,5,8] becomes 0.0, 3.0, 5.0 and 8.0.
     */
    @SerializedName("tipmoney")
    private List<Double> tipmoney;


    public RunErrandsMakeMoneyBean() {
        super();
    }

    public double getBalance() {
        return balance;
    }

    public String getMoney_flag() {
        return money_flag;
    }

    public int getOriginalWeight() {
        return originalWeight;
    }

    public double getRunBalance() {
        return runBalance;
    }

    public List<Double> getTipmoney() {
        return tipmoney;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns null for null, "[]", "" or text not starting with "{". Any other text goes to a new
     * Gson instance, and its parse errors are not caught here.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsMakeMoneyBean entity = null;
        if (o != null && !o.equals("[]") && !o.equals("")) {
            String jsonData = o.toString();
            if (jsonData.startsWith("{")) {
                Gson gson = new Gson();
                entity = gson.fromJson(jsonData, RunErrandsMakeMoneyBean.class);
            }
        }
        return (T) entity;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setMoney_flag(String money_flag) {
        this.money_flag = money_flag;
    }

    public void setOriginalWeight(int originalWeight) {
        this.originalWeight = originalWeight;
    }

    public void setRunBalance(double runBalance) {
        this.runBalance = runBalance;
    }

    public void setTipmoney(List<Double> tipmoney) {
        this.tipmoney = tipmoney;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
