/*
 * Shows the lottery section of the user's account: a rules link, three entries that each open a
 * record screen, and a win-count label. Butter Knife binds the views and routes all four clicks
 * into onClick. The rules entry opens a web page directly, while the other three go through
 * LoginActivity.navigateNeedLogin and open their screen from the login callback. setRootView must
 * run before initWidget and onDestroy, because it inflates the layout and sets mUnbinder, which
 * onDestroy releases.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;

public class MyOneShoppingActivity extends BaseTitleBarActivity {

    @BindView(R.id.look_one_buy_rule)
    TextView lookOneBuyRule;
    @BindView(R.id.my_one_city_item)
    RelativeLayout myOneCityItem;
    @BindView(R.id.my_win_item)
    RelativeLayout myWinItem;
    @BindView(R.id.my_show_order_item)
    RelativeLayout myShowOrderItem;
    @BindView(R.id.win_count_tv)
    TextView winCountTv;

    /**
     * Intent extra key that initWidget reads for the win count; callers put an int under it, and a
     * missing extra reads as 0.
     */
    public static final String WIN_COUNT_NUMBER = "win_count_number";

    private Unbinder mUnbinder;

    @Override
    @OnClick({R.id.look_one_buy_rule, R.id.my_one_city_item, R.id.my_win_item, R.id.my_show_order_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_one_buy_rule:
                // The page address, title text and a false share flag travel to WebViewActivity in
                // this bundle through showActivity.
                Bundle bundle = new Bundle();
                bundle.putString("uri_key", WebSiteUtils.getOneBuyRuleUrl());
                bundle.putString("name", "同城抽奖规则");
                bundle.putBoolean("shareflag", false);
                showActivity(MyOneShoppingActivity.this, WebViewActivity.class, bundle);
                break;
            case R.id.my_one_city_item:
                // Each record entry needs a logged-in user: navigateNeedLogin hands the user to
                // onLogin, whose id goes to the launcher, and a null user opens nothing.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean user) {
                        if (user != null) {
                            OneShoppingORecordActivity.launcher(mContext, user.id);
                        }
                    }
                });
                break;
            case R.id.my_win_item:
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean user) {
                        if (user != null) {
                            OneShoppingMyWinnerRecordActivity.launcher(mContext, user.id);
                        }
                    }
                });
                break;
            case R.id.my_show_order_item:
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean user) {
                        // The comment screen is opened without any user data, so this callback
                        // does not read user.
                        showActivity(MyOneShoppingActivity.this, OneShoppingMyCommentActivity.class);
                    }
                });
                break;
        }
    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.one_shopping_my_getbox_layout);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.my_winning));
        // A count of 0, whether sent or missing, leaves winCountTv with its layout text; a count
        // of 3 is shown as "3".
        int winCountNumber = getIntent().getIntExtra(WIN_COUNT_NUMBER, 0);
        if (winCountNumber != 0) {
            winCountTv.setText(winCountNumber + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is only assigned in setRootView, so this relies on that having run; unbind
        // also removes the click listeners set at bind time.
        mUnbinder.unbind();
    }
}
