/*
 * Shows a list of shop type entries handed over by the caller and returns the chosen entry's type
 * ID as an activity result. launcherForResult puts the list and a shop ID into the intent and
 * starts this screen with FindMerchantMainActivity's request code. initWidget reads them back,
 * fills the adapter's backing list and switches the load view to success or no-data. A scroll
 * listener keeps a running scroll offset and shows an image once the offset passes one and a half
 * screen heights. Tapping that image scrolls to the top and resets the offset.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.FindMerchantScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindMerchantScreenActivity extends BaseTitleBarActivity {

    private PublicTitleBarBuilder titleBar;

    private String shopid;
    private int msgNumber;
    /**
     * This raw list backs the adapter, and the item click listener casts its entries back to
     * FindBusinessShop.ShopTypes, so only that type may be stored in it.
     */
    private List mData;
    private FindMerchantScreenAdapter mAdapter;
    /**
     * initList sets this to 1.5 times the screen height, truncated to an int; for a screen height
     * of 1920 it is 2880.
     */
    private int mMaxHeight; // 滚动距离
    private FindBusinessShop findBusinessShop;

    public static final String MERCHANT_ID = "merchant_id";
    public static final String SHOP_ID = "shop_id";
    private ArrayList shopTypes;
    private int shotype = -1;
    private Unbinder unbinder;
    @BindView(2131691269)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    /**
     * Sum of the vertical scroll deltas from onScrolled. It is reset only by the image click, not
     * when the data changes.
     */
    private int scrollHeight;

    @Override
    public void setRootView() {
        setContentView(2130903415);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        unbinder = ButterKnife.bind(this);
        // The extra is null when the screen is started without MERCHANT_ID. In that case the
        // no-data state is shown instead of a list.
        shopTypes = (ArrayList) getIntent().getSerializableExtra(MERCHANT_ID);
        shopid = getIntent().getStringExtra(SHOP_ID);
        mData = new ArrayList();
        initTitleBar();
        initList();
        // The loading state is replaced right away by success or no-data, because the entries come
        // from the intent rather than from a request.
        loading();
        if (shopTypes != null) {
            mData.addAll(shopTypes);
            loadSuccess();
            mAutoRefreshLayout.finishRefresh();
            mAutoRefreshLayout.refreshData();
        } else {
            loadNoData();
        }
    }

    private void initList() {
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        // Pull refresh is turned off because there is nothing to reload; the list only comes from
        // the intent.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling toward the end and negative when scrolling back,
                // so the sum tracks the distance from the top. For example, on a 1920-high screen,
                // scrolling down 3000 shows the image; scrolling back up 200 leaves 2800, below
                // 2880, and hides it again.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }
        });
        mAdapter = new FindMerchantScreenAdapter(this, mData);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen entry's typeId is returned under the "type_id" extra with RESULT_OK,
                // and then the screen closes.
                Intent intent = new Intent();
                intent.putExtra("type_id", ((FindBusinessShop.ShopTypes) mData.get(position)).typeId);
                setResult(Activity.RESULT_OK, intent);
                FindMerchantScreenActivity.this.finish();
            }
        });
    }

    /**
     * Starts this screen for a result with FindMerchantMainActivity.TypesRequestCode. The list is
     * cast to Serializable, so the List passed in must be serializable or the cast throws.
     */
    public static void launcherForResult(BaseActivity mActivity, List<FindBusinessShop.ShopTypes> mData, String shopid) {
        Intent intent = new Intent(mActivity, FindMerchantScreenActivity.class);
        intent.putExtra(MERCHANT_ID, (Serializable) mData);
        intent.putExtra(SHOP_ID, shopid);
        mActivity.startActivityForResult(intent, FindMerchantMainActivity.TypesRequestCode);
    }

    private void initTitleBar() {
        setTitle("筛选分类");
    }

    /**
     * Builds a two-entry menu, puts the current msgNumber on the second entry and toggles a
     * drop-down anchored at the given view. The item callback returns false for every item.
     */
    private void showMoreItem(View v) {
        List<OMenuItem> moreItems = new ArrayList<>();
        moreItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuItem = MenuUtils.createMenuItem(1003);
        menuItem.setMsgNumber(msgNumber);
        moreItems.add(menuItem);
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, moreItems, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                return false;
            }
        });
        menuWindow.toggle(v);
    }

    private void loadData() {
    }

    @OnClick(R.id.mImageView)
    @Override
    public void onClick(View v) {
        // Only the image is handled. Jumping to position 0 puts the list back at the top, so the
        // running offset is set to zero to match.
        switch (v.getId()) {
            case R.id.mImageView:
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife fields and removes the image's click listener installed
        // when binding in initWidget.
        unbinder.unbind();
    }

    @Override
    protected void dispatchNetResponse(final String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Tag 4113 expects a FindBusinessShop. Status "500" is treated as success, "-1" as a
        // failure with a toast, and any other status as no data, using responseData's text as the
        // message when it is present.
        switch (responseTag) {
            case 4113:
                if ("500".equals(status)) { // 请求成功
                    if (null != responseData && responseData instanceof FindBusinessShop) {
                        loadSuccess();
                        findBusinessShop = (FindBusinessShop) responseData;
                        if (null == findBusinessShop) {
                            loadNoData();
                        }
                    } else {
                        loadNoData();
                    }
                } else if ("-1".equals(status)) { // 其他异常
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    loadFailure();
                } else { // 正常没数据
                    if (null != responseData) {
                        loadNoData(responseData.toString());
                    } else {
                        loadNoData();
                    }
                }
                break;
        }
    }


}
