/*
 * Receives the WeChat payment result and passes it on inside the app as a local broadcast, then
 * closes itself. The SDK handle is built with Constants.appId, which WXPay sets before paying.
 * Both the launching intent and any later one from onNewIntent go to handleIntent, which calls
 * back onResp.
 */
package com.ralnevio.luzhaitongcheng.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void setRootView() {
        api = WXAPIFactory.createWXAPI(this, Constants.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        setPublicPay(resp);
    }

    private void setPublicPay(BaseResp resp) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent broadIntent = new Intent("csl.find.shop.pay.succed.broadcast");
        // Only pay responses are broadcast and close the screen; any other response type leaves
        // the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // SDK codes 0, -1 and -2 become "code" extras 200, 201 and 202; any other errCode
            // still sends the broadcast, with no "code" extra.
            switch (resp.errCode) {
                case 0:
                    broadIntent.putExtra("code", 200);
                    break;
                case -1:
                    broadIntent.putExtra("code", 201);
                    break;
                case -2:
                    broadIntent.putExtra("code", 202);
                    break;
            }
            localBroadcastManager.sendBroadcast(broadIntent);
            finish();
        }
    }

}
