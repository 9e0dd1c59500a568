/*
 * Shows and submits a company's recruiting certification form. It reads a status number from the
 * launch bundle, shows a banner for that status and unlocks or locks the fields, then fetches the
 * saved data and fills the form through setData. Dialogs set the area index, the size index and
 * the industry label map, and the licence photo comes from the gallery dialog or the camera and
 * waits in imgItems until submit. Submitting checks the fields in order and uploads the local
 * photo first when uploadImgPath is empty; the upload-success callback then sends the form, and
 * server replies come back through dispatchNetResponse by response tag.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCertificationBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublicBean;
import com.ralnevio.luzhaitongcheng.data.widget.BottomSingItemEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.RecruitTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomSingleSelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitJobLabelDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 招聘认证信息完善
 */
public class RecruitCertificationInfoActivity extends BaseTitleBarActivity implements UploadPicUtil.OnUploadProcessListener {

    /**
     * Bundle key that launchCertificationInfoActivity writes and initWidget reads, so both sides
     * must use this same constant.
     */
    private static final String CERTIFICATION_STATE_TYPE = "certfification_type";
    /**
     * Request code for the camera intent; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;

    /**
     * Passed to the gallery dialog as its pick limit and used to trim imgItems, so only the newest
     * picture is ever kept.
     */
    private static final int MAXIMGSIZE = 1;//图片数量
    // 认证状态
    private int mCertificationType;
    // 控件
    ViewStub certificationNoLayout;

    /**
     * ButterKnife fills these fields in setRootView, so they are null before ButterKnife.bind runs
     * and must not be used after onDestroy unbinds them.
     */
    @BindView(R.id.recruit_cetfinfo_companyName_edit)
    EditText recruitCetfinfoCompanyNameEdit; // 公司名称
    @BindView(R.id.recruit_business_num_regit_edit)
    EditText recruitBusinessNumRegitEdit;
    @BindView(R.id.business_licence_picture_iv)
    ImageView businessLicencePictureIv; // 营业执照图片
    @BindView(R.id.recruit_company_address_area_edit)
    EditText recruitCompanyAddressAreaEdit; // 公司所在区域 名称
    @BindView(R.id.recruit_company_detail_address_edit)
    EditText recruitCompanyDetailAddressEdit; // 详细地址
    @BindView(R.id.recruit_cetfinfo_contacts_edit)
    EditText recruitCetfinfoContactsEdit; // 联系人
    @BindView(R.id.recruit_cetfinfo_contacts_phone_edit)
    EditText recruitCetfinfoContactsPhoneEdit; // 联系电话

    //公司规模
    @BindView(R.id.recruit_company_et)
    EditText recruitCompanyEt;

    //主营业务
    @BindView(R.id.recruit_company_industry_edit)
    EditText recruitCompanyIndustryEdit;

    /**
     * Holds the company description; its limit, colours and hint are set in initWidget, and its
     * text is read at submit without any emptiness check, so the description is optional.
     */
    @BindView(R.id.recruit_company_company_descriptiom)
    LimitEditTextLayout mCompanyDescriptionLayout;


    /**
     * Submit button, shown or hidden by certificationTypeGetData, setCertificationStateView and
     * the banner's right-hand click handler.
     */
    @BindView(R.id.certification_submit_btn_tv)
    TextView certificationSubmitBtnTv; // 确定按钮

    // 提醒状态
    @BindView(R.id.recruit_remind_layout)
    RelativeLayout recruitRemindLayout;

    /**
     * The banner fields below are filled per status by setCertificationStateView; the right-hand
     * text is the only clickable part.
     */
    @BindView(R.id.recruit_remind_tv)
    TextView recruitRemindTv;

    @BindView(R.id.recruit_remind_right_tv)
    TextView recruitRemindRightTv;

    @BindView(R.id.recruit_remind_state_tv)
    TextView recruitRemindStateTv;

    // 公司所在地区
    @BindView(R.id.recruit_company_address_area_layout)
    RelativeLayout recruitCompanyAddressAreaLayout;

    /**
     * Holds the form itself; for status 0 it starts hidden behind the inflated stub prompt until
     * the user taps through.
     */
    @BindView(R.id.certification_yes_content_layout)
    RelativeLayout certificationYesContentLayout;

    @BindView(R.id.recruit_company_size_layout)
    RelativeLayout recruitCompanySizeLayout;

    @BindView(R.id.recruit_company_industry_layout)
    RelativeLayout recruitCompanyIndustryLayout;


    /**
     * Kept so that onDestroy can release the ButterKnife bindings.
     */
    private Unbinder mUnbinder;
    // 变量参数
    private List<BottomSingItemEntity> mAreaList;
    /**
     * Index into mAreaList of the chosen area; -1 means no choice yet, and commitCertificationInfo
     * blocks submission while it stays -1.
     */
    private int mAreaPosition = -1;
    /**
     * Saved server data from the fetch reply; its id is sent back on submit so the server can
     * match the record.
     */
    private RecruitCertificationBean mCertificationBean;
    /**
     * Logged-in user read from preferences in initWidget; when null, no fetch is made and the
     * picture paths fall back to a fixed uid.
     */
    private LoginBean mLoginBean;
    /**
     * These strings are captured from the inputs by commitCertificationInfo and read later by
     * recruitWorkCompanyPostThread, which may run after an upload callback.
     */
    private String companyNameStr;
    private String licenseNumberStr;
    private String detailsAddressStr;
    private String cetificContactsStr;
    private String cetificPhoneStr;
    /**
     * Server path of the licence picture. A non-empty value means the picture is already on the
     * server and no upload is needed; choosing a new picture clears it.
     */
    private String uploadImgPath; // 上传图片 返回的 地址
    /**
     * Kept in a field so the menu item listeners can dismiss the dialog that holds them.
     */
    private BottomMenuDialog businessPictureDialog;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Local licence pictures waiting for upload, newest first, trimmed to MAXIMGSIZE entries.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<>(); // 返回给图片路径

    private String companyDescStr;
    /**
     * Index into companySizeList, sent as-is on submit; it stays -1 when no size was picked or
     * matched.
     */
    private int mCompanySizePosition = -1;
    /**
     * File path the camera app writes to; stored before the camera starts so onActivityResult can
     * read it back.
     */
    private String cameraFile; // 相机图片路径
    /**
     * Side of the square licence preview, a quarter of the screen width, also used as the
     * compression bound for camera shots.
     */
    private int licencePictureWidth; //营业执照图片显示的宽

    private List<BottomSingItemEntity> companySizeList;
    private List<RecruitJobLabelBean> jobLabelList;
    /**
     * Selected industry labels keyed by the parent label id, each key holding the chosen sub
     * labels; setData fills it, the label dialog replaces it, and submit flattens it.
     */
    private HashMap<Integer, List<RecruitJobLabelSubBean>> jobLabelMap = new HashMap<>();

    // 功能方法

    /**
     * 启动招聘认证页面
     *
     * @param context
     * @param status  0 未认证未提交 1 认证中（提交过） 2 认证过 其他 未通过
     */
    public static void launchCertificationInfoActivity(Context context, int status) {
        // Status goes into the bundle under CERTIFICATION_STATE_TYPE and is read back in
        // initWidget, with 0 as the default when it is missing.
        Bundle bundle = new Bundle();
        bundle.putInt(CERTIFICATION_STATE_TYPE, status);
        IntentUtils.startActivityClearTopWithBundle(context, RecruitCertificationInfoActivity.class, bundle);
    }

    /**
     * 获取认证资料
     */
    private void getWorkCompanyReadThread() {
        // Without a logged-in user nothing is requested, so no loading state is shown and the form
        // stays empty.
        if (mLoginBean != null) {
            loading();
            // The reply comes back through dispatchNetResponse under the fetch tag, which then
            // stores the bean and calls setData.
            RecruiRequestHelper.recruitWorkCompanyRead(this, mLoginBean.id);

        }
    }

    /**
     * 主题
     */
    private void initTheme() {

        // Converts 10dp to pixels for the current screen density and passes the result as the
        // second and fourth padding values of the submit button.
        int margin = DensityUtils.dip2px(this, 10);

        ThemeColorUtils.applyThemeBackgroundWithPadding(certificationSubmitBtnTv, 0, margin, 0, margin);

    }

    /**
     * 根据数据 解析
     */
    private void setData() {
        // Runs only after a successful fetch; every field is filled only when the server sent a
        // non-empty value, so fields without data keep what the user typed.
        if (mCertificationBean != null) {
            // 区域
            mAreaList = RecruitUtils.buildSelectableAreaItems(mCertificationBean.workarealist);

            // Replaces the empty size list made in initWidget with items built from the server's
            // scale list.
            companySizeList = RecruitUtils.buildSingleItems(mCertificationBean.scalelist);
            // Each saved work-area entry is compared as text with every area id. The inner break
            // stops at the first matching area, but a later entry that also matches overwrites
            // mAreaPosition, so the last match wins.
            if (mCertificationBean.workarea != null && mCertificationBean.workarea.size() > 0) {
                for (int i = 0; i < mCertificationBean.workarea.size(); i++) {

                    for (int j = 0; j < mAreaList.size(); j++) {

                        if (mCertificationBean.workarea.get(i).i.equals(mAreaList.get(j).id + "")) {
                            mAreaPosition = j;
                            recruitCompanyAddressAreaEdit.setText(mAreaList.get(mAreaPosition).itemName);
                            break;
                        }
                    }
                }
            }
            // Matches the saved scale by its display name, not by id; the matching entry is
            // flagged isCheck and its index becomes mCompanySizePosition.
            if (!StringUtils.isNullOrEmpty(mCertificationBean.scale)) {
                for (int i = 0; i < companySizeList.size(); i++) {

                    if (companySizeList.get(i).itemName.equals(mCertificationBean.scale)) {
                        mCompanySizePosition = i;
                        companySizeList.get(i).isCheck = true;
                        recruitCompanyEt.setText(companySizeList.get(mCompanySizePosition).itemName);
                        break;
                    }
                }
            }

            // Saved child industries are gathered into one list so that buildLabelSubMap can
            // rebuild the selection map against the full industry list.
            List<RecruitPublicBean> totalBeans = new ArrayList<>();
            if (mCertificationBean.industrychild != null && mCertificationBean.industrychild.size() > 0) {
                totalBeans.addAll(mCertificationBean.industrychild);
            }

            if (mCertificationBean.industrylist != null && mCertificationBean.industrylist.size() > 0) {
                // The rebuilt map replaces any earlier selection, and the loaded industries are
                // appended to jobLabelList before being wrapped with their sub labels, which is
                // the form the label dialog receives.
                jobLabelMap = RecruitUtils.buildLabelSubMap(totalBeans, mCertificationBean.industrylist);
                jobLabelList.addAll(mCertificationBean.industrylist);
                jobLabelList = RecruitUtils.wrapLabelsWithSubs(jobLabelList);

                // Shows the restored industry selection as text straight away, without waiting for
                // the user to open the dialog.
                setRecruitCompanyIndustryText();
            }

            // 公司名称
            if (!StringUtils.isNullOrEmpty(mCertificationBean.companyName)) {
                recruitCetfinfoCompanyNameEdit.setText(mCertificationBean.companyName);
            }
            // 营业执照
            if (!StringUtils.isNullOrEmpty(mCertificationBean.licenseNumber)) {
                recruitBusinessNumRegitEdit.setText(mCertificationBean.licenseNumber);
            }
            // 详细地址
            if (!StringUtils.isNullOrEmpty(mCertificationBean.address)) {
                recruitCompanyDetailAddressEdit.setText(mCertificationBean.address);
            }
            // 联系人
            if (!StringUtils.isNullOrEmpty(mCertificationBean.contactname)) {
                recruitCetfinfoContactsEdit.setText(mCertificationBean.contactname);
            }
            // 联系电话
            if (!StringUtils.isNullOrEmpty(mCertificationBean.mobile)) {
                recruitCetfinfoContactsPhoneEdit.setText(mCertificationBean.mobile);
            }

            if (!StringUtils.isNullOrEmpty(mCertificationBean.content)) {
                mCompanyDescriptionLayout.setEditText(mCertificationBean.content);
            }

            // 图片
            if (!StringUtils.isNullOrEmpty(mCertificationBean.licensePic)) {
                // Shows the saved licence picture and stores its path as already uploaded, so a
                // submit without a new picture skips the upload step.
                mImageLoader.displayImage(businessLicencePictureIv, mCertificationBean.licensePic);
                uploadImgPath = mCertificationBean.licensePic;
            }
        }
    }

    /**
     * 提交认证资料
     */
    private void commitCertificationInfo() {
        // 公司名称
        companyNameStr = recruitCetfinfoCompanyNameEdit.getText().toString().trim();
        // Checks run in the form's order and stop at the first failure, each with its own toast,
        // so only one problem is reported per tap.
        if (StringUtils.isNullOrEmpty(companyNameStr)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText10());
            return;
        }
        // 执照号码
        licenseNumberStr = recruitBusinessNumRegitEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(licenseNumberStr)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText11());
            return;
        }
        // 营业执照
        if (imgItems.size() == 0 && StringUtils.isNullOrEmpty(uploadImgPath)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText15());
            return;
        }

        // 公司区域
        if (mAreaPosition == -1) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText16());
            return;
        }

        // 详细地址
        detailsAddressStr = recruitCompanyDetailAddressEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(detailsAddressStr)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText12());
            return;
        }
        // 联系人
        cetificContactsStr = recruitCetfinfoContactsEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(cetificContactsStr)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText13());
            return;
        }
        // 联系电话
        cetificPhoneStr = recruitCetfinfoContactsPhoneEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(cetificPhoneStr)) {
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText14());
            return;
        }

        // The description is read without a check and may be empty.
        companyDescStr = mCompanyDescriptionLayout.getEditTextContent();

        // The progress dialog is closed by the submit reply or by an upload failure callback,
        // whichever comes.
        showProgressDialog();
        // An empty uploadImgPath here means the check above found a local picture, so
        // imgItems.get(0) exists; the form itself is sent later from onUploadSucced.
        if (StringUtils.isNullOrEmpty(uploadImgPath)) {
            toUploadPic(imgItems.get(0).getLocalPic());
        } else {
            recruitWorkCompanyPostThread();
        }
    }

    /**
     * 招聘认证信息完善提交
     */
    private void recruitWorkCompanyPostThread() {
        // Flattens jobLabelMap into two comma lists, one of parent ids and one of sub ids. For
        // example {3: [7, 9], 5: [11]} gives "3,5" and "7,9,11", with the order following HashMap
        // iteration.
        StringBuilder labelsSb = new StringBuilder();
        StringBuilder labels2Sb = new StringBuilder();
        if (jobLabelMap != null) {
            Iterator<Map.Entry<Integer, List<RecruitJobLabelSubBean>>> iterator = jobLabelMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<RecruitJobLabelSubBean>> next = iterator.next();

                labelsSb.append(next.getKey()).append(",");
                List<RecruitJobLabelSubBean> list = next.getValue();
                for (int i = 0; i < list.size(); i++) {
                    labels2Sb.append(list.get(i).id).append(",");
                }
            }
        }

        // Drops the trailing comma; an empty builder gives an empty string, so no labels are sent
        // as "".
        String labels = labelsSb.length() > 0 ? labelsSb.substring(0, labelsSb.length() - 1) : "";
        String labels2 = labels2Sb.length() > 0 ? labels2Sb.substring(0, labels2Sb.length() - 1) : "";

        // Sends the area id, not its index, taken from mAreaList at mAreaPosition, and sends the
        // size index as-is, which may be -1. The reply returns under the submit tag.
        RecruiRequestHelper.recruitWorkCompanyPost(this, mLoginBean.id, mCertificationBean.id, companyNameStr, licenseNumberStr
                , uploadImgPath, mAreaList.get(mAreaPosition).id + "", detailsAddressStr, cetificContactsStr, cetificPhoneStr, mCompanySizePosition, labels, labels2, companyDescStr);

    }

    /**
     * 设置是否可编辑 状态
     */
    private void setLayoutEnabledState(boolean state) {
        // Toggles every input and chooser in the form; the description layout uses setEditFocus
        // rather than setEnabled.
        recruitCetfinfoCompanyNameEdit.setEnabled(state);
        recruitBusinessNumRegitEdit.setEnabled(state);
        businessLicencePictureIv.setEnabled(state);
        recruitCompanyAddressAreaLayout.setEnabled(state);
        recruitCompanyDetailAddressEdit.setEnabled(state);
        recruitCetfinfoContactsEdit.setEnabled(state);
        recruitCetfinfoContactsPhoneEdit.setEnabled(state);
        recruitCompanyEt.setEnabled(state);
        recruitCompanySizeLayout.setEnabled(state);
        recruitCompanyIndustryEdit.setEnabled(state);
        recruitCompanyIndustryLayout.setEnabled(state);
        recruitCompanyAddressAreaEdit.setEnabled(state);

        mCompanyDescriptionLayout.setEditFocus(state);

    }

    /**
     * 设置 可编辑
     */
    private void setFocus() {
        setLayoutEnabledState(true);

    }

    /**
     * 设置 不可编辑
     */
    private void setEnabled() {
        setLayoutEnabledState(false);
    }


    /**
     * 待认证 待审核 等 设置状态
     */
    private void setCertificationStateView() {
        // Shows the banner and hides submit first, so only the editable case 0 turns the button
        // back on.
        recruitRemindLayout.setVisibility(View.VISIBLE);
        certificationSubmitBtnTv.setVisibility(View.GONE);
        // The status codes follow the launcher's javadoc: 0 not submitted, 1 under review, 2
        // approved, anything else rejected.
        switch (mCertificationType) {

            case 0: // 无资料 可以编辑
                setFocus();
                certificationSubmitBtnTv.setVisibility(View.VISIBLE);
                recruitRemindTv.setText("填写资料太麻烦?联系客服帮你搞定");
                recruitRemindStateTv.setVisibility(View.GONE);
                // The state label is hidden in this case, but its background is still set, so it
                // is ready if the label is shown later.
                recruitRemindStateTv.setBackgroundColor(mContext.getResources().getColor(R.color.recruit_remind_noCertification_bgcolor));
                recruitRemindRightTv.setVisibility(View.VISIBLE);
                recruitRemindRightTv.setText("联系客服");
                mCompanyDescriptionLayout.setLimitNumVisibleBoolean(true);
                // The chooser arrows appear only while the form can be edited, giving the user a
                // cue that the row opens a dialog.
                setOptionArrowState(true);
                break;

            case 1: // 待审核 不可编辑
                setEnabled();
                recruitRemindTv.setText("您的资料正在");
                recruitRemindStateTv.setText("审核中");
                recruitRemindStateTv.setVisibility(View.VISIBLE);
                recruitRemindStateTv.setBackgroundColor(mContext.getResources().getColor(R.color.recruit_remind_noCertification_bgcolor));
                recruitRemindRightTv.setVisibility(View.GONE);
                mCompanyDescriptionLayout.setLimitNumVisibleBoolean(false);
                setOptionArrowState(false);
                break;

            // Approved data is locked, and the right-hand text offers a change, which the click
            // handler turns into an editable form.
            case 2: // 已通过 不可编辑
                setEnabled();
                recruitRemindTv.setText("您的资料审核");
                recruitRemindStateTv.setText("已通过");
                recruitRemindStateTv.setBackgroundColor(mContext.getResources().getColor(R.color.ed_6862));
                recruitRemindRightTv.setVisibility(View.VISIBLE);
                recruitRemindRightTv.setText("变更");
                mCompanyDescriptionLayout.setLimitNumVisibleBoolean(false);
                setOptionArrowState(false);
                break;

            // Any status other than 0, 1 or 2 is treated as rejected and offers an edit.
            default:
                //审核未通过
                setEnabled();
                recruitRemindTv.setText("您的资料审核");
                recruitRemindStateTv.setText("未通过");
                recruitRemindStateTv.setBackgroundColor(mContext.getResources().getColor(R.color.recruit_remind_noCertification_bgcolor));
                recruitRemindRightTv.setVisibility(View.VISIBLE);
                recruitRemindRightTv.setText("修改");
                mCompanyDescriptionLayout.setLimitNumVisibleBoolean(false);
                setOptionArrowState(false);

                break;
        }

        // The listener is set again after each state change; it reads mCertificationType when
        // tapped, so it follows the current status.
        onRemindClick();
    }

    /**
     * 认证 信息比写 点击事件设置
     */
    private void onRemindClick() {
        recruitRemindRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Status 0 opens customer service. Any other status unlocks the form and hides the
                // banner but leaves mCertificationType unchanged, so later logic still sees the
                // old status.
                if (mCertificationType == 0) {
                    // 联系客服
                    IntentUtils.startActivityClearTop(mContext, KeFuActivity.class);
                } else {
                    // 切换为可编辑状态
                    mCompanyDescriptionLayout.setLimitNumVisibleBoolean(true);
                    setOptionArrowState(true);
                    certificationSubmitBtnTv.setVisibility(View.VISIBLE);
                    recruitRemindLayout.setVisibility(View.GONE);
                    setFocus();
                }
            }
        });
    }

    /**
     * 设置输入框的最大宽度
     */
    private void setMaxWidth() {
        // Caps each single-line input at two thirds of the screen width, for example 720px on a
        // 1080px screen.
        int screenWidth = BaseApplication.getInstance().screenWidth;
        int editTextMaxWidth = screenWidth * 2 / 3;
        recruitCetfinfoCompanyNameEdit.setMaxWidth(editTextMaxWidth);
        recruitBusinessNumRegitEdit.setMaxWidth(editTextMaxWidth);
        recruitCompanyDetailAddressEdit.setMaxWidth(editTextMaxWidth);
        recruitCetfinfoContactsEdit.setMaxWidth(editTextMaxWidth);
        recruitCetfinfoContactsPhoneEdit.setMaxWidth(editTextMaxWidth);
        recruitCompanyIndustryEdit.setMaxWidth(editTextMaxWidth);
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // The gallery dialog opens only after storage permission is granted; a denial does
        // nothing.
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // MAXIMGSIZE is passed as the pick limit, and the picked files are handed to the
                // list overload of resultForImages.
                new SelLocalPhotosDialog(mContext, MAXIMGSIZE, new SelLocalPhotosDialog.SelPhotosCallBack() {

                    @Override
                    public void onPhotosSelected(List<LocalFile> list) {
                        resultForImages(list);
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 拍照
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory means no cache location could be allocated, and that case is
                // reported as low storage.
                File cacheFile = FileDeskAllocator.allocateDir(mContext, false);
                if (null != cacheFile) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A timestamp file name gives each shot its own file, and the path is kept in
                    // cameraFile for onActivityResult.
                    File file = new File(cacheFile, System.currentTimeMillis() + ".png");
                    cameraFile = file.getPath();
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext,
                                "com.ralnevio.luzhaitongcheng.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    // With EXTRA_OUTPUT set, the camera writes the full image to this file, so the
                    // result intent's data is not used.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; gallery picks never arrive here because they
        // come back through the dialog callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (null != cameraFile) {
                        // Compresses the shot to fit the square preview size, for example 270x270
                        // when the screen is 1080px wide, before it is shown and queued.
                        BitmapParam bp = new BitmapParam();
                        bp.setWidth(licencePictureWidth);
                        bp.setHeight(licencePictureWidth);
                        LocalFile mFile = BitmapUtil.compressToLocalFile(cameraFile, bp);
                        resultForImages(mFile);
                    }
                    break;
            }
        }
    }


    /**
     * 结果展示
     *
     * @param mFile
     */
    private void resultForImages(LocalFile mFile) {
        // Any new picture clears uploadImgPath, so the next submit uploads the new file instead of
        // reusing the old server path.
        if (null != mFile) {
            uploadImgPath = null;
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(mFile.getOriginalUri());
            item.setLocalthbPic(mFile.getThumbnailUri());
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only reads the image size into opt and loads
            // no pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mFile.getOriginalUri(), opt);
            item.setPw(opt.outWidth);
            item.setPh(opt.outHeight);
            // Falls back to a fixed uid when no user is loaded, so building the remote paths still
            // has a value.
            String uid = "1001";
            if (null != mLoginBean) {
                uid = mLoginBean.id;
            }
            String fileType = FileType.getFileType(mFile.getOriginalUri());
            item.setPic(Util.buildImagePath(0, uid, fileType));
            item.setThbpic(Util.buildThumbnailPath(0, uid, fileType));
            // The new item goes to the front, and the entry at index MAXIMGSIZE is removed, so an
            // older picture is dropped. For example, one old item plus a new one makes 2, and
            // index 1, the old one, is removed.
            imgItems.add(0, item);
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }

            mImageLoader.displayImage(businessLicencePictureIv, item.getLocalPic());
        }
    }


    /**
     * 结果展示
     *
     * @param mfiles
     */
    private void resultForImages(List<LocalFile> mfiles) {
        // An empty or null pick leaves the current picture and uploadImgPath untouched.
        if (null != mfiles && !mfiles.isEmpty()) {
            uploadImgPath = null;
            String uid = "1001";
            if (null != mLoginBean) {
                uid = mLoginBean.id;
            }

            for (int i = 0; i < mfiles.size(); i++) {
                LocalFile file = mfiles.get(i);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getOriginalUri(), opt);
                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                item.setLocalPic(file.getOriginalUri());
                item.setLocalthbPic(file.getThumbnailUri());
                item.setPw(opt.outWidth);
                item.setPh(opt.outHeight);
                String fileType = FileType.getFileType(file.getOriginalUri());
                // The loop index sets the picture's position in the remote path, so the first
                // picked file uses 0 like the camera path.
                item.setPic(Util.buildImagePath(i, uid, fileType));
                item.setThbpic(Util.buildThumbnailPath(i, uid, fileType));
                imgItems.add(0, item);
            }
            // Only one trailing entry is removed after the whole loop. With a single pick and one
            // older item the size is 2, and removing index 1 keeps the new picture.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            mImageLoader.displayImage(businessLicencePictureIv, imgItems.get(0).getLocalPic());
        }
    }

    // 图片上传
    @Override
    public void initUpload(int fileLenght) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * Every upload failure path closes the progress dialog and shows the same toast, so the user
     * can submit again.
     */
    @Override
    public void onUploadError(String error) {
        cancelProgressDialog();
        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
    }

    @Override
    public void onUploadSucced(String result) {
        // A reply containing "upload" is taken as the server path of the stored picture and stored
        // before the form is sent; any other reply counts as a failure.
        if (result.contains("upload")) {
            uploadImgPath = result;
            recruitWorkCompanyPostThread();
        } else {
            cancelProgressDialog();
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
        }
    }

    @Override
    public void onUploadFailed(int code) {
        cancelProgressDialog();
        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
    }

    /**
     * 设置箭头 状态
     */
    private void setOptionArrowState(boolean state) {
        // The same drawable instance is shared by the three choosers. setCompoundDrawables needs
        // bounds to be set first, which is why setBounds uses the drawable's minimum size.
        if (state) {

            Drawable rightDrawable = getResources().getDrawable(R.drawable.arr_right);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            recruitCompanyAddressAreaEdit.setCompoundDrawables(null, null, rightDrawable, null);
            recruitCompanyEt.setCompoundDrawables(null, null, rightDrawable, null);
            recruitCompanyIndustryEdit.setCompoundDrawables(null, null, rightDrawable, null);
        } else {

            recruitCompanyAddressAreaEdit.setCompoundDrawables(null, null, null, null);
            recruitCompanyEt.setCompoundDrawables(null, null, null, null);
            recruitCompanyIndustryEdit.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        // 获取认证资料参数
        getWorkCompanyReadThread();
    }

    // override method
    @Override
    public void setRootView() {
        // The layout must be set before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_recruit_certification);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        this.setTitle(getString(R.string.recruit_certificationInfo_title));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        initTheme();

        // Status 0 is used when the launch bundle lacks the key.
        mCertificationType = getIntent().getIntExtra(CERTIFICATION_STATE_TYPE, 0);

        // Empty lists are created here so the choosers and setData can use them before any fetch
        // completes.
        companySizeList = new ArrayList<>();

        jobLabelList = new ArrayList<>();

        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Squares the preview to a quarter of the screen width, for example 270px on a 1080px
        // screen; camera compression uses the same value.
        licencePictureWidth = BaseApplication.screenWidth / 4;
        businessLicencePictureIv.getLayoutParams().width = licencePictureWidth;
        businessLicencePictureIv.getLayoutParams().height = licencePictureWidth;
        certificationYesContentLayout.setVisibility(View.GONE);
        // The ViewStub is looked up by hand rather than bound, because it is replaced once
        // inflated.
        certificationNoLayout = (ViewStub) findViewById(R.id.certification_no_content_layout);

        mCompanyDescriptionLayout.setLimitLayoutBgColor(getResources().getColor(android.R.color.white));
        mCompanyDescriptionLayout.setMaxInputNum(500);
        mCompanyDescriptionLayout.setEditTextWidth(BaseApplication.screenWidth);
        mCompanyDescriptionLayout.setEditTextColor(getResources().getColor(R.color.ed_6864));
        mCompanyDescriptionLayout.setEditHintText(getResources().getString(R.string.recruit_company_edit_placeholder_text));
        mCompanyDescriptionLayout.setEditHintTextColor(getResources().getColor(R.color.recruit_remind_noCertification_bgcolor));

        // certificationTypeGetData must run last, because it uses the stub, the submit button and
        // mLoginBean, which are all prepared above.
        setMaxWidth();

        certificationTypeGetData();
    }

    /**
     * 获取数据
     */
    private void certificationTypeGetData() {

        // Status 0 inflates the prompt stub, whose button reveals the hidden form. A ViewStub can
        // be inflated only once, and this method is only called from initWidget.
        if (mCertificationType == 0) {
            certificationNoLayout.inflate();
            ((TextView) findViewById(R.id.layout_to_certification)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    certificationYesContentLayout.setVisibility(View.VISIBLE);
                }
            });
            certificationSubmitBtnTv.setVisibility(View.VISIBLE);
        } else {
            certificationSubmitBtnTv.setVisibility(View.GONE);
            certificationYesContentLayout.setVisibility(View.VISIBLE);
        }
        // 设置认证状态
        setCertificationStateView();
        // 获取认证资料参数
        getWorkCompanyReadThread();


    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base handler runs first, then the reply is routed by its response tag.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593938: // 提交认证资料
                cancelProgressDialog();
                // Status "500" is the success branch here, and "-1" is treated as a network
                // failure; any other status shows the server message.
                if (status.equals("500")) {
                    EventBus.getDefault().post(new RecruitMethodEvent(null, 1052695));
                    DialogUtils.ComfirmDialog.showSubmitSuccessDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // After the user confirms the success dialog, the page switches to
                            // status 1, which locks the form and shows the review banner.
                            mCertificationType = 1;
                            setCertificationStateView();
                        }
                    });

                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;

            case 593939: // 获取认证资料
                // Loading success is shown before the bean is parsed into the form; failures show
                // the loading error view instead of a toast.
                if (status.equals("500")) {
                    loadSuccess();
                    mCertificationBean = (RecruitCertificationBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure();
                }
                break;

            default:
                break;
        }

    }


    @OnClick(R.id.business_licence_picture_iv)
    public void businessPictureClick() {
        // A new menu is built on each tap and stored in businessPictureDialog, which both item
        // listeners dismiss after starting their action.
        businessPictureDialog = new BottomMenuDialog.Builder(this).
                addMenuItem(getResources().getString(R.string.select), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectPhoto();
                        businessPictureDialog.dismiss();
                    }
                }).
                addMenuItem(getResources().getString(R.string.camera), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        camera();
                        businessPictureDialog.dismiss();
                    }
                }).create();
        businessPictureDialog.show();

    }

    /**
     * 公司地址
     */
    @OnClick({R.id.recruit_company_address_area_layout, R.id.recruit_company_address_area_edit})
    public void companyAddressAreaClick() {

        // Does nothing until the area list has been loaded from the server.
        if (mAreaList == null || mAreaList.size() == 0) {
            return;
        }

        BottomSingleSelDialog selectPop = new BottomSingleSelDialog(mContext, mAreaList, getResources().getString(R.string.recruit_certification_area_title), new BottomSingleSelDialog.OnSingleItemListener() {
            @Override
            public void onItemSelected(int position) {
                // Only the index is stored; the area id is looked up from mAreaList at submit
                // time.
                mAreaPosition = position;
                recruitCompanyAddressAreaEdit.setText(mAreaList.get(position).itemName);
            }
        });
        selectPop.show();
    }

    /**
     * 公司规模
     */
    @OnClick({R.id.recruit_company_size_layout, R.id.recruit_company_et})
    public void companySizeClick() {
        BottomSingleSelDialog selectPop = new BottomSingleSelDialog(mContext, companySizeList, getString(R.string.recruit_company_size_title), new BottomSingleSelDialog.OnSingleItemListener() {
            @Override
            public void onItemSelected(int position) {
                mCompanySizePosition = position;

                recruitCompanyEt.setText(companySizeList.get(position).itemName);
            }
        });

        selectPop.show();
    }

    /**
     * 公司主营业务
     */
    @OnClick({R.id.recruit_company_industry_layout, R.id.recruit_company_industry_edit})
    public void companyIndustryClick() {
        // Does nothing until the industry labels have been loaded.
        if (jobLabelList.size() == 0) {
            return;
        }
        RecruitJobLabelDialog jobLabelDialog = new RecruitJobLabelDialog(mContext
                , jobLabelList
                , new RecruitJobLabelDialog.JobLabelInterface() {
            @Override
            public void onLabelsSelected(HashMap<Integer, List<RecruitJobLabelSubBean>> labeMap) {
                // The dialog's map replaces the whole selection, and the text field is rebuilt
                // from it.
                jobLabelMap = labeMap;
                setRecruitCompanyIndustryText();
            }
        }
                , jobLabelMap, 3);
        jobLabelDialog.show();
    }

    /**
     * 设置主营业务 标签 栏中的内容
     */
    private void setRecruitCompanyIndustryText() {

        // Rebuilds the label text from scratch. A sub label whose id equals its parentId stands
        // for the whole parent and shows the parent's name: {id 4, parentId 4} shows category 4's
        // name, while {id 12, parentId 4} shows its own. Names are separated by spaces, with a
        // trailing space left in.
        if (jobLabelMap != null) {
            Iterator<Map.Entry<Integer, List<RecruitJobLabelSubBean>>> iterator = jobLabelMap.entrySet().iterator();

            StringBuilder sb = new StringBuilder();

            while (iterator.hasNext()) {

                Map.Entry<Integer, List<RecruitJobLabelSubBean>> next = iterator.next();

                List<RecruitJobLabelSubBean> list = next.getValue();
                for (int i = 0; i < list.size(); i++) {
                    RecruitJobLabelSubBean recruitJobLabelSubBean = list.get(i);
                    if (recruitJobLabelSubBean.id == recruitJobLabelSubBean.parentId) {
                        for (int j = 0; j < jobLabelList.size(); j++) {
                            if (jobLabelList.get(j).id == recruitJobLabelSubBean.parentId) {
                                sb.append(jobLabelList.get(j).positionName).append(" ");
                                OLog.logWithTag("TAG", jobLabelList.get(j).positionName);
                                break;
                            }
                        }
                    } else {
                        sb.append(recruitJobLabelSubBean.positionName).append(" ");
                        OLog.logWithTag("TAG", recruitJobLabelSubBean.positionName);
                    }

                }
            }
            recruitCompanyIndustryEdit.setText(sb.toString());
        }
    }

    /**
     * Bound to the submit button; validation and upload order are handled in
     * commitCertificationInfo.
     */
    @OnClick(R.id.certification_submit_btn_tv)
    public void submitClick() {
        commitCertificationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs after super.onDestroy and releases the view references.
        mUnbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // In status 0 with the form shown, Back hides the form and goes back to the prompt instead
        // of leaving the page.
        if (mCertificationType == 0 && certificationYesContentLayout.getVisibility() == View.VISIBLE) {
            softHideDimmiss();
            certificationYesContentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 上传图片
     */
    private void toUploadPic(String fileName) {

        // The uploader is a shared instance, so this page registers itself as the listener before
        // each upload to receive the callbacks above.
        UploadPicUtil mUploadPic = UploadPicUtil.getInstance();
        mUploadPic.setOnUploadProcessListener(this);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("account_id", String.valueOf("681"));
        mParams.put("fr", "com_pic");
        mParams.put("check", "nocheck");
        // Uploads a compressed copy of the file under the form field "Filedata" to the configured
        // upload URL; the result arrives through onUploadSucced or the error callbacks.
        mUploadPic.uploadCompressed(fileName, "Filedata", ConfigTypeUtils.getUploadUrl(), mParams, false);
    }

}
