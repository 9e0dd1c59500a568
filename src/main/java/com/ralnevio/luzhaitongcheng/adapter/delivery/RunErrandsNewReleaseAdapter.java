/*
 * Shows errand orders in a RecyclerView, one row per RunErrandsOrderListBean, with pickup and
 * delivery details, a status label and up to two action buttons. onCreateViewHolder inflates a
 * row, and ReleaseHolder binds its views. onBindViewHolder hands each row to bindData, which picks
 * the label and buttons from the order and sender status codes. For an unpaid order it starts a
 * ShareFreeCountTimer, kept in countTimers under the row's status TextView, which cancelTimer and
 * cancelAllTimers stop. Taps on a row or its buttons reach PublicItemClickListener with the row
 * position, and FinishClick hears when a countdown ends.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsOrderListBean;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.ShareFreeCountTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunErrandsNewReleaseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<RunErrandsOrderListBean> orderList;
    private PublicItemClickListener itemClickListener;
    /**
     * Pixel stroke width and the two outline colours used for button backgrounds. They are set
     * once in the constructor, with skinColor read from the theme at that moment, so a later theme
     * change needs a new adapter.
     */
    private int strokeWidth, strokeColor, skinColor;
    private int cornerRadius;
    /**
     * Holds one timer per status TextView. Because RecyclerView reuses holders, a new timer for
     * the same row replaces the old entry.
     */
    private HashMap<TextView, ShareFreeCountTimer> countTimers = new HashMap<>();
    private FinishClick finishClick;
    /**
     * A single size span shared by every countdown text; it gives the bracketed time part a 10dp
     * size in pixels.
     */
    private AbsoluteSizeSpan timeSpan;

    public RunErrandsNewReleaseAdapter(Context context, List<RunErrandsOrderListBean> list) {
        this.context = context;
        this.orderList = list;
        cornerRadius = DensityUtils.dip2px(this.context, 3.0f);
        strokeWidth = DensityUtils.dip2px(this.context, 0.75f);
        strokeColor = this.context.getResources().getColor(2131558539);
        skinColor = SkinUtils.getInstance().getThemeColor();
        timeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(this.context, 10.0f));
    }

    public ReleaseHolder createHolder(ViewGroup parent, int viewType) {
        // context is replaced by the parent's, so later resource lookups in bindData use the
        // RecyclerView's context rather than the constructor's.
        context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View convertView = LayoutInflater.from(context).inflate(2130903977, parent, false);
        ReleaseHolder releaseHolder = new ReleaseHolder(convertView);
        return releaseHolder;
    }

    /**
     * There is no bounds check, so position must lie within the list size reported by
     * getItemCount.
     */
    public RunErrandsOrderListBean getItem(int position) {
        return orderList.get(position);
    }

    /**
     * 返回支付剩余时间 false 不能支付  剩余时间毫秒值
     */
    private String getRemainingMillis(String orderTime) {
        // The string "false" is returned for a null or empty input, an unparsable date, or a
        // window already past. Otherwise the result is a decimal count of milliseconds.
        String remainingTime = "false";
        if (!StringUtils.isNullOrEmpty(orderTime)) {
            // A new format is built on each call, and without a time zone it reads the add time as
            // local time on the device clock.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dOrderTime = null;
            try {
                dOrderTime = format.parse(orderTime);
                Date curentTime = new Date();//当前时间
                // The payment window is 15 minutes. For an order added at 12:00:00 and a current
                // time of 12:10:00, the limit is 12:15:00 and "300000" is returned; at 12:15:01
                // the check fails and "false" stays.
                long timeLimit = dOrderTime.getTime() + 15 * 60 * 1000;//限定支付时间
                if (timeLimit >= curentTime.getTime()) {
                    // Equality counts as time left, so exactly at the limit the result is "0".
                    remainingTime = timeLimit - curentTime.getTime() + "";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return remainingTime;
    }

    @SuppressLint("NewApi")
    private void setBackgroundCompat(TextView view, GradientDrawable drawable) {
        // Uses setBackground on API 16 and later and setBackgroundDrawable below that; the
        // SuppressLint only silences the lint check for the newer call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(drawable);
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Cancels each timer, ignoring any exception so one failing cancel does not skip the rest.
     * Then it empties the map so no row TextView stays referenced.
     */
    public void cancelAllTimers() {
        for (Map.Entry<TextView, ShareFreeCountTimer> entry : countTimers.entrySet()) {
            try {
                ShareFreeCountTimer timer = entry.getValue();
                timer.cancel();
            } catch (Exception e) {
            }
        }
        countTimers.clear();
    }

    /**
     * This only cancels. The entry stays in countTimers until startCountdown stores a new timer
     * under the same TextView or cancelAllTimers clears the map.
     */
    private void cancelTimer(ReleaseHolder holder) {
        ShareFreeCountTimer timer = countTimers.get(holder.mOrderStateTv);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds the pending-payment label with minute and second zero-padded to two digits. For
     * example, 7 and 5 give 07:05, and 12 and 30 give 12:30; hours are not shown.
     */
    private void showCountdown(ReleaseHolder holder, int minute, int second) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\u5f85\u652f\u4ed8(\u5269\u4f59\u65f6\u95f4 ");
        if (minute > 9) {
            buffer.append(minute);
        } else {
            buffer.append("0").append(minute);
        }
        buffer.append(":");
        if (second > 9) {
            buffer.append(second);
        } else {
            buffer.append("0").append(second);
        }
        buffer.append(")");

        SpannableString spannableString = new SpannableString(buffer);
        // The span runs from the opening bracket through the closing one. The +1 is needed because
        // setSpan's end is exclusive, so only the bracketed remaining time is resized.
        spannableString.setSpan(timeSpan, buffer.indexOf("("), buffer.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mOrderStateTv.setText(spannableString);
    }

    /**
     * Starts only when DateUtils.getDaysUntil on the add time returns zero or less and a
     * positive-or-zero remainder exists. Any earlier timer on this row is cancelled first, so a
     * recycled row never runs two.
     */
    private void startCountdown(ReleaseHolder holder, int position, RunErrandsOrderListBean orderBean) {
        cancelTimer(holder);
        // getDaysUntil reads the same add-time string that getRemainingMillis parses. An order
        // that passes this check still gets no timer if its 15 minutes are over.
        if (DateUtils.getDaysUntil(orderBean.getAddTime()) <= 0) {
            final String orderId = orderBean.getOrderId();
            String remaining = getRemainingMillis(orderBean.getAddTime());
            if (!remaining.equals("false")) {
                // The remainder is computed once and reused for the check and the timer.
                long remainingMillis = Long.parseLong(remaining);
                ShareFreeCountTimer countTimer = new ShareFreeCountTimer(remainingMillis, 100);
                countTimer.start();
                // The timer is stored under the row's status TextView so the next bind of this
                // row, or cancelAllTimers, can cancel it.
                countTimers.put(holder.mOrderStateTv, countTimer);
                countTimer.setCallBack(new ShareFreeCountTimer.HourMinuteSecondCallBack() {
                    @Override
                    public void onTick(String hour, String minute, String second, String endId) {
                        // Only ticks whose endId equals this order's id update the label. Minute
                        // and second arrive as strings and are parsed to int.
                        if (endId.equals(orderId)) {
                            showCountdown(holder, Integer.valueOf(minute), Integer.valueOf(second));
                        }
                    }
                }, orderId);

                countTimer.setFinishCallBack(new ShareFreeCountTimer.CountTimerCallBack() {
                    @Override
                    public void onFinish(String id) {
                        if (finishClick != null) {
                            // position is the one captured at bind time, so the listener gets the
                            // row index the order had when the countdown started.
                            finishClick.onFinish(position);
                        }
                    }
                }, orderId);
            }
        }
    }

    public void setFinishClick(FinishClick finishClick) {
        this.finishClick = finishClick;
    }

    public void setItemClickListener(PublicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindData(ReleaseHolder holder, int position) {
        // Two outline drawables are built on every bind from the same arguments, differing only in
        // stroke colour: skinColor versus strokeColor. Each button takes one of them as its
        // background.
        GradientDrawable goodsSkinDrawable = GradientDrawableUtils.createRoundedRect(Color.TRANSPARENT, strokeWidth, skinColor, Color.TRANSPARENT, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        GradientDrawable goodsStrokeDrawable = GradientDrawableUtils.createRoundedRect(Color.TRANSPARENT, strokeWidth, strokeColor, Color.TRANSPARENT, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        RunErrandsOrderListBean orderBean = getItem(position);
        // Types 1 and 3 get the same pair of icons, and type 2 gets a different pickup icon. Any
        // other type leaves the icons the recycled row already shows.
        switch (orderBean.getOrderType()) {
            case 1:
                holder.mGetImg.setImageDrawable(context.getResources().getDrawable(2130838830));
                holder.mSnedImg.setImageDrawable(context.getResources().getDrawable(2130838829));
                break;
            case 2:
                holder.mGetImg.setImageDrawable(context.getResources().getDrawable(2130838828));
                holder.mSnedImg.setImageDrawable(context.getResources().getDrawable(2130838829));
                break;
            case 3:
                holder.mGetImg.setImageDrawable(context.getResources().getDrawable(2130838830));
                holder.mSnedImg.setImageDrawable(context.getResources().getDrawable(2130838829));
                break;
            default:
                break;
        }

        // Voice takes priority over text: with a voice path the name line is hidden even if an
        // order name exists. The number parsed from the path's suffix is passed to VoiceView along
        // with the path.
        if (!StringUtils.isNullOrEmpty(orderBean.getVoicePath())) {  //语音
            holder.voiceView.setVisibility(View.VISIBLE);
            holder.mGoodsNameTv.setVisibility(View.GONE);
            holder.voiceView.setVoiceData(orderBean.getVoicePath(), null, RunErrandsUtil.parseSuffixNumber(orderBean.getVoicePath()), false);

        } else if (!StringUtils.isNullOrEmpty(orderBean.getOrderName())) {
            holder.voiceView.setVisibility(View.GONE);
            holder.mGoodsNameTv.setVisibility(View.VISIBLE);
            if (orderBean.getOrderType() == 1) {
                // Only type 1 shows the weight, joined to the name by a tab and formatted by
                // RunErrandsUtil.
                holder.mGoodsNameTv.setText(orderBean.getOrderName() + "\t" + RunErrandsUtil.formatWeight(orderBean.getWeight()));
            } else {
                holder.mGoodsNameTv.setText(orderBean.getOrderName());
            }
        } else {
            holder.voiceView.setVisibility(View.GONE);
            holder.mGoodsNameTv.setVisibility(View.GONE);
        }

        // The add time is reformatted from the full date-time style to month, day, hour and minute
        // before going into the time string resource.
        String time = DateUtils.convertDateStyle(orderBean.getAddTime(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS, DateUtils.DateStyle.MM_DD_HH_MM);
        holder.mOrderTimeTv.setText(context.getString(2131232200, time));

        // The branches are tried in order and the first match wins. Statuses 10 and 11, then 8,
        // then 9 are checked before any senderStatus test, so senderStatus 1 with orderStatus 8
        // shows the status-8 row. If nothing matches, such as senderStatus 0 with orderStatus 4,
        // the label, buttons and timer keep what the recycled row last showed.
        if (orderBean.getOrderStatus() == 10 || orderBean.getOrderStatus() == 11) {     //退款
            holder.mOrderStateTv.setText("\u9000\u6b3e\u4e2d");
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(2131558421));
            // Every branch cancels the row's timer (the pending-payment one through
            // startCountdown, which may then start a new one), so a recycled row does not keep
            // ticking over a different order.
            cancelTimer(holder);
            holder.mButtonTv1.setVisibility(View.GONE);
            holder.mButtonTv2.setVisibility(View.GONE);
        } else if (orderBean.getOrderStatus() == 8) {     //已取消
            holder.mOrderStateTv.setText("\u5df2\u53d6\u6d88");
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(2131558421));
            cancelTimer(holder);
            //显示按钮1
            holder.mButtonTv1.setText(context.getString(2131232195));
            holder.mButtonTv1.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv1, goodsStrokeDrawable);
            holder.mButtonTv1.setTextColor(context.getResources().getColor(2131558420));
            if (orderBean.getOrderType() == 2) {
                holder.mButtonTv2.setText(context.getString(2131232209));
                holder.mButtonTv2.setVisibility(View.VISIBLE);
                setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
                holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
            } else {
                holder.mButtonTv2.setVisibility(View.GONE);
            }
        } else if (orderBean.getOrderStatus() == 9) {     //待付款
            holder.mOrderStateTv.setText("\u5f85\u652f\u4ed8");
            holder.mOrderStateTv.setTextColor(Color.RED);
            cancelTimer(holder);
            holder.mButtonTv1.setVisibility(View.GONE);
            //显示按钮2
            holder.mButtonTv2.setText(context.getString(2131232210));
            holder.mButtonTv2.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv2, goodsSkinDrawable);
            holder.mButtonTv2.setTextColor(skinColor);

        } else if (orderBean.getSenderStatus() == 0 && orderBean.getOrderStatus() == 1) {    //待支付
            holder.mOrderStateTv.setText("\u5f85\u652f\u4ed8");
            holder.mOrderStateTv.setTextColor(Color.RED);

            //显示按钮1、2
            holder.mButtonTv1.setText(context.getString(2131232147));
            holder.mButtonTv1.setVisibility(View.VISIBLE);
            holder.mButtonTv2.setText(context.getString(2131232199));
            holder.mButtonTv2.setVisibility(View.VISIBLE);

            setBackgroundCompat(holder.mButtonTv1, goodsStrokeDrawable);
            setBackgroundCompat(holder.mButtonTv2, goodsSkinDrawable);

            holder.mButtonTv1.setTextColor(context.getResources().getColor(2131558420));
            holder.mButtonTv2.setTextColor(skinColor);

            // This runs after the plain label is set, so the row shows that label until the first
            // tick, and keeps it if the 15 minutes are already over.
            startCountdown(holder, position, orderBean);
        } else if (orderBean.getSenderStatus() == 0 && (orderBean.getOrderStatus() == 2
                || orderBean.getOrderStatus() == 3)) {     //待接单
            holder.mOrderStateTv.setText("\u5f85\u63a5\u5355");
            holder.mOrderStateTv.setTextColor(Color.RED);
            cancelTimer(holder);
            //显示按钮1、2
            holder.mButtonTv1.setText(context.getString(2131232147));
            holder.mButtonTv1.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv1, goodsStrokeDrawable);
            holder.mButtonTv1.setTextColor(context.getResources().getColor(2131558420));

            if (orderBean.getOrderType() == 3) {     //隐藏第二个按钮
                holder.mButtonTv2.setVisibility(View.GONE);
            } else {
                holder.mButtonTv2.setText(context.getString(2131232192));
                holder.mButtonTv2.setVisibility(View.VISIBLE);
                setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
                holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
            }
        } else if (orderBean.getSenderStatus() == 1) {      //待取件
            holder.mOrderStateTv.setText("\u5f85\u53d6\u4ef6");
            holder.mOrderStateTv.setTextColor(Color.RED);
            cancelTimer(holder);
            //显示按钮2
            holder.mButtonTv1.setVisibility(View.GONE);
            holder.mButtonTv2.setText(context.getString(2131232193));
            holder.mButtonTv2.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
            holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
        } else if (orderBean.getSenderStatus() == 2 && (orderBean.getOrderStatus() == 2 || orderBean.getOrderStatus() == 3 || orderBean.getOrderStatus() == 5)) {      //待送达
            holder.mOrderStateTv.setText("\u5f85\u9001\u8fbe");
            holder.mOrderStateTv.setTextColor(Color.RED);
            cancelTimer(holder);
            //显示按钮2
            holder.mButtonTv1.setVisibility(View.GONE);
            holder.mButtonTv2.setText(context.getString(2131232193));
            holder.mButtonTv2.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
            holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
        } else if (orderBean.getSenderStatus() == 3 && orderBean.getOrderStatus() != 6) {     //已送达
            holder.mOrderStateTv.setText("\u5df2\u9001\u8fbe");
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(2131558421));
            cancelTimer(holder);
            //显示按钮1、2
            holder.mButtonTv1.setText(context.getString(2131232193));
            holder.mButtonTv1.setVisibility(View.VISIBLE);
            holder.mButtonTv2.setText(context.getString(2131232194));
            holder.mButtonTv2.setVisibility(View.VISIBLE);

            setBackgroundCompat(holder.mButtonTv1, goodsStrokeDrawable);
            setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
            holder.mButtonTv1.setTextColor(context.getResources().getColor(2131558420));
            holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
        } else if (orderBean.getOrderStatus() == 6) {     //已完成
            holder.mOrderStateTv.setText("\u5df2\u5b8c\u6210");
            holder.mOrderStateTv.setTextColor(context.getResources().getColor(2131558421));
            cancelTimer(holder);
            //显示按钮1
            holder.mButtonTv1.setText(context.getString(2131232195));
            holder.mButtonTv1.setVisibility(View.VISIBLE);
            setBackgroundCompat(holder.mButtonTv1, goodsStrokeDrawable);
            holder.mButtonTv1.setTextColor(context.getResources().getColor(2131558420));

            if (orderBean.getOrderType() == 2) {
                holder.mButtonTv2.setText(context.getString(2131232209));
                holder.mButtonTv2.setVisibility(View.VISIBLE);

                setBackgroundCompat(holder.mButtonTv2, goodsStrokeDrawable);
                holder.mButtonTv2.setTextColor(context.getResources().getColor(2131558420));
            } else {
                holder.mButtonTv2.setVisibility(View.GONE);
            }
        }

        // Each contact field is hidden when null or empty, so a recycled row does not keep the
        // previous order's name or number.
        if (StringUtils.isNullOrEmpty(orderBean.getFmobile())) {
            holder.mGetPhoneTv.setVisibility(View.GONE);
        } else {
            holder.mGetPhoneTv.setVisibility(View.VISIBLE);
            holder.mGetPhoneTv.setText(orderBean.getFmobile());
        }

        if (StringUtils.isNullOrEmpty(orderBean.getFcontact())) {
            holder.mGetNameTv.setVisibility(View.GONE);
        } else {
            holder.mGetNameTv.setVisibility(View.VISIBLE);
            holder.mGetNameTv.setText(orderBean.getFcontact());
        }

        if (StringUtils.isNullOrEmpty(orderBean.getTmobile())) {
            holder.mSendPhoneTv.setVisibility(View.GONE);
        } else {
            holder.mSendPhoneTv.setVisibility(View.VISIBLE);
            holder.mSendPhoneTv.setText(orderBean.getTmobile());
        }

        if (StringUtils.isNullOrEmpty(orderBean.getTcontact())) {
            holder.mSendNameTv.setVisibility(View.GONE);
        } else {
            holder.mSendNameTv.setVisibility(View.VISIBLE);
            holder.mSendNameTv.setText(orderBean.getTcontact());
        }
        // Addresses are set directly with no empty check, so a null or empty address shows a blank
        // line.
        holder.mGetAddressTv.setText(orderBean.getFaddress());
        holder.mSendAddressTv.setText(orderBean.getTaddress());

        //item事件
        holder.mRootLayout.setTag(position);
        // The position goes into each view's tag so the one shared onClick can tell which row was
        // tapped. The tag is rewritten on every bind because holders move between positions.
        holder.mRootLayout.setOnClickListener(this);
        //tag1事件
        holder.mButtonTv1.setTag(position);
        holder.mButtonTv1.setOnClickListener(this);
        //tag2事件
        holder.mButtonTv2.setTag(position);
        holder.mButtonTv2.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before data is supplied.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ReleaseHolder instances.
        bindData((ReleaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in bindData and unboxed here; the listener tells a row tap
        // from a button tap by the view it receives.
        int position = (int) v.getTag();
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position, v);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor from the ids in their BindView
     * annotations, and must stay non-private so the binding can assign them.
     */
    static class ReleaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_layout)
        LinearLayout mRootLayout;
        @BindView(R.id.voice_view)
        VoiceView voiceView;
        @BindView(R.id.goods_name_tv)
        TextView mGoodsNameTv;
        @BindView(R.id.order_state_tv)
        TextView mOrderStateTv;
        @BindView(R.id.get_img)
        ImageView mGetImg;
        @BindView(R.id.get_address_tv)
        TextView mGetAddressTv;
        @BindView(R.id.get_name_tv)
        TextView mGetNameTv;
        @BindView(R.id.get_phone_tv)
        TextView mGetPhoneTv;
        @BindView(R.id.get_address_rl)
        RelativeLayout mGetAddressRl;
        @BindView(R.id.send_img)
        ImageView mSnedImg;
        @BindView(R.id.send_address_tv)
        TextView mSendAddressTv;
        @BindView(R.id.send_name_tv)
        TextView mSendNameTv;
        @BindView(R.id.send_phone_tv)
        TextView mSendPhoneTv;
        @BindView(R.id.send_address_rl)
        RelativeLayout mSendAddressRl;
        @BindView(R.id.order_time_tv)
        TextView mOrderTimeTv;
        @BindView(R.id.button_tv2)
        TextView mButtonTv2;
        @BindView(R.id.button_tv1)
        TextView mButtonTv1;

        ReleaseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the tapped view with its row position, for the row itself and for both buttons.
     */
    public interface PublicItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Called with the bind-time position when a pending-payment countdown ends.
     */
    public interface FinishClick {
        void onFinish(int position);
    }
}
