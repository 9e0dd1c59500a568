/*
 * Binds limited-time products into rows showing a name, sale price, struck-through original price,
 * a sold-count progress bar, and either a days-left label or a live hour/minute/second countdown.
 * Countdown timers live in a map keyed by product id, so a product keeps the same timer while its
 * row scrolls away and back. Each bind points the timer's callback at the holder now in use and
 * tags that holder's countdown layout with the product id, so ticks for a product the row no
 * longer shows are dropped. cancelTimers stops and removes every timer in the map. A tap on the
 * row or its buy button opens product details, using the position tag set during bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.limittime;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.LimmittimeCountTimer;
import com.ralnevio.luzhaitongcheng.view.progressbar.SaleProgeress;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class LimmittimeGoodsAdapter extends RecyclerView.Adapter<LimmittimeGoodsAdapter.LimittimeHolder>{

    private List<FindProdListBean> products;
    private Context context;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Holds one timer per product id; only cancelTimers removes entries, so a finished timer stays
     * in the map until a later bind replaces it.
     */
    private HashMap<String, LimmittimeCountTimer> timers = new HashMap<>();

    public LimmittimeGoodsAdapter(Context context, List<FindProdListBean> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Stops every countdown, so none runs on with the rows and context of a screen that is gone.
     */
    public void cancelTimers() {
        for (LimmittimeCountTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }

    /**
     * Milliseconds from now to a "yyyy-MM-dd HH:mm:ss" date. If the date is null or unparseable,
     * the target stays 0 and the result is about minus the current time, so it reads as already
     * passed.
     */
    private long millisUntil(String targetDate) {
        long nowDate = System.currentTimeMillis();
        long targetTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            targetTime = format.parse(targetDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long until = targetTime - nowDate;
        return until;
    }

    /**
     * Pads each part to two digits, e.g. 7 h, 5 min, 30 s shows 07, 05, 30; a value of 10 or more
     * is shown as is.
     */
    private void showCountdown(LimittimeHolder holder, int hour, int min, int sec) {
        if (sec > 9) {
            holder.secondText.setText(sec + "");
        } else {
            holder.secondText.setText("0" + sec);
        }
        if (min > 9) {
            holder.minuteText.setText(min + "");
        } else {
            holder.minuteText.setText("0" + min);
        }
        if (hour > 9) {
            holder.hourText.setText(hour + "");
        } else {
            holder.hourText.setText("0" + hour);
        }
    }

    @Override
    public LimittimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.goods_item_view_3, parent, false);
        LimittimeHolder holder = new LimittimeHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(LimittimeHolder holder, int position) {
        FindProdListBean product = products.get(position);
        holder.nameText.setText(product.name);
        String price = MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatNumberString(product.time_price));
        holder.priceText.setText(price);
        String orignalPrice = MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatDouble(product.price));
        holder.originalPriceText.setText(orignalPrice);
        // The strike-through is applied here as well as in the holder constructor. setFlags
        // replaces all paint flags, so anti-aliasing has to be added back on the next line.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPriceText.getPaint().setAntiAlias(true);
        // Only a result of 0 or less switches the row to the live countdown; a larger value shows
        // the days-left label instead.
        int days = DateUtils.getDaysUntil(product.time_date);

        // An onhand of -1 scales the bar against a fixed 9999, so 150 sold draws 150/9999.
        if (product.onhand == -1) {
            holder.saleProgress.setMax(9999);
            holder.saleProgress.setProgress(product.sale_count);
        } else {
            // Otherwise the bar shows sold against total stock, e.g. 30 on hand and 70 sold gives
            // 70/100. When both are 0, the bar is set to 1/1, a full bar, instead of having a zero
            // maximum.
            holder.saleProgress.setMax(product.onhand + product.sale_count);
            if (product.onhand + product.sale_count == 0) {
                holder.saleProgress.setProgress(1);
                holder.saleProgress.setMax(1);
            } else {
                holder.saleProgress.setProgress(product.sale_count);
            }
        }

        if (days <= 0) {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.statusText.setText("还剩");
            final String id = product.id;
            // The tag records which product this row now shows; the tick callback compares the
            // timer's key against it.
            holder.countdownLayout.setTag(id);
            long millisUntil = millisUntil(product.time_date);
            LimmittimeCountTimer timer = timers.get(id);
            // A stored timer is handled in one of three ways: if the deadline has passed, the row
            // shows 00:00:00 and the timer is left alone; if the timer has finished but time
            // remains, a new one replaces it; if it is still running, it is reused. With no stored
            // timer, a new one is started from whatever millisUntil returned.
            if (null != timer) {
                if (millisUntil <= 0) {
                    showCountdown(holder, 0, 0, 0);
                } else if (timer.isFinished()) {
                    timer = new LimmittimeCountTimer(millisUntil, 10);
                    timer.start();
                    timers.put(id, timer);
                }
            } else {
                timer = new LimmittimeCountTimer(millisUntil, 10);
                timer.start();
                timers.put(id, timer);
            }
            // The callback is re-attached on every bind so ticks reach the holder now showing this
            // product. The key check drops ticks for a product this row no longer shows.
            timer.setCallBack(new LimmittimeCountTimer.HourMinuteSecondCallBack() {
                @Override
                public void onTick(String arg0, String arg1, String arg2, String key) {
                    if (key.equals(holder.countdownLayout.getTag())) {
                        // Tick values arrive as strings and are parsed to ints for padding; a
                        // value that is not a number would throw NumberFormatException here.
                        showCountdown(holder, Integer.valueOf(arg0), Integer.valueOf(arg1), Integer.valueOf(arg2));
                    }
                }
            }, id);
        } else {
            holder.countdownLayout.setVisibility(View.GONE);
            // Clearing the tag makes any timer still attached to this holder drop its ticks, since
            // no key equals null.
            holder.countdownLayout.setTag(null);
            holder.statusText.setText("优惠截止还剩" + days + "天");
        }
        holder.soldText.setText("已抢" + product.sale_count + "件");
        bitmapManager.displayImage(holder.productImage, product.image);

        // These are bind-time positions that productClickListener reads back; they stay correct
        // only while the list has not changed without a rebind.
        holder.buyButton.setTag(position);
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Shared by every row's buy button and container. It looks up the product by the position in
     * the tapped view's tag and opens its detail screen with the id as a string.
     */
    private View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            FindProdListBean product = products.get(position);
            ProductDetailsActivity.laucnher(context, String.valueOf(product.id));
        }
    };

    /**
     * Inner (non-static) so its constructor can attach the adapter's productClickListener, which
     * is initialized with the adapter before any holder exists.
     */
    public class LimittimeHolder extends RecyclerView.ViewHolder {

        RelativeLayout countdownLayout;
        ImageView productImage;
        TextView hourText, minuteText, secondText, nameText, priceText, originalPriceText, statusText,
                soldText, buyButton;
        SaleProgeress saleProgress;
        View container;

        public LimittimeHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.goods_item);
            countdownLayout = (RelativeLayout) itemView.findViewById(R.id.article_countdown_time_layout);
            hourText = (TextView) itemView.findViewById(R.id.hour_time);
            minuteText = (TextView) itemView.findViewById(R.id.minute_time);
            secondText = (TextView) itemView.findViewById(R.id.second_time);
            productImage = (ImageView) itemView.findViewById(R.id.goods_image);

            nameText = (TextView) itemView.findViewById(R.id.goods_name);

            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.goods_original_price);

            statusText = (TextView) itemView.findViewById(R.id.goods_status);
            soldText = (TextView) itemView.findViewById(R.id.goods_sold);

            saleProgress = (SaleProgeress) itemView.findViewById(R.id.goodsaled);

            buyButton = (TextView) itemView.findViewById(R.id.goods_buy);
            ThemeColorUtils.applyRoundedThemeBackground(buyButton);

            buyButton.setOnClickListener(productClickListener);
            container.setOnClickListener(productClickListener);

            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.getPaint().setAntiAlias(true);
        }
    }
}
