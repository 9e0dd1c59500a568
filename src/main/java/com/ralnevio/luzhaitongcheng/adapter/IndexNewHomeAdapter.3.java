package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.HomeRecruitGridAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.HomeRecruitHListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.IndexTakeAwayAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.enums.TemplateType;
import com.ralnevio.luzhaitongcheng.mode.IndexAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.data.TakeAwayDataUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.widget.recyleview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page adapter. onCreateViewHolder treats viewType as a TemplateType code and picks a layout
 * and holder from that code plus the matching template entity's template number. Most holders read
 * their lists from homeResult while they are being built.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter {

    private ProductsViewHolder2 productsHolder;
    private Context context;
    private LayoutInflater inflater;

    private HomeResultBean homeResult;
    private List<AppHomeTemplatesEntity> templates;
    private FragmentManager fragmentManager;

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(itemView);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        View adView;

        public AdViewHolder(Context context, View v) {
            super(v);
            this.adView = v;
            bindAds();
        }

        IndexAdScrollMode scrollMode;

        public void bindAds() {
            // With a null or empty ad list nothing is created, and scrollMode stays null.
            // restartAds and pauseScroll then do nothing.
            if (homeResult.getmAdvList() != null && homeResult.getmAdvList().size() > 0) {
                // Reuses the existing scroll mode on later calls, so only the ad list is replaced
                // and no second IndexAdScrollMode is attached to the same view.
                if (scrollMode == null) {
                    scrollMode = new IndexAdScrollMode(adView);
                }
                scrollMode.setAdList(homeResult.getmAdvList());
            }
        }

        // 重新开始广告闪现
        public void restartAds() {
            // Stops, then starts, so calling this while scrolling is already running restarts it.
            if (scrollMode != null) {
                scrollMode.stopScroll();
                scrollMode.startScroll();
            }
        }

        /**
         * Safe to call before any ads were bound, because nothing happens while scrollMode is
         * null.
         */
        public void pauseScroll() {
            if (scrollMode != null) {
                scrollMode.stopScroll();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is resolved twice: once as an enum to choose the case, and once to find the
        // template entity whose template number selects the variant.
        TemplateType type = TemplateType.fromCode(viewType);
        AppHomeTemplatesEntity entity = getTemplateByType(viewType);
        // A code that TemplateType does not know, and any enum value without a case, both get the
        // empty placeholder holder rather than failing.
        if (type != null) {
            switch (type) {
                case Ad: {
                    // Every layout here is inflated with a null parent, so the width and height
                    // set on the XML root are dropped and the layout manager's defaults apply. A
                    // holder that needs a fixed size sets its own params, as BBSTitleViewHolder
                    // does.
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
                case OS:
                    if (entity != null) {
                        View view;
                        // All OS templates inflate the same layout and differ only in holder
                        // class. Any template number outside 1 to 4 falls back to the template 1
                        // holder.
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
                        // Runs on whichever view was chosen above, so every OS variant gets the
                        // same entity binding.
                        bindTextOrImage(entity, view);
                    }
                    break;
                case PanicBuy:
                    if (entity != null) {
                        View view;
                        // PanicBuy templates 1 to 3 each have their own layout. Any other number
                        // falls back to template 1's layout and holder.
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
                        // Only template 2 differs. Template 1 and any unknown number share one
                        // layout and holder.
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
                case CityNews:
                    if (entity != null) {
                        // Template 3 reuses CityNewsViewHolder1 with a different layout. The
                        // template number passed to bindTemplateItem is 1 for any unknown value,
                        // so layout and binding stay in step.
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
                        // Template 2 has its own layout. Template 1 and unknown numbers use
                        // HouseViewHolder1.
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
                case GroupBuy: {
                    // Only template 3 has its own layout and holder. Templates 1, 2 and any other
                    // number all build GroupByViewHolder on the same layout.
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
                case ProductList:
                    if (entity != null) {
                        // Template 2 uses ProductsViewHolder1 and template 1 uses
                        // ProductsViewHolder2. The digit in a holder name does not match the
                        // template number, so keep this pairing when editing.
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
                        // Recruit templates 1 to 3 each map to their own layout and holder.
                        // Unknown numbers fall back to template 1.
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
                case OutTpls1: {
                    View view = inflater.inflate(2130903236, null);
                    if (entity != null) {
                        bindTemplateItem2(entity, view, entity.getTemplate());
                    }
                    // The three takeaway cases share one layout. The type code handed to the
                    // holder is what lets bindData pick the matching list from homeResult.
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

    public class PostThremePictureClickListener implements View.OnClickListener {
        private ForumBBsListBean bean;
        private int position;

        public PostThremePictureClickListener(ForumBBsListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the post's images starting at the position captured when this listener was
            // created.
            openImages(position, bean.images);
        }
    }

    public class ProductItemClickListen implements View.OnClickListener {
        private void openProduct(AppRecommendProductEntity product) {
            if (product != null) {
                // ladder_buy equal to 1 opens the ladder group detail screen. Any other value
                // opens the normal product detail screen. Both receive the id as a string.
                if (product.getLadder_buy() == 1) {
                    LadderGroupProdDetailsActivity.laucnher(context, String.valueOf(product.getId()));
                } else {
                    ProductDetailsActivity.laucnher(context, String.valueOf(product.getId()));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold an AppRecommendProductEntity. A null tag does
            // nothing.
            openProduct((AppRecommendProductEntity) v.getTag());
        }
    }

    public class HouseViewHolder2 extends RecyclerView.ViewHolder {

        public View moreView;
        public ListView houseList;
        public HouseIndexItemAdapter houseAdapter;
        public List<HouseListItemBean> houseItems;

        public HouseViewHolder2(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.id_tv_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(i);
                }
            });
            houseList = (ListView) itemView.findViewById(R.id.id_house_index_list);
            // The list reference is taken from homeResult when the holder is built. Data set on
            // homeResult after that only reaches this holder if it is rebuilt or its adapter is
            // updated.
            houseItems = homeResult.getmHouseList();
            houseAdapter = new HouseIndexItemAdapter(houseList, houseItems);
            houseList.setAdapter(houseAdapter);
        }
    }

    public class IfixAdHolder extends RecyclerView.ViewHolder {

        public ListView adList;
        public HomeIfixAdapter adAdapter;
        public List<IfixAdEntity> adEntities;

        public IfixAdHolder(Context context, View itemView) {
            super(itemView);
            adList = (ListView) itemView.findViewById(2131692261);
            adEntities = homeResult.getIfixAdEntityList();
            // The whole item is hidden when there are no fixed ads. The adapter below is still
            // attached, even with a null or empty list.
            if (adEntities != null && !adEntities.isEmpty()){
                itemView.setVisibility(View.VISIBLE);
            }else{
                itemView.setVisibility(View.GONE);
            }
            adAdapter = new HomeIfixAdapter(context, adEntities);
            adList.setAdapter(adAdapter);
        }
    }

    public class BBSTitleViewHolder extends RecyclerView.ViewHolder {
        private View forumView;

        public BBSTitleViewHolder(View itemView) {
            super(itemView);
            // The view was inflated without a parent, so it has no RecyclerView layout params from
            // XML. This makes the header full width with wrapped height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            forumView = itemView.findViewById(R.id.id_tv_more);
            forumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivityClearTop(context, ForumMappingJumpIndexActivity.class);
                }
            });
        }
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder{

        public ImageView couponImage;

        public CouponViewHolder(Context context, View itemView) {
            super(itemView);
            couponImage = (ImageView) itemView.findViewById(R.id.iv_coupon_icon);
            couponImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(IndexNewHomeAdapter.this.context, CouponGetActivity.class);
                    // setFlags replaces any flags already set, then NEW_TASK is added. NEW_TASK
                    // lets the start work from a non-Activity context. CLEAR_TOP brings an
                    // existing CouponGetActivity forward by removing what sits above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IndexNewHomeAdapter.this.context.startActivity(i);
                }
            });
            int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
            couponImage.getLayoutParams().width = screenWidth;
            // The banner keeps a 640:180 ratio at full screen width. For example, 1080 px wide
            // gives a height of 1080 * 180 / 640 = 303 px after truncation.
            couponImage.getLayoutParams().height = (int) (screenWidth * 180.0f / 640.0f);
        }
    }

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
            // Read once at construction, like the other holders that read from homeResult.
            jobs = homeResult.getmJobList();
            gridView = (GridView) itemView.findViewById(R.id.id_recurit_girdview);
            int width = DensityUtils.getDisplayMetrics(IndexNewHomeAdapter.this.context).widthPixels;
            // Two grid columns share the screen minus 25dp. At 1080 px and density 3, this is
            // (1080 - 75) / 2 = 502 px. The bitmap size is square.
            width = (width - DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 25)) / 2;
            BitmapParam param = new BitmapParam(width, width);
            adapter = new HomeRecruitGridAdapter(IndexNewHomeAdapter.this.context, jobs, param);
            gridView.setAdapter(adapter);
        }
    }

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
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(IndexNewHomeAdapter.this.context));
            // A 1dp line in divide_line_bg is drawn between job rows.
            RecycleViewDivider divider = new RecycleViewDivider(IndexNewHomeAdapter.this.context, LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 1), IndexNewHomeAdapter.this.context.getResources().getColor(R.color.divide_line_bg));
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(adapter);
        }
    }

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
            // The item is 150/390 of the screen width. For example, 1080 px gives 415 px.
            width = (int) (width * 150.f / 390.0f);
            // The image is 5:3. With a width of 415 the height is 415 * 90 / 150 = 249 px.
            int height = (int) (width * 90.f / 150.0f);
            // The list height is the image height plus a fixed 90dp. With the numbers above at
            // density 3, that is 249 + 270 = 519 px.
            listView.getLayoutParams().height = height + DensityUtils.dip2px(IndexNewHomeAdapter.this.context, 90);
            BitmapParam param = new BitmapParam(width, height);
            adapter = new HomeRecruitHListAdapter(IndexNewHomeAdapter.this.context, jobs, param);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes the adapter's own items, which come from the
                    // same jobs list.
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

        IndexTakeAwayAdapter adapter;

        MyRecyclerView recyclerView;

        public TakeAwayViewHolder(View view, int type) {
            super(view);
            recyclerView = (MyRecyclerView) view.findViewById(R.id.id_recycler_take_away);

            // Items are stacked vertically and not reversed. The adapter is only attached later,
            // in bindData.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        public void bindData(int type){
            // A fresh list and adapter are built on each call, so rebinding replaces earlier items
            // instead of adding to them.
            List<ProductIndexEntity> take_away = new ArrayList<>();

            // Only OutTpls1 and OutTpls2 are matched explicitly. Every other code, including
            // OutTpls3, reads the OutTpls3 list.
            if(type == TemplateType.OutTpls1.getCode()){
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls1()));
            }else if(type == TemplateType.OutTpls2.getCode()){
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls2()));
            }else{
                take_away.addAll(TakeAwayDataUtils.toProductIndexList(homeResult.getOutTpls3()));
            }

            BaseApplication.getInstance();
            // The item width handed to the takeaway adapter is the application's screen width.
            int width = BaseApplication.screenWidth;
            adapter = new IndexTakeAwayAdapter(context, take_away,width);
            recyclerView.setAdapter(adapter);
        }
    }
}
