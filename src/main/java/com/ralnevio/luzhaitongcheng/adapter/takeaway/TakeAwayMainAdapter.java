/*
 * Turns a list of ProductIndexEntity rows into the mixed rows of a takeaway home screen: banner
 * ads, a shortcut menu, several picture-grid layouts, a header and shop entries. Each row's
 * index_type is its view type, so onCreateViewHolder decodes it with ProductModeType.fromCode to
 * pick a layout and holder class, and onBindViewHolder decodes it again, casts the holder back and
 * calls its bind with the row's data object. Holders read adapter state directly: screen width and
 * mItemSize for sizing, the shared image loader, the click listeners and the user's longitude and
 * latitude. setClickListener must come before holders are created, and setAdEnable(true) before a
 * bind, for those settings to take effect.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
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
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductThreePicAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductTwoEightAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductModeShopCartItemAdapter;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySpecialEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.mode.TakeAwayMainTypeMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.AMapUtil;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.List;

/**
 * 外卖首页适配器
 */
public class TakeAwayMainAdapter extends RecyclerView.Adapter {
    /**
     * Context used for inflating, loading drawables and colors, building activity tag TextViews
     * and starting navigation from the click listeners.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is kept, not a copy, so edits the caller makes appear once
     * RecyclerView is notified; ShortCutViewHolder.bind also changes the menu lists held inside
     * these entities.
     */
    private List<ProductIndexEntity> mEntitys;
    /**
     * Set to the holder most recently bound for an Ad row; pauseAd and restartAd work through it
     * and do nothing while it is still null.
     */
    private AdViewHolder mAdViewHolder;
    private ShortCutViewHolder mShortCutHolder;
    /**
     * Pixel width given by the caller, the base for mItemSize, the half-width container heights
     * and the three-in-a-row item width.
     */
    private int mScreenWidth;
    private FragmentManager mFm;
    /**
     * Side length, in pixels, of the square pictures in the OneBigTwoSmall and TwoSmallOneBig
     * holders, also handed to FindProductTwoEightAdapter; computed once in the constructor.
     */
    private int mItemSize;

    /**
     * Like mAdViewHolder, each of these fields is reassigned in onBindViewHolder to the holder
     * last bound for its row type.
     */
    private TwoLineEightPicHolder mTwoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt mTwoLineEightPicNoTxtHolder;
    private TwoSmallOneBigHolder mTwoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt mTwoSmallOneBigNoTxtHolder;
    private OneBigTwoSmallHolder mOneBigTwoSmallHolder;
    private OneBigTwoSmallHolderNoTxt mOneBigTwoSmallNoTxtHolder;
    private TxtLeftPicRightHolder mTxtLeftPicRightHolder;
    private TxtRightPicLeftHolder mTxtRightPicLeftHolder;
    private ThreePicInLineHolder mThreePicInLineHolder;
    private Mode8TwoPicHolder mode8TwoPicHolder;
    private TakeAwayListHolder mTakeAwayListHolder;
    /**
     * Shared BitmapManager singleton used by every holder to load picture URLs into ImageViews.
     */
    private BitmapManager imageLoader = BitmapManager.getInstance();
    /**
     * Host listener for the activity area of shop rows; a TakeAwayListHolder attaches it only if
     * it is already set when that holder is constructed.
     */
    private View.OnClickListener clickListener;
    /**
     * One-shot switch for the ad row: AdViewHolder.bind clears it, so a later rebind of the ad row
     * leaves the running scroller untouched until setAdEnable(true) is called again.
     */
    private boolean adEnable;
    /**
     * User location used for the distance text and the out-of-range mark; longitude and latitude
     * both 0 is treated as unknown when the time text is built.
     */
    private double longitude;
    private double latitude;
    /**
     * One shared instance for all shop rows; it reads the shop bean from the clicked view's tag
     * instead of holding per-row state.
     */
    private ProductItemClickListener productClickListener;
    /**
     * One shared instance for the text items of the OneBigTwoSmall and TwoSmallOneBig holders; it
     * reads a PublicLinkEntity from the clicked view's tag.
     */
    private MenuItemClickListener menuClickListener;

    /**
     * Stores the inputs and precomputes sizes; the two listeners are created here because holder
     * constructors read productClickListener and menuClickListener, so they must exist before the
     * first onCreateViewHolder.
     */
    public TakeAwayMainAdapter(Context context, List<ProductIndexEntity> entities, int screenwidth, FragmentManager fm, double longitude, double latitude) {
        this.mContext = context;
        this.mEntitys = entities;
        this.mScreenWidth = screenwidth;
        this.mFm = fm;
        this.longitude=longitude;
        this.latitude=latitude;
        // A quarter of the screen plus 10dp. With a 1080 px screen and dip2px(10) returning 30,
        // this is (int)(1080 / 4f) + 30 = 270 + 30 = 300.
        mItemSize = (int) (mScreenWidth / 4f) + DensityUtils.dip2px(mContext, 10);
        mInflater = LayoutInflater.from(mContext);
        productClickListener=new ProductItemClickListener();
        menuClickListener=new MenuItemClickListener();
    }

    /**
     * Stops and then starts the ad scroller of the last bound ad holder; it does nothing before an
     * Ad row has been bound or before that holder has created its scroller.
     */
    public void restartAd(){
        if (mAdViewHolder!=null)
            mAdViewHolder.restartScroll();
    }

    /**
     * Only changes the stored coordinates; there is no notify call here, so rows already on screen
     * keep their old distance and range mark until they are bound again.
     */
    public void setLocation(double longitude,double latitude){
        this.longitude=longitude;
        this.latitude=latitude;
    }

    /**
     * Has effect only for shop-row holders built after this call, since TakeAwayListHolder reads
     * the field in its constructor rather than in bind.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Must be set to true before the ad row is bound for bind to run; AdViewHolder.bind turns it
     * back to false.
     */
    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    /**
     * Stops the scroller of the last bound ad holder; does nothing if there is no such holder or
     * it has not yet created a scroller.
     */
    public void pauseAd(){
        if (mAdViewHolder!=null)
            mAdViewHolder.pauseScroll();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so no other method is called with a position.
        return mEntitys == null ? 0 : mEntitys.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw index_type code is returned unchanged, so recycled holders are shared only by
        // rows with the same code, and onCreateViewHolder receives that code to decode.
        int currentType = mEntitys.get(position).getIndex_type();
        return currentType;
    }

    /**
     * Decodes the row's code the same way onCreateViewHolder did, so the cast in each case matches
     * the holder built for that code. A TakeAwayMerchantHead row matches no case here; its holder
     * holds no views to fill.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductIndexEntity entity = mEntitys.get(position);
        ProductModeType modeType = ProductModeType.fromCode(entity.getIndex_type());
        switch (modeType) {
            case Ad:
                mAdViewHolder = (AdViewHolder) holder;
                // The ad row is filled only while adEnable is true; since bind clears it,
                // scrolling the row off and back on screen does not reload the ads.
                if (adEnable){
                    mAdViewHolder.bind(entity);
                }
                break;
            case ShortCut:
                mShortCutHolder = (ShortCutViewHolder) holder;
                mShortCutHolder.bind(entity);
                break;
            case OneBigTwoSmall:
                mOneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
                mOneBigTwoSmallHolder.bind(entity);
                break;
            case OneBigTwoSmallNoTxt:
                mOneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
                mOneBigTwoSmallNoTxtHolder.bind(entity);
                break;
            case TwoSmallOneBig:
                mTwoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
                mTwoSmallOneBigHolder.bind(entity);
                break;
            case TwoSmallOneBigNoTxt:
                mTwoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
                mTwoSmallOneBigNoTxtHolder.bind(entity);
                break;
            case TwoLineEightPic:
                mTwoLineEightPicHolder = (TwoLineEightPicHolder) holder;
                mTwoLineEightPicHolder.bind(entity);
                break;
            case TwoLineEightPicNoTxt:
                mTwoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
                mTwoLineEightPicNoTxtHolder.bind(entity);
                break;
            case TxtLeftPicRight:
                mTxtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
                mTxtLeftPicRightHolder.bind(entity);
                break;
            case TxtRightPicLeft:
                mTxtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
                mTxtRightPicLeftHolder.bind(entity);
                break;
            case ThreePicInLine:
                this.mThreePicInLineHolder = (ThreePicInLineHolder) holder;
                this.mThreePicInLineHolder.bind(entity);
                break;
            case MODE8TwoPic:
                mode8TwoPicHolder = (Mode8TwoPicHolder) holder;
                mode8TwoPicHolder.bind(entity);
                break;
            case ProductList:
                mTakeAwayListHolder= (TakeAwayListHolder) holder;
                mTakeAwayListHolder.bind(entity);
                break;
        }
    }


    /**
     * Inflates each layout with a null parent; by LayoutInflater's rules the layout_ attributes of
     * the layout's root element are then not applied, and the holder constructors set the heights
     * they need in code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        ProductModeType modeType = ProductModeType.fromCode(viewType);
        switch (modeType) {
            case Ad:
                View mAdView = mInflater.inflate(R.layout.inflate_ad, null);
                holder = new AdViewHolder(mAdView);
                break;
            case ShortCut:
                View mShortCutView = mInflater.inflate(R.layout.inflate_shortcut, null);
                holder = new ShortCutViewHolder(mShortCutView);
                break;
            case OneBigTwoSmall:
                View mOneBigTwoSmallView = mInflater.inflate(R.layout.inflate_oneholdtwo_find, null);
                holder = new OneBigTwoSmallHolder(mOneBigTwoSmallView);
                break;
            case OneBigTwoSmallNoTxt:
                View mOneBigTwoSmallNoTxtView = mInflater.inflate(R.layout.inflate_oneholdtwo_findnotxt, null);
                holder = new OneBigTwoSmallHolderNoTxt(mOneBigTwoSmallNoTxtView);
                break;
            case TwoSmallOneBig:
                View mTwoSmallOneBigView = mInflater.inflate(R.layout.inflate_twoholdone_find, null);
                holder = new TwoSmallOneBigHolder(mTwoSmallOneBigView);
                break;
            case TwoSmallOneBigNoTxt:
                View mTwoSmallOneBigNoTxtView = mInflater.inflate(R.layout.inflate_twoholdone_findnotxt, null);
                holder = new TwoSmallOneBigHolderNoTxt(mTwoSmallOneBigNoTxtView);
                break;
            case TwoLineEightPic:
                View mTwoLineEightPicView = mInflater.inflate(R.layout.inflate_two8pics_find, null);
                holder = new TwoLineEightPicHolder(mTwoLineEightPicView);
                break;
            case TwoLineEightPicNoTxt:
                // Uses the same layout as TwoLineEightPic; the two holders differ only in the 0 or
                // 1 they pass to FindProductTwoEightAdapter.
                View mTwoLineEightPicNoTxtView = mInflater.inflate(R.layout.inflate_two8pics_find, null);
                holder = new TwoLineEightPicHolderNoTxt(mTwoLineEightPicNoTxtView);
                break;
            case TxtLeftPicRight:
                View txtLeftPicRightView = mInflater.inflate(R.layout.inflate_txtleft_picright_find, null);
                holder = new TxtLeftPicRightHolder(txtLeftPicRightView);
                break;
            case TxtRightPicLeft:
                // Uses the same layout as TxtLeftPicRight; the two holders differ only in the 0 or
                // 1 they pass to ProductModeShopCartItemAdapter.
                View txtRightPicLeftView = mInflater.inflate(R.layout.inflate_txtleft_picright_find, null);
                holder = new TxtRightPicLeftHolder(txtRightPicLeftView);
                break;
            case ThreePicInLine:
                View mThreePicInLineView = mInflater.inflate(R.layout.inflate_three_pic_inline, null);
                holder = new ThreePicInLineHolder(mThreePicInLineView);
                break;
            case MODE8TwoPic:
                View mModel8TwoPicInLineView = mInflater.inflate(R.layout.inflate_product_mode8_2pic, null);
                holder = new Mode8TwoPicHolder(mModel8TwoPicInLineView);
                break;
            case TakeAwayMerchantHead:
                // Header row; its holder keeps only the inflated view and onBindViewHolder binds
                // nothing to it.
                View mTakeAwayHeadView = mInflater.inflate(R.layout.inflate_takeaway_main_head, null);
                holder = new TakeAwayHeadHolder(mTakeAwayHeadView);
                break;
            case ProductList:
                View mTakeAwayListView = mInflater.inflate(R.layout.inflate_category_product, null);
                holder = new TakeAwayListHolder(mTakeAwayListView);
                break;
        }
        return holder;
    }

    /**
     * Shortcut menu row; the paging and drawing of the menu are handed to a TakeAwayMainTypeMode
     * built over the whole row view.
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private View view;
        /**
         * Created on the first bind that has a non-empty list; later binds only call refreshPages
         * on it and do not pass it the current list.
         */
        private TakeAwayMainTypeMode typeMode;
        public ShortCutViewHolder(View view) {
            super(view);
            this.view=view;
        }

        /**
         * Removes the first menu entry whose id is 0 from the row's own list, then creates or
         * refreshes the menu. Since the removal changes the entity's data, a second bind of the
         * same row finds no id-0 entry unless there were several. Example: ids [0, 3, 0, 5] become
         * [3, 0, 5] on the first bind and [3, 5] on the second.
         */
        public void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof List) {
                // Only the List type is checked; the elements are assumed to be
                // TakeAwayMainMenuBean, and getId would throw ClassCastException on any other
                // element type.
                List<TakeAwayMainMenuBean> list = (List<TakeAwayMainMenuBean>) entity.getDataObject();
                if (list != null && list.size() > 0) {
                    int position=-1;
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).getId()==0){
                            position=i;
                            break;
                        }
                    }
                    // position is an int, so this is List.remove by index, not by object.
                    if (position!=-1)
                        list.remove(position);
                    if (typeMode==null){
                        typeMode = new TakeAwayMainTypeMode(view,mFm, list);
                    }else{
                        typeMode.refreshPages();
                    }
                }
            }
        }
    }

    /**
     * Banner ad row; the scrolling itself is done by a BalanceAdScrollMode that is created lazily
     * over the row view and kept for the life of the holder.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        BalanceAdScrollMode adScroll;
        View view;

        public AdViewHolder(View view) {
            super(view);
            this.view = view;
        }


        /**
         * Stops the scroller before starting it again; does nothing before the first bind with ads
         * has created the scroller.
         */
        public void restartScroll(){
            if (adScroll!=null){
                adScroll.stopScroll();
                adScroll.startScroll();
            }
        }

        /**
         * Clears adEnable first, even if the data turns out to be unusable. A non-list, null or
         * empty list leaves any ads already shown in place; otherwise the scroller is created once
         * and each later list goes to bindAds.
         */
        public void bind(ProductIndexEntity entity) {
            adEnable=false;
            if (entity != null && entity.getDataObject() instanceof List) {
                List list = (List) entity.getDataObject();
                if (list != null && list.size() > 0) {
                    if (adScroll == null) {
                        adScroll = new BalanceAdScrollMode(view);
                    }
                    adScroll.bindAds(list);
                }
            }
        }

        /**
         * Only stops the scroller; restartScroll is the matching call to resume.
         */
        public void pauseScroll(){
            if (adScroll!=null){
                adScroll.stopScroll();
            }
        }

    }

    /**
     * Opens the takeaway page for the shop bean that TakeAwayListHolder.bind stored in the clicked
     * view's tag, passing its prod_count and 0. A view that has not been bound yet has a null tag
     * and the click is ignored.
     */
    private class ProductItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            TakeAwayOutShopBean bean= (TakeAwayOutShopBean) view.getTag();
            if (bean!=null){
                IntentUtils.jumpToTakeAwayMode(mContext,bean,bean.prod_count,0);
            }
        }
    }


    /**
     * Shop entry row: logo, name, new-shop badge, rating, sales, fee line, time and distance, open
     * state, delivery flags, promotion tags and the out-of-delivery-range mark.
     */
    class TakeAwayListHolder extends RecyclerView.ViewHolder{
        ImageView picture;
        TextView nameText;
        TextView newText;
        RatingBar ratingBar;
        TextView salesText;
        TextView feeText;
        TextView timeText;
        View activityDivider;
        RelativeLayout activityLayout;
        LinearLayout activityContainer;
        ImageView expandIcon;
        TextView closedText;
        TextView outOfRangeText;
        ImageView sendTypeIcon;
        ImageView sendFlagIcon;
        RelativeLayout contentLayout;
        /**
         * Kept as a field and overwritten for each promotion in the bind loop; it is always
         * reassigned before use, so no drawable from an earlier pass carries over.
         */
        Drawable icon;
        /**
         * Looks up every view once. The host clickListener goes on the promotion area only if it
         * was set before this holder was created; the content area always gets the shared
         * productClickListener.
         */
        public TakeAwayListHolder(View itemView) {
            super(itemView);
            picture= (ImageView) itemView.findViewById(R.id.take_away_list_item_logo);
            nameText= (TextView) itemView.findViewById(R.id.take_away_list_item_name);
            ratingBar= (RatingBar) itemView.findViewById(R.id.take_away_list_item_rating);
            salesText= (TextView) itemView.findViewById(R.id.take_away_list_item_sales);
            sendTypeIcon= (ImageView) itemView.findViewById(R.id.take_away_list_item_send_type_icon);
            feeText= (TextView) itemView.findViewById(R.id.take_away_list_item_fee);
            activityLayout= (RelativeLayout) itemView.findViewById(R.id.take_away_list_item_special);
            activityDivider=itemView.findViewById(R.id.take_away_list_item_divider);
            activityContainer= (LinearLayout) itemView.findViewById(R.id.take_away_list_item_special_container);
            expandIcon= (ImageView) itemView.findViewById(R.id.take_away_list_item_special_expand);
            closedText= (TextView) itemView.findViewById(R.id.take_away_list_item_closed);
            sendFlagIcon= (ImageView) itemView.findViewById(R.id.take_away_list_item_send_flag_icon);
            timeText= (TextView) itemView.findViewById(R.id.take_away_list_item_time);
            contentLayout= (RelativeLayout) itemView.findViewById(R.id.take_away_list_item_content);
            outOfRangeText= (TextView) itemView.findViewById(R.id.take_away_list_item_out_of_range);
            newText= (TextView) itemView.findViewById(R.id.take_away_list_new_icon);
            if (clickListener!=null){
                activityLayout.setOnClickListener(clickListener);
            }
            contentLayout.setOnClickListener(productClickListener);
        }

        /**
         * Data that is not a TakeAwayOutShopBean is skipped entirely, leaving whatever a recycled
         * view last showed. Otherwise every view is reset or set on each bind, because the holder
         * may have shown another shop before.
         */
        public void bind(ProductIndexEntity entity) {
            if (entity!=null&&entity.getDataObject() instanceof TakeAwayOutShopBean){
                TakeAwayOutShopBean bean= (TakeAwayOutShopBean) entity.getDataObject();
                // The same bean is stored on both clickable areas, so productClickListener and the
                // host listener find the shop from the clicked view.
                contentLayout.setTag(bean);
                activityLayout.setTag(bean);
                //营业状态 1 暂停营业 0正常营业 2打烊中
                if (bean.isClose == 1) {
                    //暂停营业
                    closedText.setVisibility(View.VISIBLE);
                    closedText.setText("暂停营业");
                } else if (bean.isClose == 2) {
                    //打烊中
                    closedText.setVisibility(View.VISIBLE);
                    closedText.setText("打烊中");
                } else {
                    //正常营业
                    closedText.setVisibility(View.GONE);
                    // Even when the shop status is normal, a time outside the opening hours or
                    // inside the rest window from from_time, to_time, rest_from and rest_to shows
                    // the same closed text as status 2.
                    boolean isInRestTime = TakeAwaySendTimeUtil.isUnavailable(0, bean.from_time, bean.to_time, bean.rest_from, bean.rest_to);
                    if (isInRestTime) {
                        closedText.setVisibility(View.VISIBLE);
                        closedText.setText("打烊中");
                    } else {
                        closedText.setVisibility(View.GONE);
                    }
                }

                // The send_flag icon shows only for 0 and the sendType icon only for 1; every
                // other value hides them.
                if (bean.send_flag == 0) {
                    sendFlagIcon.setVisibility(View.VISIBLE);
                } else {
                    sendFlagIcon.setVisibility(View.GONE);
                }
                if (bean.sendType == 1) {
                    sendTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    sendTypeIcon.setVisibility(View.GONE);
                }
                // Collects the minimum order part and the delivery fee part into one line for
                // feeText.
                StringBuilder feeBuilder = new StringBuilder();
                if (!StringUtils.isNullOrEmpty(bean.name))
                    nameText.setText(bean.name);
                else
                    nameText.setText("");

                //新开商家显示“新”角标
                if (SplicingFlagUtils.isRecent(bean.created))
                    newText.setVisibility(View.VISIBLE);
                else
                    newText.setVisibility(View.GONE);

                // The score is halved and rounded with Math.round(float). Example: score 7 gives
                // 3.5 and 4 stars; score 9 gives 4.5 and 5 stars; score 6 gives 3 stars.
                ratingBar.setRating(Math.round(bean.score / 2f));
                salesText.setText("销量 " + NumberDisplyFormat.formatWan(bean.sale_count));
                // The amount is turned into text by concatenation and then passed through
                // trimTrailingZero before the currency symbol is put in front; " | " separates it
                // from the fee part added next.
                feeBuilder.append("起送价" + MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + bean.least_money) + " | ");
                // Three cases: with tiered fees, the lowest one is shown with 起 after it; with no
                // tiers and shipping_fee exactly 0.0, the free-delivery text is shown; otherwise
                // the flat shipping_fee is shown.
                if (bean.send_fee != null && bean.send_fee.size() > 0) {
                    //取最低的配送费
                    double temp = bean.send_fee.get(0).fee;
                    // Linear scan for the minimum. Example: fees [5, 3, 4] start at 5, drop to 3
                    // at index 1 and stay at 3, since 4 is not lower.
                    for (int y = 1; y < bean.send_fee.size(); y++) {
                        if (temp > bean.send_fee.get(y).fee)
                            temp = bean.send_fee.get(y).fee;
                    }
                    feeBuilder.append("配送费" + MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + temp) + "起");
                } else if (bean.shipping_fee == 0.0) {
                    feeBuilder.append("配送免费");
                } else {
                    feeBuilder.append(MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero("" + bean.shipping_fee) + "配送费");
                }
                feeText.setText(feeBuilder.toString());
                // Computed once and used by both the time and distance text below and the
                // out-of-range check, so a shop with either coordinate empty skips every parse of
                // its coordinates.
                boolean shopHasCoords = !StringUtils.isNullOrEmpty(bean.longitude) && !StringUtils.isNullOrEmpty(bean.latitude);
                // A location of exactly 0, 0 is taken as unknown, and only the delivery time is
                // shown, as it is for a shop without coordinates. Otherwise bean.longitude and
                // bean.latitude go through Double.parseDouble, which throws on non-numeric text.
                if ((longitude==0 && latitude==0) || !shopHasCoords)
                    timeText.setText(bean.transit_time+"分钟");
                else
                    timeText.setText(bean.transit_time+"分钟 | "+ Util.formatDistance(longitude,latitude,Double.parseDouble(bean.longitude),Double.parseDouble(bean.latitude)));
                // Old tag views, the divider and the promotion area are cleared or hidden first,
                // so a shop without promotions shows none of the previous shop's tags on a
                // recycled row.
                activityContainer.removeAllViews();
                activityDivider.setVisibility(View.GONE);
                activityLayout.setVisibility(View.GONE);
                if (bean.activities!=null&&bean.activities.size()>0){
                    // The expand state is read from the bean, so it stays with the shop rather
                    // than with the recycled holder.
                    boolean isExpand=bean.isExpand;
                    // A TextView is built for every promotion, but when collapsed only indices 0
                    // and 1 are added. Example: four promotions collapsed create four views and
                    // add two; expanded, all four are added.
                    for (int i=0;i<bean.activities.size();i++){
                        TakeAwaySpecialEntity entity1=bean.activities.get(i);
                        activityDivider.setVisibility(View.VISIBLE);
                        activityLayout.setVisibility(View.VISIBLE);
                        TextView temp=new TextView(mContext);
                        temp.setText(entity1.title+"");
                        temp.setEllipsize(TextUtils.TruncateAt.END);
                        temp.setSingleLine(true);
                        // Promotion type codes 0 to 5 each select their own tag drawable; any
                        // other code, negative ones included, falls back to the last drawable.
                        if (entity1.type==0)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_hua);
                        else if (entity1.type==1)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_jian);
                        else if (entity1.type==2)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_mian);
                        else if (entity1.type==3)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_lijian);
                        else if (entity1.type==4)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_mian_peisong);
                        else if (entity1.type==5)
                            icon= mContext.getResources().getDrawable(R.drawable.tag_yinhuo);
                        else
                            icon= mContext.getResources().getDrawable(R.drawable.tag_dazhe);
                        if (icon!=null){
                            // setCompoundDrawables uses the drawable's current bounds, so the
                            // bounds are set to its minimum size first; without this the icon
                            // would be drawn with whatever bounds it has, possibly empty.
                            icon.setBounds(0, 0, icon.getMinimumWidth(),icon.getMinimumHeight());
                            temp.setCompoundDrawables(icon, null, null, null);
                            temp.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 10));
                        }
                        // 11dp is converted to pixels and then to sp, and
                        // TextView.setTextSize(float) takes sp, so the tag text is sized from an
                        // 11dp measure.
                        temp.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 11)));
                        temp.setPadding(0, DensityUtils.dip2px(mContext, 5),0,0);
                        temp.setTextColor(mContext.getResources().getColor(R.color.light_black));
                        if (isExpand)
                            activityContainer.addView(temp);
                        else if(i<2)
                            activityContainer.addView(temp);
                    }
                    // The arrow shows the current state: the up icon when the list is expanded,
                    // the down icon when it is collapsed.
                    if (isExpand)
                        expandIcon.setImageResource(R.drawable.up_expand);
                    else
                        expandIcon.setImageResource(R.drawable.down_expand);
                }
                // The arrow appears only with more than two promotions, the point at which
                // collapsing hides anything; it is also hidden when activities is null.
                if (bean.activities!=null&&bean.activities.size()>2)
                    expandIcon.setVisibility(View.VISIBLE);
                else
                    expandIcon.setVisibility(View.GONE);
                // The logo is loaded on every bind, so a recycled row gets the new shop's picture
                // URL.
                imageLoader.displayImage(picture,bean.picture);
                // A delivery polygon needs at least three points; with a null map or fewer points
                // the range test falls back to the distance check against the shop's maxkm.
                if (bean.map==null||bean.map.size()<3){
                    // A shop without coordinates gets no out-of-range mark; Double.valueOf throws
                    // on non-numeric text. This check runs even when the user location is 0, 0.
                    if (shopHasCoords
                            && Util.isBeyondDistance(longitude,latitude,Double.valueOf(bean.longitude),Double.valueOf(bean.latitude),bean.maxkm)){
                        outOfRangeText.setVisibility(View.VISIBLE);
                    }else {
                        outOfRangeText.setVisibility(View.GONE);
                    }
                }else {
                    // LatLng takes latitude first; the polygon test uses the stored user location
                    // as is, including 0, 0.
                    LatLng location=new LatLng(latitude,longitude);
                    // A user point inside the delivery polygon hides the mark; outside, it is
                    // shown.
                    if (AMapUtil.isPointInPolygon(bean.map,location))
                        outOfRangeText.setVisibility(View.GONE);
                    else
                        outOfRangeText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the PublicLinkEntity that bind stored in the clicked item's tag and navigates to its
     * title and mapping; a view without such a tag does nothing.
     */
    private class MenuItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof PublicLinkEntity) {
                PublicLinkEntity linkEntity = (PublicLinkEntity) v.getTag();
                MappingUtils.navigateByAdvMapping(mContext, linkEntity.getTitle(), linkEntity.getMapping());
            }
        }
    }

    /**
     * Keeps the link given at construction, so each bind installs a new instance per picture and
     * the click always uses the link from that bind.
     */
    private class MenuItemPositionClickListener implements View.OnClickListener {

        private PublicLinkEntity entity;

        public MenuItemPositionClickListener(PublicLinkEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            MappingUtils.navigateByAdvMapping(mContext, entity.getTitle(), entity.getMapping());
        }
    }


    /****
     * mode8 两图适配holder
     */
    class Mode8TwoPicHolder extends RecyclerView.ViewHolder {
        /**
         * Row with a title icon and text above a grid filled by TakeAwayIndexMode8DataAdapter.
         */
        private ImageView picture;
        private TextView titleText;
        private IGridView gridview;
        private TakeAwayIndexMode8DataAdapter mAdapter;


        /**
         * One grid adapter per holder, created here and reused for every bind.
         */
        public Mode8TwoPicHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridview= (IGridView) itemView.findViewById(R.id.take_away_show_layout_gridview_last_gridView);
            this.mAdapter=new TakeAwayIndexMode8DataAdapter(mContext,mScreenWidth);
        }

        /**
         * The title color is applied only when a color string is present, so an empty color leaves
         * the color from an earlier bind on a recycled row. The string gets a # in front before
         * Color.parseColor, which throws IllegalArgumentException on text it cannot parse;
         * "FF0000" becomes "#FF0000".
         */
        private void bind(ProductIndexEntity entity) {
            if (entity!=null&&entity.getDataObject() instanceof PublicTplsEntity){
                PublicTplsEntity bean= (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture,bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));

                //设置二级页内容
                mAdapter.setEntities(bean.getLink());
                // The same adapter is set on the grid again after its data changes, which makes
                // the grid read the new entries.
                this.gridview.setAdapter(mAdapter);
            }
        }
    }


    /**
     * * 获取item左右两半部分布局的holder
     */
    class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {
        /**
         * Title row with a grid filled by ProductModeShopCartItemAdapter built with mode 0;
         * TxtRightPicLeftHolder is the same but uses mode 1.
         */
        private ImageView picture;
        private TextView titleText;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter adapter;

        public TxtLeftPicRightHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridView = (IGridView) itemView.findViewById(R.id.product_mode_gridview);
            this.adapter = new ProductModeShopCartItemAdapter(mContext, 0,mScreenWidth);
        }

        /**
         * The template type chooses the grid's vertical spacing, 0 for type 0 and 1 for any other
         * type, and is also handed to the adapter with the links.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                if (bean.getType() == 0){
                    gridView.setVerticalSpacing(0);
                }else{
                    gridView.setVerticalSpacing(1);
                }
                adapter.setData(bean.getLink(), bean.getType());
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * * 获取item左右两半部分布局的holder
     */
    class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {
        /**
         * Same views and ids as TxtLeftPicRightHolder; only the 1 passed to
         * ProductModeShopCartItemAdapter differs.
         */
        private ImageView picture;
        private TextView titleText;
        private IGridView gridView;
        private ProductModeShopCartItemAdapter adapter;

        public TxtRightPicLeftHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridView = (IGridView) itemView.findViewById(R.id.product_mode_gridview);
            this.adapter = new ProductModeShopCartItemAdapter(mContext, 1,mScreenWidth);
        }

        /**
         * Same steps as TxtLeftPicRightHolder.bind, except that the data is passed to the adapter
         * before the spacing is set.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                adapter.setData(bean.getLink(), bean.getType());
                if (bean.getType() == 0){
                    gridView.setVerticalSpacing(0);
                }else{
                    gridView.setVerticalSpacing(1);
                }
                gridView.setAdapter(adapter);
            }
        }
    }

    /***
     * 一排三图适配holder
     */
    class ThreePicInLineHolder extends RecyclerView.ViewHolder {
        /**
         * Three pictures in a row; the grid's height is fixed to one item width in the
         * constructor.
         */
        private ImageView picture;
        private TextView titleText;
        private IGridView gridView;
        private FindProductThreePicAdapter adapter;
        private int itemWidth;

        public ThreePicInLineHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridView = (IGridView) itemView.findViewById(R.id.take_away_show_layout_gridview_last_gridView);
            // Screen width minus three 10dp gaps, split in three. Example: 1080 px and dip2px(10)
            // = 30 gives (1080 - 90) / 3 = 330, which becomes both the grid height and the
            // adapter's item width.
            this.itemWidth = (mScreenWidth - DensityUtils.dip2px(mContext, 10) * 3) / 3;
            gridView.getLayoutParams().height = itemWidth;
            this.adapter = new FindProductThreePicAdapter(mContext, itemWidth);
        }

        /**
         * The grid adapter is set before the links are passed to it; the title color follows the
         * same present-only rule as the other holders.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                gridView.setAdapter(adapter);
                adapter.setData(bean.getLink());
            }
        }
    }

    /**
     * Same layout and views as TwoLineEightPicHolder; the only difference is the 0 passed to
     * FindProductTwoEightAdapter instead of 1.
     */
    class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView titleText;
        private IGridView gridView;
        private FindProductTwoEightAdapter adapter;//2*4九宫格拼接数据适配器

        public TwoLineEightPicHolderNoTxt(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridView = (IGridView) itemView.findViewById(R.id.find_product_two_eight_gridview);
            // The 2×4 grid adapter gets mItemSize as its item size, the same value used for the
            // square pictures in the other holders.
            this.adapter = new FindProductTwoEightAdapter(mContext,0, mItemSize);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                //设置二级页内容
                adapter.setData(bean.getLink());
                // The adapter is set again after setData so the grid reloads from it.
                gridView.setAdapter(adapter);
            }
        }
    }

    /***
     * 两排八图片拼接搞定
     */

    class TwoLineEightPicHolder extends RecyclerView.ViewHolder {

        private ImageView picture;
        private TextView titleText;
        private IGridView gridView;
        private FindProductTwoEightAdapter adapter;//2*4九宫格拼接数据适配器

        /**
         * Same lookups as TwoLineEightPicHolderNoTxt, but with mode 1 for
         * FindProductTwoEightAdapter.
         */
        public TwoLineEightPicHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.gridView = (IGridView) itemView.findViewById(R.id.find_product_two_eight_gridview);
            this.adapter = new FindProductTwoEightAdapter(mContext,1, mItemSize);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                //设置二级页内容
                adapter.setData(bean.getLink());
                // Set again after setData so the grid picks up the new links.
                gridView.setAdapter(adapter);
            }
        }
    }

    /***
     * 两小一大适配holder 无描述
     */
    class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {
        /**
         * The links from the last bind; each picture's listener is given its own link, so clicks
         * do not read this field.
         */
        private List<PublicLinkEntity> links;
        private ImageView picture;
        private TextView titleText;
        private ImageView firstPicture;
        private ImageView secondPicture;
        private ImageView thirdPicture;
        private LinearLayout container;

        /**
         * The picture container is fixed at half the screen width; with a 1080 px screen it is 540
         * px tall.
         */
        public TwoSmallOneBigHolderNoTxt(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.firstPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic1);
            this.secondPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic2);
            this.thirdPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic3);
            this.container = (LinearLayout) itemView.findViewById(R.id.onehld_container);
            this.container.getLayoutParams().height = mScreenWidth/2;
        }

        /**
         * Up to three links fill the three pictures by index; any link after the third is ignored.
         * Example: with two links the third picture stays INVISIBLE, keeping its space in the
         * layout instead of collapsing as GONE would.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                // All three pictures are hidden first so that a recycled row with fewer links does
                // not keep pictures from an earlier bind.
                this.firstPicture.setVisibility(View.INVISIBLE);
                this.secondPicture.setVisibility(View.INVISIBLE);
                this.thirdPicture.setVisibility(View.INVISIBLE);
                this.links = bean.getLink();
                if (this.links != null && this.links.size() > 0) {
                    for (int i = 0; i < this.links.size(); i++) {
                        switch (i) {
                            case 0:
                                this.firstPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.firstPicture, this.links.get(i).getPic());//设置图标
                                // A new listener bound to this link replaces the one from any
                                // earlier bind.
                                this.firstPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                            case 1:
                                this.secondPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.secondPicture, this.links.get(i).getPic());//设置图标
                                this.secondPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                            case 2:
                                this.thirdPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.thirdPicture, this.links.get(i).getPic());//设置图标
                                this.thirdPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                        }
                    }
                }
            }
        }
    }

    /***
     * 两小一大适配holder  有描述
     */
    class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {
        /**
         * Like TwoSmallOneBigHolderNoTxt, but each of the three slots also shows a title, subtitle
         * and description with their own colors, and clicks go through item tags.
         */
        private List<PublicLinkEntity> links;
        private ImageView picture;
        private TextView titleText;
        private ImageView firstPicture;
        private ImageView secondPicture;
        private ImageView thirdPicture;
        private TextView firstTitle;
        private TextView firstSubtitle;
        private TextView firstDesc;
        private TextView secondTitle;
        private TextView secondSubtitle;
        private TextView secondDesc;
        private TextView thirdTitle;
        private TextView thirdSubtitle;
        private TextView thirdDesc;
        private RelativeLayout firstItem;
        private RelativeLayout secondItem;
        private RelativeLayout thirdItem;
        private LinearLayout container;

        /**
         * Uses the same view ids as OneBigTwoSmallHolder. Each picture is made an mItemSize square
         * and each item layout gets the shared menuClickListener once; the link it opens comes
         * from the tag set in bind.
         */
        public TwoSmallOneBigHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.firstPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic1);
            this.secondPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic2);
            this.thirdPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic3);
            this.firstTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_title);
            this.firstSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_subtitle);
            this.firstDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_desc);
            this.secondTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_title);
            this.secondSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_subtitle);
            this.secondDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_desc);
            this.thirdTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_title);
            this.thirdSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_subtitle);
            this.thirdDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_desc);
            this.firstItem = (RelativeLayout) itemView.findViewById(R.id.onehld_first_item);
            this.secondItem = (RelativeLayout) itemView.findViewById(R.id.onehld_second_item);
            this.thirdItem = (RelativeLayout) itemView.findViewById(R.id.onehld_third_item);
            // Half the screen width, truncated to int: 1080 px gives 540.
            int h = (int) (mScreenWidth / 2f);
            this.container = (LinearLayout) itemView.findViewById(R.id.onehld_container);
            this.container.getLayoutParams().height=h;

            this.firstPicture.getLayoutParams().width=mItemSize;
            this.firstPicture.getLayoutParams().height=mItemSize;
            this.secondPicture.getLayoutParams().width=mItemSize;
            this.secondPicture.getLayoutParams().height=mItemSize;
            this.thirdPicture.getLayoutParams().width=mItemSize;
            this.thirdPicture.getLayoutParams().height=mItemSize;
            this.firstItem.setOnClickListener(menuClickListener);
            this.secondItem.setOnClickListener(menuClickListener);
            this.thirdItem.setOnClickListener(menuClickListener);
        }

        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                // The three items are hidden before the links are applied, so slots without a link
                // stay blank and inert on a recycled row.
                this.firstItem.setVisibility(View.INVISIBLE);
                this.secondItem.setVisibility(View.INVISIBLE);
                this.thirdItem.setVisibility(View.INVISIBLE);
                this.links = bean.getLink();
                if (this.links != null && this.links.size() > 0) {
                    for (int i = 0; i < this.links.size(); i++) {
                        // Only indices 0 to 2 have a case; a fourth or later link is read and then
                        // ignored.
                        PublicLinkEntity linkEntity = this.links.get(i);
                        switch (i) {
                            case 0:
                                //设置图标
                                imageLoader.displayImage(this.firstPicture, this.links.get(i).getPic());
                                //设置标题
                                firstTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                firstSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                firstDesc.setText(linkEntity.getDescp());
                                //添加点击事件
                                firstItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(firstTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(firstSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(firstDesc, linkEntity.getDcolor());
                                // The item is shown only after its picture, texts, tag and colors
                                // are set.
                                this.firstItem.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                //设置图标
                                imageLoader.displayImage(this.secondPicture, this.links.get(i).getPic());
                                //设置标题
                                secondTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                secondSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                secondDesc.setText(linkEntity.getDescp());
                                //添加点击事件
                                secondItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(secondTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(secondSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(secondDesc, linkEntity.getDcolor());
                                // The second slot is shown only when the list has at least two
                                // links.
                                this.secondItem.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                //设置图标
                                imageLoader.displayImage(this.thirdPicture, this.links.get(i).getPic());
                                //设置标题
                                thirdTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                thirdSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                thirdDesc.setText(linkEntity.getDescp());
                                //添加监听
                                thirdItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(thirdTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(thirdSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(thirdDesc, linkEntity.getDcolor());
                                // The third slot is shown only when the list has at least three
                                // links.
                                this.thirdItem.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
    }

    /***
     * 一大两小适配holder 无描述
     */
    class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {
        /**
         * The last bound links; as in TwoSmallOneBigHolderNoTxt, each picture's listener gets its
         * own link.
         */
        private List<PublicLinkEntity> links;
        private ImageView picture;
        private TextView titleText;
        private ImageView firstPicture;
        private ImageView secondPicture;
        private ImageView thirdPicture;
        private LinearLayout container;

        /**
         * Container height is half the screen width; the picture sizes come from the layout, since
         * this holder does not set them in code.
         */
        public OneBigTwoSmallHolderNoTxt(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.firstPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic1);
            this.secondPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic2);
            this.thirdPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic3);
            this.container = (LinearLayout) itemView.findViewById(R.id.onehld_container);
            this.container.getLayoutParams().height = mScreenWidth/2;
        }

        /**
         * Same order as TwoSmallOneBigHolderNoTxt.bind: hide all three pictures, then for each of
         * the first three links show its picture, load it and attach a new listener for that link.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture, bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                // The reset keeps a row with fewer links from showing an earlier row's pictures or
                // keeping their listeners active.
                this.firstPicture.setVisibility(View.INVISIBLE);
                this.secondPicture.setVisibility(View.INVISIBLE);
                this.thirdPicture.setVisibility(View.INVISIBLE);
                this.links = bean.getLink();
                if (this.links != null && this.links.size() > 0) {
                    for (int i = 0; i < this.links.size(); i++) {
                        switch (i) {
                            case 0:
                                this.firstPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.firstPicture, this.links.get(i).getPic());//设置图标
                                this.firstPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                            case 1:
                                this.secondPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.secondPicture, this.links.get(i).getPic());//设置图标
                                this.secondPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                            case 2:
                                this.thirdPicture.setVisibility(View.VISIBLE);
                                imageLoader.displayImage(this.thirdPicture, this.links.get(i).getPic());//设置图标
                                this.thirdPicture.setOnClickListener(new MenuItemPositionClickListener(this.links.get(i)));
                                break;
                        }
                    }
                }
            }
        }
    }

    /***
     * 一大两小holder  有描述
     */
    class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {
        /**
         * Picture-and-text variant of OneBigTwoSmallHolderNoTxt; it uses the same view ids as
         * TwoSmallOneBigHolder.
         */
        private List<PublicLinkEntity> links;
        private ImageView picture;
        private TextView titleText;
        private ImageView firstPicture;
        private ImageView secondPicture;
        private ImageView thirdPicture;
        private TextView firstTitle;
        private TextView firstSubtitle;
        private TextView firstDesc;
        private TextView secondTitle;
        private TextView secondSubtitle;
        private TextView secondDesc;
        private TextView thirdTitle;
        private TextView thirdSubtitle;
        private TextView thirdDesc;
        private RelativeLayout firstItem;
        private RelativeLayout secondItem;
        private RelativeLayout thirdItem;
        private LinearLayout container;

        /**
         * Squares the three pictures to mItemSize, fixes the container at half the screen width
         * and attaches the shared menuClickListener to the three item layouts once.
         */
        public OneBigTwoSmallHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.common_single_pic_icon);
            this.titleText = (TextView) itemView.findViewById(R.id.common_single_pic_title);
            this.firstPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic1);
            this.secondPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic2);
            this.thirdPicture = (ImageView) itemView.findViewById(R.id.onehodnotxt_pic3);
            this.firstTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_title);
            this.firstSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_subtitle);
            this.firstDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_first_desc);
            this.secondTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_title);
            this.secondSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_subtitle);
            this.secondDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_second_desc);
            this.thirdTitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_title);
            this.thirdSubtitle = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_subtitle);
            this.thirdDesc = (TextView) itemView.findViewById(R.id.onehodtwotxt_third_desc);
            this.firstItem = (RelativeLayout) itemView.findViewById(R.id.onehld_first_item);
            this.secondItem = (RelativeLayout) itemView.findViewById(R.id.onehld_second_item);
            this.thirdItem = (RelativeLayout) itemView.findViewById(R.id.onehld_third_item);
            int h = (int) (mScreenWidth / 2f);
            this.container = (LinearLayout) itemView.findViewById(R.id.onehld_container);
            this.container.getLayoutParams().height=h;
            this.firstPicture.getLayoutParams().width=mItemSize;
            this.firstPicture.getLayoutParams().height=mItemSize;
            this.secondPicture.getLayoutParams().width=mItemSize;
            this.secondPicture.getLayoutParams().height=mItemSize;
            this.thirdPicture.getLayoutParams().width=mItemSize;
            this.thirdPicture.getLayoutParams().height=mItemSize;
            this.firstItem.setOnClickListener(menuClickListener);
            this.secondItem.setOnClickListener(menuClickListener);
            this.thirdItem.setOnClickListener(menuClickListener);
        }

        /**
         * Fills up to three slots from the links by index, each with picture, title, subtitle,
         * description, tag and colors, and makes a slot visible only after it is filled.
         */
        private void bind(ProductIndexEntity entity) {
            if (entity != null && entity.getDataObject() instanceof PublicTplsEntity) {
                PublicTplsEntity bean = (PublicTplsEntity) entity.getDataObject();
                imageLoader.displayImage(this.picture , bean.getPic());//设置图标
                this.titleText.setText(bean.getName());//设置标题
                if(!StringUtils.isNullOrEmpty(bean.getColor()))
                    this.titleText.setTextColor(Color.parseColor("#"+bean.getColor()));
                // Hiding all items first keeps a row with fewer links from showing old content or
                // accepting clicks that would go to an old tag.
                this.firstItem.setVisibility(View.INVISIBLE);
                this.secondItem.setVisibility(View.INVISIBLE);
                this.thirdItem.setVisibility(View.INVISIBLE);
                this.links = bean.getLink();
                if (this.links != null && this.links.size() > 0) {
                    for (int i = 0; i < this.links.size(); i++) {
                        PublicLinkEntity linkEntity = this.links.get(i);
                        switch (i) {
                            case 0:
                                //设置图标
                                imageLoader.displayImage(this.firstPicture, linkEntity.getPic());
                                //设置标题
                                this.firstTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                this.firstSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                this.firstDesc.setText(linkEntity.getDescp());
                                //添加点击事件
                                firstItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(firstTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(firstSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(firstDesc, linkEntity.getDcolor());
                                // First slot filled; it stays hidden when the list is null or
                                // empty.
                                this.firstItem.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                //设置图标
                                imageLoader.displayImage(this.secondPicture, this.links.get(i).getPic());
                                //设置标题
                                this.secondTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                this.secondSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                this.secondDesc.setText(linkEntity.getDescp());
                                //添加点击监听
                                this.secondItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(secondTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(secondSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(secondDesc, linkEntity.getDcolor());
                                // Shown only when a second link exists.
                                this.secondItem.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                //设置图标
                                imageLoader.displayImage(this.thirdPicture, this.links.get(i).getPic());
                                //设置标题
                                this.thirdTitle.setText(linkEntity.getTitle());
                                //设置副标题
                                this.thirdSubtitle.setText(linkEntity.getSubtitle());
                                //设置描述
                                this.thirdDesc.setText(linkEntity.getDescp());
                                //设置监听
                                this.thirdItem.setTag(linkEntity);
                                //设置颜色
                                ViewUtils.applyTextColor(thirdTitle, linkEntity.gettColor());
                                ViewUtils.applyTextColor(thirdSubtitle, linkEntity.getScolor());
                                ViewUtils.applyTextColor(thirdDesc, linkEntity.getDcolor());
                                // Shown only when a third link exists.
                                this.thirdItem.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for the TakeAwayMerchantHead row; it keeps the inflated header view and has no bind
     * step.
     */
    class TakeAwayHeadHolder extends RecyclerView.ViewHolder {

        public TakeAwayHeadHolder(View itemView) {
            super(itemView);
        }
    }
}
