/*
 * One service record: an id, a service name, a numeric service_num, a symbol code and the added
 * time as text.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.google.gson.annotations.SerializedName;

public class RecruitServiceSetMealRecordEntity {

    public int id;
    @SerializedName("service_name")
    public String serviceName;
    @SerializedName("service_num")
    public int serviceNum;
    public int symbol;
    public String addtime;


}
