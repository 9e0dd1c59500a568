/*
 * Binds a RecyclerView list of orders, one card per OrderBean, and routes taps on the cards back
 * to listeners set by the caller. bindHolder fills in the status, shop, goods count and price,
 * calls setPayIcons to turn placeholder tags such as [weixin] into inline icons, builds a row of
 * coloured promotion badges, and hands the order's sub list to a new MineOrderItemAdapter on the
 * nested IListView. orderType is fixed at construction and picks the status text, whether the
 * confirm icon shows (2) and whether long presses are wired (any mode but 4). The listener classes
 * capture the adapter position and order id at bind time and forward them to the three callback
 * fields.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class MineOrderAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, read by index in bindHolder; a null list gives zero items.
     */
    private List<OrderBean> orders;
    /**
     * List mode; it indexes statusTexts and changes binding for modes 2 and 4.
     */
    private int orderType = 0;
    /**
     * Loaded from R.array.order_status; it needs an entry at index orderType for every mode other
     * than 4.
     */
    private String[] statusTexts;
    /**
     * Receive taps forwarded by the inner listener classes; each may be assigned directly or
     * through its setter.
     */
    public OrderItemClickListener orderItemClickListener;
    public SureOrderOnClickListener sureOrderClickListener;
    public OrderItemListener orderItemListener;
    private Context context;
    /**
     * Available payment methods; setPayIcons shows a pay-way icon only when the order's pay_way
     * equals one entry's name, and it returns early with blank text when this is null.
     */
    private List<AppPaymentEntity> payWays;

    public MineOrderAdapter(Context context, List<OrderBean> orders, int orderType, List<AppPaymentEntity> payWays) {
        this.context = context;
        this.orderType = orderType;
        this.payWays = payWays;
        statusTexts = this.context.getResources().getStringArray(R.array.order_status);
        this.orders = orders;

        // The four background spans are built once here and reused for the badge row of every
        // bound order.
        groupBuySpan = new BackgroundColorSpan(this.context.getResources().getColor(R.color.groupbuy));
        couponSpan = new BackgroundColorSpan(this.context.getResources().getColor(R.color.coupon));
        reduceSpan = new BackgroundColorSpan(this.context.getResources().getColor(R.color.reduce));
        panicBuySpan = new BackgroundColorSpan(this.context.getResources().getColor(R.color.coupon1));
    }

    /**
     * Badge labels carry a space on each side, so the background colour also covers those spaces;
     * bindHolder finds each label by indexOf, so the four texts must stay distinct.
     */
    private final String teamBuyTag = " 团 ";

    private final String couponTag = " 券 ";

    //商家直减
    private final String reduceTag = " 减 ";
    private final String panicBuyTag = " 抢 ";

    private BackgroundColorSpan groupBuySpan;

    private BackgroundColorSpan couponSpan;

    private BackgroundColorSpan reduceSpan;

    private BackgroundColorSpan panicBuySpan;

    /**
     * Placeholder markers written into the pay-icon text and then covered by image spans; none may
     * occur inside another, or indexOf would find the wrong one.
     */
    private final String alipayTag = "[alipay]";
    private final String weixinTag = "[weixin]";

    private final String jifenTag = "[jifen]";
    private final String comeflagTag = "[comeflag]";
    private final String stripeTag = "[stripe]";
    private final String lastMoneyTag = "[lastmoney]";
    /**
     * Reassigned for every icon created in setPayIcons; no other method reads them.
     */
    private Drawable payIconDrawable = null;
    private VerticalImageSpan payIconSpan = null;

    /**
     * Builds the payment text for one order and covers each placeholder with an image, 16dp for
     * Alipay and 14dp for the rest. A points order (buy_type 1) shows only the points icon, and a
     * zero actual_fee shows only the balance icon; otherwise the matching pay-way icon is followed
     * by the balance icon when balance > 0. Example: actual_fee "12.5", a pay_way equal to the key
     * of PayWayType code 2 and listed in payWays, and balance 3 give "[weixin] [lastmoney]", with
     * icons over 0..8 and 9..20.
     */
    private void setPayIcons(String payWayCode, OrderBean orderBean, TextView textView) {
        // Set first so that the early return below leaves a blank rather than the previous order's
        // icons on a recycled view.
        textView.setText(" ");
        StringBuilder spannableStringBuilder = new StringBuilder();

        if (orderBean.buy_type == 1) {
            spannableStringBuilder.append(jifenTag);
        } else {
            // actual_fee is a numeric string; Double.valueOf throws on null or non-numeric text.
            if (Double.valueOf(orderBean.actual_fee) != 0) {
                if (payWays == null) {
                    return;
                }
                for (int i = 0; i < payWays.size(); i++) {
                    // Only the first payWays entry with this name is used; a name that matches
                    // none of codes 0, 1, 2 or 4 adds no pay-way tag.
                    if (payWays.get(i).name.equals(payWayCode)) {
                        if (payWayCode.equals(PayWayType.fromCode(0).getKey())) {
                            spannableStringBuilder.append(alipayTag);
                        } else if (payWayCode.equals(PayWayType.fromCode(1).getKey())) {
                            spannableStringBuilder.append(comeflagTag);
                        } else if (payWayCode.equals(PayWayType.fromCode(2).getKey())) {
                            spannableStringBuilder.append(weixinTag);
                        } else if (payWayCode.equals(PayWayType.fromCode(4).getKey())) {
                            spannableStringBuilder.append(stripeTag);
                        }
                        break;
                    }
                }

                // When balance was used alongside another method, it is shown as a second icon
                // after a space.
                if (orderBean.balance > 0) {
                    spannableStringBuilder.append(" ").append(lastMoneyTag);
                }
            } else {
                // With nothing paid by another method, only the balance icon is shown.
                spannableStringBuilder.append(lastMoneyTag);
            }
        }

        // Spans go on a copy of the plain text, so the offsets from indexOf on the builder match
        // it one to one.
        SpannableString spannableString = new SpannableString(spannableStringBuilder);
        // indexOf gives -1 when the tag is absent; end is then meaningless, and the start >= 0
        // check skips the span.
        int start = spannableStringBuilder.indexOf(alipayTag);
        int end = start + alipayTag.length();
        if (start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.alipay);
            iconWidth = DensityUtils.dip2px(context, 16);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    start,
                    end,
                    1);
        }

        int comeflag_start = spannableStringBuilder.indexOf(comeflagTag);
        int comeflag_end = comeflag_start + comeflagTag.length();
        if (comeflag_start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.comeflag);
            iconWidth = DensityUtils.dip2px(context, 14);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    comeflag_start,
                    comeflag_end,
                    1);
        }

        int weixin_start = spannableStringBuilder.indexOf(weixinTag);
        int weixin_end = weixin_start + weixinTag.length();
        if (weixin_start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.weixin);
            iconWidth = DensityUtils.dip2px(context, 14);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    weixin_start,
                    weixin_end,
                    1);
        }
        int stripe_start = spannableStringBuilder.indexOf(stripeTag);
        int stripe_end = stripe_start + stripeTag.length();
        if (stripe_start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.stripe);
            iconWidth = DensityUtils.dip2px(context, 14);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    stripe_start,
                    stripe_end,
                    1);
        }
        // Present only for buy_type 1, and then it is the only tag.
        int jifen_start = spannableStringBuilder.indexOf(jifenTag);
        int jifen_end = jifen_start + jifenTag.length();
        if (jifen_start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.details_integral);
            iconWidth = DensityUtils.dip2px(context, 14);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    jifen_start,
                    jifen_end,
                    1);
        }
        int lastmoney_start = spannableStringBuilder.indexOf(lastMoneyTag);
        int lastmoney_end = lastmoney_start + lastMoneyTag.length();
        if (lastmoney_start >= 0) {
            int iconWidth, iconHeight;
            payIconDrawable = context.getResources().getDrawable(R.drawable.icon_order_cashpay);
            iconWidth = DensityUtils.dip2px(context, 14);
            iconHeight = iconWidth;
            payIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
            payIconSpan = new VerticalImageSpan(payIconDrawable, true);
            spannableString.setSpan(payIconSpan,
                    lastmoney_start,
                    lastmoney_end,
                    1);
        }

        textView.setText(spannableString);

    }


    /**
     * Inflates one order card without attaching it, because RecyclerView adds it to parent itself;
     * viewType is ignored since every row uses one layout.
     */
    public MineOrderHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_list_item_layout, parent, false);
        return new MineOrderHolder(view);
    }

    /**
     * Fills one card for orders[position]. A new MineOrderItemAdapter is made on every bind, so
     * sub-item rows are rebuilt whenever the card is bound again.
     */
    public void bindHolder(MineOrderHolder holder, int position) {
        final OrderBean orderBean = orders.get(position);
        MineOrderItemAdapter adapter = new MineOrderItemAdapter(context, holder.listView, orderBean.sub, orderType, orderBean.pay_way, orderBean.shipping_way);
        final String orderId = orderBean.orderid;
        // In mode 4 the status comes from order_status, and only 7 and 8 show a text; any other
        // status clears it.
        if (orderType != 4) {
            // statusTexts must have an entry at orderType, or this throws
            // ArrayIndexOutOfBoundsException.
            holder.statusView.setText(statusTexts[orderType]);
        } else {
            if (orderBean.order_status == 7) {
                holder.statusView.setText("申请中");
            } else if (orderBean.order_status == 8) {
                holder.statusView.setText("已取消");
            } else {
                holder.statusView.setText("");
            }
        }
        // Confirm mode: the status text is hidden in favour of the action icon, and a tap on the
        // icon reports position and orderId to sureOrderClickListener.
        if (orderType == 2) {
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            holder.actionIcon.setOnClickListener(new SureItemClickListener(position, orderId));
        }
        holder.shopNameView.setText(orderBean.shop_name);
        String goodsnum_text = ResourceFormat.getStringWithArgs(context, R.string.text_order_goodsnum, orderBean.goodscount);
        holder.goodsCountView.setText(goodsnum_text);
        // Points orders show jfcount in the configured points format; other orders show money,
        // with shipping listed separately when it is above zero. Example: actual_fee "30" and
        // shipping_fee "5" fill text_order_price with both amounts prefixed by the currency
        // symbol, while shipping_fee "0" shows the actual fee alone. shipping_fee must parse as a
        // number.
        if (orderBean.pay_way.equals("jifen")) {
            holder.priceView.setText(ResourceFormat.formatWithConfigType(context, orderBean.jfcount));
        } else {
            if (Double.parseDouble(orderBean.shipping_fee) > 0) {
                String actualFeeStr = MoneysymbolUtils.prefixCurrencySymbolWithSpace(orderBean.actual_fee);
                String shippingFeeStr = MoneysymbolUtils.prefixCurrencySymbolWithSpace(orderBean.shipping_fee);
                String price_text = ResourceFormat.getStringWithArgs(context, R.string.text_order_price, actualFeeStr, shippingFeeStr);
                holder.priceView.setText(price_text);
            } else {
                holder.priceView.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(orderBean.actual_fee));
            }

        }


        setPayIcons(orderBean.pay_way, orderBean, holder.payIconView);

        // Badges are added in the order coupon, reduce, group buy, panic buy, each followed by one
        // space. Example: coupon_fee "5" and group_buy 1 give " 券   团  ", with the coupon span at
        // 0..3 and the group span at 4..7.
        StringBuilder spannableStringBuilder = new StringBuilder();

        // A null or empty coupon_fee skips the badge before Double.valueOf can see it.
        if (!StringUtils.isNullOrEmpty(orderBean.coupon_fee) && Double.valueOf(orderBean.coupon_fee) > 0) {
            spannableStringBuilder.append(couponTag).append(" ");
        }
        if (orderBean.deduct_money > 0) {
            spannableStringBuilder.append(reduceTag).append(" ");
        }

        // Any non-zero group_buy counts, whereas panic_buy must be exactly 1.
        if (orderBean.group_buy != 0) {
            spannableStringBuilder.append(teamBuyTag).append(" ");
        }

        if (orderBean.panic_buy == 1) {
            spannableStringBuilder.append(panicBuyTag).append(" ");
        }

        // Mutable styled copy of the plain text, so offsets found on the builder apply unchanged.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spannableStringBuilder);

        int teamStart = spannableStringBuilder.indexOf(teamBuyTag);
        int teamEnd = teamStart + teamBuyTag.length();
        if (teamStart >= 0) {
            spannableString.setSpan(groupBuySpan,
                    teamStart,
                    teamEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int couponStart = spannableStringBuilder.indexOf(couponTag);
        int couponEnd = couponStart + couponTag.length();
        if (couponStart >= 0) {
            spannableString.setSpan(couponSpan,
                    couponStart,
                    couponEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        //panic buy
        int panicBuyStart = spannableStringBuilder.indexOf(panicBuyTag);
        int panicBuyEnd = panicBuyStart + panicBuyTag.length();
        if (panicBuyStart >= 0) {
            spannableString.setSpan(panicBuySpan,
                    panicBuyStart,
                    panicBuyEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //减商家直减
        int reduceStart = spannableStringBuilder.indexOf(reduceTag);
        int reduceEnd = reduceStart + reduceTag.length();
        if (reduceStart >= 0) {
            spannableString.setSpan(reduceSpan,
                    reduceStart,
                    reduceEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set to blank first and then to the badges, so an empty badge row replaces the previous
        // order's badges; the view is hidden when no badge was added.
        holder.couponView.setText(" ");
        holder.couponView.setText(spannableString);
        if (spannableString.length() > 0) {
            holder.couponView.setVisibility(View.VISIBLE);
        } else {
            holder.couponView.setVisibility(View.GONE);
        }

        adapter.updateItems(orderBean.sub, orderType, orderBean.pay_way);
        holder.listView.setAdapter(adapter);
        // Sub-item taps report the order's position together with the tapped row index.
        holder.listView.setOnItemClickListener(new ListItemClickListener(position));
        // Outside mode 4, a long press on the card or on any sub-item reports the order to
        // orderItemListener.
        if (orderType != 4) {
            holder.container.setOnLongClickListener(new OrderItemLongClickListener(position, orderId));
            holder.listView.setOnItemLongClickListener(new MyListViewItemLongClickListener(position, orderId));
        }
    }

    public void setOrderItemClickListener(OrderItemClickListener orderItemClickListener) {
        this.orderItemClickListener = orderItemClickListener;
    }

    public void setOrderItemListener(OrderItemListener orderItemListener) {
        this.orderItemListener = orderItemListener;
    }

    public void setSureOrderClickListener(SureOrderOnClickListener sureOrderClickListener) {
        this.sureOrderClickListener = sureOrderClickListener;
    }

    public interface OrderItemClickListener {
        public void onSubItemClick(int position, int subPosition);
    }

    public interface SureOrderOnClickListener {
        public void onSureOrderClick(int position, String orderId);
    }

    public interface OrderItemListener {
        void onItemLongPress(int position, String orderId);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView rather than an exception.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast matches.
        bindHolder((MineOrderHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the card's child views, found once when the card is inflated.
     */
    public class MineOrderHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView shopNameView;
        TextView goodsCountView;
        TextView priceView;
        IListView listView;
        ImageView actionIcon;
        TextView payIconView;
        TextView couponView;
        LinearLayout container;

        public MineOrderHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.order_container);
            statusView = (TextView) view.findViewById(R.id.order_status_text);
            shopNameView = (TextView) view.findViewById(R.id.order_shop_name_text);
            goodsCountView = (TextView) view.findViewById(R.id.order_goods_num_text);
            priceView = (TextView) view.findViewById(R.id.order_price_text);
            listView = (IListView) view.findViewById(R.id.order_list_view);
            actionIcon = (ImageView) view.findViewById(R.id.order_action_icon);
            payIconView = (TextView) view.findViewById(R.id.order_pay_icon_text);
            couponView = (TextView) view.findViewById(R.id.order_tag_text);
        }
    }

    /**
     * Captures position and order id at bind time for a long press on the whole card.
     */
    public class OrderItemLongClickListener implements View.OnLongClickListener {
        private int position;
        private String orderId;

        public OrderItemLongClickListener(int position, String orderId) {
            this.position = position;
            this.orderId = orderId;
        }

        @Override
        public boolean onLongClick(View view) {
            orderItemListener.onItemLongPress(position, orderId);
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    }

    /**
     * A long press on a sub-item row reports the enclosing order, not the row.
     */
    public class MyListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private int position;
        private String orderId;

        public MyListViewItemLongClickListener(int position, String orderId) {
            this.position = position;
            this.orderId = orderId;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
            if (orderItemListener != null) {
                orderItemListener.onItemLongPress(position, orderId);
            }

            // Returns true, marking the long press as consumed.
            return true;
        }
    }

    /**
     * Pairs the order position with the sub-row index from the list view, so the callback receives
     * both.
     */
    public class ListItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public ListItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int subPosition, long id) {
            if (orderItemClickListener != null) {
                orderItemClickListener.onSubItemClick(position, subPosition);
            }
        }
    }

    /**
     * Tap on the confirm icon shown in mode 2; it does nothing until sureOrderClickListener is
     * set.
     */
    public class SureItemClickListener implements View.OnClickListener {
        private int position;
        private String orderId;

        public SureItemClickListener(int position, String orderId) {
            this.position = position;
            this.orderId = orderId;
        }

        @Override
        public void onClick(View view) {
            if (sureOrderClickListener != null) {
                sureOrderClickListener.onSureOrderClick(position, orderId);
            }
        }
    }
}
