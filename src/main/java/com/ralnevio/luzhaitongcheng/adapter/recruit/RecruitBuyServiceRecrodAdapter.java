/*
 * Lists purchase records in a RecyclerView, showing the service name, price with a currency
 * symbol, time and a state label. RecyclerView's create and bind callbacks hand off to
 * createRecordHolder and bindRecordHolder, which read the list given to the constructor. Each
 * holder copies the click listener once, when it is constructed, so setItemClickListener must be
 * called before RecyclerView creates holders. The position stored as a tag on each row lets that
 * one shared listener tell which record was tapped.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitRecordItemBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

/**
 * @fileName RecruitBuyServiceRecrodAdapter <br>
 * @describe 购买记录Adapter<br>
 */
public class RecruitBuyServiceRecrodAdapter extends RecyclerView.Adapter {
    /**
     * Holds the record bound most recently; it is overwritten on every bind and used only inside
     * bindRecordHolder.
     */
    private RecruitRecordItemBean recruitBuyServiceRecrodHolder;
    private List<RecruitRecordItemBean> recruitBuyServiceRecrod;
    private View.OnClickListener itemClickListener;

    /**
     * Keeps the caller's list by reference; null yields zero rows through getItemCount.
     */
    public RecruitBuyServiceRecrodAdapter(List<RecruitRecordItemBean> recruitBuyServiceRecrod) {
        this.recruitBuyServiceRecrod = recruitBuyServiceRecrod;
    }

    /**
     * 创建
     *
     * @param parent
     * @param viewType
     * @return
     */
    public BuyServiceRecrodHolder createRecordHolder(ViewGroup parent, int viewType) {
        View recruitServiceRecrodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_buy_service_record, parent, false);
        return new BuyServiceRecrodHolder(recruitServiceRecrodView);
    }
    /**
     * Only holders created after this call receive the listener; rows already built keep whatever
     * they had.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * 布局
     *
     * @param holder
     * @param postion
     */
    public void bindRecordHolder(BuyServiceRecrodHolder holder, int postion) {
        // position must be below getItemCount, since it indexes the shared list directly.
        recruitBuyServiceRecrodHolder = recruitBuyServiceRecrod.get(postion);
        holder.nameText.setText(recruitBuyServiceRecrodHolder.serviceName);
        // The symbol from MoneysymbolUtils is placed in front of the raw total: a symbol S with
        // totalprice 30 gives "S30".
        holder.priceText.setText(MoneysymbolUtils.getCurrencySymbol() + recruitBuyServiceRecrodHolder.totalprice);
        holder.timeText.setText(recruitBuyServiceRecrodHolder.addtime);
        // vipstate 0 shows serviceInfo.amount followed by "次", so amount 5 gives "5次". Any other
        // vipstate shows the fixed package purchase label. When vipstate is 0 and serviceInfo is
        // null, stateText is not set in this call.
        if (recruitBuyServiceRecrodHolder.vipstate == 0){
            if(recruitBuyServiceRecrodHolder.serviceInfo!=null){
                holder.stateText.setText(recruitBuyServiceRecrodHolder.serviceInfo.amount+"次");
            }
        }else {
            holder.stateText.setText("套餐购买");
        }
        // The position tag is what a shared click listener reads back to find the record.
        holder.itemLayout.setTag(postion);

    }

    /**
     * 视图holder
     */
    public class BuyServiceRecrodHolder extends RecyclerView.ViewHolder {
        TextView nameText, priceText, timeText, stateText;
        RelativeLayout itemLayout;

        public BuyServiceRecrodHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_buy_service_record_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_buy_service_record_price);
            timeText = (TextView) itemView.findViewById(R.id.tv_buy_service_record_time);
            stateText = (TextView) itemView.findViewById(R.id.tv_buy_service_record_state);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_buy_service_record_layout);
            // The listener is attached only if it was set before this holder was constructed.
            if (itemClickListener != null) {
                itemLayout.setOnClickListener(itemClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never reads from it.
        return recruitBuyServiceRecrod == null ? 0 : recruitBuyServiceRecrod.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRecordHolder is the only source of holders here.
        bindRecordHolder((BuyServiceRecrodHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }
}
