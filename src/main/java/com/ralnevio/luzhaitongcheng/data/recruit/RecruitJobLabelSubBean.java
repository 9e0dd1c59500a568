/*
 * One sub-position with its id, the parent_id of its category, the name from position_name and a
 * selected flag.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecruitJobLabelSubBean implements Serializable{

    public int id;
    @SerializedName("parent_id")
    public int parentId;
    @SerializedName("position_name")
    public String positionName;
    public int selected;
}
