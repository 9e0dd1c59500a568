/*
 * Describes the settings for the buy-type errand screen, parsed in one pass from a JSON object by
 * GsonUtil.fromJson3. The nested objects and lists, including orders, recentaddress, runtype and
 * fsetup, are built in that same pass, so their keys must match the annotations in the inner
 * classes. All fields are public and are read directly, without accessors.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RunErrandsBuyBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 819210144306254903L;
    public int open;
    public double perfee;
    public int runcash;
    public double maxscope;
    public double fixtime;
    public int type;
    public double fixfee;
    public int perstime;
    public double persfee;
    @SerializedName("etime")
    public String eTime;
    @SerializedName("stime")
    public String sTime;
    public RecentaddressBean recentaddress;
    public List<RunTypeBean> runtype;
    public double btime;
    public double first;
    public double bscope;
    public double pertime;
    public List<FsetupBean> fsetup;
    public double efixfee;
    public String banner_url;
    public double efixtime;
    public List<String> ads;
    public String bdesc;
    public List<String> tipmoney;
    public double bfee;
    public RunErrandsBuyOrderBean orders;
    @SerializedName("runnum")
    public int senderCount;//当前在线配送员数量
    @SerializedName("run_flag")
    public int runStatus;//1 不配送，2全天配送，3 指定时间配送
    @SerializedName("run_maps")
    public List<List<List<Double>>> runMaps;

    @SerializedName("bm_flag")
    public int bmFlag;//0不需要乘地铁，1需要乘地铁
    @SerializedName("is_first")
    public int isFirst;//是否首次
    @SerializedName("money_flag")
    public String moneyFlag;
    @SerializedName("money_name")
    public String moneyName;

    public RunErrandsBuyBean() {
        super();
    }

    /**
     * Only null and a missing leading "{" are checked, but "[]" and "" still return null because
     * they fail the prefix test.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsBuyBean entity = null;
        if (o != null && o.toString().startsWith("{")) {
            entity = GsonUtil.fromJson3(o.toString(), RunErrandsBuyBean.class);
        }
        return (T) entity;
    }

    public static class RecentaddressBean implements Serializable {
        public String contact;
        public String detailaddr;
        public String mobile;
        public String address;
        public String longitude;
        public String latitude;
        public int id;
    }

    /**
     * The single-letter JSON keys n, i, t and k map onto name, id, hint and second.
     */
    public static class RunTypeBean implements Serializable {
        @SerializedName("n")
        public String name;
        @SerializedName("i")
        public String id;
        @SerializedName("t")
        public String hint;
        @SerializedName("k")
        public List<String> second;
    }

    /**
     * Keys f and t feed startTime and endTime as strings and p feeds fee, while s and l keep their
     * letters as field names.
     */
    public static class FsetupBean implements Serializable {
        @SerializedName("open")
        public int open;
        @SerializedName("s")
        public double s;
        @SerializedName("t")
        public String endTime;
        @SerializedName("f")
        public String startTime;
        @SerializedName("p")
        public double fee;
        @SerializedName("l")
        public double l;
    }
}
