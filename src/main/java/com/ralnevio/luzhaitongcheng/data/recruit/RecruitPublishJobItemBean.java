/*
 * One posted job row: id, title, salary text and time, plus integer flags and counters mapped from
 * snake_case JSON keys where SerializedName is present.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

public class RecruitPublishJobItemBean {
    @SerializedName("fast_flag")
    public int fastFlag;

    /**
     * Numeric here, unlike the String jobid in RecruitPartTimeBean, so a non-numeric value makes
     * Gson throw.
     */
    public int jobid;
    public String title;
    public String reftime;

    @SerializedName("job_type")
    public int jobType;

    @SerializedName("job_status")
    public int jobStatus;

    @SerializedName("view_count")
    public int viewCount;

    @SerializedName("ref_num")
    public int refNum;

    @SerializedName("ref_free")
    public int refFree;
    /**
     * salary : 6001-8000元
     * reftime : 2016-06-30 23:22
     */

    public String salary;
    /**
     * title : 客服经理is
     * jobid : 302
     * job_type : 2
     * job_status : 2
     */

    @SerializedName("top_flag")
    public int topFlag;
}
