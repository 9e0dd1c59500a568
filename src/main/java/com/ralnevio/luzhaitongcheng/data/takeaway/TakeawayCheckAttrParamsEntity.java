/*
 * Serializable holder for two numbered groups of strings, pai1/ai1 and pai2/ai2, each with a
 * matching name field. Every field has a plain getter and setter with no checks, so values are
 * kept as given. That includes null, and numeric ids stay as text.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeawayCheckAttrParamsEntity implements Serializable {
    /**
     * pai1 : 26
     * ai1 : 8
     * ai1name : 素食
     * pai1name : 附加项
     * ai2 : 9
     * ai2name : 荤食
     * pai2 : 27
     * pai2name : 附加选项2
     */

    private String pai1;
    private String ai1;
    private String ai1name;
    private String pai1name;
    private String ai2;
    private String ai2name;
    private String pai2;
    private String pai2name;

    /**
     * Getters return null for any field never set or missing from the parsed JSON.
     */
    public String getPai1() {
        return pai1;
    }

    public String getAi1() {
        return ai1;
    }

    public String getAi1name() {
        return ai1name;
    }

    public String getPai1name() {
        return pai1name;
    }

    public String getAi2() {
        return ai2;
    }

    public String getAi2name() {
        return ai2name;
    }

    public String getPai2() {
        return pai2;
    }

    public String getPai2name() {
        return pai2name;
    }

    /**
     * Setters overwrite without validation; callers must keep each id consistent with its name
     * field themselves.
     */
    public void setPai1(String pai1) {
        this.pai1 = pai1;
    }

    public void setAi1(String ai1) {
        this.ai1 = ai1;
    }

    public void setAi1name(String ai1name) {
        this.ai1name = ai1name;
    }

    public void setPai1name(String pai1name) {
        this.pai1name = pai1name;
    }

    public void setAi2(String ai2) {
        this.ai2 = ai2;
    }

    public void setAi2name(String ai2name) {
        this.ai2name = ai2name;
    }

    public void setPai2(String pai2) {
        this.pai2 = pai2;
    }

    public void setPai2name(String pai2name) {
        this.pai2name = pai2name;
    }
}
