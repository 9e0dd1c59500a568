/*
 * Carries a package-purchase response: balance, the com_server and top_date values, and a list of
 * entries, each with an id, amount and price.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitBuyNumServiceBean extends BaseBean {

    public double balance;
    @SerializedName("com_server")
    public int comServer;
    @SerializedName("top_date")
    public String topDate;
    public List<RecruitNumServiceEntity> list;

    @Override
    public <T> T parser(T response) {
        // Only text other than null, "[]" and "" goes to GsonUtil.fromJson3; anything else yields
        // null, so callers must check the result.
        if(response!=null&&!response.equals("[]")&&!response.equals("")){
            return  (T) GsonUtil.fromJson3(response.toString(),RecruitBuyNumServiceBean.class);
        }else{
            return null;
        }
    }

    public class RecruitNumServiceEntity{
        public int id;
        public int amount;
        public double price;
    }
}
