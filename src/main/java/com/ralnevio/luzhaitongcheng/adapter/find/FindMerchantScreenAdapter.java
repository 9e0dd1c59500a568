/*
 * Shows a merchant's product categories in a RecyclerView, one row per FindBusinessShop.ShopTypes
 * inflated from a single layout, with only the category name bound.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;

import java.util.List;

/**
 * 商家的商品分类筛选: 每行一个分类名称
 */
public class FindMerchantScreenAdapter extends RecyclerBaseAdapter<FindBusinessShop.ShopTypes> {

    public FindMerchantScreenAdapter(Context context, List<FindBusinessShop.ShopTypes> types) {
        super(context, types, R.layout.item_find_merchant_screen);
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, FindBusinessShop.ShopTypes item) {
        // convert runs once per bind and sets only the name, so a recycled row simply takes the
        // new category's name.
        TextView name = (TextView) holder.getView(R.id.merchant_screen_type_name_tv);
        name.setText(item.name);
    }
}
