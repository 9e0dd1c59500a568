/*
 * Parses a coupon response into a list of coupons plus sumMoney. Empty input yields a new bean
 * whose coupon list is null and whose sumMoney is 0.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeAwayCouponsPacketGetBean extends BaseBean{


    /**
     * coupon : [{"coupon_name":"饿了么优惠券","money":"2","full":"10","type":"3","to_time":"2017-10-10 12:21:14"},{"coupon_name":"拼多多优惠券","money":"3","full":"10","type":"3","to_time":"2017-10-10 12:21:14"}]
     * sum_money : 3.5
     */

    public List<TakeAwayCouponsPacketGetCoponsEntity> coupon;
    /**
     * Renamed from sum_money; 0.0 when the key is absent.
     */
    @SerializedName("sum_money")
    public double sumMoney;

    @Override
    public <T> T parser(T json) {
        TakeAwayCouponsPacketGetBean bean = null;
        if(json != null && ! json.equals("[]")
                && ! json.equals("")){
            String shopjson = json.toString();
            bean = GsonUtil.fromJson3(shopjson, TakeAwayCouponsPacketGetBean.class);
        }else{
            bean = new TakeAwayCouponsPacketGetBean();
        }

        return (T) bean;
    }

    /**
     * Non-static inner class mapped by Gson. Keys without a matching field, such as type in the
     * sample, are skipped, and quoted numbers like "2" still fill the double fields.
     */
    public  class  TakeAwayCouponsPacketGetCoponsEntity{
        @SerializedName("coupon_name")
        public String couponName;
        public double money;
        public double full;
        @SerializedName("to_time")
        public String toTime;
    }

}
