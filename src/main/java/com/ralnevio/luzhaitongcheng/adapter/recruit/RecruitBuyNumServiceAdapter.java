/*
 * Lists purchasable usage-count packages, each row showing the amount followed by 次 and the price
 * with the currency symbol. setSelectedIndex marks one row and triggers a redraw. The selected row
 * shows a check icon on the select_recruit_buy_back background, and other rows use button_gray_ok.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyNumServiceBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

/**
 * 购买次数服务适配器
 */

public class RecruitBuyNumServiceAdapter extends BaseAdapter{
    private Context context;
    private List<RecruitBuyNumServiceBean.RecruitNumServiceEntity> services ;

    /**
     * -1 means no package is selected until setSelectedIndex is called.
     */
    private int selectedIndex=-1;
    public RecruitBuyNumServiceAdapter(Context context, List<RecruitBuyNumServiceBean.RecruitNumServiceEntity> services) {
        this.context = context;
        this.services = services;
    }

    public void setSelectedIndex(int position){
        this.selectedIndex=position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services ==null?0: services.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the service entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call without using convertView, so no view state carries
        // over between rows.
        View itemView= LayoutInflater.from(context).inflate(R.layout.reciut_buy_num_item,parent,false);
        TextView tvTimes=(TextView) itemView.findViewById(R.id.rcbn_own_nums);
        TextView tvPrice=(TextView) itemView.findViewById(R.id.rcbn_price);
        ImageView ivCheck=(ImageView) itemView.findViewById(R.id.rcbn_check);
        RelativeLayout layout=(RelativeLayout) itemView.findViewById(R.id.buy_num_back);

        // For an amount of 10, the text is "10次".
        tvTimes.setText(services.get(position).amount+"次");
        tvPrice.setText(MoneysymbolUtils.getCurrencySymbol() + services.get(position).price);
        if(selectedIndex==position){
            ivCheck.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(R.drawable.select_recruit_buy_back);
        }else{
            ivCheck.setVisibility(View.GONE);
            layout.setBackgroundResource(R.drawable.button_gray_ok);
        }
        return itemView;
    }
}
