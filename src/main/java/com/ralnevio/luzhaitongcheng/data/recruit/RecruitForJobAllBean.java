/*
 * Carries the job list page data: jobs, position categories with a part-time variant, work areas
 * and share text. The four lists are private behind getters and setters, while the share fields
 * are public. Gson fills both kinds by reflection on the fields, not through the accessors.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitForJobAllBean extends BaseBean {

    private List<RecruitJobBean> job;
    private List<RecruitJobLabelBean> positionlist;
    /**
     * positionlist_part holds flat RecruitJobLabelSubBean items, unlike positionlist, whose
     * RecruitJobLabelBean items carry their own subs.
     */
    @SerializedName("positionlist_part")
    private List<RecruitJobLabelSubBean> positionlistPart;
    private List<RecruitAreaBean> workarealist;

    @SerializedName("share_txt")
    public String shareTxt;
    @SerializedName("share_url")
    public String shareUrl;

    public List<RecruitJobBean> getJob() {
        return job;
    }

    public void setJob(List<RecruitJobBean> job) {
        this.job = job;
    }

    public List<RecruitJobLabelBean> getPositionlist() {
        return positionlist;
    }

    public void setPositionlist(List<RecruitJobLabelBean> positionlist) {
        this.positionlist = positionlist;
    }

    public List<RecruitJobLabelSubBean> getPositionlistPart() {
        return positionlistPart;
    }

    public void setPositionlistPart(List<RecruitJobLabelSubBean> positionlistPart) {
        this.positionlistPart = positionlistPart;
    }

    public List<RecruitAreaBean> getWorkarealist() {
        return workarealist;
    }

    public void setWorkarealist(List<RecruitAreaBean> workarealist) {
        this.workarealist = workarealist;
    }

    @Override
    public <T> T  parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitForJobAllBean.class);
        }else{
            // Empty input gives a new instance whose lists are all null, so callers looping over
            // getJob() must still check for null.
            return (T) new RecruitForJobAllBean();
        }
    }


}
