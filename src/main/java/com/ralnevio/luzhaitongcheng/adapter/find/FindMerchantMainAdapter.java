/*
 * Renders a RecyclerView of mixed sections. Each ProductIndexEntity's index_type, mapped through
 * ProductModeType.fromCode, picks both the layout inflated in onCreateViewHolder and the holder
 * whose bind runs in onBindViewHolder. Most binds read getDataObject and draw nothing unless it is
 * the expected kind: a list of ads, a list of shop categories, a PublicTplsEntity template or a
 * FindMerchantBean. The adapter remembers the last bound holder of each kind so the host can pause
 * or restart the ad carousel and clear images. It also shares the user's coordinates, the
 * adLoadPending flag and one set of tag spans across rows. Template links open through
 * MappingUtils, and merchant rows open FindMerchantMainActivity.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayIndexMode8DataAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.mode.MerchantTypeItemMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's row list by reference, and getItemCount, getItemViewType and onBindViewHolder
 * read that same list on every call. A caller that edits the list must notify the adapter itself,
 * because no notify call is made here.
 */
public class FindMerchantMainAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private List<ProductIndexEntity> entities;
    private Context context;
    /**
     * Shared image loader from BitmapManager.getInstance; every holder's bind uses it to put
     * entity pictures into image views.
     */
    private BitmapManager bitmapManager;
    /**
     * Side length in pixels of the square pictures in the text-bearing three-item sections. It is
     * also passed to the eight-picture grid adapters. It is set once in the constructor from
     * itemWidth.
     */
    private int imageSize;
    /**
     * Row width in pixels, supplied by the caller. Container heights, picture sizes and the
     * three-picture cell size are all derived from it inside the holder constructors.
     */
    private int itemWidth;
    /**
     * One listener shared by every text-bearing item slot. It holds no link itself and finds the
     * clicked link through the view's tag, which bind sets.
     */
    private MenuItemClickListener menuItemClickListener;
    /**
     * User position used only for merchant distance text. It is read at bind time, so setLocation
     * affects only rows bound after the call.
     */
    private double userLongitude;
    private double userLatitude;
    /**
     * When true, the next Ad bind reloads the carousel even if the holder already has one.
     * AdViewHolder.bind resets it to false, so each setAdLoadPending(true) allows one reload.
     */
    private boolean adLoadPending;

    /**
     * Last holder bound for each section kind, overwritten in onBindViewHolder. pauseAds,
     * restartAds and recycleImages act only on these fields. When two rows share a kind, only the
     * one bound most recently is reached. Each field stays null until a row of its kind is bound.
     */
    private AdViewHolder adHolder;
    private ShortCutViewHolder shortCutHolder;
    private OneBigTwoSmallHolder oneBigTwoSmallHolder;
    private OneBigTwoSmallHolderNoTxt oneBigTwoSmallNoTxtHolder;
    private TwoSmallOneBigHolder twoSmallOneBigHolder;
    private TwoSmallOneBigHolderNoTxt twoSmallOneBigNoTxtHolder;
    private TwoLineEightPicHolder twoLineEightPicHolder;
    private TwoLineEightPicHolderNoTxt twoLineEightPicNoTxtHolder;
    private ThreePicInLineHolder threePicInLineHolder;
    private TxtLeftPicRightHolder txtLeftPicRightHolder;
    private TxtRightPicLeftHolder txtRightPicLeftHolder;
    private Mode8TwoPicHolder mode8TwoPicHolder;
    private MerchantListViewHolder merchantListHolder;

    /**
     * Placeholder words that setNameWithTags searches for in a merchant name and covers with an
     * icon span. Each one must match the text appended there character for character, or no icon
     * appears.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    /**
     * Icon spans built once in initSpans and reused by every merchant row. The new-store span is
     * matched against a literal placeholder written inside setNameWithTags, not against a field.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newStoreSpan = null;
    /**
     * Scratch buffer and result shared by all merchant rows. setNameWithTags clears the builder
     * first, so it can serve only one name at a time.
     */
    private StringBuilder tagBuilder = null;
    private SpannableString tagText = null;

    /**
     * itemW is the section width in pixels, and userLong/userLat give the starting user position.
     * The list reference is stored as given, so later edits by the caller change what is shown
     * once the adapter is notified.
     */
    public FindMerchantMainAdapter(Context cxt, List<ProductIndexEntity> list, int itemW, FragmentManager fragment,
                                   double userLong, double userLat) {
        this.context = cxt;
        this.entities = list;
        this.itemWidth = itemW;
        this.fragmentManager = fragment;
        this.userLongitude = userLong;
        this.userLatitude = userLat;
        this.bitmapManager = BitmapManager.getInstance();
        this.inflater = LayoutInflater.from(context);
        // Square picture size is a quarter of the row plus 10dp. For itemWidth 1080 on a screen
        // where dip2px turns 10dp into 30 px, 1080 / 4f = 270, plus 30, gives 300.
        this.imageSize = (int) (itemWidth / 4f) + DensityUtils.dip2px(context, 10);
        this.menuItemClickListener = new MenuItemClickListener();

        // The spans must exist before any merchant row binds, because setNameWithTags uses them
        // without null checks.
        initSpans(cxt);
    }

    /**
     * Loads the tag drawables and wraps each in a VerticalImageSpan. Bounds are set before
     * wrapping because a Drawable starts with empty bounds and would draw at zero size.
     */
    private void initSpans(Context cxt) {
        tagBuilder = new StringBuilder();

        Drawable groupBuyDrawable = cxt.getResources().getDrawable(R.drawable.merchant_item_tag_group_buy);
        // The four purchase-type icons share one 13dp square size. The new-store icon below keeps
        // its own intrinsic minimum width and height instead.
        int iconSize = DensityUtils.dip2px(cxt, 13);
        groupBuyDrawable.setBounds(0, 0, iconSize, iconSize);
        groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

        Drawable recommendDrawable = cxt.getResources().getDrawable(R.drawable.merchant_item_tag_recommend);
        recommendDrawable.setBounds(0, 0, iconSize, iconSize);
        recommendSpan = new VerticalImageSpan(recommendDrawable);

        Drawable fastBuyDrawable = cxt.getResources().getDrawable(R.drawable.merchant_item_tag_fast_buy);
        fastBuyDrawable.setBounds(0, 0, iconSize, iconSize);
        fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

        Drawable limitBuyDrawable = cxt.getResources().getDrawable(R.drawable.merchant_item_tag_limit_buy);
        limitBuyDrawable.setBounds(0, 0, iconSize, iconSize);
        limitBuySpan = new VerticalImageSpan(limitBuyDrawable);

        Drawable newStoreDrawable = cxt.getResources().getDrawable(R.drawable.home_index_sunscribe_content_flag);
        newStoreDrawable.setBounds(0, 0, newStoreDrawable.getMinimumWidth(), newStoreDrawable.getMinimumHeight());
        newStoreSpan = new VerticalImageSpan(newStoreDrawable);

    }

    /**
     * Restarts scrolling on the last bound ad carousel by stopping it and then starting it. It
     * does nothing if no Ad row has been bound yet or that holder has no carousel.
     */
    public void restartAds(){
        if (null != adHolder) {
            adHolder.restart();
        }
    }

    /**
     * Distances already drawn are not updated; they change only when their rows are bound again.
     */
    public void setLocation(double user_longitude, double user_latitude) {
        this.userLongitude = user_longitude;
        this.userLatitude = user_latitude;
    }

    /**
     * Set to true before a data change is announced so that the Ad row reloads its ads on its next
     * bind; see the check in onBindViewHolder.
     */
    public void setAdLoadPending(boolean adLoadPending) {
        this.adLoadPending = adLoadPending;
    }

    /**
     * Stops the last bound ad carousel. It does nothing before any Ad row has bound or while that
     * holder has no carousel.
     */
    public void pauseAds(){
        if (null != adHolder) {
            adHolder.pause();
        }
    }

    /**
     * Clears the bitmaps shown by the last bound holder of each listed picture section, so those
     * views hold no image until they are rebound. Only views currently attached to each grid are
     * reached. Children that lack the image id being looked up are passed over by the null checks.
     */
    public void recycleImages() {
        if (null != oneBigTwoSmallHolder) {
            oneBigTwoSmallHolder.imageView.setImageBitmap(null);
            oneBigTwoSmallHolder.pic1View.setImageBitmap(null);
            oneBigTwoSmallHolder.pic2View.setImageBitmap(null);
            oneBigTwoSmallHolder.pic3View.setImageBitmap(null);
        }

        if (null != twoLineEightPicHolder) {
            twoLineEightPicHolder.imageView.setImageBitmap(null);
            // Each cell in these grids is a layout that holds its picture under
            // home_index_product_info_item_img, so the image is found by id rather than by casting
            // the child.
            for (int i=0; i < twoLineEightPicHolder.gridView.getChildCount(); i++) {
                View child = twoLineEightPicHolder.gridView.getChildAt(i);
                ImageView img = (ImageView) child.findViewById(R.id.home_index_product_info_item_img);
                if (null != img) {
                    img.setImageBitmap(null);
                }
            }
        }

        if (null != twoLineEightPicNoTxtHolder) {
            twoLineEightPicNoTxtHolder.imageView.setImageBitmap(null);
            for (int i=0; i < twoLineEightPicNoTxtHolder.gridView.getChildCount(); i++) {
                View child = twoLineEightPicNoTxtHolder.gridView.getChildAt(i);
                ImageView img = (ImageView) child.findViewById(R.id.home_index_product_info_item_img);
                if (null != img) {
                    img.setImageBitmap(null);
                }
            }
        }

        if (null != twoSmallOneBigHolder) {
            twoSmallOneBigHolder.pic1View.setImageBitmap(null);
            twoSmallOneBigHolder.pic2View.setImageBitmap(null);
            twoSmallOneBigHolder.pic3View.setImageBitmap(null);
        }

        if (null != twoSmallOneBigNoTxtHolder) {
            twoSmallOneBigNoTxtHolder.pic1View.setImageBitmap(null);
            twoSmallOneBigNoTxtHolder.pic2View.setImageBitmap(null);
            twoSmallOneBigNoTxtHolder.pic3View.setImageBitmap(null);
        }

        if (null != oneBigTwoSmallNoTxtHolder) {
            oneBigTwoSmallNoTxtHolder.imageView.setImageBitmap(null);
            oneBigTwoSmallNoTxtHolder.pic1View.setImageBitmap(null);
            oneBigTwoSmallNoTxtHolder.pic2View.setImageBitmap(null);
            oneBigTwoSmallNoTxtHolder.pic3View.setImageBitmap(null);
        }

        if (null != threePicInLineHolder) {
            threePicInLineHolder.imageView.setImageBitmap(null);
            for (int i=0; i < threePicInLineHolder.gridView.getChildCount(); i++) {
                View child = threePicInLineHolder.gridView.getChildAt(i);
                ImageView img = null;
                // In the three-picture grid the children are the image views themselves, so each
                // child is tested with instanceof instead of being looked up by id.
                if (child instanceof ImageView) {
                    img = (ImageView) child;
                    if (null != img) {
                        img.setImageBitmap(null);
                    }
                }
            }
        }

        if (null != txtLeftPicRightHolder) {
            txtLeftPicRightHolder.imageView.setImageBitmap(null);
            for (int i=0; i < txtLeftPicRightHolder.gridView.getChildCount(); i++) {
                View child = txtLeftPicRightHolder.gridView.getChildAt(i);
                // Cells of the shop-cart grids keep their picture under home_index_product_thumb.
                ImageView img = (ImageView) child.findViewById(R.id.home_index_product_thumb);
                if (null != img) {
                    img.setImageBitmap(null);
                }
            }
        }

        if (null != txtRightPicLeftHolder) {
            txtRightPicLeftHolder.imageView.setImageBitmap(null);
            for (int i=0; i < txtRightPicLeftHolder.gridView.getChildCount(); i++) {
                View child = txtRightPicLeftHolder.gridView.getChildAt(i);
                ImageView img = (ImageView) child.findViewById(R.id.home_index_product_thumb);
                if (null != img) {
                    img.setImageBitmap(null);
                }
            }
        }

        if (null != merchantListHolder) {
            // Clears the logo of the one merchant row bound last, not of every merchant row on
            // screen.
            merchantListHolder.logoView.setImageBitmap(null);
        }

    }

    /**
     * A null list counts as empty, so RecyclerView never asks for a view type or a binding in that
     * case.
     */
    @Override
    public int getItemCount() {
        return null == entities ? 0 : entities.size();
    }

    /**
     * Returns the raw index_type. onCreateViewHolder and onBindViewHolder both turn it back into a
     * ProductModeType with fromCode, so the holder class each switch expects must match for every
     * code.
     */
    @Override
    public int getItemViewType(int position) {
        return entities.get(position).getIndex_type();
    }

    /**
     * Casts the holder to the class that onCreateViewHolder made for the same type code, stores it
     * in the matching field, then binds it. TakeAwayMerchantHead has a holder but no case here, so
     * such rows keep their inflated layout unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductIndexEntity entity = entities.get(position);

        switch (ProductModeType.fromCode(entity.getIndex_type())) {
            case Ad:
                adHolder = (AdViewHolder) holder;
                // Binding only while the flag is set, or while this holder has no carousel yet,
                // keeps a recycled Ad row from reloading and restarting its carousel every time it
                // scrolls back into view.
                if (adLoadPending || null == adHolder.adScroll) {
                    adHolder.bind(entity);
                }
                break;

            case ShortCut:
                // The shortcut holder builds its menu only once; see ShortCutViewHolder.bind for
                // what later binds do.
                shortCutHolder = (ShortCutViewHolder) holder;
                shortCutHolder.bind(entity);
                break;

            case OneBigTwoSmall:
                oneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
                oneBigTwoSmallHolder.bind(entity);
                break;
            case OneBigTwoSmallNoTxt:
                oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
                oneBigTwoSmallNoTxtHolder.bind(entity);
                break;

            case TwoSmallOneBig:
                twoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
                twoSmallOneBigHolder.bind(entity);
                break;
            case TwoSmallOneBigNoTxt:
                twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
                twoSmallOneBigNoTxtHolder.bind(entity);
                break;

            case TwoLineEightPic:
                twoLineEightPicHolder = (TwoLineEightPicHolder) holder;
                twoLineEightPicHolder.bind(entity);
                break;
            case TwoLineEightPicNoTxt:
                twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
                twoLineEightPicNoTxtHolder.bind(entity);
                break;

            case TxtLeftPicRight:
                txtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
                txtLeftPicRightHolder.bind(entity);
                break;

            case TxtRightPicLeft:
                txtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
                txtRightPicLeftHolder.bind(entity);
                break;
            case ThreePicInLine:
                threePicInLineHolder = (ThreePicInLineHolder)holder;
                threePicInLineHolder.bind(entity);
                break;

            case MODE8TwoPic:
                mode8TwoPicHolder = (Mode8TwoPicHolder) holder;
                mode8TwoPicHolder.bind(entity);
                break;

            case ProductList:
                merchantListHolder = (MerchantListViewHolder) holder;
                merchantListHolder.bind(entity);
                break;
        }
    }

    /**
     * Creates one holder per type code. The holder constructors size their views from itemWidth
     * and imageSize and attach the shared click listeners, so these values must be ready before
     * the first layout pass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (ProductModeType.fromCode(viewType)) {
            case Ad:
                View adView = inflater.inflate(R.layout.item_product_mode_1, null);
                holder = new AdViewHolder(adView);
                break;

            case ShortCut:
                View shortCutView = inflater.inflate(R.layout.item_find_index_shortcut_layout, null);
                holder = new ShortCutViewHolder(shortCutView);
                break;

            case OneBigTwoSmall:
                View oneBigTwoSmallView = inflater.inflate(R.layout.item_product_one_big_two_small, null);
                holder = new OneBigTwoSmallHolder(oneBigTwoSmallView);
                break;
            case OneBigTwoSmallNoTxt:
                View oneBigTwoSmallHolderNoTxt = inflater.inflate(R.layout.item_product_one_big_two_small_no_txt, null);
                holder = new OneBigTwoSmallHolderNoTxt(oneBigTwoSmallHolderNoTxt);
                break;

            case TwoSmallOneBig:
                View compositeModeOneView = inflater.inflate(R.layout.template_product_mode2, null);
                holder = new TwoSmallOneBigHolder(compositeModeOneView);
                break;
            case TwoSmallOneBigNoTxt:
                View twoSmallOneBigNoTxtHolderView = inflater.inflate(R.layout.template_product_mode2_no_txt, null);
                holder = new TwoSmallOneBigHolderNoTxt(twoSmallOneBigNoTxtHolderView);
                break;

            // Both eight-picture kinds inflate the same layout. Their holders differ only in the
            // second argument they pass to FindProductTwoEightAdapter.
            case TwoLineEightPic:
                View adModeEightPicView = inflater.inflate(R.layout.item_find_index, null);
                holder = new TwoLineEightPicHolder(adModeEightPicView);
                break;
            case TwoLineEightPicNoTxt:
                View adModeEightPicNoTxtView = inflater.inflate(R.layout.item_find_index, null);
                holder = new TwoLineEightPicHolderNoTxt(adModeEightPicNoTxtView);
                break;

            // Text-left and text-right share item_product_mode_commodity. Their holders differ
            // only in the mode argument, 0 or 1, that they pass to ProductModeShopCartItemAdapter.
            case TxtLeftPicRight:
                View goodsView = inflater.inflate(R.layout.item_product_mode_commodity, null);
                holder = new TxtLeftPicRightHolder(goodsView);
                break;
            case TxtRightPicLeft:
                View mostClickView = inflater.inflate(R.layout.item_product_mode_commodity, null);
                holder = new TxtRightPicLeftHolder(mostClickView);
                break;
            case ThreePicInLine:
                View threePicView = inflater.inflate(R.layout.item_product_mode_three_pic, null);
                holder = new ThreePicInLineHolder(threePicView);
                break;

            case MODE8TwoPic:
                View mode8TwoPicView = inflater.inflate(R.layout.item_product_mode8_two_pic, null);
                holder = new Mode8TwoPicHolder(mode8TwoPicView);
                break;
            // This holder has no bind, so the row shows the inflated layout unchanged.
            case TakeAwayMerchantHead:
                View merchantHeaderView = inflater.inflate(R.layout.item_takeaway_bar_awards, null);
                holder = new TakeAwayHeadHolder(merchantHeaderView);
                break;

            case ProductList:
                View merchantListView = inflater.inflate(R.layout.item_find_list_bottom_marchant, null);
                holder = new MerchantListViewHolder(merchantListView);
                break;
        }

        return holder;
    }

    /**
     * Wraps the Ad row. Its carousel object is created on the first bind that has at least one ad.
     * It is then kept for the holder's lifetime, so every later bind reuses the same
     * BalanceAdScrollMode.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        BalanceAdScrollMode adScroll;
        View rootView;
        public AdViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Stopping before starting sends the carousel through the same stop-and-start sequence
         * whether it was running or paused.
         */
        public void restart(){
            if(null!=adScroll){
                adScroll.stopScroll();
                adScroll.startScroll();
            }
        }

        /**
         * Pauses the current carousel, clears the adapter-wide reload flag, then hands the ad list
         * to the carousel. A null entity, a data object that is not a list, or an empty list
         * leaves adScroll unchanged. If adScroll is still null, the null check in onBindViewHolder
         * still passes, so the next bind tries again.
         */
        public void bind(ProductIndexEntity entity) {
            pause();
            // Cleared even when no ads end up bound, so one pending reload is used up by this call
            // whatever the data holds.
            adLoadPending = false;
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof List) {
                    List adInfos = (List) entity.getDataObject();
                    if (null != adInfos && adInfos.size() > 0) {
                        if (null == adScroll) {
                            // Built against the whole row view, once per holder.
                            adScroll = new BalanceAdScrollMode(rootView);
                        }
                        // The raw list is passed on; its element type is not checked here.
                        adScroll.bindAds(adInfos);
                    }
                }
            }
        }

        public void pause(){
            if (null != adScroll) {
                adScroll.stopScroll();
            }
        }
    }

    /**
     * Shows shop category shortcuts through MerchantTypeItemMode, which receives the adapter's
     * FragmentManager.
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private MerchantTypeItemMode typeMode;
        private View rootView;
        public ShortCutViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        /**
         * Only the first bind that has a non-empty category list builds the menu. Every bind after
         * that ignores the entity and calls refresh on the existing menu, so categories carried by
         * later entities are not applied here. While no usable list has arrived, typeMode stays
         * null and each bind tries again.
         */
        public void bind(ProductIndexEntity entity){
            if(null == typeMode){
                if (null != entity) {
                    if (null != entity.getDataObject() && entity.getDataObject() instanceof List) {
                        // The cast is unchecked: because of type erasure, a list holding other
                        // element types fails only where its elements are used as
                        // AppShopCategoryEntity, not at this line.
                        List<AppShopCategoryEntity> links = (List<AppShopCategoryEntity>) entity.getDataObject();
                        if (null != links && links.size() > 0) {
                            // The first link is left out of a copy of the list returned by
                            // getDataObject, and the rest go to MerchantTypeItemMode, so the menu never shows
                            // it. A list holding a single link therefore gives an empty menu.
                            links = new ArrayList<AppShopCategoryEntity>(links.subList(1, links.size()));
                            typeMode = new MerchantTypeItemMode(rootView, fragmentManager, links);
                        }
                    }
                }
            }else{
                typeMode.refresh();
            }

        }
    }

    /**
     * Template section with a title bar and three item slots, each with a picture, name, subtitle
     * and description. The first three links of the template fill the slots in order.
     */
    public class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageView pic1View;
        public ImageView pic2View;
        public ImageView pic3View;
        public TextView name1View;
        public TextView subtitle1View;
        public TextView desc1View;
        public TextView name2View;
        public TextView subtitle2View;
        public TextView desc2View;
        public TextView name3View;
        public TextView subtitle3View;
        public TextView desc3View;
        public RelativeLayout item1Layout;
        public RelativeLayout item2Layout;
        public RelativeLayout item3Layout;
        public LinearLayout containerLayout;

        public OneBigTwoSmallHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            pic1View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_pic);
            pic2View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_pic);
            pic3View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_pic);
            name1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_txt);
            subtitle1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_subtitle_txt);
            desc1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_desc_txt);
            name2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_txt);
            subtitle2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_subtitle_txt);
            desc2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_desc_txt);
            name3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_txt);
            subtitle3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_subtitle_txt);
            desc3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_desc_txt);
            item1Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_item);
            item2Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_item);
            item3Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_item);

            // The container is half the row width tall; for itemWidth 1080 that is 540 px.
            int height = (int) (itemWidth / 2f);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.product_item_mode_1_n_container);
            containerLayout.getLayoutParams().height = height;
            // All three pictures are forced to the same imageSize square.
            pic1View.getLayoutParams().width = imageSize;
            pic1View.getLayoutParams().height = imageSize;
            pic2View.getLayoutParams().width = imageSize;
            pic2View.getLayoutParams().height = imageSize;
            pic3View.getLayoutParams().width = imageSize;
            pic3View.getLayoutParams().height = imageSize;

            // Each slot uses the shared tag-reading listener. Because bind stores the link in the
            // slot's tag, a click opens the link last bound to that slot.
            item1Layout.setOnClickListener(menuItemClickListener);
            item2Layout.setOnClickListener(menuItemClickListener);
            item3Layout.setOnClickListener(menuItemClickListener);
        }

        /**
         * Draws the title bar, then hides all three slots and reveals one slot per link, in index
         * order. With two links the third slot stays INVISIBLE and keeps its space. Links after
         * the third fall through the switch and are ignored. A data object that is not a template
         * leaves the holder showing whatever it showed before.
         */
        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    // Colors arrive as hex digits without the leading #, which is added here.
                    // Color.parseColor throws IllegalArgumentException for text it cannot read. An
                    // empty color leaves the view's current color, which on a recycled holder may
                    // come from an earlier row.
                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // INVISIBLE rather than GONE keeps the three slots at fixed positions when
                    // fewer links are sent.
                    item1Layout.setVisibility(View.INVISIBLE);
                    item2Layout.setVisibility(View.INVISIBLE);
                    item3Layout.setVisibility(View.INVISIBLE);

                    List<PublicLinkEntity> links = tempEntity.getLink();
                    if (null != links && links.size() > 0) {
                        for (int i=0; i< links.size(); i++) {
                            PublicLinkEntity linkEntity = links.get(i);
                            switch (i) {
                                case 0:
                                    bitmapManager.displayImage(pic1View, linkEntity.getPic());
                                    name1View.setText(linkEntity.getTitle());
                                    subtitle1View.setText(linkEntity.getSubtitle());
                                    desc1View.setText(linkEntity.getDescp());

                                    // Name, subtitle and description each take their own optional
                                    // color: tColor, scolor and dcolor in that order.
                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name1View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle1View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc1View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }

                                    // MenuItemClickListener reads this tag on click, so the tag
                                    // must be set for every slot that is made visible.
                                    item1Layout.setTag(linkEntity);
                                    item1Layout.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    bitmapManager.displayImage(pic2View, links.get(i).getPic());
                                    name2View.setText(linkEntity.getTitle());
                                    subtitle2View.setText(linkEntity.getSubtitle());
                                    desc2View.setText(linkEntity.getDescp());

                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name2View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }
                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle2View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }
                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc2View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }

                                    item2Layout.setTag(linkEntity);
                                    item2Layout.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    bitmapManager.displayImage(pic3View, links.get(i).getPic());
                                    name3View.setText(linkEntity.getTitle());
                                    subtitle3View.setText(linkEntity.getSubtitle());
                                    desc3View.setText(linkEntity.getDescp());

                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name3View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }
                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle3View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }
                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc3View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }

                                    item3Layout.setTag(linkEntity);
                                    item3Layout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picture-only form of the one-big-two-small section. It uses the same view ids without the
     * text views. Its pictures are not resized and take their size from the layout, and each
     * picture is clickable on its own.
     */
    class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private ImageView pic1View;
        private ImageView pic2View;
        private ImageView pic3View;

        private LinearLayout containerLayout;

        public OneBigTwoSmallHolderNoTxt(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            pic1View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_pic);
            pic2View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_pic);
            pic3View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_pic);

            containerLayout = (LinearLayout) itemView.findViewById(R.id.product_item_mode_1_n_container);
            // Integer half of the row width. For any non-negative width this equals the text
            // form's (int)(itemWidth / 2f); for example, 1081 gives 540 in both.
            containerLayout.getLayoutParams().height = itemWidth/2;
        }

        /**
         * Works like the text form, but visibility and clicks belong to the pictures themselves.
         * Each visible picture gets a new MenuItemPositionClickListener that holds its link,
         * instead of using a tag.
         */
        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());
                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    pic1View.setVisibility(View.INVISIBLE);
                    pic2View.setVisibility(View.INVISIBLE);
                    pic3View.setVisibility(View.INVISIBLE);
                    List<PublicLinkEntity> links = tempEntity.getLink();
                    if (null != links && links.size() > 0) {
                        for (int i=0; i< links.size(); i++) {
                            switch (i) {
                                case 0:
                                    pic1View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic1View, links.get(i).getPic());
                                    // The listener captures this link at bind time, and each
                                    // rebind replaces it with a new one.
                                    pic1View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                                case 1:
                                    pic2View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic2View, links.get(i).getPic());
                                    pic2View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                                case 2:
                                    pic3View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic3View, links.get(i).getPic());
                                    pic3View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Differs from OneBigTwoSmallHolder only in the layout it is inflated from. The view ids,
     * sizing and bind steps are the same.
     */
    public class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageView pic1View;
        public ImageView pic2View;
        public ImageView pic3View;
        public TextView name1View;
        public TextView subtitle1View;
        public TextView desc1View;
        public TextView name2View;
        public TextView subtitle2View;
        public TextView desc2View;
        public TextView name3View;
        public TextView subtitle3View;
        public TextView desc3View;
        public RelativeLayout item1Layout;
        public RelativeLayout item2Layout;
        public RelativeLayout item3Layout;
        public LinearLayout containerLayout;

        public TwoSmallOneBigHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            pic1View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_pic);
            pic2View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_pic);
            pic3View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_pic);
            name1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_txt);
            subtitle1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_subtitle_txt);
            desc1View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_desc_txt);
            name2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_txt);
            subtitle2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_subtitle_txt);
            desc2View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_desc_txt);
            name3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_txt);
            subtitle3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_subtitle_txt);
            desc3View = (TextView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_desc_txt);
            item1Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_item);
            item2Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_item);
            item3Layout = (RelativeLayout) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_item);

            // Half the row width in pixels; the three pictures below are forced to imageSize
            // squares.
            int height = (int) (itemWidth / 2f);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.product_item_mode_1_n_container);
            containerLayout.getLayoutParams().height = height;
            pic1View.getLayoutParams().width = imageSize;
            pic1View.getLayoutParams().height = imageSize;
            pic2View.getLayoutParams().width = imageSize;
            pic2View.getLayoutParams().height = imageSize;
            pic3View.getLayoutParams().width = imageSize;
            pic3View.getLayoutParams().height = imageSize;

            item1Layout.setOnClickListener(menuItemClickListener);
            item2Layout.setOnClickListener(menuItemClickListener);
            item3Layout.setOnClickListener(menuItemClickListener);
        }

        /**
         * Follows the same flow as the one-big-two-small bind: draw the title, hide all slots,
         * then fill one slot per link, up to three, tagging each visible slot for the shared
         * listener.
         */
        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // All slots are hidden first, so a template with fewer links than the row
                    // previously bound here leaves no old slot showing.
                    item1Layout.setVisibility(View.INVISIBLE);
                    item2Layout.setVisibility(View.INVISIBLE);
                    item3Layout.setVisibility(View.INVISIBLE);

                    List<PublicLinkEntity> links = tempEntity.getLink();
                    if (null != links && links.size() > 0) {
                        for (int i=0; i< links.size(); i++) {
                            PublicLinkEntity linkEntity = links.get(i);
                            switch (i) {
                                case 0:
                                    bitmapManager.displayImage(pic1View, links.get(i).getPic());
                                    name1View.setText(linkEntity.getTitle());
                                    subtitle1View.setText(linkEntity.getSubtitle());
                                    desc1View.setText(linkEntity.getDescp());

                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name1View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle1View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc1View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }

                                    item1Layout.setTag(linkEntity);
                                    item1Layout.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    bitmapManager.displayImage(pic2View, links.get(i).getPic());
                                    name2View.setText(linkEntity.getTitle());
                                    subtitle2View.setText(linkEntity.getSubtitle());
                                    desc2View.setText(linkEntity.getDescp());

                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name2View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle2View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc2View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }
                                    item2Layout.setTag(linkEntity);
                                    item2Layout.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    bitmapManager.displayImage(pic3View, links.get(i).getPic());
                                    name3View.setText(linkEntity.getTitle());
                                    subtitle3View.setText(linkEntity.getSubtitle());
                                    desc3View.setText(linkEntity.getDescp());

                                    if (!StringUtils.isNullOrEmpty(linkEntity.gettColor())) {
                                        name3View.setTextColor(Color.parseColor("#" + linkEntity.gettColor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getScolor())) {
                                        subtitle3View.setTextColor(Color.parseColor("#" + linkEntity.getScolor()));
                                    }

                                    if (!StringUtils.isNullOrEmpty(linkEntity.getDcolor())) {
                                        desc3View.setTextColor(Color.parseColor("#" + linkEntity.getDcolor()));
                                    }
                                    item3Layout.setTag(linkEntity);
                                    item3Layout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picture-only form built from template_product_mode2_no_txt. It follows the same steps as
     * OneBigTwoSmallHolderNoTxt.
     */
    public class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageView pic1View;
        public ImageView pic2View;
        public ImageView pic3View;
        public LinearLayout containerLayout;

        public TwoSmallOneBigHolderNoTxt(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            pic1View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_pic);
            pic2View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_1_pic);
            pic3View = (ImageView) itemView.findViewById(R.id.product_item_mode_1_n_opt_2_pic);

            containerLayout = (LinearLayout) itemView.findViewById(R.id.product_item_mode_1_n_container);
            // Half the row width, by integer division.
            containerLayout.getLayoutParams().height = itemWidth/2;
        }

        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());
                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // Reset before filling, so a row with fewer links than the last one bound here
                    // hides the surplus pictures.
                    pic1View.setVisibility(View.INVISIBLE);
                    pic2View.setVisibility(View.INVISIBLE);
                    pic3View.setVisibility(View.INVISIBLE);
                    List<PublicLinkEntity> links = tempEntity.getLink();
                    if (null != links && links.size() > 0) {
                        for (int i=0; i< links.size(); i++) {
                            switch (i) {
                                case 0:
                                    pic1View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic1View, links.get(i).getPic());
                                    // A fresh listener per bind holds the link, so this form needs
                                    // no tag.
                                    pic1View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                                case 1:
                                    pic2View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic2View, links.get(i).getPic());
                                    pic2View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                                case 2:
                                    pic3View.setVisibility(View.VISIBLE);
                                    bitmapManager.displayImage(pic3View, links.get(i).getPic());
                                    pic3View.setOnClickListener(new MenuItemPositionClickListener(links.get(i)));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Title bar plus a grid whose cells come from FindProductTwoEightAdapter. The adapter is
     * created once per holder and receives new data on each bind.
     */
    public class TwoLineEightPicHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public IGridView gridView;
        public FindProductTwoEightAdapter gridAdapter;

        public TwoLineEightPicHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.home_index_item_gridview_no_txt);
            // The second argument is 1 here and 0 in the no-text holder, which is the only
            // difference between the two grids. The adapter also receives imageSize.
            gridAdapter = new FindProductTwoEightAdapter(context, 1, imageSize);
        }

        /**
         * Passes the whole link list to the grid adapter, then attaches the adapter to the grid
         * again on every bind. This holder does not cap the number of links.
         */
        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    gridAdapter.setData(tempEntity.getLink());
                    gridView.setAdapter(gridAdapter);

                }
            }
        }
    }

    /**
     * Picture-only counterpart of TwoLineEightPicHolder, inflated from the same layout and using
     * the same grid id. Only the adapter's second argument, 0, differs.
     */
    public class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public IGridView gridView;
        public FindProductTwoEightAdapter gridAdapter;

        public TwoLineEightPicHolderNoTxt(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.home_index_item_gridview_no_txt);
            gridAdapter = new FindProductTwoEightAdapter(context, 0, imageSize);
        }

        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    gridAdapter.setData(tempEntity.getLink());
                    gridView.setAdapter(gridAdapter);

                }
            }
        }
    }

    /**
     * One merchant in the list. It shows a logo, a level badge, a name with tag icons, an address,
     * a distance, per-person cost, a discount, a closed label, a rating and up to four promotion
     * lines. The bottom area is hidden when no promotion line applies.
     */
    public class MerchantListViewHolder extends RecyclerView.ViewHolder{
        public ImageView logoView;
        public TextView nameView;
        public TextView discountView;
        public TextView perCostView;
        public RatingBar ratingBar;
        public TextView addressView;
        public TextView distanceView;

        public ImageView levelView;

        public LinearLayout deductLayout;
        public LinearLayout giveLayout;
        public LinearLayout returnLayout;
        public LinearLayout minMoneyLayout;

        public TextView deductText;
        public TextView giveText;
        public TextView returnText;
        public TextView minMoneyText;
        public LinearLayout bottomLayout;
        public LinearLayout rootLayout;
        public TextView closeView;
        public View divider;

        /**
         * Level badge width is 30dp in pixels, computed once per holder from the adapter's
         * context.
         */
        public int logoSize = DensityUtils.dip2px(context, 30);
        /**
         * Badge height keeps a 65:71 width-to-height ratio. With logoSize 90 px, 90 * 71f / 65 is
         * about 98.3, and the cast drops it to 98.
         */
        public int logoHeight = (int) ((logoSize * 71f) / 65);

        public MerchantListViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.item_merchant_logo_img);
            levelView = (ImageView) itemView.findViewById(R.id.item_merchant_level_img);
            nameView = (TextView) itemView.findViewById(R.id.item_merchant_name_txt);
            discountView = (TextView) itemView.findViewById(R.id.item_merchant_discount_txt);
            perCostView = (TextView) itemView.findViewById(R.id.item_merchant_per_cost_txt);
            ratingBar = (RatingBar) itemView.findViewById(R.id.find_index_merchant_product_ratingbar);
            addressView = (TextView) itemView.findViewById(R.id.item_merchant_address_txt);
            distanceView = (TextView) itemView.findViewById(R.id.item_merchant_distance_txt);
            closeView = (TextView) itemView.findViewById(R.id.item_merchant_close_txt);

            bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_merchant_bottom_layout);
            deductLayout = (LinearLayout) itemView.findViewById(R.id.item_merchant_reduce_layout);
            giveLayout = (LinearLayout) itemView.findViewById(R.id.item_merchant_give_layout);
            returnLayout = (LinearLayout) itemView.findViewById(R.id.item_merchant_return_layout);
            minMoneyLayout = (LinearLayout) itemView.findViewById(R.id.item_merchant_least_money_layout);

            deductText = (TextView) itemView.findViewById(R.id.item_merchant_reduce_txt);
            giveText = (TextView) itemView.findViewById(R.id.item_merchant_give_txt);
            returnText = (TextView) itemView.findViewById(R.id.item_merchant_return_txt);
            minMoneyText = (TextView) itemView.findViewById(R.id.item_merchant_least_money_txt);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.product_item_root);
            divider =  itemView.findViewById(R.id.item_merchant_divider_view);
            // A row click reads the FindMerchantBean that bind puts in the tag.
            // merchantClickListener is an adapter field initializer, so it is already set by the
            // time any holder is created.
            rootLayout.setOnClickListener(merchantClickListener);
        }

        /**
         * Builds the display name. It puts an optional new-store placeholder and a space before
         * the name, and an optional space and recommend placeholder after it, then covers each
         * placeholder it finds with its icon span. For example, a recent, recommended shop named
         * Tea gives "[#new_store] Tea [recommed]": the new-store span covers 0 to 12 and the
         * recommend span covers 17 to 27.
         */
        private void setNameWithTags(FindMerchantBean mb, String name, TextView nameView) {
            // Clears the text left from the previous row, because the builder is shared.
            tagBuilder.setLength(0);
            if (SplicingFlagUtils.isRecent(mb.created)){
                tagBuilder.append("[#new_store]").append(" ");
            }
            tagBuilder.append(name);
            // Only a recommended value of exactly 1 adds the tag.
            if (mb.recommended == 1) {
                tagBuilder.append(" ");
                tagBuilder.append(recommendTag);
            }

            // tag placeholders in the text are drawn as icons
            tagText = new SpannableString(tagBuilder);
            // indexOf finds only the first occurrence, so a placeholder that also appears in the
            // shop name gets one icon, at its first position.
            int groupBuyIndex = tagBuilder.indexOf(groupBuyTag);
            int groupBuyLen = groupBuyTag.length();
            if (groupBuyIndex >= 0) {
                tagText.setSpan(groupBuySpan, groupBuyIndex, groupBuyIndex + groupBuyLen, 1);
            }

            // When present, the new-store placeholder is at index 0 because it is appended before
            // the name.
            int newStoreIndex = tagBuilder.indexOf("[#new_store]");
            int newStoreLen = "[#new_store]".length();
            if (newStoreIndex >= 0) {
                tagText.setSpan(newStoreSpan, newStoreIndex, newStoreIndex + newStoreLen, 1);
            }

            int recommendIndex = tagBuilder.indexOf(recommendTag);
            int recommendLen = recommendTag.length();
            if (recommendIndex >= 0) {
                tagText.setSpan(recommendSpan, recommendIndex, recommendIndex + recommendLen, 1);
            }

            int fastBuyIndex = tagBuilder.indexOf(fastBuyTag);
            int fastBuyLen = fastBuyTag.length();
            if (fastBuyIndex >= 0) {
                tagText.setSpan(fastBuySpan, fastBuyIndex, fastBuyIndex + fastBuyLen, 1);
            }

            // A new SpannableString is built on every call, so when tagText is reassigned for the
            // next row, text already set on another row is not changed.
            nameView.setText(tagText);
        }

        /**
         * Fills each part of the row from the bean. Every optional part has its visibility set in
         * both branches, so a recycled holder does not show parts left from its previous merchant.
         * It ends by hiding the bottom promotion area when all four promotion lines are GONE.
         */
        public void bind(ProductIndexEntity entity){
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof FindMerchantBean) {
                    FindMerchantBean bean = (FindMerchantBean) entity.getDataObject();

                    // The tag carries the bean to merchantClickListener, which reads its shopid.
                    rootLayout.setTag(bean);

                    bitmapManager.displayImage(logoView, bean.logoImage);

                    // The badge size is set on every bind before loading, and the same width and
                    // height are passed to displayImage.
                    levelView.getLayoutParams().width = logoSize;
                    levelView.getLayoutParams().height = logoHeight;

                    // Without a badge picture the view is GONE, so a recycled row does not keep
                    // showing the last merchant's badge.
                    if(!StringUtils.isNullOrEmpty(bean.levelpic)) {
                        levelView.setVisibility(View.VISIBLE);
                        bitmapManager.displayImage(levelView, bean.levelpic, logoSize, logoHeight);
                    }else {
                        levelView.setVisibility(View.GONE);
                    }
                    setNameWithTags(bean, bean.shopname, nameView);

                    addressView.setText(bean.address);

                    // Distance is shown only when both coordinates are present. They must parse as
                    // decimals, or Double.valueOf throws NumberFormatException. Without
                    // coordinates, the text is cleared.
                    if (!StringUtils.isNullOrEmpty(bean.longitude) && !StringUtils.isNullOrEmpty(bean.latitude)) {
                        distanceView.setText(Util.formatDistance(userLongitude, userLatitude, Double.valueOf(bean.longitude), Double.valueOf(bean.latitude)));
                    } else {
                        distanceView.setText("");
                    }

                    // Shown only for a positive per-person cost. The label text, the number's
                    // string form passed through trimTrailingZero, and the currency unit from
                    // MoneysymbolUtils are joined in that order.
                    if (bean.percost>0) {
                        perCostView.setVisibility(View.VISIBLE);
                        perCostView.setText("人均"+MathExtendUtil.trimTrailingZero(""+bean.percost)+ MoneysymbolUtils.getYuanUnit());
                    }else{
                        perCostView.setVisibility(View.GONE);
                    }
                    // Shown only for a positive discount; the number is followed by the
                    // find_discount string resource.
                    if (bean.discount > 0) {
                        discountView.setVisibility(View.VISIBLE);
                        discountView.setText(MathExtendUtil.trimTrailingZero(""+bean.discount) + context.getResources().getString(R.string.find_discount));
                    }else {
                        discountView.setVisibility(View.GONE);
                    }

                    // Only an isClose of exactly 1 shows the closed label; any other value hides
                    // it.
                    if (bean.isClose == 1){
                        closeView.setVisibility(View.VISIBLE);
                    }else {
                        closeView.setVisibility(View.GONE);
                    }

                    // One builder variable is reused for each promotion line, each time as a new
                    // StringBuilder.
                    StringBuilder sb = null;
                    if (null != bean.deduct && bean.deduct.size()>0){
                        deductLayout.setVisibility(View.VISIBLE);
                        sb = new StringBuilder();
                        // Every reduction rule is listed in order, each built from its cost and
                        // money values. The comma-tab separator goes only between entries, so
                        // three rules get two separators and one rule gets none.
                        for (int i=0; i< bean.deduct.size();i++){
                            sb.append("满"+MathExtendUtil.trimTrailingZero(""+bean.deduct.get(i).getCost())+"减"+MathExtendUtil.trimTrailingZero(""+bean.deduct.get(i).getMoney()));
                            if (i < bean.deduct.size()-1) {
                                sb.append(",\t");
                            }
                        }
                        deductText.setText(sb.toString());
                    }else {
                        deductLayout.setVisibility(View.GONE);
                    }

                    // Only the first gift rule is shown, as a threshold cost, a gift name and a
                    // count, however many rules the list holds.
                    if (null != bean.give && bean.give.size()>0){
                        giveLayout.setVisibility(View.VISIBLE);
                        GiveEntity giveEntity = bean.give.get(0);
                        sb = new StringBuilder();
                        sb.append("满"+MathExtendUtil.trimTrailingZero(""+giveEntity.getCost())).append("赠送"+giveEntity.getName()).append(giveEntity.getCount()+"份");
                        giveText.setText(sb.toString());
                    }else {
                        giveLayout.setVisibility(View.GONE);
                    }

                    // Only the first return rule is shown, with its cost, its returned amount and
                    // its max_money cap, each followed by the currency unit.
                    if (null!= bean.retrunArr && bean.retrunArr.size()>0){
                        returnLayout.setVisibility(View.VISIBLE);
                        ReturnEntity returnEntity = bean.retrunArr.get(0);
                        sb = new StringBuilder();
                        sb.append("每满"+MathExtendUtil.trimTrailingZero(""+returnEntity.getCost())).append(MoneysymbolUtils.getYuanUnit()+"返"+MathExtendUtil.trimTrailingZero(""+returnEntity.getMoney()))
                                .append(MoneysymbolUtils.getYuanUnit()+"优惠券, "+MathExtendUtil.trimTrailingZero(""+returnEntity.getMax_money())+MoneysymbolUtils.getYuanUnit()+"封顶");
                        returnText.setText(sb.toString());
                    }else {
                        returnLayout.setVisibility(View.GONE);
                    }

                    // Shown only for a positive least_money; zero or a negative value hides the
                    // line.
                    if (bean.least_money > 0){
                        minMoneyLayout.setVisibility(View.VISIBLE);
                        sb = new StringBuilder();
                        sb.append("每满"+MathExtendUtil.trimTrailingZero(""+bean.least_money)).append(MoneysymbolUtils.getYuanUnit()+"配送");
                        minMoneyText.setText(sb.toString());
                    }else {
                        minMoneyLayout.setVisibility(View.GONE);
                    }

                    // The score is halved and rounded to whole stars. A score of 7 gives 3.5,
                    // which Math.round turns into 4, and 9 gives 4.5, which rounds to 5. The
                    // rating bar therefore never receives a half value.
                    ratingBar.setRating(Math.round(bean.score/2.0));

                    // Runs after the four promotion blocks above have set their visibility; placed
                    // earlier, it would read the previous merchant's state. With no promotions,
                    // the divider and the whole bottom area are set to GONE.
                    if (deductLayout.getVisibility() == View.GONE && giveLayout.getVisibility() == View.GONE
                            && returnLayout.getVisibility() == View.GONE && minMoneyLayout.getVisibility() == View.GONE){
                        divider.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }else {
                        divider.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Title bar plus a shop-cart style grid from ProductModeShopCartItemAdapter in mode 0. The
     * grid adapter is given the application's screenWidth, not itemWidth.
     */
    public class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public IGridView gridView;
        public ProductModeShopCartItemAdapter gridAdapter;

        public TxtLeftPicRightHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.grid_view);
            gridAdapter = new ProductModeShopCartItemAdapter(context, 0, BaseApplication.getInstance().screenWidth);
        }

        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // The template's type goes to the grid adapter together with the links. It
                    // also sets the grid's vertical spacing: 0 px for type 0 and 1 px for any
                    // other type.
                    gridAdapter.setData(tempEntity.getLink(), tempEntity.getType());
                    if (tempEntity.getType() == 0) {
                        gridView.setVerticalSpacing(0);
                    } else {
                        gridView.setVerticalSpacing(1);
                    }
                    gridView.setAdapter(gridAdapter);
                }
            }
        }
    }

    /**
     * Same as TxtLeftPicRightHolder, except that its grid adapter is created with mode 1.
     */
    public class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public IGridView gridView;
        public ProductModeShopCartItemAdapter gridAdapter;

        public TxtRightPicLeftHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.grid_view);
            gridAdapter = new ProductModeShopCartItemAdapter(context, 1, BaseApplication.getInstance().screenWidth);
        }

        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // Follows the same type rule as the text-left holder: links and type go to the
                    // adapter, and spacing is 0 for type 0 and 1 otherwise.
                    gridAdapter.setData(tempEntity.getLink(), tempEntity.getType());
                    if (tempEntity.getType() == 0) {
                        gridView.setVerticalSpacing(0);
                    } else {
                        gridView.setVerticalSpacing(1);
                    }
                    gridView.setAdapter(gridAdapter);
                }
            }
        }
    }

    /**
     * Title bar plus a grid of square picture cells that is exactly one cell tall.
     */
    public class ThreePicInLineHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public IGridView gridView;

        public FindProductThreePicAdapter gridAdapter;
        public int itemSize;

        public ThreePicInLineHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.home_index_item_gridview);
            // Divides the row into three cells after taking three 10dp gaps off the width. With
            // itemWidth 1080 and 10dp as 30 px, (1080 - 90) / 3 = 330 px; integer division drops
            // any remainder.
            itemSize = (itemWidth - DensityUtils.dip2px(context, 10f) * 3) / 3;
            // The grid is one cell tall, so it shows a single row of cells.
            gridView.getLayoutParams().height = itemSize;

            // The cell size is handed to FindProductThreePicAdapter once, when the holder is
            // built.
            gridAdapter = new FindProductThreePicAdapter(context, itemSize);
        }

        private void bind(ProductIndexEntity entity) {
            if (null != entity) {
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity) {
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(imageView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // Attaches the adapter before passing the links, which is the reverse of the
                    // order used by the other grid holders.
                    gridView.setAdapter(gridAdapter);
                    gridAdapter.setData(tempEntity.getLink());
                }
            }
        }
    }

    /**
     * Title bar plus a grid driven by TakeAwayIndexMode8DataAdapter, which receives the full
     * itemWidth. Data goes in through setEntities.
     */
    class Mode8TwoPicHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private IGridView gridView;
        private TakeAwayIndexMode8DataAdapter gridAdapter;
        public Mode8TwoPicHolder(View itemView){
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.product_mode_title_img);
            titleView = (TextView) itemView.findViewById(R.id.product_mode_title_txt);
            gridView = (IGridView) itemView.findViewById(R.id.home_index_item_gridview);
            gridAdapter = new TakeAwayIndexMode8DataAdapter(context, itemWidth);
        }

        private void bind(ProductIndexEntity entity){
            if (null != entity){
                if (null != entity.getDataObject() && entity.getDataObject() instanceof PublicTplsEntity){
                    PublicTplsEntity tempEntity = (PublicTplsEntity) entity.getDataObject();

                    bitmapManager.displayImage(iconView, tempEntity.getPic());
                    titleView.setText(tempEntity.getName());

                    if (!StringUtils.isNullOrEmpty(tempEntity.getColor())) {
                        titleView.setTextColor(Color.parseColor("#" + tempEntity.getColor()));
                    }

                    // New links are set first, then the adapter is attached to the grid again on
                    // every bind.
                    gridAdapter.setEntities(tempEntity.getLink());
                    gridView.setAdapter(gridAdapter);
                }
            }
        }
    }

    /**
     * Holder with no fields and no bind. onCreateViewHolder creates rows of this type, but they
     * are never filled or stored in a field.
     */
    class TakeAwayHeadHolder extends RecyclerView.ViewHolder{
        public TakeAwayHeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Click listener that keeps one link. The picture-only sections use it, and each bind makes a
     * new instance for every visible picture.
     */
    private class MenuItemPositionClickListener implements View.OnClickListener {
        private PublicLinkEntity link;
        public MenuItemPositionClickListener(PublicLinkEntity link) {
            this.link = link;
        }
        @Override
        public void onClick(View v) {
            // Opens the destination from the link's mapping and passes the link's title along with
            // it.
            MappingUtils.navigateByPublicMapping(context, link.getTitle(), link.getMapping());
        }
    }

    /**
     * Stateless listener shared by all text-bearing slots; the link comes from the clicked view's
     * tag.
     */
    private class MenuItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Views with no tag, or with a tag of another type, do nothing when clicked.
            if (null != v.getTag() && v.getTag() instanceof PublicLinkEntity) {
                PublicLinkEntity tempLinkEntity = (PublicLinkEntity) v.getTag();
                MappingUtils.navigateByPublicMapping(context, tempLinkEntity.getTitle(), tempLinkEntity.getMapping());
            }
        }
    }

    /**
     * Opens the merchant detail screen for a merchant row. The bean comes from the row's tag,
     * which MerchantListViewHolder.bind sets.
     */
    private View.OnClickListener merchantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != v.getTag() && v.getTag() instanceof FindMerchantBean){
                FindMerchantBean bean = (FindMerchantBean) v.getTag();
                Bundle bundle = new Bundle();
                // The shop id travels under the key merchant_id, and the screen is opened through
                // startActivityClearTopWithBundle.
                bundle.putString("merchant_id", bean.shopid);
                IntentUtils.startActivityClearTopWithBundle(context, FindMerchantMainActivity.class, bundle);
            }

        }
    };

}
