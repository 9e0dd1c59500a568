/*
 * Binds shop search results into RecyclerView rows. Each row shows a logo, an optional level
 * badge, the name with a new-store icon, recommendation and takeaway flag icons, the address, the
 * distance from the user, the open status, per-person cost, discount and rating, plus either
 * takeaway activities or store promotions. The constructor builds the icon spans once, and
 * bindStoreHolder reuses them and the shared titleBuilder for every row. Shops with type_id 1 go
 * through bindActivities and a delivery-area check; all other shops go through bindPromotions.
 * Click listeners must be set before rows are created, because StoreHolder reads them only in its
 * constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 搜索店铺适配器<br>
 */

public class SearchShopStoreAdapter extends RecyclerView.Adapter {

    /**
     * Placeholder texts written into the name or flag string. bindShopName finds each one with
     * indexOf and covers it with the matching image span, so the icon is drawn in place of the
     * bracketed text.
     */
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String takeAwayTag = "[takeaway]";

    /**
     * Row data, read by position. getItemCount treats null as an empty list, so bindStoreHolder is
     * only called for positions that exist.
     */
    private List<AppRecommendedShopEntity> shops;
    private Context context;

    /**
     * User position in degrees, set at construction. Util methods take longitude before latitude,
     * but LatLng takes latitude first.
     */
    private double userLongitude;
    private double userLatitude;
    private BitmapManager bitmapManager;
    private View.OnClickListener onItemClickListener;

    /**
     * Built once by initSpans and set on the spannable of every bound row, so the bounds of their
     * drawables decide the icon size in all rows.
     */
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan takeAwaySpan = null;
    private VerticalImageSpan newStoreSpan = null;
    /**
     * Sum of the intrinsic widths of the flag icons for the row being bound. Every bindShopName
     * call resets it to zero, and the sum is subtracted from the name view's maximum width.
     */
    private int iconsWidth;
    /**
     * Reused buffer for the name text, cleared with setLength(0) at the start of each bindShopName
     * call.
     */
    private StringBuilder titleBuilder = null;
    private SpannableString titleSpannable = null;
    private View.OnClickListener onActivityClickListener;
    /**
     * Level badge size in pixels: 30dp wide, with the height set to keep a 65:71 width-to-height
     * ratio.
     */
    private int levelWidth;
    private int levelHeight;
    private final String groupBuyTag = "[groupbuy]";
    private VerticalImageSpan groupBuySpan = null;
    /**
     * Holds only the drawable for the promotion line currently being built. It is reassigned for
     * each line, and nothing carries over between lines.
     */
    private Drawable compoundDrawable;

    public SearchShopStoreAdapter(Context context, List<AppRecommendedShopEntity> shops, double userLongitude, double userLatitude) {
        this.context = context;
        this.shops = shops;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        this.bitmapManager = BitmapManager.getInstance();
        initSpans(this.context);
        levelWidth = DensityUtils.dip2px(this.context, 30);
        // Example: if dip2px returns 60 for 30dp, levelHeight is (int)(60 * 71 / 65f) = (int)65.54
        // = 65.
        levelHeight = (int) (levelWidth * 71 / 65f);
    }


    /**
     * Must be called before the RecyclerView creates its first rows. StoreHolder attaches this
     * listener only in its constructor, so holders created earlier keep no item listener. The
     * tapped view carries its row position as its tag.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Same ordering rule as the item listener. This listener goes on the activity area of each row
     * created after the call.
     */
    public void setOnActivityClickListener(View.OnClickListener onActivityClickListener) {
        this.onActivityClickListener = onActivityClickListener;
    }

    /**
     * Loads four flag icons, bounds each to a 13dp square and wraps it in a VerticalImageSpan. The
     * new-store icon is loaded too but keeps its own size. Runs once, from the constructor, before
     * any row is bound.
     */
    private void initSpans(Context context) {
        titleBuilder = new StringBuilder();
        //团购
        Drawable groupbuyIcon = context.getResources().getDrawable(2130837639);
        int iconSize = DensityUtils.dip2px(context, 13);
        groupbuyIcon.setBounds(0, 0, iconSize, iconSize);
        groupBuySpan = new VerticalImageSpan(groupbuyIcon);

        //商户推荐图片
        Drawable recommendIcon = context.getResources().getDrawable(2130837640);
        iconSize = DensityUtils.dip2px(context, 13);
        recommendIcon.setBounds(0, 0, iconSize, iconSize);
        recommendSpan = new VerticalImageSpan(recommendIcon);

        //快速买单
        Drawable fastBuyIcon = context.getResources().getDrawable(2130837642);
        iconSize = DensityUtils.dip2px(context, 13);
        fastBuyIcon.setBounds(0, 0, iconSize, iconSize);
        fastBuySpan = new VerticalImageSpan(fastBuyIcon);

        //外卖
        Drawable takeAwayIcon = context.getResources().getDrawable(2130837616);
        iconSize = DensityUtils.dip2px(context, 13);
        takeAwayIcon.setBounds(0, 0, iconSize, iconSize);
        takeAwaySpan = new VerticalImageSpan(takeAwayIcon);

        //新tag
        Drawable newTagIcon = context.getResources().getDrawable(2130838565);
        // Unlike the four flag icons, the new-store icon takes its drawable's minimum width and
        // height instead of a 13dp square.
        newTagIcon.setBounds(0, 0, newTagIcon.getMinimumWidth(), newTagIcon.getMinimumHeight());
        newStoreSpan = new VerticalImageSpan(newTagIcon);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every row uses the same layout, so each holder here is a StoreHolder.
        bindStoreHolder((StoreHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The second argument is the view type. Only one type exists, and createStoreHolder does
        // not use it.
        return createStoreHolder(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return shops == null ? 0 : shops.size();
    }

    /**
     * Fills the promotion area of a takeaway row with one single-line TextView per activity, each
     * led by an icon chosen by activity.type. Collapsed rows show only the first two activities;
     * expanded rows show all of them. Example: with three activities and isExpand false, two text
     * views are added, the collapsed image is set and the expand icon stays visible because 3 > 2.
     */
    private void bindActivities(SearchShopStoreAdapter.StoreHolder holder, int position, AppRecommendedShopEntity shopEntity) {

        // Holders are recycled, so views left from the previous shop are removed before new ones
        // are added.
        holder.promotionContainer.removeAllViews();
        if (shopEntity.activities != null && shopEntity.activities.size() > 0) {
            // Set visible here, but the check at the end of the method hides it again unless there
            // are more than two activities.
            holder.expandIcon.setVisibility(View.VISIBLE);
            for (int i = 0; i < shopEntity.activities.size(); i++) {
                TakeAwaySpecialEntity activity = shopEntity.activities.get(i);
                holder.promotionSection.setVisibility(View.VISIBLE);
                holder.activityLayout.setVisibility(View.VISIBLE);
                TextView view = new TextView(context);
                String title = activity.title;
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setSingleLine(true);
                view.setText("" + title);
                // Types 0 to 5 each pick a fixed icon, and any other value falls back to one
                // default icon.
                if (activity.type == 0) {
                    compoundDrawable = context.getResources().getDrawable(2130839032);
                } else if (activity.type == 1) {
                    compoundDrawable = context.getResources().getDrawable(2130838975);
                } else if (activity.type == 2) {
                    compoundDrawable = context.getResources().getDrawable(2130839001);
                } else if (activity.type == 3) {
                    compoundDrawable = context.getResources().getDrawable(2130838993);
                } else if (activity.type == 4) {
                    compoundDrawable = context.getResources().getDrawable(2130839016);
                } else if (activity.type == 5) {
                    compoundDrawable = context.getResources().getDrawable(2130839031);
                } else {
                    compoundDrawable = context.getResources().getDrawable(2130838994);
                }
                // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
                // bounds come from the drawable's minimum size first.
                if (compoundDrawable != null) {
                    compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
                    view.setCompoundDrawables(compoundDrawable, null, null, null);
                    view.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                }
                // setTextSize takes sp, so the 11dp size is converted to pixels and then back to
                // sp.
                view.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
                view.setTextColor(context.getResources().getColor(2131558540));
                // 未展开时只显示前两条活动
                if (shopEntity.isExpand) {
                    holder.promotionContainer.addView(view);
                } else if (i < 2) {
                    holder.promotionContainer.addView(view);
                }
            }
            // Shows the expanded or collapsed image to match the stored isExpand flag.
            if (shopEntity.isExpand) {
                holder.expandIcon.setImageResource(2130839005);
            } else {
                holder.expandIcon.setImageResource(2130839004);
            }
        }
        // Expanding only adds rows when there are more than two activities, so the icon shows only
        // then. With null activities, or with up to two, it is hidden.
        if (shopEntity.activities != null && shopEntity.activities.size() > 2) {
            holder.expandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Builds up to four promotion lines for a non-takeaway shop: all deductions joined into one
     * line, the first gift entry, the first coupon-return entry, and a minimum-amount line when
     * least_money is positive. Each line gets an icon, 5dp icon padding and the same 11dp text
     * style as the activity rows. Nothing is added when every source is empty or zero.
     */
    private void bindPromotions(StoreHolder holder, int position,
                                AppRecommendedShopEntity shopEntity) {
        // These rows never expand, so the expand icon is always hidden. Old views are cleared from
        // the recycled holder.
        holder.expandIcon.setVisibility(View.GONE);
        holder.promotionContainer.removeAllViews();
        if (shopEntity.deduct!=null && shopEntity.deduct.size() > 0) {
            holder.promotionSection.setVisibility(View.VISIBLE);
            TextView view = new TextView(context);
            StringBuilder builder = new StringBuilder();
            // Example: two deductions produce '满{cost1}减{money1},\t满{cost2}减{money2}'. The
            // separator is skipped after the last entry.
            for (int i = 0; i < shopEntity.deduct.size(); i++) {
                builder.append("满"+MathExtendUtil.trimTrailingZero("" + shopEntity.deduct.get(i).getCost())
                        + "减"+ MathExtendUtil.trimTrailingZero("" + shopEntity.deduct.get(i).getMoney()));
                if (i < shopEntity.deduct.size() - 1) {
                    builder.append(",\t");
                }
            }
            // Same icon as activity type 0 in bindActivities.
            compoundDrawable = context.getResources().getDrawable(2130839032);
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
            view.setCompoundDrawables(compoundDrawable, null, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            view.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
            view.setTextColor(context.getResources().getColor(2131558540));
            view.setText(builder.toString());
            holder.promotionContainer.addView(view);
        }
        if (shopEntity.give!=null && shopEntity.give.size() > 0) {
            holder.promotionSection.setVisibility(View.VISIBLE);
            TextView view = new TextView(context);
            StringBuilder builder = new StringBuilder();
            // Only the first gift entry is shown; any further entries add nothing.
            GiveEntity giveEntity = shopEntity.give.get(0);
            builder.append("满"+MathExtendUtil.trimTrailingZero(""+giveEntity.getCost()))
                    .append("赠送"+giveEntity.getName())
                    .append(giveEntity.getCount()+"份");
            // Same icon as activity type 2 in bindActivities.
            compoundDrawable = context.getResources().getDrawable(2130839001);
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
            view.setCompoundDrawables(compoundDrawable, null, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            view.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
            view.setTextColor(context.getResources().getColor(2131558540));
            view.setText(builder.toString());
            holder.promotionContainer.addView(view);
        }
        if (shopEntity.retrunArr!=null && shopEntity.retrunArr.size() > 0) {
            holder.promotionSection.setVisibility(View.VISIBLE);
            TextView view = new TextView(context);
            StringBuilder builder = new StringBuilder();
            // Only the first return entry is used. The line combines the per-spend cost, the
            // coupon amount returned and the max_money cap, each followed by the currency unit.
            ReturnEntity giveEntity = shopEntity.retrunArr.get(0);
            builder.append("每满"+MathExtendUtil.trimTrailingZero(""+giveEntity.getCost()))
                    .append(MoneysymbolUtils.getYuanUnit()+"返"+MathExtendUtil.trimTrailingZero(""+giveEntity.getMoney()))
                    .append(MoneysymbolUtils.getYuanUnit()+"优惠券")
                    .append(", "+MathExtendUtil.trimTrailingZero(""+giveEntity.getMax_money())+MoneysymbolUtils.getYuanUnit()+"封顶");
            // Same icon as activity type 1 in bindActivities.
            compoundDrawable = context.getResources().getDrawable(2130838975);
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
            view.setCompoundDrawables(compoundDrawable, null, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            view.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
            view.setTextColor(context.getResources().getColor(2131558540));
            view.setText(builder.toString());
            holder.promotionContainer.addView(view);
        }
        // A least_money of zero or less adds no line.
        if(shopEntity.least_money>0){
            holder.promotionSection.setVisibility(View.VISIBLE);
            TextView view = new TextView(context);

            StringBuilder builder = new StringBuilder();
            builder.append("每满"+MathExtendUtil.trimTrailingZero(""+shopEntity.least_money))
                    .append(MoneysymbolUtils.getYuanUnit()+"配送");
            compoundDrawable = context.getResources().getDrawable(2130839033);
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(), compoundDrawable.getMinimumHeight());
            view.setCompoundDrawables(compoundDrawable, null, null, null);
            view.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
            view.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(context, 11)));
            view.setTextColor(context.getResources().getColor(2131558540));
            view.setText(builder.toString());
            holder.promotionContainer.addView(view);
        }
    }


    /**
     * Writes the shop name into nameTextView, with a new-store placeholder in front when
     * SplicingFlagUtils.isRecent(created) is true. Writes the recommended and takeaway
     * placeholders into tagsTextView, then replaces each placeholder with its image span. The name
     * view's maximum width shrinks by the total width of the flag icons shown.
     */
    private void bindShopName(AppRecommendedShopEntity shopEntity, String shopName, TextView nameTextView, TextView tagsTextView) {
        titleBuilder.setLength(0);
        if (SplicingFlagUtils.isRecent(shopEntity.created)) {
            // The trailing space separates the new-store icon from the name.
            titleBuilder.append("[#new_store]").append(" ");
        }
        titleBuilder.append(shopName);
        StringBuilder flagsBuilder = new StringBuilder();
        iconsWidth = 0;

        if (shopEntity.getRecommended() == 1) {
            // Each flag is preceded by a space, so before spanning the text reads ' [recommed]
            // [takeaway]' when both flags apply.
            flagsBuilder.append(" ");
            flagsBuilder.append(recommendTag);
            iconsWidth += recommendSpan.getDrawable().getIntrinsicWidth();
        }
        // The takeaway flag is added for type_id 1 shops unless Constant.APP_ID is 377.
        if (shopEntity.getType_id() == 1 && Constant.APP_ID != 377) {
            flagsBuilder.append(" ");
            flagsBuilder.append(takeAwayTag);
            iconsWidth += takeAwaySpan.getDrawable().getIntrinsicWidth();
        }

        // The spannables are created only after both builders are complete. The span indices below
        // come from the same builder text, so they line up with the spannable's characters.
        SpannableString flagsSpannable = new SpannableString(flagsBuilder);
        titleSpannable = new SpannableString(titleBuilder);

        // indexOf returns -1 when a placeholder is absent, so the start >= 0 checks skip spans for
        // tags that were not written.
        int start = titleBuilder.indexOf(groupBuyTag);
        int end = start + groupBuyTag.length();
        if (start >= 0)
            titleSpannable.setSpan(groupBuySpan, start, end, 1);
        start = titleBuilder.indexOf("[#new_store]");
        end = start + "[#new_store]".length();
        if (start >= 0)
            titleSpannable.setSpan(newStoreSpan, start, end, 1);

        //推荐
        start = flagsBuilder.indexOf(recommendTag);
        end = start + recommendTag.length();
        if (start >= 0)
            flagsSpannable.setSpan(recommendSpan, start, end, 1);
        start = flagsBuilder.indexOf(fastBuyTag);
        end = start + fastBuyTag.length();
        if (start >= 0)
            flagsSpannable.setSpan(fastBuySpan, start, end, 1);

        start = flagsBuilder.indexOf(takeAwayTag);
        end = start + takeAwayTag.length();
        if (start >= 0)
            flagsSpannable.setSpan(takeAwaySpan, start, end, 1);

        tagsTextView.setText(flagsSpannable);
        // Example: with screenWidth 1080, 102dp as 306px and two 39px icons, the name can be at
        // most 1080 - 306 - 78 = 696px wide.
        nameTextView.setMaxWidth(BaseApplication.screenWidth - DensityUtils.dip2px(context, 102) - iconsWidth);
        nameTextView.setText(titleSpannable);
    }

    /**
     * Binds one shop to a recycled holder. Every view that differs between shops is set on both
     * sides of each condition, so no value from the previous shop is left on screen.
     */
    public void bindStoreHolder(SearchShopStoreAdapter.StoreHolder holder, int position) {
        AppRecommendedShopEntity shopEntity = shops.get(position);

        bitmapManager.displayImage(holder.logoImage, shopEntity.getLogoImage());
        if (!StringUtils.isNullOrEmpty(shopEntity.levelpic)) {
            holder.levelImage.setVisibility(View.VISIBLE);
            // The layout params are sized before the image loads, so the badge is drawn at the
            // fixed 30dp width and ratio.
            holder.levelImage.getLayoutParams().width =
                    levelWidth;
            holder.levelImage.getLayoutParams().height =
                    levelHeight;
            bitmapManager.displayImage(holder.levelImage, shopEntity.levelpic);
        } else {
            holder.levelImage.setVisibility(View.GONE);
        }
        bindShopName(shopEntity, shopEntity.getShopname(), holder.nameText, holder.tagsText);
        holder.addressText.setText(shopEntity.getAddress());
        // Both coordinate strings must be non-empty. Double.valueOf throws NumberFormatException
        // if either one is not a number.
        if (!StringUtils.isNullOrEmpty(shopEntity.getLongitude()) && !StringUtils.isNullOrEmpty(shopEntity.getLatitude())) {
            holder.distanceText.setText(Util.formatDistance(userLongitude,
                    userLatitude, Double.valueOf(shopEntity.getLongitude()), Double.valueOf(shopEntity.getLatitude())));
        } else {
            holder.distanceText.setText("");
        }
        // Reset on every bind. bindActivities or bindPromotions turn it back on only when they add
        // content.
        holder.promotionSection.setVisibility(View.GONE);
        // type_id 1 is the takeaway case. Its open state also depends on the shop's hours, and it
        // shows activities instead of promotions.
        if (shopEntity.getType_id() == 1) {
            if (shopEntity.isClose == 1) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("暂停营业");
            } else if (shopEntity.isClose == 2) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("打烊中");
            } else {
                holder.statusText.setVisibility(View.GONE);
                // When isClose is neither 1 nor 2, the shop still shows as closed if
                // TakeAwaySendTimeUtil.isUnavailable returns true for from_time, to_time,
                // rest_from and rest_to.
                boolean isFast = TakeAwaySendTimeUtil.isUnavailable(0,
                        shopEntity.getFrom_time(), shopEntity.getTo_time(), shopEntity.getRest_from(), shopEntity.getRest_to());
                if (isFast) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("打烊中");
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }
            }
            bindActivities(holder, position, shopEntity);
        } else {
            // Non-takeaway shops use a different label for isClose 2 than takeaway shops.
            if (shopEntity.isClose == 1) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("暂停营业");
            } else if (shopEntity.isClose == 2) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("休息中");
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            bindPromotions(holder, position, shopEntity);
        }
        // The row index is stored as a tag so the one listener shared by all rows can tell which
        // shop was tapped.
        holder.activityLayout.setTag(position);
        // A percost of zero or less hides the label. Otherwise the text is '人均', the trimmed
        // amount, then the currency unit.
        if (shopEntity.getPercost() > 0) {
            holder.perCostText.setVisibility(View.VISIBLE);
            holder.perCostText.setText("人均" + MathExtendUtil.trimTrailingZero("" + shopEntity.getPercost()) + MoneysymbolUtils.getYuanUnit());
        } else {
            holder.perCostText.setVisibility(View.GONE);
        }
        if (shopEntity.getDiscount() > 0) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(MathExtendUtil.trimTrailingZero("" + shopEntity.getDiscount()) +
                    context.getResources().getString(2131231944));
        } else {
            holder.discountText.setVisibility(View.GONE);
        }

        if (shopEntity.getType_id() == 1) {
            // A delivery polygon needs at least three points. When one exists, the route icon
            // shows only if the user's point lies outside it.
            if (shopEntity.map != null && shopEntity.map.size() >= 3) {
                LatLng latLng = new LatLng(userLatitude, userLongitude);
                if (AMapUtil.isPointInPolygon(shopEntity.map, latLng)) {
                    holder.routeIcon.setVisibility(View.GONE);
                } else {
                    holder.routeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a usable polygon, the code compares the distance with maxkm instead. The
                // icon shows only when both coordinates exist and the shop is beyond that range.
                if (!StringUtils.isNullOrEmpty(shopEntity.getLongitude()) && !StringUtils.isNullOrEmpty(shopEntity.getLatitude())
                        && Util.isBeyondDistance(userLongitude,
                        userLatitude, Double.valueOf(shopEntity.getLongitude()), Double.valueOf(shopEntity.getLatitude()), shopEntity.getMaxkm())) {
                    holder.routeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.routeIcon.setVisibility(View.GONE);
                }
            }
        } else {
            holder.routeIcon.setVisibility(View.GONE);
        }
        // The score is halved and rounded for the star bar. For example, score 7 gives 3.5,
        // rounded to 4, and score 9 gives 4.5, rounded to 5.
        holder.ratingBar.setRating(Math.round(shopEntity.score / 2.0F));
        holder.storeLayout.setTag(position);
    }
    /**
     * Inflates the row without attaching it to the parent, because RecyclerView attaches it
     * itself.
     */
    public StoreHolder createStoreHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(2130903996, parent, false);
        return new StoreHolder(view);
    }





    /**
     * Caches the row's views and attaches the click listeners once. As an inner class, it reads
     * the adapter's listener fields at the moment it is created.
     */
    public class StoreHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        ImageView levelImage;
        TextView nameText;
        TextView tagsText;
        TextView discountText;
        TextView perCostText;
        RatingBar ratingBar;
        TextView addressText;
        TextView distanceText;
        TextView statusText, routeIcon;
        LinearLayout promotionContainer,storeLayout;
        RelativeLayout activityLayout;
        ImageView expandIcon;
        View promotionSection;

        public StoreHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_store_logo_search_list_item_shop);
            levelImage = (ImageView) itemView.findViewById(R.id.iv_store_level_search_list_item_shop);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_search_list_item_shop);
            tagsText = (TextView) itemView.findViewById(R.id.tv_tags_search_list_item_shop);
            discountText = (TextView) itemView.findViewById(R.id.tv_discount_search_list_item_shop);
            perCostText = (TextView) itemView.findViewById(R.id.tv_percost_search_list_item_shop);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rb_rating_search_list_item_shop);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_text_search_list_item_shop);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance_search_list_item_shop);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_search_list_item_shop);
            activityLayout = (RelativeLayout) itemView.findViewById(R.id.ll_activities_container_search_list_item_shop);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand_icon_search_list_item_shop);
            promotionContainer = (LinearLayout) itemView.findViewById(R.id.ll_promotion_container_search_list_item_shop);
            storeLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_view_search_list_item_shop);
            routeIcon = (TextView) itemView.findViewById(R.id.tv_route_icon_search_list_item_shop);
            promotionSection = itemView.findViewById(R.id.ll_promotion_section_search_list_item_shop);
            // A listener that is still null is skipped, and this holder never gets that click
            // handler later.
            if (onActivityClickListener != null)
                activityLayout.setOnClickListener(onActivityClickListener);
            if (onItemClickListener != null)
                storeLayout.setOnClickListener(onItemClickListener);

        }
    }
}
