/*
 * Shows the signed-in user's invite-reward figures, lets them enter a friend's invite code, and
 * shares an invite link to one of four platforms. When the view is created it reads the stored
 * login and takes any reward data the hosting InviteAwardsActivity already holds. It requests the
 * data from the server only when none is held. dispatchNetResponse then stores the result back on
 * the activity and passes it to setData, which switches the layout between reward and no-reward
 * modes. Tapping a share item builds a ShareObj from the loaded data, so sharing does nothing
 * until that data has arrived.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.dialog.RuleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment must be hosted by InviteAwardsActivity, because initView and the invite response
 * both cast getActivity() to it to read and write the shared mAwardsBean.
 */
public class RecommendFragment extends BaseTitleBarFragment {

    @BindView(R.id.tv_invite_nume)
    TextView mInviteNumTv;//邀请好友数量
    @BindView(R.id.tv_invite_money_num)
    TextView mMoneyNumTv;//累计获得奖金
    @BindView(R.id.tv_invite_money)
    TextView mMoneyTv;//奖励金额标题
    @BindView(R.id.invite_tv_code)
    TextView mCodeTv;//邀请码
    @BindView(R.id.invite_lv)
    HorizontalListView mShareList; // 分享渠道
    @BindView(R.id.invite_tv_download)
    TextView mInviteDownloadTv;
    @BindView(R.id.verify_tv_btn)
    TextView mVerifyBtnTv;
    @BindView(R.id.verify_code_tv_line)
    View mVerifyLineView;
    @BindView(R.id.verify_code_fl)
    FrameLayout mCodeFl;//验证窗体
    @BindView(R.id.tv_invite_close)
    TextView mCloseTv;
    @BindView(R.id.verify_code_tv)
    EditText mVerifyCodeEdit;//验证编码
    @BindView(R.id.tv_rule)
    TextView mRuleTv;//活动规则
    @BindView(R.id.imageView5)
    TextView mLine;//分割线
    @BindView(R.id.verify_code_rl)
    RelativeLayout mLineRl;
    @BindView(R.id.tv_invitation_code)
    TextView mInvitaionCodeTv;


    /**
     * This binding is made in inflaterView and released in onDestroy.
     */
    private Unbinder mBind;
    private View mView;
    private LoginBean mLoginBean;
    /**
     * mInviteBean is the data used for display and sharing. mAwardsBean is the copy read from the
     * activity at startup, and when it is non-null myInvite adopts it instead of sending a
     * request.
     */
    private InviteAwardsBean mInviteBean;
    private InviteAwardsBean mAwardsBean;

    private RuleDialog mRuleDialog;
    //分享
    private InviteawardsShareAdapter shareAdapter;
    private ShareObj mShareObj;
    private OMenuItem menuItem;

    /**
     * Builds the four share items in display order. Their type codes must match the cases in
     * setShareObject's switch, which maps each code to a ShareSDK platform name.
     */
    private List<OMenuItem> getShareList() {
        List<OMenuItem> shareList = new ArrayList<>();
        shareList.add(MenuUtils.createMenuItem(1101));
        shareList.add(MenuUtils.createMenuItem(1102));
        shareList.add(MenuUtils.createMenuItem(1105));
        shareList.add(MenuUtils.createMenuItem(1104));
        return shareList;

    }

    private void initView() {
        // This must be read before myInvite runs, because myInvite uses it to choose between
        // cached data and a network request.
        mAwardsBean = ((InviteAwardsActivity) getActivity()).mAwardsBean;
        loading();
        myInvite();
        mMoneyTv.setText("奖励金额(" + MoneysymbolUtils.getYuanUnit() + ")");
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing has to be
        // switched back on afterwards.
        mRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRuleTv.getPaint().setAntiAlias(true);
        setShareLayout();
    }

    /**
     * A null bean switches to the no-data view. Otherwise iMoney decides the layout: a positive
     * per-invite reward shows the invite code, the reward sentence and, unless iFlag is 1, the
     * code-entry frame; zero or less hides all of those.
     */
    private void setData(InviteAwardsBean bean) {
        if (bean == null) {
            loadNodata();
        } else {
            String count = bean.tCount + "";
            mMoneyNumTv.setText(MathExtendUtil.trimTrailingZero(bean.tMoney + ""));
            mInviteNumTv.setText(MathExtendUtil.trimTrailingZero(count));
            if (bean.iMoney > 0) {
                mCloseTv.setVisibility(View.GONE);
                mCodeFl.setVisibility(View.VISIBLE);
                mCodeTv.setVisibility(View.VISIBLE);
                mInviteDownloadTv.setVisibility(View.VISIBLE);
                mInvitaionCodeTv.setText(2131231549);

                mLineRl.setVisibility(View.VISIBLE);
                // An iFlag of 1 overrides the VISIBLE set just above and hides the code-entry
                // frame, the same way a successful 20505 response hides it.
                if (bean.iFlag == 1) {
                    mCodeFl.setVisibility(View.GONE);//在隐藏父级View
                } else {
                    mCodeFl.setVisibility(View.VISIBLE);// 在显示父级view
                }
                String moneyNum = MathExtendUtil.trimTrailingZero(bean.iMoney + " ");
                String text = "每成功邀请一位好友下载APP，你可获得 " + moneyNum+ MoneysymbolUtils.getYuanUnit();
                SpannableString span = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(2131558671));

                // The span starts at the first indexOf(moneyNum) and ends moneyNum.length() later,
                // so the colour covers the amount where it first appears in the sentence.
                span.setSpan(colorSpan, text.indexOf(moneyNum), text.indexOf(moneyNum) + moneyNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mInviteDownloadTv.setText(span);
                // Each character is followed by a space, so a code "AB12" is displayed as "A B 1 2
                // ".
                if (!StringUtils.isNullOrEmpty(bean.iCode)) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < bean.iCode.length(); i++) {
                        sb.append(bean.iCode.charAt(i) + " ");
                    }
                    mCodeTv.setText(sb);
                }
            } else {
                // With no per-invite reward, the code row, entry frame and reward sentence are
                // hidden, leaving only the recommend label.
                mLineRl.setVisibility(View.GONE);
                mCodeTv.setVisibility(View.GONE);
                mInvitaionCodeTv.setText("发送给");
                mCloseTv.setVisibility(View.VISIBLE);
                mCloseTv.setText("推荐" + getString(2131230981) + "给好友");
                mCodeFl.setVisibility(View.GONE);//在隐藏父级View
                mInviteDownloadTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置邀请
     */
    private void setInvite() {
        // Blank or whitespace-only input is rejected with a toast before any request is sent. If
        // no login is stored nothing happens. Otherwise the progress dialog shown here is
        // dismissed by the 20505 branch of dispatchNetResponse.
        String inviteCode = mVerifyCodeEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(inviteCode)) {
            ToastUtils.showShortToastText(mActivity, MineTipStringUtils.getMineTipS());
            return;
        }
        if (mLoginBean != null) {
            showProgressDialog();
            MineRemoteRequestHelper.setInvite(this, mLoginBean.id, inviteCode);
        }
    }

    /**
     * 设置分享item 布局
     */

    private void setShareLayout() {
        // Each item is a quarter of the screen width left after subtracting 80dp, and the list is
        // 30dp taller than one item. For example, on a 1080px screen where dip2px converts 80dp to
        // 240px and 30dp to 90px, the items are 210px wide and the list is 300px high.
        int gridviewWidth = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 80f)) / 4.0F);
        int availableHeight = DensityUtils.dip2px(mContext, 30f) + gridviewWidth;
        mShareList.getLayoutParams().height = availableHeight;
        shareAdapter = new InviteawardsShareAdapter(mContext, getShareList(), gridviewWidth, false);
        mShareList.setAdapter(shareAdapter);
        mShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is kept in the menuItem field, which setShareObject reads.
                menuItem = (OMenuItem) parent.getAdapter().getItem(position);
                setShareObject();
            }
        });
    }

    private void setShareObject() {
        // The login is re-read from preferences into a local that shadows the field, so a share
        // uses whatever is stored at click time.
        LoginBean mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mShareObj = new ShareObj();
        // Nothing is shared until the invite data has loaded and both a login and a selected item
        // exist.
        if (menuItem != null && mLoginBean != null && mInviteBean != null) {
            String platForm = "";
            switch (menuItem.getType()) {
                case 1101:
                    platForm = Wechat.NAME;
                    break;
                case 1102:
                    platForm = WechatMoments.NAME;
                    break;
                case 1105:
                    platForm = QZone.NAME;
                    break;
                case 1104:
                    platForm = QQ.NAME;
                    break;
            }
            mShareObj.setShareUrl(mInviteBean.shareUrl);//设置分享链接
            mShareObj.setTitle(mInviteBean.title);//设置分享标题
            mShareObj.setContent(mInviteBean.content); //设置描述
            mShareObj.setUserId(mLoginBean.id);//用户id
            mShareObj.setShareType(19);
            mShareObj.setPlatform(platForm);
            // mContext is cast to BaseActivity, so the fragment must be attached to one.
            ShareUtils.getInstance().share((BaseActivity) mContext, mShareObj);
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
            case 20504://邀请好友
                // Status "500" means success and "-1" means no connection. Any other status carries a
                // server message in the "msg" field.
                if (status.equals("500")) {//请求成功
                    loadSuccess();
                    // The result is also stored on the activity, so a later initView reads it and
                    // myInvite skips the request.
                    mInviteBean = (InviteAwardsBean) responseData;
                    ((InviteAwardsActivity) getActivity()).mAwardsBean = mInviteBean;
                    setData(mInviteBean);
                } else if (status.equals("-1")) {// 网络连接失败
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    loadFailure();
                } else {
                    // The server's msg is shown in the no-data view. An empty msg falls back to
                    // the plain no-data view, and unparsable JSON or a missing msg key leads to
                    // the failure view.
                    try {
                        JSONObject mJsonObject = new JSONObject(responseJson);
                        String msg = mJsonObject.getString("msg");
                        if (!StringUtils.isNullOrEmpty(msg)) {
                            loadNodata(msg);
                            return;
                        }
                        loadNodata();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadFailure();
                    }
                }
                break;
            case 20505://验证码验证
                // The dialog opened in setInvite is closed before the status is checked, so it
                // closes on every outcome.
                cancelProgressDialog();
                if (status.equals("500")) {//请求成功
                    try {
                        // On success, msg holds a nested JSON string whose b_money is the reward,
                        // and optDouble yields NaN when that key is absent. A parse error leaves
                        // the entry frame visible and shows no toast.
                        JSONObject mJsonObject = new JSONObject(responseJson);
                        String msg = mJsonObject.getString("msg");
                        JSONObject mData = new JSONObject(msg);
                        double b_money = mData.optDouble("b_money");
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.buildVerifySuccessMessage(b_money));
                        mCodeFl.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (status.equals("-1")) {// 网络连接失败
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mActivity, MineTipStringUtils.getMineTipLower2(), responseData);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The login must be read before initView, because myInvite there and setInvite later both
        // depend on mLoginBean.
        mView = setContentView(inflater, container, 2130903658);
        mBind = ButterKnife.bind(this, mView);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        initView();
        return mView;
    }

    /**
     * A request is sent only when a login exists and the activity holds no data. In every other
     * case, including no stored login, loading is marked done and the cached bean is shown. If
     * that bean is null, setData shows the no-data view.
     */
    public void myInvite() {
        if (mLoginBean != null && mAwardsBean == null) {
            MineRemoteRequestHelper.myInvite(this, mLoginBean.id);
        } else {
            loadSuccess();
            mInviteBean = mAwardsBean;
            setData(mAwardsBean);
        }
    }

    /**
     * This second binding is made in onCreateView on the view returned by the base class, and it
     * is released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.verify_tv_btn, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_tv_btn:
                setInvite();
                break;
            case R.id.tv_rule:
                // The dialog is built on the first tap and reused afterwards. The rule text fills
                // six format arguments with the same recommendation string.
                if (mRuleDialog == null) {
                    String ruleTitle = getString(2131231541);
                    String recommendation = mContext.getString(2131230981);
                    String ruleContent = mContext.getString(2131231540,
                            recommendation, recommendation, recommendation,
                            recommendation, recommendation,recommendation);
                    mRuleDialog = new RuleDialog(mContext, ruleTitle, ruleContent);
                }
                mRuleDialog.show();
                break;
        }
    }
}
