/*
 * Serializable candidate row whose fields Gson fills from same-named JSON keys.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class RecruitJobResumeItemEntity implements Serializable {
    public int id;
    public int userid;

    public String avatar;
    public String realname;
    public int sex;
    public String age;
    public String mobile;
    public String[] position;
    public String reftime;

    @SerializedName("down_flag")
    public int downFlag;

    /**
     * Unannotated, so only a key named isDown sets it; otherwise it stays false.
     */
    public boolean isDown;
}
