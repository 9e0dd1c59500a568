/*
 * Shows a list of service records in a RecyclerView, one row per entry, with the service name,
 * time and a signed count. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createServiceHolder and bindServiceHolder. Binding reads directly from the list passed to
 * the constructor, so that list and the adapter share the same entries.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitServiceSetMealRecordEntity;

import java.util.List;

/**
 * @fileName RecruitBuyServiceAdapter <br>
 * @describe 普通购买Adapter<br>
 */
public class RecruitBuyServiceAdapter extends RecyclerView.Adapter {
    /**
     * Holds the entry bound most recently; bindServiceHolder overwrites it on every call and it is
     * read nowhere else.
     */
    private RecruitServiceSetMealRecordEntity recruitServiceHolder;
    private List<RecruitServiceSetMealRecordEntity> recruitService;
    /**
     * Read once, in the ServiceHolder constructor; a holder created while this is null gets no
     * click listener on its row.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Keeps the caller's list by reference; a null list is allowed and getItemCount reports zero
     * rows for it.
     */
    public RecruitBuyServiceAdapter(List<RecruitServiceSetMealRecordEntity> recruitService) {
        this.recruitService = recruitService;
    }

    /**
     * 创建
     *
     * @param parent
     * @param viewType
     * @return
     */
    public ServiceHolder createServiceHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View recruitServiceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_buy_service, parent, false);
        return new ServiceHolder(recruitServiceView);
    }

    /**
     * 布局
     *
     * @param holder
     * @param postion
     */
    public void bindServiceHolder(ServiceHolder holder, int postion) {
        // position indexes the shared list directly, so it must be below getItemCount.
        recruitServiceHolder = recruitService.get(postion);
        holder.nameText.setText(recruitServiceHolder.serviceName);
        holder.timeText.setText(recruitServiceHolder.addtime);
        // symbol 0 marks a deduction and any other value an addition: serviceNum 3 with symbol 0
        // shows "-3", and with symbol 1 shows "+3".
        if(recruitServiceHolder.symbol==0){
            holder.numberText.setText("-"+recruitServiceHolder.serviceNum);

        }else {
            holder.numberText.setText("+" + recruitServiceHolder.serviceNum);
        }
        // Stores the position on the row so a shared click listener can find the tapped entry
        // through getTag.
        holder.itemLayout.setTag(postion);
    }

    /**
     * 视图holder
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        TextView nameText, timeText, numberText;
        RelativeLayout itemLayout;

        public ServiceHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_buy_service_layout);
            numberText = (TextView) itemView.findViewById(R.id.tv_recruit_buy_service_number);
            nameText = (TextView) itemView.findViewById(R.id.tv_buy_service_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_buy_service_time);
            if (itemClickListener != null) {
                itemLayout.setOnClickListener(itemClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindServiceHolder is never asked to read from it.
        return recruitService == null ? 0 : recruitService.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ServiceHolder instances; a single
        // view type is used.
        bindServiceHolder((ServiceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }
}
