/*
 * Part-time job posting with pay, contact and company fields, plus lists of positions, work areas
 * and position labels; parser builds one from response text.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitPartTimeBean extends BaseBean {

    /**
     * Kept as a String, so Gson accepts either a quoted or a numeric id.
     */
    public String jobid;
    public String title;
    public String salary;
    @SerializedName("salary_type")
    public String salaryType;
    public String address;
    public String content;
    public String mobile;
    public int partstatus;
    public int  numberpople;
    public int usepublish;
    public String contactname;
    public String[] settlelist;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;
    public List<RecruitPublicBean> position;
    public List<RecruitAreaBean> workarealist;
    public List<RecruitPublicBean> workarea;
    public List<RecruitJobLabelSubBean> positionlist;

    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitPartTimeBean.class);

    }
}
