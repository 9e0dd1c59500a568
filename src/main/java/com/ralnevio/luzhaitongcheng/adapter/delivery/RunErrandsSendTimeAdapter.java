/*
 * Feeds a list of delivery time slots to a BaseAdapter-backed widget, one row per
 * RunnerSendTimeEntity showing a day-prefixed time and its fee. All rows take the fixed height
 * given to the constructor. Rows are recycled through convertView and their text views are looked
 * up on each call.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class RunErrandsSendTimeAdapter extends BaseAdapter{

    private Context context;
    private List<RunnerSendTimeEntity> entities;
    /**
     * Pixel height forced onto every row, including recycled ones.
     */
    private int itemHeight;

    public RunErrandsSendTimeAdapter(Context context, int height, List<RunnerSendTimeEntity> data) {
        this.context = context;
        this.itemHeight=height;
        this.entities = data;
    }

    /**
     * Indexes the list directly, so the position must be within getCount and the list must be
     * non-null.
     */
    public RunnerSendTimeEntity getEntity(int position){
        return entities.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter, so getView is never called for it.
        return entities==null?0:entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903984, parent, false);
        }

        // Set on every call, not only on inflate, so a recycled row picks up the height even if
        // the parent gave it another size.
        convertView.getLayoutParams().height = itemHeight;

        TextView nameTV = (TextView) ViewHolder.findViewCached(convertView, R.id.tx_name);
        TextView priceTV = (TextView) ViewHolder.findViewCached(convertView, R.id.tx_price);
        RunnerSendTimeEntity item = getEntity(position);

        nameTV.setVisibility(View.VISIBLE);
        priceTV.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();

        // Any next value of 1 or more gets the same prefix. Example: next 0, time "14:30", fee 5
        // gives "今日 14:30" and a price of 5 followed by the currency unit.
        if (item.getNext()>=1){//tomorrow
            sb.append("明日 ");
        }else {
            sb.append("今日 ");
        }
        nameTV.setText(sb.append(item.getTime()).toString());
        priceTV.setText(item.getFee()+ MoneysymbolUtils.getYuanUnit());

        return convertView;
    }
}
