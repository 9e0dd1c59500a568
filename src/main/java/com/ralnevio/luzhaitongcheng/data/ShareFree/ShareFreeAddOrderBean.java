/*
 * Holds the server's reply after adding a share-for-free order, and parses JSON text into a new
 * instance of itself.
 */
package com.ralnevio.luzhaitongcheng.data.ShareFree;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareFreeAddOrderBean extends BaseBean implements Serializable{
    public String orderid;
    public String product_id;
    public String product_name;
    public String product_pic;
    public String status;//订单状态4需要提交，5领取了不扩散扣张计数，6领取了扩散增加张计数，9失败；
    public String end_time;//要订单完成的时间

    /**
     * The JSON keys share_txt and share_title are mapped onto these camel-case fields.
     */
    @SerializedName("share_txt")
    public String shareTxt;
    @SerializedName("share_title")
    public String shareTitle;
    public String share_url;

    public int actual_cnt;
    public int total_cnt;

    @Override
    public <T> T parser(T t) {
        Object object;
        if (t != null && !t.equals("[]") && !t.equals("")) {
            object = GsonUtil.fromJson3(t.toString(), ShareFreeAddOrderBean.class);
        } else {
            return null;
        }
        return (T) object;
    }
}
