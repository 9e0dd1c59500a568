/*
 * One position category with its id, the name from position_name, a selected flag and its subs,
 * each a RecruitJobLabelSubBean.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecruitJobLabelBean implements Serializable{

    public int id;
    @SerializedName("position_name")
    public String positionName;
    public int selected;
    public List<RecruitJobLabelSubBean> subs;
}
