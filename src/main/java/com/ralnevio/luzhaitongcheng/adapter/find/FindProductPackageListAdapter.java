/*
 * Shows group-buy package contents as one flat list view, where each
 * FindProdShopDetailsPackageAttrEntity is either a header or an item. An entity with a non-empty
 * title becomes a header row. Any other entity becomes an item row with name, count and price, all
 * in the same layout.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsPackageAttrEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.Collection;

/**
 * 团购套餐内容: 每个套餐一行标题(只有 title), 其后是套餐里的每一项(名称, 份数, 价格)
 */
public class FindProductPackageListAdapter extends OAdapter<FindProdShopDetailsPackageAttrEntity> {

    public FindProductPackageListAdapter(AbsListView absListView, Collection<FindProdShopDetailsPackageAttrEntity> datas) {
        super(absListView, datas, R.layout.item_find_product_package);
    }

    @Override
    public void convert(AdapterHolder holder, FindProdShopDetailsPackageAttrEntity model, boolean isSelected) {
        // Both parts live in one layout; only one of them is shown for each entity.
        View titleView = holder.getView(R.id.package_title_tv);
        View itemLayout = holder.getView(R.id.package_item_layout);
        // Rows are recycled, so both parts are set on every bind.
        if (!StringUtils.isNullOrEmpty(model.getTitle())) {
            // A non-empty title makes this a header row, and the entity's item fields are not
            // shown.
            titleView.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.package_title_tv)).setText(model.getTitle());
        } else {
            // An item row shows the count with the 份 suffix, for example 2 gives 2份, and the price
            // text with the currency symbol in front.
            titleView.setVisibility(View.GONE);
            itemLayout.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.package_item_name_tv)).setText(model.getName());
            ((TextView) holder.getView(R.id.package_item_count_tv)).setText(model.getCount() + "份");
            ((TextView) holder.getView(R.id.package_item_price_tv)).setText(MoneysymbolUtils.prefixCurrencySymbol(model.getPrice()));
        }
    }
}
