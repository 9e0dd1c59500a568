/*
 * Describes one order in the share-for-free order list. Its parser reads a JSON array into a List
 * of these beans rather than into a single bean.
 */
package com.ralnevio.luzhaitongcheng.data.ShareFree;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareFreeOrderListBean extends BaseBean implements Serializable {
    public String product_id;
    public String orderid;
    public String product_name;
    public String product_pic;
    public int status;//订单状态4需要提交，5领取了不扩散扣张计数，6领取了扩散增加张计数，9失败；
    public int pstatus;//产品状态 -3失败，3领完了 2待开始，1分享中
    public String price;

    public String end_time;//要订单完成的时间

    public int actual_cnt;
    public int total_cnt;

    public String share_title;
    public String share_txt;
    public String share_url;

    @Override
    public <T> T parser(T t) {
        Object object;
        if (t != null && !t.equals("[]") && !t.equals("")) {
            object = GsonUtil.fromJson2(t.toString(), new TypeToken<List<ShareFreeOrderListBean>>() {
            }.getType());
        } else {
            return (T) new ArrayList<ShareFreeOrderListBean>();
        }
        return (T) object;
    }
}
