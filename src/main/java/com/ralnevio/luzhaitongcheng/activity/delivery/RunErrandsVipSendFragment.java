/*
 * Builds a VIP errand-sending form. It loads the send settings through RunErrandsHelper, caches
 * them in the application for up to 24 hours, and draws them with setData: destination tags, fee
 * rules and the open-hours window. The user picks a tag, sets a quantity from 1 to maxnum, and
 * describes the goods either as text or as a voice recording. outOrderSendData submits the order,
 * either committing at once or uploading the recording first and then committing with the returned
 * server path. dispatchNetResponse receives network replies by response tag and either redraws the
 * form or opens the new order's details.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.RunErrandsHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.RunErrands.RunErrandsVoiceDialog;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data loads only once the view has been created and the fragment is visible to the user. Either
 * initData or setUserVisibleHint(true) can be the call that meets both conditions and starts
 * loadData.
 */
public class RunErrandsVipSendFragment extends BaseFragment {
    @BindView(R.id.run_errands_send_order_free_rl)
    RelativeLayout mOrderFreeRl;
    @BindView(R.id.run_errands_send_close_hint_tv)
    TextView mCloseHintTv;
    @BindView(R.id.run_errands_vip_send_area_fl)
    FlowLayout mAreaFl;
    @BindView(R.id.run_errands_data_loadview)
    LoadDataView mLoadDataView;
    @BindView(R.id.run_errands_send_commit_order_btn)
    TextView mSubmitTv;
    @BindView(R.id.run_errands_send_text_input_rl)
    RelativeLayout mTextInputRl;
    @BindView(R.id.run_errands_vip_send_number_ev)
    EditText mNumberEt;
    @BindView(R.id.run_errands_vip_send_repeat_reduce_iv)
    ImageView mNumberSub;
    @BindView(R.id.run_errands_vip_send_repeat_add_iv)
    ImageView mNumberAdd;
    @BindView(R.id.run_errands_vip_send_cotact_tv)
    TextView mContactTv;
    @BindView(R.id.run_errands_vip_send_goods_name_ev)
    EditText mGoodsEt;
    @BindView(R.id.run_errands_vip_send_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.run_errands_vip_send_address_tv)
    TextView mAreaTv;
    @BindView(R.id.run_errands_send_speech_input_rl)
    RelativeLayout mSpeechInputRl;
    @BindView(R.id.run_errands_send_re_recording_tv)
    TextView mReRecordingTv;
    @BindView(R.id.run_errands_send_input_text_iv)
    ImageView mInputTextIv;
    @BindView(R.id.run_errands_send_input_record_iv)
    ImageView mInputRecordIv;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.run_errands_vip_voice)
    VoiceView mVoiceView;
    /**
     * Holds the fee picked by getSelEntity. It is reset and replaced on each getSelEntity call
     * while vip_fee_power is 1, and left untouched otherwise.
     */
    private RunnerSendTimeEntity selEntity;
    private View mView;
    /**
     * Corner radius in pixels for the unselected tag backgrounds built in setArea, set from 4dp in
     * initData.
     */
    private int mRadio;
    private SpannableString mSpannableString;
    private Drawable mInputHintDrawable;
    private RunErrandsVoiceDialog mVoiceDialog;
    /**
     * Index into mMainSendBean.runtags of the selected destination tag. It starts at 0, so the
     * first tag is preselected, and commit reads the tag name at this index.
     */
    private int area = 0;
    /**
     * Shared builder, cleared before each use in initGoodEditView.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private boolean isViewCreated;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;
    Unbinder unbinder;
    private int mSolidColor;
    private RunErrandsSendBean mMainSendBean;
    /**
     * Upper bound for orderNumber, enforced by both the text watcher and the add button.
     */
    private int maxnum = 5;
    /**
     * Quantity sent with the order. The code keeps it between 1 and maxnum.
     */
    private int orderNumber = 1;
    /**
     * Local path of the last voice recording. It is cleared when the user switches back to text
     * input.
     */
    private String filePath;
    private boolean isTextType;
    /**
     * Recording duration reported by the voice dialog, sent as the "time" upload parameter.
     */
    private int time;
    /**
     * Path returned by the upload. It stays null when no recording is uploaded, so commit sends
     * null in that case.
     */
    private String serverPath;
    private GradientDrawable mRectangBgDrawable;

    /**
     * Sends the order. The tag name comes from runtags.get(area), so runtags must be non-empty;
     * outOrderSendData checks this before it gets here. s is the goods text, or null for a voice
     * order.
     */
    private void commit(String s) {
        RunErrandsHelper.runErrandsVipOutOrder(this, mLoginBean.id, mMainSendBean.newguest,
                mMainSendBean.runtags.get(area).name, mMainSendBean.vipaddress, mLoginBean.mobile, mMainSendBean.viplatitude, mMainSendBean.viplongitude, s, serverPath, orderNumber);
    }

    /**
     * Returns the per-item delivery fee. When vip_fee_power is 1 and fsetup has entries, the fee
     * is vip_run_fee times the ratio l of the first slot that matches. For example, a fee of 5 and
     * a ratio of 1.5 give 7.5. If no slot matches, or the list is empty, it falls back to
     * vip_run_fee. When vip_fee_power is not 1, it returns vip_run_fee without setting selEntity.
     */
    private double getSelEntity() {
        if (mMainSendBean.vip_fee_power == 1) {
            List<RunErrandsSendBean.FsetupBean> lists = mMainSendBean.fsetup;
            if (lists != null && !lists.isEmpty()) {
                // Cleared first so that no fee from an earlier call survives if the loop below
                // finds nothing.
                selEntity = null;
                // apply the fee ratio of the time slot the current time falls into
                for (int i = 0; i < lists.size(); i++) {
                    String startTime = lists.get(i).startTime;
                    String endeTime = lists.get(i).endTime;
                    // A slot matches when isTimeNotBeforeNow is true for its end time and false
                    // for its start time. Slots are checked in list order, and the first match
                    // wins.
                    if (DateUtils.isTimeNotBeforeNow(endeTime) && !DateUtils.isTimeNotBeforeNow(startTime)) {
                        selEntity = new RunnerSendTimeEntity();
                        selEntity.setFee(MathExtendUtil.multiply2(mMainSendBean.vip_run_fee, lists.get(i).l));
                        return MathExtendUtil.multiply2(mMainSendBean.vip_run_fee, lists.get(i).l);
                    }
                }
                selEntity = new RunnerSendTimeEntity();
                selEntity.setFee(mMainSendBean.vip_run_fee);
                return mMainSendBean.vip_run_fee;
            } else {
                selEntity = new RunnerSendTimeEntity();
                selEntity.setFee(mMainSendBean.vip_run_fee);
                return mMainSendBean.vip_run_fee;
            }
        } else {
            return mMainSendBean.vip_run_fee;
        }
    }

    /**
     * Builds the goods hint with an inline speech icon. The placeholder token at the start of the
     * text is replaced on screen by an image span.
     */
    private void initGoodEditView() {
        stringBuilder.setLength(0);
        stringBuilder.append("[#input_hint]").append(" ").append(getString(R.string.run_errands_add_order_speech_hint));
        mSpannableString = new SpannableString(stringBuilder);
        mInputHintDrawable = mContext.getResources().getDrawable(R.mipmap.run_errands_do_send_order_add_hint_speech_iv);
        int ivHeight = DensityUtils.dip2px(mContext, 15);
        // Scales the icon width to keep its aspect ratio at the fixed height. For example, a
        // height of 30px and a drawable of 40 by 20 give 30 * 40 / 20 = 60px. Multiplying before
        // dividing avoids losing precision in integer math.
        int ivWidth = ivHeight * mInputHintDrawable.getMinimumWidth() / mInputHintDrawable.getMinimumHeight();
        mInputHintDrawable.setBounds(0, 0, ivWidth, ivHeight);
        VerticalImageSpan myImageSpan = new VerticalImageSpan(mInputHintDrawable);
        int start = stringBuilder.indexOf("[#input_hint]");
        int end = start + "[#input_hint]".length();
        // 0x01 is the SPAN_INCLUSIVE_EXCLUSIVE flag value. The span covers only the token
        // characters.
        if (start >= 0) {
            mSpannableString.setSpan(myImageSpan, start, end, 0x01);
        }
        mGoodsEt.setHint(mSpannableString);
        // Shows the plain-text hint while the field has focus and the icon hint otherwise. The
        // spannable built above is reused each time focus is lost.
        mGoodsEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mGoodsEt.setHint(getString(R.string.run_errands_add_order_speech_hint));
                } else {
                    mGoodsEt.setHint(mSpannableString);
                }
            }
        });
        // Clearing focus makes the icon hint the one shown first.
        mGoodsEt.clearFocus();
    }

    /**
     * Keeps orderNumber in step with the quantity field and refreshes the fee label and the +/-
     * icons on every edit.
     */
    private void initNum() {
        mNumberEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                if (!StringUtils.isNullOrEmpty(ss)) {
                    // Replacing the Editable inside afterTextChanged calls this watcher again with
                    // the new text. For example, typing "0" becomes "1" and the second pass sets
                    // orderNumber to 1. Typing "9" becomes "5" with a toast, and orderNumber ends
                    // at 5.
                    int integer = Integer.valueOf(ss);
                    if (integer == 0) {
                        integer = 1;
                        s.replace(0, ss.length(), integer + "");
                    }
                    if (integer > maxnum) {
                        s.replace(0, ss.length(), maxnum + "");
                        ToastUtils.showShortToastText(mContext, "最多只能购买" + maxnum + "件哦");
                        orderNumber = maxnum;
                    } else {
                        orderNumber = integer;
                    }
                } else {
                    // An empty field counts as quantity 1, but the field itself is left empty.
                    orderNumber = 1;
                }
                // Only fee type 2 shows a fee on the button: the per-item fee times the quantity.
                // For example, 7.5 × 3 = 22.5.
                if (mMainSendBean != null && mMainSendBean.vip_fee_type == 2) {
                    String currencySymbol = MoneysymbolUtils.getCurrencySymbol();
                    String trimTrailingZero = MathExtendUtil.trimTrailingZero(String.valueOf(MathExtendUtil.multiply2(getSelEntity(), orderNumber)));
                    mSubmitTv.setText("提交订单（配送费" + currencySymbol + trimTrailingZero + "）");
                }
                // The reduce icon shows as disabled at the lower bound, and the add icon at 5.
                if (orderNumber <= 1) {
                    mNumberSub.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.run_errands_do_shop_delete_pie_even_disable_iv));
                } else {
                    mNumberSub.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.run_errands_do_shop_delete_pie_even_enable_iv));
                }
                if (orderNumber >= 5) {
                    mNumberAdd.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.run_errands_do_shop_add_pie_even_disable_iv));
                } else {
                    mNumberAdd.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.run_errands_do_shop_add_pie_even_enable_iv));
                }
            }
        });
    }

    /**
     * Does nothing until the view exists and the fragment is visible. When a cached bean is
     * recent, the form is drawn at once and still refreshed from the server. Without one, the
     * loading state is shown until dispatchNetResponse fills the form.
     */
    private void loadData() {
        if (isViewCreated && getUserVisibleHint()) {
            RunErrandsSendBean pendingSendBean = mAppcation.getRunErrandsSendPending();
            // reuse the cached send data if it was saved less than 24 hours ago
            if (pendingSendBean != null && pendingSendBean.getSaveTime() > 0) {
                // Whole hours since the save, truncated by integer division. For example, 23h59m
                // gives 23, so the cache is reused; 24h0m gives 24, so it is not.
                long closeHour = (System.currentTimeMillis() - pendingSendBean.getSaveTime()) / 1000 / 60 / 60;
                if (closeHour < 24) {
                    mMainSendBean = pendingSendBean;
                }
            }
            // Also true when an earlier load in this fragment already set mMainSendBean, even if
            // the cache has expired.
            if (mMainSendBean != null) {
                setData();
                RunErrandsHelper.getTunErrandsVip(this, mLoginBean.id);
            } else {
                mLoadDataView.showLoading();
                RunErrandsHelper.getTunErrandsVip(this, mLoginBean.id);
            }
        }
    }

    /**
     * Sends the goods text only in text mode. In voice mode with a recording, the audio is
     * uploaded first and commit runs from the upload callback. The progress dialog stays open
     * until the order reply or an upload error closes it.
     */
    private void outOrderSendData() {
        if (mMainSendBean.runtags == null || mMainSendBean.runtags.isEmpty()) {
            ToastUtils.showShortToastText(mContext, "请选择送达地址");
            return;
        }
        String s = mGoodsEt.getText().toString();
        if (!isTextType) {
            s = null;
        }
        showProgressDialog("正在努力下单中...");
        // Reset before each submit so that a path from an earlier upload is not sent with this
        // order.
        serverPath = null;
        // Text mode commits directly, and so does voice mode with no recording, sending neither
        // text nor audio.
        if (StringUtils.isNullOrEmpty(filePath) || isTextType) {
            commit(s);
        } else {
            toUploadRecord(s);
        }
    }

    /**
     * Rebuilds one label per runtag in list order. Child index i in mAreaFl therefore matches tag
     * i, and the click handler relies on that to find the previously selected label with
     * getChildAt(area).
     */
    private void setArea() {
        mAreaFl.removeAllViews();
        if (mMainSendBean.runtags != null && mMainSendBean.runtags.size() > 0) {
            mAreaFl.setVisibility(View.VISIBLE);
            for (int i = 0; i < mMainSendBean.runtags.size(); i++) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_run_errands_send_order_label_flowlayout, null);
                TextView label = (TextView) inflate.findViewById(R.id.run_errands_send_order_label_tv);
                label.setText(mMainSendBean.runtags.get(i).name);
                mAreaFl.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The tag stores the label's runtags index, which the click handler compares with
                // area.
                label.setTag(i);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the label that is already selected does nothing.
                        if (area == (int) v.getTag()) {
                            return;
                        }
                        v.setSelected(true);
                        ThemeColorUtils.applyRoundedThemeBackground(v);
                        // Resets the old selection to the transparent rounded background before
                        // area moves to the new index.
                        if (area >= 0) {
                            TextView child = (TextView) mAreaFl.getChildAt(area).findViewById(R.id.run_errands_send_order_label_tv);
                            child.setSelected(false);
                            mRectangBgDrawable = GradientDrawableUtils.createRoundedRect(mSolidColor, 0, mSolidColor, 0, 0, mRadio, mRadio, mRadio, mRadio);
                            child.setBackgroundDrawable(mRectangBgDrawable);
                        }
                        area = (int) v.getTag();
                    }

                });
                // Restores the current selection when labels are rebuilt, for example after fresh
                // data arrives.
                if (area == i) {
                    label.setSelected(true);
                    ThemeColorUtils.applyRoundedThemeBackground(label);
                } else {
                    label.setSelected(false);
                    mRectangBgDrawable = GradientDrawableUtils.createRoundedRect(mSolidColor, 0, mSolidColor, 0, 0, mRadio, mRadio, mRadio, mRadio);
                    label.setBackgroundDrawable(mRectangBgDrawable);
                }
            }
        } else {
            mAreaFl.setVisibility(View.GONE);
        }
    }

    /**
     * Fee type 2 puts the single-item fee in the submit label and hides the free-order row. Other
     * types show a plain label and show that row.
     */
    private void setBottomInfo() {
        if (mMainSendBean.vip_fee_type == 2) {
            String currencySymbol = MoneysymbolUtils.getCurrencySymbol();
            String trimTrailingZero = MathExtendUtil.trimTrailingZero(String.valueOf(getSelEntity()));
            mSubmitTv.setText("确认下单（配送费" + currencySymbol + trimTrailingZero + "）");
            mOrderFreeRl.setVisibility(View.GONE);
        } else {
            mSubmitTv.setText("确认下单");
            mOrderFreeRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads the recording at filePath. When the result string contains "upload", it is taken as
     * the server path and the order is committed. Any other result, an error or a failure closes
     * the progress dialog and shows a toast.
     */
    private void toUploadRecord(final String s) {
        String file = filePath;
        UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
        uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {

            @Override
            public void initUpload(int fileSize) {

            }

            @Override
            public void onUploadError(String errorMessage) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }

            @Override
            public void onUploadFailed(int code) {
                cancelProgressDialog();
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
            }

            @Override
            public void onUploadProcess(int uploadSize) {

            }

            @Override
            public void onUploadSucced(String result) {
                if (result.contains("upload")) {
                    serverPath = result;
                    commit(s);
                } else {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
                }
            }

        });
        // Form fields sent with the file. "time" carries the recording duration from the voice
        // dialog.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account_id", String.valueOf("681"));
        params.put("time", String.valueOf(time));
        params.put("fr", "run_voice");
        params.put("check", "nocheck");
        String requestURL = ConfigTypeUtils.getUploadUrl();
        uploadPicUtil.uploadOriginal(file, "Filedata", requestURL, params);
    }

    /**
     * Asks for storage and audio-recording permissions, then opens a fresh recording dialog. When
     * the user has permanently denied a permission, the settings dialog is offered instead.
     */
    private void voice() {
        AndPermission.with(this)
                .requestCode(0x104)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionUtils.showPermissionRationaleDialog(getActivity(), 0x104, rationale);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        OLog.logInfoWithTag("Permiss", "onSucceed");
                        // Dismisses any earlier dialog so that only one recording dialog is open.
                        if (mVoiceDialog != null) {
                            mVoiceDialog.dismiss();
                            mVoiceDialog = null;
                        }
                        mVoiceDialog = new RunErrandsVoiceDialog(mContext, true, new RunErrandsVoiceDialog.VoiceRecorderCallback() {
                            @Override
                            public void onRecordFinished(String filePath, int time) {
                                // A finished recording switches the order to voice mode, stores
                                // its path and duration, and shows the speech panel in place of
                                // the text input.
                                isTextType = false;
                                RunErrandsVipSendFragment.this.filePath = filePath;
                                RunErrandsVipSendFragment.this.time = time;
                                mVoiceView.setVoiceData(null, filePath, time, false);
                                if (mSpeechInputRl.getVisibility() == View.GONE) {
                                    mSpeechInputRl.setVisibility(View.VISIBLE);
                                    mTextInputRl.setVisibility(View.GONE);
                                }
                            }
                        });
                        mVoiceDialog.show();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(RunErrandsVipSendFragment.this.getActivity(), deniedPermissions)) {
                            OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                            PermissionUtils.showPermissionSettingsDialog(getActivity(), 0x104);
                        }
                    }
                }).start();
    }

    /**
     * Handles replies by response tag. The first case receives the send settings; the second
     * receives the result of placing an order.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 0x1701:
                if ("500".equals(status)) {
                    RunErrandsSendBean runErrandsSendBean = (RunErrandsSendBean) responseData;
                    if (runErrandsSendBean != null) {
                        mLoadDataView.hide();
                        // Stamps the save time and caches the bean in the application, so that
                        // loadData can reuse it for up to 24 hours.
                        runErrandsSendBean.setSaveTime(System.currentTimeMillis());
                        mAppcation.setRunErrandsSendPending(runErrandsSendBean);
                        mMainSendBean = runErrandsSendBean;
                        setData();
                    } else {
                        mLoadDataView.showEmptyDefault();
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyWithMessage(TipStringUtils.getLoadDataFailedText());
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    if (responseData != null) {
                        mLoadDataView.showEmptyWithMessage(responseData.toString());
                    } else {
                        mLoadDataView.showEmptyDefault();
                    }
                }
                break;
            // The progress dialog opened in outOrderSendData is closed here for every status.
            case 0x1704:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RunErrandsAddOrderBean) {
                        // After a successful order, the login bean is written back to preferences
                        // and the application before the new order's details open with the
                        // returned order id.
                        BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).saveObject(mLoginBean, "APP_USER_KEY");
                        BaseApplication.getInstance().setLoginUser(mLoginBean);
                        RunErrandsAddOrderBean runErrandsAddOrderBean = (RunErrandsAddOrderBean) responseData;
                        RunErrandsNewOrderDetailsActivity.launcher(mContext, mLoginBean.id, runErrandsAddOrderBean.getOrderId());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
        }
    }

    /**
     * Sets isViewCreated, which loadData checks before it does anything.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_run_errands_vip_send, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        isViewCreated = true;
        return mView;
    }

    /**
     * The login bean must be read before loadData, because loadData and setData use mLoginBean.id
     * and mobile. mSolidColor and mRadio are also set here, before setArea uses them.
     */
    @Override
    protected void initData() {
        super.initData();
        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        mSolidColor = getResources().getColor(R.color.transparent);
        mRadio = DensityUtils.dip2px(BaseApplication.getInstance(), 4);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        loadData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Text input is the default mode until a recording finishes.
        isTextType = true;
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                loadData();
            }
        });
        initGoodEditView();
        initNum();
        mNumberEt.setSelection(mNumberEt.getText().length());
        // Scrolls back to the top after a 200ms delay, once the layout has settled.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 200);
    }

    /**
     * Releases the ButterKnife bindings made in inflaterView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Each switch case runs one action: submit, explain costs, change the quantity, contact
     * support, record, re-record, or return to text input.
     */
    @OnClick({R.id.run_errands_send_commit_order_btn, R.id.run_errands_vip_send_repeat_reduce_iv, R.id.run_errands_vip_send_repeat_add_iv, R.id.run_errands_vip_send_cotact_tv, R.id.run_errands_send_input_record_iv, R.id.run_errands_send_input_text_iv, R.id.run_errands_send_cost_explain_rl, R.id.run_errands_send_re_recording_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                outOrderSendData();
                break;
            case R.id.rl_errands_vip_send_close_order:
                RunErrandsSendCostExplainActivity.launcher(mContext, mMainSendBean, null);
                break;
            case R.id.iv_errands_vip_send_sub:
                // Decrementing stops at 1, and the fee label is recomputed for the new quantity.
                orderNumber--;
                if (orderNumber == 0) {
                    orderNumber = 1;
                }
                if (mMainSendBean.vip_fee_type == 2) {
                    String currencySymbol = MoneysymbolUtils.getCurrencySymbol();
                    String trimTrailingZero = MathExtendUtil.trimTrailingZero(String.valueOf(MathExtendUtil.multiply2(getSelEntity(), orderNumber)));
                    mSubmitTv.setText("确认下单（配送费" + currencySymbol + trimTrailingZero + "）");
                }
                // Setting the text also runs the text watcher, which updates orderNumber and the
                // icons. The cursor is then moved to the end.
                mNumberEt.setText(orderNumber + "");
                mNumberEt.setSelection(mNumberEt.getText().length());
                break;
            case R.id.iv_errands_vip_send_add:
                orderNumber++;
                // Incrementing stops at maxnum.
                if (orderNumber > maxnum) {
                    orderNumber = maxnum;
                }
                if (mMainSendBean.vip_fee_type == 2) {
                    String currencySymbol = MoneysymbolUtils.getCurrencySymbol();
                    String trimTrailingZero = MathExtendUtil.trimTrailingZero(String.valueOf(MathExtendUtil.multiply2(getSelEntity(), orderNumber)));
                    mSubmitTv.setText("确认下单（配送费" + currencySymbol + trimTrailingZero + "）");
                }
                mNumberEt.setText(orderNumber + "");
                mNumberEt.setSelection(mNumberEt.getText().length());
                break;
            case R.id.et_errands_vip_send_contact:
                // If a support phone number is configured, asks for confirmation and then requests
                // phone permission for it. Otherwise opens KeFuActivity.
                final AppAboutEntity about = BaseApplication.getInstance().getHomeResult().getAbout();
                if (about != null && !StringUtils.isNullOrEmpty(about.phone)) {
                    DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, about.phone, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            requestPhonePerssion(about.phone);
                        }
                    });
                } else {
                    IntentUtils.startActivityClearTop(mContext, KeFuActivity.class);
                }
                break;
            case R.id.iv_errands_vip_send_text_input_speech:
                voice();
                break;
            case R.id.tv_errands_vip_send_speech_input_recording:
                // Asks for confirmation before starting a new recording.
                DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_send_re_recording), "确定", "取消", new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        voice();
                    }
                }, null).show();
                break;
            case R.id.iv_errands_vip_send_speech_input_text:
                DialogUtils.ComfirmDialog.showTitledDialog(mContext, getString(R.string.run_errands_send_reinput), getString(R.string.run_errands_send_delete), getString(R.string.run_errands_send_rethink), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // On confirmation, the recording path is dropped and the form returns to
                        // text mode, so a later submit sends the typed text.
                        isTextType = true;
                        filePath = null;
                        mSpeechInputRl.setVisibility(View.GONE);
                        mTextInputRl.setVisibility(View.VISIBLE);
                    }
                }, null).show();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the form from mMainSendBean. Ordering is enabled only when runStatus is 1 and the
     * current time falls inside sendTime, tested the same way as the fee slots. Otherwise a
     * closed-hours or closed-service hint is shown.
     */
    public void setData() {
        setArea();
        mPhoneTv.setText("手机号码：" + mLoginBean.mobile);
        mAreaTv.setText(mMainSendBean.vipaddress);
        if (mMainSendBean.runStatus == 1) {
            if (DateUtils.isTimeNotBeforeNow(mMainSendBean.sendTime.end) && !DateUtils.isTimeNotBeforeNow(mMainSendBean.sendTime.start)) {
                setBottomInfo();
                mCloseHintTv.setVisibility(View.GONE);
                mSubmitTv.setEnabled(true);
                mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
            } else {
                mOrderFreeRl.setVisibility(View.GONE);
                mCloseHintTv.setVisibility(View.VISIBLE);
                mCloseHintTv.setText(getString(R.string.run_errands_send_close_hint, mMainSendBean.sendTime.start, mMainSendBean.sendTime.end));
                mSubmitTv.setEnabled(false);
                // An alpha of 51 out of 255 (about 20% opacity) makes the disabled button look
                // faded.
                mSubmitTv.getBackground().setAlpha(51);
            }
        } else {
            mOrderFreeRl.setVisibility(View.GONE);
            mCloseHintTv.setVisibility(View.VISIBLE);
            mCloseHintTv.setText("跑腿服务暂时关闭，敬请期待");
            mSubmitTv.getBackground().setAlpha(51);
            mSubmitTv.setEnabled(false);
        }
    }

    /**
     * Becoming visible starts loadData. loadData still waits until the view has been created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }
}
