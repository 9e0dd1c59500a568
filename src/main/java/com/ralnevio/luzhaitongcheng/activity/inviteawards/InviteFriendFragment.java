/*
 * Shows the user's invite-reward summary and lets them share an invite to four social platforms.
 * inflaterView binds the views and runs initView, which reads the stored login, takes any
 * InviteAwardsBean already held by the hosting activity, and then either requests the bean through
 * MineRemoteRequestHelper.myInvite or renders it at once with setData. The reply arrives in
 * dispatchNetResponse under tag 20504, which stores the bean both here and on the activity.
 * Tapping a share tile builds a ShareObj from that bean and passes it to ShareUtils. The rule link
 * opens a RuleDialog that is created on first use.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.InviteawardsShareAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.InviteAwardsBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.dialog.RuleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares its reward bean through the mAwardsBean field of the host activity, and both initView and
 * dispatchNetResponse cast getActivity() to InviteAwardsActivity, so the fragment must be hosted
 * by that activity or those casts throw ClassCastException.
 */
public class InviteFriendFragment extends BaseTitleBarFragment {

    private View mView;
    private LoginBean mLoginBean;
    private InviteawardsShareAdapter shareAdapter;
    private OMenuItem menuItem;
    private ShareObj mShareObj;
    /**
     * Null until it is taken from the activity or returned by the request; setData reads it
     * unchecked, while setShareObject shares nothing while it is null.
     */
    private InviteAwardsBean mInviteBean;
    private RuleDialog mRuleDialog;
    @BindView(R.id.tv_invite_num)
    TextView mInviteNumTv;
    @BindView(R.id.tv_money_num)
    TextView mMoneyNumTv;
    @BindView(R.id.tv_money)
    TextView mMoneyTv;
    @BindView(R.id.iv_s)
    HorizontalListView mShareList;
    @BindView(R.id.tv_rule)
    TextView mRuleTv;
    @BindView(R.id.tv_invite_money)
    TextView mInviteMoneyTv;
    @BindView(R.id.ll_inventory)
    LinearLayout mInventoryLl;
    @BindView(R.id.tv_inviter_not)
    LinearLayout mInviterNotLl;
    @BindView(R.id.tv_close)
    TextView mCloseTv;
    @BindView(R.id.tv_share)
    TextView mShareTv;
    @BindView(R.id.tv_first_order)
    TextView mFirstOrderTv;
    @BindView(R.id.fl_share)
    FrameLayout mShareFl;
    /**
     * Set once in initView and appended after every money amount that setData formats.
     */
    private String mMoneyUnitLabel;
    /**
     * Kept so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding has to happen before initView, which writes to mMoneyTv and mRuleTv straight
        // away.
        mView = setContentView(layoutInflater, viewGroup, R.layout.fragment_invite_friend);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }


    /**
     * The order of this list is the order of tiles in mShareList. setShareObject maps each type
     * code back to a platform, so a code added here without a matching case there is shared with
     * an empty platform string.
     */
    private List<OMenuItem> getShareList() {
        List<OMenuItem> menuItems = new ArrayList<>();
        menuItems.add(MenuUtils.createMenuItem(1101));        //点微信好友
        menuItems.add(MenuUtils.createMenuItem(1102));        //点微信朋友圈
        menuItems.add(MenuUtils.createMenuItem(1105));        //点QQ空间
        menuItems.add(MenuUtils.createMenuItem(1104));        //点QQ好友

        return menuItems;
    }

    private void initView() {
        mMoneyUnitLabel = MoneysymbolUtils.getYuanUnit();
        mMoneyTv.setText("奖励金额(" + mMoneyUnitLabel + ")");
        // setFlags replaces every paint flag, which is why anti-aliasing has to be switched back
        // on in the next line.
        mRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRuleTv.getPaint().setAntiAlias(true);

        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Puts up the loading state before myInvite picks between requesting, rendering and the
        // no-data view.
        loading();
        // The activity's cached bean is picked up first, so a logged-in user triggers a request
        // only when nothing is cached yet.
        mInviteBean = ((InviteAwardsActivity) getActivity()).mAwardsBean;
        myInvite();

        setShareLayout();
    }

    /**
     * Has three outcomes. A logged-in user with no bean triggers a request whose result comes back
     * through dispatchNetResponse. Any bean that is already present is rendered at once. With
     * neither a user nor a bean, the no-data view is shown.
     */
    private void myInvite() {
        if (mLoginBean != null && mInviteBean == null) {
            MineRemoteRequestHelper.myInvite(this, mLoginBean.id);
        } else if (mInviteBean != null) {
            loadSuccess();
            setData();
        } else {
            loadNodata();
        }
    }

    /**
     * Picks one of three layouts by comparing string fields literally, so a value such as "0.00"
     * does not count as "0". When pMoney is "0" and pDiscount is "10", only mCloseTv is shown and
     * the share area is hidden. Otherwise a yMoney of "0" shows mInviterNotLl, and any other
     * yMoney shows mInventoryLl with the inviter reward text.
     */
    private void setData() {
        mMoneyNumTv.setText(MathExtendUtil.trimTrailingZero(mInviteBean.oMoney));
        mInviteNumTv.setText(MathExtendUtil.trimTrailingZero(mInviteBean.oCount + ""));
        if ("0".equals(mInviteBean.pMoney) && "10".equals(mInviteBean.pDiscount)) {
            mInventoryLl.setVisibility(View.GONE);
            mInviterNotLl.setVisibility(View.GONE);
            mCloseTv.setVisibility(View.VISIBLE);

            mShareFl.setVisibility(View.GONE);
        } else {
            if ("0".equals(mInviteBean.yMoney)) {
                mInventoryLl.setVisibility(View.GONE);
                mInviterNotLl.setVisibility(View.VISIBLE);
                mCloseTv.setVisibility(View.GONE);
                mShareFl.setVisibility(View.VISIBLE);
                mShareTv.setText("发送给");
                // pMoney takes precedence over pDiscount. The outer check has already ruled out
                // pMoney "0" together with pDiscount "10", so one of these two branches always
                // sets the text.
                if (!"0".equals(mInviteBean.pMoney)) {
                    mFirstOrderTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mInviteBean.pMoney) + mMoneyUnitLabel + "立减");
                } else if (!"10".equals(mInviteBean.pDiscount)) {
                    mFirstOrderTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mInviteBean.pDiscount) + "折");
                }
            } else {
                mInventoryLl.setVisibility(View.VISIBLE);
                mInviterNotLl.setVisibility(View.GONE);
                mCloseTv.setVisibility(View.GONE);
                mShareFl.setVisibility(View.VISIBLE);
                if (!"0".equals(mInviteBean.pMoney)) {
                    mFirstOrderTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mInviteBean.pMoney) + mMoneyUnitLabel + "立减");
                } else if (!"10".equals(mInviteBean.pDiscount)) {
                    mFirstOrderTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mInviteBean.pDiscount) + "折");
                }
                // yMoneyType is dereferenced without a check, so it must be present whenever
                // yMoney is not "0". Type 1 shows a fixed amount; any other type shows the
                // percentage p with the amount x and the unit.
                InviteAwardsBean.MoneyType moneyType = mInviteBean.yMoneyType;
                if (moneyType.type == 1) {
                    mInviteMoneyTv.setText(getString(R.string.format_invite_money, MathExtendUtil.trimTrailingZero(moneyType.money) + mMoneyUnitLabel));
                } else {
                    mInviteMoneyTv.setText(getString(R.string.format_invite_prop, MathExtendUtil.trimTrailingZero(moneyType.p) + "%", MathExtendUtil.trimTrailingZero(moneyType.x), mMoneyUnitLabel));
                }
            }
        }
    }

    private void setShareLayout() {
        // Splits the screen width, less 80 dp, into four tile widths. For example, on a 1080 px
        // screen where dip2px(80) is 240 px, each tile is (1080 - 240) / 4 = 210 px wide.
        int width = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 80.0F)) / 4f);
        int height = width + DensityUtils.dip2px(mContext, 30.0F);
        // The list is fixed to a single row: the tile width plus 30 dp, which gives 300 px in the
        // example above if 30 dp is 90 px.
        mShareList.getLayoutParams().height = height;

        shareAdapter = new InviteawardsShareAdapter(mContext, getShareList(), width, false);
        mShareList.setAdapter(shareAdapter);

        mShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is kept in menuItem because setShareObject takes no arguments
                // and reads its type from there.
                menuItem = (OMenuItem) parent.getAdapter().getItem(position);
                setShareObject();
            }
        });
    }

    private void setShareObject() {
        // Reads the stored login again instead of using mLoginBean, so the login current at tap
        // time is used. With no menu item, user or bean, nothing is shared, although mShareObj is
        // still replaced.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mShareObj = new ShareObj();
        if (menuItem != null && loginBean != null && mInviteBean != null) {
            String type = "";
            switch (menuItem.getType()) {
                // 朋友圈
                case 1102:
                    type = WechatMoments.NAME;
                    break;
                // QQ好友
                case 1104:
                    type = QQ.NAME;
                    break;
                // 微信好友
                case 1101:
                    type = Wechat.NAME;
                    break;
                // QQ空间
                case 1105:
                    type = QZone.NAME;
                    break;
            }
            mShareObj.setContent(mInviteBean.orderContent);
            mShareObj.setImgUrl(mInviteBean.orderPic);
            mShareObj.setShareUrl(mInviteBean.shareUrlOrder);
            mShareObj.setTitle(mInviteBean.orderTitle);
            mShareObj.setUserId(loginBean.id);
            mShareObj.setShareType(19);
            mShareObj.setPlatform(type);
            // mContext is cast to BaseActivity, so the context must be one.
            ShareUtils.getInstance().shareWithCallback((BaseActivity) mContext, mShareObj, null, false);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        myInvite();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 20504:
                // Status "500" is the success path. The bean is also written to the activity, so a
                // fragment created later renders it without a new request.
                if (status.equals("500")) {
                    loadSuccess();
                    mInviteBean = (InviteAwardsBean) responseData;
                    ((InviteAwardsActivity) getActivity()).mAwardsBean = mInviteBean;
                    setData();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure();
                } else {
                    try {
                        JSONObject obj = new JSONObject(responseJson);
                        // A missing msg key or non-JSON responseJson throws JSONException, which falls
                        // back to the plain no-data view.
                        String msg = obj.getString("msg");
                        if (!StringUtils.isNullOrEmpty(msg)) {
                            loadNodata(msg);
                        } else {
                            loadNodata();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadNodata();
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field, so no code may touch those views afterwards, and a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_rule})
    public void onViewClicked() {
        // The dialog is built on the first tap and reused after that; format_invite_guides is
        // filled with the coin unit in all three of its slots.
        if (mRuleDialog == null) {
            String title = getString(R.string.rule);
            String uCoinUnit = mContext.getString(R.string.uCoinUnit);
            String guides = mContext.getString(R.string.format_invite_guides, uCoinUnit, uCoinUnit, uCoinUnit);
            mRuleDialog = new RuleDialog(mContext, title, guides);
        }
        mRuleDialog.show();
    }
}
