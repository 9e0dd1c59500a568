/*
 * Shows a full-screen dialog for a shop's coupon package: a summary line with the total amount
 * collected, the shop name over the shop picture, a list of the coupons and a pill-shaped close
 * button. Data comes from the constructor and is bound once in onCreate. The coupon packet and the
 * shop may each be null, and the views that depend on a null one keep their layout defaults.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayCouponPackageItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class TakeAwayCouponPackageDialog extends Dialog {

    private Context context;
    private RelativeLayout rootLayout;
    private IListView couponListView;
    private TextView closeTv;
    private TextView summaryTv;
    private TextView shopNameTv;

    private TakeAwayCouponsPacketGetBean couponsPacket;
    private TakeAwayOutShopBean shop;

    private TakeAwayCouponPackageItemAdapter couponAdapter;

    public TakeAwayCouponPackageDialog(Context context, TakeAwayCouponsPacketGetBean couponsPacket, TakeAwayOutShopBean shop) {
        super(context, R.style.dialog_bg);
        this.context = context;
        this.couponsPacket = couponsPacket;
        this.shop = shop;
    }

    /**
     * Builds a fully rounded button in the skin's primary color: a 20dp radius on all four
     * corners, with 10dp vertical and 80dp horizontal padding.
     */
    private void styleCloseButton() {
        int padding = DensityUtils.dip2px(context, 10);
        int paddingLR = DensityUtils.dip2px(context, 80);
        int primaryColor = SkinUtils.getInstance().getPrimaryColor();
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 20);
        GradientDrawable background = GradientDrawableUtils.createRoundedRect(primaryColor, 0, primaryColor, 0, 0, radius, radius, radius, radius);
        closeTv.setBackgroundDrawable(background);
        closeTv.setPadding(paddingLR, padding, paddingLR, padding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_takeaway_coupons_package);
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        rootLayout = (RelativeLayout) this.findViewById(R.id.dialog_takeaway_coupon_package_root);
        // Sizing the root to the display's full width and height makes the dialog cover the
        // screen.
        rootLayout.getLayoutParams().width = screenWidth;
        rootLayout.getLayoutParams().height = screenHeight;
        closeTv = (TextView) this.findViewById(R.id.dialog_takeaway_coupon_package_close);
        couponListView = (IListView) this.findViewById(R.id.dialog_takeaway_coupon_package_listview);
        summaryTv = (TextView) this.findViewById(R.id.dialog_takeaway_coupon_package_summary);
        shopNameTv = (TextView) this.findViewById(R.id.dialog_takeaway_coupon_package_shopName);

        styleCloseButton();

        if (couponsPacket != null) {
            // The summary is prefix + amount + "优惠券"; the three-character suffix is why the span
            // bounds below subtract 3.
            String prefix = "你已领取本店" + MoneysymbolUtils.getCurrencySymbol();
            String money = "" + couponsPacket.sumMoney;
            money = MathExtendUtil.trimTrailingZero(money);
            money += "优惠券";
            String summary = prefix + money;
            SpannableString ss = new SpannableString(summary);
            // For a trimmed amount "15" and a one-character currency symbol: the prefix has length
            // 7 and money "15优惠券" has length 5. So [0,7) is 16dp, the amount [7,9) is 25dp and the
            // suffix [9,12) is 16dp, while the price color covers [6,9), the symbol plus the
            // amount.
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 16)), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 25)), prefix.length(), prefix.length() + money.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 16)), prefix.length() + money.length() - 3, prefix.length() + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.price_color)), "你已领取本店".length(), prefix.length() + money.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryTv.setText(ss);
        }

        if (shop != null) {
            if (!StringUtils.isNullOrEmpty(shop.name)) {
                shopNameTv.setText(shop.name);
            }
            // The shop picture goes to the root layout through BitmapManager's blur loader, so it
            // sits behind the whole dialog.
            BitmapManager.getInstance().displayBlurImage(rootLayout, shop.picture, 10, 3);
        }

        if (couponsPacket != null) {
            // Without a packet no adapter is set and the list stays empty.
            couponAdapter = new TakeAwayCouponPackageItemAdapter(context, couponsPacket.coupon);
            couponListView.setAdapter(couponAdapter);
        }

        // The close text is the one control wired here; it dismisses.
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeAwayCouponPackageDialog.this.dismiss();
            }
        });
    }
}
