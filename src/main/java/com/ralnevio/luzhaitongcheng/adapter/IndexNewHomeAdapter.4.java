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
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.AppHomeTemplatesEntity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendProductEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import java.util.List;

public class IndexNewHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context;
	private BitmapParam bitmapParam;
	private List<AppHomeTemplatesEntity> templates;
	private HomeResultBean homeResult;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private ProductItemClickListen productClickListener;
	private FragmentManager fragmentManager;
	private final String label;

	private ShopRecommendViewHolder1 shopRecommendHolder1;
	private ProductsViewHolder2 productsHolder2;

	private VerticalImageSpan groupBuySpan = null;
	private VerticalImageSpan recommendSpan = null;
	private VerticalImageSpan fastBuySpan = null;
	private VerticalImageSpan limitBuySpan = null;
	private VerticalImageSpan newBuySpan = null;
	private VerticalImageSpan ladderBuySpan = null;
	private StringBuilder tagBuilder = null;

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
			// The product list is read once, when the holder is created. Later changes to
			// homeResult are not shown by this holder.
			products = homeResult.getmLimittimeProductList();
			// Template 2 uses two columns. Every other value, including 1, uses three.
			if(template.getTemplate()==1){
				gridView.setNumColumns(3);
			}else if(template.getTemplate() == 2){
				gridView.setNumColumns(2);
			}else{
				gridView.setNumColumns(3);
			}
			// The template number is passed on so the grid adapter can match its item layout to
			// the column count.
			adapter = new HomeLimittimeProductAdapter(IndexNewHomeAdapter.this.context,products,template.getTemplate());
			gridView.setAdapter(adapter);
		}
	}
	public class RedPacketViewHolder extends RecyclerView.ViewHolder{
		public ImageView image;
		public RedPacketViewHolder(Context context, View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.red_image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The red-packet screen opens only from the login callback, so a user who is
					// not logged in goes through login first.
					LoginActivity.navigateNeedLogin(IndexNewHomeAdapter.this.context, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							Intent intent = new Intent();
							intent.setClass(IndexNewHomeAdapter.this.context, RedPacketMainActivity.class);
							// setFlags replaces all flags, so it must come before addFlags.
							// NEW_TASK is added on top so the start also works when context is not
							// an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							IndexNewHomeAdapter.this.context.startActivity(intent);
						}
					});
				}
			});
			int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
			image.getLayoutParams().width = screenWidth;
			// The banner keeps a 640:180 ratio at full screen width. For example, 1080 px wide
			// gives (int) 303.75 = 303 px high.
			int iconHeight = (int) (screenWidth * 180f / 640f);
			image.getLayoutParams().height = iconHeight;

		}
	}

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
			// Without bitmapParam the image keeps the height from its layout.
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
		private void bindFirst(AppRecommendProductEntity productEntity){
			// A null entity leaves this item in the hidden state set by bindProducts.
			if(productEntity != null){
				// Keeps the bound entity on the clickable view. The same productClickListener is
				// attached to both items.
				firstItem.setTag(productEntity);
				firstItem.setVisibility(View.VISIBLE);
				bitmapManager.displayImage(firstImage,productEntity.getMiddle_image());
				bindTitle(productEntity,productEntity.getName(),firstTitle);
				firstSales.setText(String.format(context.getResources().getString(R.string.find_sale_count_text),productEntity.getSale_count()+""));
				// Ladder-buy items show no struck-through original price. All other items show the
				// price with a strike-through.
				if( productEntity.getLadder_buy() == 1){
					firstOriginalPrice.setVisibility(View.GONE);
				}else{
					firstOriginalPrice.setVisibility(View.VISIBLE);
					firstOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					String priceStr = MoneysymbolUtils.addSymbol(MathExtendUtil.formatDecimal(NumberDisplyFormat.format(productEntity.getPrice())));
					firstOriginalPrice.setText(priceStr);
				}


				if(productEntity.getJfbuy_type() ==1){
					firstPrice.setText(PriceUtil.formatPoints(context,productEntity.getJfcount()+""));
				}else{
					firstPrice.setText(PriceUtil.formatPrice(context, productEntity.getDiscount_price()));
				}
				// Time-buy wins over both branches above: it runs last and overwrites whatever
				// points or discount price was just set, so keep this check after them.
				if(productEntity.getTime_buy() ==1){
					firstPrice.setText(PriceUtil.formatPrice(context,productEntity.getTime_price()+""));
				}
				if(productEntity.getTag() != null ){
					// Clear the tag views from the previous bind before adding new ones, or tags
					// would pile up on a recycled holder. A null tag list makes the row INVISIBLE,
					// so it still takes up space. An empty list leaves it visible with no
					// children.
					firstTags.removeAllViews();
					firstTags.setVisibility(View.VISIBLE);
					for (int x = 0; x < productEntity.getTag().size(); x++) {
						TextView textView = new TextView(context);
						LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Every tag but the last gets a 5-pixel right gap, so there is no trailing
						// gap after the final tag.
						if (x != productEntity.getTag().size() - 1) {
							tagLayoutParams.rightMargin = 5;
						}
						textView.setText(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getN());
						textView.setGravity(Gravity.CENTER);
						textView.setBackgroundResource(R.drawable.bg_ui_tag);
						// B and C are colour strings without the leading "#". Background and text
						// stay at the drawable default and white unless they are given.
						if(!StringUtils.isEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB())){
							GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
							myGrad.setColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB()));
						}
						textView.setTextColor(context.getResources().getColor(android.R.color.white));
						if(!StringUtils.isEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC())){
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
		private void bindTitle(AppRecommendProductEntity productEntity,String title,TextView titleView){
			// tagBuilder is one field shared by every title bind, so it is cleared first;
			// otherwise each title would carry the text of the previous one.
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
			// Markers are appended in a fixed order, each after a space. For "Tea" with group-buy
			// and limit-buy set, the text is "Tea [groupbuy] [limitbuy]", so [groupbuy] spans 4 to
			// 14 and [limitbuy] spans 15 to 25.
			titleText = new SpannableString(tagBuilder);
			int groupBuyText_Start = tagBuilder.indexOf("[groupbuy]");

			// The end is computed even when the marker is absent (start -1). It is only used once
			// start is known to be non-negative.
			int groupBuyText_End = groupBuyText_Start +  "[groupbuy]".length();
			if( groupBuyText_Start >= 0){
				// The same span instance is applied to every title that carries this marker.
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
					String priceStr = MoneysymbolUtils.addSymbol(MathExtendUtil.formatDecimal(NumberDisplyFormat.format(productEntity.getPrice())));
					secondOriginalPrice.setText(priceStr);
				}


				if(productEntity.getJfbuy_type() ==1){
					secondPrice.setText(PriceUtil.formatPoints(context,productEntity.getJfcount()+""));
				}else{
					secondPrice.setText(PriceUtil.formatPrice(context, productEntity.getDiscount_price()));
				}
				if(productEntity.getTime_buy() ==1){
					secondPrice.setText(PriceUtil.formatPrice(context,productEntity.getTime_price()+""));
				}
				if(productEntity.getTag() != null ){
					// Same as the first item: clear old tags before adding the new ones.
					secondTags.removeAllViews();
					secondTags.setVisibility(View.VISIBLE);
					for (int x = 0; x < productEntity.getTag().size(); x++) {
						TextView textView = new TextView(context);
						LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Every tag but the last gets a 5-pixel right gap.
						if (x != productEntity.getTag().size() - 1) {
							tagLayoutParams.rightMargin = 5;
						}
						textView.setText(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getN());
						textView.setGravity(Gravity.CENTER);
						textView.setBackgroundResource(R.drawable.bg_ui_tag);
						if(!StringUtils.isEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB())){
							GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
							myGrad.setColor(Color.parseColor("#"+((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getB()));
						}
						textView.setTextColor(context.getResources().getColor(android.R.color.white));
						if(!StringUtils.isEmpty(((FindShopTypeFlagEntity) productEntity.getTag().get(x)).getC())){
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
		public void bindProducts(List<AppRecommendProductEntity> products){
			// A recycled holder still shows the last product. Reset both images to the placeholder
			// and hide both items before binding, so an unused slot never shows stale content.
			firstImage.setImageResource(R.drawable.default_rect);
			secondImage.setImageResource(R.drawable.default_rect);
			firstItem.setVisibility(View.INVISIBLE);
			secondItem.setVisibility(View.INVISIBLE);
			if(products != null){
				// Only lists of size 1 or 2 are bound. A null list, an empty list, or more than
				// two entries leave both items hidden.
				if(products.size() == 2){
					bindFirst(products.get(0));
					bindSecond(products.get(1));
				}else if(products.size()==1){
					bindFirst(products.get(0));
				}
			}
		}
	}

	public class BBSTitleViewHolder extends RecyclerView.ViewHolder {
		private View forumView;
		public BBSTitleViewHolder(View itemView) {
			super(itemView);
			// Explicit RecyclerView params make the header span the full width.
			itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
			forumView = itemView.findViewById(R.id.limittime_header);
			forumView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.startActivity( context,ForumMappingJumpIndexActivity.class);
				}
			});
		}
	}

	public class ProductsViewHolder3 extends RecyclerView.ViewHolder{
		private View container;
		/**
		 * Image or title is decided once, from the template given here. This holder is not
		 * re-bound for another template.
		 */
		public ProductsViewHolder3(View itemView,AppHomeTemplatesEntity templates) {
			super(itemView);
			container = itemView.findViewById(R.id.item_container);
			container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
			ImageView img = (ImageView) itemView.findViewById(R.id.img);
			LinearLayout textContainer = (LinearLayout) itemView.findViewById(R.id.text_container);
			TextView titleView = (TextView) itemView.findViewById(R.id.title);
			// With no image URL only the text title shows. Otherwise only the image shows.
			if(StringUtils.isEmpty(templates.getImg())){
				img.setVisibility(View.GONE);
				textContainer.setVisibility(View.VISIBLE);
				titleView.setText(templates.getTitle());
			}else{
				img.setVisibility(View.VISIBLE);
				textContainer.setVisibility(View.GONE);
				BaseApplication.getInstance();
				// The image is 35% of the screen width, and its height is 31% of that. For
				// example, 1080 px gives 378 × 117.
				int width = (int) (BaseApplication.screenWidth * 0.35f);
				img.getLayoutParams().width = width;
				img.getLayoutParams().height = (int)(width * 0.31f);
				bitmapManager.displayImage(img,templates.getImg());
			}
		}
	}

}
