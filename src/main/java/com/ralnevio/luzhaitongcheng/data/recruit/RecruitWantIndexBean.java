/*
 * Counters and status for a company summary: views, calls, deliveries and unread items, plus
 * server, attestation and publish flags and a review message. Each int stays 0 when its key is
 * absent.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

public class RecruitWantIndexBean extends BaseBean {
    @SerializedName("company_id")
    public int companyId;
    @SerializedName("com_server")
    public int comServer;
    @SerializedName("view_count")
    public int viewCount;
    @SerializedName("call_count")
    public int callCount;
    @SerializedName("num_count")
    public int numCount;
    @SerializedName("delivery_count")
    public int deliveryCount;
    @SerializedName("com_attest")
    public int comAttest;
    @SerializedName("unread_count")
    public int unreadCount;
    /**
     * The annotation names the same key as the field, so it changes nothing in the mapping.
     */
    @SerializedName("usepublish")
    public int usepublish;
    public String reviewmsg;

    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitWantIndexBean.class);
    }
}
