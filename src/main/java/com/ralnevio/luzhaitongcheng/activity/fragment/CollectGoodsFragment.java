/*
 * Shows the user's collected products, under collect type 1, as rows with picture, name, shop and
 * price. CollectListFragment calls createAdapter once with its own list and then calls
 * setEditMode, so goodsAdapter already exists when edit mode is first set. Later data changes
 * reach the adapter through that same list instance. A tap on a row opens the product's detail
 * screen. A tap on the delete mark hands the bean to the base class's confirm-and-delete path.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

/**
 * 收藏的商品. Collect type 1. In edit mode each row shows a delete mark.
 */
public class CollectGoodsFragment extends CollectListFragment<FindProdListBean> {

    /**
     * Kept so that setEditMode can reach the adapter. It stays null until createAdapter runs.
     */
    private CollectGoodsAdapter goodsAdapter;

    public CollectGoodsFragment() {
        // Type 1 is sent with both the list request and the delete request of the base class.
        super(1);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<FindProdListBean> goodsList) {
        goodsAdapter = new CollectGoodsAdapter(mContext, goodsList);
        goodsAdapter.setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container's tag is the position stored at its last bind, looked up in the
                // same list the adapter draws from.
                ProductDetailsActivity.laucnher(mContext, goodsList.get((Integer) v.getTag()));
            }
        });
        goodsAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete mark's tag is the bean itself, so the delete dialog receives the
                // object, not a position.
                showDelDialog((FindProdListBean) v.getTag());
            }
        });
        return goodsAdapter;
    }

    @Override
    protected void setEditMode(boolean isOpen) {
        // Only sets the adapter's flag. Rows show or hide the mark when they are next bound, and
        // the base class refreshes the list after isOpen for that reason.
        goodsAdapter.setEditable(isOpen);
    }

    @Override
    protected String getItemId(FindProdListBean bean) {
        // The product id is sent as the item id of the cancel-collection request.
        return bean.id;
    }

    /**
     * Collected products: picture, name, shop and price, with a delete mark shown in edit mode.
     * The mark carries the bean for itemClickListener, the row the position for holderClickListener.
     */
    private static class CollectGoodsAdapter extends RecyclerView.Adapter<CollectGoodsAdapter.GoodsHolder> {
        private Context context;
        private List<FindProdListBean> products;
        /**
         * The shared BitmapManager instance loads every row's picture.
         */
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
            // A null list counts as empty, giving a count of 0 instead of a crash.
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
            // Set on every bind because holders are reused; a holder last bound in edit mode would
            // otherwise keep its delete mark.
            holder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.name.setText(bean.name);
            holder.shopName.setText(bean.shopname);
            // The numeric price becomes text through String.valueOf, and MoneysymbolUtils puts the
            // currency symbol in front of it.
            holder.price.setText(MoneysymbolUtils.prefixCurrencySymbol(String.valueOf(bean.price)));
            bitmapManager.displayImage(holder.image, bean.image);
            // Tags and listeners are set again on every bind, because a recycled holder still
            // carries the previous row's bean and position.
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
                // Each view is looked up once per holder. The casts assume the view types used in
                // the collect_goods_item layout.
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
