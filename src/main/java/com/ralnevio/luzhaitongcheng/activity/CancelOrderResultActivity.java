/*
 * Shows a four-step cancel or refund notice. Once the user ticks the confirmation checkbox and
 * accepts a dialog, it sends a cancel request for the order passed in by the caller. The
 * CancelEntity arrives under "cancelKey" from either launcher, is read in initData, and supplies
 * the user and order ids for the request. The reply returns through dispatchNetResponse. When the
 * status is "500", the server's order_desc text is shown and the order id is handed back with
 * RESULT_OK before the screen closes.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.CancelEntity;
import com.ralnevio.luzhaitongcheng.data.helper.OrderRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单确认信息
 */

public class CancelOrderResultActivity extends BaseTitleBarActivity {
    /**
     * Result extra key under which the cancelled order id is returned to the caller.
     */
    public static final String DATA_ORDERID = "orderid";
    @BindView(R.id.cancel_submit_btn)
    TextView cancelSubmitTv;
    @BindView(R.id.cancel_order_result_cb)
    CheckBox cancelResultCb;
    @BindView(R.id.tv_one_tip_title)
    TextView oneTitleTv;
    @BindView(R.id.tv_two_tip_title)
    TextView twoTitleTv;
    @BindView(R.id.tv_three_tip_title)
    TextView threeTitleTv;
    @BindView(R.id.tv_four_tip_title)
    TextView fourTitleTv;
    /**
     * Set once in initData; cancelOrder checks it for null before sending, while the "500" branch
     * reads it without a check.
     */
    private CancelEntity mCacnelEntity;
    Unbinder unbinder;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Both launchers store the entity under the same "cancelKey" extra that initData reads; this
     * one goes through IntentUtils with a Bundle.
     */
    public static void launchActivityForResult(Activity activity, CancelEntity entity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cancelKey", entity);
        IntentUtils.startActivityForResult(activity, CancelOrderResultActivity.class, bundle, requestCode);
    }

    /**
     * Starting through the fragment makes the result arrive in that fragment's onActivityResult
     * rather than the host activity's.
     */
    public static void launchActivityForResult(Fragment fragment, CancelEntity entity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CancelOrderResultActivity.class);
        intent.putExtra("cancelKey", entity);
        fragment.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.cancel_submit_btn)
    public void cancelOrder(){
        // An unticked checkbox shows a tip toast and sends nothing.
        if (cancelResultCb.isChecked()) {//选中
            // The dialog is four fifths of the screen width, for example 1080 * 4 / 5 = 864
            // pixels; the request is sent only from the confirm callback.
            ODialog.showConfirmDialog(this, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "您是否与商家联系,并确定取消/退款该订单!", "确定", "取消", -1, -1, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    if(mCacnelEntity!=null){
                        // This dialog is closed at the top of dispatchNetResponse whatever the
                        // reply.
                        showProgressDialog();
                        OrderRequestHelper.cancelOrder(CancelOrderResultActivity.this, mCacnelEntity.getUserId(), mCacnelEntity.getOrderId());
                    }
                }
            }, null);//显示确定提示对话框;
        } else {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipA());
        }
    }
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Dismissed before the tag check, so replies with any tag close the progress dialog.
        cancelProgressDialog();
        switch (responseTag){
            case 4613:
                if ("500".equals(status)) {
                    try {
                        // The "msg" field is itself a JSON string parsed a second time, e.g.
                        // {"msg":"{\"order_desc\":\"done\"}"} shows "done"; a parse failure only
                        // prints the stack trace, and the result is still set.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String msg = jsonObject.getString("msg");
                        JSONObject jsonObject2 = new JSONObject(msg);
                        String order_desc = jsonObject2.getString("order_desc");
                        ToastUtils.showShortToastText(mContext,order_desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returns the order id under DATA_ORDERID with RESULT_OK and closes the
                    // screen, so the caller can update that order.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(DATA_ORDERID,mCacnelEntity.getOrderId());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                } else if ("-1".equals(status)) {
                    // Status "-1" shows the generic load-failed text, and any other status hands
                    // responseData to Util.showMessage with the operate-failed text.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mCacnelEntity = (CancelEntity) getIntent().getExtras().getSerializable("cancelKey");
    }

    @Override
    public void initWidget() {
        setTitle("取消订单");
        // Each step line joins a label and its text through wrapWithColorFont with the same colour
        // resource, and Html.fromHtml renders the resulting markup.
        oneTitleTv.setText(Html.fromHtml(Util.wrapWithColorFont("第一步 : ","如若确定取消/退款请提前咨询商家。",getResources().getColor(2131558671))));
        twoTitleTv.setText(Html.fromHtml(Util.wrapWithColorFont("第二步 : ","商家确认可以取消/退款后即可申请。",getResources().getColor(2131558671))));
        threeTitleTv.setText(Html.fromHtml(Util.wrapWithColorFont("第三步 : ","商家在收到申请会做相应处理,如若申请通过订单取消货款将退回您的余额,如若申请失败该订单回到之前状态。",getResources().getColor(2131558671))));
        fourTitleTv.setText(Html.fromHtml(Util.wrapWithColorFont("第四步 : ","如果申请被商家拒绝,一定要取消/退款订单可以与平台进行联系。",getResources().getColor(2131558671))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in setRootView; the bound views must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(2130903829);
        // Binding follows setContentView so the ids looked up by the generated binding are
        // present.
        unbinder = ButterKnife.bind(this);
    }
}
