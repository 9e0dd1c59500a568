/*
 * Shows a list of RunnerOrderBean errand orders in a RecyclerView, one ReleaseHolder row per
 * order. onCreateViewHolder and onBindViewHolder delegate to createReleaseHolder and
 * bindReleaseHolder, and the binder turns each order's runvip, senderStatus, orderStatus and fee
 * fields into price, address, time, status and cash texts. Rows are recycled, so binding resets
 * colors and visibility that an earlier order may have changed. The adapter is itself the click
 * listener for every row: the row's position travels in the root view's tag and is passed to the
 * PublicItemClickListener given to setItemClickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.listener.PublicItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.List;

public class RunErrandsReleaseAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    /**
     * Optional; clicks are dropped while it is null.
     */
    private PublicItemClickListener listener;
    private Context context;
    /**
     * The list reference as given, not copied; it may be null, which reads as an empty list.
     */
    private List<RunnerOrderBean> orders;

    public RunErrandsReleaseAdapter(Context context, List<RunnerOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replaces the stored context with the parent's, so later resource and string lookups during
     * binding use the RecyclerView's context instead of the one given to the constructor.
     */
    public ReleaseHolder createReleaseHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(2130903993, parent, false);
        ReleaseHolder holder = new ReleaseHolder(view);
        return holder;
    }

    public RunnerOrderBean getItem(int position) {
        return orders.get(position);
    }

    /**
     * Fills one recycled row from the order at position. Orders with runvip 1 and senderStatus at
     * most 1 get placeholder texts; all other orders get real addresses and times.
     */
    public void bindReleaseHolder(ReleaseHolder holder, int position) {
        RunnerOrderBean bean = getItem(position);
        String send_time = "";
        // Restore the layout's original price colors first, since the placeholder branch below may
        // have recolored this recycled row.
        holder.tvPrice.setTextColor(holder.priceColors);
        if (bean.getRunvip() == 1 && bean.getSenderStatus() <= 1) {
            //如果是跑男抢单并且发布人状态为待确认状态，则显示待确认和文案
            if (bean.getTotalFee()>0){
                holder.tvPrice.setText(Util.buildPriceSpannable(context,bean.getTotalFee()));
            }else{
                // With a fee of zero or less, the price is replaced by the 待确认 placeholder in a
                // separate color resource.
                holder.tvPrice.setTextColor(context.getResources().getColor(2131558671));
                holder.tvPrice.setText("待确认");
            }

            holder.urgentFeeTv.setVisibility(View.GONE);
            holder.tvSendAddress.setText("请将收货地址告知配送员");
            holder.tvSendtime.setText("待确认");

            holder.tvLastTimeTitle.setText("剩余时间");
            holder.tvLastTime.setText("待确认");
            // Restores the holder's saved default color; the other branch always sets an explicit
            // color, so both paths reset what a previous order left.
            holder.tvLastTime.setTextColor(holder.lastTimeColors);

        } else {
            holder.tvPrice.setText(Util.buildPriceSpannable(context,bean.getTotalFee()));
            if (bean.getTfee() > 0) {
                holder.urgentFeeTv.setVisibility(View.VISIBLE);
                holder.urgentFeeTv.setText("加急" + bean.getTfee()+ MoneysymbolUtils.getYuanUnit());
            }else{
                holder.urgentFeeTv.setVisibility(View.GONE);
            }
            holder.tvSendAddress.setText(bean.getTaddress());
            // Date and time are joined with one space and, together with bean.getTime(), formatted
            // by DateUtils.formatTimeMinusMinutes; the result is shown unchanged.
            send_time = bean.getPlannedDate() + " " + bean.getPlannedTime();
            send_time = DateUtils.formatTimeMinusMinutes(send_time,bean.getTime());
            holder.tvSendtime.setText(send_time);

            if (bean.getSenderStatus() == 3 || bean.getSenderStatus() == 4) {//如果订单发布人状态为已送达或完成则显示送达时间
                holder.tvLastTimeTitle.setText("送达时间");
                holder.tvLastTime.setText(Util.swapSpaceParts(bean.getEndTime()));
                holder.tvLastTime.setTextColor(context.getResources().getColor(2131558535));
            } else {
                holder.tvLastTimeTitle.setText("剩余时间");
                // Built from the same date-space-time string as the send time, so both depend on
                // the same planned fields.
                String content = DateUtils.describeTimeRemaining(bean.getPlannedDate() + " " + bean.getPlannedTime(), bean.getTime());//判断名单是否已过期
                holder.tvLastTime.setText(Util.swapSpaceParts(content));
                // The raw result is compared, not the swapSpaceParts text that is shown, and only
                // the exact text 超时 picks the alternate color resource.
                if (content.equals("超时")) {
                    holder.tvLastTime.setTextColor(context.getResources().getColor(2131558671));
                } else {
                    holder.tvLastTime.setTextColor(context.getResources().getColor(2131558535));
                }
            }
        }

        holder.tvStoreName.setText(bean.getGoodsName());
        String disStr = Util.formatDistance(bean.getFlongitude(), bean.getFlatitude(), bean.getTlongitude(), bean.getTlatitude());
        holder.tvRange.setText(disStr);
        holder.tvGetAddress.setText(bean.getFaddress());
        holder.tvPutOrderTime.setText(Util.swapSpaceParts(bean.getAddTime()));
        // Cleared first because the status chain below can match nothing, for example senderStatus
        // 2 with orderStatus 4; the text then stays empty while the color keeps its last value.
        holder.tvDoingbtn.setText(null);
        // Branches are tested in order and the first match wins. senderStatus 1 with orderStatus 6
        // shows 已接单, while senderStatus 2 with orderStatus 6 falls through every earlier test to
        // 已完成.
        if (bean.getSenderStatus() == 0 && bean.getOrderStatus() != 1) {
            // The count suffix only appears for runvip 1 with more than one order; ordercount 3
            // gives 等待接单(3).
            if (bean.getRunvip() == 1 && bean.getOrdercount() > 1) {
                holder.tvDoingbtn.setText("等待接单(" + bean.getOrdercount() + ")");
            } else {
                holder.tvDoingbtn.setText("等待接单");
            }
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558687));
        } else if (bean.getSenderStatus() == 1) {
            holder.tvDoingbtn.setText("已接单");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558685));
        } else if (bean.getSenderStatus() == 2 && bean.getOrderStatus() == 1) {
            holder.tvDoingbtn.setText("补差价");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558685));
        }
        else if (bean.getSenderStatus() == 0 && bean.getOrderStatus() == 1) {
            holder.tvDoingbtn.setText("待支付");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558685));
        }
        else if (bean.getSenderStatus() == 2
                && (bean.getOrderStatus() == 2 || bean.getOrderStatus() == 3|| bean.getOrderStatus() == 5)) {
            holder.tvDoingbtn.setText("已取件");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558685));
        } else if (bean.getSenderStatus() == 3&&bean.getOrderStatus()!=6) {
            holder.tvDoingbtn.setText("已送达");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558686));
        } else if (bean.getOrderStatus() == 6) {
            holder.tvDoingbtn.setText("已完成");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(2131558684));
        }
        // This bottom area is hidden on every bind, whatever the order's state.
        holder.rlayoutSendBottom.setVisibility(View.GONE);
        // The position is stored as the tag at bind time and read back in onClick; setting it on
        // each bind keeps a recycled row pointing at its current order.
        holder.flayoutRoot.setTag(position);
        holder.flayoutRoot.setOnClickListener(this);
        if (bean.getRunvip() == 1) {
            holder.ivTakeFlag.setImageResource(2130838798);
        } else {
            holder.ivTakeFlag.setImageResource(2130838796);
        }

        // Only a positive runcash shows this view. The amount is formatted, given the currency
        // prefix and inserted into one of two string resources, chosen by whether senderStatus is
        // 3.
        if (bean.getRuncash() > 0) {
            holder.dsfeeTv.setVisibility(View.VISIBLE);
            String str = MathExtendUtil.formatMoney(bean.getRuncash());
            String amountString = MoneysymbolUtils.prefixCurrencySymbol(str);
            if (bean.getSenderStatus() == 3) {
                amountString = context.getString(2131232213,amountString);
            } else {
                amountString = context.getString(2131232212,amountString);
            }
            holder.dsfeeTv.setText(amountString);
        }else{
            holder.dsfeeTv.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener(PublicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItem is never reached on it.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReleaseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindReleaseHolder((ReleaseHolder) viewHolder, position);
    }

    @Override
    public void onClick(View v) {
        // The tag was set to an int position during binding, so this cast unboxes that Integer.
        int position = (int) v.getTag();
        if (listener != null) {
            listener.onPublicItemClick(position);
        }
    }

    /**
     * ButterKnife injects the row views in the constructor; priceColors and lastTimeColors keep
     * the layout's default colors so binding can restore them on recycled rows.
     */
    public class ReleaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_item_grilview_item_image)
        View view;
        @BindView(R.id.txt_item_errands_money_info)
        TextView tvPrice;
        @BindView(R.id.urgent_fee_tv)
        TextView urgentFeeTv;
        @BindView(R.id.txt_item_errands_range_info)
        TextView tvRange;
        @BindView(R.id.txt_view_item_run_errands_shopname)
        TextView tvStoreName;
        @BindView(R.id.rlayout_item_errands_flag)
        RelativeLayout rlayoutFlag;
        //取货地址
        @BindView(R.id.txt_view_item_run_errands_get_info)
        TextView tvGetAddress;
        //收货地址
        @BindView(R.id.txt_view_item_run_errands_send_info)
        TextView tvSendAddress;
        @BindView(R.id.llayout_item_errands_address)
        LinearLayout llayoutAddress;
        @BindView(R.id.llayout_view_item_errands_left)
        LinearLayout layoutLeft;

        //下单时间
        @BindView(R.id.tv_item_errands_put_order_time)
        TextView tvPutOrderTime;
        //取货时间
        @BindView(R.id.txt_st_item_run_errands_send_flag)
        TextView tvSendtime;
        //剩余时间(待取货的剩余时间)，   送达时间(待送达和已完成的送达时间)
        @BindView(R.id.txt_right_title_general_right_textview)
        TextView tvLastTimeTitle;
        //剩余时间或送达时间文本
        @BindView(R.id.start_time_txt)
        TextView tvLastTime;
        @BindView(R.id.rlayout_item_run_errands_right)
        RelativeLayout rlayoutTimeTitle;
        @BindView(R.id.llayout_item_errands_right_time_info)
        LinearLayout llayoutTimeInfo;
        @BindView(R.id.flayout_view_item_errands_right)
        FrameLayout flayoutContent;
        @BindView(R.id.txt_item_errands_discuss_title)
        TextView tvDiscussTitle;
        @BindView(R.id.tv_item_discuss_already)
        TextView tvSendAlreadyTime;
        @BindView(R.id.discuss_grade_ratbar)
        RatingBar discussGradeRatbar;
        @BindView(R.id.item_discuss_right_time_rlayout)
        RelativeLayout rlayoutSendBottom;

        @BindView(R.id.txt_item_flag_run)
        TextView tvDoingbtn;
        @BindView(R.id.item_imageview_complete_flag)
        ImageView ivCompleteFlag;
        //抢单标志
        @BindView(R.id.item_imageview_take_flag)
        ImageView ivTakeFlag;
        //点击view
        @BindView(R.id.flayout_base_item)
        RelativeLayout flayoutRoot;
        @BindView(R.id.dsfee_tv)
        TextView dsfeeTv;
        ColorStateList priceColors;
        ColorStateList lastTimeColors;

        public ReleaseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read right after binding, before any order has recolored these views, so they hold
            // the layout's defaults.
            priceColors = tvPrice.getTextColors();
            lastTimeColors = tvLastTime.getTextColors();
        }
    }
}
