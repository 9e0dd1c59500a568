package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingFace;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingWatched;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的商品. Collect type 1. In edit mode each row shows a delete mark.
 */
public class CollectGoodsFragment extends BaseFragment implements CollectDoingFace {

    /**
     * Collect type of products, the same code the product detail screens collect under.
     */
    private static final int COLLECT_TYPE = 1;

    private AutoRefreshLayout mAutoRefreshLayout;
    private LoadDataView mLoadDataView;
    private List<FindProdListBean> goodsList;
    private CollectGoodsAdapter goodsAdapter;
    private LoginBean mLoginBean;
    /**
     * Zero-based page to request next; advances only when a response brings at least 10 items.
     */
    private int page = 0;
    /**
     * The row whose delete request is in flight; removed from the list when the server confirms.
     */
    private FindProdListBean delItem;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.collect_refresh_layout);
        mLoadDataView = (LoadDataView) view.findViewById(R.id.collect_load_view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        CollectDoingWatched.getInstance().addListener(this);
        goodsList = new ArrayList<>();
        goodsAdapter = new CollectGoodsAdapter(mContext, goodsList);
        goodsAdapter.setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailsActivity.laucnher(mContext, goodsList.get((Integer) v.getTag()));
            }
        });
        goodsAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((FindProdListBean) v.getTag());
            }
        });
        // The tab may be opened while the activity is already in edit mode.
        if (mActivity instanceof MineCollectActivity) {
            goodsAdapter.setEditable(((MineCollectActivity) mActivity).getIsOpen());
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(goodsAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getCollectList();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });
        mLoadDataView.showLoading();
        getCollectList();
    }

    @Override
    public void isOpen(boolean isOpen) {
        goodsAdapter.setEditable(isOpen);
        mAutoRefreshLayout.refreshData();
    }

    private void pullDown() {
        page = 0;
        getCollectList();
    }

    private void getCollectList() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                MineRemoteRequestHelper.getCollectList(CollectGoodsFragment.this, mLoginBean.id, COLLECT_TYPE, page);
            }
        });
    }

    private void showDelDialog(final FindProdListBean bean) {
        DialogUtils.ComfirmDialog.showSecondaryConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                delItem = bean;
                showProgressDialog();
                MineRemoteRequestHelper.deteteCollectData(CollectGoodsFragment.this, COLLECT_TYPE, bean.id, mLoginBean.id);
            }
        });
    }

    private void setData(List<FindProdListBean> result) {
        // Page 0 replaces the list instead of appending.
        if (page == 0) {
            goodsList.clear();
        }
        if (result != null && result.size() > 0) {
            goodsList.addAll(result);
        }
        // A page of 10 or more counts as full, so page moves on and more may load.
        if (result != null && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        showListState();
        mAutoRefreshLayout.refreshData();
    }

    private void showListState() {
        if (goodsList.isEmpty()) {
            mLoadDataView.showNoDataDefault();
        } else {
            mLoadDataView.hide();
        }
    }

    @Override
    protected void dispatchNetResponse(String flag, int tag, String msg, Object result) {
        switch (tag) {
            case 1796://收藏列表
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(flag)) {
                    setData(result instanceof List ? (List<FindProdListBean>) result : null);
                } else if ("-1".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    if (page == 0) {
                        mLoadDataView.showEmptyDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (page == 0) {
                        mLoadDataView.showNoDataDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 1794://取消收藏
                cancelProgressDialog();
                if ("500".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                    goodsList.remove(delItem);
                    showListState();
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(flag)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mContext, TipStringUtils.getDeleteFailedText(), msg);
                }
                delItem = null;
                break;
        }
    }

    /**
     * Collected products: picture, name, shop and price, with a delete mark shown in edit mode.
     * The mark carries the bean for itemClickListener, the row the position for holderClickListener.
     */
    private static class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.GoodsHolder> {
        private Context context;
        private List<FindProdListBean> products;
        private BitmapManager bitmapManager = BitmapManager.getInstance();
        private boolean editable;
        private View.OnClickListener holderClickListener;
        private View.OnClickListener itemClickListener;

        CollectGoodsAdapter(Context context, List<FindProdListBean> products) {
            this.context = context;
            this.products = products;
        }

        void setEditable(boolean editable) {
            this.editable = editable;
        }

        void setHolderClickListener(View.OnClickListener holderClickListener) {
            this.holderClickListener = holderClickListener;
        }

        void setItemClickListener(View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        @Override
        public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.collect_goods_item, parent, false);
            return new GoodsHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsHolder holder, int position) {
            FindProdListBean bean = products.get(position);
            holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.name.setText(bean.name);
            holder.shopName.setText(bean.shopname);
            holder.price.setText(MoneysymbolUtils.prefixCurrencySymbol(String.valueOf(bean.price)));
            bitmapManager.displayImage(holder.image, bean.image);
            holder.deleteView.setTag(bean);
            holder.deleteView.setOnClickListener(itemClickListener);
            holder.container.setTag(position);
            holder.container.setOnClickListener(holderClickListener);
        }

        static class GoodsHolder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ImageView image;
            TextView name;
            TextView shopName;
            TextView price;
            TextView deleteView;

            GoodsHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.collect_goods_container);
                image = (ImageView) itemView.findViewById(R.id.collect_goods_image);
                name = (TextView) itemView.findViewById(R.id.collect_goods_name);
                shopName = (TextView) itemView.findViewById(R.id.collect_goods_shop);
                price = (TextView) itemView.findViewById(R.id.collect_goods_price);
                deleteView = (TextView) itemView.findViewById(R.id.collect_goods_delete);
            }
        }
    }
}
