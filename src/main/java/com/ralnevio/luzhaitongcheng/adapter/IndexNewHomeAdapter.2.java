package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.enums.TemplateType;
import com.ralnevio.luzhaitongcheng.mode.IndexAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import java.util.List;

public class IndexNewHomeAdapter extends RecyclerView.Adapter {
	private Context context;
	private HomeResultBean homeResult;

    /**
     * Holder for the coupon banner. A tap always opens CouponGetActivity; the image URL is loaded
     * in onBindViewHolder, not here.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ImageView couponImage;

        public CouponViewHolder(Context context, View itemView) {
            super(itemView);
            couponImage = (ImageView) itemView.findViewById(2131690558);
            couponImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, CouponGetActivity.class);
                    // CLEAR_TOP finishes any activities above an existing CouponGetActivity in the
                    // task. NEW_TASK lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            // full screen width, 640:180 aspect ratio
            int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
            couponImage.getLayoutParams().width = screenWidth;
            // Height follows the 640:180 ratio, e.g. a 1080 px wide screen gives 1080 * 180 / 640
            // = 303.75, truncated to 303 px.
            couponImage.getLayoutParams().height = (int) (screenWidth * 180.0F / 640.0F);
        }
    }

    /**
     * The layout params are replaced so the title row always spans the full width and wraps its
     * height, whatever params the inflated root carried.
     */
    public class BBSTitleViewHolder extends RecyclerView.ViewHolder {

        private View forumView;

        public BBSTitleViewHolder(View itemView) {
            super(itemView);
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
     * Each field keeps only the last holder bound for its kind. Only onBindViewHolder sets them
     * and only clearRecycledImages reads them, so a second position of the same kind replaces the
     * earlier holder here.
     */
    private PanicBuyViewHolder1 panicBuyHolder1;
	private PanicBuyViewHolder2 panicBuyHolder2;
	private PanicBuyViewHolder3 panicBuyHolder3;
	private UsedViewHolder usedHolder;
	private RecuritViewHolder1 recuritHolder1;
	private RecuritViewHolder2 recuritHolder2;
	private RecuritViewHolder3 recuritHolder3;
	private TakeAwayViewHolder takeAwayHolder1;
	private TakeAwayViewHolder takeAwayHolder2;
	private TakeAwayViewHolder takeAwayHolder3;
	private ProductsViewHolder1 productsHolder1;
	private ProductsViewHolder2 productsHolder2;
	private CityNewsViewHolder1 cityNewsHolder1;
	private AdViewHolder adHolder;
	private ShortCutViewHolder shortCutHolder;
	private IfixAdHolder ifixAdHolder;
	private OsViewHolder osHolder;
	private OsServiceViewHolder1 osServiceHolder1;
	private OsServiceViewHolder3 osServiceHolder3;
	private OsViewHolder4 osHolder4;
	private ShopRecommendViewHolder1 shopRecommendHolder1;
	private ShopRecommendViewHolder2 shopRecommendHolder2;
	private OneShoppingViewHolder oneShoppingHolder;
	private HouseViewHolder1 houseHolder1;
	private HouseViewHolder2 houseHolder2;
	private JFByViewHolder jfByHolder;
	private RedPacketViewHolder redPacketHolder;
	private CouponViewHolder couponHolder;

    /**
     * The house list and its adapter are fixed when the holder is constructed. onBindViewHolder
     * only sets the same adapter again and never reloads homeResult.
     */
    public class HouseViewHolder2 extends RecyclerView.ViewHolder {
        public View moreView;

        public ListView houseList;

        public HouseIndexItemAdapter houseAdapter;

        public List<HouseListItemBean> houseItems;

        public HouseViewHolder2(Context context, View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.item_home_title_more_view);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(IndexNewHomeAdapter.this.context, HouseListActivity.class);
                    IndexNewHomeAdapter.this.context.startActivity(intent);
                }
            });
            houseList = (ListView) itemView.findViewById(R.id.house_nest_listview);
            // homeResult must be non-null here. The list reference is taken once, so later changes
            // to homeResult's house list reach this holder only through that same list object.
            houseItems = homeResult.getmHouseList();
            houseAdapter = new HouseIndexItemAdapter(houseList, houseItems);
            houseList.setAdapter(houseAdapter);
        }
    }


    /**
     * Visibility is decided once, at construction. A holder built while the ad list was null or
     * empty stays GONE even after the list is filled.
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
            // The adapter is created even when adEntities is null or empty.
            adAdapter = new HomeIfixAdapter(context, adEntities);
            adList.setAdapter(adAdapter);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {
		IndexAdScrollMode scrollMode;
        View adView;

		public AdViewHolder(Context context, View itemView) {
			super(itemView);
			this.adView = itemView;
            // Ads are bound only here; the Ad case in onBindViewHolder just stores the holder. The
            // banner shows homeResult's ads as they were when the holder was built, unless bindAds
            // is called again.
            bindAds();
		}

        public void bindAds() {
            if(homeResult.getmAdvList() != null && homeResult.getmAdvList().size() > 0) {
                // The scroll mode is created once, on the first non-empty list, and reused by
                // later bindAds calls.
                if(scrollMode == null) {
                    scrollMode = new IndexAdScrollMode(adView);
                }
                scrollMode.bindAds(homeResult.getmAdvList());
            }
        }

		public void restartAds() {
			// No-op until bindAds has seen a non-empty ad list, because scrollMode is null until
			// then.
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
	 * Fills a template's header. With no image, it shows a coloured head bar and the title text.
	 * With an image, it hides both and shows the image at a size tied to the screen width.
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
			// The colour follows the type code: OutTpls1 is white, OutTpls2 is blue, and any other
			// code, including OutTpls3, falls to orange.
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
			// Width is 54% of the screen and height is 20% of that width. For example, 1080 px
			// gives 583 px by 116 px after each int truncation.
			int imgWith = (int) (BaseApplication.screenWidth * 0.54f);
			imageView.getLayoutParams().width = imgWith;
			imageView.getLayoutParams().height = (int) (imgWith
					* 0.2f);

			bitmapManager.displayImage(imageView,
					temp.getImg());

		}
	}

	private List<AppHomeTemplatesEntity> templates;
	private FragmentManager fragmentManager;
	private BitmapManager bitmapManager = BitmapManager.getInstance();


	/**
	 * t不强制刷新清空加载的图片,通过代码干掉而不是系统的复用
	 */
	public void clearRecycledImages() {

		// Only holders that have been bound at least once are touched. Any field still null is
		// skipped.
		if(ifixAdHolder!=null && ifixAdHolder.adList!=null){
			// getChildCount() counts only the rows the inner list currently has laid out. Rows it
			// has scrolled away and recycled keep their bitmaps. findViewById may return null for
			// a row without that id, hence the check.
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
		// A null template list yields an empty adapter instead of a NullPointerException.
		return templates == null ? 0 : templates.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the index type alone; getTemplate() plays no part in it. RecyclerView
		// therefore recycles holders between positions with the same index type whatever their
		// template number. The casts in onBindViewHolder hold only while all positions of one
		// index type share one template.
		return templates.get(position).getIndexType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {

		// Every cast below assumes the holder was created for this exact index type and template
		// number. A mismatch throws ClassCastException at bind time rather than showing a wrong
		// layout.
		TemplateType templateType = TemplateType.fromCode(templates.get(
				position).getIndexType());
		AppHomeTemplatesEntity temp = templates.get(position);
		switch (templateType) {
		case Ad:
			// Nothing is bound here; AdViewHolder bound its ads in its constructor.
			adHolder = (AdViewHolder) holder;
			break;
		case ShortCut:
			shortCutHolder = (ShortCutViewHolder) holder;
			shortCutHolder.bindShortcuts(temp);
			break;
		case RedPacket:
			redPacketHolder = (RedPacketViewHolder) holder;
			// getRedpacketEntity() must be non-null for this position; the Coupon case likewise
			// needs getCouponEntity().
			bitmapManager.loadImage(context, redPacketHolder.image,
					null, homeResult.getRedpacketEntity().getImageUrl(),
					bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
			break;
		case JFBuy:
			jfByHolder = (JFByViewHolder) holder;
			// Setting the adapter again makes the inner grid rebuild its rows, which reloads
			// images cleared by clearRecycledImages.
			jfByHolder.grid.setAdapter(jfByHolder.adapter);
			break;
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
			// Any template number other than 1 to 3 is treated as template 1. The OS,
			// ShopRecommend, PanicBuy and House cases follow the same rule with their own first
			// holder.
			default:
				recuritHolder1 = (RecuritViewHolder1) holder;
				recuritHolder1.gridView.setAdapter(recuritHolder1.adapter);
				break;
			}
			break;
		case Coupon:
			couponHolder = (CouponViewHolder) holder;
			bitmapManager.loadImage(context, couponHolder.couponImage,
					null, homeResult.getCouponEntity().getImageUrl(),
					bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), 0, 0, null);
			break;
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
		case ProductList:
			switch (temp.getTemplate()) {
			// Template 2 binds a single AppRecommendProductEntity to ProductsViewHolder1. Template
			// 1 and any other number bind a List to ProductsViewHolder2. getTempleteData() must
			// hold the matching type.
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
			// Nothing is bound; the cast only fails fast if the holder type does not match.
			// BBS_HEADER does the same.
			ProductsViewHolder3 productsViewHolder3 = (ProductsViewHolder3) holder;
			break;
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
		case Used:
			usedHolder = (UsedViewHolder) holder;
			usedHolder.usedAdapter.setData(homeResult.getmUsedList());
			usedHolder.usedGrid.setAdapter(usedHolder.usedAdapter);
			break;
		case Limittime: {
			LimittimeViewHolder limttimeHolder = (LimittimeViewHolder) holder;
			// With a null adapter the grid keeps whatever adapter it already had.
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
		case CityNews:
			switch (temp.getTemplate()) {
			// The template 2 holder is not kept in a field, so clearRecycledImages never reaches
			// it.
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
			oneShoppingHolder.shoppingAdapter.setData(homeResult
					.getmOneshoppingList());
			oneShoppingHolder.shoppingGrid
					.setAdapter(oneShoppingHolder.shoppingAdapter);
			break;
		case OutTpls1: {
			takeAwayHolder1 = (TakeAwayViewHolder) holder;
			// The type code is passed so the shared TakeAwayViewHolder class can tell the three
			// takeaway templates apart.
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

			// Only template 3 uses GroupByViewHolder3; templates 1, 2 and any other number all
			// expect GroupByViewHolder.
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
        case BBS_POST:
            BBSViewHolder1 bbsViewHolder1 = (BBSViewHolder1)holder;
            // getTempleteData() must be a ForumBBsListBean for BBS_POST and BBS_HD positions;
            // anything else throws ClassCastException.
            bbsViewHolder1.bindPost((ForumBBsListBean) temp.getTempleteData());
            break;
        case BBS_HD:
            BBSViewHolder2 bbsViewHolder2 = (BBSViewHolder2)holder;
            bbsViewHolder2.bindVotePost((ForumBBsListBean) temp.getTempleteData());
            break;
		case BBS:
            BBSViewHolder bbsViewHolder = (BBSViewHolder) holder;
            bbsViewHolder.listView.setAdapter(bbsViewHolder.topPostAdapter);
			break;
		default:
			break;
		}

	}
}
