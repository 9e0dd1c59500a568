/*
 * Builds list rows for order promotions. Each TakeAwayNewCoOrderFlagEntity shows its title, with a
 * colored badge chosen by its type code, and its price as a negative currency amount. bindFlag
 * draws the badge by putting a placeholder word at the start of the text and covering that word
 * with a VerticalImageSpan of the badge drawable.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayNewCoOrderFlagEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class TakeAwayNewCmOrderFlagAdapter extends BaseAdapter {
    private Context context;
    private String reduceFlag = "#reduce";
    private String feeFlag = "#fee";
    private String newFlag = "#new";
    private String couponFlag = "#coupon";
    private Drawable icon;

    private List<TakeAwayNewCoOrderFlagEntity> entities;
    public TakeAwayNewCmOrderFlagAdapter(Context context, List<TakeAwayNewCoOrderFlagEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Type 0 picks the reduce badge, 3 the fee badge, 4 the new badge and 101 or 102 the coupon
     * badge; any other type shows the plain title. For example, type 3 with title "X" gives "#fee
     * X", with the span covering the four characters of "#fee", so the row shows the badge, a
     * space and "X".
     */
    private void bindFlag(TextView txtContent, TakeAwayNewCoOrderFlagEntity entity) {
        // icon is a field shared by all rows, so it is reset at the start of each call to keep one
        // row's badge from leaking into the next.
        icon = null;
        String flag = null;
        if (entity.type == 0) {
            //reduce
            icon = context.getResources().getDrawable(R.drawable.rect_reduce_bg);
            flag = reduceFlag;
        } else if (entity.type == 3) {
            //fee
            icon = context.getResources().getDrawable(R.drawable.rect_fee_bg);
            flag = feeFlag;
        } else if (entity.type == 4) {
            //new
            icon = context.getResources().getDrawable(R.drawable.rect_new_bg);
            flag = newFlag;
        } else if (entity.type == 101 || entity.type == 102) {
            //coupon
            icon = context.getResources().getDrawable(R.drawable.rect_coupon_bg);
            flag = couponFlag;
        }
        // Gives the badge its minimum width and height as bounds, so the span has a size to draw
        // at.
        if (icon != null)
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        if (icon != null) {
            SpannableString spannableString = new SpannableString(flag + " " + entity.titleName);
            VerticalImageSpan imageSpan = new VerticalImageSpan(icon);
            spannableString.setSpan(imageSpan, 0, flag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtContent.setText(spannableString);
        } else {
            txtContent.setText(entity.titleName);
        }
    }

    public List<TakeAwayNewCoOrderFlagEntity> getEntities() {
        return entities;
    }
    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused, so findViewCached
        // always looks up views on a fresh row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_flag_prod_lv, viewGroup, false);
        TextView txtTitle = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_item_takeaway_flag_prod_title);
        TextView txtPrice = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_item_takeaway_flag_prod_price);

        txtTitle.setTextColor(context.getResources().getColor(R.color.gray_80));
        txtPrice.setTextColor(context.getResources().getColor(R.color.orange_light));
        TakeAwayNewCoOrderFlagEntity entity = entities.get(i);
        bindFlag(txtTitle, entity);
        // The price is turned into a string, trimmed by trimTrailingZero, prefixed with the
        // currency symbol and then with a minus sign, so it always shows as a deduction.
        txtPrice.setText("-" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero("" + entity.price)));

        return convertView;
    }
}
