/*
 * Shows a list of exchange records between balance and points in a ListView, each row showing the
 * two amounts and a time. getView reuses the recycled row, looks up its two text views through
 * ViewHolder.findViewCached, and uses the record's type to order the two amounts and pick the
 * leading icon.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.MyMoneyExchangeListBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class MyMoneyExchangeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<MyMoneyExchangeListBean> records;

    /**
     * Unit names are read once, when the adapter is built, and appended after each amount.
     */
    private String balanceUnit = ConfigTypeUtils.getMoneyName();
    private String pointUnit = ConfigTypeUtils.getJifenName();

    public MyMoneyExchangeRecordAdapter(Context context, List<MyMoneyExchangeListBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // records must be non-null, since its size is read directly.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled one is passed in, and leaves it unattached because
        // ListView adds it.
        convertView = (convertView == null ? LayoutInflater.from(context).inflate(R.layout.my_iscore_exchange_record_adapter_layout , parent, false) : convertView);
        TextView timeView = (TextView) ViewHolder.findViewCached(convertView, R.id.exchange_record_time_text);
        TextView amountText = (TextView) ViewHolder.findViewCached(convertView, R.id.exchange_record_amount_text);
        final MyMoneyExchangeListBean itemValue = records.get(position);
        StringBuilder builder = new StringBuilder();
        // type 0 puts the balance amount first with the configtype_bj icon; any other type puts
        // points first with configtype_jf. Example: type 1 and poi_amount 200 give text that
        // starts "+200" and the points unit, then a comma and the balance part.
        if(itemValue.type == 0){
            // bal_amount is turned into text by concatenation before trimTrailingZero formats it;
            // poi_amount is appended as it is.
            builder.append("+").append(MathExtendUtil.trimTrailingZero(itemValue.bal_amount+"")).append(balanceUnit);
            builder.append(",").append(itemValue.poi_amount).append(pointUnit);
            Drawable drawable = context.getResources().getDrawable(R.drawable.configtype_bj);
            // Bounds are taken from the drawable's own minimum size; setCompoundDrawables draws
            // only drawables whose bounds are set.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            amountText.setCompoundDrawables(drawable, null, null, null);
            amountText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
        } else {
            builder.append("+").append(itemValue.poi_amount).append(pointUnit);
            builder.append(",").append(MathExtendUtil.trimTrailingZero(itemValue.bal_amount+"")).append(balanceUnit);
            Drawable drawable = context.getResources().getDrawable(R.drawable.configtype_jf);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            amountText.setCompoundDrawables(drawable, null, null, null);
            amountText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
        }

        amountText.setText(builder.toString());
        timeView.setText(itemValue.time);

        return convertView;
    }
}
