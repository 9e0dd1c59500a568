/*
 * Binds a list of CouponBean items into swipeable coupon cards for a RecyclerView. Each card is
 * styled by the adapter-wide mode and the usable flag given at construction. onCreateViewHolder
 * and onBindViewHolder forward to createHolder and bindHolder. The holder wires its clicks to
 * three listeners the caller sets later, and bindHolder tags each clickable view with its
 * CouponBean so those listeners can tell which coupon was tapped. Colors, image size and the four
 * amount text sizes are computed once in the constructor and reused on every bind, where
 * adjustTextSize picks among the sizes by the length of the shown amount.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CouponBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.data.CouponsUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CouponBean> coupons;
    /**
     * Selects the card style in bindHolder: 0 and 3 give a white, non-swipeable card with a
     * visible action button, while 1 and 2 give a greyed, swipeable card with the button hidden;
     * any other value skips the style switch entirely.
     */
    private int mode = 0;
    private View.OnClickListener actionListener;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;
    private int amountColor;
    private int disabledColor;
    /**
     * Side length in px of the square coupon image, fixed at construction and applied to every
     * bound row.
     */
    private final int imageSize;
    /**
     * Only read in mode 3, where it chooses the action button's label.
     */
    private boolean usable;
    private int textSizeLarge;
    private int textSizeMedium;
    private int textSizeSmall;
    private int textSizeTiny;

    public CouponsAdapter(Context context, List<CouponBean> coupons, int mode, boolean usable) {
        this.context = context;
        this.coupons = coupons;
        this.mode = mode;
        this.usable = usable;

        this.amountColor = this.context.getResources().getColor(R.color.red_fd6348);
        this.disabledColor = this.context.getResources().getColor(R.color.common_line_color);

        // A quarter of the screen width minus 15dp; e.g. on a 1080px-wide screen where 15dp maps
        // to 45px, 270 - 45 = 225px.
        imageSize = ((int)(0.25 * DensityUtils.getScreenWidth(context))) - DensityUtils.dip2px(context, 15);

        // Each size turns a dp value into px and then into sp, because setTextSize with a plain
        // number reads it as sp; the four values back the 30, 26, 20 and 13dp buckets used by
        // adjustTextSize.
        this.textSizeLarge = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 30));
        this.textSizeMedium = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 26));
        this.textSizeSmall = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 20));
        this.textSizeTiny = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13));
    }

    /**
     * Scales the amount by its character count, decimal point included: up to 3 chars large, 4
     * medium, 5 to 6 small, longer tiny; e.g. "12.5" has 4 chars and gets the medium size,
     * "1200.5" has 6 and gets small. Null or empty text leaves the current size unchanged.
     */
    private void adjustTextSize(String amount, TextView valueText) {
        if(!StringUtils.isNullOrEmpty(amount)) {
            if(amount.length() <= 3) valueText.setTextSize(textSizeLarge);
            else if(amount.length() > 3 && amount.length() <= 4) valueText.setTextSize(textSizeMedium);
            else if(amount.length() > 4 && amount.length() <= 6) valueText.setTextSize(textSizeSmall);
            else valueText.setTextSize(textSizeTiny);
        }
    }

    /**
     * Inflates item_coupon_v3 without attaching it to parent. bindHolder casts the row root to
     * SwipeMenuLayout, so that layout's root must be one. viewType is ignored because all rows
     * share this layout.
     */
    public CouponHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_v3, parent, false);
        return new CouponHolder(view);
    }

    /**
     * The holder's click handlers read these listener fields at click time, so setting or
     * replacing a listener also affects rows that were already built.
     */
    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    public void setItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public final class CouponHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView usageText;
        public TextView timeText;
        public TextView nameText;
        public TextView symbolText;
        public TextView discountText;
        public TextView countText;
        public TextView firstOrderTag;
        public TextView deleteButton;
        public TextView actionButton;
        public LinearLayout cardLayout;
        public ImageView imageView;

        public CouponHolder(View view) {
            super(view);

            this.amountText = (TextView) view.findViewById(R.id.amountText);
            this.usageText = (TextView) view.findViewById(R.id.usageText);
            this.timeText = (TextView) view.findViewById(R.id.timeText);
            this.nameText = (TextView) view.findViewById(R.id.nameText);
            this.discountText = (TextView) view.findViewById(R.id.discountText);
            this.symbolText = (TextView) view.findViewById(R.id.symbolText);
            this.firstOrderTag = (TextView) view.findViewById(R.id.firstOrderTag);
            this.actionButton = (TextView) view.findViewById(R.id.actionButton);
            this.deleteButton = (TextView) view.findViewById(R.id.deleteButton);
            this.countText = (TextView) view.findViewById(R.id.countText);
            this.cardLayout = (LinearLayout) view.findViewById(R.id.cardLayout);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);

            // Only asks for confirmation when a long-click listener is set, and passes the card
            // view to it only after the user confirms. It returns true in every case, so the press
            // is consumed and the card's click listener does not also fire.
            cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    if(itemLongClickListener != null) {
                        DialogUtils.ComfirmDialog.showMessageConfirmDialog(context, "是否删除该优惠券", new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                itemLongClickListener.onLongClick(view);
                            }
                        });
                    }
                    return true;
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionListener != null) {
                        actionListener.onClick(v);
                    }
                }
            });

            // The swipe menu's delete button reuses the long-click listener but calls it at once,
            // without the confirmation dialog.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemLongClickListener != null) {
                        itemLongClickListener.onLongClick(v);
                    }
                }
            });

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Fills one card from coupons.get(i). Every visibility and text that can differ between
     * coupons is set on each call because RecyclerView reuses holders across positions.
     */
    public void bindHolder(CouponHolder holder, int i) {
        // Hide both suffix views first; the type branch below shows only the one it needs.
        holder.discountText.setVisibility(View.GONE);
        holder.symbolText.setVisibility(View.GONE);
        holder.symbolText.setText(MoneysymbolUtils.getCurrencySymbol());

        holder.imageView.getLayoutParams().height = imageSize;
        holder.imageView.getLayoutParams().width = imageSize;

        CouponBean item = coupons.get(i);

        // Tagging the clickable views with the coupon lets the outside listeners get the
        // CouponBean from the view they receive.
        holder.actionButton.setTag(item);
        holder.cardLayout.setTag(item);
        holder.deleteButton.setTag(item);

        holder.nameText.setText(item.getCoupon_name());

        // Coupon types 4 and 5 are shown the same way: a fixed first-order text and the
        // first-order tag, in place of a date range.
        if(item.getCtype() == 4) {
            holder.timeText.setText("首次下单可用");
            holder.firstOrderTag.setVisibility(View.VISIBLE);
        } else if(item.getCtype() == 5) {
            holder.firstOrderTag.setVisibility(View.VISIBLE);
            holder.timeText.setText("首次下单可用");
        } else {
            holder.firstOrderTag.setVisibility(View.GONE);
            // When either date is null or empty the raw values are joined unchanged; only when
            // both are present is every '-' turned into '.'.
            if(StringUtils.isNullOrEmpty(item.getFrom_time()) || StringUtils.isNullOrEmpty(item.getTo_time())) {
                holder.timeText.setText(item.getFrom_time() + "至" + item.getTo_time());
            } else {
                holder.timeText.setText(item.getFrom_time().replace("-", ".") + "至" + item.getTo_time().replace("-", "."));
            }
        }

        // The count line appears only for coupons with a markid above 0 that hold more than one
        // copy, e.g. num 3 shows a count of 3.
        if(item.getMarkid() > 0 && item.getNum() > 1) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("共" + item.getNum() + "张，点击查看>");
        }else {
            holder.countText.setVisibility(View.GONE);
        }

        // 折扣
        if(item.getType() == 1) {
            // Type 1 shows the discount value with the discount suffix. Any other type shows the
            // money value with trailing zeros trimmed and the currency symbol visible.
            holder.amountText.setText(String.valueOf(item.getDiscount()));
            adjustTextSize(item.getDiscount() + "", holder.amountText);
            holder.discountText.setVisibility(View.VISIBLE);
        }
        // 金额
        else {
            String moneyText = MathExtendUtil.trimTrailingZero(item.getMoney());
            holder.amountText.setText(moneyText);
            holder.symbolText.setVisibility(View.VISIBLE);
            adjustTextSize(moneyText, holder.amountText);
        }
        // describeCoupon builds the usage line from the whole bean and the context.
        StringBuffer usage = CouponsUtils.describeCoupon(item, context);
        holder.usageText.setText(usage);
        // The amount color is reset on every bind, and modes 1 and 2 then override it with the
        // disabled color.
        holder.amountText.setTextColor( amountColor );

        switch (mode) {
            case 0: {
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
                holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.common_white));
                holder.actionButton.setText("立即领取");
                holder.actionButton.setVisibility(View.VISIBLE);
                break;
            }
            // Modes 1 and 2 style the card identically: swiping on, background color, disabled
            // text colors, and the action button INVISIBLE so it still keeps its space in the
            // layout.
            case 1: {
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
                holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                holder.symbolText.setTextColor(disabledColor);
                holder.amountText.setTextColor(disabledColor);
                holder.discountText.setTextColor(disabledColor);
                holder.actionButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
                holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color));
                holder.symbolText.setTextColor(disabledColor);
                holder.amountText.setTextColor(disabledColor);
                holder.discountText.setTextColor(disabledColor);
                holder.actionButton.setVisibility(View.INVISIBLE);
                break;
            }
            // Mode 3 shows the action button, with its label chosen by usable.
            case 3: {
                ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
                holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.common_white));
                holder.actionButton.setVisibility(View.VISIBLE);
                if(usable) holder.actionButton.setText("立即使用");
                else holder.actionButton.setText("去使用");
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
