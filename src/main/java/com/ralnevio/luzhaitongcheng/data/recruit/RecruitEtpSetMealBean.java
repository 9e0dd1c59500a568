/*
 * Carries an enterprise's package usage: title, VIP end date, total and used publish, refresh,
 * download and top counts, the autoref value, balance, company and contact, plus the VIP options.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitEtpSetMealBean extends BaseBean {


    public String title;
    public int totalpublish;
    public int totalref;
    public int totaldown;
    public int autoref;
    public int totaltop;
    public String vipenddate;
    /**
     * The use fields sit beside the total fields. This class computes nothing from them, so any
     * remaining count such as totalpublish minus usepublish is left to callers.
     */
    public int usepublish;
    public int usetop;
    public int useref;
    public int usedown;
    @SerializedName("buy_vip")
    public int buyVip;//0无VIP 1有VIP
    public double balance;
    @SerializedName("company_name")
    public String companyName;
    public String contacttel;

    public List<RecruitEtpVipBean> viplist;

    @Override
    public <T> T parser(T response) {
        // Null, "[]" or "" input returns null.
        if(response != null && !response.equals("[]") && !response.equals("")){
            return  (T) GsonUtil.fromJson3(response.toString(),RecruitEtpSetMealBean.class);
        }else{
            return null;
        }
    }
}
