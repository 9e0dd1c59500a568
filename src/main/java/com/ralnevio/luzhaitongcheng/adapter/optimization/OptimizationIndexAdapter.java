/*
 * Builds a mixed home-page list in a RecyclerView, where each entry's index_type picks the section
 * it becomes: a banner carousel, a shortcut grid, a three-session panic-buy strip, a fixed image
 * ad, a group-buy strip, a title row or a two-column product row. onCreateViewHolder and
 * onBindViewHolder both map that code through OptimizationIndexType, and the inner holders fill
 * their views from the entry's getDataObject. The holders share the outer context, screenWidth,
 * imageParam and bitmapManager, and each bind records the holder it used in a field. The host
 * drives the banner through setAdNeedsBind, restartAdScroll and stopAdScroll, which act on the
 * last bound ad holder. Taps open product detail, list or mapped ad screens.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.SpellGroupIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.TimelimitProListActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.data.optimization.TimelimitProdIndexBean;
import com.ralnevio.luzhaitongcheng.enums.OptimizationIndexType;
import com.ralnevio.luzhaitongcheng.enums.PaincProductStatu;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优选-首页适配器
 */
public class OptimizationIndexAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Entries in display order, kept by reference as passed; changes made by the caller show only
     * after the adapter is notified.
     */
    private List<ProductIndexEntity> productList;
    private LayoutInflater inflater;
    /**
     * Square target size for both grid images, computed once in initialize before any holder is
     * created.
     */
    private BitmapParam imageParam;
    private int marginPx;
    private ProductItemClickListener itemClickListener;

    private final String groupBuyTag = "[groupbuy]";
    private final String recommendTag = "[recommed]";
    private final String fastBuyTag = "[fastbuy]";
    private final String limitBuyTag = "[limitbuy]";
    private final String newBuyTag = "[newbuy]";

    private StringBuilder builder = null;
    /**
     * Screen width in pixels, read once in initialize; every holder sizes its views from this
     * value.
     */
    private int screenWidth;
    /**
     * Last ad holder bound; the scroll control methods act on it and do nothing until an Ad row
     * has been bound once.
     */
    private AdViewHolder adHolder;
    /**
     * While false, rebinding the ad row leaves the carousel as it is; AdViewHolder.bind resets it
     * to false, so the host must set it to true before each refresh that should reload the ads.
     */
    private boolean adNeedsBind;
    /**
     * Each of these is overwritten with the holder of its type on every bind of that type.
     */
    private ShortCutViewHolder shortCutHolder;
    private PanicBuyViewHolder panicBuyHolder;
    private SpellGroupViewHolder spellGroupHolder;
    private IFixViewHolder iFixHolder;
    private ProductHeadViewHolder productHeadHolder;
    private ProductGridViewHolder productGridHolder;

    public OptimizationIndexAdapter(Context context, List<ProductIndexEntity> productList) {
        this.context = context;
        this.productList = productList;
        this.inflater = LayoutInflater.from(context);
        initialize();
    }

    private void initialize() {
        marginPx = DensityUtils.dip2px(context, 15);
        itemClickListener = new ProductItemClickListener();

        screenWidth = DensityUtils.getScreenWidth(context);
        // Two equal columns less a 4dp gutter: a 1080px screen at density 3 gives (1080 - 12) / 2
        // = 534px square images.
        int imageSideLength = (screenWidth - DensityUtils.dip2px(context, 4)) / 2;
        imageParam = new BitmapParam(imageSideLength, imageSideLength);
    }

    /**
     * 重新开始轮播banner广告
     */
    public void restartAdScroll() {
        if (adHolder != null) {
            adHolder.restartScroll();
        }
    }

    /**
     * 设置下次绑定时是否重新加载banner广告
     */
    public void setAdNeedsBind(boolean adNeedsBind) {
        this.adNeedsBind = adNeedsBind;
    }

    /**
     * 停止轮播banner广告
     */
    public void stopAdScroll() {
        if (adHolder != null) {
            adHolder.stopScroll();
        }
    }

    /**
     * Shared loader used by the grid and fixed-ad holders to fetch images into their views.
     */
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    @Override
    public int getItemCount() {
        // A null list shows zero rows; the other methods index the list directly once rows exist.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw index_type is the view type, so creation and binding both map this same code and
        // must agree on the holder class for it.
        return productList.get(position).getIndex_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on onCreateViewHolder having built the matching holder for this
        // entry's code.
        ProductIndexEntity product = productList.get(position);
        int viewType = product.getIndex_type();

        OptimizationIndexType indexType = OptimizationIndexType.fromCode(viewType);
        switch (indexType) {
            case Ad:
                /** 轮播广告 */
                adHolder = (AdViewHolder) holder;
                // The ad row is rebound only on request, so scrolling it off and back keeps the
                // running carousel instead of restarting it.
                if (adNeedsBind) {
                    adHolder.bind(product);
                }
                break;
            case ShortCut:
                /** 快捷菜单 */
                shortCutHolder = (ShortCutViewHolder) holder;
                shortCutHolder.bind(product);
                break;
            case PanicBuy:
                /** 整点抢购 */
                panicBuyHolder = (PanicBuyViewHolder) holder;
                panicBuyHolder.bind(product);
                break;
            case IFixAd:
                /** 固定广告 */
                iFixHolder = (IFixViewHolder) holder;
                iFixHolder.bind(product);
                break;
            case SpellGroup:
                /** 拼单推荐 */
                spellGroupHolder = (SpellGroupViewHolder) holder;
                spellGroupHolder.bind(product);
                break;
            case ProductHead:
                /** 产品标题 */
                productHeadHolder = (ProductHeadViewHolder) holder;
                break;
            case ProductGrid:
                /** 商品列表 */
                productGridHolder = (ProductGridViewHolder) holder;
                productGridHolder.bind(product);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if the code maps to none of the listed cases.
        RecyclerView.ViewHolder result = null;
        OptimizationIndexType indexType = OptimizationIndexType.fromCode(viewType);
        switch (indexType) {
            case Ad:
                /** 轮播广告 */
                View adView = inflater.inflate(R.layout.adapter_optimization_index_ad, null);
                result = new AdViewHolder(adView);
                break;
            case ShortCut:
                /** 快捷菜单 */
                View shortcutView = inflater.inflate(R.layout.optimization_index_menu, null);
                result = new ShortCutViewHolder(shortcutView);
                break;
            case PanicBuy:
                /** 整点抢购 */
                View panicView = inflater.inflate(R.layout.adapter_optimization_index_panicbuy, null);
                result = new PanicBuyViewHolder(panicView);
                break;
            case IFixAd:
                /** 固定广告 */
                View ifixView = inflater.inflate(R.layout.adapter_ad_ifix, null);
                result = new IFixViewHolder(ifixView);
                break;
            case SpellGroup:
                /** 拼单推荐 */
                View spellGroupView = inflater.inflate(R.layout.adapter_optimization_index_spellgroup, null);
                result = new SpellGroupViewHolder(spellGroupView);
                break;
            case ProductHead:
                /** 商品标题 */
                View headView = inflater.inflate(R.layout.adapter_optimization_index_product_head, null);
                result = new ProductHeadViewHolder(headView);
                break;
            case ProductGrid:
                /** 商品列表 */
                View gridView = inflater.inflate(R.layout.adapter_optimization_index_product_grid, null);
                result = new ProductGridViewHolder(gridView);
                break;
        }

        return result;
    }

    /**
     * 轮播广告
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created on the first non-empty bind and reused by later binds of this holder.
         */
        private BalanceAdScrollMode scroller;
        private View adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView;
        }

        /**
         * Stopping before starting restarts the rotation; nothing happens before the first
         * non-empty bind.
         */
        public void restartScroll() {
            if (scroller != null) {
                scroller.stopScroll();
                scroller.startScroll();
            }
        }

        public void bind(ProductIndexEntity product) {
            // Clearing the flag here means later rebinds skip this method until the host sets it
            // again.
            adNeedsBind = false;
            // Any running rotation is stopped first; if the data is missing, not a List or empty,
            // the carousel stays stopped with the ads it had before.
            stopScroll();
            if (product != null) {
                Object entityObj = product.getDataObject();
                if (entityObj instanceof List) {
                    List adList = (List) entityObj;
                    if (adList != null && adList.size() > 0) {
                        if (scroller == null) {
                            scroller = new BalanceAdScrollMode(adView);
                        }
                        scroller.bindAds(adList);
                    }
                }
            }
        }

        public void stopScroll() {
            if (scroller != null) {
                scroller.stopScroll();
            }
        }
    }

    /**
     * 快捷菜单
     */
    class ShortCutViewHolder extends RecyclerView.ViewHolder {
        private IGridView categoryGrid;
        private List<ProdTypeEntity> categories;
        private OptimizationProductMenuItemAdapter categoryAdapter;

        public ShortCutViewHolder(View itemView) {
            super(itemView);
            categoryGrid = (IGridView) itemView.findViewById(R.id.adapter_menu_grid_view_id);
            categoryGrid.setNumColumns(5);
            categories = new ArrayList<>();
            categoryAdapter = new OptimizationProductMenuItemAdapter(context, categories);
            categoryGrid.setAdapter(categoryAdapter);
            // Spacing is a quarter of one fifth of the screen width: 1080px gives 1080 / 5.0 / 4 =
            // 54px.
            categoryGrid.setHorizontalSpacing((int) (screenWidth / 5.0 / 4));
        }

        private void bind(ProductIndexEntity entity) {
            // The same list object backs categoryAdapter, so it is cleared and refilled in place
            // rather than replaced.
            categories.clear();
            List<ProdTypeEntity> list = (List<ProdTypeEntity>) entity.getDataObject();
            if (list != null) {
                // Entry 0 of the source moves to the end when there are ten or more entries and is
                // left out otherwise: 12 entries give entries 1 to 9 then entry 0 (ten cells),
                // while 6 entries give entries 1 to 5 (five cells).
                int size = 10;
                if (list.size() >= size) {
                    for (int i = 1; i < size; i++) {
                        categories.add(list.get(i));
                    }
                    categories.add(list.get(0));
                } else {
                    for (int i = 1; i < list.size(); i++) {
                        categories.add(list.get(i));
                    }
                }
            }
            // Called even when the data is null, which leaves the grid empty.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 整点抢购
     */
    class PanicBuyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout session1Layout, session2Layout, session3Layout;
        private TextView session1Time, session2Time, session3Time, session1Status, session2Status, session3Status;
        private LinearLayout session1Panel, session2Panel, session3Panel;
        /**
         * Inside this holder the name refers to the horizontal list view, not the outer adapter's
         * entries.
         */
        private HorizontalListView productList;
        private OptimizationIndexPanicBuyAdapter productAdapter;
        private RelativeLayout moreLayout;
        /**
         * Set by bind; bind and showSession read indices 0 to 2, so this list must have at least
         * three entries.
         */
        private List<TimelimitProdIndexBean> sessions;//场次
        /**
         * Raw time value of the selected session as text, passed to the details screen when an
         * item is tapped.
         */
        private String selectedTime;
        /**
         * Compared with the tapped tab's id so that a tap on the current tab does nothing.
         */
        private int selectedSessionId;//选中场次所对应的View的id
        /**
         * The same list instance is given to productAdapter, so showSession refills it in place.
         */
        private ArrayList<OptimizationProdListBean> products;//选中场次的商品

        public PanicBuyViewHolder(View rootView) {
            super(rootView);

            session1Layout = (LinearLayout) rootView.findViewById(R.id.session1_tab);
            session1Time = (TextView) rootView.findViewById(R.id.session1_time);
            session1Status = (TextView) rootView.findViewById(R.id.session1_status);
            session1Panel = (LinearLayout) rootView.findViewById(R.id.session1_panel);

            session2Layout = (LinearLayout) rootView.findViewById(R.id.session2_tab);
            session2Time = (TextView) rootView.findViewById(R.id.session2_time);
            session2Status = (TextView) rootView.findViewById(R.id.session2_status);
            session2Panel = (LinearLayout) rootView.findViewById(R.id.session2_panel);

            session3Layout = (LinearLayout) rootView.findViewById(R.id.session3_tab);
            session3Time = (TextView) rootView.findViewById(R.id.session3_time);
            session3Status = (TextView) rootView.findViewById(R.id.session3_status);
            session3Panel = (LinearLayout) rootView.findViewById(R.id.session3_panel);


            session1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSessionClick(v);
                }
            });
            session2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSessionClick(v);
                }
            });
            session3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSessionClick(v);
                }
            });

            moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_panelbuy);
            productList = (HorizontalListView) rootView.findViewById(R.id.adapter_panic_buy_list_id);
            // Height is a third of the screen width plus 55dp for the text under each image:
            // 1080px at density 3 gives 360 + 165 = 525px.
            productList.getLayoutParams().height = (int) (screenWidth / 3f + DensityUtils.dip2px(context, 55));
            products = new ArrayList<>();
            productAdapter = new OptimizationIndexPanicBuyAdapter(productList, products);
            productList.setAdapter(productAdapter);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** 限时抢购列表 */
                    IntentUtils.startActivityClearTop(context, TimelimitProListActivity.class);
                }
            });

            productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the products list shared with productAdapter, which holds
                    // only the selected session's items.
                    OptimizationProductDetailsActivity.laucnherTime(
                            context
                            , products.get(position).id
                            , selectedTime);
                }
            });
        }

        /**
         * 显示sessionId对应的场次界面
         *
         * @param sessionId 场次所对应的布局id
         */
        private void showSession(int sessionId) {
            // All three panels are hidden before one is shown; an id matching no tab leaves every
            // panel hidden and the list empty.
            products.clear();
            session1Panel.setVisibility(View.INVISIBLE);
            session2Panel.setVisibility(View.INVISIBLE);
            session3Panel.setVisibility(View.INVISIBLE);

            switch (sessionId) {
                case R.id.session1_tab:
                    session1Panel.setVisibility(View.VISIBLE);
                    selectedSessionId = R.id.session1_tab;
                    products.addAll(sessions.get(0).prodList);
                    selectedTime = String.valueOf(sessions.get(0).time);
                    break;
                case R.id.session2_tab:
                    session2Panel.setVisibility(View.VISIBLE);
                    selectedSessionId = R.id.session2_tab;
                    products.addAll(sessions.get(1).prodList);
                    selectedTime = String.valueOf(sessions.get(1).time);
                    break;
                case R.id.session3_tab:
                    session3Panel.setVisibility(View.VISIBLE);
                    selectedSessionId = R.id.session3_tab;
                    products.addAll(sessions.get(2).prodList);
                    selectedTime = String.valueOf(sessions.get(2).time);
                    break;
            }
            productAdapter.notifyDataSetChanged();
            // Scrolls back to the start so a newly chosen session does not open at the previous
            // scroll offset.
            productList.scrollToPosition(0);
        }

        /**
         * 点击时，显示相应场次
         */
        public void onSessionClick(View v) {
            if (selectedSessionId != v.getId()) {
                showSession(v.getId());
            }
        }

        public void bind(ProductIndexEntity entity) {
            if (entity != null) {
                Object entityObj = entity.getDataObject();
                if (entityObj instanceof List) {
                    sessions = (List<TimelimitProdIndexBean>) entityObj;
                    // The first session is selected on every bind, even if another tab was chosen
                    // before. The times set below are multiplied by 1000, so the field is read as
                    // seconds and formatted as milliseconds.
                    showSession(session1Layout.getId());
                    /** 场次1 */
                    session1Time.setText(DateUtil.formatDayLabel(sessions.get(0).time * 1000L));
                    /** 场次2 */
                    session2Time.setText(DateUtil.formatDayLabel(sessions.get(1).time * 1000L));
                    /** 场次3 */
                    session3Time.setText(DateUtil.formatDayLabel(sessions.get(2).time * 1000L));
                    /** 场次1状态 */
                    PaincProductStatu statu1 = PaincProductStatu.fromCode(sessions.get(0).open);
                    // When fromCode yields null, the status text keeps whatever it showed before.
                    if (statu1 != null) {
                        session1Status.setText(statu1.getLabel());
                    }
                    /** 场次2状态 */
                    PaincProductStatu statu2 = PaincProductStatu.fromCode(sessions.get(1).open);
                    if (statu2 != null) {
                        session2Status.setText(statu2.getLabel());
                    }
                    /** 场次3状态 */
                    PaincProductStatu statu3 = PaincProductStatu.fromCode(sessions.get(2).open);
                    if (statu3 != null) {
                        session3Status.setText(statu3.getLabel());
                    }
                }
            }
        }
    }

    /**
     * 拼单推荐
     */
    class SpellGroupViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout spellGroupHeader;
        private HorizontalListView spellGroupList;
        private OptimizationIndexSpellGroupAdapter spellGroupAdapter;
        private List<OptimizationProdListBean> items;

        public SpellGroupViewHolder(View itemView) {
            super(itemView);
            spellGroupHeader = (RelativeLayout) itemView.findViewById(R.id.rl_head_list_id);
            spellGroupList = (HorizontalListView) itemView.findViewById(R.id.spell_group_list_id);

            spellGroupHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /** 更多拼单页面 */
                    IntentUtils.startActivityClearTop(context, SpellGroupIndexActivity.class);
                }
            });

            items = new ArrayList<>();
            // Height is a third of the screen width plus 70dp: 1080px at density 3 gives 360 + 210
            // = 570px.
            spellGroupList.getLayoutParams().height = (int) (screenWidth / 3f + DensityUtils.dip2px(context, 70));
            spellGroupAdapter = new OptimizationIndexSpellGroupAdapter(spellGroupList, items);
            spellGroupList.setAdapter(spellGroupAdapter);
            spellGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Group detail needs both the product id and its perid from the tapped item.
                    OptimizationProductDetailsActivity.laucnherGroup(
                            context
                            , items.get(position).id
                            , items.get(position).perid);
                }
            });
        }

        public void bind(ProductIndexEntity entity) {
            if (entity != null) {
                Object entityObj = entity.getDataObject();
                if (entityObj instanceof List) {
                    List<OptimizationProdListBean> list = (List<OptimizationProdListBean>) entityObj;
                    // items is shared with spellGroupAdapter, so it is refilled in place; data
                    // that is not a List leaves the previous items shown.
                    items.clear();
                    items.addAll(list);
                    spellGroupAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 固定广告
     */
    class IFixViewHolder extends RecyclerView.ViewHolder {

        private ImageView adImage;

        public IFixViewHolder(View itemView) {
            super(itemView);
            adImage = (ImageView) itemView.findViewById(R.id.adapter_ad_ifix_img_id);
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entity that bind stored on this image under its own id as the tag
                    // key.
                    IfixAdEntity adEntity = (IfixAdEntity) v.getTag(adImage.getId());
                    /** 固定广告跳转 */
                    MappingUtils.navigateByAdvMapping(context, null, adEntity.getMapping());
                }
            });
        }

        public void bind(ProductIndexEntity entity) {
            if (entity != null) {
                Object ifixObj = entity.getDataObject();
                if (ifixObj instanceof IfixAdEntity) {
                    IfixAdEntity adEntity = (IfixAdEntity) ifixObj;
                    // Keeps the ad's aspect ratio at full screen width, with float arithmetic so
                    // the ratio is not truncated: a 750x300 ad on a 1080px screen gives 1080 * 300
                    // / 750 = 432px.
                    int imgHeight = (int) ((float) screenWidth * adEntity.getHeight() / adEntity.getWidth());
                    adImage.getLayoutParams().width = screenWidth;
                    adImage.getLayoutParams().height = imgHeight;
                    bitmapManager.displayImage(context, adImage, null
                            , adEntity.getImageUrl()
                            , bitmapManager.getDefaultImage()
                            , bitmapManager.getDefaultImage()
                            , screenWidth
                            , imgHeight
                            , null);
                    // Stored on the view so that after recycling the click listener opens the ad
                    // that is currently bound.
                    adImage.setTag(adImage.getId(), adEntity);
                }
            }
        }
    }

    /**
     * 商品列表标题
     */
    class ProductHeadViewHolder extends RecyclerView.ViewHolder {
        public ProductHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 商品列表
     */
    class ProductGridViewHolder extends RecyclerView.ViewHolder {

        private SpannableString titleSpan = null;
        private TextView leftName;
        private ImageView leftImage;
        private TextView rightName;
        private ImageView rightImage;

        private View leftItemView;
        private View rightItemView;

        private TextView leftPrice;
        private TextView leftSubText;

        private TextView rightPrice;
        private TextView rightSubText;
        private TextView leftSaleCount;
        private TextView rightSaleCount;

        public ProductGridViewHolder(View itemView) {
            super(itemView);

            leftItemView = itemView.findViewById(R.id.left_item_layout_id);
            leftImage = (ImageView) itemView.findViewById(R.id.product_left_img);
            // Makes each image square at half the screen width less the gutter, using the size set
            // in initialize.
            if (imageParam != null) {
                leftImage.getLayoutParams().width = imageParam.getWidth();
                leftImage.getLayoutParams().height = imageParam.getHeight();
            }

            leftName = (TextView) itemView.findViewById(R.id.product_left_name);
            leftSaleCount = (TextView) itemView.findViewById(R.id.product_left_sale_num);

            leftPrice = (TextView) itemView.findViewById(R.id.product_left_price);
            leftSubText = (TextView) itemView.findViewById(R.id.product_left_sub_tip);

            rightItemView = itemView.findViewById(R.id.right_item_layout_id);
            // Both halves share one listener; which product opens depends on the tag set by
            // bindLeftItem or bindRightItem.
            rightItemView.setOnClickListener(itemClickListener);
            leftItemView.setOnClickListener(itemClickListener);
            rightImage = (ImageView) itemView.findViewById(R.id.product_right_img);
            if (imageParam != null) {
                rightImage.getLayoutParams().width = imageParam.getWidth();
                rightImage.getLayoutParams().height = imageParam.getHeight();
            }

            rightName = (TextView) itemView.findViewById(R.id.product_right_name);
            rightSaleCount = (TextView) itemView.findViewById(R.id.product_right_sale_num);
            rightSubText = (TextView) itemView.findViewById(R.id.product_right_sub_tip);
            rightPrice = (TextView) itemView.findViewById(R.id.product_right_price);
        }

        private void bindLeftItem(OptimizationProdListBean product) {
            if (product != null) {
                /** 绑定数据 */
                leftItemView.setTag(product);
                leftItemView.setVisibility(View.VISIBLE);
                bitmapManager.displayImage(leftImage, product.middle_image);
                leftName.setText(product.name);
                // The sale count goes into a format string resource as text.
                leftSaleCount.setText(String.format(context.getResources().getString(R.string.product_already_sold_order), "" + product.saleCount));
                // The discount price is turned into text and trimmed by MathExtendUtil before
                // PriceUtil formats it.
                leftPrice.setText(PriceUtil.formatPrice(
                        context
                        , MathExtendUtil.trimTrailingZero("" + product.discountPrice)
                ));
            }
        }

        private void bindRightItem(OptimizationProdListBean product) {
            if (product != null) {
                /** 绑定数据 */
                rightItemView.setTag(product);
                rightItemView.setVisibility(View.VISIBLE);
                bitmapManager.displayImage(rightImage, product.middle_image);
                rightName.setText(product.name);
                rightSaleCount.setText(String.format(context.getResources().getString(R.string.product_already_sold_order), "" + product.saleCount));
                rightPrice.setText(PriceUtil.formatPrice(
                        context
                        , MathExtendUtil.trimTrailingZero("" + product.discountPrice)
                ));
            }
        }

        public void bind(ProductIndexEntity product) {
            if (product != null) {
                Object objectData = product.getDataObject();
                if (objectData instanceof List) {
                    /** 超级优选商品列表 */
                    List<OptimizationProdListBean> prodList = (List<OptimizationProdListBean>) objectData;
                    /** 默认图 */
                    leftImage.setImageResource(R.drawable.ad_index_default);
                    rightImage.setImageResource(R.drawable.ad_index_default);
                    // Both halves get the default image and are hidden first, so a recycled row
                    // never shows older products; INVISIBLE keeps each half's space, so a single
                    // product stays in the left column at half width.
                    leftItemView.setVisibility(View.INVISIBLE);
                    rightItemView.setVisibility(View.INVISIBLE);
                    if (prodList != null) {
                        // Two entries fill both halves and one fills only the left; any other size
                        // leaves the row blank.
                        if (prodList.size() == 2) {
                            /** 左边数据 */
                            bindLeftItem(prodList.get(0));
                            /** 右边数据 */
                            bindRightItem(prodList.get(1));
                        } else if(prodList.size() == 1) {
                            /** 左边数据 */
                            bindLeftItem(prodList.get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * 商品列表点击事件
     */
    private class ProductItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A half that has never been bound has no tag, and taps on it are ignored.
            OptimizationProdListBean product = (OptimizationProdListBean) v.getTag();
            if (product != null) {
                /** 产品详情 */
                OptimizationProductDetailsActivity.laucnherGeneral(context, String.valueOf(product.id));
            }
        }
    }
}
