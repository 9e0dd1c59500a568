/*
 * Shows an OneShoppingOrderBean handed in by the caller. initWidget reads it from the intent
 * extras under SUCCED_DATA and lists its buy_list through OneShopBuySuccedAdapter. It replaces the
 * text of pay_succed_item1 when every entry has status 2. ButterKnife binds the views in
 * setRootView and unbinds them in onDestroy. view_log_tv goes through the login check and opens
 * OneShoppingORecordActivity for the returned user id, and panic_in_tv returns to
 * OneShoppingMainActivity; both finish this screen once they navigate.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.OneShopBuySuccedAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOrderBean;

/**
 * 夺宝下单成功界面
 */
public class OneShoppingOrderSuccedActivity extends BaseTitleBarActivity {
    @BindView(R.id.view_log_tv)
    TextView mViewlogTv;
    @BindView(R.id.panic_in_tv)
    TextView panicInTv;
    private Unbinder mUnbinder;
    @BindView(R.id.show_attend_list)
    ListView showAttendList;
    @BindView(R.id.pay_succed_item1)
    TextView pay_succed_item1;

    /**
     * Extras key under which the caller must put a serialized OneShoppingOrderBean; initWidget
     * dereferences the extras, the bean and its buy_list with no null check.
     */
    public static final String SUCCED_DATA = "succed_data";

    private OneShopBuySuccedAdapter mBuySuccedAdapter;

    private OneShoppingOrderBean orderSuccedBean;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_oneshopping_orderpaysucced);
        // Binding has to follow setContentView so the views exist; the Unbinder is kept so
        // onDestroy can release them.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("订单");
        orderSuccedBean = (OneShoppingOrderBean) getIntent().getExtras().getSerializable(SUCCED_DATA);
        mBuySuccedAdapter=new OneShopBuySuccedAdapter(this,orderSuccedBean.buy_list);
        showAttendList.setAdapter(mBuySuccedAdapter);
        // Stays true only if every buy_list entry has status 2, and an empty list also leaves it
        // true. For statuses [2, 2] the text changes; for [2, 1] the loop stops at index 1 with
        // false.
        boolean isGongLue=true;
        for (int b=0;b<orderSuccedBean.buy_list.size();b++){
            int status=orderSuccedBean.buy_list.get(b).status;
            if (status==2){
                continue;
            }else {
                isGongLue=false;
                break;
            }
        }

        if (isGongLue){
            pay_succed_item1.setText("参与同城抽奖失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    @OnClick({R.id.view_log_tv, R.id.panic_in_tv})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.view_log_tv:
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        // A null bean leaves this screen open with nothing launched.
                        if (loginBean != null) {
                            OneShoppingORecordActivity.launcher(mContext,loginBean.id);
                            finish();
                        }
                    }
                });
                break;
            case R.id.panic_in_tv:
                Intent intent = new Intent(this, OneShoppingMainActivity.class);
                // CLEAR_TOP closes any activities above an existing OneShoppingMainActivity in the
                // task before it is shown.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
}
