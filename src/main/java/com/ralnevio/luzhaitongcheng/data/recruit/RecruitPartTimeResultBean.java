/*
 * Two-field result: a numeric job id and the job_status code. The parser method returns null for
 * null, "[]" or "" input and otherwise delegates to GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

public class RecruitPartTimeResultBean extends BaseBean {


    /**
     * jobid : 2
     * job_status : 2
     */

    public int jobid;
    @SerializedName("job_status")
    public int jobStatus;

    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitPartTimeResultBean.class);
    }
}
