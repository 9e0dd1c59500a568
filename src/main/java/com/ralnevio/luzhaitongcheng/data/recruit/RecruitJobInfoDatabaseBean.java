/*
 * Carries the resume search page data: resume items, position categories, age options, work areas,
 * a com_server value and a usedown count.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitJobInfoDatabaseBean extends BaseBean {

    public List<RecruitJobResumeItemEntity> resumelist;

    public List<RecruitJobLabelBean> positionlist;
    @SerializedName("com_server")
    public int comServer;
    public String[] agelist;

    public int usedown;//可下载数量
    public List<RecruitAreaBean> workarealist;


    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitJobInfoDatabaseBean.class);
        }else{
            // Empty input gives a blank instance with all lists and agelist null.
            return (T) new RecruitJobInfoDatabaseBean();
        }
    }
}
