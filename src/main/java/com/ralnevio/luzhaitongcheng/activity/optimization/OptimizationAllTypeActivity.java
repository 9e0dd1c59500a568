/*
 * Shows product categories in two panes: parent categories in a list on the left, and on the right
 * a three-column grid of subcategories with an optional full-width ad row on top. The parent list
 * comes from the application's home result when it has one, or else from the first network answer,
 * which also copies that list back into the home result. Picking a parent calls loadData, which
 * fills the grid from a per-parent cache held by the application and keeps at most one
 * getProdTypePart request in flight. dispatchNetResponse passes that request's answer to setData,
 * which rebuilds the grid and caches the part under the selected parent. initWidget binds the
 * views, builds both adapters and starts the first load; onDestroy releases the bound views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.ralnevio.luzhaitongcheng.adapter.find.ProductAllTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductSubTypeMenuAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.find.MerchantTypeMenuEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.recyleview.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class OptimizationAllTypeActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_bg)
    View mRlTitleBarBg;
    @BindView(R.id.left_iv)
    ImageView mLeftIv;
    @BindView(R.id.right_more_iv)
    ImageView mRightMoreIv;
    @BindView(R.id.right_msg_num)
    Button mRightMsgNum;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.buy_cart_iv)
    ImageView mBuyCartIv;
    @BindView(R.id.cart_number_tv)
    TextView mCartNumberTv;
    @BindView(R.id.rlayout_buy_cart)
    RelativeLayout mRlayoutBuyCart;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.typeMenuLv)
    ListView mTypeMenuLv;
    @BindView(R.id.shopmenu_item_recylv)
    RecyclerView mShopmenuItemRecylv;
    @BindView(R.id.loadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.shopmenu_item_layout)
    FrameLayout mShopmenuItemLayout;
    private Unbinder mBind;

    /**
     * Last unread count passed to onMessageNumberLisener; showMoreItem copies it into the second
     * menu item.
     */
    private int msgNumber = 0;

    /**
     * Parent categories shown in the left list; typeAdapter reads this same list, so any change
     * needs notifyDataSetChanged.
     */
    private List<ProdTypeEntity> categoryList;
    private ProductAllTypeAdapter typeAdapter;
    /**
     * Grid entries for the selected parent, shared with menuAdapter and the span lookup; an entry
     * of type 1 holds the ad list, other entries hold one subcategory.
     */
    private List<MerchantTypeMenuEntity> typeMenuEntityList;
    private ProductSubTypeMenuAdapter menuAdapter;
    private GridLayoutManager gridLayoutManager;

    private int parentFetch = 1;//是否获取父分类
    private int pTypeId = 0;//当前分类
    /**
     * The parent whose request is under way, or -1 while none is. An answer names no parent, so
     * one request goes out at a time and its answer is taken as this parent's.
     */
    private int requestTypeId = -1;

    @Override
    public void onMessageNumberLisener(int number) {
        // The badge shows only for a positive count, so zero or a negative count hides it.
        msgNumber = number;
        if (msgNumber > 0) {
            mRightMsgNum.setVisibility(View.VISIBLE);
        } else {
            mRightMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the left list from the home result, if that result has parents, and sets parentFetch
     * so later requests know whether the parent list still has to be fetched.
     */
    private void hasCategoryType() {

        List<ProdTypeEntity> homeCategoryList = mAppcation.getHomeResult().getOptParTypeArray();
        if (homeCategoryList != null && homeCategoryList.size() > 0) {
            parentFetch = 0;
            // The copy lets the entry with id 0 be dropped without changing the shared home list;
            // only the first such entry is removed.
            List<ProdTypeEntity> cList = new ArrayList<>();
            cList.addAll(homeCategoryList);
            for (int i = 0; i < cList.size(); i++) {
                if (cList.get(i).getId() == 0) {
                    cList.remove(i);
                    break;
                }
            }
            categoryList.addAll(cList);
            typeAdapter.notifyDataSetChanged();
        } else {
            parentFetch = 1;
        }
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mRlTitleBarBg, null);
        mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        mBuyCartIv.setImageDrawable(SkinUtils.getInstance().getTi12Icon());
    }

    /**
     * Fills the grid from the cache when it can, and sends a request when the cache has no entry
     * or no subcategories; a cached part with subcategories is also refreshed while the home
     * result has parents.
     */
    private void loadData() {
        boolean needFetchData = false;
        // The lookup uses pTypeId as it stands, so on the first load it may still be 0 until the
        // default below picks the first parent.
        ProdTypePartBean categoryRsult = mAppcation.getSelectedProdTypeParts().get(pTypeId);
        if (categoryRsult != null) {
            typeMenuEntityList.clear();
            if (categoryRsult.getAd() != null && categoryRsult.getAd().size() > 0) {
                MerchantTypeMenuEntity menuEntity = new MerchantTypeMenuEntity();
                menuEntity.setDataObject(categoryRsult.getAd());
                menuEntity.setType(1);//0:分类数据；1：广告数据
                // Added first, so the ad row always sits above the subcategories.
                typeMenuEntityList.add(menuEntity);
            }
            if (categoryRsult.getSub() != null && categoryRsult.getSub().size() > 0) {
                for (int i = 0; i < categoryRsult.getSub().size(); i++) {
                    // Subcategories with id 0 are left out of the grid.
                    if (categoryRsult.getSub().get(i).getId() != 0) {
                        MerchantTypeMenuEntity menuEntity = new MerchantTypeMenuEntity();
                        menuEntity.setDataObject(categoryRsult.getSub().get(i));
                        typeMenuEntityList.add(menuEntity);
                    }
                }
                menuAdapter.notifyDataSetChanged();
                List<ProdTypeEntity> homeCategoryList = mAppcation.getHomeResult().getOptParTypeArray();
                if (homeCategoryList != null && homeCategoryList.size() > 0) {
                    needFetchData = true;
                }
            } else {
                menuAdapter.notifyDataSetChanged();
                needFetchData = true;
            }
        } else {
            needFetchData = true;
        }
        // With no parent chosen yet, the first listed parent becomes current, and the request
        // below is sent for it.
        if (pTypeId == 0 && categoryList.size() > 0) {
            pTypeId = categoryList.get(0).getId();
        }
        if (needFetchData) {
            if (parentFetch == 0) {
                // The loading view shows only once parents are known; a first request that also
                // fetches parents leaves the view as it is.
                mLoadDataView.showLoading();
            }
            // While another request is under way, its answer loads the selected parent again.
            if (requestTypeId == -1) {
                requestTypeId = pTypeId;
                FindRequestHelper.getProdTypePart(this, parentFetch, pTypeId, 1);
            }
        }
    }

    private void saveCagetoryToResult(ProdTypePartBean categoryRsult) {
        // Must run after setData has settled pTypeId, so a part answered for id 0 is cached under
        // the first parent it picked.
        mAppcation.getSelectedProdTypeParts().put(pTypeId, categoryRsult);
    }

    /**
     * Rebuilds the grid from an answer. When the answer carries parents it also appends them to
     * the left list and writes them into the home result, so later screens can skip fetching
     * parents.
     */
    private void setData(ProdTypePartBean categoryRsult) {
        // Cleared before the null check, so a null answer leaves an empty grid.
        typeMenuEntityList.clear();
        if (categoryRsult != null) {
            if (categoryRsult.getAd() != null && categoryRsult.getAd().size() > 0) {
                MerchantTypeMenuEntity menuEntity = new MerchantTypeMenuEntity();
                menuEntity.setDataObject(categoryRsult.getAd());
                menuEntity.setType(1);//0:分类数据；1：广告数据
                typeMenuEntityList.add(menuEntity);
            }
            if (categoryRsult.getParent() != null && categoryRsult.getParent().size() > 0) {
                // Parents are now known, so later requests ask only for subcategories.
                parentFetch = 0;
                categoryList.addAll(categoryRsult.getParent());
                for (int i = 0; i < categoryRsult.getParent().size(); i++) {
                    if (categoryRsult.getParent().get(i).getId() == 0) {
                        categoryList.remove(i);
                        break;
                    }
                }
                if (pTypeId == 0 && categoryList.size() > 0) {
                    pTypeId = categoryList.get(0).getId();
                }

                typeAdapter.notifyDataSetChanged();
                // The home list is replaced in place when it exists; otherwise a new list is set
                // on the home result.
                if (mAppcation.getHomeResult().getOptParTypeArray() != null) {
                    mAppcation.getHomeResult().getOptParTypeArray().clear();
                    mAppcation.getHomeResult().getOptParTypeArray().addAll(categoryRsult.getParent());
                } else {
                    List<ProdTypeEntity> cList = new ArrayList<>();
                    cList.clear();
                    cList.addAll(categoryRsult.getParent());
                    mAppcation.getHomeResult().setOptParTypeArray(cList);
                }
            }
            // Only a part with a subcategory list is cached; a null list shows the no-data view
            // and leaves the cache unchanged, so selecting that parent again sends another
            // request.
            if (categoryRsult.getSub() != null) {
                for (int i = 0; i < categoryRsult.getSub().size(); i++) {
                    if (categoryRsult.getSub().get(i).getId() != 0) {
                        MerchantTypeMenuEntity menuEntity = new MerchantTypeMenuEntity();
                        menuEntity.setDataObject(categoryRsult.getSub().get(i));
                        typeMenuEntityList.add(menuEntity);
                    }
                }

                saveCagetoryToResult(categoryRsult);
                // An ad row with no subcategories still counts as content and hides the no-data
                // view.
                if (typeMenuEntityList.size() > 0) {
                    mLoadDataView.hide();
                } else {
                    mLoadDataView.showNoDataDefault();
                }
            } else {
                mLoadDataView.showNoDataDefault();
            }

        }

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the top navigation menu with two items from MenuUtils, anchored to the given view; the
     * second item carries the unread count.
     */
    private void showMoreItem(View v) {
        List<OMenuItem> items = new ArrayList<>();
        OMenuItem item = MenuUtils.createMenuItem(1002);
        items.add(item);

        item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        items.add(item);

        TopNavMenuWindow navMenuWindow = new TopNavMenuWindow(
                this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                return false;
            }
        });
        navMenuWindow.toggle(v);
    }


    /**
     * Only request code 4136 is handled. Status "500" carries the parsed part. "-1" and any other
     * status show the empty view; other statuses also show the server text from responseJson.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 4136:
                // An answer for a parent no longer selected is dropped, and the selected one is
                // loaded instead. One asked with 0 is for the first parent, which it selects.
                int typeId = requestTypeId;
                requestTypeId = -1;
                if (typeId != 0 && typeId != pTypeId) {
                    loadData();
                    break;
                }
                if ("500".equals(status)) {
                    // A responseData of another type is ignored, and the current views stay as they are.
                    if (responseData != null && responseData instanceof ProdTypePartBean) {
                        setData((ProdTypePartBean) responseData);
                    }
                } else if ("-1".equals(status)) {
                    mLoadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    mLoadDataView.showEmptyDefault();
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mBind = ButterKnife.bind(this);
        initTheme();
        mTitleTv.setText("全部分类");

        // The list and adapters must exist before hasCategoryType and loadData below fill them.
        categoryList = new ArrayList<>();
        typeAdapter = new ProductAllTypeAdapter(categoryList);
        mTypeMenuLv.setAdapter(typeAdapter);
        typeMenuEntityList = new ArrayList<>();
        mTypeMenuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedIndex(position);
                // Switches the current parent first, so loadData reads and requests for the tapped
                // entry.
                pTypeId = categoryList.get(position).getId();
                loadData();
            }
        });
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        // the sub type grid takes 75% of the screen width
        int width = (int) (mAppcation.screenWidth * 7.5 / 10.0) - DensityUtils.dip2px(mContext, 10.0F);

        int gitemwid = width / 3;
        int gitemhei = width * 240 / 640;
        menuAdapter = new ProductSubTypeMenuAdapter(typeMenuEntityList, gitemwid, gitemhei);
        mShopmenuItemRecylv.setLayoutManager(gridLayoutManager);
        mShopmenuItemRecylv.setHasFixedSize(true);
        mShopmenuItemRecylv.setItemAnimator(new DefaultItemAnimator());
        mShopmenuItemRecylv.addItemDecoration(new MarginDecoration(mContext));
        mShopmenuItemRecylv.setAdapter(menuAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad row spans all three columns, so it fills its own row; every other entry
                // takes one column.
                return typeMenuEntityList.get(position).getType() == 1 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        menuAdapter.setMenuItemClickListener(new ProductSubTypeMenuAdapter.MenuItemClickListener() {
            @Override
            public void onTypeSelected(ProdTypeEntity menuEntity) {
                Bundle bundle = new Bundle();
                // The sub-type screen gets both the current parent and the tapped subcategory.
                bundle.putInt("PRODUCT_TYPE_ID", pTypeId);
                bundle.putInt("PRODUCT_SUB_TYPE_ID", menuEntity.getId());
                IntentUtils.startActivityClearTopWithBundle(mContext, OptimizationSubTypeActivity.class, bundle);
            }
        });

        // Runs before loadData so the first load can default to the first known parent and skip
        // asking for parents.
        hasCategoryType();
        loadData();
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // A retry goes through the same cache-then-request path as a selection.
                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, so no view may be touched once the activity
        // is destroyed.
        mBind.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.act_optimization_all_type_list);
    }

    @OnClick({R.id.left_iv, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_right:
                // The menu is anchored to the whole title bar rather than the tapped icon.
                showMoreItem(mRlTitleBar);
                break;
        }
    }

}
