/*
 * Lists the goods of one shop's order in a ListView. Each row shows name, quantity, price, an
 * optional struck-through original price and any chosen attributes. getView works out the price
 * first, because that step decides whether the item counts as discounted. setLabeledText then
 * prefixes the name with a gift or discount icon. The icon field is shared between calls and reset
 * on every label.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class TakeAwayDetailODShopAdapter extends BaseAdapter {

    /**
     * Placeholder texts that are replaced by an image span at the start of the name; only their
     * lengths matter to the span.
     */
    private String giveTag = "#give";
    private String discountTag = "#discount";
    private Context context;
    private List<TakeAwaySubEntity> items;
    private LayoutInflater inflater;
    /**
     * Reset on every setLabeledText call, so it only holds the icon of the row being labelled.
     */
    private Drawable icon;

    public TakeAwayDetailODShopAdapter(Context context, List<TakeAwaySubEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 格式化金额,去掉末尾的零再加上货币符号
     */
    private String formatMoney(String value) {
        return MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(value));
    }

    /**
     * Builds one "name:value" entry per attribute, each followed by a tab. For example, size L and
     * sugar low give "size:L\tsugar:low\t". A null or empty list gives "", which hides the
     * attribute line.
     */
    private String buildAttrText(List<TakeawayCheckAttrNodeEntity> checks) {
        StringBuffer attrBuffer = new StringBuffer();
        if (checks != null && !checks.isEmpty()) {
            for (TakeawayCheckAttrNodeEntity entity : checks) {
                attrBuffer.append(entity.getName() + ":").append(entity.getValue()).append("\t");
            }
        }
        return attrBuffer.toString();
    }

    /**
     * check the subItem has zp or discount.
     * If hasn't ,then set the goods name directly not image.
     */
    private void setLabeledText(TextView nameTextView, int is_give, boolean hasDiscount, String origin) {
        String tag = null;
        icon = null;
        if (is_give == 1) {
            icon = context.getResources().getDrawable(R.drawable.icon_shopcart_zp);
            tag = giveTag;
        } else if (hasDiscount) {
            icon = context.getResources().getDrawable(R.drawable.icon_goods_discount);
            tag = discountTag;
        }
        if (icon != null) {
            // Bounds must be set, or the image span has no size to draw; the drawable's minimum
            // size is used.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
        if (icon != null) {
            SpannableString ss = new SpannableString(tag + " " + origin);
            // The span covers only the tag characters. With "#give Apple", characters 0 to 5 are
            // drawn as the icon, followed by a space and the name.
            ss.setSpan(new VerticalImageSpan(icon), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTextView.setText(ss);
        } else {
            nameTextView.setText(origin);
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null; unlike the other adapters, there is no null check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 在原有的价格 label 的金额上面显示原价，并加上中划线。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.take_away_odd_shop_sub_item, parent, false);
        }
        TextView nameView = ViewHolder.findViewCached(view, R.id.tv_goods_name);
        TextView tvGoodsPrice = ViewHolder.findViewCached(view, R.id.tv_goods_price);
        TextView tvGoodsTextAttr = ViewHolder.findViewCached(view, R.id.tv_goods_text_attr);
        TextView tvPreGoodsPrice = ViewHolder.findViewCached(view, R.id.tv_pre_goods_price);
        TextView tvGoodsNum = ViewHolder.findViewCached(view, R.id.tv_goods_num);

        // The strike-through, the cleared original price and the price colour are set on every
        // call, because a recycled row may still hold an earlier item's text.
        tvPreGoodsPrice.getPaint().setAntiAlias(true);
        tvPreGoodsPrice.getPaint().setFlags(tvPreGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPreGoodsPrice.setText("");
        tvGoodsPrice.setTextColor(context.getResources().getColor(R.color.c13));

        boolean hasDiscount = false;

        TakeAwaySubEntity item = items.get(position);
        // 设置价格和原价
        if (item.goods_id == 0) {
            tvGoodsNum.setText("");
            tvGoodsPrice.setText(formatMoney(item.goods_price + ""));
        } else {
            tvGoodsNum.setText("×" + item.goods_number);
            // The row total is quantity times unit price. For example, number "2" and price "8.5"
            // give 17.0, shown after trimming and the currency symbol.
            double itemPrice = MathExtendUtil.multiplyStrings(item.goods_number, item.goods_price);
            // Marked as discounted only when prePrice is positive and above goods_price. The
            // original shown is multiplyStringByDouble of the quantity and prePrice.
            if (item.prePrice > 0 && item.prePrice > Double.valueOf(item.goods_price)) {
                // With number "2" and prePrice 10, the original shown is 20.0, trimmed and then
                // prefixed with the currency symbol.
                tvPreGoodsPrice.setText(formatMoney(MathExtendUtil.trimTrailingZero(
                        MathExtendUtil.multiplyStringByDouble(item.goods_number, item.prePrice) + "")));
                hasDiscount = true;
            }
            tvGoodsPrice.setText(formatMoney(MathExtendUtil.trimTrailingZero(itemPrice + "")));
        }

        // 设置商品名称
        setLabeledText(nameView, item.is_give, hasDiscount, item.goods_name);

        // 设置商品属性信息
        String attrText = buildAttrText(item.goods_attr);
        // The attribute line is hidden when the built text is empty, so rows with no attributes
        // take no space.
        if (!StringUtils.isNullOrEmpty(attrText)) {
            tvGoodsTextAttr.setVisibility(View.VISIBLE);
            tvGoodsTextAttr.setText(attrText);
        } else {
            tvGoodsTextAttr.setVisibility(View.GONE);
        }
        return view;
    }

}
