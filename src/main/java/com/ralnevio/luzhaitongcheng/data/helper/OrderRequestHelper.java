/*
 * Builds order-related request parameters and sends them through the calling screen. Each static
 * method creates a Param whose operate name selects the action. It adds user and order fields,
 * then hands the map to sendRemoteProto or sendRemoteProtoByNoCache on a BaseActivity or
 * BaseFragment. The call also carries a numeric request code and, for most calls, a reply bean
 * class. Activity and fragment overloads build identical maps, and nothing is returned to the
 * caller.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderAllListBean;
import com.ralnevio.luzhaitongcheng.data.order.OrderPayResetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;

public class OrderRequestHelper {

    public static void orderPayReset(BaseActivity activity, String userId, String orderId, String payWay) {
        Param param = new Param("orderpayreset");
        param.add("userid", userId);
        param.add("orderid", orderId);
        param.add("pay_way", payWay);
        activity.sendRemoteProto(4145, false, param.getParams(), OrderPayResetBean.class, true);
    }

    public static void orderPayReset(BaseFragment fragment, String userId, String orderId, String payWay) {
        Param param = new Param("orderpayreset");
        param.add("userid", userId);
        param.add("orderid", orderId);
        param.add("pay_way", payWay);
        fragment.sendRemoteProto(4145, false, param.getParams(), OrderPayResetBean.class, true);
    }

    public static void getOrderListByUser(BaseActivity activity, String userId, int orderType, int pageIndex) {
        Param param = new Param("OrderLists");
        param.add("userid", userId);
        // order_status and page are sent as strings here, while getOrderDetail and
        // getAllOrdersMethod add ints as Integer values through the Object overload of add.
        param.add("order_status", orderType + "");
        param.add("page", pageIndex + "");
        activity.sendRemoteProto(4609, false, param.getParams(), OrderBean.class, true);
    }

    public static void getOrderDetail(BaseActivity activity, String userId, String orderId, int orderStatus) {
        Param param = new Param("cmorderdetail");
        param.add("userid", userId);
        param.add("orderid", orderId);
        // The int orderStatus is stored under the fetch_all key, not under an order-status key.
        param.add("fetch_all", orderStatus);
        activity.sendRemoteProto(4614, false, param.getParams(), OrderBean.class, true);
    }

    public static void getOrderDetail(BaseFragment fragment, String userId, String orderId, int orderStatus) {
        Param param = new Param("cmorderdetail");
        param.add("userid", userId);
        param.add("orderid", orderId);
        param.add("fetch_all", orderStatus);
        fragment.sendRemoteProto(4614, false, param.getParams(), OrderBean.class, true);
    }

    public static void confirmOrder(BaseActivity activity, String orderId, String userId, int orderStatus
            , String sToken, String keycode, int orderType, int isGpinOrNew, int isLadder, int isNotUpgrade) {
        Param param = null;
        // The operate name depends on orderType plus a flag: 0 gives ladderorderstatus when
        // isLadder is 1 and Upgradeorders otherwise, 1 gives outorderstatus, 2 gives
        // runorderstatus, and 3 gives gpinorderstatus when isGpinOrNew is 1 and glorderstatus
        // otherwise; for example, orderType 3 with isGpinOrNew 0 sends glorderstatus.
        switch (orderType) {
            case 0:
                if (isLadder == 1) {
                    param = new Param("ladderorderstatus");
                } else {
                    param = new Param("Upgradeorders");
                }
                break;
            case 1:
                param = new Param("outorderstatus");
                break;
            case 2:
                param = new Param("runorderstatus");
                break;
            case 3:
                if (isGpinOrNew == 1) {
                    param = new Param("gpinorderstatus");
                } else {
                    param = new Param("glorderstatus");
                }
                break;
            default:
                break;
        }
        param.add("orderid", orderId);
        param.add("userid", userId);
        param.add("orderstatus", orderStatus);
        // stoken and keycode are added only when non-empty, so the map lacks those keys entirely
        // rather than carrying blank values.
        if (!StringUtils.isNullOrEmpty(sToken))
            param.add("stoken", sToken);
        if (!StringUtils.isNullOrEmpty(keycode))
            param.add("keycode", keycode);
        // Every branch shares request code 4611 and reply class TakeOrderStatusBean, the same pair
        // used by updateOrderStatus.
        activity.sendRemoteProto(4611, false, param.getParams(), TakeOrderStatusBean.class, true);
    }

    public static void cancelOrder(BaseActivity activity, String userId, String orderId) {
        Param param = new Param("cancelorder");
        param.add("userid", userId);
        param.add("orderid", orderId);
        activity.sendRemoteProto(4613, false, param.getParams());
    }

    public static void cancelOrder(BaseFragment fragment, String userId, String orderId) {
        Param param = new Param("cancelorder");
        param.add("userid", userId);
        param.add("orderid", orderId);
        // Unlike the activity overload, this one goes through sendRemoteProtoByNoCache and passes
        // no reply class.
        fragment.sendRemoteProtoByNoCache(4613, param.getParams());
    }

    /**
     * 删除订单
     *
     * @param activity
     * @param orderIds
     */
    public static void deleteOrderStatus(BaseActivity activity, String ... orderIds) {
        // The progress dialog is shown before sending and is not dismissed in this method.
        activity.showProgressDialog(activity.getString(R.string.loading_text_temp));
        Param param = new Param("DelOrder");
        // The whole String array is stored as one value under orderid; it is not joined or split
        // into separate entries.
        param.add("orderid", orderIds);
        activity.sendRemoteProto(4610, false, param.getParams());
    }

    /**
     * 修改order状态
     *
     * @param activity
     * @param orderId
     * @param status
     */
    public static void updateOrderStatus(BaseActivity activity, String userId, String orderId, int status) {
        activity.showProgressDialog(activity.getString(R.string.loading_text_proc));
        // Uses the same Upgradeorders operate and 4611 code as confirmOrder with orderType 0 and
        // isLadder not 1, but never sends stoken or keycode.
        Param param = new Param("Upgradeorders");
        param.add("userid", userId);
        param.add("orderid", orderId);
        param.add("orderstatus", status);
        activity.sendRemoteProto(4611, false, param.getParams(), TakeOrderStatusBean.class, true);
    }
    public static void getAllOrdersMethod(BaseActivity activity, String userId, String order_type, int order_status, int page) {
        Param param = new Param("allorders");
        param.add("userid", userId);
        // order_type is passed through as a String, while order_status and page go in as Integer
        // values.
        param.add("ordertype", order_type);
        param.add("orderstatus", order_status);
        param.add("page", page);
        activity.sendRemoteProto(4873, false, param.getParams(), OrderAllListBean.class, true);
    }

}
