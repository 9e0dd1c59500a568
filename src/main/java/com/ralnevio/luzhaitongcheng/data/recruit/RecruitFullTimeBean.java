/*
 * Carries a full-time job record: its current values, the option arrays for education, experience
 * and salary, position, area and welfare label lists, the chosen positions and areas, and a
 * usepublish count.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全职详情
 */

public class RecruitFullTimeBean extends BaseBean {

    public String jobid;

    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;//用户名称

    public String address;
    public String content;
    public String contactname;
    public String mobile;

    public String salary;
    public String education;
    public String experience;
    public int numberpople;
    /**
     * These arrays hold plain strings beside the single education, experience and salary strings;
     * nothing here checks that a chosen value appears in its array.
     */
    public String[] educationlist;
    public String[] experiencelist;
    public String[] salarylist;

    public List<RecruitJobLabelBean> positionlist;
    public List<RecruitAreaBean> workarealist;
    public List<RecruitFullTimeWelfareBean> labellist;
    /**
     * position and workarea use RecruitPublicBean, while positionlist and workarealist use other
     * types.
     */
    public List<RecruitPublicBean> position;
    public List<RecruitPublicBean> workarea;

    public int usepublish;//判断是否可用 发布
    public String title;

    @Override
    public <T> T parser(T response) {
        // Returns null for null, "[]" or "" input.
        if(response != null && !response.equals("[]") && !response.equals("")){
            return   (T) GsonUtil.fromJson3(response.toString(),RecruitFullTimeBean.class);
        }else{
            return  null;
        }
    }
}
