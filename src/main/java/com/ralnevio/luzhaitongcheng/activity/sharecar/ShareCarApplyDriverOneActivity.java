/*
 * Runs the first step of applying to become a car owner: it shows the service hotline, fetches the
 * car brand list, pre-fills plate number and brand from any driver info passed in, checks both
 * fields and forwards that info to the second step. The brand request answers through
 * dispatchNetResponse, which stores the list and then fills the form. The brand row opens a picker
 * built from that list. Tapping the hotline asks for confirmation before calling.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.WheelItem;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarBrandListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarDriverInfoBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.SelOptionUnionDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareCarApplyDriverOneActivity extends BaseTitleBarActivity {

    @BindView(R.id.sharecar_alpply_driver_next_btn)
    Button mNextBtn;

    @BindView(R.id.sharecar_alpply_driver_carnumber_et)
    EditText mCarnumberEt;

    @BindView(R.id.sharecar_alpply_driver_nextbarndname_tv)
    TextView mBrandNameTv;

    @BindView(R.id.sharecar_alpply_driver_sev_phone_tv)
    TextView mServicePhoneTv;

    /**
     * Stays null until a response with a non-empty list arrives; while it is null the brand picker
     * does not open.
     */
    private List<ShareCarBrandListBean> brands;

    /**
     * Whatever came in through the "driverinfo" extra, possibly null. next() creates one if needed
     * and otherwise reuses it, so fields already set on it travel on to step two.
     */
    ShareCarDriverInfoBean mShareCarDriverInfoBean;
    private Unbinder unBinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.sharecar_apply_driver_one_activity_layout);

        // Binding must follow setContentView because the lookups need the layout's views; the
        // returned Unbinder is released in onDestroy.
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mShareCarDriverInfoBean= (ShareCarDriverInfoBean) getIntent().getSerializableExtra("driverinfo");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        mServicePhoneTv.setText("客服热线："+BaseApplication.getInstance().getHomeResult().getAbout().getPhone());
        // Puts the screen into its loading state before the request; dispatchNetResponse ends that
        // state when the answer arrives.
        loading();
        getCarBrands();
    }

    @OnClick({R.id.sharecar_alpply_driver_next_btn,R.id.sharecar_alpply_driver_nextbarndname_container,R.id.sharecar_alpply_driver_sev_phone_tv})
    @Override
    public void onClick(View v) {
        super.widgetClick(v);

        switch (v.getId()){
            case R.id.sharecar_alpply_driver_nextbarndname_container://选择品牌
                showBrandsDialog(brands,"选择车品牌");
                break;
            case R.id.sharecar_alpply_driver_next_btn://下一步
                next();
                break;
            case R.id.sharecar_alpply_driver_sev_phone_tv://服务电话
                callPhone(BaseApplication.getInstance().getHomeResult().getAbout().getPhone());
                break;
        }
    }

    private void initTitleBar(){
        setTitle("申请成为车主");
        ThemeColorUtils.applyPlainThemeBackground(mNextBtn);
    }

    private void getCarBrands(){
        SharecarRequestHelper.getShareCarBrands(this);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5383: //获取车品牌列表
                loadSuccess();
                if (status.equals("500")){
                    List<ShareCarBrandListBean> listBeen= (List<ShareCarBrandListBean>) responseData;
                    if (listBeen==null||listBeen.isEmpty()){
                        loadNoData();
                    }else brands=listBeen;
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure();
                }else loadNoData();

                displayData(mShareCarDriverInfoBean);
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        getCarBrands();
    }

    /**
     * A null bean leaves both fields as the layout set them.
     */
    private void displayData(ShareCarDriverInfoBean shareCarDriverInfoBean) {
        if (shareCarDriverInfoBean!=null){
            mCarnumberEt.setText(shareCarDriverInfoBean.getCarno());
            mBrandNameTv.setText(shareCarDriverInfoBean.getBrand());
        }
    }

    private void next() {
        // Both values are trimmed, so a plate of only spaces counts as empty. The plate is checked
        // before the brand and each failure returns, so at most one toast shows.
        String barndname=mBrandNameTv.getText().toString().trim();
        String carnumber=mCarnumberEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(carnumber)){
            ToastUtils.showToast("请填写您的车牌号", 3000);
            return;
        }else if (StringUtils.isNullOrEmpty(barndname)){
            ToastUtils.showToast("请选择您的车品牌", 3000);
            return;
        }
        if (mShareCarDriverInfoBean==null)  mShareCarDriverInfoBean=new ShareCarDriverInfoBean();

        mShareCarDriverInfoBean.setBrand(barndname);
        mShareCarDriverInfoBean.setCarno(carnumber);

        // The bean goes to step two carrying the new brand and plate on top of whatever it already
        // held.
        ShareCarApplyDriverTwoActivity.launcher(this, mShareCarDriverInfoBean);
    }

    /**
     * Kept as a field so the confirm callback can dismiss the dialog that created it.
     */
    Dialog mCallDialog;
    private void callPhone(final String phone) {
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext,phone,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        mCallDialog.dismiss();
                        requestPhonePerssion(phone);
                    }
                });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance and closes the screens above it,
     * and NEW_TASK lets a non-Activity context start it. setFlags comes first because it replaces
     * all flags; addFlags then extends them.
     */
    public static void launcher(Context context,ShareCarDriverInfoBean shareCarDriverInfoBean){
        Intent intent=new Intent(context,ShareCarApplyDriverOneActivity.class);
        intent.putExtra("driverinfo",shareCarDriverInfoBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launcher(Context context){
        Intent intent=new Intent(context,ShareCarApplyDriverOneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Turns the brand list into picker items whose id is the list index as a string and whose
     * value and fvalue are both the brand name; for brands [A, B] the items are ("0", A) and ("1",
     * B). Only the first picker column is filled, and a selection with an empty value leaves the
     * current brand unchanged.
     */
    private void showBrandsDialog(List<ShareCarBrandListBean> carBrandLists, String title) {
        if(carBrandLists==null||carBrandLists.isEmpty()){
            return;
        }
        List<WheelItem> brands = new ArrayList<WheelItem>();
        for (int i=0;i<carBrandLists.size();i++){
            WheelItem wheelItem = new WheelItem();
            ShareCarBrandListBean result = carBrandLists.get(i);
            wheelItem.setFvalue(result.getBrandName());
            wheelItem.setId(""+i);
            wheelItem.setValue(result.getBrandName());
            brands.add(wheelItem);
        }
        SelOptionUnionDialog selOptionUnionDialog = new SelOptionUnionDialog(mContext,title,brands,null,null,
                new SelOptionUnionDialog.SelOptionCallBack() {
                    @Override
                    public void onSelected(WheelItem CarBrandItem, WheelItem b, WheelItem c) {
                        if (CarBrandItem!=null&&!StringUtils.isNullOrEmpty(CarBrandItem.getValue()))
                        mBrandNameTv.setText(CarBrandItem.getValue());
                    }
                });
        selOptionUnionDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields and click listeners; a second call would throw, so it
        // belongs only here.
        unBinder.unbind();
    }
}
