/*
 * Shows the user's share-for-free orders in a RecyclerView, one row per ShareFreeOrderListBean.
 * Each row's status text, action button style and end-time line are chosen from the bean's pstatus
 * and then its status. Status 1 rows whose end is near get a ShareFreeCountTimer, kept in a map
 * keyed by the row's time TextView. Rebinding a recycled row therefore cancels its old timer
 * first, and cancelAllTimers stops every timer. Taps on the action button and timer expiry reach
 * the host through ItemClick and FinishClick, with the row position.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeOrderListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.LimmittimeCountTimer;
import com.ralnevio.luzhaitongcheng.utils.counttimer.ShareFreeCountTimer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareFreeMyAdapter extends
        RecyclerView.Adapter<ShareFreeMyAdapter.ViewHolder> {

    private BaseActivity activity;
    private List<ShareFreeOrderListBean> orderList;
    private LayoutInflater inflater;
    private BitmapManager bitmapManager = null;
    private ItemClick itemClickListener;
    /**
     * Holds at most one running countdown per time TextView, because bindItem removes and cancels
     * the old entry before adding a new one.
     */
    private HashMap<TextView, ShareFreeCountTimer> countTimers = new HashMap<>();
    private FinishClick finishClickListener;
    /**
     * Corner radius in pixels for the themed round button background, converted once from 5dp.
     */
    private int cornerRadius;


    public ShareFreeMyAdapter(BaseActivity activity, List<ShareFreeOrderListBean> orderList) {
        this.activity = activity;
        this.orderList = orderList;
        this.cornerRadius = DensityUtils.dip2px(this.activity, 5.0F);
        this.bitmapManager = BitmapManager.getInstance();
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Milliseconds from now until date_str, parsed as yyyy-MM-dd HH:mm:ss in the default time
     * zone, and negative once that moment has passed. If parsing fails, the exception is printed
     * and temp stays 0, so the result is minus the current time.
     */
    private long getRemainMillis(String date_str) {
        long time = System.currentTimeMillis();
        long temp = 0;
        try {
            temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp - time;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML layout_ params on the root are not applied; the
        // ViewHolder constructor fills its fields through ButterKnife.
        View root = inflater.inflate(R.layout.item_sharefree_unreceive, null);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    /**
     * Cancels each timer, then empties the map so later binds start with no leftover entries.
     */
    public void cancelAllTimers() {
        Iterator<Map.Entry<TextView, ShareFreeCountTimer>> iter = countTimers
                .entrySet().iterator();
        while (iter.hasNext()) {
            try {
                Map.Entry<TextView, ShareFreeCountTimer> entry = iter.next();
                ShareFreeCountTimer val = entry.getValue();
                val.cancel();
            } catch (Exception e) {
                // a timer that fails to stop is ignored
            }
        }
        countTimers.clear();
    }

    public void setFinishClickListener(FinishClick click) {
        this.finishClickListener = click;
    }

    public void setItemClickListener(ItemClick click) {
        this.itemClickListener = click;
    }

    /**
     * Fills one row from orderList at position. Views are recycled, so any property one branch
     * sets stays on the view for the next bean unless another bind overwrites it.
     */
    public void bindItem(ViewHolder holder, final int position) {
        ShareFreeOrderListBean bean = orderList.get(position);
        // 显示商品图标
        bitmapManager.displayImage(holder.mIconIm, bean.product_pic);
        // 显示现价
        holder.mPriceTv.setText(PriceUtil.formatPrice(activity, MathExtendUtil.trimTrailingZero("0")));
        // 显示商品名称
        holder.mNameTv.setText(bean.product_name);
        // The bean's total_cnt is formatted into the activity_free_receive_total string.
        holder.mNumberTv.setText(activity.getString(R.string.activity_free_receive_total, bean.total_cnt));
        //显示状态
        holder.mStateTv.setVisibility(View.VISIBLE);
        holder.mShareTv.setGravity(Gravity.CENTER_HORIZONTAL);
        // Cancel the timer already tied to this recycled view first, or two countdowns would run
        // for one row (or a finished one would report a row it no longer shows).
        ShareFreeCountTimer oldTimer = countTimers.remove(holder.mTimeTv);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // pstatus 2 is checked before status and gives the same unpaid text and pay button as
        // status 4.
        if (bean.pstatus == 2) {
            holder.mStateTv.setText(activity.getString(R.string.activity_free_no_pay));
            holder.mShareTv.setText(activity.getString(R.string.activity_free_pay));
            holder.mTimeTv.setVisibility(View.GONE);
            holder.mShareTv.setTextColor(Color.WHITE);
            holder.mShareTv.setBackgroundResource(R.drawable.bg_collect);
        } else {
            switch (bean.status) {
                case 1:
                    // Helpers still needed: total_cnt 10 and actual_cnt 7 show 3.
                    int leftPor = bean.total_cnt - bean.actual_cnt;
                    holder.mStateTv.setText(activity.getString(R.string.activity_free_member_state, leftPor));
                    holder.mShareTv.setText(activity.getString(R.string.activity_free_go_help));
                    holder.mShareTv.setTextColor(Color.WHITE);
                    holder.mTimeTv.setVisibility(View.VISIBLE);
                    // end_time is reformatted from yyyy-MM-dd HH:mm:ss to the month-day-time style
                    // for display.
                    String time = DateUtils.convertDateStyle(bean.end_time, DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS, DateUtils.DateStyle.MM_DD_HH_MM_CN);
                    holder.mTimeTv.setText(activity.getString(R.string.activity_free_end_time, time));
                    ThemeColorUtils.applyThemeRoundBackground(holder.mShareTv, cornerRadius, cornerRadius, cornerRadius,cornerRadius);
                    // A live countdown starts only when DateUtils.getDaysUntil reports zero or
                    // fewer days left; otherwise the row shows just the formatted end time.
                    if (DateUtils.getDaysUntil(bean.end_time) <= 0) {
                        final String id = bean.product_id;
                        long end = getRemainMillis(bean.end_time);
                        // Counts down the remaining milliseconds with a 100 ms tick; for example,
                        // an end 90 seconds away gives 90000 ms.
                        ShareFreeCountTimer countTimer = new ShareFreeCountTimer(end, 100L);
                        countTimer.start();
                        // Stored under this row's time view so that the next bind of that view, or
                        // cancelAllTimers, can cancel it.
                        countTimers.put(holder.mTimeTv, countTimer);
                        // On expiry it reports the position captured at bind time;
                        // finishClickListener is checked for null only when the timer fires.
                        countTimer.setFinishCallBack(new ShareFreeCountTimer.CountTimerCallBack() {
                            @Override
                            public void onFinish(String time) {
                                if (finishClickListener != null) {
                                    finishClickListener.onFinish(position);
                                }
                            }
                        }, id);
                    }
                    break;
                case 2:
                    holder.mStateTv.setText(activity.getString(R.string.activity_free_free));
                    holder.mShareTv.setText(activity.getString(R.string.activity_free_look_order));
                    holder.mTimeTv.setVisibility(View.GONE);
                    // This is the only branch that right-aligns the button and removes its
                    // background, which is why gravity is reset before the branches.
                    holder.mShareTv.setGravity(Gravity.RIGHT);
                    holder.mShareTv.setTextColor(Color.parseColor("#369E0E"));
                    holder.mShareTv.setBackgroundDrawable(null);
                    break;
                case 3:
                    holder.mStateTv.setText(activity.getString(R.string.activity_free_no_pay));
                    holder.mTimeTv.setVisibility(View.GONE);
                    holder.mShareTv.setText(activity.getString(R.string.activity_free_submit_addres));
                    holder.mShareTv.setTextColor(Color.WHITE);
                    ThemeColorUtils.applyThemeRoundBackground(holder.mShareTv, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                    break;
                case 4:
                    holder.mStateTv.setText(activity.getString(R.string.activity_free_no_pay));
                    holder.mShareTv.setText(activity.getString(R.string.activity_free_pay));
                    holder.mTimeTv.setVisibility(View.GONE);
                    holder.mShareTv.setTextColor(Color.WHITE);
                    holder.mShareTv.setBackgroundResource(R.drawable.bg_collect);
                    break;
                default:
                    break;
            }
        }

        // A new listener is created on each bind so that the tap reports this bind's position; if
        // itemClickListener is null, taps do nothing.
        holder.mShareTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCallBack(position);
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int itemPosition) {
        bindItem(viewHolder, itemPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The fields are package-private so that the ButterKnife binding can assign them; the
     * constructor fills them through ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mIconIm)
        ImageView mIconIm;
        @BindView(R.id.mNameTv)
        TextView mNameTv;
        @BindView(R.id.mTimeTv)
        TextView mTimeTv;
        @BindView(R.id.mPriceTv)
        TextView mPriceTv;
        @BindView(R.id.mShareTv)
        TextView mShareTv;
        @BindView(R.id.mNumberTv)
        TextView mNumberTv;
        @BindView(R.id.mStateTv)
        TextView mStateTv;
        @BindView(R.id.mNumRl)
        RelativeLayout mNumRl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the row position when that row's countdown finishes.
     */
    public interface FinishClick {
        void onFinish(int position);
    }

    /**
     * Called with the row position when that row's action button is tapped.
     */
    public interface ItemClick {
        void onCallBack(int position);
    }
}
