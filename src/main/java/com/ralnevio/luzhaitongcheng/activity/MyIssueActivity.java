/*
 * Menu screen whose two rows lead to the user's second-hand list and house list, each opened only
 * after LoginActivity reports a login. setRootView inflates the layout and binds the views with
 * Butter Knife, and onDestroy releases that binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

public class MyIssueActivity extends BaseTitleBarActivity {
    @BindView(R.id.myUsedItem)
    RelativeLayout myUsedItem;
    @BindView(R.id.myHouseItem)
    RelativeLayout myHouseItem;
    private Unbinder mUnbinder;

    @OnClick({R.id.myUsedItem, R.id.myHouseItem})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.my_used_item://我的二手
                // navigateNeedLogin reports a login result, and the list screen opens only when a
                // non-null LoginBean comes back.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        if (loginBean != null)
                            showActivity(MyIssueActivity.this, MyUsedActivity.class);
                    }
                });

                break;
            case R.id.my_house_item://我的租房
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        if (loginBean != null)
                            showActivity(MyIssueActivity.this, MyHouseActivity.class);

                    }
                });

                break;

            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.my_issue));
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_issue);
        // Binding right after setContentView means the views already exist when Butter Knife looks
        // them up; the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; it must run only once per binding.
        mUnbinder.unbind();
    }
}
