/*
 * Holds one driver-status record that Gson decodes from short JSON keys. It has plain getters and
 * setters and no logic, and it is Serializable so a whole record can be passed between components.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareCarvdriverstatusEntity implements Serializable{
    /**
     * Fixed so that serialized copies stay readable after the class changes; altering it makes
     * previously serialized records fail to load.
     */
    private static final long serialVersionUID = -7615911120595322757L;
    /**
     * st : 0
     * vt : 2017-10-16 22:32:56
     */
    @SerializedName("na")
    private String name;
    @SerializedName("st")
    private int vstatus;

    @SerializedName("vt")
    private String vtime;

    @SerializedName("mo")
    private String mobile;

    //表示页面要显示的状态0取消1拨打
    @SerializedName("at")
    private int promptStatus;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the value from "at". An int field defaults to 0, so a response without that key shows
     * the same prompt as an explicit 0.
     */
    public int getPromptStatus() {
        return promptStatus;
    }

    public int getVstatus() {
        return vstatus;
    }

    public String getVtime() {
        return vtime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromptStatus(int promptStatus) {
        this.promptStatus = promptStatus;
    }

    public void setVstatus(int vstatus) {
        this.vstatus = vstatus;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }
}
