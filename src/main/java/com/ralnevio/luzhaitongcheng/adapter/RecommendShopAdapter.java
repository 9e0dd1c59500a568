/*
 * Binds a RecyclerView list of recommended shops. Each row shows a logo, a level badge, a name and
 * tag line with inline icons, the address and distance, the open status, promotion lines, the
 * per-person cost, a discount and a star rating, and can warn that the user is out of delivery
 * range. onCreateViewHolder inflates a row, and its MerchantHolder wires the click listeners.
 * onBindViewHolder goes to bindMerchant, which takes the takeaway path (type_id 1, bindActivities)
 * or the other path (bindPromotions). The icon spans, the title builder, currentIcon and spanWidth
 * are adapter fields that every row bind reuses, so binding must stay on one thread.
 * setItemClickListener only reaches holders created after it is called.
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
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class RecommendShopAdapter extends RecyclerView.Adapter {

    /**
     * Text markers that bindShopName finds with indexOf and covers with the matching image span.
     * titleBuilder only receives the new-store marker and the shop name, so groupBuyTag matches
     * only if the name itself contains it.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String takeAwayTag = "[takeaway]";

    /**
     * Built once in initSpans and set on every row's SpannableString, so all rows share these span
     * objects and their drawables.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan takeAwaySpan = null;
    private VerticalImageSpan newStoreSpan=null;

    private Context context;
    private BitmapManager bitmapManager;
    /**
     * Level badge size in pixels, computed once in the constructor and applied to every row that
     * has a levelpic.
     */
    private int levelPicWidth, levelPicHeight;
    private List<AppRecommendedShopEntity> shopList;
    /**
     * User position, used for the distance text and for the delivery-range check in bindMerchant.
     */
    private double userLatitude,userLongitude;
    /**
     * Scratch state reused across binds: titleBuilder is cleared with setLength(0) at the start of
     * bindShopName, and titleText is replaced on every call.
     */
    private StringBuilder titleBuilder = null;
    private SpannableString titleText = null;
    private Drawable currentIcon;
    /**
     * Sum of the intrinsic widths of the tag icons appended for the current row, which is
     * subtracted from the title's maximum width.
     */
    private int spanWidth;

    /**
     * The longitude comes before the latitude in this signature. initSpans must run here, before
     * any bind, because bindShopName reads titleBuilder and the spans. The badge is 30dp wide and
     * its height keeps a 65:71 ratio: at density 2, the width is 60px and the height is
     * (int)(60*71/65) = 65px.
     */
    public RecommendShopAdapter(Context context, List<AppRecommendedShopEntity> shopList, double userLongitude,double userLatitude) {
        this.shopList = shopList;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        this.context = context;
        bitmapManager = BitmapManager.getInstance();

        initSpans(context);

        levelPicWidth = DensityUtils.dip2px(this.context, 30);
        levelPicHeight = (int) (levelPicWidth * 71f / 65f);
    }

    /**
     * Creates the title builder and the five icon spans. The four category icons get a 13dp square
     * bounds, and the new-store icon keeps its own minimum size. An ImageSpan draws its drawable
     * at these bounds, so they must be set before use.
     */
    private void initSpans(Context context) {
        titleBuilder = new StringBuilder();

        Drawable groupBuyDrawable = context.getResources().getDrawable(R.drawable.home_icon_groupbuy);
        int iconSize = DensityUtils.dip2px(context, 13.0f);
        groupBuyDrawable.setBounds(0, 0, iconSize, iconSize);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        Drawable recommentDrawable = context.getResources().getDrawable(R.drawable.home_icon_recommend);
        recommentDrawable.setBounds(0, 0, iconSize, iconSize);
        recommendSpan = new VerticalImageSpan(recommentDrawable);

        Drawable quickOrderDrawable = context.getResources().getDrawable(R.drawable.home_icon_fastorder);
        quickOrderDrawable.setBounds(0, 0, iconSize, iconSize);
        fastBuySpan = new VerticalImageSpan(quickOrderDrawable);

        Drawable takeAwayDrawable = context.getResources().getDrawable(R.drawable.take_out_merchant_icon);
        takeAwayDrawable.setBounds(0, 0, iconSize, iconSize);
        takeAwaySpan = new VerticalImageSpan(takeAwayDrawable);

        Drawable newDrawable=context.getResources().getDrawable(R.drawable.me_new);
        newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
        newStoreSpan=new VerticalImageSpan(newDrawable);
    }

    /**
     * Builds the promotion lines for shops that are not takeaway. It clears the container and
     * hides the expand icon, then appends up to four TextViews in a fixed order: tiered
     * deductions, gift, coupon return, and least_money. Any line that is added also shows the
     * divider, which bindMerchant hides before calling this method.
     */
    private void bindPromotions(MerchantHolder holder, int position, AppRecommendedShopEntity appRecommendedShopEntity) {
        holder.expandIcon.setVisibility(View.GONE);
        holder.promoContainer.removeAllViews();
        if(appRecommendedShopEntity.deduct!=null&&appRecommendedShopEntity.deduct.size()>0){
            holder.divider.setVisibility(View.VISIBLE);
            TextView textView=new TextView(context);
            StringBuilder content=new StringBuilder();
            // All deduction tiers go on one line. With tiers cost 100/money 10 and cost 200/money
            // 25, the text is "满100减10,\t满200减25", assuming trimTrailingZero drops a ".0".
            for(int i=0;i<appRecommendedShopEntity.deduct.size();i++){
                content.append("满"+MathExtendUtil.trimTrailingZero(appRecommendedShopEntity.deduct.get(i).getCost()+"")+"减"+MathExtendUtil.trimTrailingZero(appRecommendedShopEntity.deduct.get(i).getMoney()+""));
                // The separator goes only between entries, so the line never ends with one.
                if(i<appRecommendedShopEntity.deduct.size()-1){
                    content.append(",\t");
                }
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so setBounds is
            // required before it, or the icon would have zero size.
            currentIcon=context.getResources().getDrawable(R.drawable.tag_cx);
            currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
            textView.setCompoundDrawables(currentIcon,null,null,null);
            textView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5.0f));
            // Turns 11dp into pixels and then into sp, because setTextSize(float) takes sp units.
            textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(this.context, 11.0f)));
            textView.setTextColor(context.getResources().getColor(R.color.common_list_label_txt));
            textView.setText(content.toString());
            holder.promoContainer.addView(textView);
        }

        if(appRecommendedShopEntity.give!=null&&appRecommendedShopEntity.give.size()>0){
            holder.divider.setVisibility(View.VISIBLE);
            TextView textView=new TextView(context);
            StringBuilder content=new StringBuilder();
            // Only the first gift entry is shown, even when the list holds more.
            GiveEntity giveEntity=appRecommendedShopEntity.give.get(0);
            content.append("满"+MathExtendUtil.trimTrailingZero(giveEntity.getCost()+""))
            .append("赠送"+giveEntity.getName())
            .append(giveEntity.getCount()+"份");
            currentIcon=context.getResources().getDrawable(R.drawable.tag_zp);
            currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
            textView.setCompoundDrawables(currentIcon,null,null,null);
            textView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5.0f));
            textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(this.context, 11.0f)));
            textView.setTextColor(context.getResources().getColor(R.color.common_list_label_txt));
            textView.setText(content.toString());
            holder.promoContainer.addView(textView);
        }

        if(appRecommendedShopEntity.retrunArr!=null&&appRecommendedShopEntity.retrunArr.size()>0){
            holder.divider.setVisibility(View.VISIBLE);
            TextView textView=new TextView(context);
            StringBuilder content=new StringBuilder();
            // Only the first return rule is shown. The text gives the threshold, the coupon amount
            // and the cap, each followed by the currency symbol.
            ReturnEntity returnEntity=appRecommendedShopEntity.retrunArr.get(0);
            content.append("每满"+MathExtendUtil.trimTrailingZero(returnEntity.getCost()+""))
                    .append(MoneysymbolUtils.getCurrencySymbol()+"返"+MathExtendUtil.trimTrailingZero(returnEntity.getMoney()+""))
                    .append(MoneysymbolUtils.getCurrencySymbol()+"优惠券, ")
                    .append(MathExtendUtil.trimTrailingZero(returnEntity.getMax_money()+"")+MoneysymbolUtils.getCurrencySymbol()+"封顶");

            currentIcon=context.getResources().getDrawable(R.drawable.tag_hd);
            currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
            textView.setCompoundDrawables(currentIcon,null,null,null);
            textView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5.0f));
            textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(this.context, 11.0f)));
            textView.setTextColor(context.getResources().getColor(R.color.common_list_label_txt));
            textView.setText(content.toString());
            holder.promoContainer.addView(textView);
        }

        // A zero or negative least_money adds no delivery line.
        if(appRecommendedShopEntity.least_money>0){
            holder.divider.setVisibility(View.VISIBLE);
            TextView textView=new TextView(context);
            StringBuilder content=new StringBuilder();
            content.append("每满"+MathExtendUtil.trimTrailingZero(appRecommendedShopEntity.least_money+""))
                    .append(MoneysymbolUtils.getCurrencySymbol()+"配送");

            currentIcon=context.getResources().getDrawable(R.drawable.tag_ps);
            currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
            textView.setCompoundDrawables(currentIcon,null,null,null);
            textView.setCompoundDrawablePadding(DensityUtils.dip2px(context,5.0f));
            textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(this.context, 11.0f)));
            textView.setTextColor(context.getResources().getColor(R.color.common_list_label_txt));
            textView.setText(content.toString());
            holder.promoContainer.addView(textView);
        }
    }

    /**
     * Writes the title and the separate tag line, then replaces the markers with icon spans. The
     * title's width is capped so the name and the tag icons fit in the row.
     */
    private void bindShopName(AppRecommendedShopEntity bean, String shopName, TextView mTitleText, TextView tvTags) {
        titleBuilder.setLength(0);
        // Puts the new-store marker in front of the name when the created time counts as recent to
        // SplicingFlagUtils.
        if(SplicingFlagUtils.isRecent(bean.created)){
            titleBuilder.append("[#new_store]").append(" ");
        }
        titleBuilder.append(shopName);

        StringBuilder tagBuilder = new StringBuilder();
        // Reset for each row, so widths from the previously bound row don't carry over.
        spanWidth = 0;
        if(bean.getRecommended()==1){
            tagBuilder.append(" ");
            tagBuilder.append(recommendTag);
            spanWidth += recommendSpan.getDrawable().getIntrinsicWidth();
        }
        // The takeaway tag appears for type_id 1 unless Constant.APP_ID is 377.
        if(bean.getType_id()==1&& Constant.APP_ID !=377){
            tagBuilder.append(" ");
            tagBuilder.append(takeAwayTag);
            spanWidth += takeAwaySpan.getDrawable().getIntrinsicWidth();
        }

        SpannableString tagsSpan = new SpannableString(tagBuilder);
        // Both SpannableStrings copy the builders' text, so later changes to the builders leave
        // the displayed text unchanged.
        titleText = new SpannableString(titleBuilder);

        // indexOf returns -1 when the marker is absent. The end index is computed anyway but is
        // only used inside the >= 0 branch.
        int _gb = titleBuilder.indexOf(groupBuyTag);
        int _gbEnd = _gb + groupBuyTag.length();
        if(_gb>=0){
            titleText.setSpan(groupBuySpan, _gb, _gbEnd, 1);
        }

        int _isNew = titleBuilder.indexOf("[#new_store]");
        int _isNewEnd = _isNew + "[#new_store]".length();
        if(_isNew>=0){
            titleText.setSpan(newStoreSpan, _isNew, _isNewEnd, 1);
        }

        int _rec = tagBuilder.indexOf(recommendTag);
        int _recEnd = _rec + recommendTag.length();
        if(_rec>=0){
            tagsSpan.setSpan(recommendSpan, _rec, _recEnd, 1);
        }

        int _fb = tagBuilder.indexOf(fastBuyTag);
        int _fbEnd = _fb + fastBuyTag.length();
        if(_fb>=0){
            tagsSpan.setSpan(fastBuySpan, _fb, _fbEnd, 1);
        }

        int _to = tagBuilder.indexOf(takeAwayTag);
        int _toEnd = _to + takeAwayTag.length();
        if(_to>=0){
            tagsSpan.setSpan(takeAwaySpan, _to, _toEnd, 1);
        }

        tvTags.setText(tagsSpan);

        // Example: with a 1080px screen at density 3, 102dp is 306px. If two tag icons of 40px
        // intrinsic width were added, maxWidth is 1080 - 306 - 80 = 694px. The intrinsic width is
        // used here, not the 13dp bounds the spans draw at.
        int maxWidth = BaseApplication.screenWidth - DensityUtils.dip2px(context, 102.0f)-spanWidth;
        mTitleText.setMaxWidth(maxWidth);

        mTitleText.setText(titleText);

    }

    /**
     * Builds the activity lines for takeaway shops, one TextView per activity. The icon is chosen
     * by type 0–5, and any other type gets a fallback icon. When the entity is not expanded, only
     * the first two lines are added. The expand icon's image follows isExpand, and its visibility
     * is settled after the loop.
     */
    private void bindActivities(final MerchantHolder holder, int position, AppRecommendedShopEntity dataEntity) {
        holder.promoContainer.removeAllViews();
        if (dataEntity.activities != null && dataEntity.activities.size() > 0) {
            holder.expandIcon.setVisibility(View.VISIBLE);
            for (int i= 0; i< dataEntity.activities.size(); i++) {
                TakeAwaySpecialEntity specialEntity = dataEntity.activities.get(i);
                // The divider and the click area appear as soon as any activity exists.
                // bindMerchant hid the divider before this call.
                holder.divider.setVisibility(View.VISIBLE);
                holder.clickArea.setVisibility(View.VISIBLE);
                TextView textView = new TextView(context);
                textView.setText(specialEntity.title + "");
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine(true);
                if (specialEntity.type == 0) {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_cx);
                } else if (specialEntity.type == 1) {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_hd);
                } else if (specialEntity.type == 2) {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_zp);
                } else if (specialEntity.type == 3) {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_yh);
                }else if (specialEntity.type == 4) {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_px);
                }else if(specialEntity.type==5){
                    currentIcon = context.getResources().getDrawable(R.drawable.take_out_spinkle_icon);
                }else {
                    currentIcon = context.getResources().getDrawable(R.drawable.tag_qt);
                }
                // Every branch above assigns currentIcon, so this check only guards against
                // getDrawable returning null.
                if (currentIcon != null) {
                    currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
                    textView.setCompoundDrawables(currentIcon, null, null, null);
                    textView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
                }
                textView.setTextSize(DensityUtils.px2sp(context, DensityUtils.dip2px(this.context, 11)));
                textView.setTextColor(context.getResources().getColor(R.color.common_list_label_txt));
                if (dataEntity.isExpand) {
                    holder.promoContainer.addView(textView);
                } else {
                    // Collapsed rows show activities 0 and 1. The TextViews for the rest are still
                    // built but never attached.
                    if (i < 2) {
                        holder.promoContainer.addView(textView);
                    }
                }
            }
            if (dataEntity.isExpand) {
                holder.expandIcon.setImageResource(R.drawable.food_main_merchant_listview_g_icon2);
            } else {
                holder.expandIcon.setImageResource(R.drawable.food_main_merchant_listview_g_icon1);
            }
        }
        // This overrides the earlier VISIBLE. With two activities the icon is hidden, since
        // nothing would be left to expand. With three it is shown.
        if (dataEntity.activities == null || dataEntity.activities.size() <= 2) {
            holder.expandIcon.setVisibility(View.GONE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with the parent so layout params apply, but does not attach, because RecyclerView
     * attaches the row itself.
     */
    public MerchantHolder createMerchantHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recommend_store_item, parent, false);
        return new MerchantHolder(itemView);
    }

    /**
     * Read only in the MerchantHolder constructor, so rows created before setItemClickListener is
     * called never get it.
     */
    private View.OnClickListener itemClickListener;

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Fills every view of the row for the position. Each visibility is set on both branches
     * because holders are recycled and would otherwise keep a previous shop's state. The divider
     * is hidden before the type-specific binder, which shows it again if it adds any line. Both
     * clickArea and rootLayout are tagged with the position, and shopClickListener reads the
     * rootLayout tag.
     */
    public void bindMerchant(MerchantHolder holder, int position) {
        AppRecommendedShopEntity bean = shopList.get(position);
        bitmapManager.displayImage(holder.logoView, bean.getLogoImage());
        //设置图片宽高
        if (!StringUtils.isNullOrEmpty(bean.levelpic)) {
            holder.levelPicView.getLayoutParams().width = levelPicWidth;
            holder.levelPicView.getLayoutParams().height = levelPicHeight;
            holder.levelPicView.setVisibility(View.VISIBLE);
            bitmapManager.displayImage(holder.levelPicView, bean.levelpic);
        } else {
            holder.levelPicView.setVisibility(View.GONE);
        }
        bindShopName(bean,bean.getShopname(), holder.nameView, holder.tagsView);
        holder.addressView.setText(bean.getAddress());
        // The distance is shown only when both shop coordinates are non-empty. Double.valueOf
        // throws on text that isn't a number.
        if(!StringUtils.isNullOrEmpty(bean.getLongitude())&&!StringUtils.isNullOrEmpty(bean.getLatitude())){
            holder.distanceView.setText(Util.formatDistance(userLongitude,userLatitude,Double.valueOf(bean.getLongitude()),Double.valueOf(bean.getLatitude())));
        }else{
            holder.distanceView.setText("");
        }
        holder.divider.setVisibility(View.GONE);
        // For takeaway shops, isClose 1 means paused and 2 means closed. Otherwise the shop counts
        // as closed when TakeAwaySendTimeUtil reports its hours and rest window unavailable.
        if(bean.getType_id()==1){
            if(bean.isClose==1){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("暂停营业");
            }else if(bean.isClose==2){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("打烊中");
            }else {
                holder.statusView.setVisibility(View.GONE);
                if(TakeAwaySendTimeUtil.isUnavailable( 0,bean.getFrom_time(),bean.getTo_time(),bean.getRest_from(),bean.getRest_to())){
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("打烊中");
                }else {
                    holder.statusView.setVisibility(View.GONE);
                }
            }
            bindActivities(holder,position, bean);
        }else{
            // For other shops, isClose 2 shows a resting label instead of a closed one, and no
            // hours check is made.
            if(bean.isClose==1){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("暂停营业");
            }else if(bean.isClose==2){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("休息中");
            }else {
                holder.statusView.setVisibility(View.GONE);
            }
            bindPromotions(holder,position, bean);
        }
        holder.clickArea.setTag(position);
        if(bean.getPercost()>0){
            holder.perCostView.setVisibility(View.VISIBLE);
            holder.perCostView.setText("人均" + MathExtendUtil.trimTrailingZero(bean.getPercost()+"") + MoneysymbolUtils.getCurrencySymbol());
        }else{
            holder.perCostView.setVisibility(View.GONE);
        }
        if(bean.getDiscount()>0){
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(MathExtendUtil.trimTrailingZero(bean.getDiscount()+"") + context.getResources().getString(R.string.discount));
        }else{
            holder.discountView.setVisibility(View.GONE);
        }
        // Halves the score and rounds it to whole stars: a score of 7 gives 3.5, and Math.round
        // makes that 4.
        holder.ratingBar.setRating(Math.round(bean.score/2.0f));
        //显示配送范围
        if (bean.getType_id() ==1){
            if(bean.map!=null&&bean.map.size()>=3){
                // LatLng takes latitude first, which is the reverse of the adapter's
                // longitude-first order elsewhere.
                LatLng latLng = new LatLng(userLatitude,userLongitude);
                boolean isInCircle = AMapUtil.isPointInPolygon(bean.map, latLng);
                if(isInCircle){
                    holder.rangeView.setVisibility(View.GONE);
                }else{
                    holder.rangeView.setVisibility(View.VISIBLE);
                }
            }else if(StringUtils.isNullOrEmpty(bean.getLongitude())||StringUtils.isNullOrEmpty(bean.getLatitude())){
                holder.rangeView.setVisibility(View.GONE);
            }else{
                if(Util.isBeyondDistance(userLongitude,userLatitude,Double.valueOf(bean.getLongitude()),Double.valueOf(bean.getLatitude()),bean.getMaxkm())){
                    holder.rangeView.setVisibility(View.VISIBLE);
                }else {
                    holder.rangeView.setVisibility(View.GONE);
                }
            }
        }else{
            holder.rangeView.setVisibility(View.GONE);
        }
        holder.rootLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MerchantHolder.
        bindMerchant((MerchantHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMerchantHolder(parent, viewType);
    }

    /**
     * Opens the shop for the row whose position is stored in the clicked view's tag. type_id 0
     * opens the merchant page by shop id. Any other type opens takeaway mode with a bean that
     * holds the id and the product count. Integer.parseInt throws if product_count is null or not
     * a number.
     */
    private View.OnClickListener shopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            AppRecommendedShopEntity dataBean = shopList.get(position);
            if(dataBean.getType_id() == 0){
                FindMerchantMainActivity.launcher(context,""+dataBean.getShopid());
            }else {
                TakeAwayOutShopBean appRecommendedShopEntity =new TakeAwayOutShopBean();
                appRecommendedShopEntity.id=dataBean.getShopid();
                appRecommendedShopEntity.prod_count=Integer.parseInt(dataBean.getProduct_count());
                IntentUtils.jumpToTakeAwayMode(context,appRecommendedShopEntity,appRecommendedShopEntity.prod_count,0);
            }
        }
    };


    /**
     * An inner class, so its constructor can reach the adapter's click listeners. The view lookups
     * run once per inflated row.
     */
    public class MerchantHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private ImageView levelPicView;
        private TextView nameView;
        private TextView tagsView;
        private TextView discountView;
        private TextView perCostView;
        private RatingBar ratingBar;
        private TextView addressView;
        private TextView distanceView;
        TextView statusView;
        private RelativeLayout clickArea;
        private ImageView expandIcon;
        private LinearLayout promoContainer;
        private LinearLayout rootLayout;
        private TextView rangeView;
        View divider;

        public MerchantHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            levelPicView = (ImageView) itemView.findViewById(R.id.iv_levelpic);
            nameView = (TextView) itemView.findViewById(R.id.tv_shopname);
            tagsView = (TextView) itemView.findViewById(R.id.tv_in_shop);
            discountView = (TextView) itemView.findViewById(R.id.tv_discount);
            perCostView = (TextView) itemView.findViewById(R.id.tv_percost);
            ratingBar = (RatingBar) itemView.findViewById(R.id.score_ra);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.rl_take_out_discount);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_total);
            promoContainer = (LinearLayout) itemView.findViewById(R.id.ll_discount_total);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            rangeView = (TextView) itemView.findViewById(R.id.tvp);
            divider=itemView.findViewById(R.id.v_line);
            // Every row gets the shop-open listener. The click area gets a listener only when one
            // was set before this holder was created.
            rootLayout.setOnClickListener(shopClickListener);
            if(itemClickListener!=null){
                clickArea.setOnClickListener(itemClickListener);
            }
        }
    }
}
