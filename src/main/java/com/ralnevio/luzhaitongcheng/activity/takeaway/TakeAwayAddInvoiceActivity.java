/*
 * Lets the user enter or edit a takeaway invoice, either for a company (type 2, with a title and a
 * tax number) or for a person (type 1, title only). launch passes an existing invoice, or null for
 * a new one. initWidget reads that invoice and the stored login, then fills the form. Changes to
 * the radio buttons show or hide the tax-number row and swap the typed text between per-type
 * holding fields. Save checks the input, stores it in type, fTitle and fTno, and sends a request.
 * dispatchNetResponse then posts an InvoiceEvent built from those fields and closes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.eventbus.InvoiceEvent;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayAddInvoiceActivity extends BaseTitleBarActivity{

    /**
     * Bundle key used both by launch to store the invoice and by initWidget to read it back.
     */
    private static final String INVOICE_CHANGE_NAME = "INVOICE_CHANGE_NAME";
    @BindView(R.id.take_away_tname_et)
    EditText takeawayTnameEt;
    @BindView(R.id.take_away_tnum_et)
    EditText takeawayTnumEt;
    @BindView(R.id.invoice_save_btn)
    Button invoiceSaveBtn;
    @BindView(R.id.take_away_company_num_tv)
    TextView takeawayCompanyNumTv;
    @BindView(R.id.take_away_tnum_layout)
    LinearLayout takeawayTnumLayout;
    @BindView(R.id.company_radio_btn)
    RadioButton companyRadioBtn;
    @BindView(R.id.person_radio_btn)
    RadioButton personRadioBtn;
    private LoginBean mLoginBean;
    private TakeAwayInvoiceBean mInvoiceBean;
    /**
     * 2 when the company button is checked and 1 otherwise. It is set on save and read again by
     * addInvoiceDataEvent when the response arrives.
     */
    private int type;//发票类型
    private String fTitle;//发票抬头
    private String fTno;//发票税务号
    /**
     * These holding fields start as "" rather than null, so the first type switch writes empty
     * text and a selection of 0.
     */
    private String tempCompanyHead = "";//用于个人切换至公司来回保留信息
    private String tempCompanyNum = "";//用于个人切换至公司来回保留信息
    private String tempPersonHead = "";//用于公司切换至个人来回保留信息

    private Unbinder mUnbinder;



    /**
     * A null invoice puts the screen in add mode, because commitInvoiceDataThread picks the add
     * request whenever mInvoiceBean is null.
     */
    public static void launch(Context mContext, TakeAwayInvoiceBean mInvoiceBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INVOICE_CHANGE_NAME, mInvoiceBean);
        IntentUtils.startActivityClearTopWithBundle(mContext, TakeAwayAddInvoiceActivity.class, bundle);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.takeaway_add_invoice));
        mInvoiceBean= (TakeAwayInvoiceBean) getIntent().getParcelableExtra(INVOICE_CHANGE_NAME);
        mLoginBean= (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // This default is set before setChangeInvoiceInfo, which may then switch the form to
        // person for an existing invoice.
        companyRadioBtn.setChecked(true);//设置单选按钮默认选择为公司
        setChangeInvoiceInfo();
        setBtnShapeDrawable();
    }

    private void setChangeInvoiceInfo() {
        if(mInvoiceBean!=null){
            // The radio button is set before any text. A check change runs isCompanyOrPerson,
            // which replaces the title field with the held value for the new type, so the
            // invoice's own title has to be written afterwards.
            if(mInvoiceBean.typeId==1){
                personRadioBtn.setChecked(true);
            }else{
                companyRadioBtn.setChecked(true);
            }
            if(!StringUtils.isNullOrEmpty(mInvoiceBean.title)){
                takeawayTnameEt.setText(mInvoiceBean.title);
                // Places the cursor after the last character of the prefilled title.
                takeawayTnameEt.setSelection(mInvoiceBean.title.length());

                // Copies the title into the holding field for its type, so switching away and back
                // brings it back.
                if(mInvoiceBean.typeId==1){
                    tempPersonHead=mInvoiceBean.title;
                }else{
                    tempCompanyHead=mInvoiceBean.title;
                }

            }
            if(!StringUtils.isNullOrEmpty(mInvoiceBean.tno)){
                takeawayTnumEt.setText(mInvoiceBean.tno);
                // The tax number is held for the company side even when the invoice is typeId 1.
                tempCompanyNum=mInvoiceBean.tno;
            }
        }
    }

    /**
     * 动态设置按钮颜色
     */
    private void setBtnShapeDrawable(){
        int color= SkinUtils.getInstance().getPrimaryColor();
        int stroke=0;
        // Converts 5dp to pixels and uses it for all four corners. A stroke of 0 draws no border.
        int radius= DensityUtils.dip2px(BaseApplication.getInstance(),5.0F);
        GradientDrawable gradientDrawable= GradientDrawableUtils.createRoundedRect(color,stroke,color,stroke,0,radius,radius,radius,radius);
        // setBackground only exists from API 16, which is the first level above
        // ICE_CREAM_SANDWICH_MR1. Older devices use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            invoiceSaveBtn.setBackground(gradientDrawable);
        }else{
            invoiceSaveBtn.setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_add_invoice);
        // Binding has to follow setContentView so the views can be found. The returned Unbinder is
        // kept for onDestroy.
        mUnbinder=ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            case 5665:
                cancelProgressDialog();
                // The status parameter carries a result code here. On "500" the invoice is passed on
                // and the screen closes. "-1" shows the generic failure toast. Any other value
                // shows the server message taken from responseJson.
                if ("500".equals(status)) {
                        try {
                            // responseData is parsed as JSON and its "fid" becomes the id of the
                            // posted invoice; optInt gives 0 if it is absent. If parsing fails,
                            // only the stack trace is printed and the screen stays open.
                            JSONObject jsonObject=new JSONObject(responseData.toString());
                            addInvoiceDataEvent(jsonObject.optInt("fid"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }  else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                }else {
                    Util.showServerMessage(mContext,TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
                case 5668:
                    cancelProgressDialog();
                    if ("500".equals(status)) {
                                // For this tag the posted invoice keeps the id the screen was
                                // opened with, so mInvoiceBean must be non-null here.
                                addInvoiceDataEvent(mInvoiceBean.id);
                    } else if("-1".equals(status)){
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                    }else {
                        Util.showServerMessage(mContext,TipStringUtils.getOperateFailedText(), responseJson);
                    }
                    break;
        }
    }

    /**
     * 传递发票事件
     */
    private void addInvoiceDataEvent(int id){
        // A new local bean, separate from the field. It is built from the values captured at save
        // time, not from what the form shows now.
        TakeAwayInvoiceBean mInvoiceBean = new TakeAwayInvoiceBean();
        mInvoiceBean.id= id;
        mInvoiceBean.typeId=type;
        mInvoiceBean.title=fTitle;
        mInvoiceBean.tno=fTno;
        EventBus.getDefault().post(new InvoiceEvent(mInvoiceBean));
        // Closes the screen right after posting, so whoever listens for InvoiceEvent gets the
        // result.
        finish();
    }

    /**
     * 点击保存
     */

    @OnClick(R.id.invoice_save_btn)
    public void onSaveClicked() {
        commitInvoiceDataThread();
    }

    /**
     * 提交发票数据
     */
    private void commitInvoiceDataThread() {
       // Example: company checked, title " Acme " and an empty tax number gives fTitle "Acme" and
       // fTno "". The tax-number toast then shows and no request is sent. For a person, fTno is
       // always "".
       type=companyRadioBtn.isChecked()?2:1;
       fTitle=takeawayTnameEt.getText().toString().trim();
       fTno=type==2?takeawayTnumEt.getText().toString().trim():"";
       if(StringUtils.isNullOrEmpty(fTitle)){
           ToastUtils.showShortToastText(mContext,getResources().getString(R.string.invoice_title_empty_tips));
       }else{
           if(type==2){
               if(StringUtils.isNullOrEmpty(fTno)){
                   ToastUtils.showShortToastText(mContext,getResources().getString(R.string.invoice_tno_empty_tips));
                   return;
               }else{
                   // Updates the holding fields to the saved values, so a later type switch shows
                   // them.
                   tempCompanyHead=fTitle;
                   tempCompanyNum=fTno;
               }
           }else{
               tempPersonHead=fTitle;
           }
           // With no stored login, nothing is sent and no message is shown.
           if(mLoginBean!=null){
               showProgressDialog();
               // A null bean sends the add request. Otherwise the change request carries the
               // existing id as a string.
               if(mInvoiceBean==null){
                   TakeAwayRequestHelper.addInvoiceMethod(this,mLoginBean.id,type,fTitle,fTno);
               }else{
                   TakeAwayRequestHelper.changeInvoiceMethod(this,mLoginBean.id, mInvoiceBean.id+"",type,fTitle,fTno);
               }
           }
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields and their listeners.
        mUnbinder.unbind();
    }


    @OnCheckedChanged({R.id.company_radio_btn, R.id.person_radio_btn})
    public void OnCheckedChangeListener(CompoundButton compoundButton,boolean isChecked) {
        // Both buttons share this handler and are told apart by view id.
        switch (compoundButton.getId()) {
            case R.id.company_radio_btn://公司按钮
                setRadioBtnColor(companyRadioBtn,isChecked);
                break;
            case R.id.person_radio_btn://个人按钮
                setRadioBtnColor(personRadioBtn,isChecked);
                break;
        }
    }

    /**
     * @param radioBtn  单选按钮
     * @param isChecked 点击状态
     * 根据选中状态设置单选按钮颜色，并且根据单选按钮的实际选择结果处理显示隐藏
     */
    private void setRadioBtnColor(RadioButton radioBtn,boolean isChecked) {
        if (isChecked) {
            radioBtn.setTextColor(getResources().getColor(R.color.ffffff));
        } else {
            radioBtn.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // Only the company button's events drive the layout swap, so the form follows
        // companyRadioBtn.isChecked() whatever the person button reports.
        if(radioBtn==companyRadioBtn){
            isCompanyOrPerson(companyRadioBtn.isChecked());
        }
    }

    /**
     * @param isCompanyChecked 是否选中了公司点
     * 动态显示隐藏公司税号
     * 添加了公司与个人显示数据的逻辑
     */
    private void isCompanyOrPerson(boolean isCompanyChecked) {
       // Example: on company with title "A" and number "123", switching to person stores "A" and
       // "123" and shows tempPersonHead. Switching back restores "A" and "123" and keeps the
       // person title.
       if(isCompanyChecked){
           takeawayCompanyNumTv.setVisibility(View.VISIBLE);
           takeawayTnumLayout.setVisibility(View.VISIBLE);
           tempPersonHead=takeawayTnameEt.getText().toString().trim();
           takeawayTnameEt.setText(tempCompanyHead);
           takeawayTnumEt.setText(tempCompanyNum);
           // Puts the cursor at the end of the restored text. The null checks guard setSelection
           // against a null holding value.
           if(tempCompanyHead!=null) takeawayTnameEt.setSelection(tempCompanyHead.length());
           if(tempCompanyNum!=null) takeawayTnumEt.setSelection(tempCompanyNum.length());
       }else{
           takeawayCompanyNumTv.setVisibility(View.GONE);
           takeawayTnumLayout.setVisibility(View.GONE);
           // The tax-number field is hidden but not cleared. Save ignores it for a person anyway.
           tempCompanyHead=takeawayTnameEt.getText().toString().trim();
           tempCompanyNum=takeawayTnumEt.getText().toString().trim();
           takeawayTnameEt.setText(tempPersonHead);
           if(tempPersonHead!=null) takeawayTnameEt.setSelection(tempPersonHead.length());
       }
    }
}
