/*
 * Detail model of one job posting: pay, company, contact and share text, the poster's profile
 * fields, related jobs as RecruitJobBean and welfare labels as RecruitWelfareBean. The parser
 * method builds it through GsonUtil.fromJson3, or returns null for null, "[]" or "" input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitWorkDetailsBean extends BaseBean {
    public String title;
    public String jobid;
    public String mobile;
    public String contactname;
    /**
     * Industry names arrive as a JSON string array; an absent key means null, not an empty array.
     */
    public String[] industry;

    @SerializedName("member_id")
    public String memberId;
    public String salary;
    @SerializedName("salary_type")
    public String salaryType;
    public String reftime;
    public String education;
    public String address;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("company_scale")
    public String companyScale;
    @SerializedName("com_content")
    public String comContent;

    @SerializedName("position_name")
    public String positionName;
    public int collection;
    public int attest;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("share_txt")
    public String shareTxt;

    public int applyfor; // 是否已申请

    /**
     * Null when the jobs key is missing, so iterate only after a null check.
     */
    public List<RecruitJobBean> jobs;

    public List<RecruitWelfareBean> label;

    public int numberpople;
    /**
     * Counter mapped from view_count; an absent key leaves 0.
     */
    @SerializedName("view_count") public int viewCount;

    public String content;
    public String headimage;
    public String nickname;
    public String experience;

    public String hxuname;

    @SerializedName("job_status")
    public int jobStatus; //'2=>未认证 3=>认证中 4 => 认证拒绝',

    @SerializedName("buy_vip")
    public int buyVip; //是否可以购买套餐 1是 0否

    /**
     * 0:普通职位
       1:微兼职
     */
    @SerializedName("job_type")
    public int jobType;

    /**
     * 显示效果天数
     */
    public int effectday;



    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitWorkDetailsBean.class);

    }
}
