/*
 * Shows product categories in a left list and, for the selected one, a grid of its subtypes topped
 * by an optional full-width ad row. initWidget builds both adapters over shared lists, fills the
 * categories from the cached home result when it has them, then calls loadData. loadData renders
 * the selection from the cached parts, or else sends one request at a time. The answer reaches
 * dispatchNetResponse, which drops stale answers and passes current ones to setData. setData may
 * add categories, caches the part under pTypeId and redraws the grid. Tapping a subtype opens the
 * shop list with both the category id and the subtype id.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductAllTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductSubTypeMenuAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.find.MerchantTypeMenuEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.widget.recyleview.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProductAllTypeActivity extends BaseActivity {

    private Unbinder unbinder;
    /**
     * Backs typeAdapter, which is built over this same list, so changes here reach the list view
     * only after typeAdapter.notifyDataSetChanged().
     */
    private List<ProdTypeEntity> categoryList;
    /**
     * Rows of the subtype grid, shared with menuAdapter and the span lookup; an entry of type 1
     * holds the ad list and spans the whole row, and every other entry holds one subtype.
     */
    private List<MerchantTypeMenuEntity> typeMenuEntityList;
    private ProductAllTypeAdapter typeAdapter;
    private GridLayoutManager gridLayoutManager;
    private ProductSubTypeMenuAdapter menuAdapter;
    /**
     * Stays 1 until categories are known, either from the home result or from a response's parent
     * list, and then becomes 0. It is sent with each request, and the loading view is shown only
     * once it is 0.
     */
    private int parentFetch = 1;
    /**
     * Selected category id, also used as the cache key for parts; 0 means none is chosen yet, and
     * loadData replaces it with the first category's id before a request.
     */
    private int pTypeId = 0;
    /**
     * The category whose request is under way, or -1 while none is. An answer names no category,
     * so one request goes out at a time and its answer is taken as this category's.
     */
    private int requestTypeId = -1;

    @BindView(R.id.type_menu_lv)
    ListView typeMenuLv;

    @BindView(R.id.shopmenu_item_recylv)
    RecyclerView shopmenuItemRecylv;

    @BindView(R.id.loadview)
    LoadDataView mLoadDataView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_alltype);
    }

    /**
     * Copies the cached home categories into categoryList, leaving out the first entry whose id is
     * 0; with none cached, parentFetch stays 1 so the request carries that flag.
     */
    private void hasCategoryType() {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null && homeResultBean.getProdTypeEntityList() != null
                && homeResultBean.getProdTypeEntityList().size() > 0) {
            parentFetch = 0;
            List<ProdTypeEntity> prodTypeEntityList = new ArrayList<ProdTypeEntity>();
            prodTypeEntityList.addAll(homeResultBean.getProdTypeEntityList());
            for (int i = 0; i < prodTypeEntityList.size(); i++) {
                // Only the first id-0 entry is removed, and break stops the loop before later
                // indices shift.
                if (prodTypeEntityList.get(i).getId() == 0) {
                    prodTypeEntityList.remove(i);
                    break;
                }
            }
            categoryList.addAll(prodTypeEntityList);
            typeAdapter.notifyDataSetChanged();
        } else {
            parentFetch = 1;
        }
    }

    /**
     * Renders the selected category from its cached part when that part has subtypes, and
     * otherwise requests it. For example, tapping a category whose cached part has ads and three
     * subtypes gives one ad row plus three cells, and no request is sent.
     */
    private void loadData() {
        ProdTypePartBean prodTypePartBean = mAppcation.getProdTypeParts().get(pTypeId);
        boolean fetchData = true;
        if (prodTypePartBean != null) {
            typeMenuEntityList.clear();
            if (prodTypePartBean.getAd() != null && prodTypePartBean.getAd().size() > 0) {
                MerchantTypeMenuEntity merchantTypeMenuEntity = new MerchantTypeMenuEntity();
                merchantTypeMenuEntity.setDataObject(prodTypePartBean.getAd());
                merchantTypeMenuEntity.setType(1);
                typeMenuEntityList.add(merchantTypeMenuEntity);
            }

            if (prodTypePartBean.getSub() != null && prodTypePartBean.getSub().size() > 0) {
                for (int i = 0; i < prodTypePartBean.getSub().size(); i++) {
                    // Subtypes with id 0 get no cell.
                    if (prodTypePartBean.getSub().get(i).getId() == 0) {
                        continue;
                    }
                    MerchantTypeMenuEntity merchantTypeMenuEntity = new MerchantTypeMenuEntity();
                    merchantTypeMenuEntity.setDataObject(prodTypePartBean.getSub().get(i));
                    typeMenuEntityList.add(merchantTypeMenuEntity);
                }
                menuAdapter.notifyDataSetChanged();
                mLoadDataView.hide();
                fetchData = false;
            }
        }
        // With no selection yet, the first category is chosen so the request names a real id; if
        // categoryList is still empty, the request goes out with 0.
        if (pTypeId == 0 && categoryList.size() > 0) {
            pTypeId = categoryList.get(0).getId();
        }
        if (fetchData) {
            // The loading view is shown only when the categories are already listed.
            if (parentFetch == 0) {
                mLoadDataView.showLoading();
            }
            // While another request is under way, its answer loads the selected category again.
            if (requestTypeId == -1) {
                requestTypeId = pTypeId;
                FindRequestHelper.getProdTypePart(this, parentFetch, pTypeId, 0);
            }
        }
    }

    /**
     * Caches the part under the current pTypeId; the check in dispatchNetResponse lets only
     * answers for the current selection, or for an id-0 request, get this far. Nothing is cached
     * without a home result.
     */
    private void saveCagetoryToHomeResult(ProdTypePartBean prodTypePartBean) {
        if (mAppcation.getHomeResult() != null) {
            mAppcation.getProdTypeParts().put(pTypeId, prodTypePartBean);
        }
    }

    /**
     * Rebuilds the grid from a response: an ad row first when ads exist, parent categories
     * appended when present, then each subtype with a nonzero id. With a null part, the grid is
     * only cleared. A null subtype list, or one that leaves no rows at all, shows the no-data
     * view; otherwise the load view hides.
     */
    private void setData(ProdTypePartBean prodTypePartBean) {
        typeMenuEntityList.clear();
        if (prodTypePartBean != null) {

            if (prodTypePartBean.getAd() != null && prodTypePartBean.getAd().size() > 0) {
                MerchantTypeMenuEntity merchantTypeMenuEntity = new MerchantTypeMenuEntity();
                merchantTypeMenuEntity.setDataObject(prodTypePartBean.getAd());
                merchantTypeMenuEntity.setType(1);
                typeMenuEntityList.add(merchantTypeMenuEntity);
            }

            // The parent list fills the category column, selects its first entry when none is
            // selected yet, and is stored on the home result so hasCategoryType finds it next
            // time.
            if (prodTypePartBean.getParent() != null && prodTypePartBean.getParent().size() > 0) {
                parentFetch = 0;
                categoryList.addAll(prodTypePartBean.getParent());
                for (int i = 0; i < prodTypePartBean.getParent().size(); i++) {
                    if (prodTypePartBean.getParent().get(i).getId() == 0) {
                        categoryList.remove(i);
                        break;
                    }
                }
                if (pTypeId == 0 && categoryList.size() > 0) {
                    pTypeId = categoryList.get(0).getId();
                }
                typeAdapter.notifyDataSetChanged();
                if (mAppcation.getHomeResult() != null) {
                    mAppcation.getHomeResult().setProdTypeEntityList(prodTypePartBean.getParent());
                }
            }

            if (prodTypePartBean.getSub() != null) {
                for (int i = 0; i < prodTypePartBean.getSub().size(); i++) {
                    if (prodTypePartBean.getSub().get(i).getId() == 0) {
                        continue;
                    }
                    MerchantTypeMenuEntity merchantTypeMenuEntity = new MerchantTypeMenuEntity();
                    merchantTypeMenuEntity.setDataObject(prodTypePartBean.getSub().get(i));
                    typeMenuEntityList.add(merchantTypeMenuEntity);
                }
                saveCagetoryToHomeResult(prodTypePartBean);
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

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4136:
                // An answer for a category no longer selected is dropped, and the selected one is
                // loaded instead. One asked with 0 is for the first category, which it selects.
                int typeId = requestTypeId;
                requestTypeId = -1;
                if (typeId != 0 && typeId != pTypeId) {
                    loadData();
                    break;
                }
                // Only a ProdTypePartBean under status "500" reaches setData; any other data
                // leaves the views as they were.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof ProdTypePartBean) {
                        setData((ProdTypePartBean) responseData);
                    }
                } else if ("-1".equals(status)) {
                    // Status -1 shows the empty view with a generic tip, and any other status
                    // shows it with the server's message taken from responseJson.
                    mLoadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    mLoadDataView.showEmptyDefault();
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    /**
     * Order matters here: views are bound first, and the lists and adapters exist before
     * hasCategoryType and loadData fill them. The span lookup reads typeMenuEntityList, so that
     * list must exist before any row is drawn.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        unbinder = ButterKnife.bind(this);
        TitleBarUtils.createSimpleTitleBar(this, getResources().getString(R.string.product_type));

        categoryList = new ArrayList<ProdTypeEntity>();
        typeAdapter = new ProductAllTypeAdapter(categoryList);
        typeMenuLv.setAdapter(typeAdapter);

        typeMenuEntityList = new ArrayList<MerchantTypeMenuEntity>();
        typeMenuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's category becomes the selection before loadData reads pTypeId.
                typeAdapter.setSelectedIndex(position);
                pTypeId = categoryList.get(position).getId();
                loadData();
            }
        });

        int spanCount = 3;
        gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        // The grid gets 75% of the screen width less dip2px(10). For a 1080-px screen where that
        // call returns 30, this gives 810 - 30 = 780, so each of the 3 cells is 260 wide and the
        // ad row is 780 * 240 / 640 = 292 high.
        int contentVieww = (int) (mAppcation.screenWidth * 7.50 / 10.00) - DensityUtils.dip2px(mContext, 10.0F);
        int spaceHorizontal = contentVieww / spanCount;
        int adH = contentVieww * 240 / 640;

        menuAdapter = new ProductSubTypeMenuAdapter(typeMenuEntityList, spaceHorizontal, adH);
        shopmenuItemRecylv.setLayoutManager(gridLayoutManager);
        shopmenuItemRecylv.setHasFixedSize(true);
        shopmenuItemRecylv.setItemAnimator(new DefaultItemAnimator());
        shopmenuItemRecylv.addItemDecoration(new MarginDecoration(mContext));
        shopmenuItemRecylv.setAdapter(menuAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Ad rows take all spans, and subtype cells take one each.
                return typeMenuEntityList.get(position).getType() == 1 ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        menuAdapter.setMenuItemClickListener(new ProductSubTypeMenuAdapter.MenuItemClickListener() {
            @Override
            public void onTypeSelected(ProdTypeEntity prodTypeEntity) {
                Bundle bundle = new Bundle();
                // pTypeId here is the category that was shown when the subtype was tapped.
                bundle.putInt("PRODUCT_TYPE_ID", pTypeId);
                bundle.putInt("PRODUCT_SUB_TYPE_ID", prodTypeEntity.getId());
                IntentUtils.startActivityClearTopWithBundle(mContext, FindShopListActivity.class, bundle);
            }
        });
        // Categories from the home result go in first, so loadData can pick the first one and the
        // request need not ask for parents.
        hasCategoryType();
        loadData();
        // Retrying after a failure reruns loadData with the current selection.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        // Head-ad playback in menuAdapter stops in onPause and restarts in onResume.
        menuAdapter.stopHeadAd();
        super.onPause();
    }

    @Override
    protected void onResume() {
        menuAdapter.restartHeadAd();
        super.onResume();
    }
}
