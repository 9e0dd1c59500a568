/*
 * Carries a company's certification record as Gson maps it from JSON: company and contact details,
 * licence number and picture, review message, the attest_state and company_exist codes, and the
 * industry and work area lists. parser decodes response text and returns null for null, "[]" or ""
 * input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitCertificationBean extends BaseBean {

    /**
     * With no SerializedName, Gson fills this from the key id.
     */
    public String id;//company_id
    public String userid;
    public String content;
    public String address;
    @SerializedName("company_name")
    public String companyName;//用户名称
    public String contactname;
    public String mobile;
    public String[] scalelist;
    public String scale;
    @SerializedName("license_number")
    public String licenseNumber;//营业执照号
    @SerializedName("license_pic")
    public String licensePic;
    public String reviewmsg;
    @SerializedName("attest_state")
    public int attestState;//认证状态
    @SerializedName("company_exist")
    public int companyExist;//审核状态
    public List<RecruitPublicBean> industry;
    public List<RecruitPublicBean> industrychild;
    public List<RecruitAreaBean> workarealist;
    public List<RecruitJobLabelBean> industrylist;

    /**
     * workarea holds RecruitPublicBean items while workarealist holds RecruitAreaBean items, so
     * the two area lists are not interchangeable.
     */
    public List<RecruitPublicBean> workarea;

    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitCertificationBean.class);
        }else{
            return null;
        }
    }
}
