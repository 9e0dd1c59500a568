/*
 * Carries the detail of one job posting as Gson maps it from JSON: the posting, its company and
 * contact, share text, view and call counts, and the top and refresh counters. Fields without
 * SerializedName, such as jobid or refmaxnum, are read from keys spelled exactly like the field.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 兼职详情
 */

public class RecruitComJobDetailBean extends BaseBean {

    public int jobid;
    @SerializedName("job_type")
    public int jobType;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("top_flag")
    public int topFlag;
    public String title;
    public String salary;
    @SerializedName("salary_type")
    public String salaryType;
    public List<RecruitWelfareBean> label;
    public int attest;
    /**
     * Gson matches this field by its exact spelling, so renaming it would leave it unfilled.
     */
    public int numberpople;
    public String education;
    public String experience;
    public String address;
    public String content;
    public String reviewmsg;
    @SerializedName("job_status")
    public int jobStatus;//职位状态 1 发布中 2 审核中 3 审核越过 4 下线
    public String effectday;
    @SerializedName("top_date")
    public String topDate;//上次刷新时间
    @SerializedName("buy_vip")
    public int buyVip;//1 有VIP 0 没有VIP
    public String contactname;
    public String mobile;
    public String reftime;

    @SerializedName("com_content")
    public String comContent;
    @SerializedName("company_scale")
    public String companyScale;
    @SerializedName("view_count")
    public int viewCount;
    public String[] industry;//名字

    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("share_txt")
    public String shareTxt;

    @SerializedName("position_name")
    public String positionName;

    @SerializedName("top_num")
    public int topNum;
    @SerializedName("ref_use")
    public int refUse;
    public int delivery;//是否是投递过来的
    /**
     * refmaxnum has no SerializedName while ref_num, ref_free and ref_use do; the JSON mixes both
     * key styles, so each annotation must match its key exactly.
     */
    public int refmaxnum;
    @SerializedName("ref_num")
    public int refNum;
    @SerializedName("ref_free")
    public int refFree;
    @SerializedName("call_count")
    public int callCount;


    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitComJobDetailBean.class);
        }else{
            // Empty input yields a blank instance: ints are 0, and strings, arrays and label are
            // null, so a jobStatus of 0 matches none of the states listed above.
            return (T) new RecruitComJobDetailBean();
        }
    }
}
