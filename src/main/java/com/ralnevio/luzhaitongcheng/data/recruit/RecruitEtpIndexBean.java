/*
 * Carries an enterprise account summary: company name and contacts, balance, current vip id and
 * state, and the VIP packages on offer. parser builds it from JSON text.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitEtpIndexBean extends BaseBean {

    @SerializedName("company_name")
    public String companyName;//用户名称
    public String mobile;
    public String contactname;
    public String contacttel;
    public double balance;
    public int vipid;
    @SerializedName("vip_state")
    public int vipState;//0 没有VIP 1有VIP
    public List<RecruitEtpVipBean> viplist;

    @Override
    public <T> T parser(T response) {
        // Null, "[]" or "" input gives null rather than an empty bean, unlike RecruitIndexBean and
        // RecruitJobBean, which return new instances.
        if(response != null && !response.equals("[]") && !response.equals("")){
            return  (T) GsonUtil.fromJson3(response.toString(),RecruitEtpIndexBean.class);
        }else{
            return null;
        }
    }
}
