/*
 * Serves rows to a ListView for the submit-order screen and holds a list of PutOrderListEntity.
 * getCount reports a fixed count of five, getItem returns the order at the given index, and
 * getView inflates a row from a numeric layout resource only when no recycled view is given,
 * returning the row without setting any content on it.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.PutOrderListEntity;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

import java.util.List;

/**
 * 优化提交订单ListView Adapter
 */

public class OptimizationSubmitOrderAdapter extends BaseAdapter {
    private List<PutOrderListEntity> orders;

    private Context context;

    // 标签文本：赠品
    private final String giveTag = "[give]";
    /**
     * Read from ConfigTypeUtils.getJifenName once, when the adapter is constructed.
     */
    private String configType = ConfigTypeUtils.getJifenName();
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public OptimizationSubmitOrderAdapter(List<PutOrderListEntity> orders) {
        this.orders = orders;
    }
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            // context is taken from the parent the first time a row is inflated and stays null
            // until then.
            context = viewGroup.getContext();
            convertView = LayoutInflater.from(context).inflate(2130903821, viewGroup , false);
        }
        return convertView;
    }
}
