/*
 * One job list item: job id and type, company, title, salary, welfare labels, review state,
 * refresh time, position, urgent and top flags, applied flag and VIP flag. parser decodes JSON
 * text into it.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitJobBean extends BaseBean {


    public String jobid;
    @SerializedName("job_type")
    public int jobType;
    @SerializedName("company_name")
    public String companyName;//用户名称
    public String title;
    public String salary;
    public List<RecruitWelfareBean> label;
    public int attest;//0 未审核 1审核中2已审核3 审核未通过
    public String reftime;
    @SerializedName("position_name")
    public String positionName;
    @SerializedName("fast_flag")
    public int fastFlag;//0是普通 1是加急
    @SerializedName("top_flag")
    public int topFlag;//0是普通 1是置顶
    public int applyfor;//是否投递过这个职位0：未投递1已投递
    @SerializedName("buy_vip")
    public int buyVip;//1 有VIP 0 没有VIP

    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitJobBean.class);
        }else{
            // Empty input returns a blank instance with every flag 0, which by the comments above
            // reads as a normal, unapplied, non-VIP job.
            return (T) new RecruitJobBean();
        }
    }
}
