/*
 * Flat record of one delivery order with public fields only and no behaviour. It holds ids,
 * timestamps kept as strings, int status and type codes, contact and address text, many fee
 * amounts as doubles, and two latitude and longitude pairs. Parsers such as DeliveryListBean and
 * DeliveryDetailsBean return it inside their results. Because it is Serializable, any field added
 * later must also be of a serializable type.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;
import java.util.List;

public class DeliveryOrderItemEntity implements Serializable{

    public String orderid;//id
    public String order_no;//编号
    public String add_time;//下单时间
    public String accept_time;//取餐时间
    public String sent_time;//	开始配送时间
    public String finish_time;//完成配送时间
    public int order_status;//订单状态
    public int order_type;//订单类型
    public int sender_status;//（0代表未送达，1代表已送达）
    public String consignee;//联系人
    public String address;//配送地址
    public String remarks;//备注
    /**
     * Amounts here and below are primitive doubles, so an unset amount reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    public double ordertotal;//订单金额
    public String user_id;
    public String transit_time;//送达时间文本，用于显示
    public int appid;

    public int company_id;
    public double total_fee;
    public int coupon_type;
    public String umobile;
    public String run_title;
    public String run_wname;
    public String run_tname;
    public double coupon_fee;//优惠卷面值
    public double run_bfee;
    public double run_dfee;
    public double run_wfee;
    public double run_tfee;
    public double actual_fee;

    public String run_wfee_id;
    public String run_tfee_id;
    public int goodscount;
    public double ulatitude;//用户纬度
    public double ulongitude;
    public double balance;
    public String shop_addr;
    public int cancelOrder;
    public double run_bdist;
    public double deduct_cost;

    public int run_time;
    public String mobile;
    public double deduct_money;
    /**
     * The only collection in the record. Unlike the primitive fields it can be null, so check it
     * before iterating.
     */
    public List<String> run_pics;
    public String pay_way;
    public double clatitude;
    public String shop_name;
    public double shipping_fee;
    public double run_dist;
    public String planned_time;
    public double run_cash;
    public String comtel;
    public String hxuname;
    public String unickname;
    public int runvip;
    public int is_cmt;
    public String uheadimage;
    public double clongitude;
    public double transit_score;

    public String end_time;
    public String invoice_title;
}
