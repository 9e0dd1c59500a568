/*
 * Shows the logged-in user's cart in a pull-to-refresh list where items can be selected, deleted,
 * recounted and sent on to payment. Requests go out through OneShoppingRequestHelper and results
 * come back to dispatchNetResponse, which rebuilds mShopMyCartList, clears mCheckList and
 * refreshes the totals and bottom bar. After each load an item's myCount equals its buy_count, so
 * any difference marks an unsaved count. Leaving, paying and pull-down first send the counts when
 * one differs. The tag 5394 branch then uses isRefreshData and commitBtnType to reload, close or
 * open payment, and isTureClick blocks a second leave or pay meanwhile.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShopShopCartAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingShopCartActivity extends BaseTitleBarActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.shop_cart_list)
    PullToRefreshListView shopCartList;
    private Unbinder mUnbinder;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.bottom_bar_view)
    FrameLayout bottomBarView;
    @BindView(R.id.check_all_iv)
    ImageView checkAllIv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.account_money_name)
    TextView accountMoneyName;
    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;
    @BindView(R.id.account_count_tv)
    TextView accountCountTv;
    @BindView(R.id.close_an_account_tv)
    TextView closeAnAccountTv;
    @BindView(R.id.buy_layout)
    RelativeLayout buyLayout;
    @BindView(R.id.delete_item_tv)
    TextView deleteItemTv;
    @BindView(R.id.delete_layout)
    RelativeLayout deleteLayout;
    /**
     * Set true only by pull-down before sending counts, so the tag 5394 branch ends the refresh
     * and reloads; updateCartDataReturn sets it false so that branch closes or pays instead.
     */
    private boolean isRefreshData = false;

    private OneShopShopCartAdapter mShopCartAdapter;
    /**
     * Backing list of mShopCartAdapter. It is changed in place (clear, addAll, remove) so the
     * adapter keeps seeing it, and emptyCloseActivity sets it to null.
     */
    private List<OneShopMyCartListBean> mShopMyCartList;
    /* 选中的条目 */
    private List<OneShopMyCartListBean> mCheckList;
    /**
     * Kept in step with the check-all icon: xiuxian_btn2_06 when true, xiuxian_btn2_05 when false.
     */
    private boolean isCheckAll; // 是否是全选状态
    /**
     * Guard against a second leave or pay: cleared when either starts and set back to true in the
     * tag 5394 branch once the count update answers.
     */
    private boolean isTureClick = true;
    /*提交按钮的点击类型 0:为后退点击  1:立即购买点击 */
    private int commitBtnType = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_oneshopping_shop_cart);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.shop_cart_text));
        setRightTxt(getString(R.string.edit));
        setRightEnable(false);

        // The title bar's back arrow takes the same path as paying but with type 0, so changed
        // counts are sent before the screen closes.
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                if (isTureClick) {
                    isTureClick = false;
                    updateCartDataReturn(0);
                }
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View view) {
                openCheck();
            }
        });

        // Hidden until a load finds the cart has no items; its button leads back to
        // OneShoppingMainActivity.
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyLayout.setErrorType(4);
        mEmptyLayout.setErrorMessage(getString(R.string.shop_cart_empty));
        mEmptyLayout.setBtnStyle(R.drawable.global_btn_bg, getString(R.string.empty_buy_btn), R.color.white, true);
        mEmptyLayout.getErrorBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OneShoppingShopCartActivity.this, OneShoppingMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        accountMoneyName.setText(ConfigTypeUtils.getMoneyName());

        mShopMyCartList = new ArrayList<OneShopMyCartListBean>();
        mShopCartAdapter = new OneShopShopCartAdapter(this, mShopMyCartList);
        ((ListView) shopCartList.getRefreshableView()).setAdapter(mShopCartAdapter);
        // Only pull-down does anything; onPullUpToRefresh is empty.
        shopCartList.setOnRefreshListener(this);

        // The dialog is cancelled in the tag 5384 branch of dispatchNetResponse.
        showProgressDialog();
        getCartListThread();

        mShopCartAdapter.setNumberChangeFace(new OneShopShopCartAdapter.CartNumberChangeFace() {

            @Override
            public void onCartNumberChanged() {
                // Totals depend on each item's myCount, so they are recomputed whenever the
                // adapter reports a count change.
                updateMoneyAndNumber();
            }
        });

        mCheckList = new ArrayList<>();
        mShopCartAdapter.setCheckListener(new OneShopShopCartAdapter.OnCheckInterface() {

            @Override
            public void onItemCheckChanged(int position, boolean check) {
                if (mShopMyCartList != null && mShopMyCartList.size() > 0) {
                    if (check) {
                        mCheckList.add(mShopMyCartList.get(position));
                    } else {
                        mCheckList.remove(mShopMyCartList.get(position));
                    }
                    // Check-all turns on only when every item is checked and there is at least
                    // one. With 3 items, checking the third gives 3 == 3 and sets the icon;
                    // unchecking one then gives 2 and resets it because isCheckAll was true.
                    if (mCheckList.size() == mShopMyCartList.size() && mCheckList.size() != 0) {
                        checkAllIv.setImageResource(R.drawable.xiuxian_btn2_06);
                        isCheckAll = true;
                    } else {
                        if (isCheckAll) {
                            checkAllIv.setImageResource(R.drawable.xiuxian_btn2_05);
                        }
                        isCheckAll = false;
                    }
                }
            }

        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Counts are sent before reloading when any myCount differs from buy_count, because a
        // plain reload overwrites myCount with the loaded buy_count and the edits would be lost.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
        boolean isUpdate = false;
        for (int i = 0; i < mShopMyCartList.size(); i++) {
            if (mShopMyCartList.get(i).myCount != mShopMyCartList.get(i).buy_count) {
                isUpdate = true;
                break;
            }
        }

        if (isUpdate) {
            // Tells the tag 5394 branch to end the refresh and reload rather than close or pay.
            isRefreshData = true;
            updateCartNumberThread();
        } else {
            getCartListThread();
        }
    }

    @Override
    @OnClick({R.id.close_an_account_tv, R.id.select_all_tv,R.id.check_all_iv , R.id.delete_item_tv})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Both select-all ids toggle the whole selection through checkAllBtn.
            case R.id.tv_selecte_all:
            case R.id.iv_check_all:
                checkAllBtn();
                break;
            case R.id.tv_delete:
                // Deletion asks first, and only when something is selected. With 3 checked the
                // prompt reads 是否删除3件宝贝?, and the dialog is four fifths of screen width, 864 px on
                // a 1080 px screen.
                if (mCheckList != null && mCheckList.size() > 0) {
                    ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "购物车操作提示!", "是否删除"
                            + mCheckList.size() + "件宝贝?", "确定", "取消", -1, -1, new DialogCallBack() {

                        @Override
                        public void onCallBack() {
                            new DeteleCartItemThread().execute();
                        }
                    }, null);
                }
                break;
            case R.id.tv_balance:
                // Pay passes type 1, so after any count update the list goes on to
                // OneShoppingOrderPayActivity.
                if (isTureClick) {
                    isTureClick = false;
                    updateCartDataReturn(1);
                }
                break;
        }
    }

    /**
     * Handles request results by responseTag; each branch changes its data only when status is the
     * string "500".
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5384:
                cancelProgressDialog();
                shopCartList.onRefreshComplete();
                // Selection is dropped before the list is replaced, since mCheckList would
                // otherwise hold items that are no longer in it.
                if (mCheckList != null && mCheckList.size() > 0) {
                    checkAllIv.setImageResource(R.drawable.xiuxian_btn2_05);
                    mCheckList.clear();
                }
                if (status.equals("500")) {
                    List<OneShopMyCartListBean> cartList = (List<OneShopMyCartListBean>) responseData;
                    if (mShopMyCartList != null) {
                        // Cleared in place rather than replaced, as the adapter was built on this
                        // instance.
                        mShopMyCartList.clear();
                    }
                    if (cartList != null && mShopMyCartList != null) {
                        mEmptyLayout.setVisibility(View.GONE);
                        mShopMyCartList.addAll(cartList);
                        for (int i = 0; i < mShopMyCartList.size(); i++) {
                            // Starting myCount at buy_count makes every item count as unchanged
                            // until the user edits a count.
                            mShopMyCartList.get(i).myCount = mShopMyCartList.get(i).buy_count;
                        }
                        mShopCartAdapter.notifyDataSetChanged();
                    }
                    // An empty cart shows the empty layout, hides the bottom bar and disables the
                    // edit button.
                    if (null == mShopMyCartList || mShopMyCartList.size() == 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        bottomBarView.setVisibility(View.GONE);
                        setRightEnable(false);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                        bottomBarView.setVisibility(View.VISIBLE);
                        setRightEnable(true);
                    }
                }
                // Runs for any status, so the totals match whatever the list holds now.
                updateMoneyAndNumber();
                break;
            case 5385:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Removes each checked item from the list; List.remove(Object) matches by
                    // equals and removes the first match.
                    for (int i = 0; i < mCheckList.size(); i++) {
                        mShopMyCartList.remove(mCheckList.get(i));
                    }
                    mCheckList.clear();
                    mShopCartAdapter.notifyDataSetChanged();
                    updateMoneyAndNumber();

                    if (null == mShopMyCartList || mShopMyCartList.size() == 0) {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        bottomBarView.setVisibility(View.GONE);
                        setRightEnable(false);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5394:
                // Pull-down case: the refresh is ended whatever the status, and the list reloads
                // only for "500".
                if (isRefreshData) {
                    shopCartList.onRefreshComplete();
                }
                if (status.equals("500") && isRefreshData) {
                    getCartListThread();
                }
                // Leave or pay case: isTureClick is restored and commitBtnType picks the next
                // step, whatever the status.
                if (!isRefreshData) {
                    isTureClick = true;
                    switch (commitBtnType) {
                        case 0:
                            emptyCloseActivity();
                            break;
                        case 1:
                            Bundle bundle = new Bundle();
                            // The cast holds because the list is the ArrayList created in
                            // initWidget.
                            bundle.putSerializable("pay_data", (Serializable) mShopMyCartList);
                            showActivity(this, OneShoppingOrderPayActivity.class, bundle);
                            finish();
                            break;
                    }
                }
                break;
        }
    }

    /*
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back skips super. Closing is done by emptyCloseActivity, called here after
        // updateCartDataReturn(0) has either sent the changed counts or already closed the screen.
        updateCartDataReturn(0);
        emptyCloseActivity();
    }

    /**
     * 更新购物车数量,返回
     */
    private void updateCartDataReturn(int btnType) {
        boolean isUpdate = false;
        // Clearing isRefreshData routes the next tag 5394 response to the close or pay step;
        // commitBtnType is stored before sending for the same reason.
        isRefreshData = false;
        if (mShopMyCartList != null) {
            // One changed item is enough; the loop stops at the first myCount that differs from
            // buy_count.
            for (int i = 0; i < mShopMyCartList.size(); i++) {
                if (mShopMyCartList.get(i).myCount != mShopMyCartList.get(i).buy_count) {
                    isUpdate = true;
                    break;
                }
            }
        }
        commitBtnType = btnType;
        if (isUpdate) {
            updateCartNumberThread();
        } else {
            // With nothing to send, the close or pay step runs at once without a request.
            switch (btnType) {
                case 0:
                    emptyCloseActivity();
                    break;
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pay_data", (Serializable) mShopMyCartList);
                    showActivity(this, OneShoppingOrderPayActivity.class, bundle);
                    finish();
                    break;
            }
        }
    }

    /**
     * 更新购物车的数量
     */
    private void updateCartNumberThread() {
        // Sends the whole list, not only the changed items.
        OneShoppingRequestHelper.updateOneYuanCartNumber(this, mShopMyCartList);
    }

    /**
     * 获取购物车列表
     */
    private void getCartListThread() {
        // Reads the user stored under APP_USER_KEY; no request is made without one or when its id
        // is empty.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
            OneShoppingRequestHelper.getOneShoppingCartList(this, loginBean.id);
        }
    }

    /**
     * 全选或全取消按钮
     */
    private void checkAllBtn() {
        int i = 0;
        // Turning off clears every item's isCheck and the selection. Turning on first clears
        // mCheckList and then adds each item, so with 2 of 3 already checked it ends with 3
        // entries, not 5.
        if (isCheckAll) {
            checkAllIv.setImageResource(R.drawable.xiuxian_btn2_05);
            isCheckAll = false;
            if (mShopMyCartList != null && mShopMyCartList.size() > 0) {
                for (i = 0; i < mShopMyCartList.size(); i++) {
                    mShopMyCartList.get(i).isCheck = false;
                }
                mShopCartAdapter.notifyDataSetChanged();
            }
            mCheckList.clear();
        } else {
            checkAllIv.setImageResource(R.drawable.xiuxian_btn2_06);
            isCheckAll = true;
            if (mShopMyCartList != null && mShopMyCartList.size() > 0) {
                mCheckList.clear();
                for (i = 0; i < mShopMyCartList.size(); i++) {
                    mShopMyCartList.get(i).isCheck = true;
                    mCheckList.add(mShopMyCartList.get(i));
                }
                mShopCartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 打开或关闭编辑模式,以及相关的布局显示
     */
    private void openCheck() {
        // A visible buy layout means normal mode, so this branch enters edit mode and the else
        // branch leaves it.
        if (buyLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            setRightTxt(getString(R.string.complete));
            if (mShopCartAdapter != null) {
                mShopCartAdapter.setEditMode(true);
            }
        } else {
            deleteLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            setRightTxt(getString(R.string.edit));
            // Leaving edit mode drops every selection, in mCheckList and in each item's isCheck
            // flag, and resets the check-all icon.
            isCheckAll = false;
            if (mShopCartAdapter != null) {
                mShopCartAdapter.setEditMode(false);
            }
            mCheckList.clear();
            checkAllIv.setImageResource(R.drawable.xiuxian_btn2_05);
            for (int i = 0; i < mShopMyCartList.size(); i++) {
                mShopMyCartList.get(i).isCheck = false;
            }
        }
    }

    /**
     * 更新数量和金额显示
     */
    private void updateMoneyAndNumber() {
        if (mShopMyCartList != null) {
            // The money total is the sum of myCount with no price factor: counts 2, 3 and 1 show
            // 6. The count text shows 共3件商品, the number of entries.
            int countMoney = 0;
            for (int i = 0; i < mShopMyCartList.size(); i++) {
                int countTemp = mShopMyCartList.get(i).myCount;
                countMoney = countMoney + countTemp;
            }
            accountMoneyTv.setText(String.valueOf(countMoney));
            accountCountTv.setText("共" + mShopMyCartList.size() + "件商品");
        }
    }

    /**
     * 释放数据并关闭这个界面
     */
    private void emptyCloseActivity() {
        // Afterwards mShopMyCartList and mShopCartAdapter are null; the tag 5384 branch and
        // updateCartDataReturn check the list for null.
        if (mShopMyCartList != null) {
            mShopMyCartList = null;
        }
        if (mShopCartAdapter != null) {
            mShopCartAdapter = null;
        }
        finish();
        System.gc();
    }

    /**
     * 删除购物车条目的线程
     */
    private class DeteleCartItemThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request; cancelProgressDialog in
            // dispatchNetResponse closes it.
            showProgressDialog("删除订单中,请稍等");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Same user check as getCartListThread; sends the checked items for deletion from the
            // background thread.
            LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
                OneShoppingRequestHelper.deleteOneYuanCart(OneShoppingShopCartActivity.this, loginBean.id, mCheckList);
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list and adapter references again; the null checks in emptyCloseActivity skip
        // fields already cleared.
        emptyCloseActivity();
        //回收资源,
        if (shopCartList != null) {
            // For each row currently laid out, the goods icon gets tag R.id.iconUrl set to true
            // and its bitmap released.
            for (int i = 0; i < ((ListView) shopCartList.getRefreshableView()).getChildCount(); i++) {
                ImageView iconImg = (ImageView) ((ListView) shopCartList.getRefreshableView()).getChildAt(i).findViewById(R.id.my_goods_icon_iv);
                if (iconImg != null) {
                    iconImg.setTag(R.id.iconUrl, true);
                    iconImg.setImageBitmap(null);
                }
            }
        }
        // Unbinding comes last because the loop above still reads the bound shopCartList.
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

}
