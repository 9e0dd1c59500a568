package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page adapter with one holder type per template section. Holders read homeResult,
 * forumCategories and the click listener from this adapter while they are being built.
 */
public class IndexNewHomeAdapter extends RecyclerView.Adapter{

	private LayoutInflater inflater;
	private Context context;
	private List<AppHomeTemplatesEntity> templates;
	private List<AppForumCategoryEntity> forumCategories;//论坛分类
	private HomeResultBean homeResult;

	private ProductItemClickListen productClickListener;//产品竖排列表item点击监听
	private FragmentManager fragmentManager;

	private BitmapManager bitmapManager = BitmapManager.getInstance();

	private final String placeholder;

	private VerticalImageSpan groupBuySpan = null;
	private VerticalImageSpan recommendSpan = null;
	private VerticalImageSpan fastBuySpan = null;
	private VerticalImageSpan limitBuySpan = null;
	private VerticalImageSpan newBuySpan = null;
	private VerticalImageSpan ladderBuySpan = null;

	private StringBuilder tagBuilder = null;

	private int selectedPosition;
	private ProductsViewHolder2 productsviewHolder2;
	private ShopRecommendViewHolder1 mShopRecommendViewHolder1;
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

			// setFlags replaces every paint flag, so anti-aliasing has to be switched back on
			// right after it. This strike-through stays on the holder for every row it is recycled
			// into.
			this.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			this.priceView.getPaint().setAntiAlias(true);

			// The listener is attached once per holder, so productClickListener must be set before
			// holders are created. Clicks read the current product from the container tag set in
			// bindProduct.
			this.container.setOnClickListener(productClickListener);
		}

		// Appends a placeholder for each flag of the product and overlays it with the flag's icon span.
		private void setGrildTag(AppRecommendProductEntity currShop, String showText, TextView tv2) {
			// tagBuilder is one builder shared by all holders. It is cleared here on every call
			// and must be assigned before the first bind.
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

			// Markers are found by text search, so each span lands on the first match. A product
			// name that itself contains marker text would take the span in place of the appended
			// marker.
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

		public void  bindProduct(AppRecommendProductEntity data){

			// Reset first so a recycled row does not show the previous product's image while the
			// new one loads.
			this.image.setImageResource(R.drawable.actor_default);
			if(data!=null){
				container.setTag(data);
				bitmapManager.displayImage(this.image, data.getImage());
				setGrildTag(data, data.getName(), this.nameView);
				this.salesCountView.setText(String.format(context.getResources().getString(R.string.product_sales_num),data.getSale_count()+""));
				// Ladder-buy products have no single price, so the struck-through price is hidden.
				if (data.getLadder_buy() == 1) {
					this.priceView.setVisibility(View.GONE);
				} else {
					final String currPrice = NumberDisplyFormat.formatDouble(data.getPrice());
					this.priceView.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(MathExtendUtil.roundTo2(currPrice)));
					this.priceView.setVisibility(View.VISIBLE);
				}
				if(data.getJfbuy_type()==1){
					this.jfOrDiscountView.setText(PriceUtil.buildPriceWithUnit(context, data.getJfcount()+""));
				}else{
					this.jfOrDiscountView.setText(PriceUtil.formatPrice(context,data.getDiscount_price()));
				}
				// This runs after the score/discount choice, so a time-buy price always overwrites
				// that text.
				if(data.getTime_buy()==1){
					this.jfOrDiscountView.setText(PriceUtil.formatPrice(context, data.getTime_price()+""));
				}
				this.shopNameView.setText(data.getShopname());
				// An empty list leaves the container visible with no tags. A null list hides it
				// but keeps its space and its old children.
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
						// Colours come without '#'. For example "FF6600" becomes "#FF6600". A
						// malformed value makes Color.parseColor throw IllegalArgumentException.
						if (!StringUtils.isNullOrEmpty(((FindShopTypeFlagEntity) data.getTag().get(pos)).getB())) {
							// The cast only holds while search_type_bg is a shape drawable.
							GradientDrawable myGrad = (GradientDrawable) tag
									.getBackground();
							myGrad.setColor(Color.parseColor("#"
									+ ((FindShopTypeFlagEntity) data.getTag().get(pos)).getB()));
						}
						// White is set on every tag first, so a tag without its own colour never
						// keeps a colour from before.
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

				// homeResult must be non-null here. A null product list leaves products null for
				// the pager adapter.
				if(homeResult.getmGroupProductList()!=null)
					products = new ArrayList<FindProdListBean>(homeResult.getmGroupProductList());

			adapter = new HomeGroupPurchaseAdapter3(IndexNewHomeAdapter.this.context, products);

			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);

            // indicator size scales with the screen width (14 px on a 1080 px wide screen)
            BaseApplication.getInstance();
            // A 720 px wide screen gives 9.33 px, so the radius is 4.67 px and the padding equals
            // one full dot width.
            float indicatorSize = BaseApplication.screenWidth * 14 / 1080.0F;
            indicator.setRadius(indicatorSize / 2.0F);

            indicator.setPadding(indicatorSize);
            indicator.setViewPager(viewPager);
		}
	}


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
			// Template 2 shows a vertical list; every other value shows the grid.
			if(itemBean.getTemplate()==2){
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				listView.setAdapter(adapter);
			}else{
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				gridView.setAdapter(adapter);
			}
			// This runs for every template, so the grid always ends up with a template-1 adapter.
			// For template 2 the list keeps its own adapter while the grid stays hidden.
			adapter = new HomeGroupPurchaseAdapter(context, products,1);
			gridView.setAdapter(adapter);
		}
	}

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
					// The mall screen receives its parent id as an int array, here holding only 0.
					in.putExtra("intent.parentId", new int[]{0});
					IndexNewHomeAdapter.this.context.startActivity(in);
				}
			});

			grid = (GridView)itemView.findViewById(R.id.item_home_jfby_grid);

			products = homeResult.getmScoreProductList();
			// Template 2 shows two columns; every other template shows three.
			if(itemBean.getTemplate()==2)
				grid.setNumColumns(2);
			else
				grid.setNumColumns(3);
			adapter = new HomeGroupJfProductAdapter(IndexNewHomeAdapter.this.context, products,itemBean.getTemplate());
			this.grid.setAdapter(adapter);
		}

	}

	public class BBSViewHolder extends RecyclerView.ViewHolder{

		private View moreButton;

		private ListView listView;

		private HomeForumPostAdapter postAdapter;
		private HomeForumTopPostAdapter topPostAdapter;

		public BBSViewHolder(final Context context,AppHomeTemplatesEntity itemBean, final View itemView) {
			super(itemView);
				// Sets RecyclerView layout params so the row fills the width and wraps its height.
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
				// Three images per row after 30 dp of margins. For example, a 1080 px screen at
				// density 3 gives (1080 - 90) / 3 = 330 px.
				int itemWidth = (BaseApplication.screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
				mImageSize = itemWidth;
				postAdapter = new HomeForumPostAdapter(context, posts, mImageSize,false);
				postAdapter.setShowCategory(true);
				postAdapter.setForumCategories(forumCategories);
				listView.setAdapter(postAdapter);

				postAdapter.setPostItemClickListener(new HomeForumPostAdapter.PostItemClickListener() {
					@Override
					public void onPostItemClick(int position) {
						// The item is looked up at click time, so it follows the adapter's current
						// data.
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
				int itemWidth = (BaseApplication.screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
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

	public class HeadOnClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			// Only views that store a post under the forum_topic_user_head tag key open a profile.
			// Views without that tag do nothing.
			ForumBBsListBean data = (ForumBBsListBean) v.getTag(R.id.forum_topic_user_head);
			if (data != null) {
				ForumMyHomePageActivity.launchActivity(context, data.userid);

			}
		}
	}


}
