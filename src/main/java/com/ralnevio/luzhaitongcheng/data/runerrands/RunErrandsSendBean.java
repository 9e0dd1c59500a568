/*
 * Carries a configuration object mapped by Gson. It holds a start and end time pair, many fee,
 * scope and weight numbers, tip options, time-slot fee rules, tag and type choices, nested number
 * lists and VIP settings. Most fields are public and read under their own names, and a few use
 * @SerializedName. saveTime is private, and no code here sets it.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 跑腿送类实体类
 *
 */

public class RunErrandsSendBean extends BaseBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization accepting stored instances after fields
     * change. Without it, the runtime computes an ID from the class shape and rejects older data.
     */
    private static final long serialVersionUID = -1023128714224846668L;


    @SerializedName("sendtime")
    public SendtimeBean sendTime;
    public String bdesc;
    public int wsetup;
    public String banner_url;
    public int dedicated;
    public int maxweight;
    public double bscope;
    public int btime;
    public double runbfee;
    public ExceedsendBean exceedsend;
    public double maxscope;
    public double firstsingle;
    public int newguest;
    public double bweight;
    public RecentaddressBean recentaddress;
    public List<String> tipmoney;
    public List<FsetupBean> fsetup;

    public List<RuntypesBean> runtags;
    public List<RuntypesBean> runtypes;

    /**
     * Three levels of lists of Double, so [[[1.0,2.0],[3.0,4.0]]] is one outer entry holding two
     * two-number lists. Null when "run_maps" is absent.
     */
    @SerializedName("run_maps")
    public List<List<List<Double>>> runMaps;

    public List<String> ads;
    @SerializedName("money_flag")
    public String moneyFlag;

    public double pertime;
    public int vipguest;
    public double weightperfee;

    public double vip_run_fee;

    public int vip_fee_type;

    public int vip_fee_power;

    public String vipaddress;
    public String viplatitude;
    public String viplongitude;
    public DedicatedfeeBean dedicatedfee;

    /**
     * The nested types implement Serializable so that serializing the outer bean can also write
     * them.
     */
    public static class SendtimeBean implements Serializable {
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
    }

    public static class ExceedsendBean implements Serializable {
        @SerializedName("runperfee1")
        public double runperfee1;
        @SerializedName("runperfee2")
        public double runperfee2;
        @SerializedName("extra_distance1")
        public double extraDistance1;
        @SerializedName("extra_distance2")
        public double extraDistance2;
        @SerializedName("vipperfee1")
        public double vipperfee1;
        @SerializedName("vipperfee2")
        public double vipperfee2;
    }

    public static class RecentaddressBean implements Serializable {
        public int id;
        public String contact;
        public String mobile;
        public String address;
        public String detailaddr;
        public String longitude;
        public String latitude;
    }

    /**
     * Maps the single-letter keys f, t and p onto startTime, endTime and fee, while l and d keep
     * their one-letter names.
     */
    public static class FsetupBean implements Serializable {
        @SerializedName("f")
        public String startTime;
        @SerializedName("t")
        public String endTime;
        @SerializedName("p")
        public double fee;
        @SerializedName("l")
        public double l;
        @SerializedName("d")
        public int d;
    }

    public static class RuntypesBean implements Serializable {
        @SerializedName("i")
        public String id;
        @SerializedName("n")
        public String name;
        public boolean ischeck;
    }

    public static class DedicatedfeeBean implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("money")
        public double money;
        @SerializedName("minute")
        public double minute;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Private and unannotated. Gson fills it only from a "saveTime" key; otherwise it is 0 until
     * setSaveTime is called.
     */
    private long saveTime;

    @SerializedName("sender_count")
    public int senderCount;
    @SerializedName("runstatus")
    public int runStatus;
    @SerializedName("sendstatus")
    public int sendStatus;

    @Override
    public <T> T parser(T str) {
        // Only text starting with "{" reaches GsonUtil.fromJson3; null and any other input return
        // null, and the result is cast unchecked to T.
        if (str != null && str.toString().startsWith("{")) {
            return (T) GsonUtil.fromJson3(str.toString(),
                    RunErrandsSendBean.class);
        }
        return null;
    }
}
