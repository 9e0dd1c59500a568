/*
 * Holds a smaller settings record: perfee, pertime, btime, bscope, a saveTime stamp and an fsetup
 * list of RunerMoneyTimeParams entries. These fields share names and types with the same ones in
 * RunErrandsMainBean. parser returns a new instance built from JSON text that starts with "{".
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RunErrandsVipCfgBean extends BaseBean implements Serializable {
    /**
     * Pinned serialVersionUID. Changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -656086139907862492L;

    private double perfee;
    private double pertime;
    private double btime;
    private double bscope;

    /**
     * saveTime is never assigned by this class. fsetup stays null until set, so check it before
     * iterating.
     */
    private long saveTime;
    private List<RunerMoneyTimeParams> fsetup;


    public RunErrandsVipCfgBean() {
    }

    public double getBscope() {
        return bscope;
    }

    public double getBtime() {
        return btime;
    }

    public List<RunerMoneyTimeParams> getFsetup() {
        return fsetup;
    }

    public double getPerfee() {
        return perfee;
    }

    public double getPertime() {
        return pertime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setBscope(double bscope) {
        this.bscope = bscope;
    }

    public void setBtime(double btime) {
        this.btime = btime;
    }

    public void setFsetup(List<RunerMoneyTimeParams> fsetup) {
        this.fsetup = fsetup;
    }

    public void setPerfee(double perfee) {
        this.perfee = perfee;
    }

    public void setPertime(double pertime) {
        this.pertime = pertime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public <T> T parser(T json) {
        // Null input and any text not starting with "{" give null. A match is parsed into a new
        // object and the receiver is left untouched.
        if (json != null) {
            String jsonStr = json.toString();
            if (jsonStr.startsWith("{")) {
                return (T) GsonUtil.fromJson3(jsonStr, RunErrandsVipCfgBean.class);
            }
        }
        return null;
    }
}
