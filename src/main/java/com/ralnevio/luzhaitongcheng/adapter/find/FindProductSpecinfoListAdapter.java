/*
 * Shows a product's specification rows, one name/value pair per row, by binding each
 * FindProdShopDetailsNotifyEntity into the item_find_product_specinfo layout given to the base
 * adapter.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;

import java.util.Collection;

/**
 * 商品规格参数: 参数名和参数值
 */
public class FindProductSpecinfoListAdapter extends OAdapter<FindProdShopDetailsNotifyEntity> {

    public FindProductSpecinfoListAdapter(AbsListView absListView, Collection<FindProdShopDetailsNotifyEntity> datas) {
        super(absListView, datas, R.layout.item_find_product_specinfo);
    }

    /**
     * Fills one row: getName goes to the name text and getDescripe to the value text. isSelected
     * is ignored, so selected rows look the same as the rest.
     */
    @Override
    public void convert(AdapterHolder holder, FindProdShopDetailsNotifyEntity model, boolean isSelected) {
        ((TextView) holder.getView(R.id.specinfo_name_tv)).setText(model.getName());
        ((TextView) holder.getView(R.id.specinfo_value_tv)).setText(model.getDescripe());
    }
}
