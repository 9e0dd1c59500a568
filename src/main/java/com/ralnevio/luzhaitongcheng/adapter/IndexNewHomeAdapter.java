/*
 * Renders the home screen as a RecyclerView whose rows are server-configured template sections,
 * each drawn by its own inner view holder class. A template's index type is also the row's view
 * type: onCreateViewHolder turns it back into a TemplateType and, through the typeTemps map, into
 * the template number that picks a layout and holder variant, then fills the section header.
 * onBindViewHolder stores each bound holder in a section field and either reattaches the holder's
 * inner adapter or refills it from homeResult. Holders read sizes, badge spans, the product click
 * listener and homeResult while they are constructed, so the adapter's constructor prepares all of
 * these first. The host drives the timer-based holders (news ticker, ad scroller, panic-buy
 * countdowns) through pauseHolders and resumeHolders, and calls clearRecycledImages to blank the
 * bitmaps that the recorded holders show.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.OsServiceItemMoreActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.RecommendShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostThemeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostVoteAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostVoteBarAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.HomeRecruitGridAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.HomeRecruitHListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.IndexTakeAwayAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.enums.TemplateType;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.mode.IndexAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.view.ForumPostGridView;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.ralnevio.luzhaitongcheng.widget.recyleview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home page adapter. onCreateViewHolder treats viewType as a TemplateType code and picks a layout
 * and holder from that code plus the matching template entity's template number. Most holders read
 * their lists from homeResult while they are being built.
 *
 * Home page adapter with one holder type per template section. Holders read homeResult,
 * forumCategories and the click listener from this adapter while they are being built.
 *
 * Home feed adapter mixing forum post cards with house, ad, used-goods and one-shopping sections.
 * The holders are inner classes and read context, imageHeight, homeResult and forumCategories from
 * the adapter while they are built and bound, so those fields must be set before any holder is
 * created.
 *
 * Adapter for the home page sections: city news, shop recommendations, panic-buy countdowns
 * and related blocks.
 *
 * RecyclerView adapter for the home page templates. The holders are inner classes, so they share
 * this adapter's context, bitmapManager and homeResult.
 *
 * View holders for the home page sections. They are inner classes so they can read homeResult,
 * context and fragmentManager from this adapter, so homeResult must be set before any holder is
 * created.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter {

    /**
     * Data for every section. Most holders copy a list reference from it once in their
     * constructor; the bind steps for used goods, one-shopping, panic buy, news list, red packet,
     * coupon and take-away read it again each time. updateData replaces the reference.
     */
    private HomeResultBean homeResult;

    /**
     * Used for inflation, resources, screen sizes and starting activities. Several holder
     * constructors take a parameter with the same name, so their click listeners write
     * IndexNewHomeAdapter.this.context to reach this field rather than the parameter.
     */
    private Context context;

    /**
     * Row order of the home screen: position i shows templates.get(i), and that template's index
     * type is the row's view type. A null list gives zero rows.
     */
    private List<AppHomeTemplatesEntity> templates;

    private int selectedPosition;

    /**
     * Index type to template entity, rebuilt by buildTypeTemps. When several templates share an
     * index type the last one in the list wins, so onCreateViewHolder builds every row of that
     * type from that one entity's template number, count, title and image.
     */
    private Map<Integer, AppHomeTemplatesEntity> typeTemps;

    private LayoutInflater inflater;

    /**
     * The holder fields from here on keep the last holder bound for each section, assigned in
     * onBindViewHolder. pauseHolders, resumeHolders and clearRecycledImages reach the sections
     * only through these fields, so a section whose holder has not been bound yet is skipped by
     * all three.
     */
    private PanicBuyViewHolder1 panicBuyHolder1;

    private PanicBuyViewHolder2 panicBuyHolder2;

    private PanicBuyViewHolder3 panicBuyHolder3;

    private RecuritViewHolder1 recuritHolder1;

    private RecuritViewHolder2 recuritHolder2;

    private RecuritViewHolder3 recuritHolder3;

    private CityNewsViewHolder1 cityNewsHolder1;

    private AdViewHolder adHolder;

    private ProductsViewHolder1 productsHolder1;

    private ProductsViewHolder2 productsHolder2;

    private OsViewHolder osHolder;

    private OsServiceViewHolder1 osServiceHolder1;

    private OsServiceViewHolder3 osServiceHolder3;

    private OsViewHolder4 osHolder4;

    /**
     * One field per OutTpls code, so the three take-away sections are recorded separately even
     * though they share a holder class.
     */
    private TakeAwayViewHolder takeAwayHolder1;

    private TakeAwayViewHolder takeAwayHolder2;

    private TakeAwayViewHolder takeAwayHolder3;

    private ShortCutViewHolder shortCutHolder;

    private OneShoppingViewHolder oneShoppingHolder;

    private ShopRecommendViewHolder2 shopRecommendHolder2;

    private ShopRecommendViewHolder1 shopRecommendHolder1;

    private UsedViewHolder usedHolder;

    private HouseViewHolder1 houseHolder1;

    private HouseViewHolder2 houseHolder2;

    private JFByViewHolder jfByHolder;

    private RedPacketViewHolder redPacketHolder;

    private CouponViewHolder couponHolder;

    /**
     * Passed to HomeShortCutAdapter when the shortcut pager is filled for the first time.
     */
    private FragmentManager fragmentManager;

    /**
     * One image loader instance shared by the adapter and every holder for loading, blurring and
     * default images.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    private IfixAdHolder ifixAdHolder;

    /**
     * Read by BBSViewHolder when it is built and by BBSViewHolder1 and BBSViewHolder2 on every
     * bind to colour a post's category label. Set it through setForumCategories before the forum
     * rows appear; BBSViewHolder keeps whatever value it saw when it was constructed.
     */
    private List<AppForumCategoryEntity> forumCategories;//论坛分类

    /**
     * Height in pixels of the video cover area in BBSViewHolder1, and the height that a portrait
     * cover's width is scaled against. Derived from imgWidth in the constructor.
     */
    private int imageHeight;
    /**
     * Screen width less 20 dp and 45 dp, computed once in the constructor; only used to derive
     * imageHeight.
     */
    private int imgWidth;
    /**
     * Created by initSizes and shared by ProductsViewHolder1 and ProductsViewHolder2; it reads the
     * product from the clicked view's tag, so each bound item view must carry its entity as tag.
     */
    private ProductItemClickListen productClickListener;//产品竖排列表item点击监听

    /**
     * Square size for the two-column product cards in ProductsViewHolder2, set by initSizes; its
     * height becomes each card image's layout height.
     */
    private BitmapParam bitmapParam;

    /**
     * Badge icon spans for product titles, built once by initTagIcons at 13 dp square and reused
     * for every product title. Each one is laid over a bracketed placeholder word that the title
     * builders append.
     */
    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recommendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    private VerticalImageSpan ladderBuySpan = null;
    /**
     * Scratch buffer for product titles, shared by ProductsViewHolder1.setGrildTag and
     * ProductsViewHolder2.bindTitle; both clear it with setLength(0) before use.
     */
    private StringBuilder tagBuilder = null;
    /**
     * Placeholder words appended to product titles; each is covered by the span of the same badge
     * so the word itself is not shown as text.
     */
    private final String groupBuyTag = "[groupbuy]";
    private final String recomendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    private final String ladderBuyTag = "[ladderbuy]";

    /**
     * Forum title icon height in pixels (15 dp), set by initSizes. Icon widths in setForumTitle
     * are scaled from it to keep each drawable's aspect ratio.
     */
    private int iconSize;

    /**
     * Working objects for setForumTitle, reused from call to call. titleBuilder keeps one
     * instance; the drawable, span and spannable are replaced on every use.
     */
    private Drawable titleSpanDrawable;

    private StringBuilder titleBuilder = new StringBuilder();
    private SpannableString titleSpSpannableString;
    private VerticalImageSpan titleVerticalImageSpan = null;

    /**
     * Stores the inputs and prepares everything the holders read while being constructed: the type
     * map, badge spans, icon size, product card size, click listener and forum image height. All
     * of it is ready before RecyclerView asks for the first holder.
     */
    public IndexNewHomeAdapter(Context context, HomeResultBean homeResultBean,
                               List<AppHomeTemplatesEntity> templatesEntities, FragmentManager fm) {

        this.context = context;
        templates = templatesEntities;
        inflater = LayoutInflater.from(context);
        homeResult = homeResultBean;
        this.fragmentManager = fm;

        // The type map must exist before onCreateViewHolder runs, because it looks up each row's
        // template entity there.
        buildTypeTemps(templatesEntities);
        // The badge spans must exist before any product title is bound, since the title builders
        // only reference them.
        initTagIcons(context);

        // This must run after context is assigned, because it reads the context for density and
        // screen size.
        initSizes();

        // For example on a 1080 px screen at density 3 this is 1080 - 60 - 135 = 885 px, and the
        // next line gives 885 * 560 / 1000 = 495 px for imageHeight.
        imgWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20) - DensityUtils.dip2px(context, 45);
        imageHeight = imgWidth * 560 / 1000;

    }

    /**
     * Turns a post's image entities into PhotoItems, copying each thumbnail and full-size URL in
     * order, and opens the image viewer at index. A null list opens nothing; an empty list is
     * still passed on to IntentUtils.showImages.
     */
    private void openImages(int index, List<ForumBBsImagsEntity> imageEntities) {
        if (imageEntities != null) {
            ArrayList<PhotoItem> photoItem = new ArrayList<>();
            for (ForumBBsImagsEntity imageUrl : imageEntities) {
                PhotoItem item = new PhotoItem();
                item.setThb_url(imageUrl.thbpic);
                item.setUrl(imageUrl.pic);
                photoItem.add(item);
            }
            IntentUtils.showImages(context, photoItem, index);
        }
    }

    /**
     * 标签图标初始化
     */
    private void initTagIcons(Context context) {

        // Loads each badge drawable, gives it 13 dp square bounds so the span can draw it, and
        // wraps it in a VerticalImageSpan. The local drawable variable is reused, but each span
        // keeps the drawable it was built with.
        tagBuilder = new StringBuilder();
        Drawable spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_groupbuy_ic);
        int iconWidth = DensityUtils.dip2px(context, 13);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        groupBuySpan = new VerticalImageSpan(spantopDrawableRes);

        spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_recommed_ic);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        recommendSpan = new VerticalImageSpan(spantopDrawableRes);

        spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_fastbuy_ic);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        fastBuySpan = new VerticalImageSpan(spantopDrawableRes);


        spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_limitbuy_ic);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        limitBuySpan = new VerticalImageSpan(spantopDrawableRes);

        spantopDrawableRes = context.getResources().getDrawable(2130837643);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        newBuySpan = new VerticalImageSpan(spantopDrawableRes);

        spantopDrawableRes = context.getResources().getDrawable(R.mipmap.ladder_group_list_item_ladderbuy_ic);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        ladderBuySpan = new VerticalImageSpan(spantopDrawableRes);


    }

    /**
     * Builds the forum title as marker text followed by the title, then lays an icon span over
     * each marker. Markers are "#D" for pinned and "#R" for recommended (2 chars each) and "#SS"
     * or "#VV" for type 3 or type 2 posts (3 chars). A pinned, recommended vote post titled "Hi"
     * becomes "#D#R#VVHi" with spans over 0-2, 2-4 and 4-7. The builder is a shared field, so it
     * is cleared first.
     */
    private void setForumTitle(ForumBBsListBean item, TextView txtTitle) {
        titleBuilder.setLength(0);

        if (item.isTop == 1) {
            titleBuilder.append("#D");
        }
        if (item.recommend == 1) {
            titleBuilder.append("#R");
        }
        if (item.bbs_type == 3) {
            titleBuilder.append("#SS");
        } else if (item.bbs_type == 2) {
            titleBuilder.append("#VV");
        }
        titleBuilder.append(item.title);

        // Each branch matches the markers appended above, so the span offsets depend on which
        // markers are present. Changing a marker's length or order means changing every offset in
        // these branches.
        if (item.isTop == 1 && item.recommend == 1) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());

            titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_top_ic);
            // The icon keeps its drawable's aspect ratio at height iconSize: with iconSize 45 px
            // and a drawable of 60 x 30 the bounds are 90 x 45.
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_choiceness_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (item.bbs_type == 3) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 1 && item.recommend == 0) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_top_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bbs_type == 3) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 0 && item.recommend == 1) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_choiceness_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bbs_type == 3) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 0 && item.recommend == 0) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            if (item.bbs_type == 3) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else {
            txtTitle.setText(item.title);
        }


        // Trailing icons are added after the title with TextView.append, each on its own marker
        // string. A type 3 post gets one icon, the closed one once end_time has passed and the
        // open one before.
        if (item.bbs_type == 3) {
            if (DateUtils.hasDateTimePassed(item.end_time)) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
            } else {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
            }

            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString = new SpannableString("#SPT");
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.append(titleSpSpannableString);
        } else if (item.bbs_type == 2) {
            // Vote posts first get a single-choice icon when vote_type is 0 or a multiple-choice
            // icon for any other value, then the same open or closed icon as type 3 posts.
            if (item.vote_type == 0) {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_single_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#O");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
                if (DateUtils.hasDateTimePassed(item.end_time)) {
                    titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
                } else {
                    titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
                }

                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#SPT");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
            } else {
                titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_vote_multiple_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#T");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
                if (DateUtils.hasDateTimePassed(item.end_time)) {
                    titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
                } else {
                    titleSpanDrawable = context.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
                }

                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#SPT");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
            }

        }


    }

    /**
     * 用空项补齐，使列表长度为列数的整数倍
     */
    private void padToColumns(List<AppServiceEntity> osdsServices, int columnCount) {

        // Pads the list in place so the grid's last row is full. With 10 services and 4 columns
        // the remainder is 2, so 2 blank AppServiceEntity items are added for 12; a count already
        // divisible by the columns adds nothing, and a null or empty list is left as is.
        if (osdsServices != null && !osdsServices.isEmpty()) {
            int remainder = osdsServices.size() % columnCount;

            if (remainder > 0) {
                int padCount = columnCount - remainder;
                for (int i = 0; i < padCount; i++) {
                    osdsServices.add(new AppServiceEntity());
                }
            }
        }
    }

    /**
     * 根据模板列表构建类型对应模板的映射关系
     */
    private void buildTypeTemps(List<AppHomeTemplatesEntity> templatesEntities) {

        // A fresh map on each call, so templates dropped by updateData stop resolving. A repeated
        // index type overwrites the earlier entry, keeping the last template with that type.
        typeTemps = new HashMap<>();
        if (templatesEntities != null) {

            for (AppHomeTemplatesEntity item : templatesEntities) {
                typeTemps.put(item.getIndexType(), item);
            }
        }

    }

    /**
     * Computes iconSize, the shared product click listener and the product card size. On a 1080 px
     * screen at density 3 the card is (1080 - 33) / 2 = 523 px square.
     */
    private void initSizes() {

        iconSize = DensityUtils.dip2px(context, 15);

        productClickListener = new ProductItemClickListen();
        int easyproductwidth = (DensityUtils.getDisplayMetrics(context).widthPixels
                - DensityUtils.dip2px(context, 11)) / 2;
        bitmapParam = new BitmapParam(easyproductwidth, easyproductwidth);
    }

    /**
     * Restarts what pauseHolders stopped, on the holders bound so far. The panic-buy holders
     * recompute their remaining seconds from the current clock before restarting, so the time
     * spent paused is reflected in the countdown.
     */
    public void resumeHolders() {
        if (cityNewsHolder1 != null) {
            cityNewsHolder1.startTimer();
        }

        if (adHolder != null) {
            adHolder.restartAds();
        }

        if (panicBuyHolder1 != null) {
            panicBuyHolder1.setupPanicBuy();
        }

        if (panicBuyHolder2 != null) {
            panicBuyHolder2.setupPanicBuy();
        }

        if (panicBuyHolder3 != null) {
            panicBuyHolder3.refreshCountdown();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 模板标题：无图片时显示标题文字，有图片时显示图片
     */
    public void bindTextOrImage(AppHomeTemplatesEntity entity, View view) {
        // Fills a section header. With no image URL it shows the title and description text;
        // otherwise it hides them and shows the image at 54% of screen width and a fifth of that
        // high, e.g. 583 x 116 px on a 1080 px screen. The view passed in must contain these
        // header views.
        ImageView titleImage = (ImageView) view.findViewById(2131690454);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(2131690457);
        if (StringUtils.isNullOrEmpty(entity.getImg())) {
            titleImage.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            TextView titleText = (TextView) view.findViewById(2131690459);
            TextView despText = (TextView) view.findViewById(2131690460);
            titleText.setText(entity.getTitle());
            despText.setText(entity.getDesp());
        } else {
            titleImage.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            BaseApplication.getInstance();
            int width = (int) (BaseApplication.screenWidth * 0.54F);
            titleImage.getLayoutParams().width = width;
            titleImage.getLayoutParams().height = (int) (width * 0.2F);
            bitmapManager.displayImage(titleImage, entity.getImg());
        }
    }

    /**
     * Header for the city news sections. Style 2 shows either the text title and description or
     * the image; any other style hides the text title and always shows the image view, loading it
     * only when a URL is present. Images are 35.5% of screen width and 30.7% of that high, e.g.
     * 383 x 117 px on a 1080 px screen.
     */
    public void bindTemplateItem(AppHomeTemplatesEntity entity, View view, int style) {
        ImageView titleImage = (ImageView) view.findViewById(2131690454);
        if (style == 2) {
            if (StringUtils.isNullOrEmpty(entity.getImg())) {
                ((RelativeLayout) view.findViewById(2131690457)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(2131690460)).setText(entity.getDesp());
                titleImage.setVisibility(View.GONE);
                TextView titleText = (TextView) view.findViewById(2131690459);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(entity.getTitle());
            } else {
                ((RelativeLayout) view.findViewById(2131690457)).setVisibility(View.GONE);
                titleImage.setVisibility(View.VISIBLE);
                BaseApplication.getInstance();
                int width = (int) (BaseApplication.screenWidth * 0.355F);
                titleImage.getLayoutParams().width = width;
                titleImage.getLayoutParams().height = (int) (width * 0.307F);
                bitmapManager.displayImage(titleImage, entity.getImg());
            }
        } else {
            ((TextView) view.findViewById(2131690459)).setVisibility(View.GONE);
            // Outside style 2 the image view stays visible with no URL, showing whatever image it
            // already holds.
            if (StringUtils.isNullOrEmpty(entity.getImg())) {
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                BaseApplication.getInstance();
                int width = (int) (BaseApplication.screenWidth * 0.355F);
                titleImage.getLayoutParams().width = width;
                titleImage.getLayoutParams().height = (int) (width * 0.307F);
                bitmapManager.displayImage(titleImage, entity.getImg());
            }
        }
    }

    /**
     * 当数据发生变化时，需要重新映射
     */
    public void updateData(HomeResultBean homeResultBean,
                           List<AppHomeTemplatesEntity> templatesEntities) {

        // Only the references and the type map are replaced; nothing is redrawn here, so the
        // caller has to notify the adapter. Holders that read homeResult in their
        // constructors keep the lists they read then.
        homeResult = homeResultBean;
        templates = templatesEntities;

        // Rebuilt from the new list so getTemplateByType and onCreateViewHolder resolve the new
        // templates.
        buildTypeTemps(templates);
    }

    /**
     * BBSViewHolder passes the list it sees at construction to its post adapter; the two post
     * holders read this field again on every bind.
     */
    public void setForumCategories(List<AppForumCategoryEntity> categoryEntities) {
        this.forumCategories = categoryEntities;
    }

    /**
     * Returns null when no template has this index type.
     */
    public AppHomeTemplatesEntity getTemplateByType(int type) {
        return typeTemps.containsKey(Integer.valueOf(type)) ? typeTemps.get(Integer.valueOf(type)) : null;
    }

    /**
     * Stops the news ticker timer, the ad auto-scroll and the three panic-buy countdowns on
     * whichever holders have been bound; resumeHolders restarts them.
     */
    public void pauseHolders() {
        if (cityNewsHolder1 != null) {
            cityNewsHolder1.stopTimer();
        }

        if (adHolder != null) {
            adHolder.pauseScroll();
        }

        if (panicBuyHolder1 != null) {
            panicBuyHolder1.stopCountdown();
        }

        if (panicBuyHolder2 != null) {
            panicBuyHolder2.stopCountdown();
        }

        if (panicBuyHolder3 != null) {
            panicBuyHolder3.stopCountdown();
        }
    }

    /**
     * Full-width coupon banner whose height keeps a 640:180 ratio, e.g. 1080 x 303 px. The size is
     * set on the image's layout params once, at construction.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder{

        public ImageView couponImage;

        public CouponViewHolder(Context context, View itemView) {
            super(itemView);
            couponImage = (ImageView) itemView.findViewById(R.id.iv_coupon_icon);
            // Opens the coupon screen with CLEAR_TOP and NEW_TASK; NEW_TASK lets startActivity
            // work even when context is not an Activity.
            couponImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(IndexNewHomeAdapter.this.context, CouponGetActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IndexNewHomeAdapter.this.context.startActivity(i);
                }
            });
            int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
            couponImage.getLayoutParams().width = screenWidth;
            couponImage.getLayoutParams().height = (int) (screenWidth * 180.0f / 640.0f);
        }
    }

    /**
     * List variant of the house section. The house list is taken from homeResult once here;
     * onBindViewHolder only sets this same adapter again.
     */
    public class HouseViewHolder2 extends RecyclerView.ViewHolder {
        public List<HouseListItemBean> houseItems;
        public HouseIndexItemAdapter houseAdapter;
        public View moreView;
        public ListView houseList;

        public HouseViewHolder2(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            houseList = (ListView) itemView.findViewById(R.id.formal_house_list);
            houseItems = homeResult.getmHouseList();
            houseAdapter = new HouseIndexItemAdapter(houseList, houseItems);
            houseList.setAdapter(houseAdapter);
        }
    }

    /**
     * Ad list section that hides its whole row when homeResult has no ad entries. The adapter is
     * created either way, with whatever list homeResult returned.
     */
    public class IfixAdHolder extends RecyclerView.ViewHolder {
        public ListView adList;

        public List<IfixAdEntity> adEntities;

        public HomeIfixAdapter adAdapter;

        public IfixAdHolder(Context context, View itemView) {
            super(itemView);
            adList = (ListView) itemView.findViewById(R.id.ad_listview);
            adEntities = homeResult.getIfixAdEntityList();
            if (adEntities != null && !adEntities.isEmpty()) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
            adAdapter = new HomeIfixAdapter(context, adEntities);
            adList.setAdapter(adAdapter);
        }
    }

    /**
     * 广告条
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created on the first bindAds call that finds ads and kept afterwards. It stays null
         * while the ad list is empty, and then restartAds and pauseScroll do nothing.
         */
        IndexAdScrollMode scrollMode;
        View adView;

        public AdViewHolder(Context context, View view) {
            super(view);
            adView = view;
            bindAds();
        }

        /**
         * Called from the constructor, so the ads shown are those in homeResult when the holder
         * was built.
         */
        public void bindAds() {
            if (homeResult.getmAdvList() != null && homeResult.getmAdvList().size() > 0) {
                if (scrollMode == null) {
                    scrollMode = new IndexAdScrollMode(adView);
                }
                scrollMode.bindAds(homeResult.getmAdvList());
            }
        }

        /**
         * The running scroll is stopped before it is started again, so a resume begins from a
         * fresh start.
         */
        public void restartAds() {
            if (scrollMode != null) {
                scrollMode.stopScroll();
                scrollMode.startScroll();
            }
        }

        public void pauseScroll() {
            if (scrollMode != null) {
                scrollMode.stopScroll();
            }
        }
    }

    /**
     * Opens the product a card was bound with, read from the clicked view's tag. A view that was
     * never bound has a null tag and the click does nothing.
     */
    public class ProductItemClickListen implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            AppRecommendProductEntity entity = (AppRecommendProductEntity) v.getTag();

            openProduct(entity);
        }


        /**
         * Ladder-buy products (ladder_buy 1) open the ladder group detail screen; every other
         * product opens the normal product detail, both by the product id as a string.
         */
        private void openProduct(AppRecommendProductEntity entity) {

            if (entity != null) {
                if (entity.getLadder_buy() == 1) {
                    LadderGroupProdDetailsActivity.laucnher(context, String.valueOf(entity.getId()));
                } else {
                    ProductDetailsActivity.laucnher(context, String.valueOf(entity.getId()));
                }

            }
        }
    }

    /**
     * Header row above the forum posts; its "more" view opens the forum index with CLEAR_TOP.
     */
    public class BBSTitleViewHolder extends RecyclerView.ViewHolder {

        private View forumView;

        public BBSTitleViewHolder(View itemView) {
            super(itemView);
            // Rows are inflated with a null parent, so the root gets no layout params from XML;
            // this gives the row full width and content height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            forumView = itemView.findViewById(R.id.item_home_title_more_view);
            forumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivityClearTop(context, ForumMappingJumpIndexActivity.class);
                }
            });
        }
    }

	/**
	 * Header for the take-away sections. Without an image it shows a coloured head bar and the
	 * text title: white when type equals the OutTpls1 code, blue for OutTpls2 and orange
	 * otherwise. With an image it hides both and shows the image at 54% of screen width and a
	 * fifth of that high. onCreateViewHolder passes the entity's template number as type.
	 */
	public void bindTemplateItem2 (AppHomeTemplatesEntity temp,
			View item, int type) {
		ImageView imageView = (ImageView) item
				.findViewById(R.id.home_item_top_image_iv);
		if (StringUtils.isNullOrEmpty(temp.getImg())) {
			RelativeLayout topImageRelative = (RelativeLayout) item
					.findViewById(R.id.home_item_top_image);
			topImageRelative.setVisibility(View.VISIBLE);
			View headView = item.findViewById(R.id.home_item_head_view);
			headView.setVisibility(View.VISIBLE);
			if (type == TemplateType.OutTpls1.getCode()) {
				headView.setBackgroundColor(context.getResources().getColor(R.color.T_Home_Out_White));
			} else if (type == TemplateType.OutTpls2.getCode()) {
				headView.setBackgroundColor(context.getResources().getColor(R.color.T_Home_Out_Blue));
			}else{
				headView.setBackgroundColor(context.getResources().getColor(R.color.T_Home_Out_Orange));
			}
			imageView.setVisibility(View.GONE);
			TextView titleTextView = (TextView) item
					.findViewById(R.id.home_item_top_image_title);
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(temp.getTitle());
		} else {
			RelativeLayout topImageRelative = (RelativeLayout) item
					.findViewById(R.id.home_item_top_image);
			topImageRelative.setVisibility(View.GONE);
			View headView = item.findViewById(R.id.home_item_head_view);
			headView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			BaseApplication.getInstance();
			int imgWith = (int) (BaseApplication.screenWidth * 0.54f);
			imageView.getLayoutParams().width = imgWith;
			imageView.getLayoutParams().height = (int) (imgWith
					* 0.2f);

			bitmapManager.displayImage(imageView,
					temp.getImg());

		}
	}

	/**
	 * t不强制刷新清空加载的图片,通过代码干掉而不是系统的复用
	 */
	public void clearRecycledImages() {

		// Blanks the bitmaps the recorded holders show so that the images are loaded again on next
		// display instead of being kept. For grids and lists only the currently attached children
		// are visited, since getChildCount counts attached rows; a child without the expected
		// image view is skipped by the null check.
		if(ifixAdHolder!=null && ifixAdHolder.adList!=null){
			for(int i=0;i<ifixAdHolder.adList.getChildCount();i++){

				ImageView ivIcon = (ImageView)ifixAdHolder.adList.getChildAt(i).findViewById(R.id.adv_imageView);
				if(ivIcon!=null){
					ivIcon.setImageBitmap(null);
				}
			}
		}


		if (osServiceHolder1 != null && osServiceHolder1.gridView != null) {
			for (int i = 0; i < osServiceHolder1.gridView.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) osServiceHolder1.gridView
						.getChildAt(i).findViewById(
						R.id.home_item_cityservice_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (osServiceHolder3 != null && osServiceHolder3.gridView != null) {
			for (int i = 0; i < osServiceHolder3.gridView.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) osServiceHolder3.gridView
						.getChildAt(i).findViewById(
						R.id.home_item_cityservice_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (osHolder != null && osHolder.gridView != null) {
			for (int i = 0; i < osHolder.gridView.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) osHolder.gridView
						.getChildAt(i).findViewById(
						R.id.home_item_cityservice_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (osHolder4 != null && osHolder4.gridView != null) {
			for (int i = 0; i < osHolder4.gridView.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) osHolder4.gridView
						.getChildAt(i).findViewById(
						R.id.home_item_cityservice_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		// Holders with fixed image slots are cleared slot by slot instead of by walking children.
		if (shopRecommendHolder1 != null) {
			if (shopRecommendHolder1.shopImage1 != null) {
				shopRecommendHolder1.shopImage1.setImageBitmap(null);
			}
			if (shopRecommendHolder1.shopImage2 != null) {
				shopRecommendHolder1.shopImage2.setImageBitmap(null);
			}
			if (shopRecommendHolder1.shopImage3 != null) {
				shopRecommendHolder1.shopImage3.setImageBitmap(null);
			}
		}

		if (shopRecommendHolder2 != null) {
			if (shopRecommendHolder2.shopImage1 != null) {
				shopRecommendHolder2.shopImage1.setImageBitmap(null);
			}
			if (shopRecommendHolder2.shopImage2 != null) {
				shopRecommendHolder2.shopImage2.setImageBitmap(null);
			}
			if (shopRecommendHolder2.shopImage3 != null) {
				shopRecommendHolder2.shopImage3.setImageBitmap(null);
			}
			if (shopRecommendHolder2.shopImage4 != null) {
				shopRecommendHolder2.shopImage4.setImageBitmap(null);
			}
			if (shopRecommendHolder2.shopImage5 != null) {
				shopRecommendHolder2.shopImage5.setImageBitmap(null);
			}
		}

		if (oneShoppingHolder != null && oneShoppingHolder.shoppingGrid != null) {
			for (int i = 0; i < oneShoppingHolder.shoppingGrid.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) oneShoppingHolder.shoppingGrid
						.getChildAt(i)
						.findViewById(
								R.id.home_item_cityjump_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (houseHolder1 != null && houseHolder1.houseGrid != null) {
			for (int i = 0; i < houseHolder1.houseGrid.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) houseHolder1.houseGrid
						.getChildAt(i).findViewById(
								R.id.house_item_item_image_iv);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}
		if (houseHolder2 != null && houseHolder2.houseList != null) {
			for (int i = 0; i < houseHolder2.houseList.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) houseHolder2.houseList
						.getChildAt(i).findViewById(
								R.id.house_item_item_image_iv);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (jfByHolder != null && jfByHolder.grid != null) {
			for (int i = 0; i < jfByHolder.grid.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) jfByHolder.grid
						.getChildAt(i)
						.findViewById(
								R.id.home_item_cityjfbuy_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (redPacketHolder != null && redPacketHolder.image != null) {
			redPacketHolder.image.setImageBitmap(null);
		}
		if (couponHolder != null && couponHolder.couponImage != null) {
			couponHolder.couponImage.setImageBitmap(null);
		}

		if (panicBuyHolder1 != null) {
			if (panicBuyHolder1.image1 != null) {
				panicBuyHolder1.image1.setImageBitmap(null);
			}
			if (panicBuyHolder1.image2 != null) {
				panicBuyHolder1.image2.setImageBitmap(null);
			}
			if (panicBuyHolder1.image3 != null) {
				panicBuyHolder1.image3.setImageBitmap(null);
			}
		}

		if (panicBuyHolder2 != null) {
			if (panicBuyHolder2.image1 != null) {
				panicBuyHolder2.image1.setImageBitmap(null);
			}
			if (panicBuyHolder2.image2 != null) {
				panicBuyHolder2.image2.setImageBitmap(null);
			}
			if (panicBuyHolder2.image3 != null) {
				panicBuyHolder2.image3.setImageBitmap(null);
			}
		}

		if (panicBuyHolder3 != null) {
			if (panicBuyHolder3.productImage1 != null) {
				panicBuyHolder3.productImage1.setImageBitmap(null);
			}
			if (panicBuyHolder3.productImage2 != null) {
				panicBuyHolder3.productImage2.setImageBitmap(null);
			}
			if (panicBuyHolder3.productImage3 != null) {
				panicBuyHolder3.productImage3.setImageBitmap(null);
			}
			if (panicBuyHolder3.productImage4 != null) {
				panicBuyHolder3.productImage4.setImageBitmap(null);
			}
			if (panicBuyHolder3.productImage5 != null) {
				panicBuyHolder3.productImage5.setImageBitmap(null);
			}
		}

		if (usedHolder != null && usedHolder.usedGrid != null) {
			for (int i = 0; i < usedHolder.usedGrid.getChildCount(); i++) {
				ImageView groupImageView = (ImageView) usedHolder.usedGrid
						.getChildAt(i).findViewById(
								R.id.home_item_cityused_gridview_group_img_view);
				if (groupImageView != null) {
					groupImageView.setImageBitmap(null);
				}
			}
		}

		if (recuritHolder1 != null && recuritHolder1.gridView != null) {
			for (int i = 0; i < recuritHolder1.gridView.getChildCount(); i++) {
				ImageView img = (ImageView) recuritHolder1.gridView
						.getChildAt(i).findViewById(
								2131692282);
				if (img != null) {
					img.setImageBitmap(null);
				}
			}
		}

		if (recuritHolder2 != null && recuritHolder2.recyclerView != null) {
			for (int i = 0; i < recuritHolder2.recyclerView.getChildCount(); i++) {
				ImageView img = (ImageView) recuritHolder2.recyclerView
						.getChildAt(i).findViewById(
								R.id.template_item_recurit_2_iv);
				if (img != null) {
					img.setImageBitmap(null);
				}
			}
		}

		if (recuritHolder3 != null && recuritHolder3.listView != null) {
			for (int i = 0; i < recuritHolder3.listView.getChildCount(); i++) {
				ImageView img = (ImageView) recuritHolder3.listView
						.getChildAt(i).findViewById(
								2131692282);
				if (img != null) {
					img.setImageBitmap(null);
				}
			}
		}

		if (productsHolder1 != null && productsHolder1.image != null) {
			if (productsHolder1.image != null) {
				productsHolder1.image.setImageBitmap(null);
			}
		}


		if (productsHolder2 != null && productsHolder2.firstImage != null) {
			if (productsHolder2.firstImage != null) {
				productsHolder2.firstImage.setImageBitmap(null);
			}
		}

	}

	@Override
	public int getItemCount() {
		return templates == null ? 0 : templates.size();
	}

	/**
	 * The view type is the template's index type, which is also its TemplateType code. Holder
	 * variants within a type are decided later from typeTemps, not from the position.
	 */
	@Override
	public int getItemViewType(int position) {
		return templates.get(position).getIndexType();
	}

	/**
	 * Records the holder in its section field and refreshes it. Most sections only set their
	 * existing inner adapter again, which redraws the data they captured when built; some refill
	 * from homeResult on each bind. Each template switch here must pick the same holder class that
	 * onCreateViewHolder built for that template number, or the cast fails.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {

		// The row's own template entity decides the variant here, while onCreateViewHolder used
		// the typeTemps entity for the type; the two are the same entity when index types are
		// unique.
		TemplateType templateType = TemplateType.fromCode(templates.get(
				position).getIndexType());
		AppHomeTemplatesEntity temp = templates.get(position);
		switch (templateType) {
		case Ad:
			adHolder = (AdViewHolder) holder;
			break;
		case ShortCut:
			shortCutHolder = (ShortCutViewHolder) holder;
			shortCutHolder.bindShortcuts(temp);
			break;
		case RedPacket:
			redPacketHolder = (RedPacketViewHolder) holder;
			// The red packet image URL is read from homeResult on every bind, with the loader's
			// default image shown while loading and on failure.
			bitmapManager.displayImage(context, redPacketHolder.image,
					null, homeResult.getRedpacketEntity().getImageUrl(),
					bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
			break;
		case JFBuy:
			jfByHolder = (JFByViewHolder) holder;
			jfByHolder.grid.setAdapter(jfByHolder.adapter);
			break;
		// Templates 1, 2 and 3 map to the grid, nested-recycler and horizontal-list holders, and
		// any other number to the grid holder, as in onCreateViewHolder.
		case Recruit:
			switch (temp.getTemplate()) {
			case 1:
				recuritHolder1 = (RecuritViewHolder1) holder;
				recuritHolder1.gridView.setAdapter(recuritHolder1.adapter);
				break;
			case 2:
				recuritHolder2 = (RecuritViewHolder2) holder;
				recuritHolder2.recyclerView.setAdapter(recuritHolder2.adapter);
				break;
			case 3:
				recuritHolder3 = (RecuritViewHolder3) holder;
				recuritHolder3.listView.setAdapter(recuritHolder3.adapter);
				break;
			default:
				recuritHolder1 = (RecuritViewHolder1) holder;
				recuritHolder1.gridView.setAdapter(recuritHolder1.adapter);
				break;
			}
			break;
		case Coupon:
			couponHolder = (CouponViewHolder) holder;
			bitmapManager.displayImage(context, couponHolder.couponImage,
					null, homeResult.getCouponEntity().getImageUrl(),
					bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
			break;
		// Template 1 and any unknown number use OsServiceViewHolder1; template 3's holder keeps
		// its adapter in serviceAdapter, the others in adapter.
		case OS:
			switch (temp.getTemplate()) {
			case 1:
				osServiceHolder1 = (OsServiceViewHolder1) holder;
				osServiceHolder1.gridView.setAdapter(osServiceHolder1.adapter);
				break;
			case 2:
				osHolder = (OsViewHolder) holder;
				osHolder.gridView.setAdapter(osHolder.adapter);
				break;
			case 3:
				osServiceHolder3 = (OsServiceViewHolder3) holder;
				osServiceHolder3.gridView
						.setAdapter(osServiceHolder3.serviceAdapter);
				break;
			case 4:
				osHolder4 = (OsViewHolder4) holder;
				osHolder4.gridView.setAdapter(osHolder4.adapter);
				break;
			default:
				osServiceHolder1 = (OsServiceViewHolder1) holder;
				osServiceHolder1.gridView.setAdapter(osServiceHolder1.adapter);
				break;
			}
			break;
		// Both variants take the recommended shops from homeResult on each bind; template 2 fills
		// up to five slots and template 1 up to three.
		case ShopRecommend:
			switch (temp.getTemplate()) {
			case 1:
				shopRecommendHolder1 = (ShopRecommendViewHolder1) holder;
				shopRecommendHolder1.bindShops(homeResult
						.getmRecommendedShopLists());
				break;
			case 2:
				shopRecommendHolder2 = (ShopRecommendViewHolder2) holder;
				shopRecommendHolder2.bindShops(homeResult
						.getmRecommendedShopLists());
				break;
			default:
				shopRecommendHolder1 = (ShopRecommendViewHolder1) holder;
				shopRecommendHolder1.bindShops(homeResult
						.getmRecommendedShopLists());
				break;
			}

			break;
		// Here template 2 is the single-product holder and expects one AppRecommendProductEntity
		// as template data, while template 1 and others expect a list of up to two;
		// getTempleteData must hold the matching shape.
		case ProductList:
			switch (temp.getTemplate()) {
			case 2:
				productsHolder1 = (ProductsViewHolder1) holder;
				AppRecommendProductEntity strcture1 = (AppRecommendProductEntity) temp
						.getTempleteData();
				productsHolder1.bindProduct(strcture1);
				break;
			case 1:
				productsHolder2 = (ProductsViewHolder2) holder;
				List strcture2 = (List) temp
						.getTempleteData();
				productsHolder2.bindProducts(strcture2);
				break;
			default:
				productsHolder2 = (ProductsViewHolder2) holder;
				List strcture = (List) temp
						.getTempleteData();
				productsHolder2.bindProducts(strcture);
				break;
			}
			break;
		case ProductListHeader:
			ProductsViewHolder3 productsViewHolder3 = (ProductsViewHolder3) holder;
			break;
		// Products are rebound on every bind, but the countdown itself is started by the holder
		// constructor and by resumeHolders.
		case PanicBuy:
			switch (temp.getTemplate()) {
			case 1:
				panicBuyHolder1 = (PanicBuyViewHolder1) holder;
				panicBuyHolder1.bindProducts(homeResult.getmPanicProductList());
				break;
			case 2:
				panicBuyHolder2 = (PanicBuyViewHolder2) holder;
				panicBuyHolder2.bindProducts(homeResult.getmPanicProductList());
				break;
			case 3:
				panicBuyHolder3 = (PanicBuyViewHolder3) holder;
				panicBuyHolder3.bindProducts(homeResult.getmPanicProductList());
				break;
			default:
				panicBuyHolder1 = (PanicBuyViewHolder1) holder;
				panicBuyHolder1.bindProducts(homeResult.getmPanicProductList());
				break;
			}

			break;
		// Used goods and one-shopping holders start with empty lists, so each bind hands them
		// homeResult's current items before reattaching the adapter.
		case Used:
			usedHolder = (UsedViewHolder) holder;
			usedHolder.usedAdapter.setItems(homeResult.getmUsedList());
			usedHolder.usedGrid.setAdapter(usedHolder.usedAdapter);
			break;
		case Limittime: {
			LimittimeViewHolder limttimeHolder = (LimittimeViewHolder) holder;
			if (limttimeHolder.adapter != null) {
				limttimeHolder.gridView.setAdapter(limttimeHolder.adapter);
			}
		}
			break;
		case House:
			switch (temp.getTemplate()) {
			case 1:
				houseHolder1 = (HouseViewHolder1) holder;
				houseHolder1.houseGrid.setAdapter(houseHolder1.houseAdapter);
				break;
			case 2:
				houseHolder2 = (HouseViewHolder2) holder;
				houseHolder2.houseList.setAdapter(houseHolder2.houseAdapter);
				break;
			default:
				houseHolder1 = (HouseViewHolder1) holder;
				houseHolder1.houseGrid.setAdapter(houseHolder1.houseAdapter);
				break;
			}
			break;
		// Template 2 rebinds the news list on each bind; the ticker variants set themselves up in
		// the constructor and are only recorded here for pause and resume.
		case CityNews:
			switch (temp.getTemplate()) {
			case 2:
				((CityNewsViewHolder2) holder).updateNews(homeResult.getmNewsList());
				break;
			case 1:
				cityNewsHolder1 = (CityNewsViewHolder1) holder;
				break;
			case 3:
				cityNewsHolder1 = (CityNewsViewHolder1) holder;
				break;
			default:
				cityNewsHolder1 = (CityNewsViewHolder1) holder;
				break;
			}
			break;
		case OneShopping:
			oneShoppingHolder = (OneShoppingViewHolder) holder;
			oneShoppingHolder.shoppingAdapter.setShopList(homeResult
					.getmOneshoppingList());
			oneShoppingHolder.shoppingGrid
					.setAdapter(oneShoppingHolder.shoppingAdapter);
			break;
		// Each take-away section rebuilds its list and adapter from homeResult on every bind,
		// chosen by its OutTpls code.
		case OutTpls1: {
			takeAwayHolder1 = (TakeAwayViewHolder) holder;
			takeAwayHolder1
					.bindData(TemplateType.OutTpls1.getCode());
		}
			break;
		case OutTpls2: {
			takeAwayHolder2 = (TakeAwayViewHolder) holder;
			takeAwayHolder2
					.bindData(TemplateType.OutTpls2.getCode());
		}
			break;
		case OutTpls3: {
			takeAwayHolder3 = (TakeAwayViewHolder) holder;
			takeAwayHolder3
					.bindData(TemplateType.OutTpls3.getCode());
		}
			break;
		case GroupBuy:

			// Only the existing adapter is notified; the product list it shows was captured when
			// the holder was built.
			if (temp.getTemplate() == 3) {
				((GroupByViewHolder3)holder).adapter.notifyDataSetChanged();
			} else if (temp.getTemplate() == 2) {
				((GroupByViewHolder)holder).adapter.notifyDataSetChanged();
			} else if (temp.getTemplate() == 1) {
				((GroupByViewHolder)holder).adapter.notifyDataSetChanged();
			}else{
				((GroupByViewHolder)holder).adapter.notifyDataSetChanged();
			}
			break;
		case IFixAd:
			ifixAdHolder = (IfixAdHolder) holder;
            ifixAdHolder.adList.setAdapter(ifixAdHolder.adAdapter);
			break;

		case BBS_HEADER:
			BBSTitleViewHolder bbsTitleViewHolder = (BBSTitleViewHolder)holder;
			break;
        // Post rows carry one ForumBBsListBean as their template data; BBS_HD rows carry a vote
        // post in the same type.
        case BBS_POST:
            BBSViewHolder1 bbsViewHolder1 = (BBSViewHolder1)holder;
            bbsViewHolder1.bindPost((ForumBBsListBean) temp.getTempleteData());
            break;
        case BBS_HD:
            BBSViewHolder2 bbsViewHolder2 = (BBSViewHolder2)holder;
            bbsViewHolder2.bindVotePost((ForumBBsListBean) temp.getTempleteData());
            break;
		case BBS:
            BBSViewHolder bbsViewHolder = (BBSViewHolder) holder;
            // Templates 1 and 3 fill postAdapter; only template 2 builds topPostAdapter.
            bbsViewHolder.listView.setAdapter(bbsViewHolder.topPostAdapter != null ? bbsViewHolder.topPostAdapter : bbsViewHolder.postAdapter);
			break;
		default:
			break;
		}

	}

    /**
     * Blank row for view types that have no section layout, so such templates take a position
     * without content.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(itemView);

        }
    }

    /**
     * Maps the view type back to a TemplateType and the stored template entity, inflates that
     * section's layout, builds its holder and fills its header. Layouts are inflated without a
     * parent, so holders that need full width set their own layout params. A code that
     * TemplateType.fromCode does not recognise gets the blank layout and EmptyViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        TemplateType type = TemplateType.fromCode(viewType);
        AppHomeTemplatesEntity entity = getTemplateByType(viewType);
        if (type != null) {
            switch (type) {
                case Ad: {
                    View view = inflater.inflate(2130903877, null);
                    holder = new AdViewHolder(context, view);
                    break;
                }
                case ShortCut: {
                    View view = inflater.inflate(2130903627, null);
                    holder = new ShortCutViewHolder(context, entity, view);
                    break;
                }
                case IFixAd: {
                    View view = inflater.inflate(2130903626, null);
                    holder = new IfixAdHolder(context, view);
                    break;
                }
                // All four service variants inflate the same layout; only the holder class, column
                // count, cell size and inner adapter differ.
                case OS:
                    if (entity != null) {
                        View view;
                        if (entity.getTemplate() == 1) {
                            view = inflater.inflate(2130903191, null);
                            holder = new OsServiceViewHolder1(context, entity, view);
                        } else if (entity.getTemplate() == 2) {
                            view = inflater.inflate(2130903191, null);
                            holder = new OsViewHolder(context, entity, view);
                        } else if (entity.getTemplate() == 3) {
                            view = inflater.inflate(2130903191, null);
                            holder = new OsServiceViewHolder3(context, entity, view);
                        } else if (entity.getTemplate() == 4) {
                            view = inflater.inflate(2130903191, null);
                            holder = new OsViewHolder4(context, entity, view);
                        } else {
                            view = inflater.inflate(2130903191, null);
                            holder = new OsServiceViewHolder1(context, entity, view);
                        }
                        // The header is filled from the same entity after the holder is built, for
                        // whichever variant was chosen.
                        bindTextOrImage(entity, view);
                    }
                    break;
                case PanicBuy:
                    if (entity != null) {
                        View view;
                        if (entity.getTemplate() == 3) {
                            view = inflater.inflate(2130903229, null);
                            holder = new PanicBuyViewHolder3(context, entity, view);
                        } else if (entity.getTemplate() == 2) {
                            view = inflater.inflate(2130903228, null);
                            holder = new PanicBuyViewHolder2(context, entity, view);
                        } else if (entity.getTemplate() == 1) {
                            view = inflater.inflate(2130903227, null);
                            holder = new PanicBuyViewHolder1(context, entity, view);
                        } else {
                            view = inflater.inflate(2130903227, null);
                            holder = new PanicBuyViewHolder1(context, entity, view);
                        }
                        bindTextOrImage(entity, view);
                    }
                    break;
                case ShopRecommend:
                    if (entity != null) {
                        View view;
                        if (entity.getTemplate() == 2) {
                            view = inflater.inflate(2130903212, null);
                            holder = new ShopRecommendViewHolder2(context, view);
                        } else if (entity.getTemplate() == 1) {
                            view = inflater.inflate(2130903211, null);
                            holder = new ShopRecommendViewHolder1(context, view);
                        } else {
                            view = inflater.inflate(2130903211, null);
                            holder = new ShopRecommendViewHolder1(context, view);
                        }
                        bindTextOrImage(entity, view);
                    }
                    break;
                // Template 2 is the news list with a style 2 header; templates 1 and 3 and any
                // other number build the ticker, 3 on its own layout and the others on template
                // 1's.
                case CityNews:
                    if (entity != null) {
                        if (entity.getTemplate() == 2) {
                            View view = inflater.inflate(2130903213, null);
                            holder = new CityNewsViewHolder2(context, view);
                            bindTemplateItem(entity, view, 2);
                            break;
                        }
                        if (entity.getTemplate() == 1) {
                            View view = inflater.inflate(2130903214, null);
                            holder = new CityNewsViewHolder1(context, view);
                            bindTemplateItem(entity, view, 1);
                            break;
                        }
                        if (entity.getTemplate() == 3) {
                            View view = inflater.inflate(2130903215, null);
                            holder = new CityNewsViewHolder1(context, view);
                            bindTemplateItem(entity, view, 3);
                            break;
                        }
                        View view = inflater.inflate(2130903214, null);
                        holder = new CityNewsViewHolder1(context, view);
                        bindTemplateItem(entity, view, 1);
                    }
                    break;
                case OneShopping: {
                    View view = inflater.inflate(2130903226, null);
                    holder = new OneShoppingViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case Used: {
                    View view = inflater.inflate(2130903235, null);
                    holder = new UsedViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case House:
                    if (entity != null) {
                        View view;
                        if (entity.getTemplate() == 2) {
                            view = inflater.inflate(2130903223, null);
                            holder = new HouseViewHolder2(context, view);
                        } else if (entity.getTemplate() == 1) {
                            view = inflater.inflate(2130903222, null);
                            holder = new HouseViewHolder1(context, view);
                        } else {
                            view = inflater.inflate(2130903222, null);
                            holder = new HouseViewHolder1(context, view);
                        }
                        bindTextOrImage(entity, view);
                    }
                    break;
                case BBS_HD: {
                    View view = inflater.inflate(2130903670, null);
                    holder = new BBSViewHolder2(view);
                    break;
                }
                case BBS_POST: {
                    View view = inflater.inflate(2130903668, null);
                    holder = new BBSViewHolder1(view);
                    break;
                }
                case BBS: {
                    View view = inflater.inflate(2130903218, null);
                    holder = new BBSViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case BBS_HEADER: {
                    View view = inflater.inflate(2130903219, null);
                    holder = new BBSTitleViewHolder(view);
                    bindTextOrImage(entity, view);
                    break;
                }
                // Template 3 is the paged group-buy view; templates 1, 2 and others share one
                // layout and GroupByViewHolder, which switches between its list and grid itself.
                case GroupBuy: {
                    if (entity.getTemplate() == 3) {
                        View view = inflater.inflate(2130903221, null);
                        holder = new GroupByViewHolder3(context, entity, view);
                        bindTextOrImage(entity, view);
                        break;
                    }
                    if (entity.getTemplate() == 2) {
                        View view = inflater.inflate(2130903220, null);
                        holder = new GroupByViewHolder(context, entity, view);
                        bindTextOrImage(entity, view);
                        break;
                    }
                    if (entity.getTemplate() == 1) {
                        View view = inflater.inflate(2130903220, null);
                        holder = new GroupByViewHolder(context, entity, view);
                        bindTextOrImage(entity, view);
                        break;
                    }
                    View view = inflater.inflate(2130903220, null);
                    holder = new GroupByViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case JFBuy: {
                    View view = inflater.inflate(2130903224, null);
                    holder = new JFByViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case ProductListHeader: {
                    View view = inflater.inflate(2130903200, null);
                    holder = new ProductsViewHolder3(view, entity);
                    break;
                }
                // Template 2 inflates the single-product layout, template 1 and others the
                // two-card row; onBindViewHolder uses the same split.
                case ProductList:
                    if (entity != null) {
                        if (entity.getTemplate() == 2) {
                            View view = inflater.inflate(2130903202, null);
                            holder = new ProductsViewHolder1(view);
                            break;
                        }
                        if (entity.getTemplate() == 1) {
                            View view = inflater.inflate(2130903203, null);
                            holder = new ProductsViewHolder2(view);
                            break;
                        }
                        View view = inflater.inflate(2130903203, null);
                        holder = new ProductsViewHolder2(view);
                    }
                    break;
                case RedPacket: {
                    View view = inflater.inflate(2130903233, null);
                    holder = new RedPacketViewHolder(context, view);
                    break;
                }
                case Limittime: {
                    View view = inflater.inflate(2130903225, null);
                    holder = new LimittimeViewHolder(context, entity, view);
                    bindTextOrImage(entity, view);
                    break;
                }
                case Coupon: {
                    View view = inflater.inflate(2130903216, null);
                    holder = new CouponViewHolder(context, view);
                    break;
                }
                case Recruit:
                    if (entity != null) {
                        View view;
                        if (entity.getTemplate() == 2) {
                            view = inflater.inflate(2130903231, null);
                            holder = new RecuritViewHolder2(context, view);
                        } else if (entity.getTemplate() == 1) {
                            view = inflater.inflate(2130903230, null);
                            holder = new RecuritViewHolder1(context, view);
                        } else if (entity.getTemplate() == 3) {
                            view = inflater.inflate(2130903232, null);
                            holder = new RecuritViewHolder3(context, view);
                        } else {
                            view = inflater.inflate(2130903230, null);
                            holder = new RecuritViewHolder1(context, view);
                        }
                        bindTextOrImage(entity, view);
                    }
                    break;
                // The header only needs the inflated view, so it is filled before the holder
                // exists; the holder's list is filled at bind time.
                case OutTpls1: {
                    View view = inflater.inflate(2130903236, null);
                    if (entity != null) {
                        bindTemplateItem2(entity, view, entity.getTemplate());
                    }
                    holder = new TakeAwayViewHolder(view, TemplateType.OutTpls1.getCode());
                    break;
                }
                case OutTpls2: {
                    View view = inflater.inflate(2130903236, null);
                    if (entity != null) {
                        bindTemplateItem2(entity, view, entity.getTemplate());
                    }
                    holder = new TakeAwayViewHolder(view, TemplateType.OutTpls2.getCode());
                    break;
                }
                case OutTpls3: {
                    View view = inflater.inflate(2130903236, null);
                    if (entity != null) {
                        bindTemplateItem2(entity, view, entity.getTemplate());
                    }
                    holder = new TakeAwayViewHolder(view, TemplateType.OutTpls3.getCode());
                    break;
                }
                default: {
                    View view = inflater.inflate(2130903217, null);
                    holder = new EmptyViewHolder(context, view);
                    break;
                }
            }
        } else {
            View view = inflater.inflate(2130903217, null);
            holder = new EmptyViewHolder(context, view);
        }
        return holder;
    }

    /**
     * Opens a post's images in the viewer starting at the given index.
     */
    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean post;
        private int position;


        public PostThremePictureClickListener(ForumBBsListBean post, int position) {
            this.post = post;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //图片预览
            openImages(position,post.images);
        }
    }

    /**
     * Two-column job grid. Cell images are square at (screen width - 25 dp) / 2, e.g. (1080 - 75)
     * / 2 = 502 px at density 3. Jobs are taken from homeResult once, here.
     */
    public class RecuritViewHolder1 extends RecyclerView.ViewHolder {

        public View moreView;
        public GridView gridView;
        public HomeRecruitGridAdapter adapter;
        public List<RecruitBean> jobs;

        public RecuritViewHolder1(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.id_tv_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecruitListActivity.launcher(IndexNewHomeAdapter.this.context);
                }
            });
            jobs = homeResult.getmJobList();
            gridView = (GridView) itemView.findViewById(R.id.id_recurit_girdview);
            int width = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context).widthPixels;
            width = (width - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 25)) / 2;
            BitmapParam param = new BitmapParam(width, width);
            adapter = new HomeRecruitGridAdapter(IndexNewHomeAdapter.this.context, jobs, param);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Job list in a nested vertical RecyclerView with a 1 dp divider in the divide_line_bg colour;
     * its "more" link opens the full job list.
     */
    public class RecuritViewHolder2 extends RecyclerView.ViewHolder {

        public View moreView;
        public MyRecyclerView recyclerView;
        public RecruitListAdapter adapter;
        public List<RecruitBean> jobs;

        public RecuritViewHolder2(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.id_tv_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecruitListActivity.launcher(context);
                }
            });
            jobs = homeResult.getmJobList();
            recyclerView = (MyRecyclerView) itemView.findViewById(R.id.id_recurit_recycler_view);
            adapter = new RecruitListAdapter(IndexNewHomeAdapter.this.context, jobs);
            // Tells RecyclerView that content changes do not change this list's own size, so it
            // can skip relayout of the list for item changes.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(IndexNewHomeAdapter.this.context));
            RecycleViewDivider divider = new RecycleViewDivider(IndexNewHomeAdapter.this.context, LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 1), IndexNewHomeAdapter.this.context.getResources().getColor(R.color.divide_line_bg));
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Horizontally scrolling job cards. Card width is 150/390 of the screen with a 150:90 image,
     * and the list is 90 dp taller than the image to fit the text below it. On a 1080 px screen at
     * density 3: width 415, image height 249 and list height 249 + 270 = 519 px.
     */
    public class RecuritViewHolder3 extends RecyclerView.ViewHolder {

        public View moreView;
        public HorizontalListView listView;
        public HomeRecruitHListAdapter adapter;
        public List<RecruitBean> jobs;

        public RecuritViewHolder3(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.id_tv_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecruitListActivity.launcher(IndexNewHomeAdapter.this.context);
                }
            });
            jobs = homeResult.getmJobList();
            listView = (HorizontalListView) itemView.findViewById(R.id.id_recurit_list_view);
            int width = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context).widthPixels;
            width = (int) (width * 150.f / 390.0f);
            int height = (int) (width * 90.f / 150.0f);
            listView.getLayoutParams().height = height + DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 90);
            BitmapParam param = new BitmapParam(width, height);
            adapter = new HomeRecruitHListAdapter(IndexNewHomeAdapter.this.context, jobs, param);
            listView.setAdapter(adapter);
            // A tap opens the tapped job's detail screen by its id.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RecruitBean bean = (RecruitBean) adapter.getItem(position);
                    RecruitdetailActivity.launcher(IndexNewHomeAdapter.this.context, bean.getId());
                }
            });
        }
    }

    /**
     * 外卖模板
     */
    public class TakeAwayViewHolder extends RecyclerView.ViewHolder{

        /**
         * Replaced with a new adapter on every bindData call.
         */
        IndexTakeAwayAdapter adapter;

        MyRecyclerView recyclerView;

        public TakeAwayViewHolder(View view, int type) {
            super(view);
            recyclerView = (MyRecyclerView) view.findViewById(R.id.id_recycler_take_away);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        /**
         * Builds a fresh list from homeResult's take-away data for this section's code and
         * attaches a new adapter sized to the screen width. Any code other than OutTpls1 or
         * OutTpls2 reads the OutTpls3 data.
         */
        public void bindData(int type){
            List<ProductIndexEntity> take_away = new ArrayList<>();

            if(type == TemplateType.OutTpls1.getCode()){
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls1()));
            }else if(type == TemplateType.OutTpls2.getCode()){
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls2()));
            }else{
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls3()));
            }

            BaseApplication.getInstance();
            int width = BaseApplication.screenWidth;
            adapter = new IndexTakeAwayAdapter(context, take_away,width);
            recyclerView.setAdapter(adapter);
        }
    }

	/**
	 * Limited-time products grid: template 2 gets 2 columns, template 1 and others 3, and the
	 * template number is passed to the adapter so its cells match. Products are read from
	 * homeResult once here; the header opens the full limited-time list.
	 */
	public class LimittimeViewHolder extends RecyclerView.ViewHolder{
		private View headerView;
		private GridView gridView;
		private List<FindProdListBean> products;
		private HomeLimittimeProductAdapter adapter;
		public LimittimeViewHolder(Context context,AppHomeTemplatesEntity template,View itemView) {
			super(itemView);
			headerView = itemView.findViewById(R.id.limittime_header);
			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(IndexNewHomeAdapter.this.context, LimittimeGoodsActivity.class);
					IndexNewHomeAdapter.this.context.startActivity(intent);
				}
			});
			gridView = (GridView) itemView.findViewById(R.id.products_grid);
			products = homeResult.getmLimittimeProductList();
			if(template.getTemplate()==1){
				gridView.setNumColumns(3);
			}else if(template.getTemplate() == 2){
				gridView.setNumColumns(2);
			}else{
				gridView.setNumColumns(3);
			}
			adapter = new HomeLimittimeProductAdapter(IndexNewHomeAdapter.this.context,products,template.getTemplate());
			gridView.setAdapter(adapter);
		}
	}
	/**
	 * Red packet banner at 640:180 of screen width, sized like the coupon banner.
	 */
	public class RedPacketViewHolder extends RecyclerView.ViewHolder{
		public ImageView image;
		public RedPacketViewHolder(Context context, View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.red_image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The red packet screen opens only from the login callback, so a logged-out
					// user goes through login first.
					LoginActivity.navigateNeedLogin(IndexNewHomeAdapter.this.context, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							Intent intent = new Intent();
							intent.setClass(IndexNewHomeAdapter.this.context, RedPacketMainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							IndexNewHomeAdapter.this.context.startActivity(intent);
						}
					});
				}
			});
			int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
			image.getLayoutParams().width = screenWidth;
			int iconHeight = (int) (screenWidth * 180f / 640f);
			image.getLayoutParams().height = iconHeight;

		}
	}

	/**
	 * Row of up to two product cards. Each card view holds its product as tag for the shared click
	 * listener, and the card images take their height from bitmapParam when initSizes has set it.
	 */
	public class ProductsViewHolder2 extends RecyclerView.ViewHolder{
		public View firstItem;
		public ImageView firstImage;
		public LinearLayout firstTags;
		public TextView firstTitle;
		public TextView firstSales;
		public TextView firstPrice;
		public TextView firstOriginalPrice;

		public View secondItem;
		public ImageView secondImage;
		public LinearLayout secondTags;
		public TextView secondTitle;
		public TextView secondSales;
		public TextView secondPrice;
		public TextView secondOriginalPrice;
		private SpannableString titleText;
		public ProductsViewHolder2(View itemView) {
			super(itemView);
			titleText = null;
			firstItem = itemView.findViewById(R.id.product_item_view1);
			firstItem.setOnClickListener(productClickListener);
			firstImage = (ImageView) itemView.findViewById(R.id.item_image1);
			firstTags = (LinearLayout) itemView.findViewById(R.id.product_tag_layout1);
			if(bitmapParam != null){
				firstImage.getLayoutParams().height = bitmapParam.getHeight();
			}
			firstTitle = (TextView) itemView.findViewById(R.id.product_title1);
			firstSales = (TextView) itemView.findViewById(R.id.product_sales1);
			firstPrice = (TextView) itemView.findViewById(R.id.product_price1);
			firstOriginalPrice = (TextView) itemView.findViewById(R.id.product_original_price1);


			secondItem = itemView.findViewById(R.id.product_item_view2);
			secondItem.setOnClickListener(productClickListener);
			secondImage = (ImageView) itemView.findViewById(R.id.item_image2);
			secondTags = (LinearLayout) itemView.findViewById(R.id.product_tag_layout2);
			if(bitmapParam != null){
				secondImage.getLayoutParams().height = bitmapParam.getHeight();
			}
			secondTitle = (TextView) itemView.findViewById(R.id.product_title2);
			secondSales = (TextView) itemView.findViewById(R.id.product_sales2);
			secondPrice = (TextView) itemView.findViewById(R.id.product_price2);
			secondOriginalPrice = (TextView) itemView.findViewById(R.id.product_original_price2);
		}
		/**
		 * Fills the first card; a null product leaves it as bindProducts set it, hidden. The
		 * struck-through original price is hidden for ladder-buy products.
		 */
		private void bindFirst(AppRecommendProductEntity productEntity){
			if(productEntity != null){
				firstItem.setTag(productEntity);
				firstItem.setVisibility(View.VISIBLE);
				bitmapManager.displayImage(firstImage,productEntity.getMiddle_image());
				bindTitle(productEntity,productEntity.getName(),firstTitle);
				firstSales.setText(String.format(context.getResources().getString(R.string.find_sale_count_text),productEntity.getSale_count()+""));
				if( productEntity.getLadder_buy() == 1){
					firstOriginalPrice.setVisibility(View.GONE);
				}else{
					firstOriginalPrice.setVisibility(View.VISIBLE);
					firstOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					String priceStr = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(NumberDisplyFormat.formatDouble(productEntity.getPrice())));
					firstOriginalPrice.setText(priceStr);
				}


				// Price precedence: the points price when jfbuy_type is 1, the discount price
				// otherwise, and a time_buy of 1 overwrites either with the time price because it
				// is set last.
				if(productEntity.getJfbuy_type() ==1){
					firstPrice.setText(PriceUtil.buildPriceWithUnit(context,productEntity.getJfcount()+""));
				}else{
					firstPrice.setText(PriceUtil.formatPrice(context, productEntity.getDiscount_price()));
				}
				if(productEntity.getTime_buy() ==1){
					firstPrice.setText(PriceUtil.formatPrice(context,productEntity.getTime_price()+""));
				}
				// Tags are rebuilt on each bind: old tag views are removed, then one small
				// TextView per tag with a 5 px right margin on all but the last. A null tag list
				// hides the row but keeps its space.
				if(productEntity.getTag() != null ){
					firstTags.removeAllViews();
					firstTags.setVisibility(View.VISIBLE);
					for (int x = 0; x < productEntity.getTag().size(); x++) {
						TextView textView = new TextView(context);
						LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						if (x != productEntity.getTag().size() - 1) {
							tagLayoutParams.rightMargin = 5;
						}
						textView.setText(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getN());
						textView.setGravity(Gravity.CENTER);
						textView.setBackgroundResource(R.drawable.bg_ui_tag);
						if(!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB())){
							// mutate() gives this view its own copy of the background state, so
							// recolouring it leaves other views using bg_ui_tag unchanged. Colours
							// arrive as hex strings without "#", so "ff5500" becomes "#ff5500";
							// Color.parseColor throws IllegalArgumentException on a malformed
							// value.
							GradientDrawable myGrad = (GradientDrawable)textView.getBackground().mutate();
							myGrad.setColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB()));
						}
						textView.setTextColor(context.getResources().getColor(android.R.color.white));
						if(!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC())){
							textView.setTextColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC()));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

						textView.setLayoutParams(tagLayoutParams);
						firstTags.addView(textView);
					}
				}else{
					firstTags.setVisibility(View.INVISIBLE);
				}
			}
		}
		/**
		 * Appends a space and a bracketed placeholder for each badge flag equal to 1, then covers
		 * each placeholder with its badge span. For name "Tea" with group_buy and ladder_buy set,
		 * the text is "Tea [groupbuy] [ladderbuy]" with spans over 4-14 and 15-26. Placeholders
		 * are found with indexOf, which returns the first occurrence.
		 */
		private void bindTitle(AppRecommendProductEntity productEntity,String title,TextView titleView){
			tagBuilder.setLength(0);
			tagBuilder.append(title);
			if(productEntity.getGroup_buy() == 1){
				tagBuilder.append(" ");
				tagBuilder.append("[groupbuy]");
			}
			if(productEntity.getRecommended()==1){
				tagBuilder.append(" ");
				tagBuilder.append("[recommed]");
			}
			if(productEntity.getPanic_buy() == 1){
				tagBuilder.append(" ");
				tagBuilder.append("[fastbuy]");
			}
			if(productEntity.getTime_buy() == 1){
				tagBuilder.append(" ");
				tagBuilder.append("[limitbuy]");
			}
			if(productEntity.getNew_buy()==1){
				tagBuilder.append(" ");
				tagBuilder.append("[newbuy]");
			}
			if(productEntity.getLadder_buy() ==1){
				tagBuilder.append(" ");
				tagBuilder.append("[ladderbuy]");
			}
			// SpannableString copies the builder's characters, so clearing tagBuilder on the next
			// call leaves this title intact.
			titleText = new SpannableString(tagBuilder);
			int groupBuyText_Start = tagBuilder.indexOf("[groupbuy]");

			int groupBuyText_End = groupBuyText_Start +  "[groupbuy]".length();
			if( groupBuyText_Start >= 0){
				titleText.setSpan(groupBuySpan, groupBuyText_Start, groupBuyText_End, 1);
			}

			int recommondText_Start = tagBuilder.indexOf("[recommed]");

			int recommendText_End = recommondText_Start +  "[recommed]".length();
			if( recommondText_Start >= 0){
				titleText.setSpan(recommendSpan, recommondText_Start, recommendText_End, 1);
			}

			int fastbuyText_Start = tagBuilder.indexOf("[fastbuy]");

			int fastbuyText_End = fastbuyText_Start +  "[fastbuy]".length();
			if( fastbuyText_Start >= 0){
				titleText.setSpan(fastBuySpan, fastbuyText_Start, fastbuyText_End, 1);
			}

			int limitbuyText_Start = tagBuilder.indexOf("[limitbuy]");

			int limitbuyText_End = limitbuyText_Start +  "[limitbuy]".length();
			if( limitbuyText_Start >= 0){
				titleText.setSpan(limitBuySpan, limitbuyText_Start, limitbuyText_End, 1);
			}

			int newbuyText_Start = tagBuilder.indexOf("[newbuy]");

			int newbuyText_End = newbuyText_Start +  "[newbuy]".length();
			if( newbuyText_Start >= 0){
				titleText.setSpan(newBuySpan, newbuyText_Start, newbuyText_End, 1);
			}

			int ladderBuyTag_Start = tagBuilder.indexOf("[ladderbuy]");

			int ladderBuyTag_End = ladderBuyTag_Start +  "[ladderbuy]".length();
			if( ladderBuyTag_Start >= 0){
				titleText.setSpan(ladderBuySpan, ladderBuyTag_Start, ladderBuyTag_End, 1);
			}
			titleView.setText(titleText);
		}
		/**
		 * Same steps as bindFirst for the second card.
		 */
		private void bindSecond(AppRecommendProductEntity productEntity){
			if(productEntity != null){
				secondItem.setTag(productEntity);
				secondItem.setVisibility(View.VISIBLE);
				bitmapManager.displayImage(secondImage,productEntity.getMiddle_image());
				bindTitle(productEntity,productEntity.getName(),secondTitle);
				secondSales.setText(String.format(context.getResources().getString(R.string.find_sale_count_text),productEntity.getSale_count()+""));
				if( productEntity.getLadder_buy() == 1){
					secondOriginalPrice.setVisibility(View.GONE);
				}else{
					secondOriginalPrice.setVisibility(View.VISIBLE);
					secondOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					String priceStr = MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(NumberDisplyFormat.formatDouble(productEntity.getPrice())));
					secondOriginalPrice.setText(priceStr);
				}


				if(productEntity.getJfbuy_type() ==1){
					secondPrice.setText(PriceUtil.buildPriceWithUnit(context,productEntity.getJfcount()+""));
				}else{
					secondPrice.setText(PriceUtil.formatPrice(context, productEntity.getDiscount_price()));
				}
				if(productEntity.getTime_buy() ==1){
					secondPrice.setText(PriceUtil.formatPrice(context,productEntity.getTime_price()+""));
				}
				if(productEntity.getTag() != null ){
					secondTags.removeAllViews();
					secondTags.setVisibility(View.VISIBLE);
					for (int x = 0; x < productEntity.getTag().size(); x++) {
						TextView textView = new TextView(context);
						LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						if (x != productEntity.getTag().size() - 1) {
							tagLayoutParams.rightMargin = 5;
						}
						textView.setText(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getN());
						textView.setGravity(Gravity.CENTER);
						textView.setBackgroundResource(R.drawable.bg_ui_tag);
						if(!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB())){
							GradientDrawable myGrad = (GradientDrawable)textView.getBackground().mutate();
							myGrad.setColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB()));
						}
						textView.setTextColor(context.getResources().getColor(android.R.color.white));
						if(!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC())){
							textView.setTextColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC()));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

						textView.setLayoutParams(tagLayoutParams);
						secondTags.addView(textView);
					}
				}else{
					secondTags.setVisibility(View.INVISIBLE);
				}
			}
		}
		/**
		 * Resets both cards to the placeholder image and hides them, then binds by list size: two
		 * products fill both cards, one fills only the first. A null list, or one with zero or
		 * more than two items, leaves both hidden.
		 */
		public void bindProducts(List<AppRecommendProductEntity> products){
			firstImage.setImageResource(R.drawable.default_rect);
			secondImage.setImageResource(R.drawable.default_rect);
			firstItem.setVisibility(View.INVISIBLE);
			secondItem.setVisibility(View.INVISIBLE);
			if(products != null){
				if(products.size() == 2){
					bindFirst(products.get(0));
					bindSecond(products.get(1));
				}else if(products.size()==1){
					bindFirst(products.get(0));
				}
			}
		}
	}

	/**
	 * Header for the product list: the title text when the template has no image, otherwise the
	 * image at 35% of screen width and 31% of that high, e.g. 378 x 117 px on a 1080 px screen.
	 * The container gets full width since the layout is inflated without a parent.
	 */
	public class ProductsViewHolder3 extends RecyclerView.ViewHolder{
		private View container;
		public ProductsViewHolder3(View itemView,AppHomeTemplatesEntity templates) {
			super(itemView);
			container = itemView.findViewById(R.id.item_container);
			container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
			ImageView img = (ImageView) itemView.findViewById(R.id.img);
			LinearLayout textContainer = (LinearLayout) itemView.findViewById(R.id.text_container);
			TextView titleView = (TextView) itemView.findViewById(R.id.title);
			if(StringUtils.isNullOrEmpty(templates.getImg())){
				img.setVisibility(View.GONE);
				textContainer.setVisibility(View.VISIBLE);
				titleView.setText(templates.getTitle());
			}else{
				img.setVisibility(View.VISIBLE);
				textContainer.setVisibility(View.GONE);
				BaseApplication.getInstance();
				int width = (int) (BaseApplication.screenWidth * 0.35f);
				img.getLayoutParams().width = width;
				img.getLayoutParams().height = (int)(width * 0.31f);
				bitmapManager.displayImage(img,templates.getImg());
			}
		}
	}
	/**
	 * Single product row with image, name with badges, shop name, sales count, struck-through
	 * original price and the paying price. The info block carries the product as tag for the
	 * shared click listener.
	 */
	public class ProductsViewHolder1 extends RecyclerView.ViewHolder{

		public LinearLayout container ;
		public ImageView image;
		public TextView nameView;
		public TextView priceView;
		public TextView shopNameView;
		public TextView salesCountView;//销量
		public TextView subPriceView;
		public TextView jfOrDiscountView;

		public LinearLayout tagContainer;

		private SpannableString titleSpan = null;

		public ProductsViewHolder1(View itemView) {
			super(itemView);
			this.container = (LinearLayout)itemView.findViewById(R.id.item_produc_info_lyt);
			this.image = (ImageView)itemView.findViewById(R.id.item_product_image);
			this.nameView = (TextView)itemView.findViewById(R.id.item_product_name_text);
			this.shopNameView = (TextView)itemView.findViewById(R.id.item_product_shopName);
			this.jfOrDiscountView = (TextView)itemView.findViewById(R.id.item_product_jf);
			this.priceView = (TextView)itemView.findViewById(R.id.item_product_price);
			this.salesCountView = (TextView)itemView.findViewById(R.id.item_product_sales);
			this.subPriceView = (TextView)itemView.findViewById(R.id.item_product_subPrice);
			this.tagContainer = (LinearLayout)itemView.findViewById(R.id.item_product_tagContainer);

			// setFlags replaces all of the paint's flags, so anti-aliasing is switched back on
			// right after setting the strike-through.
			this.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			this.priceView.getPaint().setAntiAlias(true);

			this.container.setOnClickListener(productClickListener);
		}

		// Appends a placeholder for each flag of the product and overlays it with the flag's icon span.
		private void setGrildTag(AppRecommendProductEntity currShop, String showText, TextView tv2) {
			tagBuilder.setLength(0);
			tagBuilder.append(showText);

				//group buy
				if (currShop.getGroup_buy() == 1) {
					tagBuilder.append(" ").append("[groupbuy]");
				}

				//recommend
				if (currShop.getRecommended() == 1) {
					tagBuilder.append(" ").append("[recommed]");
				}

				//fast buy
				if (currShop.getPanic_buy() == 1) {
					tagBuilder.append(" ").append("[fastbuy]");
				}

				//limit buy
				if (currShop.getTime_buy() == 1) {
					tagBuilder.append(" ").append("[limitbuy]");
				}

				//new buy
				if (currShop.getNew_buy() == 1) {
					tagBuilder.append(" ").append("[newbuy]");
				}

				//ladder buy
				if (currShop.getLadder_buy() == 1) {
					tagBuilder.append(" ").append("[ladderbuy]");
				}

			titleSpan = new SpannableString(tagBuilder);

			int s1 = tagBuilder.indexOf("[groupbuy]");
			int e1 = s1 + "[groupbuy]".length();
			if (s1 >= 0)
				titleSpan.setSpan(groupBuySpan, s1, e1, 1);

			int s2 = tagBuilder.indexOf("[recommed]");
			int e2 = s2 + "[recommed]".length();
			if (s2 >= 0)
				titleSpan.setSpan(recommendSpan, s2, e2, 1);

			int s3 = tagBuilder.indexOf("[fastbuy]");
			int e3 = s3 + "[fastbuy]".length();
			if (s3 >= 0)
				titleSpan.setSpan(fastBuySpan, s3, e3, 1);

			int s4 = tagBuilder.indexOf("[limitbuy]");
			int e4 = s4 + "[limitbuy]".length();
			if (s4 >= 0)
				titleSpan.setSpan(limitBuySpan, s4, e4, 1);

			int s5 = tagBuilder.indexOf("[newbuy]");
			int e5 = s5 + "[newbuy]".length();
			if (s5 >= 0)
				titleSpan.setSpan(newBuySpan, s5, e5, 1);

			int s6 = tagBuilder.indexOf("[ladderbuy]");
			int e6 = s6 + "[ladderbuy]".length();
			if (s6 >= 0)
				titleSpan.setSpan(ladderBuySpan, s6, e6, 1);

			tv2.setText(titleSpan);
		}

		/**
		 * Shows the default image first so a recycled row does not show the previous product while
		 * the new image loads. Price precedence matches ProductsViewHolder2: points, else
		 * discount, overwritten by the time price for time-buy products.
		 */
		public void  bindProduct(AppRecommendProductEntity data){

			this.image.setImageResource(R.drawable.actor_default);
			if(data!=null){
				container.setTag(data);
				bitmapManager.displayImage(this.image, data.getImage());
				setGrildTag(data, data.getName(), this.nameView);
				this.salesCountView.setText(String.format(context.getResources().getString(R.string.product_sales_num),data.getSale_count()+""));
				if (data.getLadder_buy() == 1) {
					this.priceView.setVisibility(View.GONE);
				} else {
					final String currPrice = NumberDisplyFormat.formatDouble(data.getPrice());
					this.priceView.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.trimTrailingZero(currPrice)));
					this.priceView.setVisibility(View.VISIBLE);
				}
				if(data.getJfbuy_type()==1){
					this.jfOrDiscountView.setText(PriceUtil.buildPriceWithUnit(context, data.getJfcount()+""));
				}else{
					this.jfOrDiscountView.setText(PriceUtil.formatPrice(context,data.getDiscount_price()));
				}
				if(data.getTime_buy()==1){
					this.jfOrDiscountView.setText(PriceUtil.formatPrice(context, data.getTime_price()+""));
				}
				this.shopNameView.setText(data.getShopname());
				// Tags are rebuilt as in the two-card row but on the search_type_bg background; a
				// null tag list hides the row and keeps its space.
				if(data.getTag()!=null){
					tagContainer.removeAllViews();
					tagContainer.setVisibility(View.VISIBLE);
					for (int pos = 0; pos < data.getTag().size(); pos++) {
						TextView tag = new TextView(context);
						ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// no right margin after the last tag
						if (pos != data.getTag().size() - 1)
							((LinearLayout.LayoutParams) lp).rightMargin = 5;
						tag.setText(((FindShopTypeFlagEntity) data.getTag().get(pos)).getN());
						tag.setGravity(Gravity.CENTER);
						tag.setBackgroundResource(R.drawable.search_type_bg);
						if (!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) data.getTag().get(pos)).getB())) {
							GradientDrawable myGrad = (GradientDrawable) tag
									.getBackground().mutate();
							myGrad.setColor(Color.parseColor("#"
									+ ((FindShopTypeFlagEntity) data.getTag().get(pos)).getB()));
						}
						tag.setTextColor(context.getResources().getColor(
								android.R.color.white));
						if (!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) data.getTag().get(pos)).getC())) {
							tag.setTextColor(Color.parseColor("#"
									+ ((FindShopTypeFlagEntity) data.getTag().get(pos)).getC()));
						}

						tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
						tag.setLayoutParams(lp);
						tagContainer.addView(tag);

					}
				}else{
					tagContainer.setVisibility(View.INVISIBLE);
				}


			}
		}
	}

	/**
	 * Paged group-buy section with a dot indicator; its "more" button opens the group-buying
	 * screen.
	 */
	public class GroupByViewHolder3 extends RecyclerView.ViewHolder{
		private CirclePageIndicator indicator;

		private View moreButton;

		private HackyViewPager viewPager;
		private HomeGroupPurchaseAdapter3 adapter;
		private List<FindProdListBean> products;

		public GroupByViewHolder3(final Context context,AppHomeTemplatesEntity itemBean, final View itemView) {
			super(itemView);
			this.moreButton = itemView.findViewById(R.id.index_group_by_item_more_btn);
			moreButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentUtils.startActivityWithFlag(IndexNewHomeAdapter.this.context,GroupBuyingActivity.class,0);

						}
					}
			);

            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
			this.viewPager = (HackyViewPager)itemView.findViewById(R.id.vp_frgt_dashboard_panel);

				// The products are copied into a new list, so later changes to homeResult's list
				// do not reach the pager; with no list in homeResult, products stays null and is
				// passed as such.
				if(homeResult.getmGroupProductList()!=null)
					products = new ArrayList<FindProdListBean>(homeResult.getmGroupProductList());

			adapter = new HomeGroupPurchaseAdapter3(IndexNewHomeAdapter.this.context, products);

			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);

            // indicator size scales with the screen width (14 px on a 1080 px wide screen)
            BaseApplication.getInstance();
            float indicatorSize = BaseApplication.screenWidth * 14 / 1080.0F;
            // Radius is half the size and the padding is the whole size: 7 and 14 px on a 1080 px
            // screen.
            indicator.setRadius(indicatorSize / 2.0F);

            indicator.setPadding(indicatorSize);
            indicator.setViewPager(viewPager);
		}
	}

	/**
	 * Group-buy section for templates 1, 2 and any other number except 3: template 2 shows the
	 * list and hides the grid, any other number shows the grid and hides the list. Products are
	 * read from homeResult once here.
	 */
	public class GroupByViewHolder extends RecyclerView.ViewHolder{

		private View moreButton;
		private GridView gridView;
		private ListView listView;
		private HomeGroupPurchaseAdapter adapter;
		private List<FindProdListBean> products;
		public GroupByViewHolder(final Context context,AppHomeTemplatesEntity itemBean, final View itemView) {
			super(itemView);

			this.moreButton = itemView.findViewById(R.id.index_group_by_item_more_btn);
			moreButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentUtils.startActivityWithFlag(IndexNewHomeAdapter.this.context,GroupBuyingActivity.class,0);

						}
					}
			);

			this.gridView = (GridView) itemView.findViewById(R.id.item_index_groupbg_gridView);
			this.listView = (ListView) itemView.findViewById(R.id.item_index_groupbg_listView);

			products = homeResult.getmGroupProductList();

			adapter = new HomeGroupPurchaseAdapter(IndexNewHomeAdapter.this.context, products,itemBean.getTemplate());
			if(itemBean.getTemplate()==2){
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				listView.setAdapter(adapter);
			}else{
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				gridView.setAdapter(adapter);
			}
			adapter = new HomeGroupPurchaseAdapter(context, products,1);
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * Points-mall section: template 2 uses 2 grid columns and others 3, and the adapter gets the
	 * template number so the cells match. Its "more" button opens the points mall with an int
	 * array holding 0 under "intent.parentId".
	 */
	public class JFByViewHolder extends RecyclerView.ViewHolder{
		public GridView grid;
		public List<FindProdListBean> products;
		public HomeGroupJfProductAdapter adapter;
		public View moreButton;

		public JFByViewHolder(Context context,AppHomeTemplatesEntity itemBean, View itemView) {
			super(itemView);

			moreButton = itemView.findViewById(R.id.index_group_by_item_more_btn);
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent in = new Intent();
					in.setClass(IndexNewHomeAdapter.this.context, IntegralShoppingMallActivity.class);
					in.putExtra("intent.parentId", new int[]{0});
					IndexNewHomeAdapter.this.context.startActivity(in);
				}
			});

			grid = (GridView)itemView.findViewById(R.id.item_home_jfby_grid);

			products = homeResult.getmScoreProductList();
			if(itemBean.getTemplate()==2)
				grid.setNumColumns(2);
			else
				grid.setNumColumns(3);
			adapter = new HomeGroupJfProductAdapter(IndexNewHomeAdapter.this.context, products,itemBean.getTemplate());
			this.grid.setAdapter(adapter);
		}

	}

	/**
	 * Forum post list section. Templates 1 and 3 and any unknown number build the same
	 * HomeForumPostAdapter with images a third of (screen width - 30 dp), e.g. (1080 - 90) / 3 =
	 * 330 px, showing categories; template 2 builds the top-post adapter instead. Posts and
	 * forumCategories are read once here.
	 */
	public class BBSViewHolder extends RecyclerView.ViewHolder{

		private View moreButton;

		private ListView listView;

		private HomeForumPostAdapter postAdapter;
		private HomeForumTopPostAdapter topPostAdapter;

		public BBSViewHolder(final Context context,AppHomeTemplatesEntity itemBean, final View itemView) {
			super(itemView);
				// Full width, because the row is inflated without a parent.
				itemView.setLayoutParams(new RecyclerView.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			this.moreButton = itemView.findViewById(R.id.index_group_by_item_more_btn);
			moreButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentUtils.startActivityClearTop(context, ForumMappingJumpIndexActivity.class);

						}
					}
			);

			List<ForumBBsListBean> posts = homeResult.getmForumList();

			this.listView = (ListView) itemView.findViewById(R.id.item_index_forum_listView);
			int mImageSize = 0;
			if(itemBean.getTemplate()==1){
				BaseApplication.getInstance();
				int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(context, 30.0F)) / 3;
				mImageSize = itemWidth;
				postAdapter = new HomeForumPostAdapter(context, posts, mImageSize,false);
				postAdapter.setShowCategory(true);
				postAdapter.setForumCategories(forumCategories);
				listView.setAdapter(postAdapter);

				// Taps resolve the post by position through the adapter and open its detail by id
				// and type id; taps on the author's head open the author's home page.
				postAdapter.setPostItemClickListener(new HomeForumPostAdapter.PostItemClickListener() {
					@Override
					public void onPostItemClick(int position) {
						ForumBBsListBean bbsBean = (ForumBBsListBean) postAdapter.getItem(position);
						ForumDetailActivity.launcher(context, bbsBean.id+"", bbsBean.type_id);
					}
				});

				postAdapter.setHeadClickListener(new ForumHeadClickListener() {
					@Override
					public void onHeadClick(int position) {
						ForumBBsListBean bbsBean = (ForumBBsListBean) postAdapter.getItem(position);
						ForumMyHomePageActivity.launchActivity(context, bbsBean.userid);
					}
				});
			}else if(itemBean.getTemplate()==2){

				// Template 2 lists posts with HomeForumTopPostAdapter; only post taps are handled,
				// opening the detail by id and type id.
				topPostAdapter = new HomeForumTopPostAdapter(context, posts);

				topPostAdapter.setOnItemListener(new HomeForumTopPostAdapter.OnItemListener() {
					@Override
					public void onItemClick(int position) {
						ForumBBsListBean bbsBean = (ForumBBsListBean) topPostAdapter.getItem(position);
						ForumDetailActivity.launcher(context, bbsBean.id + "", bbsBean.type_id);
					}
				});


				listView.setAdapter(topPostAdapter);
			}else{
				BaseApplication.getInstance();
				int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(context, 30.0F)) / 3;
				mImageSize = itemWidth;
				postAdapter = new HomeForumPostAdapter(context, posts, mImageSize,false);
				postAdapter.setShowCategory(true);
				postAdapter.setForumCategories(forumCategories);
				listView.setAdapter(postAdapter);

				postAdapter.setPostItemClickListener(new HomeForumPostAdapter.PostItemClickListener() {
					@Override
					public void onPostItemClick(int position) {
						ForumBBsListBean bbsBean = (ForumBBsListBean) postAdapter.getItem(position);
						ForumDetailActivity.launcher(context, bbsBean.id+"", bbsBean.type_id);
					}
				});

				postAdapter.setHeadClickListener(new ForumHeadClickListener() {
					@Override
					public void onHeadClick(int position) {
						ForumBBsListBean bbsBean = (ForumBBsListBean) postAdapter.getItem(position);
						ForumMyHomePageActivity.launchActivity(context, bbsBean.userid);
					}
				});
			}
		}

	}

    /**
     * Shared by the avatar and nickname views of both post holders. It reads the post stored under
     * the fourm_post_object key, so a view without that tag does nothing.
     */
    public class HeadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ForumBBsListBean post = (ForumBBsListBean) view.getTag(R.id.fourm_post_object);
            if (post != null) {
                //进入用户个人中心页面
                ForumMyHomePageActivity.launchActivity(context, post.userid);
            }
        }
    }

    /**
     * One forum post card: author line, title with icons, text, then one of a video cover, a
     * single image or an image grid, and a footer with counts and source. Grid images are disabled
     * for touches; a single image opens the viewer.
     */
    public class BBSViewHolder1 extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public TextView goodCountText;
        public TextView extraText;
        public UserPerInfoView userInfoView;
        public TextView contentText;
        public RoundedImageView headImage;
        public TextView timeText;
        public TextView clickCount, commentCount;
        public TextView titleView;//帖子标题
        public ForumPostGridView imageGrid;
        public ImageView singleImage;
        public TextView activityStatusText;
        public ForumPostThemeAdapter gridAdapter;
        public View divider;
        public TextView sourceText;
        private int thumbSize;
        private View dividerBottom;
        public FrameLayout videoLayout;
        public RelativeLayout imageContainer;
        public ImageView blurBackground;
        public ImageView videoPoster;
        public ImageView playIcon;
        public TextView videoDuration;
        private ForumVideoParameterEntity videoParam;

        public BBSViewHolder1(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Grid width is the screen width less 60 dp and a margin of 110/640 of the screen, and
            // each thumbnail is a third of that less 10 dp. With both widths 1080 px at density 3:
            // 1080 - 180 - 185 = 715 px, thumbnails (715 - 30) / 3 = 228 px.
            int gridMaxWidth = BaseApplication.getInstance().screenWidth - DensityUtils.dip2px(context, 60.0F) -
                    ((int) (110.0F * DensityUtils.getScreenWidth(context) / 640));
            thumbSize = (gridMaxWidth - DensityUtils.dip2px(context, 10.0F)) / 3;
            headImage = (RoundedImageView) itemView.findViewById(R.id.forum_avatar_view);
            commentCount = (TextView) itemView.findViewById(R.id.forum_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.forum_click_count);
            timeText = (TextView) itemView.findViewById(R.id.forum_time_tv);
            titleView = (TextView) itemView.findViewById(R.id.forum_title_view);
            contentText = (TextView) itemView.findViewById(R.id.forum_content_text);
            imageGrid = (ForumPostGridView) itemView.findViewById(R.id.forum_content_image_gridview);
            imageGrid.getLayoutParams().width = gridMaxWidth;
            activityStatusText = (TextView) itemView.findViewById(R.id.forum_activity_status_text);
            singleImage = (ImageView) itemView.findViewById(R.id.forum_single_image_view);
            singleImage.getLayoutParams().height = thumbSize;
            gridAdapter = new ForumPostThemeAdapter(context, thumbSize);
            imageGrid.setAdapter(gridAdapter);
            imageGrid.setClickable(false);
            imageGrid.setPressed(false);
            imageGrid.setEnabled(false);
            divider = itemView.findViewById(R.id.forum_divider);
            sourceText = (TextView) itemView.findViewById(R.id.forum_source_tv);
            divider.setVisibility(View.GONE);
            dividerBottom = itemView.findViewById(R.id.forum_inner_divider_last);
            dividerBottom.setVisibility(View.GONE);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.forum_footer_layout);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.forum_user_info_view);
            goodCountText = (TextView) itemView.findViewById(R.id.forum_good_count);
            extraText = (TextView) itemView.findViewById(R.id.forum_extra_text);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.forum_video_layout);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.forum_video_image_layout);
            blurBackground = (ImageView) itemView.findViewById(R.id.forum_video_blur_view);
            videoPoster = (ImageView) itemView.findViewById(R.id.forum_video_poster_view);
            playIcon = (ImageView) itemView.findViewById(R.id.forum_video_play_view);
            videoDuration = (TextView) itemView.findViewById(R.id.forum_video_time_view);
            // The video area height is fixed to imageHeight so portrait covers can be scaled
            // against it.
            imageContainer.getLayoutParams().height = imageHeight;
        }

        /**
         * Binds one post. All media views start hidden and one path turns them on: video when the
         * post's video string parses to parameters, else the grid for more than one image, else a
         * single image. Listeners are set anew on each bind and read the post from view tags, so a
         * recycled row opens the post it now shows.
         */
        public void bindPost(final ForumBBsListBean post) {
            if (post == null) {
                return;
            }
            bitmapManager.displayImage(headImage, post.headimage);
            userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(post.nickname));
            userInfoView.setLevelMt(post.mtitle);
            userInfoView.setLevelValue(post.level + "");
            // lc is a hex colour without "#"; Color.parseColor throws IllegalArgumentException on
            // an empty or malformed value.
            userInfoView.setColor(Color.parseColor("#" + post.lc));
            userInfoView.setMedalPicture(post.medal_pic);
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            //判断是是否是视频帖子
            videoParam = Util.parseVideoParameters(post.video);
            if (videoParam != null) {
                videoLayout.setVisibility(View.VISIBLE);
                videoDuration.setText(DateUtils.formatMinutesSeconds(videoParam.getVideoTime()));
                videoLayout.setTag(null);
                if (post.images != null && post.images.size() > 0) {
                    //获取到视频封面
                    ForumBBsImagsEntity entity = post.images.get(0);
                    // The first image is the video's cover. A portrait cover (h greater than w) is
                    // drawn at its true ratio over a blurred copy of itself; a landscape cover is
                    // shown only in the background view, with the poster hidden.
                    ViewGroup.LayoutParams layoutParams = videoPoster.getLayoutParams();
                    //判断是横向的视频还是竖向的视频
                    if (entity.h > entity.w) {
                        videoPoster.setVisibility(View.VISIBLE);
                        //计算出等比例缩放后的宽度
                        layoutParams.width = (int) (entity.w * imageHeight / entity.h);
                        // The poster width was scaled to imageHeight keeping the ratio: a 720 x
                        // 1280 cover with imageHeight 495 gets 720 * 495 / 1280, about 278 px.
                        bitmapManager.displayImage(videoPoster, entity.pic);
                        //加载高斯模糊图
                        bitmapManager.displayBlurImage(blurBackground, entity.pic, 10, 3);
                    } else {
                        videoPoster.setVisibility(View.GONE);
                        bitmapManager.displayImage(blurBackground, entity.pic);
                    }
                    // The tag holds the cover URL, or null when the post has no images, and the
                    // click listener passes it to the video screen.
                    videoLayout.setTag(entity.pic);

                }
                // The listener captures the post from this bind, so after a rebind the new
                // listener replaces it.
                videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String coverUrl = (String) v.getTag();
                        ForumVideoPayActivity.launcher(context, post.video, coverUrl, post.id + "");
                    }
                });
            } else {
                // img_count, not the size of images, picks the layout; a count of 1 with a null or
                // empty images list shows no image at all.
                if (post.img_count > 1) {
                    gridAdapter.setImages(post.images, post.img_count);
                    imageGrid.setAdapter(gridAdapter);
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);
                } else if (post.img_count == 1) {
                    if (post.images != null && !post.images.isEmpty()) {
                        ForumBBsImagsEntity entity = post.images.get(0);
                        imageGrid.setVisibility(View.GONE);
                        singleImage.setVisibility(View.VISIBLE);
                        // The single image's width follows the thumbnail ratio at height
                        // thumbSize: tw 400, th 300 and thumbSize 228 give about 304 px.
                        singleImage.getLayoutParams().width = (int) (entity.tw * thumbSize / entity.th);
                        singleImage.setOnClickListener(new PostThremePictureClickListener(post, 0));
                        bitmapManager.displayImage(singleImage, entity.thbpic);
                    }
                } else {
                    singleImage.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.GONE);
                }
            }

            String templateValue = String.valueOf(post.good_count);
            String recommendCount = context.getString(R.string.forum_template_good_count, templateValue);
            goodCountText.setText(recommendCount);
            extraText.setVisibility(View.GONE);
            timeText.setText(DateUtils.describeRelativeTime(post.creation_time));
            commentCount.setText(post.comment_count + "");
            clickCount.setText(post.click_count + "");
            if (!TextUtils.isEmpty(post.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(post.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Types 2 and 3 have a deadline: with no days left the line shows the participant
            // count and that sign-up has closed, otherwise the count and the end_time text.
            if (post.bbs_type == 2 || post.bbs_type == 3) {
                long days = DateUtils.getRemainingDays(post.end_time);
                if (days <= 0) {
                    activityStatusText.setText(post.actual_count + "人参与,报名已截止");
                } else {
                    activityStatusText.setText(post.actual_count + "人参与,报名截止日期: " + post.end_time);
                }
                activityStatusText.setVisibility(View.VISIBLE);
            } else {
                activityStatusText.setVisibility(View.GONE);
            }
            // The footer reads the post back from its tag when tapped and opens the post detail by
            // id and type id.
            footerLayout.setTag(R.id.fourm_post_object, post);
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumBBsListBean post = (ForumBBsListBean) v.getTag(R.id.fourm_post_object);
                    if (post != null) {
                        ForumDetailActivity.launcher(context, post.id + "", post.type_id);
                    }
                }
            });
            headImage.setTag(R.id.fourm_post_object, post);
            userInfoView.nickNameView.setTag(R.id.fourm_post_object,post);
            headImage.setOnClickListener(new HeadOnClickListener());
            userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener());
            // The source line is the word "from" plus the category name, coloured from
            // forumCategories with text_gray_color as fallback, built as HTML and parsed by
            // Html.fromHtml.
            String preffix = "来自";
            int formType = Util.getCategoryColor(forumCategories, post.type_name, context.getResources().getColor(R.color.text_gray_color));
            String typeStr = Util.wrapWithColorFont(preffix, post.type_name, formType);
            sourceText.setText(Html.fromHtml(typeStr));
            // The title goes last; setForumTitle both sets the title text and appends trailing
            // icons to it.
            setForumTitle(post,titleView);
        }
    }

    /**
     * Vote post card: like the post card, but its media area lists the vote choices, as an image
     * grid when the post has images or as result bars otherwise, with the choice count and the
     * voting deadline.
     */
    public class BBSViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout footerLayout;
        public TextView goodCountText;
        public TextView extraText;
        public UserPerInfoView userInfoView;
        public TextView contentText;
        public RoundedImageView headImage;
        public TextView timeText;
        public TextView clickCount, commentCount;
        public TextView titleText;
        public GridView voteGrid;
        public ListView voteList;
        public TextView voteCountText;
        public TextView voteEndText;
        public ForumPostVoteAdapter voteGridAdapter;
        public ForumPostVoteBarAdapter voteBarAdapter;
        public View divider;
        private View dividerBottom;
        public TextView sourceText;
        private int thumbSize;

        public BBSViewHolder2(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Same sizing as the post card with 65 dp in place of 60: on a 1080 px screen at
            // density 3, 1080 - 195 - 185 = 700 px and thumbnails of (700 - 30) / 3 = 223 px.
            int gridMaxWidth = BaseApplication.getInstance().screenWidth - DensityUtils.dip2px(context, 65.0F) - ((int) (110.0F * DensityUtils.getScreenWidth(context) / 640));
            thumbSize = (gridMaxWidth - DensityUtils.dip2px(context, 10.0F)) / 3;
            headImage = (RoundedImageView) itemView.findViewById(R.id.forum_avatar_view);
            commentCount = (TextView) itemView.findViewById(R.id.forum_comment_count);
            clickCount = (TextView) itemView.findViewById(R.id.forum_click_count);
            timeText = (TextView) itemView.findViewById(R.id.forum_time_tv);
            titleText = (TextView) itemView.findViewById(R.id.forum_title_view);
            contentText = (TextView) itemView.findViewById(R.id.forum_content_text);
            voteGrid = (GridView) itemView.findViewById(R.id.forum_content_image_gridview);
            voteGrid.getLayoutParams().width = gridMaxWidth;
            voteList = (ListView) itemView.findViewById(R.id.forum_vote_barlist);
            voteCountText = (TextView) itemView.findViewById(R.id.forum_activity_status_text);
            voteEndText = (TextView) itemView.findViewById(R.id.forum_vote_end_text);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.forum_vote_layout);
            voteGridAdapter = new ForumPostVoteAdapter(context, thumbSize);
            voteGrid.setAdapter(voteGridAdapter);
            voteBarAdapter = new ForumPostVoteBarAdapter(context);
            voteList.setAdapter(voteBarAdapter);
            voteList.setClickable(false);
            voteList.setPressed(false);
            voteList.setEnabled(false);
            voteGrid.setClickable(false);
            voteGrid.setPressed(false);
            voteGrid.setEnabled(false);
            divider = itemView.findViewById(R.id.forum_vote_divider);
            sourceText = (TextView) itemView.findViewById(R.id.forum_source_tv);
            divider.setVisibility(View.GONE);
            dividerBottom = itemView.findViewById(R.id.forum_inner_divider_last);
            dividerBottom.setVisibility(View.GONE);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.forum_user_info_view);
            goodCountText = (TextView) itemView.findViewById(R.id.forum_good_count);
            extraText = (TextView) itemView.findViewById(R.id.forum_extra_text);
        }

        public void bindVotePost(final ForumBBsListBean post) {
            if (post == null) {
                return;
            }
            bitmapManager.displayImage(headImage, post.headimage);
            userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(post.nickname));
            userInfoView.setLevelMt(post.mtitle);
            userInfoView.setLevelValue(post.level + "");
            userInfoView.setColor(Color.parseColor("#" + post.lc));
            userInfoView.setMedalPicture(post.medal_pic);
            String templateValue = String.valueOf(post.good_count);
            String recommendCount = context.getString(R.string.forum_template_good_count, templateValue);
            goodCountText.setText(recommendCount);
            extraText.setVisibility(View.GONE);
            commentCount.setText(post.comment_count + "");
            clickCount.setText(post.click_count + "");
            // A plain title first; setForumTitle at the end replaces it with the icon version.
            titleText.setText(post.title);
            timeText.setText(DateUtils.describeRelativeTime(post.creation_time));
            if (!TextUtils.isEmpty(post.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(post.content);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // img_count above 0 selects the image choices in the grid; otherwise the bars are
            // used, and their adapter also receives the total vote_count.
            if (post.img_count > 0) {
                voteList.setVisibility(View.GONE);
                voteGrid.setVisibility(View.VISIBLE);
                voteGridAdapter.setChoices(post.vote_choices);
                voteGrid.setAdapter(voteGridAdapter);
            } else {
                voteList.setVisibility(View.VISIBLE);
                voteGrid.setVisibility(View.GONE);
                voteBarAdapter.setData(post.vote_choices, post.vote_count);
                voteList.setAdapter(voteBarAdapter);
            }
            voteCountText.setText("共" + post.choice_count + "个选项");
            // With no days left the footer says voting has closed; otherwise it shows the end
            // date.
            long days = DateUtils.getRemainingDays(post.end_time);
            if (days <= 0) {
                voteEndText.setText("投票已截止");
            } else {
                voteEndText.setText("投票截止日期: " + post.end_time);
            }
            footerLayout.setTag(R.id.fourm_post_object, post);
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumBBsListBean post = (ForumBBsListBean) v.getTag(R.id.fourm_post_object);
                    if (post != null) {
                        ForumDetailActivity.launcher(context, post.id + "", post.type_id);
                    }
                }
            });
            headImage.setTag(R.id.fourm_post_object, post);
            headImage.setOnClickListener(new HeadOnClickListener());
            userInfoView.nickNameView.setTag(R.id.fourm_post_object,post);
            userInfoView.nickNameView.setOnClickListener(new HeadOnClickListener());
            String preffix = "来自";
            int formType = Util.getCategoryColor(forumCategories, post.type_name, context.getResources().getColor(R.color.text_gray_color));
            String typeStr = Util.wrapWithColorFont(preffix, post.type_name, formType);
            sourceText.setText(Html.fromHtml(typeStr));
            setForumTitle(post,titleText);
        }
    }

    /**
     * Two-column house grid with square cells of (screen width - 25 dp) / 2, e.g. 502 px on a 1080
     * px screen at density 3. Houses are read once from homeResult; the header opens the house
     * list.
     */
    public class HouseViewHolder1 extends RecyclerView.ViewHolder {
        public GridView houseGrid;
        public List<HouseListItemBean> houseItems;
        public HomeHouseAdapter houseAdapter;
        public View moreView;

        public HouseViewHolder1(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            houseGrid = (GridView) itemView.findViewById(R.id.formal_house_grid);
            houseItems = homeResult.getmHouseList();
            DisplayMetrics dm = DensityUtils.getDisplayMetrics(context);
            int itemDimension = (dm.widthPixels - DensityUtils.dip2px(context, 25.0F)) / 2;
            BitmapParam param = new BitmapParam(itemDimension, itemDimension);
            houseAdapter = new HomeHouseAdapter(context, houseItems, param);
            houseGrid.setAdapter(houseAdapter);
        }
    }

    /**
     * Used-goods grid. Template 2 uses 2 columns of (width - 25 dp) / 2 and template 1 and others
     * 3 columns of (width - 30 dp) / 3: 502 or 330 px on a 1080 px screen at density 3. It starts
     * with an empty list and onBindViewHolder supplies homeResult's items.
     */
    public class UsedViewHolder extends RecyclerView.ViewHolder {
        public GridView usedGrid;
        public List<UsedListItemBean> usedItems;
        public HomeUsedAdapter usedAdapter;
        public View moreView;

        public UsedViewHolder(Context context, AppHomeTemplatesEntity entity, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, UsedMainActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            usedGrid = (GridView) itemView.findViewById(R.id.homeused_list);
            BitmapParam param = null;
            if (entity.getTemplate() == 1) {
                usedGrid.setNumColumns(3);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 30.0F)) / 3;
                param = new BitmapParam(itemDimension, itemDimension);
            } else if (entity.getTemplate() == 2) {
                usedGrid.setNumColumns(2);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 25.0F)) / 2;
                param = new BitmapParam(itemDimension, itemDimension);
            } else {
                usedGrid.setNumColumns(3);
                DisplayMetrics dm = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context);
                int itemDimension = (dm.widthPixels - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 30.0F)) / 3;
                param = new BitmapParam(itemDimension, itemDimension);
            }
            usedItems = new ArrayList<>();
            usedAdapter = new HomeUsedAdapter(context, usedItems, entity.getTemplate(), param);
            usedGrid.setAdapter(usedAdapter);
            usedAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter stores each cell's position under the fourm_post_object key; a
                    // cell without it is ignored, and the item at that position opens its detail
                    // by id.
                    if (view.getTag(R.id.fourm_post_object) != null) {
                        int position = (Integer) view.getTag(R.id.fourm_post_object);
                        UsedListItemBean item = (UsedListItemBean) usedAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(IndexNewHomeAdapter.this.context, UsedDetailActivity.class);
                        intent.putExtra("intent.detailId", String.valueOf(item.getId()));
                        IndexNewHomeAdapter.this.context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * One-shopping grid with 2 columns for template 2 and 3 otherwise; the adapter gets the
     * template number and stays empty until onBindViewHolder sets the shop list.
     */
    public class OneShoppingViewHolder extends RecyclerView.ViewHolder {
        public GridView shoppingGrid;
        public List<OneShoppingOpenBean> shoppingItems;
        public HomeGroupOneShopAdapter shoppingAdapter;
        public View moreView;

        public OneShoppingViewHolder(Context context, AppHomeTemplatesEntity entity, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_title_houserent);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, OneShoppingMainActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            shoppingGrid = (GridView) itemView.findViewById(R.id.inOneShoppingGridView);
            if (entity.getTemplate() == 1) {
                shoppingGrid.setNumColumns(3);
            } else if (entity.getTemplate() == 2) {
                shoppingGrid.setNumColumns(2);
            } else {
                shoppingGrid.setNumColumns(3);
            }
            shoppingItems = new ArrayList<>();
            shoppingAdapter = new HomeGroupOneShopAdapter(context, shoppingItems, entity.getTemplate());
            shoppingGrid.setAdapter(shoppingAdapter);
        }
    }

    /**
     * News ticker that shows the newest headline and the hot headline in turn, sliding one out
     * upward and the other in from below every 5 seconds. showingNew records which headline is on
     * screen, and a tap opens that one's detail.
     */
    public class CityNewsViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleText;
        private View newsContainer;
        private View moreView;
        private Drawable newDrawable;
        private Drawable hotDrawable;
        private boolean showingNew = true;

        // 滑动
        private TimerTask timerTask;
        /**
         * A java.util.Timer cannot be reused after cancel, so startTimer creates a new timer and
         * task each time.
         */
        private Timer timer;
        private Animation slideOutAnim;
        private Animation slideInAnim;

        public CityNewsViewHolder1(Context context, View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_title_icon);
            moreView = itemView.findViewById(R.id.tv_item_title_more);

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, NewsLocalActivity.class);
                    context.startActivity(intent);
                }
            });

            if (Constant.APP_ID==126) {
                iconView.setImageResource(R.drawable.index_linggan);
            }

            // init icons
            newDrawable = context.getResources().getDrawable(
                    R.drawable.news_child_child_item_title_item_new);
            hotDrawable = context.getResources().getDrawable(
                    R.drawable.news_child_child_item_title_item_hot);
            // setCompoundDrawables draws each drawable with its own bounds, so bounds are set here
            // once; the hot icon is given the new icon's size.
            newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(),
                    newDrawable.getMinimumHeight());
            hotDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(),
                    newDrawable.getMinimumHeight());

            newsContainer = itemView.findViewById(R.id.tv_item_title_news_child);
            titleText = (TextView) itemView.findViewById(R.id.news_child_item_title);

            // 跳转到新闻详情
            newsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewsdetailsActivity.class);

                    // The tap follows showingNew, opening whichever headline is showing; if that
                    // headline is missing the tap is ignored.
                    if (showingNew) {
                        if (homeResult.getmNewsNew() != null) {
                            intent.putExtra("intent.detailId", "" + homeResult.getmNewsNew().getId());
                            context.startActivity(intent);
                        }
                    } else {
                        if (homeResult.getmHotNew() != null) {
                            intent.putExtra("intent.detailId", "" + homeResult.getmHotNew().getId());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // 有新闻才开始滚动展示
            if (homeResult.getmNewsNew() == null && homeResult.getmHotNew() == null) {
                newsContainer.setVisibility(View.GONE);
            } else {
                newsContainer.setVisibility(View.VISIBLE);
                setupAnimations();
            }

        }

        private void showTitle(String title, Drawable icon) {
            titleText.setText(title);
            // The icon is drawn left of the text, 10 px from it, using the bounds set in
            // initViews.
            titleText.setCompoundDrawables(icon, null, null, null);
            titleText.setCompoundDrawablePadding(10);
        }

        /**
         * Starts the timer and builds the two slide animations. startTimer runs first, but its
         * first tick is 5 seconds away, long after the animations below have been assigned.
         */
        private void setupAnimations() {
            startTimer();

            // 计算滚动动画距离
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            // Measuring with unspecified specs gives the text's natural height before layout. The
            // slide distance is 1.6 times it, e.g. 72 px for a 45 px line.
            titleText.measure(widthSpec, heightSpec);
            int offsetY = (int) (titleText.getMeasuredHeight() * 1.6);

            slideOutAnim = AnimationsUtils.createTranslateAnimation(0, 0, 0, -offsetY, 500);
            slideInAnim = AnimationsUtils.createTranslateAnimation(0, 0, offsetY, 0, 500);

            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The headline swap happens when the outgoing slide ends, then the new one
                    // slides in. Both headlines exist here, since the timer is only scheduled when
                    // both are present.
                    if (showingNew) {
                        showTitle(homeResult.getmHotNew().getTitle(), hotDrawable);
                        showingNew = false;
                    } else {
                        showTitle(homeResult.getmNewsNew().getTitle(), newDrawable);
                        showingNew = true;
                    }

                    // 向上移动到底，开始向下移动
                    titleText.startAnimation(slideInAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }

        public void stopTimer() {
            if (timerTask != null)
                timerTask.cancel();
            if (timer != null)
                timer.cancel();
        }

        /**
         * Cancels any previous timer, then shows the newest headline, or the hot one when there is
         * no newest, and schedules a swap every 5 seconds only when both exist. With one headline
         * it stays still.
         */
        public void startTimer() {
            stopTimer();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so the animation start is posted
                    // to the title view's UI thread.
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            titleText.startAnimation(slideOutAnim);
                        }
                    });
                }
            };

            if (homeResult.getmNewsNew() != null) {
                showingNew = true;
                showTitle(homeResult.getmNewsNew().getTitle(), newDrawable);
                if (homeResult.getmHotNew() != null)
                    timer.schedule(timerTask, 5000, 5000);
            } else if (homeResult.getmHotNew() != null) {
                showingNew = false;
                showTitle(homeResult.getmHotNew().getTitle(), hotDrawable);
            }
        }
    }

    /**
     * Five-product panic-buy layout with a countdown: one large image half the content width tall
     * and four small ones a quarter tall. Content width is the screen width less 26 dp: 1002 px on
     * a 1080 px screen at density 3, giving 501 and 250 px.
     */
    public class PanicBuyViewHolder3 extends RecyclerView.ViewHolder {
        public View container;
        public TextView statusText;
        public TextView hourText;
        public TextView minuteText;
        public TextView secondText;
        public TextView endedText;
        public ImageView productImage1;
        public ImageView productImage2;
        public ImageView productImage3;
        public ImageView productImage4;
        public ImageView productImage5;

        // 倒计时相关
        private Timer countdownTimer;
        private TimerTask countdownTask;

        private int remainSeconds;

        private int startRemainSeconds;// 开始时间
        private int endRemainSeconds;// 结束时间

        private int phase = 0;// 0 初始状态 1 离开始 2离结束
        private int hours;
        private int minutes;
        private int seconds;

        // 点击事件监听
        public PanicBuyItemClickListen itemClickListener = new PanicBuyItemClickListen();

        // 画面内容适配
        private int contentWidth;
        private int largeImageHeight;
        private int smallImageHeight;

        public PanicBuyViewHolder3(Context context, AppHomeTemplatesEntity template, View itemView) {
            super(itemView);

            contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 26);
            largeImageHeight = (int) (contentWidth / 2.0);
            smallImageHeight = (int) (contentWidth / 4.0);

            initViews(template, itemView);
        }

        /**
         * Writes each part zero-padded to two digits, so 7 minutes shows as "07".
         */
        private void updateTime(int hours, int minutes, int seconds) {
            if (this.seconds > 9) {
                this.secondText.setText("" + seconds);
            } else {
                this.secondText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minuteText.setText("" + minutes);
            } else {
                this.minuteText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hourText.setText("" + hours);
            } else {
                this.hourText.setText("0" + hours);
            }
        }

        /**
         * Sizes the five images from the heights the constructor computed, so those must be set
         * before this runs; it ends by starting the countdown.
         */
        private void initViews(AppHomeTemplatesEntity template, View itemView) {

            hourText = (TextView) itemView.findViewById(R.id.tv_hour);
            minuteText = (TextView) itemView.findViewById(R.id.tv_minute);
            secondText = (TextView) itemView.findViewById(R.id.tv_second);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            endedText = (TextView) itemView.findViewById(R.id.tv_ended);
            container = itemView.findViewById(R.id.panic_buy_content);

            productImage1 = (ImageView) itemView.findViewById(R.id.iv_product_1);
            productImage1.getLayoutParams().height = largeImageHeight; // 设置高度
            productImage2 = (ImageView) itemView.findViewById(R.id.iv_product_2);
            productImage2.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage3 = (ImageView) itemView.findViewById(R.id.iv_product_3);
            productImage3.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage4 = (ImageView) itemView.findViewById(R.id.iv_product_4);
            productImage4.getLayoutParams().height = smallImageHeight; // 设置高度
            productImage5 = (ImageView) itemView.findViewById(R.id.iv_product_5);
            productImage5.getLayoutParams().height = smallImageHeight; // 设置高度

            productImage1.setOnClickListener(itemClickListener);
            productImage2.setOnClickListener(itemClickListener);
            productImage3.setOnClickListener(itemClickListener);
            productImage4.setOnClickListener(itemClickListener);
            productImage5.setOnClickListener(itemClickListener);
            refreshCountdown();
        }

        /**
         * Recomputes both remaining times in whole seconds from the current clock. A positive
         * start timestamp means counting to the start (phase 1); otherwise a positive end
         * timestamp means counting to the end (phase 2); with neither the content is hidden. A
         * start 90 s ahead gives remainSeconds 90 in phase 1, while a start already past gives a
         * negative value and the ended label.
         */
        public void refreshCountdown() {

            statusText.setText("");

            startRemainSeconds = (int) ((homeResult.getmPanicprodTime() - System.currentTimeMillis()) / 1000);// 开始的时间
            endRemainSeconds = (int) ((homeResult.getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);// 结束的时间

            endedText.setVisibility(View.GONE);

            // The start timestamp takes priority whenever it is positive, even if it lies in the
            // past.
            if (homeResult.getmPanicprodTime() > 0) {
                phase = 1;
                remainSeconds = startRemainSeconds;
                statusText.setText(context.getResources().getString(R.string.activity_end_state2));
            } else if (homeResult.getmPanicprodEndTime() > 0) {
                phase = 2;
                remainSeconds = endRemainSeconds;
                statusText.setText(context.getResources().getString(R.string.activity_end_state1));
            } else {
                endedText.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }

            // The countdown and the ended label are only touched when there are products; with no
            // products the visibility stays as set above.
            if (homeResult.getmPanicProductList() != null && homeResult.getmPanicProductList().size() > 0) {
                if (remainSeconds > 0) {
                    container.setVisibility(View.VISIBLE);

                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    endedText.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        /**
         * Puts the first five products' images into the five slots and stores each product under
         * item_tag_key. Fewer products leave the later slots as they were; extra products are
         * ignored.
         */
        public void bindProducts(List<AppRecommendProductEntity> products) {
            if (products != null) {
                for (int i = 0; i < products.size() && i < 5; ++i) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            productImage1.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage1, product.getMiddle_image());
                            break;
                        case 1:
                            productImage2.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage2, product.getMiddle_image());
                            break;
                        case 2:
                            productImage3.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage3, product.getMiddle_image());
                            break;
                        case 3:
                            productImage4.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage4, product.getMiddle_image());
                            break;
                        case 4:
                            productImage5.setTag(R.id.item_tag_key, product);
                            bitmapManager.displayImage(productImage5, product.getMiddle_image());
                            break;
                    }
                }
            }
        }

        /**
         * Ticks once a second on a Timer thread, starting at once. Each tick first decrements, so
         * remainSeconds 3600 shows 3599 on the first tick, then splits the value with DateUtil and
         * posts the text update to the UI thread.
         */
        public void startCountdown() {
            stopCountdown();

            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    if (remainSeconds > 0) {
                        remainSeconds--;
                        hours = DateUtil.toHours(remainSeconds);
                        minutes = DateUtil.minutesPart(remainSeconds);
                        seconds = DateUtil.secondsOfHour(remainSeconds);

                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateTime(hours, minutes, seconds);
                            }
                        });
                    } else {
                        // 当前状态下的时间结束， 切换状态
                        if (phase == 1) {
                            // When the start is reached the countdown switches to phase 2 and
                            // continues with endRemainSeconds from the last refresh.
                            phase = 2;
                            remainSeconds = endRemainSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.activity_end_state1));
                                }
                            });
                        } else {
                            // At zero in phase 2 the timer stops itself; the ended label and the
                            // hidden content are posted to the UI thread because this runs on the
                            // timer thread.
                            countdownTimer.cancel();
                            endedText.post(new Runnable() {
                                @Override
                                public void run() {
                                    endedText.setVisibility(View.VISIBLE);
                                }
                            });

                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            };

            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        /**
         * Cancelling is final for this timer; startCountdown always makes a new one.
         */
        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * News list section. Its adapter starts with homeResult's news list; updateNews, called on
     * each bind, replaces the list and refreshes the rows.
     */
    public class CityNewsViewHolder2 extends RecyclerView.ViewHolder {

        private TextView titleView;
        private View moreView;
        private ListView newsList;
        private HomeCityNewsAdapter newsAdapter;

        public CityNewsViewHolder2(Context context, View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_news_local_title);
            moreView = view.findViewById(R.id.tv_item_title_more);
            moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(IndexNewHomeAdapter.this.context, NewsLocalActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });

            newsList = (ListView) view.findViewById(R.id.home_list_item_city_news_body);

            // This local list shadows the newsList field, so the ListView below is reached through
            // this.newsList.
            List<NewsBean> newsList = homeResult.getmNewsList();
            newsAdapter = new HomeCityNewsAdapter(context, newsList);
            this.newsList.setAdapter(newsAdapter);

            if (Constant.APP_ID==126) {
                titleView.setText(IndexNewHomeAdapter.this.context.getResources().getString(R.string.index_item_9));
            }
        }

        public void updateNews(List<NewsBean> news) {
            newsAdapter.setNewsList(news);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Five-shop layout: one large logo half the content width tall and four small ones a quarter
     * tall, with content width the screen width less 28 dp (996, 498 and 249 px on a 1080 px
     * screen at density 3). The header opens the recommended shop list.
     */
    public class ShopRecommendViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView shopImage1;
        public ImageView shopImage2;
        public ImageView shopImage3;
        public ImageView shopImage4;
        public ImageView shopImage5;
        public View header;
        public ShopRecommendItemClickListen itemClickListener = new ShopRecommendItemClickListen();

        // 画面内容适配
        public int contentWidth;
        public int largeImageHeight;
        public int smallImageHeight;

        public ShopRecommendViewHolder2(Context context, View itemView) {
            super(itemView);

            contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 28);
            largeImageHeight = (int) (contentWidth / 2.0);
            smallImageHeight = (int) (contentWidth / 4.0);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            header = itemView.findViewById(R.id.tv_item_title_more);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendShopListActivity.class);
                    context.startActivity(intent);
                }
            });

            shopImage1 = (ImageView) itemView.findViewById(R.id.iv_shop_1);
            shopImage1.getLayoutParams().height = largeImageHeight; // 设置高度
            shopImage2 = (ImageView) itemView.findViewById(R.id.iv_shop_2);
            shopImage2.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage3 = (ImageView) itemView.findViewById(R.id.iv_shop_3);
            shopImage3.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage4 = (ImageView) itemView.findViewById(R.id.iv_shop_4);
            shopImage4.getLayoutParams().height = smallImageHeight; // 设置高度
            shopImage5 = (ImageView) itemView.findViewById(R.id.iv_shop_5);
            shopImage5.getLayoutParams().height = smallImageHeight; // 设置高度

            shopImage1.setOnClickListener(itemClickListener);
            shopImage2.setOnClickListener(itemClickListener);
            shopImage3.setOnClickListener(itemClickListener);
            shopImage4.setOnClickListener(itemClickListener);
            shopImage5.setOnClickListener(itemClickListener);
        }

        /**
         * Fills up to five slots with shop logos and stores each shop under item_tag_key for the
         * click listener; slots past the list size keep their earlier tag and image.
         */
        public void bindShops(List<AppRecommendedShopEntity> products) {
            if (products != null) {
                for (int i = 0; i < products.size() && i < 5; ++i) {
                    AppRecommendedShopEntity shop = products.get(i);
                    switch (i) {
                        case 0:
                            shopImage1.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage1, shop.getLogoImage());
                            break;
                        case 1:
                            shopImage2.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage2, shop.getLogoImage());
                            break;
                        case 2:
                            shopImage3.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage3, shop.getLogoImage());
                            break;
                        case 3:
                            shopImage4.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage4, shop.getLogoImage());
                            break;
                        case 4:
                            shopImage5.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage5, shop.getLogoImage());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Three-shop variant; its image sizes come from the layout itself.
     */
    public class ShopRecommendViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView shopImage1;
        public ImageView shopImage2;
        public ImageView shopImage3;
        public View header;
        public ShopRecommendItemClickListen itemClickListener = new ShopRecommendItemClickListen();

        public ShopRecommendViewHolder1(Context context, View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            header = itemView.findViewById(R.id.tv_item_title_more);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendShopListActivity.class);
                    context.startActivity(intent);
                }
            });

            shopImage1 = (ImageView) itemView.findViewById(R.id.iv_shop_1);
            shopImage2 = (ImageView) itemView.findViewById(R.id.iv_shop_2);
            shopImage3 = (ImageView) itemView.findViewById(R.id.iv_shop_3);

            shopImage1.setOnClickListener(itemClickListener);
            shopImage2.setOnClickListener(itemClickListener);
            shopImage3.setOnClickListener(itemClickListener);
        }

        /**
         * Fills up to three slots with shop logos, tagged under item_tag_key like the five-shop
         * variant.
         */
        public void bindShops(List<AppRecommendedShopEntity> shops) {
            if (shops != null) {
                for (int i = 0; i < shops.size() && i < 3; ++i) {
                    AppRecommendedShopEntity shop = shops.get(i);
                    switch (i) {
                        case 0:
                            shopImage1.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage1, shop.getLogoImage());
                            break;
                        case 1:
                            shopImage2.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage2, shop.getLogoImage());
                            break;
                        case 2:
                            shopImage3.setTag(R.id.item_tag_key, shop);
                            bitmapManager.displayImage(shopImage3, shop.getLogoImage());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the tapped shop read from item_tag_key: type_id 0 opens the merchant page, any other
     * type opens take-away mode with a shop bean holding the shop id and product count.
     */
    public class ShopRecommendItemClickListen implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AppRecommendedShopEntity shop = (AppRecommendedShopEntity) view.getTag(R.id.item_tag_key);
            if (shop != null) {
                if (shop.getType_id() == 0) {
                    // 实体商户
                    FindMerchantMainActivity.launcher(context, shop.getShopid() + "");
                } else {
                    TakeAwayOutShopBean takeAwayShop = new TakeAwayOutShopBean();

                    takeAwayShop.id = shop.getShopid();
                    // product_count is a string; Integer.parseInt throws NumberFormatException
                    // when it is not a plain decimal integer.
                    takeAwayShop.prod_count = Integer.parseInt(shop.getProduct_count());

                    IntentUtils.jumpToTakeAwayMode(context, takeAwayShop, takeAwayShop.prod_count, 0);
                }
            }
        }
    }

    /**
	 * 去商品夺宝列表页
	 * Every panic-buy image opens the product list, whichever image was tapped.
	 */
    public class PanicBuyItemClickListen implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            launchPanicBuyList();//去商品夺宝列表页
        }
        /**
         * 去商品夺宝列表页
         */
        private void launchPanicBuyList(){
            Intent intent = new Intent(context, PanicbuyingProListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
	 * 夺宝提示
	 */
    public class PanicBuyViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Three-product panic-buy row with original and panic prices and a countdown; all three
         * item views share one listener that opens the product list. The countdown starts from the
         * constructor.
         */
        private View itemView1;
        private View itemView2;
        private View itemView3;
        private View container;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        private TextView oldPrice1, oldPrice2, oldPrice3;
        private TextView panicPrice1, panicPrice2, panicPrice3;

        private TextView hoursText;
        private TextView minutesText;
        private TextView secondsText;
        private Timer countdownTimer;
        private TimerTask countdownTask;
        /**
         * 0 before setup, 1 while counting to the start, 2 while counting to the end.
         */
        private int state = 0;

        private TextView timeoutLabel;

        private TextView statusText;

        private int hours;
        private int minutes;
        private int seconds;
        private int remainingSeconds;
        private int startSeconds;
        private int endSeconds;

        // 点击事件
        private PanicBuyItemClickListen clickListener = new PanicBuyItemClickListen();

        public PanicBuyViewHolder1(Context context, AppHomeTemplatesEntity localTemplatesEntity, View rootView) {
            super(rootView);
            bindViews(localTemplatesEntity, rootView);
            setupPanicBuy();
        }

        // 根据数值更新时分秒
        private void updateCountdownText(int hours, int minutes, int seconds) {

            // Each part is zero-padded to two digits, so 5 seconds shows as "05".
            if (this.seconds > 9) {
                this.secondsText.setText("" + seconds);
            } else {
                this.secondsText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minutesText.setText("" + minutes);
            } else {
                this.minutesText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hoursText.setText("" + hours);
            } else {
                this.hoursText.setText("0" + hours);
            }
        }

        /**
         * Looks up every view once; the three original prices get the strike-through flag here, so
         * it stays on for later binds.
         */
        private void bindViews(AppHomeTemplatesEntity entity, View rootView) {
            this.hoursText = (TextView) rootView.findViewById(R.id.hours_Text);
            this.minutesText = (TextView) rootView.findViewById(R.id.minutes_Text);
            this.secondsText = (TextView) rootView.findViewById(R.id.seconds_Text);
            this.container = (View) rootView.findViewById(R.id.panicdetail_Layout);
            this.timeoutLabel = (TextView) rootView.findViewById(R.id.overplanic);

            // 产品1
            this.itemView1 = rootView.findViewById(R.id.gallery_item_one);
            // 产品2
            this.itemView2 = rootView.findViewById(R.id.gallery_item_two);
            // 产品3
            this.itemView3 = rootView.findViewById(R.id.gallery_item_three);

            itemView1.setOnClickListener(clickListener);
            itemView2.setOnClickListener(clickListener);
            itemView3.setOnClickListener(clickListener);

            // 商品图片
            this.image1 = (ImageView) rootView.findViewById(R.id.recommend_oneimage);
            this.image2 = (ImageView) rootView
                    .findViewById(R.id.recommendtwo_image);
            this.image3 = (ImageView) rootView
                    .findViewById(R.id.recommendthree_image);

            // 原价
            this.oldPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_one);
            this.oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_two);
            this.oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_three);
            this.oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线

            // 现价
            this.panicPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_one);
            // 现价
            this.panicPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_two);
            // 现价
            this.panicPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_three);

            this.statusText = (TextView) rootView
                    .findViewById(R.id.statustxt);
        }

        // 设置商品信息
        private void bindProducts(List<AppRecommendProductEntity> products) {
            // Fills up to three cards; further products are ignored. Points products show their
            // jfcount through ResourceFormat, others the panic-buy price with the currency symbol,
            // and the struck original price is always shown.
            if (products != null) {
                for (int i = 0; i < products.size()
                        && i < 3; i++) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            itemView1.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image1, product.getMiddle_image());
                            oldPrice1.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice1.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice1.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                        .formatNumberString(product.getPanic_buy_price())));
                            }
                            break;

                        case 1:
                            itemView2.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image2, product.getMiddle_image());
                            oldPrice2.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice2.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice2.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                .formatNumberString(product.getPanic_buy_price())));
                            }
                            break;
                        case 2:
                            itemView3.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image3, product.getMiddle_image());
                            oldPrice3.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice3.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice3.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                        .formatNumberString(product.getPanic_buy_price())));
                            }
                            break;
                    }
                }
            }
        }

        // 商品夺宝和结束次数配置更新
        public void setupPanicBuy() {
            // Recomputes the remaining seconds from the current clock: from the start timestamp
            // when it is positive, otherwise from the end timestamp. Calling it again after a
            // pause therefore gives the current remaining time; with neither timestamp positive
            // the content is hidden.
            statusText.setText("");
            startSeconds = (int) ((homeResult
                    .getmPanicprodTime() - System.currentTimeMillis()) / 1000);
            endSeconds = (int) ((homeResult
                    .getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);
            timeoutLabel.setVisibility(View.GONE);
            // state == 1表示开始抢购
            if (homeResult
                    .getmPanicprodTime() > 0) {
                state = 1;
                remainingSeconds = startSeconds;
                statusText.setText(context.getResources().getString(R.string.panicstartcount));
            } else if (homeResult
                    .getmPanicprodEndTime() > 0) {
                state = 2;
                remainingSeconds = endSeconds;
                statusText.setText(context.getResources().getString(R.string.panicovercount));
            } else {//都是无效数据了，隐藏整个商品夺宝模块
                timeoutLabel.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            if (homeResult
                    .getmPanicProductList() != null && homeResult
                    .getmPanicProductList().size() > 0) {
                if (remainingSeconds > 0) {
                    container.setVisibility(View.VISIBLE);
                    // 启动倒计时模块
                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    timeoutLabel.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        // 启动倒计时
        public void startCountdown() {
            // Restarts a one-second Timer from a clean state. Each tick decrements and posts the
            // new time; at zero, phase 1 switches to the end countdown, and in the end phase the
            // timer cancels itself, shows the timeout label and hides the products.
            stopCountdown();
            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
            public void run(){
                if(remainingSeconds > 0){
                        --remainingSeconds;
                        hours = DateUtil.toHours(remainingSeconds);
                        minutes = DateUtil.minutesPart(remainingSeconds);
                        seconds = DateUtil.secondsOfMinute(remainingSeconds);
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCountdownText(hours, minutes, seconds);
                            }
                        });
                    } else {
                        if(state == 1){//开始抢购时间到了，显示结束时间
                            state = 2;
                            remainingSeconds = endSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.panicovercount));
                                }
                            });
                        } else {

                            countdownTimer.cancel();
                            timeoutLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeoutLabel.setVisibility(View.VISIBLE);
                                }
                            });
                            container.post(new TimerTask() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                }
            };
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        // 停止倒计时
        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * Same countdown and three-card row as PanicBuyViewHolder1, with each card also showing its
     * shop name and product name.
     */
    public class PanicBuyViewHolder2 extends RecyclerView.ViewHolder {
        public View itemView1;
        public View itemView2;
        public View itemView3;
        public View container;

        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public TextView oldPrice1, oldPrice2, oldPrice3;
        public TextView panicPrice1, panicPrice2, panicPrice3;
        public TextView shopName1, shopName2, shopName3;
        public TextView productName1, productName2, productName3;

        public TextView hoursText;
        public TextView minutesText;
        public TextView secondsText;
        private Timer countdownTimer;
        private TimerTask countdownTask;
        public int state = 0;

        public TextView timeoutLabel;

        public TextView statusText;

        private int hours;
        private int minutes;
        private int seconds;
        private int remainingSeconds;
        public int startSeconds;
        public int endSeconds;

        // 点击事件
        public  PanicBuyItemClickListen clickListener = new PanicBuyItemClickListen();

        public PanicBuyViewHolder2(Context context, AppHomeTemplatesEntity localTemplatesEntity, View rootView) {
            super(rootView);
            bindViews(localTemplatesEntity, rootView);
            setupPanicBuy();
        }

        // 根据数值更新时分秒
        private void updateCountdownText(int hours, int minutes, int seconds) {

            if (this.seconds > 9) {
                this.secondsText.setText("" + seconds);
            } else {
                this.secondsText.setText("0" + seconds);
            }

            if (this.minutes > 9) {
                this.minutesText.setText("" + minutes);
            } else {
                this.minutesText.setText("0" + minutes);
            }

            if (this.hours > 9) {
                this.hoursText.setText("" + hours);
            } else {
                this.hoursText.setText("0" + hours);
            }
        }

        private void bindViews(AppHomeTemplatesEntity entity, View rootView) {
            this.hoursText = (TextView) rootView.findViewById(R.id.hours_Text);
            this.minutesText = (TextView) rootView.findViewById(R.id.minutes_Text);
            this.secondsText = (TextView) rootView.findViewById(R.id.seconds_Text);
            this.timeoutLabel = (TextView) rootView.findViewById(R.id.overplanic);
            this.container = (View) rootView.findViewById(R.id.panicdetail_Layout);

            // 产品1
            this.itemView1 = rootView.findViewById(R.id.gallery_item_one);
            // 产品2
            this.itemView2 = rootView.findViewById(R.id.gallery_item_two);
            // 产品3
            this.itemView3 = rootView.findViewById(R.id.gallery_item_three);

            itemView1.setOnClickListener(clickListener);
            itemView2.setOnClickListener(clickListener);
            itemView3.setOnClickListener(clickListener);

            // 商品图片
            this.image1 = (ImageView) rootView.findViewById(R.id.recommend_oneimage);
            this.image2 = (ImageView) rootView
                    .findViewById(R.id.recommendtwo_image);
            this.image3 = (ImageView) rootView
                    .findViewById(R.id.recommendthree_image);

            // 原价
            this.oldPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_one);
            this.oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_two);
            this.oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
            // 原价
            this.oldPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_oldmoney_three);
            this.oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线

            // 现价
            this.panicPrice1 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_one);
            // 现价
            this.panicPrice2 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_two);
            // 现价
            this.panicPrice3 = (TextView) rootView
                    .findViewById(R.id.panic_nowmoney_three);

            this.shopName1 = (TextView) rootView
                    .findViewById(R.id.shope_name1);
            this.shopName2 = (TextView) rootView
                    .findViewById(R.id.shope_name2);
            this.shopName3 = (TextView) rootView
                    .findViewById(R.id.shope_name3);
            this.productName1 = (TextView) rootView
                    .findViewById(R.id.product_name1);
            this.productName2 = (TextView) rootView
                    .findViewById(R.id.product_name2);
            this.productName3 = (TextView) rootView
                    .findViewById(R.id.product_name3);
                    
            this.statusText = (TextView) rootView
                    .findViewById(R.id.statustxt);
        }

        // 设置商品信息
        private void bindProducts(List<AppRecommendProductEntity> products) {
            // Same per-card price rules as template 1, plus the shop and product names for each of
            // the first three products.
            if (products != null) {
                for (int i = 0; i < products.size()
                        && i < 3; i++) {
                    AppRecommendProductEntity product = products.get(i);
                    switch (i) {
                        case 0:
                            itemView1.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image1, product.getMiddle_image());
                            oldPrice1.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) { // 积分兑换
                                panicPrice1.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice1.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                        .formatNumberString(product.getPanic_buy_price())));
                            }
                            shopName1.setText(product.getShopname());
                            productName1.setText(product.getName());
                            break;

                        case 1:
                            itemView2.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image2, product.getMiddle_image());
                            oldPrice2.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice2.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice2.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                        .formatNumberString(product.getPanic_buy_price())));
                            }
                            shopName2.setText(product.getShopname());
                            productName2.setText(product.getName());
                            break;

                        case 2:
                            itemView3.setTag((AppRecommendProductEntity) product);
                            bitmapManager.displayImage(image3, product.getMiddle_image());
                            oldPrice3.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                    .formatDouble(product.getPrice())));
                            if (product.getJfbuy_type() == 1) {
                                panicPrice3.setText(ResourceFormat
                                        .formatWithConfigType(context, product.getJfcount()));
                            } else {
                                panicPrice3.setText(MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat
                                        .formatNumberString(product.getPanic_buy_price())));
                            }
                            shopName3.setText(product.getShopname());
                            productName3.setText(product.getName());
                            break;
                    }
                }
            }
        }

        // 商品夺宝和结束次数配置更新
        public void setupPanicBuy() {
            // Same phase and visibility logic as PanicBuyViewHolder1.setupPanicBuy, reading the
            // shared start and end timestamps from homeResult.
            statusText.setText("");
            startSeconds = (int) ((homeResult
                    .getmPanicprodTime() - System.currentTimeMillis()) / 1000);
            endSeconds = (int) ((homeResult
                    .getmPanicprodEndTime() - System.currentTimeMillis()) / 1000);
            timeoutLabel.setVisibility(View.GONE);
            // state == 1表示开始抢购
            if (homeResult
                    .getmPanicprodTime() > 0) {
                state = 1;
                remainingSeconds = startSeconds;
                statusText.setText(context.getResources().getString(R.string.panicstartcount));
            } else if (homeResult
                    .getmPanicprodEndTime() > 0) {
                state = 2;
                remainingSeconds = endSeconds;
                statusText.setText(context.getResources().getString(R.string.panicovercount));
            } else {//都是无效数据了，隐藏整个商品夺宝模块
                timeoutLabel.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
            if (homeResult
                    .getmPanicProductList() != null && homeResult
                    .getmPanicProductList().size() > 0) {
                if (remainingSeconds > 0) {
                    container.setVisibility(View.VISIBLE);
                    // 启动倒计时模块
                    startCountdown();
                } else {
                    container.setVisibility(View.GONE);
                    timeoutLabel.setVisibility(View.VISIBLE);
                    stopCountdown();
                }
            }
        }

        // 启动倒计时
        public void startCountdown() {
            // Same tick logic as PanicBuyViewHolder1.startCountdown, with its own timer.
            stopCountdown();
            countdownTimer = new Timer();
            countdownTask = new TimerTask() {
                public void run(){
                    if(remainingSeconds > 0){
                        --remainingSeconds;
                        hours = DateUtil.toHours(remainingSeconds);
                        minutes = DateUtil.minutesPart(remainingSeconds);
                        seconds = DateUtil.secondsOfMinute(remainingSeconds);
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                updateCountdownText(hours, minutes, seconds);
                            }
                        });
                    } else {
                        if(state == 1){//开始抢购时间到了，显示结束时间
                            state = 2;
                            remainingSeconds = endSeconds;
                            statusText.post(new Runnable() {
                                @Override
                                public void run() {
                                    statusText.setText(context.getResources().getString(R.string.panicovercount));
                                }
                            });
                        } else {

                            countdownTimer.cancel();
                            timeoutLabel.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeoutLabel.setVisibility(View.VISIBLE);
                                }
                            });
                            container.post(new TimerTask() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                }
            };
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        // 停止倒计时
        public void stopCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        }
    }

    /**
     * Service grid showing at most maxDisplayCount (12) services in 4 columns. More than 12 keeps
     * the first 12 and shows the "more" link to the full service list; the kept list is padded to
     * full rows, so 14 services give 12 plus the link and 7 give 7 plus 1 blank.
     */
    public class OsServiceViewHolder3 extends RecyclerView.ViewHolder {

        public View moreButton;
        public View moreLayout;
        public GridView gridView;
        public int maxDisplayCount = 12;
        public List<AppServiceEntity> services;

        public HomeOSServiceAdapter1 serviceAdapter;

        public OsServiceViewHolder3(Context context,AppHomeTemplatesEntity entity, View rootView) {
            super(rootView);
            this.moreButton = rootView.findViewById(R.id.all_item_image_more);
            this.moreLayout = rootView.findViewById(R.id.service_more_layout);
            this.moreLayout.setVisibility(View.GONE);
            this.gridView = (GridView) rootView.findViewById(R.id.home_service_grid);

            services = new ArrayList<>();

            if (homeResult.getmServiceList() != null) {

                if (homeResult.getmServiceList().size()> maxDisplayCount) {
                    moreLayout.setVisibility(View.VISIBLE);
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });

                    for(int i=0;i<maxDisplayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }

                padToColumns(services,4);
            }


            // Square cells a quarter of the screen width less 2.1 dp: (1080 - 6) / 4 = 268 px on a
            // 1080 px screen at density 3.
            int imageWidth = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 2.1f)) / 4.0f);
            int imageHeight = imageWidth;
            BitmapParam mImageBitmapParam=new BitmapParam(imageWidth, imageHeight);
            serviceAdapter = new HomeOSServiceAdapter1(context, services, mImageBitmapParam);
            gridView.setAdapter(serviceAdapter);
            serviceAdapter.setItemClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The adapter tags each cell with its position under selected_key. A service
                    // with no URL opens through its mapping; otherwise its URL opens in a web view
                    // titled with the service title.
                    if (v.getTag(R.id.selected_key) != null) {
                        int position = (Integer) v.getTag(R.id.selected_key);
                        AppServiceEntity entity = services.get(position);
                        if (entity != null) {
                            if (StringUtils.isNullOrEmpty(entity.getUrl())) {
                                MappingUtils.navigateByServiceMapping(IndexNewHomeAdapter.this.context, entity.getTitle(),entity.getMapping());
                            } else {
                                MappingUtils.openWebView(IndexNewHomeAdapter.this.context, entity.getUrl(),entity.getTitle());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Four-column service grid whose display limit is the template's cnt instead of a fixed 12;
     * otherwise it trims, pads and routes taps like OsServiceViewHolder3, trying the URL first.
     */
    public class OsServiceViewHolder1 extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter1 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        private int displayCount=4;
        public View moreLayout,moreView;
        public OsServiceViewHolder1(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            // For example cnt 8 with 10 services keeps the first 8 and shows the "more" link; 8 is
            // a multiple of 4, so nothing is padded.
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            moreLayout.setVisibility(View.GONE);
            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                padToColumns(services,4);
            }
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 2.1f)) / 4.0f);
            final BitmapParam paramList=new BitmapParam(width, width);
            adapter = new HomeOSServiceAdapter1(context, services,paramList);
            gridView.setAdapter(adapter);
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag(R.id.selected_key) != null) {
                        int position = (int) view.getTag(R.id.selected_key);
                        final AppServiceEntity entity = services.get(position);
                        if (entity != null) {
                            if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
                                MappingUtils.openWebView(IndexNewHomeAdapter.this.context, entity.getUrl(), entity.getTitle());
                            } else {
                                // 路由
                                MappingUtils.navigateByServiceMapping(IndexNewHomeAdapter.this.context, entity.getTitle(), entity.getMapping());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Two-column service grid trimmed to the template's cnt and padded to an even count.
     */
    public class OsViewHolder4 extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter4 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        public int displayCount=4;
        public View moreLayout,moreView;
        public OsViewHolder4(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            moreLayout.setVisibility(View.GONE);

            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            gridView.setNumColumns(2);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                padToColumns(services,2);
            }
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 0.7f)) / 2.0f);
            // Cells are half of (screen width - 0.7 dp) wide at a 320:132 ratio: 539 x 222 px on a
            // 1080 px screen at density 3.
            final BitmapParam paramList=new BitmapParam(width, (int) (width * 132f / 320f));
            adapter = new HomeOSServiceAdapter4(context, services,paramList);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Same trimming, padding and 320:132 sizing as OsViewHolder4, drawn by HomeOSServiceAdapter2.
     */
    public class OsViewHolder extends RecyclerView.ViewHolder {
        public HomeOSServiceAdapter2 adapter;
        public List<AppServiceEntity> services;
        public GridView gridView;
        public int displayCount=4;
        public View moreLayout,moreView;
        public OsViewHolder(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            displayCount=appHomeTemplatesEntity.getCnt();
            moreView=convertView.findViewById(R.id.multi_more_layout);
            moreLayout=convertView.findViewById(R.id.multi_more);
            moreLayout.setVisibility(View.GONE);

            gridView = (GridView) convertView.findViewById(R.id.home_gridview);
            gridView.setNumColumns(2);
            services = new ArrayList<AppServiceEntity>();
            if (homeResult.getmServiceList() != null){
                if(homeResult.getmServiceList().size()>displayCount){
                    moreLayout.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(IndexNewHomeAdapter.this.context, OsServiceItemMoreActivity.class);
                            IndexNewHomeAdapter.this.context.startActivity(intent);
                        }
                    });
                    for(int i=0;i<displayCount;i++){
                        services.add(homeResult.getmServiceList().get(i));
                    }
                }else{
                    services.addAll(homeResult.getmServiceList());
                }
                padToColumns(services,2);
            }
            int width = (int) (((float) DensityUtils.getScreenWidth(IndexNewHomeAdapter.this.context)
                    - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 0.7f)) / 2.0f);
            final BitmapParam paramList=new BitmapParam(width, (int) (width * 132f / 320f));
            adapter = new HomeOSServiceAdapter2(context, services,paramList);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * 快捷菜单
     */
    public class ShortCutViewHolder extends RecyclerView.ViewHolder {
        /**
         * Paged shortcut grid; the indicator follows the pager through the page change listener,
         * and the pages themselves are built in bindShortcuts.
         */
        private PageIndicatorView indicator;
        private ViewPager pager;
        private HomeShortCutAdapter pagerAdapter;

        public ShortCutViewHolder(Context context, AppHomeTemplatesEntity appHomeTemplatesEntity, View convertView) {
            super(convertView);
            indicator = (PageIndicatorView) convertView.findViewById(R.id.pager_indicator);
            pager = (ViewPager) convertView.findViewById(R.id.pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    indicator.setSelPosition(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        /**
         * Template 2 uses 5 columns and cnt pages of 10 cells; any other number uses 4 columns and
         * cnt pages of 8. With more shortcuts than cnt pages hold, the first cnt * pageSize - 1
         * are kept and the last cell is a "more" entry. A null or empty shortcut list binds
         * nothing.
         */
        public void bindShortcuts(AppHomeTemplatesEntity appHomeTemplatesEntity) {
            int cnt = appHomeTemplatesEntity.getCnt();
            int typeCol=4;
            List<AppShortcutEntity> list = null;
            if(appHomeTemplatesEntity.getTemplate()==2) {
                typeCol=5;
                if (homeResult.getmShortcuts() != null && !homeResult.getmShortcuts().isEmpty()) {
                    list = new ArrayList<AppShortcutEntity>();
                    // For example template 1 with cnt 2 and 20 shortcuts: 20 > 16, so 15 are
                    // copied and the 16th cell is the "more" entry, giving two full pages of 8.
                    if(homeResult.getmShortcuts().size()>cnt*10) {
                        for (int i = 0; i < cnt * 10 - 1; i++) {
                            list.add(homeResult.getmShortcuts().get(i));
                        }
                        // The "more" entry is built from the index_set_more fields when a more
                        // icon is set; without one the next real shortcut fills the last cell.
                        if(homeResult.getIndex_set_more()!=null && homeResult.getIndex_set_more().length()>0) {
                            AppShortcutEntity moreAppShortcutEntity=new AppShortcutEntity();
                            moreAppShortcutEntity.setImageUrl(homeResult.getIndex_set_more());
                            moreAppShortcutEntity.setIndex_set_more_name(homeResult.getIndex_set_more_name());
                            moreAppShortcutEntity.setIndex_set_more_show(homeResult.getIndex_set_more_show());
                            moreAppShortcutEntity.setColor(homeResult.getIndex_set_more_color());
                            moreAppShortcutEntity.setMore(true);
                            list.add(moreAppShortcutEntity);
                        }else{
                            list.add(homeResult.getmShortcuts().get(cnt*10-1));
                        }
                    }else{
                        list.addAll(homeResult.getmShortcuts());
                    }
                }
            }else {
                if (homeResult.getmShortcuts() != null && !homeResult.getmShortcuts().isEmpty()) {
                    list = new ArrayList<AppShortcutEntity>();
                    if(homeResult.getmShortcuts().size()>cnt*8) {
                        for (int i = 0; i < cnt * 8 - 1; i++) {
                            list.add(homeResult.getmShortcuts().get(i));
                        }
                        if(homeResult.getIndex_set_more()!=null && homeResult.getIndex_set_more().length()>0) {
                            AppShortcutEntity moreAppShortcutEntity=new AppShortcutEntity();
                            moreAppShortcutEntity.setImageUrl(homeResult.getIndex_set_more());
                            moreAppShortcutEntity.setIndex_set_more_name(homeResult.getIndex_set_more_name());
                            moreAppShortcutEntity.setIndex_set_more_show(homeResult.getIndex_set_more_show());
                            moreAppShortcutEntity.setColor(homeResult.getIndex_set_more_color());
                            moreAppShortcutEntity.setMore(true);
                            list.add(moreAppShortcutEntity);
                        }else{
                            list.add(homeResult.getmShortcuts().get(cnt*8-1));
                        }
                    }else{
                        list.addAll(homeResult.getmShortcuts());
                    }
                }
            }
            if (list != null) {
                // A cell is its square icon, screen width divided by the column count, and the title
                // under it, a third of that (as MenuItemAdapter sizes them). A single row is used
                // only when everything fits in one row. For example, 1080 / 5 = 216 px per icon
                // gives a pager height of (216 + 72) * 2 = 576 px for two rows.
                int width = DensityUtils.getDisplayMetrics(context).widthPixels / typeCol;
                int row = list.size() <= typeCol ? 1 : 2;
                int height = (width + width / 3) * row;
                pager.getLayoutParams().height = height;

                // Each page holds two rows, so 20 items at 8 per page make ceil(20 / 8) = 3 pages
                // of 8, 8 and 4.
                final int pageSize = typeCol * 2;
                int count = list.size() / pageSize;
                if (list.size() % pageSize > 0) {
                    count = count + 1;
                }
                List<List<AppShortcutEntity>> pages = new ArrayList<List<AppShortcutEntity>>();
                for (int i = 0; i < count; i++) {
                    List<AppShortcutEntity> pageList = new ArrayList<AppShortcutEntity>();
                    int end = (i + 1) * pageSize > list.size() ? list.size() : (i + 1) * pageSize;
                    for (int j = i * pageSize; j < end; j++) {
                        pageList.add(list.get(j));
                    }
                    pages.add(pageList);
                }
                // The indicator is hidden when cnt allows only one page or only one page was
                // built.
                if (cnt == 1 || pages.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                indicator.setPageCountAdaptive(pages.size());
                // On later binds the existing pager adapter only gets the new page list and a
                // refresh; the first bind creates it with fragmentManager and the column count.
                if (pagerAdapter != null) {
                    pagerAdapter.setmDataList(pages);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    pagerAdapter = new HomeShortCutAdapter(fragmentManager, pages,typeCol);
                    pager.setAdapter(pagerAdapter);
                }
                // Re-syncs the indicator to the page the pager is on after the data change.
                final int currentIndex=pager.getCurrentItem();
                indicator.setSelPosition(currentIndex);
            }
        }
    }

}
