/*
 * Groups three lists read from one JSON object: jobs under joblist, categories under type and
 * adverts under adlist. The parser method turns raw response text into an instance.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecruitCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class RecruitMainBean extends BaseBean {
    private List<RecruitBean> joblist;
    private List<AppRecruitCategoryEntity> type;
    private List<AppAdvEntity> adlist;

    public List<RecruitBean> getJoblist() {
        return joblist;
    }

    public void setJoblist(List<RecruitBean> joblist) {
        this.joblist = joblist;
    }

    public List<AppRecruitCategoryEntity> getType() {
        return type;
    }

    public void setType(List<AppRecruitCategoryEntity> type) {
        this.type = type;
    }

    public List<AppAdvEntity> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AppAdvEntity> adlist) {
        this.adlist = adlist;
    }

    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitMainBean.class);
    }


}
