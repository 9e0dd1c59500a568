/*
 * Binds the service descriptions of a product in a list view through OAdapter, one row per
 * FindProdShopDetailsNotifyEntity; the entity's name becomes the service name and its descripe
 * value the explanation.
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
 * 商品服务说明: 服务名称和说明
 */
public class FindProductDetailServiceDescrptionListAdater extends OAdapter<FindProdShopDetailsNotifyEntity> {

    public FindProductDetailServiceDescrptionListAdater(AbsListView absListView, Collection<FindProdShopDetailsNotifyEntity> datas) {
        super(absListView, datas, R.layout.item_find_product_service_description);
    }

    /**
     * isSelected is ignored: every row looks the same, and both texts are set on each bind so
     * recycled rows carry no old content.
     */
    @Override
    public void convert(AdapterHolder holder, FindProdShopDetailsNotifyEntity model, boolean isSelected) {
        ((TextView) holder.getView(R.id.service_description_name_tv)).setText(model.getName());
        ((TextView) holder.getView(R.id.service_description_content_tv)).setText(model.getDescripe());
    }
}
