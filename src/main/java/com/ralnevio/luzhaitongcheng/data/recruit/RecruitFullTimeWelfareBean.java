/*
 * One welfare label with its id, the name from label_name, the fcolor and bcolor strings and a
 * selected flag.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

public class RecruitFullTimeWelfareBean {

    public int id;
    @SerializedName("label_name")
    public String labelName;
    public String fcolor;
    public String bcolor;
    public int selected;

}
