/*
 * Shows the items of a completed one-shop purchase in a ListView, one row per BuyList entry. Each
 * row has the product image, the product name, the number of entries bought and a donation status
 * label. Rows are recycled, and their views are found through ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class OneShopBuySuccedAdapter extends BaseAdapter{

    private Context context;
    private List< OneShoppingOrderBean.BuyList> buyList;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    public OneShopBuySuccedAdapter(Context context, List<OneShoppingOrderBean.BuyList> buyList) {
        this.context = context;
        this.buyList = buyList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null; its size is read directly.
        return buyList.size();
    }

    @Override
    public Object getItem(int position) {
        return buyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = inflater.inflate(R.layout.adapter_oneshop_buysucced_item,parent,false);
        }
        ImageView img = (ImageView)ViewHolder.findViewCached(convertView, R.id.oneshop_buy_succed_item_img);
        TextView title = (TextView)ViewHolder.findViewCached(convertView, R.id.oneshop_buy_succed_item_title);
        TextView time = (TextView)ViewHolder.findViewCached(convertView, R.id.oneshop_buy_succed_item_time);
        TextView donationStatus = (TextView)ViewHolder.findViewCached(convertView,R.id.oneshop_buy_succed_donation_status);

        OneShoppingOrderBean.BuyList item = buyList.get(position);
        bitmapManager.displayImage(img,item.pro_pic);
        title.setText(item.prod_name);
        // The entry count gets a 人次 suffix, so a buy_count of 3 reads "3人次".
        time.setText(item.buy_count+"人次");
        // Status 2 shows the donation label. Any other value hides it, which also clears the label
        // from recycled rows.
        if (item.status == 2){
            donationStatus.setVisibility(View.VISIBLE);
        }else{
            donationStatus.setVisibility(View.GONE);
        }
        return convertView;
    }
}
