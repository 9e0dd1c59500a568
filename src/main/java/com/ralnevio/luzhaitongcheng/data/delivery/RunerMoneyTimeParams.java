/*
 * One entry of start time, end time and fee, read from short JSON keys. The time values are kept
 * as strings and the fee as a double.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RunerMoneyTimeParams implements Serializable{
    @SerializedName("t")
    private String endTime;
    @SerializedName("p")
    private double fee;
    @SerializedName("f")
    private String startTime;

    public RunerMoneyTimeParams() {
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFee() {
        return fee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
