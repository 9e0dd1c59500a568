/*
 * Fills a list view with a product's purchase notes through OAdapter, one row per
 * FindProdShopDetailsNotifyEntity: the entity's name goes to the title view and its descripe value
 * to the content view.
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
 * 商品购买须知: 每条须知的标题和内容
 */
public class FindProductNoticeListAdapter extends OAdapter<FindProdShopDetailsNotifyEntity> {

    public FindProductNoticeListAdapter(AbsListView absListView, Collection<FindProdShopDetailsNotifyEntity> datas) {
        super(absListView, datas, R.layout.item_find_product_notice);
    }

    /**
     * isSelected plays no part; both texts are written on every bind, so a reused row never keeps
     * the previous note's text.
     */
    @Override
    public void convert(AdapterHolder holder, FindProdShopDetailsNotifyEntity model, boolean isSelected) {
        ((TextView) holder.getView(R.id.notice_title_tv)).setText(model.getName());
        ((TextView) holder.getView(R.id.notice_content_tv)).setText(model.getDescripe());
    }
}
