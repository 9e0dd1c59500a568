/*
 * One work area with its id, a selected flag, and the name read from the JSON key area_name.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

public class RecruitAreaBean {

    public int id;
    public int selected;

    @SerializedName("area_name")
    public String areaName;
}
