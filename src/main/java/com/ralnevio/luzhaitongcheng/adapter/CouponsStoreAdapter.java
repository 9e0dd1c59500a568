/*
 * Shows a list of shops for coupons, each row with its picture, loaded through the shared
 * BitmapManager, and its name. Tapping a row opens the shop only when its status is 1. In takeaway
 * mode it goes through IntentUtils with a TakeAwayOutShopBean built from the shop's id and product
 * count; otherwise it opens FindMerchantMainActivity. Any other status shows a short error toast.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.CouponStoreBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

import java.util.List;

public class CouponsStoreAdapter extends OAdapter<CouponStoreBean.Shops> {

    /**
     * Fixed for the adapter's lifetime; decides which screen a row tap opens.
     */
    private final boolean takeAway;
    private final BitmapManager bitmapManager;

    public CouponsStoreAdapter(AbsListView listView, List<CouponStoreBean.Shops>  datas, boolean takeAway) {
        super(listView, datas, R.layout.item_coupon_store);
        this.takeAway = takeAway;
        bitmapManager = BitmapManager.getInstance();
    }

    @Override
    public void convert(AdapterHolder holder, final CouponStoreBean.Shops shop, boolean flag) {
        final ImageView headersImageView = ((ImageView) holder.getView(R.id.headersImageView));
        TextView nameText = ((TextView) holder.getView(R.id.shopNameText));
        bitmapManager.displayImage(headersImageView, shop.pic);
        nameText.setText(shop.name);

        LinearLayout storeLayout = (LinearLayout) holder.getView(R.id.storeLayout);
        // A new listener is set on every convert, replacing the one from the row's previous shop,
        // so a reused row always acts on the shop it now shows.
        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (shop.status == 1) {
                   if(takeAway) {
                       // Only id and prod_count are filled in. The count is also passed as a
                       // separate argument, with 0 as the last argument.
                       TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
                       takeAwayOutShopBean.id = Integer.valueOf(shop.id);
                       takeAwayOutShopBean.prod_count = shop.prod_count;

                       IntentUtils.jumpToTakeAwayMode(context, takeAwayOutShopBean,
                               takeAwayOutShopBean.prod_count, 0);
                   } else {
                       FindMerchantMainActivity.launcher(context, shop.id);
                   }
                } else ToastUtils.showShortToastText(context, "错误");
            }
        });
    }
}
