/*
 * Bundles one record of settings. It holds numeric values runcash, perfee, pertime, bscope, btime,
 * bweight and maxscope, the text bdesc, and a saveTime stamp. It also keeps lists: tsetup and
 * wsetup of RunerParams, fsetup of RunerMoneyTimeParams start, end and fee entries, plus enduser,
 * runtype and runner. Fields are private behind plain accessors. parser accepts only text
 * beginning with "{", hands it to GsonUtil.fromJson3 and returns a new instance, so the receiver
 * is never filled.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RunErrandsMainBean extends BaseBean implements Serializable {
    /**
     * Pinned serialVersionUID. Changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7093065104516832485L;

    /**
     * runcash is the only int among the settings; the other numeric values are doubles.
     */
    private int runcash;
    private double perfee;
    private double pertime;
    private double bscope;
    private double btime;
    private double bweight;
    private double maxscope;
    private String bdesc;
    /**
     * A long with accessors only. The class never assigns it itself, so its meaning comes from
     * whoever calls setSaveTime.
     */
    private long saveTime;
    /**
     * The list fields have no defaults and stay null until set, so callers should check them
     * before iterating.
     */
    private List<RunerParams> tsetup;
    private List<RunerParams> wsetup;
    private List<RunerMoneyTimeParams> fsetup;
    private List<String> enduser;
    private List<RunErrandsType> runtype;
    private List<RunerUserInfo> runner;

    public String getBdesc() {
        return bdesc;
    }

    public double getBscope() {
        return bscope;
    }

    public double getBtime() {
        return btime;
    }

    public double getBweight() {
        return bweight;
    }

    public List<String> getEnduser() {
        return enduser;
    }

    public List<RunerMoneyTimeParams> getFsetup() {
        return fsetup;
    }

    public double getMaxscope() {
        return maxscope;
    }

    public double getPerfee() {
        return perfee;
    }

    public double getPertime() {
        return pertime;
    }

    public int getRuncash() {
        return runcash;
    }

    public List<RunerUserInfo> getRunner() {
        return runner;
    }

    public List<RunErrandsType> getRuntype() {
        return runtype;
    }

    public List<RunerParams> getTsetup() {
        return tsetup;
    }

    public List<RunerParams> getWsetup() {
        return wsetup;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setBdesc(String bdesc) {
        this.bdesc = bdesc;
    }

    public void setBscope(double bscope) {
        this.bscope = bscope;
    }

    public void setBtime(double btime) {
        this.btime = btime;
    }

    public void setBweight(double bweight) {
        this.bweight = bweight;
    }

    public void setEnduser(List<String> enduser) {
        this.enduser = enduser;
    }

    public void setFsetup(List<RunerMoneyTimeParams> fsetup) {
        this.fsetup = fsetup;
    }

    public void setMaxscope(double maxscope) {
        this.maxscope = maxscope;
    }

    public void setPerfee(double perfee) {
        this.perfee = perfee;
    }

    public void setPertime(double pertime) {
        this.pertime = pertime;
    }

    public void setRuncash(int runcash) {
        this.runcash = runcash;
    }

    public void setRunner(List<RunerUserInfo> runner) {
        this.runner = runner;
    }

    public void setRuntype(List<RunErrandsType> runtype) {
        this.runtype = runtype;
    }

    public void setTsetup(List<RunerParams> tsetup) {
        this.tsetup = tsetup;
    }

    public void setWsetup(List<RunerParams> wsetup) {
        this.wsetup = wsetup;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public <T> T parser(T json) {
        // This check is weaker than in the list beans: only non-null and a leading "{" are tested.
        // "", "[]", any JSON array and text with leading whitespace all return null.
        if (json != null) {
            String jsonStr = json.toString();
            if (jsonStr.startsWith("{")) {
                return (T) GsonUtil.fromJson3(jsonStr, RunErrandsMainBean.class);
            }
        }
        return null;
    }
}
