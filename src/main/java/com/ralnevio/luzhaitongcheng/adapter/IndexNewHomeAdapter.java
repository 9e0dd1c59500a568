package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.mode.IndexAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexNewHomeAdapter extends RecyclerView.Adapter {

    private HomeResultBean mHomeResultBean;

    private Context mContext;

    private List<AppHomeTemplatesEntity> mTemplatesEntities;

    private int mSelectedPosition;

    private Map<Integer, AppHomeTemplatesEntity> typeTemps;

    private LayoutInflater mInflater;

    private PanicBuyViewHolder1 panicBuyHolder1;

    private PanicBuyViewHolder2 panicBuyHolder2;

    private PanicBuyViewHolder3 panicBuyHolder3;

    private RecuritViewHolder1 recuritHolder1;

    private RecuritViewHolder2 recuritHolder2;

    private RecuritViewHolder3 recuritHolder3;

    private CityNewsViewHolder1 cityNewsHolder1;

    private AdViewHolder adHolder;

    private ProductsViewHolder1 productHolder1;

    private ProductsViewHolder2 productHolder2;

    private OsViewHolder osHolder;

    private OsServiceViewHolder1 osServiceHolder1;

    private OsServiceViewHolder3 osServiceHolder3;

    private OsViewHolder4 osHolder4;

    private TakeAwayViewHolder takeAwayHolder1;

    private TakeAwayViewHolder takeAwayHolder2;

    private TakeAwayViewHolder takeAwayHolder3;

    private ShortCutViewHolder shortCutHolder;

    private OneShoppingViewHolder oneShoppingHolder;

    private ShopRecommendViewHolder2 shopRecommendHolder2;

    private ShopRecommendViewHolder1 shopRecommendHolder1;

    private UsedViewHolder usedHolder;

    private HouseViewHolder1 homeHolder1;

    private HouseViewHolder2 homeHolder2;

    private JFByViewHolder jfbyHolder;

    private RedPacketViewHolder redPacketHolder;

    private CouponViewHolder couponHolder;

    private FragmentManager fm;

    private BitmapManager bmpManager = BitmapManager.getInstance();

    private IfixAdHolder ifixAdHolder;

    private List<AppForumCategoryEntity> categoryEntities;


    private int imgHight;
    private int imgWidth;
    private ProductItemClickListen productClickListenr;

    private BitmapParam bitmapParam;

    private VerticalImageSpan groupBuySpan = null;
    private VerticalImageSpan recomendSpan = null;
    private VerticalImageSpan fastBuySpan = null;
    private VerticalImageSpan limitBuySpan = null;
    private VerticalImageSpan newBuySpan = null;
    private VerticalImageSpan ladderBuySpan = null;
    private StringBuilder tagBuilder = null;
    private final String groupBuyTag = "[groupbuy]";
    private final String recomendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";
    private final String ladderBuyTag = "[ladderbuy]";

    private int iconSize;

    private Drawable titleSpanDrawable;

    private StringBuilder titleBuilder = new StringBuilder();
    private SpannableString titleSpSpannableString;
    private VerticalImageSpan titleVerticalImageSpan = null;


    public IndexNewHomeAdapter(Context context, HomeResultBean homeResultBean,
                               List<AppHomeTemplatesEntity> templatesEntities, FragmentManager fm) {

        mContext = context;
        mTemplatesEntities = templatesEntities;
        mInflater = LayoutInflater.from(context);
        mHomeResultBean = homeResultBean;
        this.fm = fm;

        buildTypeTemps(templatesEntities);
        initTagIcons(context);

        // This must run after mContext is assigned, because it reads the context for density and
        // screen size.
        initSizes();

        // Image width is the screen width minus 20dp and 45dp. Height is 56% of that width.
        // Example: a 1080 px screen at density 3 gives 1080 - 60 - 135 = 885 wide and 885 * 560 /
        // 1000 = 495 high.
        imgWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 20) - DensityUtils.dip2px(mContext, 45);
        imgHight = imgWidth * 560 / 1000;

    }


    private void openImages(int index, List<ForumBBsImagsEntity> imageEntities) {
        // A null list opens nothing. Each photo carries both its thumbnail and its full image URL,
        // and index selects the photo shown first.
        if (imageEntities != null) {
            ArrayList<PhotoItem> photoItem = new ArrayList<>();
            for (ForumBBsImagsEntity imageUrl : imageEntities) {
                PhotoItem item = new PhotoItem();
                item.setThb_url(imageUrl.thbpic);
                item.setUrl(imageUrl.pic);
                photoItem.add(item);
            }
            IntentUtils.showImages(mContext, photoItem, index);
        }
    }

    /**
     * 标签图标初始化
     */
    private void initTagIcons(Context context) {

        // Each tag icon is a 13dp square. The spans are built once here and reused for every bind.
        tagBuilder = new StringBuilder();
        Drawable spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_groupbuy_ic);
        int iconWidth = DensityUtils.dip2px(context, 13);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        groupBuySpan = new VerticalImageSpan(spantopDrawableRes);

        spantopDrawableRes = context.getResources().getDrawable(R.mipmap.group_list_item_recommed_ic);
        spantopDrawableRes.setBounds(0, 0, iconWidth, iconWidth);
        recomendSpan = new VerticalImageSpan(spantopDrawableRes);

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

    private void setForumTitle(ForumBBsListBean item, TextView txtTitle) {
        // The builder is a shared field, so it is cleared first. Otherwise each title would carry
        // the markers of the item bound before it.
        titleBuilder.setLength(0);

        // The title is built as text placeholders followed by the real title. "#D" and "#R" take 2
        // characters each, and "#SS" or "#VV" take 3. The span ranges below depend on these
        // lengths, so changing a marker means changing every offset that follows it.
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

        // The branches cover the four isTop/recommend pairs of 0 and 1. With both set, the ranges
        // are 0-2, 2-4 and 4-7. With one set, they are 0-2 and 2-5. With neither set, the range is
        // 0-3. Any other value falls to the last branch, which shows the plain title with no
        // leading icons.
        if (item.isTop == 1 && item.recommend == 1) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());

            titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_top_ic);
            // Every icon is scaled to iconSize pixels high, with its width kept in the drawable's
            // own proportions. Example: iconSize 45 px and a 60x30 drawable give bounds 90x45.
            // Each drawable must report a non-zero minimum height, because that value is the
            // divisor.
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_choiceness_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (item.bbs_type == 3) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 1 && item.recommend == 0) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_top_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bbs_type == 3) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 0 && item.recommend == 1) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_choiceness_ic);
            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bbs_type == 3) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else if (item.isTop == 0 && item.recommend == 0) {
            titleSpSpannableString = new SpannableString(titleBuilder.toString());
            if (item.bbs_type == 3) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_time_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.bbs_type == 2) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_end_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtTitle.setText(titleSpSpannableString);
        } else {
            txtTitle.setText(item.title);
        }


        // Trailing icons are appended after setText, so this block has to run after the branch
        // above. Run first, its icons would be wiped by setText. The time icon depends on whether
        // end_time has passed.
        if (item.bbs_type == 3) {
            if (DateUtils.isExpired(item.end_time)) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
            } else {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
            }

            titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
            titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
            // The 4 placeholder characters are fully covered by one icon span.
            titleSpSpannableString = new SpannableString("#SPT");
            titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.append(titleSpSpannableString);
        } else if (item.bbs_type == 2) {
            // A vote gets two trailing icons in this order: first the single-choice or
            // multiple-choice icon, then the time icon. A vote_type of 0 means single choice, and
            // any other value uses the multiple-choice icon.
            if (item.vote_type == 0) {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_single_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#O");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
                if (DateUtils.isExpired(item.end_time)) {
                    titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
                } else {
                    titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
                }

                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#SPT");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
            } else {
                titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_vote_multiple_ic);
                titleSpanDrawable.setBounds(0, 0, iconSize * titleSpanDrawable.getMinimumWidth() / titleSpanDrawable.getMinimumHeight(), iconSize);
                titleVerticalImageSpan = new VerticalImageSpan(titleSpanDrawable);
                titleSpSpannableString = new SpannableString("#T");
                titleSpSpannableString.setSpan(titleVerticalImageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.append(titleSpSpannableString);
                if (DateUtils.isExpired(item.end_time)) {
                    titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_timeover_ic);
                } else {
                    titleSpanDrawable = mContext.getResources().getDrawable(R.mipmap.forum_list_item_selly_ic);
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

        // The list is padded in place and must be modifiable. A null or empty list is left
        // unchanged. columnCount must be above 0. Example: 7 items in 4 columns leave a remainder
        // of 3, so 1 empty entity is added, giving 8.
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

        // The map is rebuilt from scratch each time, so types dropped from the list disappear. A
        // null list gives an empty map. When two templates share an index type, the later one
        // wins.
        typeTemps = new HashMap<>();
        if (templatesEntities != null) {

            for (AppHomeTemplatesEntity item : templatesEntities) {
                typeTemps.put(item.getIndexType(), item);
            }
        }

    }

    private void initSizes() {

        // Shared height for all forum title icons.
        iconSize = DensityUtils.dip2px(mContext, 15);

        productClickListenr = new ProductItemClickListen();
        // Two square cells per row. Example: (1080 - 33) / 2 = 523 px on a 1080 px screen at
        // density 3.
        int easyproductwidth = (DensityUtils.getDisplayMetrics(mContext).widthPixels
                - DensityUtils.dip2px(mContext, 11)) / 2;
        bitmapParam = new BitmapParam(easyproductwidth, easyproductwidth);
    }

    /**
     * This is the counterpart of pauseHolders. Only holders that have already been created are
     * non-null, so the rest are skipped.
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
        this.mSelectedPosition = selectedPosition;
    }

    /**
     * 模板标题：无图片时显示标题文字，有图片时显示图片
     */
    public void setTemplateHeader(AppHomeTemplatesEntity entity, View view) {
        ImageView titleImage = (ImageView) view.findViewById(2131690454);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(2131690457);
        // With no image URL, the text title and description are shown. Otherwise the image is
        // sized to 54% of screen width, at one fifth of that in height. Example: on a 1080 px
        // screen that is 583 x 116.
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
            bmpManager.loadImage(titleImage, entity.getImg());
        }
    }

    public void setTemplateHeaderByStyle(AppHomeTemplatesEntity entity, View view, int style) {
        ImageView titleImage = (ImageView) view.findViewById(2131690454);
        // Style 2 shows either the text layout or the image. Any other style hides the title text
        // and always shows the image view. In that case the view is only sized and loaded when a
        // URL exists.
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
                // Example: on a 1080 px screen the width is 383 and the height is (int)(383 *
                // 0.307) = 117.
                int width = (int) (BaseApplication.screenWidth * 0.355F);
                titleImage.getLayoutParams().width = width;
                titleImage.getLayoutParams().height = (int) (width * 0.307F);
                bmpManager.loadImage(titleImage, entity.getImg());
            }
        } else {
            ((TextView) view.findViewById(2131690459)).setVisibility(View.GONE);
            if (StringUtils.isNullOrEmpty(entity.getImg())) {
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                BaseApplication.getInstance();
                int width = (int) (BaseApplication.screenWidth * 0.355F);
                titleImage.getLayoutParams().width = width;
                titleImage.getLayoutParams().height = (int) (width * 0.307F);
                bmpManager.loadImage(titleImage, entity.getImg());
            }
        }
    }

    /**
     * 当数据发生变化时，需要重新映射
     */
    public void updateData(HomeResultBean homeResultBean,
                           List<AppHomeTemplatesEntity> templatesEntities) {

        // Only the references and the type map are replaced; nothing is redrawn here, so the
        // caller has to notify the adapter. Holders that read mHomeResultBean in their
        // constructors keep the lists they read then.
        mHomeResultBean = homeResultBean;
        mTemplatesEntities = templatesEntities;

        buildTypeTemps(mTemplatesEntities);
    }

    public void setForumCategories(List<AppForumCategoryEntity> categoryEntities) {
        this.categoryEntities = categoryEntities;
    }

    /**
     * Returns null for any type not in the current template list.
     */
    public AppHomeTemplatesEntity getTemplateByType(int type) {
        return typeTemps.containsKey(Integer.valueOf(type)) ? typeTemps.get(Integer.valueOf(type)) : null;
    }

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

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public CouponViewHolder(Context con, View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.im_for_new_home_coupon_img);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent lIntent = new Intent();
                    lIntent.setClass(mContext, CouponGetActivity.class);
                    // NEW_TASK lets the activity start from a non-Activity context. CLEAR_TOP
                    // reuses an existing instance in the task, removing any activities above it.
                    lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(lIntent);
                }
            });

            int maxW = DensityUtils.getDisplayMetrics(con).widthPixels;
            image.getLayoutParams().width = maxW;
            // The banner spans the full screen width in a 640:180 ratio. Example: 1080 px wide
            // gives 1080 * 180 / 640 = 303 high.
            image.getLayoutParams().height = (int) (maxW * 180.0f / 640);
        }
    }

    public class HouseViewHolder2 extends RecyclerView.ViewHolder {

        public View moreView;
        public ListView houseList;
        public List<HouseListItemBean> houseItems;
        public HouseIndexItemAdapter houseItemAdapter;

        public HouseViewHolder2(Context con, View v) {
            super(v);

            moreView = v.findViewById(R.id.rl_for_index_home_more_house);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ii = new Intent();
                    ii.setClass(mContext, HouseListActivity.class);
                    mContext.startActivity(ii);
                }
            });

            houseList = (ListView) v.findViewById(R.id.lv_for_index_home_tag_house_bootoom);

            // The list is read once, when the holder is created.
            houseItems = mHomeResultBean.getmHouseList();

            houseItemAdapter = new HouseIndexItemAdapter(houseList, houseItems);
            houseList.setAdapter(houseItemAdapter);

        }
    }

    public class IfixAdHolder extends RecyclerView.ViewHolder {

        public ListView adList;

        public List<IfixAdEntity> adEntities;
        public HomeIfixAdapter adapter;

        public IfixAdHolder(Context con, View v) {
            super(v);

            adList = (ListView) v.findViewById(R.id.lv_for_home_if_listview);

            adEntities = mHomeResultBean.getIfixAdEntityList();

            // The whole block is hidden when there are no entries. The adapter is still attached,
            // even with a null list.
            if (adEntities != null && !adEntities.isEmpty()) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }

            adapter = new HomeIfixAdapter(con, adEntities);
            adList.setAdapter(adapter);


        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {


        View adView;
        IndexAdScrollMode indexAdScrollMode;

        public AdViewHolder(Context con, View v) {
            super(v);
            adView = v;
            bindAds();
        }

        public void bindAds() {
            if (mHomeResultBean.getmAdvList() != null
                    && mHomeResultBean.getmAdvList().size() > 0) {
                // The scroll mode is created on the first non-empty bind and reused after that. An
                // empty or null ad list leaves it unbound.
                if (indexAdScrollMode == null) {
                    indexAdScrollMode = new IndexAdScrollMode(adView);
                }
                indexAdScrollMode.bindAds(mHomeResultBean.getmAdvList());

            }

        }

        public void restartAds() {

            // Scrolling is stopped before it is started again, so a restart always begins from a
            // stopped state. With no ads bound, this does nothing.
            if (indexAdScrollMode != null) {
                indexAdScrollMode.stopScroll();
                indexAdScrollMode.startScroll();
            }
        }

        public void pauseScroll() {

            if (indexAdScrollMode != null) {
                indexAdScrollMode.stopScroll();
            }

        }
    }

    public class ProductItemClickListen implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The clicked view's tag must be an AppRecommendProductEntity or null. A null tag is
            // ignored.
            AppRecommendProductEntity entity = (AppRecommendProductEntity) v.getTag();

            openProduct(entity);
        }


        private void openProduct(AppRecommendProductEntity entity) {

            if (entity != null) {
                // A ladder_buy value of 1 opens the ladder group details page; any other value
                // opens the normal product page.
                if (entity.getLadder_buy() == 1) {
                    LadderGroupProdDetailsActivity.laucnher(mContext, String.valueOf(entity.getId()));
                } else {
                    ProductDetailsActivity.laucnher(mContext, String.valueOf(entity.getId()));
                }

            }
        }
    }

}
