/*
 * Shows the terms of the top-placement service and two support contacts. initWidget requests the
 * terms through RecruiRequestHelper. The response comes back through dispatchNetResponse with tag
 * 593969, where the "top_date" value is inserted into a fixed text as the hour count. Retrying
 * after a load failure repeats the same request. The message layout opens KeFuActivity, and the
 * phone layout opens the dialer with the phone number from the application's home data.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitTopServiceActivity extends BaseTitleBarActivity {
    @BindView(R.id.message_kefu_layout)
    LinearLayout messageKefuLayout;
    @BindView(R.id.phone_kefu_layout)
    LinearLayout phoneKefuLayout;
    @BindView(R.id.recruit_top_service_tv)
    TextView recruitTopServiceTv;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_top_service);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("置顶服务");
        getRecruitWorkToPexPlainThread();
    }

    /**
     * 获取置顶服务时间
     */
    private void getRecruitWorkToPexPlainThread() {
        // Shows the loading state before the request; dispatchNetResponse ends it.
        loading();
        RecruiRequestHelper.getRecruitWorkToPexPlain(this);
    }

    /**
     * Retry path from the failure view; it reloads the same way initWidget does.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getRecruitWorkToPexPlainThread();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593969:
                // Loading ends before the status is checked, so every status leaves the loading
                // view.
                loadSuccess();
                if (status.equals("500")) {
                    try {
                        // responseData is read as JSON text. If parsing fails, the error is only
                        // printed and the text view keeps its layout text.
                        JSONObject jsonObject = new JSONObject(responseData.toString());
                        // optString returns an empty string when top_date is missing, so the hour
                        // count would be blank.
                        String topDate = jsonObject.optString("top_date");
                        recruitTopServiceTv.setText("1.采用按次付费方式,所购买的次数可用于置顶您发布的任意一条招聘信息\n2.单次置顶服务可以使置顶信息在前排展示" +
                                topDate + "小时\n3.为了保证置顶服务的优质性,最新置顶的信息将排在最前面\n4.信息被置顶后不可取消");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status.equals("-1")) {
                    // "-1" shows a short toast; other non-500 codes pass responseData to Util.showMessage.
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                break;

        }

    }

    @OnClick({R.id.message_kefu_layout, R.id.phone_kefu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_kefu_layout:
                IntentUtils.startActivityClearTop(mContext, KeFuActivity.class);
                break;
            case R.id.phone_kefu_layout:
                String phone = BaseApplication.getInstance().getHomeResult().getAbout().phone;
                // An empty number skips dialing. ACTION_DIAL only opens the dialer with the number
                // filled in and does not place the call.
                if (!phone.isEmpty()) {
                    String url = ResourceFormat.formatQuaternaryString(mContext, phone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
