/*
 * Lets a logged-in user buy a package for one recruiting service, chosen by the launch extra: 1
 * publish count, 2 top placement, 3 resume download (default 1). initWidget reads that id and the
 * stored user, sets the title and remainder text, wires the package grid and requests the
 * packages. dispatchNetResponse fills the grid on tag 593973 and handles a purchase result on tag
 * 593972. Tapping a package stores its index and enables the buy button, whose pay dialog either
 * buys through nowBuyRecruitVip or opens the recharge screen. setRootView registers the activity
 * with EventBus and onDestroy unregisters it, and in between a RecruitBuyEvent can start the
 * purchase or close the page.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitBuyNumServiceAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyNumServiceBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyOperaEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitBuyNumServiceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘-购买招聘服务页面
 */

public class RecruitBuyNumServiceActivity extends BaseTitleBarActivity {
    /*选择服务种类,进行标识*/
    public static final String RECRUIT_BUYNUM_SERVICE_ID = "service_type_id";
    @BindView(R.id.recruit_buynum_flag_iv)
    ImageView recruitBuynumFlagIv;
    @BindView(R.id.recruit_usenum_rem_tv)
    TextView recruitUsenumRemTv;
    @BindView(R.id.recruit_introdcution_tv)
    TextView recruitIntrodcutionTv;
    @BindView(R.id.recruit_buy_setmeal_gv)
    IGridView recruitBuySetmealGv;
    @BindView(R.id.recruit_sure_buy_btn)
    Button recruitSureBuyBtn;
    @BindView(R.id.recruit_certification_btn)
    Button recruitCertificationBtn;
    /**
     * Returned by ButterKnife.bind in setRootView; onDestroy calls unbind on it, which clears the
     * bound fields and click listeners.
     */
    private Unbinder mUnbinder;
    /**
     * Index into mNumServiceList of the tapped package, -1 until the grid is tapped; only
     * onItemClick changes it, and it is also the call that enables the buy button.
     */
    private int mBuyNumPosition = -1;
    /**
     * User read from preferences in initWidget; while it is null, neither the package request nor
     * the purchase request is sent.
     */
    private LoginBean mLoginBean;
    /**
     * Service kind from the launch extra, defaulting to 1; values 1 to 3 pick the title, remainder
     * text, introduction rows and the operation type passed on after paying or recharging, and it
     * is sent with both requests.
     */
    private int mBasicId = 1;
    private RecruitBuyNumServiceAdapter buyNumServiceAdapter;
    /**
     * Shared with buyNumServiceAdapter, so setData must change this list in place rather than
     * assign a new one, or the grid would keep showing the old list.
     */
    private List<RecruitBuyNumServiceBean.RecruitNumServiceEntity> mNumServiceList;
    /**
     * Last loaded package response, null until the first status "500" on tag 593973; it also
     * supplies the balance, topDate and comServer, and the buy and certification clicks do nothing
     * while it is null.
     */
    private RecruitBuyNumServiceBean mBuyNumServiceBean;

    //类型服务ID、充值此服务
    public static void launchRecruitBuyNumServiceActivity(Context context, int typeID) {
        // Puts typeID under RECRUIT_BUYNUM_SERVICE_ID and starts this activity with clear-top, so
        // initWidget reads the id back as mBasicId.
        Bundle mBundle = new Bundle();
        mBundle.putInt(RecruitBuyNumServiceActivity.RECRUIT_BUYNUM_SERVICE_ID, typeID);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitBuyNumServiceActivity.class, mBundle);
    }

    /**
     * Repeats the same package request that initWidget makes.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getWorkComServiceThread();
    }

    /**
     * Routes network results by tag after the base class has seen them: 593973 carries the package
     * bean, 593972 the purchase outcome; in both, status "500" takes the success branch.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593973:
                //获取企业服务
                loadSuccess();
                if (status.equals("500")) {
                    // responseData is read as a RecruitBuyNumServiceBean only on status "500";
                    // setData then copies its list into the adapter's list.
                    mBuyNumServiceBean = (RecruitBuyNumServiceBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure();
                } else {
                    loadFailure();
                }
                break;
            case 593972:
                //购买公司服务
                cancelProgressDialog();
                if (status.equals("500")) {
                    //付款成功，刷新列表，跳转到付款成功
                    EventBus.getDefault().post(new RecruitMethodEvent(null, 1052710));
                    RecruitBuyOperaEntity mBuyOperaEntity = new RecruitBuyOperaEntity();
                    // The amount comes from the package at mBuyNumPosition, which still points at
                    // the package that was paid for.
                    mBuyOperaEntity.object = mNumServiceList.get(mBuyNumPosition).amount;
                    // Same id-to-type mapping as onRecharge in onViewClicked; an id outside 1 to 3
                    // leaves type at the entity's default.
                    switch (mBasicId) {
                        case 1://发布次数
                            mBuyOperaEntity.type = 1118226;
                            break;
                        case 2://置顶
                            mBuyOperaEntity.type = 1118227;
                            break;
                        case 3://下载简历
                            mBuyOperaEntity.type = 1118225;
                            break;
                    }
                    RecruitRechargeSuccedActivity.launchRecruitRechargeSuccedActivity(mContext,
                            mBuyOperaEntity);
                    // Finishing after launching the success screen keeps back navigation from
                    // returning to this purchase page.
                    finish();
                } else if (status.equals("-1")) {
                    // "-1" shows a load-failure toast; any other non-success status goes to
                    // Util.showMessage together with the response data.
                    ToastUtils.showShortToastText(mContext, TipStringUtils
                            .getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * Relies on the views bound in setRootView. Ids outside 1 to 3 keep the layout's title and
     * remainder text. The buy button starts disabled, and the package request is sent last, after
     * the adapter exists to receive results.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        mBasicId = getIntent().getIntExtra(RecruitBuyNumServiceActivity
                .RECRUIT_BUYNUM_SERVICE_ID, 1);
        // A missing stored user leaves mLoginBean null, and then no request is made from this
        // page.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject
                ("APP_USER_KEY");
        switch (mBasicId) {
            case 1://发布次数
                setTitle("购买职位发布次数");
                // The remainder texts always show 0; nothing else in this class updates
                // recruitUsenumRemTv.
                recruitUsenumRemTv.setText("您的可用发布职位信息次数为0");
                break;
            case 2://置顶
                setTitle("置顶服务购买");
                recruitUsenumRemTv.setText("您的可用置顶次数为0");
                break;
            case 3://下载简历
                setTitle("下载简历服务");
                recruitUsenumRemTv.setText("您的可用下载简历次数为0");
                break;
        }
        mNumServiceList = new ArrayList<>();
        buyNumServiceAdapter = new RecruitBuyNumServiceAdapter(mContext, mNumServiceList);
        recruitBuySetmealGv.setAdapter(buyNumServiceAdapter);
        recruitBuySetmealGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position, highlights that cell in the adapter and switches the buy
                // button to its enabled style.
                mBuyNumPosition = i;
                buyNumServiceAdapter.setSelectedIndex(mBuyNumPosition);
                setSelectSureBuyBtn();
            }
        });
        setApplyEtpBtn();
        setNormalSureBuyBtn();
        getWorkComServiceThread();
    }

    /**
     * Shows the loading state and asks for the packages of mBasicId; this activity is passed as
     * the receiver whose dispatchNetResponse handles the reply.
     */
    private void getWorkComServiceThread() {
        //获取招聘服务类别、获取套餐服务
        if (mLoginBean != null) {
            loading();
            RecruiRequestHelper.getWorkComService(this, mLoginBean.id, mBasicId, 1);
        }
    }

    //展示数据
    private void setData() {
        // Clears and refills the shared list in place; a null or empty server list leaves the list
        // cleared.
        mNumServiceList.clear();
        if (mBuyNumServiceBean.list != null && mBuyNumServiceBean.list.size() > 0) {
            mNumServiceList.addAll(mBuyNumServiceBean.list);
            buyNumServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Styles the certification button as a rounded rectangle with a transparent fill and
     * strokeColor, 4dp corners, 10dp vertical padding and grey text; dip2px converts these dp
     * values for the screen density.
     */
    private void setApplyEtpBtn() {
        int mPading = DensityUtils.dip2px(mContext, 10);
        int backColor = mContext.getResources().getColor(R.color.ui_transparent);
        int strokeColor = mContext.getResources().getColor(R.color.public_send_bg_color);
        int redias = DensityUtils.dip2px(BaseApplication.getInstance(), 4);
        GradientDrawable mDrawable = GradientDrawableUtils.createRoundedRect(backColor, 0,
                strokeColor, 0, 0, redias, redias, redias, redias);
        recruitCertificationBtn.setBackgroundDrawable(mDrawable);
        recruitCertificationBtn.setPadding(0, mPading, 0, mPading);
        recruitCertificationBtn.setTextColor(getResources().getColor(R.color
                .item_huise));
    }

    // 默认确定支付背景
    private void setNormalSureBuyBtn() {
        // Idle buy-button state: send-colour fill, grey text and disabled, so it can't be pressed
        // before a package is picked; setSelectSureBuyBtn reverses each of these.
        int mPading = DensityUtils.dip2px(mContext, 10);
        int bgColor = mContext.getResources().getColor(R.color.public_send_bg_color);
        int redias = DensityUtils.dip2px(BaseApplication.getInstance(), 4);
        GradientDrawable mDrawable = GradientDrawableUtils.createRoundedRect(bgColor, 0, bgColor,
                0, 0, redias, redias, redias, redias);
        recruitSureBuyBtn.setBackgroundDrawable(mDrawable);
        recruitSureBuyBtn.setPadding(0, mPading, 0, mPading);
        recruitSureBuyBtn.setEnabled(false);
        recruitSureBuyBtn.setTextColor(getResources().getColor(R.color.item_huise));
    }

    // 确定支付背景
    private void setSelectSureBuyBtn() {
        // Selected state: theme card background with the same 10dp vertical padding, enabled, with
        // white text.
        int mPading = DensityUtils.dip2px(mContext, 10);
        ThemeColorUtils.applyThemeCardWithPadding(recruitSureBuyBtn, 0, mPading, 0, mPading);
        recruitSureBuyBtn.setEnabled(true);
        recruitSureBuyBtn.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Sends the purchase for the package at mBuyNumPosition, with its id and mBasicId as strings,
     * so a package must already be selected. It is called from the pay dialog's onPay and from
     * RecruitBuyEvent 1118228.
     */
    private void nowBuyRecruitVip() {
        //立即开通
        if (mLoginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.getWorkCompayService(this, mLoginBean.id, mNumServiceList.get
                    (mBuyNumPosition).id + "", mBasicId + "", 2, null, null,
                    null, 0, 0);
        }
    }

    //服务类型说明,根据不同的服务，提示不同的文案
    private void setServiceIntroduceDialog() {
        // Builds a fresh dialog on each call, so nothing carries over between openings; the title
        // and the four introduction rows are filled according to mBasicId.
        String mCancl = mContext.getString(R.string.cancl_tip_text);
        final View view = LayoutInflater.from(mContext).inflate(R.layout
                .recrui_service_introduce_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.dialogstyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is four fifths of the stored screen width; for example, a 1080px screen gives 1080
        // * 4 / 5 = 864px.
        mParams.width = BaseApplication.screenWidth * 4 / 5;
        window.setAttributes(mParams);
        TextView numIntroduceTV = (TextView) view.findViewById(R.id
                .recruit_num_introduce_tv);
        LinearLayout introOneLL = (LinearLayout) view.findViewById(R.id
                .recruit_introduce_one_ll);
        TextView introOneTV = (TextView) view.findViewById(R.id
                .recruit_introduce_one_tv);
        TextView introOneDescrTV = (TextView) view.findViewById(R.id
                .recruit_introduce_one_descr_tv);
        LinearLayout introTwoLL = (LinearLayout) view.findViewById(R.id
                .recruit_introduce_two_ll);
        TextView introTwoTV = (TextView) view.findViewById(R.id
                .recruit_introduce_two_tv);
        TextView introTwoDescrTV = (TextView) view.findViewById(R.id
                .recruit_introduce_two_descr_tv);
        LinearLayout introThreeLL = (LinearLayout) view.findViewById(R.id.recruit_introduce_three_ll);
        TextView introThreeTV = (TextView) view.findViewById(R.id
                .recruit_introduce_three_tv);
        TextView introThreeDescrTV = (TextView) view.findViewById(R.id
                .recruit_introduce_three_descr_tv);
        LinearLayout introFourLL = (LinearLayout) view.findViewById(R.id.recruit_introduce_four_ll);
        TextView introFourTV = (TextView) view.findViewById(R.id
                .recruit_introduce_four_tv);
        TextView introFourDescrTV = (TextView) view.findViewById(R.id
                .recruit_introduce_four_descr_tv);
        TextView cancl_tv = (TextView) view.findViewById(R.id
                .cancl_tv);
        cancl_tv.setText(mCancl);
        // Any id other than 1 to 3 falls to default, leaving the title empty and the rows as the
        // layout defines them.
        String mTitle = "";
        switch (mBasicId) {
            case 1://发布次数
                introOneLL.setVisibility(View.VISIBLE);
                introTwoLL.setVisibility(View.VISIBLE);
                introThreeLL.setVisibility(View.VISIBLE);
                introFourLL.setVisibility(View.GONE);
                mTitle = "职位发布次数服务介绍";
                introOneDescrTV.setText("平台会给每个用户免费赠送职位发布次数,免费次数用完后再次发布需要购买");
                introTwoDescrTV.setText("采用按次付费方式,所购买的服务可用于发布全职和兼职招聘信息");
                introThreeDescrTV.setText("如果您的招人需求较多,可一次性购买多次,价格更加优惠");
                break;
            case 2://置顶
                introOneLL.setVisibility(View.VISIBLE);
                introTwoLL.setVisibility(View.VISIBLE);
                introThreeLL.setVisibility(View.VISIBLE);
                introFourLL.setVisibility(View.VISIBLE);
                mTitle = "置顶服务介绍";
                introOneDescrTV.setText("采用按次付费方式,所购买次数可用于置顶您发布的任意一条招聘信息");
                // The highlighted hours come from the loaded bean's topDate, so before the first
                // successful load this row keeps its layout text.
                if (mBuyNumServiceBean != null) {
                    introTwoDescrTV.setText(Html.fromHtml(Util.buildColoredText("单次置顶服务可以使置顶信息在前排展示" ,
                            mBuyNumServiceBean.topDate , "小时" , getResources()
                                    .getColor(R.color.text_color_red))));
                }
                introThreeDescrTV.setText("为了保证置顶服务的优质性,最新置顶的信息将排在最前面");
                introFourDescrTV.setText("信息被置顶后,不可取消");
                break;
            case 3://下载简历
                introOneLL.setVisibility(View.VISIBLE);
                introTwoLL.setVisibility(View.GONE);
                introThreeLL.setVisibility(View.GONE);
                introFourLL.setVisibility(View.VISIBLE);
                mTitle = "下载简历服务介绍";
                introOneDescrTV.setText("采用按次付费方式,下载一个简历,消耗一个次数");
                // Download shows only rows one and four, so the fourth row is relabelled "2." to
                // keep the numbering continuous.
                introFourTV.setText("2.");
                introFourDescrTV.setText("简历无需重复下载,求职者更新简历后,信息同步更新");
                break;
            default:
                break;
        }
        numIntroduceTV.setText(mTitle);
        // Cancel only dismisses the dialog; it changes no state in the activity.
        cancl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recrui_buy_num_service);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops RecruitBuyEvent from reaching a finished activity whose views
        // are about to be unbound.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    @OnClick({R.id.recruit_introdcution_tv, R.id.recruit_sure_buy_btn, R.id.recruit_certification_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recruit_introdcution_tv:
                //服务介绍
                setServiceIntroduceDialog();
                break;
            case R.id.recruit_sure_buy_btn:
                //确认购买
                if (mBuyNumServiceBean != null) {
                    // The dialog gets the chosen package's price and the account balance. onPay
                    // buys at once, while onRecharge opens the recharge screen with the same type
                    // and amount the success path uses, plus the amount reported by the dialog.
                    RecruitBuyNumServiceDialog mBuyNumDialog = new RecruitBuyNumServiceDialog
                            (mContext, mNumServiceList.get(mBuyNumPosition).price,
                                    mBuyNumServiceBean.balance, new RecruitBuyNumServiceDialog
                                    .RecruitBuyNumInterface() {
                                @Override
                                public void onPay() {
                                    nowBuyRecruitVip();
                                }

                                @Override
                                public void onRecharge(double moneyNum) {
                                    RecruitBuyOperaEntity mBuyOperaEntity = new RecruitBuyOperaEntity();
                                    switch (mBasicId) {
                                        case 1://发布次数
                                            mBuyOperaEntity.type = 1118226;
                                            break;
                                        case 2://置顶
                                            mBuyOperaEntity.type = 1118227;
                                            break;
                                        case 3://下载简历
                                            mBuyOperaEntity.type = 1118225;
                                            break;
                                    }
                                    mBuyOperaEntity.object = mNumServiceList.get(mBuyNumPosition)
                                            .amount;
                                    RecruitRechargeMoneyActivity.launchRecruitRechargeMoneyActivity
                                            (mContext, mBuyOperaEntity, moneyNum);
                                }
                            });
                    mBuyNumDialog.show();
                }
                break;
            case R.id.recruit_certification_btn:
                //去认证
                if (mBuyNumServiceBean != null) {
                    // Opens the certification screen with the bean's comServer and the flag false.
                    RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(mContext,
                            mBuyNumServiceBean.comServer, false);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread: 1118228 starts the purchase for the current selection, 1118229
     * closes this page, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent recruitBuyEvent) {
        if (recruitBuyEvent.status == 1118228) {
            nowBuyRecruitVip();
        } else if (recruitBuyEvent.status == 1118229) {
            finish();
        }
    }

}
