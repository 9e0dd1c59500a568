/*
 * Builds list rows for the goods of a takeaway order. Each row shows the name, with an optional
 * gift or discount badge, the quantity, the line total, the original total struck through when a
 * limited discount applies, and an attribute line. getView picks a pricing case from discountNum,
 * discount and k, computes the total with MathExtendUtil, and tells bindFlaggedText whether a
 * discount applied. bindFlaggedText then draws the badge as an image span over a placeholder word
 * at the start of the name.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class TakeAwayODShopAdapter extends BaseAdapter {
    private Context context;

    private List<TakeAwaySubEntity> entities;

    private LayoutInflater inflater;

    private Drawable icon;
    private String giveFlag = "#give";
    private String discountFlag = "#discount";

    public TakeAwayODShopAdapter(Context context, List<TakeAwaySubEntity> entities){
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(this.context);
    }

    private String formatMoney(String money) {
        return MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(money));
    }

    /**
     * Appends each node as name:value followed by a tab, e.g. Size=L and Spice=Mild give
     * "Size:L\tSpice:Mild\t". A null or empty list gives "", and getView then hides the attribute
     * line.
     */
    private String formatAttributes(List<TakeawayCheckAttrNodeEntity> entities) {
        StringBuffer buffer = new StringBuffer();
        if(entities == null || entities.isEmpty()){
            return buffer.toString();
        }
        for(TakeawayCheckAttrNodeEntity entity : entities){
            buffer.append(entity.getName() + ":").append(entity.getValue()).append("\t");
        }
        return buffer.toString();
    }

    /**
     * The gift badge wins: is_give 1 shows it even when a discount applied. Otherwise a discount
     * shows the discount badge, and with neither the content is shown plain.
     */
    private void bindFlaggedText(TextView txtContent, int isGive, boolean isDiscount, String content) {
        icon = null;
        String flag = null;
        if (isGive == 1) {
            icon = context.getResources().getDrawable(R.drawable.rect_give_bg);
            flag = giveFlag;
        } else if (isDiscount) {
            icon = context.getResources().getDrawable(2130838994);
            flag = discountFlag;
        }

        if (icon != null)
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        if (icon != null) {
            SpannableString spannableString = new SpannableString(flag + " " + content);
            VerticalImageSpan imageSpan = new VerticalImageSpan(icon);
            spannableString.setSpan(imageSpan, 0, flag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtContent.setText(spannableString);
        } else {
            txtContent.setText(content);
        }
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isDiscount = false;
        // convertView is reused when given, so each view below is set or reset on every call; a
        // reused row keeps nothing from its previous item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_takeaway_shop_deliver, parent, false);
        }

        TextView txtContent = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_take_away_order_mode2_smallorder_name);
        TextView txtPrice = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_take_away_order_mode2_smallorder_price);

        TextView txtAttrs = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_take_away_order_mode2_smallorder_attrs);
        TextView txt_smallorder_orign_price = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_take_away_order_mode2_smallorder_orign_price);
        TextView txtGoodsCount = (TextView) ViewHolder.findViewCached(convertView, R.id.txt_take_away_order_mode2_smallorder_count);
        txt_smallorder_orign_price.getPaint().setAntiAlias(true);
        // Adds strike-through to the flags the paint already has, without removing any.
        txt_smallorder_orign_price.getPaint().setFlags(txt_smallorder_orign_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Cleared first, because only the limited-discount cases below fill the original total.
        txt_smallorder_orign_price.setText("");
        TakeAwaySubEntity item = entities.get(position);
        // For goods_id 0, goods_price is shown as the line total, without multiplying by a count
        // or applying a discount, and the count is left blank.
        if(item.goods_id == 0){
            txtPrice.setText(formatMoney(item.goods_price + ""));
            txtGoodsCount.setText("");
        }else{
            txtGoodsCount.setText("×" + item.goods_number);

            // No discount when discountNum or discount is zero or less; the total is goods_number
            // × goods_price.
            if (item.discountNum <= 0 || item.discount <= 0) {
                txtPrice.setText(formatMoney(MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price) + ""));
            } else {
                if (item.k == 0) {
                    //无限制折扣
                    isDiscount = true;
                    // With k 0, every unit is priced at dicountPrice and no original total is
                    // shown.
                    txtPrice.setText(formatMoney(MathExtendUtil.multiply2(Integer.valueOf(item.goods_number), item.dicountPrice) + ""));
                } else if (item.k > 0 && item.k < item.discountNum) {
                    //折扣少于折扣上限
                    if (Integer.valueOf(item.goods_number) <= item.k) {
                        //当前购买数全部折扣
                        isDiscount = true;
                        // With k from 1 to discountNum − 1 and a count no larger than k, every
                        // unit gets dicountPrice, and the undiscounted total is shown struck
                        // through beside it.
                        txtPrice.setText(formatMoney(MathExtendUtil.multiply2(Integer.valueOf(item.goods_number), item.dicountPrice) + ""));
                        txt_smallorder_orign_price.setText(formatMoney(MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price) + ""));
                    } else {
                        //部分折扣
                        isDiscount = true;
                        //折扣部分
                        double price1 = MathExtendUtil.multiply3(item.k, item.dicountPrice);
                        //原价部分
                        double price2 = MathExtendUtil.multiplyByString((Integer.valueOf(item.goods_number) - item.k), item.goods_price);
                        //总价
                        double price = MathExtendUtil.add2(price1, price2);
                        txt_smallorder_orign_price.setText(formatMoney(MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price) + ""));
                        txtPrice.setText(formatMoney(price + ""));
                    }
                } else {
                    //折扣大于折扣上限
                    if (Integer.valueOf(item.goods_number) <= item.discountNum) {
                        //当前购买数全部折扣
                        isDiscount = true;
                        // The remaining case, where k is negative or at least discountNum, uses
                        // discountNum as the limit instead of k. A count within that limit is
                        // priced fully at dicountPrice.
                        txtPrice.setText(formatMoney(MathExtendUtil.multiply2(Integer.valueOf(item.goods_number), item.dicountPrice) + ""));
                        txt_smallorder_orign_price.setText(formatMoney(MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price) + ""));
                    } else {
                        //部分折扣
                        isDiscount = true;
                        //折扣部分
                        double price1 = MathExtendUtil.multiply2(item.discountNum, item.dicountPrice);
                        //原价部分
                        double price2 = MathExtendUtil.multiplyByString((Integer.valueOf(item.goods_number) - item.discountNum), item.goods_price);
                        //总价
                        double price = MathExtendUtil.add2(price1, price2);
                        txt_smallorder_orign_price.setText(formatMoney(MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price) + ""));
                        txtPrice.setText(formatMoney(price + ""));
                    }
                }
            }

        }

        // Runs after pricing so that isDiscount reflects the branch taken above.
        bindFlaggedText(txtContent, item.is_give, isDiscount, item.goods_name);

        String goodsAttr = formatAttributes(item.goods_attr);
        // The attribute line is shown only when formatAttributes returned text; otherwise it is
        // removed from the layout with GONE.
        if(!StringUtils.isNullOrEmpty(goodsAttr)){
            txtAttrs.setVisibility(View.VISIBLE);
            txtAttrs.setText(goodsAttr);
        }else{
            txtAttrs.setVisibility(View.GONE);
        }

        return convertView;
    }
}
