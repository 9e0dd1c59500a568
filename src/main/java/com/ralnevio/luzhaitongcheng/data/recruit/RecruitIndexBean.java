/*
 * Carries the recruitment home page data: share text and link, the urgjob and ordjob job lists,
 * ads, and job and resume counts. Fields are private and reached through getters and setters that
 * store and return references unchanged. Gson sets the private fields directly when parser decodes
 * JSON.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitIndexBean extends BaseBean {

    /**
     * Only share_txt and share_url need SerializedName; the other fields rely on JSON keys that
     * match their names.
     */
    @SerializedName("share_txt")
    private String shareTxt;
    @SerializedName("share_url")
    private String shareUrl;

    private List<RecruitJobBean> urgjob;
    private List<AppAdvEntity> ad;

    private List<RecruitJobBean> ordjob;

    private int workcount;//  职位数量
    private int resumecount;// 简历数量

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public List<RecruitJobBean> getOrdjob() {
        return ordjob;
    }

    public void setOrdjob(List<RecruitJobBean> ordjob) {
        this.ordjob = ordjob;
    }

    public int getWorkcount() {
        return workcount;
    }

    public void setWorkcount(int workcount) {
        this.workcount = workcount;
    }

    public int getResumecount() {
        return resumecount;
    }

    public void setResumecount(int resumecount) {
        this.resumecount = resumecount;
    }

    public List<RecruitJobBean> getUrgjob() {
        return urgjob;
    }

    public void setUrgjob(List<RecruitJobBean> urgjob) {
        this.urgjob = urgjob;
    }

    public String getShareTxt() {
        return shareTxt;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public <T> T  parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitIndexBean.class);
        }else{
            // For null, "[]" or "" input it returns a new blank instance, so getUrgjob, getOrdjob
            // and getAd return null and both counts are 0.
            return (T) new RecruitIndexBean();
        }
    }
}
