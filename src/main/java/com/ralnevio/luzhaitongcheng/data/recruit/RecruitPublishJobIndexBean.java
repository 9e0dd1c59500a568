/*
 * Gathers posting counters, audit state and the list of posted jobs from one JSON object. Most
 * fields map from snake_case keys through SerializedName; job, reviewmsg, attest and refmaxnum use
 * their own field names.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitPublishJobIndexBean extends BaseBean {

    /**
     * publish_num : 2
     * top_date : 2016-06-28 10:09
     */
    @SerializedName("publish_num") public int publishNum;
    @SerializedName("top_date") public String topDate;
    /**
     * Each element is a RecruitPublishJobItemBean; a missing key leaves this null rather than
     * empty.
     */
    public List<RecruitPublishJobItemBean> job;

    @SerializedName("publish_last")
    public int publishLast;
    @SerializedName("top_num")
    public int topNum;
    @SerializedName("com_server")
    public int comServer;
    @SerializedName("ref_num")
    public int refNum;
    @SerializedName("buy_vip")
    public int buyVip;
    @SerializedName("com_attest")
    public int comAttest;

    public String reviewmsg;
    @SerializedName("audit_state")
    public int auditState;
    public int attest; // 职位发布认证状态

    public int refmaxnum;


    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitPublishJobIndexBean.class);
    }
}
