/*
 * Describes the settings for the send-type errand screen, read in one pass by GsonUtil.fromJson3
 * from a JSON object into public fields and nested static classes. The inner classes share names
 * with those in RunErrandsBuyBean but are separate types with different keys, so an object of one
 * cannot be assigned to the other. saveTime is the only private field, and code sets it through
 * its setter.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RunErrandsMainSendBean extends BaseBean implements Serializable {
    public int newguest;
    public double pertime;
    public double bscope;
    public double runbfee;
    public double btime;
    public double firstsingle;
    public int maxweight;
    public double weightperfee;
    public double maxscope;
    public List<String> ads;
    /**
     * runtypes and runtags use the same element type, so each tag carries a name, an id and a
     * check flag.
     */
    public List<RuntypesBean> runtypes;
    public List<RuntypesBean> runtags;
    public String vipaddress;
    public int vipguest;
    public String viplatitude;
    public String viplongitude;
    public String vipmobile;
    public RecentaddressBean recentaddress;
    public List<String> tipmoney;
    public List<FsetupBean> fsetup;
    public int wsetup;
    public ExceedsendBean exceedsend;
    public String bdesc;
    public double bweight;
    public DedicatedfeeBean dedicatedfee;
    public int dedicated;
    @SerializedName("sendtime")
    public SendtimeBean sendTime;
    @SerializedName("sender_count")
    public int senderCount;
    @SerializedName("runstatus")
    public int runStatus;//1 不配送，2全天配送，3 指定时间配送
    @SerializedName("sendstatus")
    public int sendStatus;//1开始下单，0不支持下单
    @SerializedName("money_flag")
    public String moneyFlag;
    /**
     * It is neither transient nor annotated, so Gson also reads and writes it under the key
     * saveTime whenever that key is present.
     */
    private long saveTime;

    public RunErrandsMainSendBean() {
        super();
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * Returns null for a null input or text not starting with "{"; otherwise the whole tree,
     * nested objects included, is built at once.
     */
    @Override
    public <T> T parser(T o) {
        RunErrandsMainSendBean entity = null;
        if (o != null && o.toString().startsWith("{")) {
            entity = GsonUtil.fromJson3(o.toString(), RunErrandsMainSendBean.class);
        }
        return (T) entity;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public static class DedicatedfeeBean implements Serializable {
        @SerializedName("minute")
        public double minute;
        @SerializedName("type")
        public String type;
        @SerializedName("money")
        public double money;
    }

    /**
     * The numbered fees and distances come in pairs, and each is mapped from its own key.
     */
    public static class ExceedsendBean implements Serializable {
        @SerializedName("runperfee1")
        public double runperfee1;
        @SerializedName("runperfee2")
        public double runperfee2;
        @SerializedName("extra_distance2")
        public double extraDistance2;
        @SerializedName("extra_distance1")
        public double extraDistance1;
    }

    /**
     * Keys f and t give startTime and endTime as strings and p gives fee, while d keeps its
     * letter.
     */
    public static class FsetupBean implements Serializable {
        @SerializedName("t")
        public String endTime;
        @SerializedName("f")
        public String startTime;
        @SerializedName("d")
        public int d;
        @SerializedName("p")
        public double fee;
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

    public static class RuntypesBean implements Serializable {
        @SerializedName("n")
        public String name;
        @SerializedName("i")
        public String id;
        /**
         * Without an annotation this reads the key ischeck, and because it is a public mutable
         * field, code can also flip it.
         */
        public boolean ischeck;
    }

    public static class SendtimeBean implements Serializable {
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
    }
}
