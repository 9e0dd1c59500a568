/*
 * Binds a list of takeaway shops into RecyclerView rows, one inflated item_list_take_away layout
 * per shop. onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder.
 * bindHolder fills each row from the shop bean: open status, badges, rating, sales, the fee line,
 * transit time and distance, activity rows, and the visibility of the distance text. The user's
 * longitude and latitude are held in fields that setLocation can replace, and they feed both the
 * distance text and the delivery-range check. Row clicks come back to this adapter's onClick,
 * which turns the position stored in the row's tag into an OnItemClickListener call; the activity
 * area instead forwards to the separate content listener.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;

import java.util.List;

public class TakeAwayInTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<TakeAwayOutShopBean> shops;
    private OnItemClickListener itemClickListener;
    /**
     * User position used for the distance and delivery-range checks; 0 in both is treated as no
     * location.
     */
    private double latitude;
    private double longitude;
    private BitmapManager imageManager = BitmapManager.getInstance();
    /**
     * Shared by the activity rows of every bind; each loop pass reassigns it before use, so it
     * carries nothing from one row to the next.
     */
    private Drawable drawable = null;
    private View.OnClickListener clickListener;

    public TakeAwayInTypeAdapter(Context context, List<TakeAwayOutShopBean> beans, double longitude,
                                 double latitude) {
        mContext = context;
        shops = beans;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Only updates the fields; rows already on screen keep their old distance and range state
     * until they are bound again.
     */
    public void setLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here.
        bindHolder((TakeAwayHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return shops == null ? 0 : shops.size();
    }

    public TakeAwayHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_take_away,
                parent, false);
        TakeAwayHolder holder = new TakeAwayHolder(view);
        return holder;
    }

    /**
     * Must be called before the RecyclerView creates its holders, because the listener is attached
     * once in the TakeAwayHolder constructor and holders built earlier never receive it. The
     * clicked view is contentLayout, whose tag bindHolder sets to the row position when the shop
     * has activities.
     */
    public void setContentClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up every row view once at creation so that binding only sets values; it is an inner
     * class because it reads the adapter's clickListener.
     */
    public class TakeAwayHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView nameText;
        RatingBar ratingBar;
        TextView salesText;
        TextView feeText;
        RelativeLayout contentLayout;
        LinearLayout activityLayout;
        ImageView expandIcon;
        TextView distanceText;
        TextView tagText;
        TextView statusText;
        TextView transitText;
        RelativeLayout rootLayout;
        View divider;
        ImageView sendIcon;
        ImageView serviceIcon;

        public TakeAwayHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_stroe_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_store_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_store_star);
            salesText = (TextView) itemView.findViewById(R.id.tv_tagged_number);
            serviceIcon = (ImageView) itemView.findViewById(R.id.iv_stroe_tag_team);
            feeText = (TextView) itemView.findViewById(R.id.tv_sending_fees);
            divider = itemView.findViewById(R.id.view_content_divider);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_layout);
            activityLayout = (LinearLayout) itemView.findViewById(R.id.ll_spec_layout);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand_icon);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_text);
            sendIcon = (ImageView) itemView.findViewById(R.id.iv_stroe_self_delivery);
            transitText = (TextView) itemView.findViewById(R.id.tv_transit_time);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root_layout);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);

            if (clickListener != null) {
                contentLayout.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Fills one row from shops.get(position). Every branch sets visibility both ways because
     * holders are reused and would otherwise keep another shop's state.
     */
    public void bindHolder(TakeAwayHolder holder, int position) {
        TakeAwayOutShopBean bean = shops.get(position);
        // 营业状态
        if (bean.isClose == 1) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("暂停营业");
        } else if (bean.isClose == 2) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("打烊中");
        } else {
            holder.statusText.setVisibility(View.GONE);
            if (TakeAwaySendTimeUtil.isUnavailable(0, bean.from_time, bean
                            .to_time, bean.rest_from,
                    bean.rest_to)) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("打烊中");
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
        }
        // send_flag 0 shows sendIcon and sendType 1 shows serviceIcon; the two flags are
        // independent.
        if (bean.send_flag == 0) {
            holder.sendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.sendIcon.setVisibility(View.GONE);
        }
        if (bean.sendType == 1) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.serviceIcon.setVisibility(View.GONE);
        }
        // 名称
        if (!StringUtils.isNullOrEmpty(bean.name)) {
            holder.nameText.setText(bean.name);
        } else {
            holder.nameText.setText("");
        }
        // 标记
        if (SplicingFlagUtils.isRecent(bean.created)) {
            // The tag shows only when SplicingFlagUtils judges the created value recent.
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }
        // 评分
        holder.ratingBar.setRating(Math.round(bean.score / 2.0F));
        holder.salesText.setText("销量 " + bean.sale_count);
        // 配送费
        StringBuilder builder = new StringBuilder();
        // The fee line always starts with the minimum order, then shows either the cheapest tiered
        // fee or the flat shipping fee.
        builder.append("起送价" + MoneysymbolUtils
                .getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + bean.least_money) + " | ");
        // With a tiered send_fee list the lowest fee wins. Fees 5, 3 and 4 leave min at 3, and the
        // text reads 配送费, then the currency symbol, then the trimmed form of "3.0", then 起.
        if (bean.send_fee != null && bean.send_fee.size() > 0) {
            double min = bean.send_fee.get(0).fee;
            for (int i = 1; i < bean.send_fee.size(); i++) {
                if (min > bean.send_fee.get(i).fee) {
                    min = bean.send_fee.get(i).fee;
                }
            }
            builder.append("配送费" + MoneysymbolUtils.getCurrencySymbol() +
                    MathExtendUtil.trimTrailingZero
                            ("" + min) + "起");
        } else {
            // Without tiers, a shipping_fee of exactly 0 prints 配送免费; otherwise the amount comes
            // before the currency symbol, the reverse of the order used above.
            if (bean.shipping_fee == 0) {
                builder.append("配送免费");
            } else {
                builder.append(MathExtendUtil.trimTrailingZero("" + bean.shipping_fee) + MoneysymbolUtils
                        .getCurrencySymbol() + "配送费");
            }
        }
        holder.feeText.setText(builder.toString());

        // Shop coordinates arrive as strings, and both must be non-empty before they are parsed
        // below.
        boolean shopHasCoords = !StringUtils.isNullOrEmpty(bean.longitude) && !StringUtils.isNullOrEmpty(bean.latitude);
        // 0,0 means no location, so only the transit time is shown, as for a shop without
        // coordinates. In the other branch, parseDouble throws on non-numeric shop coordinates.
        if ((longitude == 0 && latitude == 0) || !shopHasCoords) {
            holder.transitText.setText(bean.transit_time + "分钟");
        } else {
            // Util.formatDistance takes the user's longitude and latitude first, then the shop's.
            holder.transitText.setText(bean.transit_time + "分钟 | " + Util.formatDistance(longitude, latitude, Double.parseDouble(bean.longitude), Double.parseDouble(bean.latitude)));
        }

        // Reset before adding rows, because a recycled holder still carries the previous shop's
        // activity views; the divider and content area reappear only if at least one activity
        // exists.
        holder.activityLayout.removeAllViews();
        holder.divider.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        // 添加特价活动
        if (bean.activities != null && bean.activities.size() > 0) {
            for (int i = 0; i < bean.activities.size(); i++) {
                TakeAwaySpecialEntity entity = bean.activities.get(i);
                holder.divider.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                // Each activity becomes a fresh single-line TextView, ellipsized at the end, with
                // an icon chosen by type; types outside 0 to 5 get the default icon.
                TextView activityText = new TextView(mContext);
                String content = entity.title;
                activityText.setEllipsize(TextUtils.TruncateAt.END);
                activityText.setSingleLine(true);
                activityText.setText("" + content);
                if (entity.type == 0) {
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_take_away_activity);
                } else if (entity.type == 1) {
                    drawable = mContext.getResources().getDrawable(R.drawable.icon_tkaway_spec_activity);
                } else if (entity.type == 2) {
                    drawable = mContext.getResources().getDrawable(R.drawable
                            .icon_tkaway_spec_hint_yellow);
                } else if (entity.type == 3) {
                    drawable = mContext.getResources().getDrawable(R.drawable
                            .icon_take_away_together_distribution);
                } else if (entity.type == 4) {
                    drawable = mContext.getResources().getDrawable(R.drawable
                            .icon_merchant_time);
                }else if (entity.type == 5) {
                    drawable = mContext.getResources().getDrawable(R.drawable
                            .invoice_icon);
                }else {
                    drawable = mContext.getResources().getDrawable
                            (R.drawable.icon_take_away_activity_default);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    activityText.setCompoundDrawables(drawable, null, null, null);
                    activityText.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 5));
                }
                // 11dp is converted to pixels and then to sp, since setTextSize takes sp.
                activityText.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 11)));
                activityText.setPadding(0, DensityUtils.dip2px(mContext, 5), 0, 0);
                activityText.setTextColor(mContext.getResources().getColor(R.color.general_color_262626));
                // Collapsed rows show only the first two activities. With five activities, only i
                // of 0 and 1 are added, while an expanded bean shows all five.
                if (bean.isExpand) {
                    holder.activityLayout.addView(activityText);
                } else {
                    if (i < 2) {
                        holder.activityLayout.addView(activityText);
                    }
                }
            }
            if (bean.isExpand) {
                holder.expandIcon.setImageResource(R.drawable.icon_take_away_expand_up);
            } else {
                holder.expandIcon.setImageResource(R.drawable.icon_take_away_expand_down);
            }
            // The tag is set only when there are activities, so the content listener can read the
            // row position.
            holder.contentLayout.setTag(position);
        }

        // The expand arrow appears only when collapsing would hide something, that is, with three
        // or more activities.
        if (bean.activities != null && bean.activities.size() > 2) {
            holder.expandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.GONE);
        }

        // 图片
        imageManager.displayImage(holder.picture, bean.picture);
        // A polygon needs at least three points. With fewer, the check falls back to the maxkm
        // radius; a shop without coordinates gets no range icon. Double.valueOf throws on
        // non-numeric coordinates.
        if (bean.map != null && bean.map.size() >= 3) {
            // LatLng takes latitude first, unlike the longitude-first Util calls.
            LatLng latLng = new LatLng(latitude, longitude);
            // 是否包含当前位置
            boolean inDeliveryArea = AMapUtil.isPointInPolygon(bean.map, latLng);
            // Inside the polygon the distance text is hidden; outside it, the text is shown.
            if (inDeliveryArea) {
                holder.distanceText.setVisibility(View.GONE);
            } else {
                holder.distanceText.setVisibility(View.VISIBLE);
            }
        } else {
            // The distance text is shown when Util.isBeyondDistance returns true for the user
            // position, the shop position and maxkm. Without shop coordinates, the short-circuit
            // skips the parse and the text is hidden.
            boolean within = shopHasCoords
                    && Util.isBeyondDistance(longitude, latitude, Double.valueOf(bean
                    .longitude), Double.valueOf(bean.latitude), bean.maxkm);
            if (within) {
                holder.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
        }
        // The tag and this adapter as listener are set on every bind, so the position read in
        // onClick matches the latest binding.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set in bindHolder; without an item listener the click is ignored.
        int position = (Integer) view.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

}
