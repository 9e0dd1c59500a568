/*
 * Shows a shop's notice sheet: its picture, the same picture through BitmapManager's blur loader
 * as a backdrop, a star rating, a delivery summary line, opening hours, the notice text and one
 * row per promotion. onCreate finds the views, sizes them from the display and wires the dismiss
 * clicks. It then calls bindData once, which fills the views from the shop passed to the
 * constructor. A null shop leaves all views at their layout defaults.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.view.StarBar;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

public class TakeAwayNoticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout contentLayout;
    private FrameLayout imageContainer;
    private ImageView backgroundIv;
    private RoundedImageView shopImage;
    private StarBar starBar;
    private TextView deliveryInfoTv;
    private TextView businessHoursTv;
    private TextView noticeTv;
    private LinearLayout activityLayout;
    private TextView noActivityTv;
    private ImageView closeIv;

    private TakeAwayOutShopBean shop;

    public TakeAwayNoticeDialog(Context context, TakeAwayOutShopBean shop) {
        super(context, R.style.dialog_bg);
        this.context = context;
        this.shop = shop;
    }

    /**
     * Each text is built from the shop's fields; every activity row is a new TextView appended to
     * activityLayout, so a second call would add the rows again.
     */
    private void bindData() {
        if (shop != null) {
            BitmapManager.getInstance().displayImage(shopImage, shop.picture);
            BitmapManager.getInstance().displayBlurImage(backgroundIv, shop.picture, 10, 3);
            if (!StringUtils.isNullOrEmpty(shop.notice)) {
                noticeTv.setVisibility(View.VISIBLE);
                noticeTv.setText("公告: " + shop.notice);
            } else {
                noticeTv.setVisibility(View.GONE);
            }

            starBar.setIsIndicator(true);
            // The score is halved and rounded to a whole star: 7 gives 3.5, rounded to 4, and 8
            // gives 4. Math.round returns an int, so half stars are never shown.
            starBar.setStarMark(((float) Math.round((shop.score / 2f))));

            // Segments are joined by tab-bar-tab in this order: minimum order, delivery fee,
            // transit time.
            StringBuilder deliveryBuilder = new StringBuilder();
            // A zero minimum is written as the literal "0" instead of going through
            // trimTrailingZero.
            if (shop.least_money != 0) {
                String money = "" + shop.least_money;
                money = MathExtendUtil.trimTrailingZero(money);
                deliveryBuilder.append("起送" + MoneysymbolUtils.prefixCurrencySymbol(money)).append("\t|\t");
            } else {
                deliveryBuilder.append("起送" + MoneysymbolUtils.prefixCurrencySymbol("0")).append("\t|\t");
            }

            if (shop.send_fee != null && shop.send_fee.size() > 0) {
                // With a send_fee list the lowest fee wins, so fees 5, 3 and 4 show 3;
                // shipping_fee is used only when the list is null or empty.
                double fee = shop.send_fee.get(0).fee;
                for (int i = 1; i < shop.send_fee.size(); i++) {
                    if (fee > shop.send_fee.get(i).fee) {
                        fee = shop.send_fee.get(i).fee;
                    }
                }
                String feeString = "" + fee;
                feeString = MathExtendUtil.trimTrailingZero(feeString);
                deliveryBuilder.append("配送费" + MoneysymbolUtils.prefixCurrencySymbol(feeString)).append("\t|\t");
            } else if (shop.shipping_fee != 0) {
                String feeString = "" + shop.shipping_fee;
                feeString = MathExtendUtil.trimTrailingZero(feeString);
                deliveryBuilder.append("配送费" + MoneysymbolUtils.prefixCurrencySymbol(feeString)).append("\t|\t");
            } else if (shop.shipping_fee == 0) {
                deliveryBuilder.append("配送费" + MoneysymbolUtils.prefixCurrencySymbol("0")).append("\t|\t");
            }

            // A negative transit_time omits the time segment; zero still shows "0分钟".
            if (shop.transit_time >= 0) {
                deliveryBuilder.append(shop.transit_time + "分钟");
            }

            deliveryInfoTv.setText(deliveryBuilder.toString());

            // With both rest bounds set, the hours split into from_time–rest_from and
            // rest_to–to_time: opening 09:00 to 21:00 with a rest from 12:00 to 14:00 gives
            // "09:00-12:00  14:00-21:00". A half whose rest bound equals the opening or closing
            // time is dropped, so a rest starting at 09:00 leaves only "14:00-21:00". from_time
            // and rest_to must be non-null here, since equals is called on them.
            if (!StringUtils.isNullOrEmpty(shop.rest_from) && !StringUtils.isNullOrEmpty(shop.rest_to)) {
                StringBuffer timeSubtle = new StringBuffer();
                if (!shop.from_time.equals(shop.rest_from)) {
                    timeSubtle.append(shop.from_time + "-" + shop.rest_from).append("  ");
                }
                if (!shop.rest_to.equals(shop.to_time)) {
                    timeSubtle.append(shop.rest_to + "-" + shop.to_time);
                }
                businessHoursTv.setText("营业时间\t" + timeSubtle.toString());
            } else {
                // Without a rest period the plain opening range is shown.
                businessHoursTv.setText("营业时间\t" + shop.from_time + "-" + shop.to_time);
            }

            if (shop.activities != null && shop.activities.size() > 0) {
                activityLayout.setVisibility(View.VISIBLE);
                noActivityTv.setVisibility(View.GONE);
                for (int position = 0; position < shop.activities.size(); position++) {
                    TakeAwaySpecialEntity special = shop.activities.get(position);
                    TextView textView = new TextView(context);
                    textView.setText("" + special.title);
                    Drawable drawable = null;
                    // Types 0 to 5 each get their own icon; any other value falls back to the
                    // special_type_feature icon.
                    if (special.type == 0) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_meet_jian);
                    } else if (special.type == 1) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_special);
                    } else if (special.type == 2) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_zhe);
                    } else if (special.type == 3) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_new);
                    } else if (special.type == 4) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_coupons);
                    } else if (special.type == 5) {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_time_discount);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.special_type_feature);
                    }
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // bounds are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
                        textView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 5));
                    }
                    // 11dp is converted to pixels and then to sp through DensityUtils, since
                    // setTextSize(float) takes sp.
                    textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
                    textView.setTextColor(context.getResources().getColor(android.R.color.white));
                    activityLayout.addView(textView);
                }
            } else {
                // With no activities the row list hides and the no-activity text shows instead.
                activityLayout.setVisibility(View.GONE);
                noActivityTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the content layout dismiss, so a tap anywhere on the content
        // that no child consumes closes the dialog.
        switch (v.getId()) {
            case R.id.dialog_takeaway_notice_close:
            case R.id.dialog_takeaway_notice_layout:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_takeaway_notice);
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        contentLayout = (LinearLayout) this.findViewById(R.id.dialog_takeaway_notice_layout);
        imageContainer = (FrameLayout) this.findViewById(R.id.dialog_takeaway_notice_containers);
        closeIv = (ImageView) this.findViewById(R.id.dialog_takeaway_notice_close);
        shopImage = (RoundedImageView) this.findViewById(R.id.dialog_takeaway_notice_shop_image);
        backgroundIv = (ImageView) this.findViewById(R.id.dialog_takeaway_notice_back);
        starBar = (StarBar) this.findViewById(R.id.dialog_takeaway_notice_star);
        deliveryInfoTv = (TextView) this.findViewById(R.id.dialog_takeaway_notice_delivery);
        businessHoursTv = (TextView) this.findViewById(R.id.dialog_takeaway_notice_business_hours);
        noticeTv = (TextView) this.findViewById(R.id.dialog_takeaway_notice_notice);
        activityLayout = (LinearLayout) this.findViewById(R.id.dialog_takeaway_notice_activity_layout);
        noActivityTv = (TextView) this.findViewById(R.id.dialog_takeaway_notice_no_activity);
        // Content spans the full display width, and the image area takes three quarters of the
        // display height: 1440 of 1920 pixels, for example.
        contentLayout.getLayoutParams().width = screenWidth;
        imageContainer.getLayoutParams().height = screenHeight * 3 / 4;
        contentLayout.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // bindData runs last because it writes to the views found above.
        bindData();
    }
}
