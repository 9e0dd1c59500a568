/*
 * Shows the invite reward terms carried by an OinviteBean and returns that bean to the calling
 * fragment. launcherForResult puts the bean in the intent, and initWidget binds the views, reads
 * it back and calls displayData. displayData builds the reward texts and also writes a title and
 * content into the bean. Tapping the link button returns the filled bean with RESULT_OK, and the
 * rule button shows a lazily built RuleDialog.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.OinviteBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.data.CouponsUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.RuleDialog;

public class InviteAwardsLinkActivity extends BaseTitleBarActivity {
    @BindView(R.id.tv_invite)
    TextView mInviteTv;
    @BindView(R.id.tv_first)
    TextView mFirstTv;

    private OinviteBean mBean;
    private Unbinder mBind;
    private String mMoneyUnitLabel;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invite_award_link_layout);
    }

    /**
     * Left empty, so network responses are ignored on this screen.
     */
    @Override
    protected void dispatchNetResponse(String status, final int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mBind = ButterKnife.bind(this);
        // The activity must be started with a "bean" extra, as launcherForResult does; displayData
        // reads its fields directly.
        mBean = (OinviteBean) getIntent().getSerializableExtra("bean");

        initTitleBar();
        mMoneyUnitLabel = MoneysymbolUtils.getYuanUnit();
        displayData();
    }

    private void displayData() {
        // The money reduction takes precedence; the discount is used only when p_money is "0" and
        // p_discount is not "10", and when both hold neither the text nor the bean title is set.
        if (!"0".equals(mBean.p_money)) {
            mInviteTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mBean.p_money) + mMoneyUnitLabel
                + "立减");
            mBean.setTitle(MathExtendUtil.trimTrailingZero(mBean.p_money) + mMoneyUnitLabel + "立减券");
        } else if (!"10".equals(mBean.p_discount)) {
            mBean.setTitle(MathExtendUtil.trimTrailingZero(mBean.p_discount) + "折折扣券");
            mInviteTv.setText("被邀请好友可享首单" + MathExtendUtil.trimTrailingZero(mBean.p_discount)
                    + "折");
        }

        OinviteBean.MoneyType moneyType = mBean.y_money_type;
        // Type 1 shows a fixed amount from money; any other type shows the percentage p together
        // with x and the currency label.
        if (moneyType.type == 1) {
            mFirstTv.setText(
                    getString(R.string.first_back, MathExtendUtil.trimTrailingZero(moneyType.money) + mMoneyUnitLabel));
        } else {
            mFirstTv.setText(getString(R.string.first_back_percent, MathExtendUtil.trimTrailingZero(moneyType.p) + "%",
                    MathExtendUtil.trimTrailingZero(moneyType.x),
                    mMoneyUnitLabel));
        }
        // The generated description is stored in the bean so it goes back to the caller along with
        // the title.
        StringBuffer buffer = CouponsUtils.describeInvite(mBean, mContext);
        mBean.setContent(buffer.toString());
    }

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.mine_invite_award));
    }

    public static void launcherForResult(Fragment fragment, OinviteBean bean, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),
                InviteAwardsLinkActivity.class);
        intent.putExtra("bean", bean);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    @OnClick({R.id.tv_bt_link, R.id.rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bt_link:
                // The result carries the same bean, now with title and content set, under the key
                // "OinviteBean".
                Intent intent=new Intent();
                intent.putExtra("OinviteBean",mBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rule:
                // The dialog is built on the first tap and reused afterwards, so its text is fixed
                // at that point.
                if(mRuleDialog==null) {
                   String title= getString(R.string.rule);
                    String order = mContext.getString(R.string.order);
                    String content = mContext.getString(R.string.invite_award_link_rule, order, order, order);
                    mRuleDialog = new RuleDialog(mContext, title, content);
                                    }
                mRuleDialog.show();
                break;
        }
    }

    /**
     * Stays null until the rule button is first tapped.
     */
    private RuleDialog mRuleDialog;
}
