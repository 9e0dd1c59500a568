/*
 * A mutable value object for one delivery time option, whose equality and hash both cover all six
 * fields, so two options with the same values count as the same entry in sets and maps.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;

public class RunnerSendTimeEntity implements Serializable {
    private int d;
    private double fee;
    private int mintime;
    private int next;
    private String time;
    private String ymd;

    /**
     * Compares all six fields. fee uses Double.compare, so two NaN fees are equal and 0.0 differs
     * from -0.0, which matches the bit-based hash. Null time or ymd values are allowed, and two
     * nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RunnerSendTimeEntity that = (RunnerSendTimeEntity) o;

        if (mintime != that.mintime) return false;
        if (Double.compare(that.fee, fee) != 0) return false;
        if (next != that.next) return false;
        if (d != that.d) return false;
        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        // Returns true only when both ymd values are null or equal. The outer negation undoes the
        // mismatch test the earlier lines use.
        return !(ymd != null ? !ymd.equals(that.ymd) : that.ymd != null);

    }

    /**
     * Folds each field in with multiplier 31. For example, d=1, fee=0.0, mintime=0, next=0 and
     * both strings null give 1, 31, 961, 29791, 923521 and finally 28629151.
     */
    @Override
    public int hashCode() {
        int result = d;
        long feeBits = Double.doubleToLongBits(fee);
        result = 31 * result + (int) (feeBits ^ (feeBits >>> 32));
        result = 31 * result + mintime;
        result = 31 * result + next;
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (ymd != null ? ymd.hashCode() : 0);
        return result;
    }

    public int getD() {
        return d;
    }

    public double getFee() {
        return fee;
    }

    public int getMintime() {
        return mintime;
    }

    public int getNext() {
        return next;
    }

    public String getTime() {
        return time;
    }

    public String getYmd() {
        return ymd;
    }

    /**
     * Every field is mutable, so changing one after an instance is stored in a HashSet or used as
     * a HashMap key changes its hash, and the entry can then no longer be found.
     */
    public void setD(int d) {
        this.d = d;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setMintime(int mintime) {
        this.mintime = mintime;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }
}
