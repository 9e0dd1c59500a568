/*
 * One VIP package with its id, title, included publish, refresh, download and top counts, and
 * costprice. It is both a parseable bean and Serializable.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;

public class RecruitEtpVipBean extends BaseBean implements Serializable{


    public String title;
    public int id;
    public int totalpublish;
    public int totalref;
    public int totaldown;
    public int totaltop;
    public double costprice;

    @Override
    public <T> T parser(T response) {
        // Returns null for null, "[]" or "" text.
        if(response != null && !response.equals("[]") && !response.equals("")){
            return  (T) GsonUtil.fromJson3(response.toString(),RecruitEtpVipBean.class);
        }else{
            return null;
        }
    }
}
