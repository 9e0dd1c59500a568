/*
 * One applied or collected job entry, shared by the full-time and part-time lists. Its parser
 * differs from the others: it decodes a whole JSON array into a List of these beans using Gson and
 * a TypeToken, so the caller gets a list, not one bean.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecruitJobApplyBean extends BaseBean implements Serializable{

    public String title;//title用于同时兼容分页的全职和兼职：兼职-兼职，全职-职位名称+招聘人类；

    //全职 公司ID
    @SerializedName("company_id")
    public String companyId;
    //兼职接口 字段不一样：
    @SerializedName("job_type")
    public int jobType;

    /**
     * The JSON key id fills jobid.
     */
    @SerializedName("id")
    public String jobid;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("buy_vip")
    public int buyVip;
    public String salary;
    public int jobstate;//全职投递、收藏职位状态(1::已收藏；0::已过期；-1::未被收藏；-2::已投递)

    public List<RecruitWelfareBean> label;

    /*兼职*/
    public int attest;//0 未审核 1审核中2已审核3 审核未通过

    /*全职*/
    @SerializedName("collection_time")
    public String reftime;


    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            List<RecruitJobApplyBean> list = new ArrayList<>();
            String json = response.toString();
            // Only text starting exactly with [{ is decoded. For example, [{"id":"5"}] gives a
            // one-item list with jobid "5", while {}, [], null or text with leading whitespace all
            // return null.
            if(json.startsWith("[{")){
                return (T) new Gson().fromJson(json, new TypeToken<List<RecruitJobApplyBean>>() {}.getType());
            }
        }
        return null;
    }
}
