/*
 * Starts a WeChat app payment as soon as it is constructed, from an order the server has already
 * prepared and signed. It stores the price and app id in Constants' static fields, registers the
 * app id with the SDK and, only if the WeChat app is installed, fills a PayReq and sends it;
 * otherwise it shows a toast. The result comes back asynchronously to WXPayEntryActivity.
 */
package com.ralnevio.luzhaitongcheng.wxapi;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay {
    private IWXAPI api = null;
    private PayReq payReq;

    private AddOrderEntity.Weixin orderInfo;

    public WXPay(Context context, String name, String price, AddOrderEntity.Weixin orderInfo){
        Constants.payTag = price;
        this.orderInfo = orderInfo;
        api = WXAPIFactory.createWXAPI(context, null);
        // Must be set before the result arrives, because WXPayEntryActivity builds its SDK handle
        // with Constants.appId.
        Constants.appId = this.orderInfo.getAppid();
        api.registerApp(this.orderInfo.getAppid());

        payReq = new PayReq();

        if(api.isWXAppInstalled()) {
            sendPayRequest();
        } else {
            ToastUtils.showShortToastText(BaseApplication.getInstance().getBaseContext(), TipStringUtils.getTipTextUpperU());
        }
    }

    private void sendPayRequest() {
        payReq.appId = orderInfo.getAppid();
        payReq.partnerId = orderInfo.getPartnerid();
        payReq.prepayId = orderInfo.getPrepayid();
        // The fixed package value for app payment; every other field is copied from the order
        // unchanged.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = orderInfo.getNoncestr();
        payReq.timeStamp = orderInfo.getTimestamp();
        payReq.sign = orderInfo.getSign();
 
        api.registerApp(payReq.appId);
        api.sendReq(payReq);
    }
}
