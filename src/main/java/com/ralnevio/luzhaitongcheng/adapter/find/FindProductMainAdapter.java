/*
 * Turns a list of index entries into a scrolling home page of mixed sections: a shortcut menu, an
 * ad banner, several picture-block layouts, a product list and two-column product rows.
 * getItemViewType returns each entry's index_type code, onCreateViewHolder maps that code through
 * ProductModeType to a layout and holder class, and onBindViewHolder casts the holder back and
 * calls its bindEntity with the entry. Every bind also stores the holder in a per-type adapter
 * field, so clearImages, pauseAdScroll and restartAdScroll can reach the last bound holder of each
 * type. The holders share the adapter's context, size values, click listeners, tag icons and one
 * title StringBuilder, all built in the constructor before any holder exists.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayIndexMode8DataAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.PublicLinkEntity;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexCountEnitity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class FindProductMainAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Used for inflation, resources, dimension conversion and navigation by every holder and
	 * listener.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One listener instance shared by all text-and-picture containers; it reads the target link
	 * from the clicked view's tag.
	 */
	private MenuItemClickListener menuClickListener;
	private BitmapParam bitmapParam;
	/**
	 * These holder fields hold only the holder most recently bound for each type, not every
	 * visible row. When two rows share a type, the field points at the later one, and clearImages,
	 * pauseAdScroll and restartAdScroll reach only that one.
	 */
	private ShortCutViewHolder shortCutHolder;
	private ShopCartViewHolder shopCartHolder;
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
	private ProductListViewHolder productListHolder;
	private ProductGridViewHolder productGridHolder;
	private AdViewHolder adHolder;
	/**
	 * Assigned in initSizes as 15dp in pixels.
	 */
	private int tagMargin;
	/**
	 * Icon spans, one per promotion flag, built once in loadTagIcons and placed over the matching
	 * placeholder text in every product title.
	 */
	private VerticalImageSpan groupBuyIcon = null;
	private VerticalImageSpan recommendIcon = null;
	private VerticalImageSpan fastBuyIcon = null;
	private VerticalImageSpan limitBuyIcon = null;
	private VerticalImageSpan newBuyIcon = null;
	private VerticalImageSpan ladderBuyIcon = null;//阶梯团

	/**
	 * Placeholder strings that bindTitle appends to a product name, each then covered by its icon
	 * span. Each needs distinct text, because bindTitle finds each placeholder by indexOf on the
	 * whole title.
	 */
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	private final String newBuyTag = "[newbuy]";
	private final String ladderBuyTag = "[ladderbuy]";   //阶梯团
	/**
	 * One builder reused by the bindTitle of both product holders. It is reset with setLength(0)
	 * on each call, so titles must be built one at a time on the UI thread.
	 */
	private StringBuilder titleBuilder = null;
	private BitmapManager bitmapManager = null;
	/**
	 * Entries shown in order; the adapter reads the list the caller passes in, so any change to it
	 * must be followed by a notify call on this adapter.
	 */
	private List<ProductIndexEntity> items;

	/**
	 * Side of the square thumbnails in the three-item layouts and of the two-line grid cells. It
	 * is computed once in the constructor from the screenWidth argument.
	 */
	private int smallImageSize;
	private int screenWidth;
	/**
	 * User coordinates for the distance text in product list rows. They are read at bind time, so
	 * setUserLocation affects only rows bound after it.
	 */
	private double userLongitude;
	private double userLatitude;
	private int menuWidth;
	private ProductItemClickListener itemClickListener;

	/**
	 * Count data passed into the shop-cart grid adapter each time a ShopCart row binds; null until
	 * setIndexCount is called.
	 */
	private ProductIndexCountEnitity indexCount;

	/**
	 * Gate for the ad row: onBindViewHolder calls the ad holder's bindEntity only while this is
	 * true, and that bindEntity sets it back to false. A caller sets it true when new ad data
	 * should be pushed in, and later scroll-driven rebinds then leave the running ad scroller
	 * alone.
	 */
	private boolean adNeedsBind;

	/**
	 * Sizes and icons are prepared here, before RecyclerView asks for any holder, because holder
	 * constructors read smallImageSize, bitmapParam, itemClickListener and menuClickListener.
	 */
	public FindProductMainAdapter(Context context,
			List<ProductIndexEntity> items, int screenWidth,
			double userLongitude, double userLatitude, int menuWidth) {
		this.titleBuilder = null;
		this.bitmapManager = null;
		this.context = context;
		this.items = items;
		this.screenWidth = screenWidth;
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
		this.menuWidth = menuWidth;
		// Quarter of the screen width plus 10dp. For example, with screenWidth 1080 and dip2px(10)
		// giving 30, the size is 270 + 30 = 300 pixels.
		this.smallImageSize = (int) ((float) screenWidth / 4f)
				+ DensityUtils.dip2px(this.context, 10);
		this.bitmapManager = BitmapManager.getInstance();
		this.inflater = LayoutInflater.from(this.context);
		this.menuClickListener = new MenuItemClickListener();
		// initSizes must run before any holder is created, because ProductListViewHolder and
		// ProductGridViewHolder register itemClickListener and size their images from bitmapParam.
		initSizes();
		loadTagIcons(this.context);
	}

	/**
	 * Builds the shared title builder and one icon span for each promotion flag.
	 */
	private void loadTagIcons(Context context) {
		this.titleBuilder = new StringBuilder();
		Drawable groupTag_Draw = context.getResources().getDrawable(
				R.drawable.group_buy_tag);
		// The same 13dp square is set on every icon drawable. The span draws a drawable at its
		// bounds, so this fixes the icon size inside a title.
		int width = DensityUtils.dip2px(context, 13);
		groupTag_Draw.setBounds(0, 0, width, width);
		this.groupBuyIcon = new VerticalImageSpan(groupTag_Draw);
		Drawable recommendDraw = context.getResources().getDrawable(
				R.drawable.recommend_tag);
		recommendDraw.setBounds(0, 0, width, width);
		this.recommendIcon = new VerticalImageSpan(recommendDraw);

		Drawable fastbuyDraw = context.getResources().getDrawable(
				R.drawable.fastbuy_tag);
		fastbuyDraw.setBounds(0, 0, width, width);
		this.fastBuyIcon = new VerticalImageSpan(fastbuyDraw);

		Drawable limitbuyDraw = context.getResources().getDrawable(
				R.drawable.limitbuy_tag);
		limitbuyDraw.setBounds(0, 0, width, width);
		this.limitBuyIcon = new VerticalImageSpan(limitbuyDraw);

		Drawable newbuyDraw = context.getResources().getDrawable(
				R.drawable.newbuy_tag);
		newbuyDraw.setBounds(0, 0, width, width);
		this.newBuyIcon = new VerticalImageSpan(newbuyDraw);

		Drawable ladderbuyDraw = context.getResources().getDrawable(
				R.drawable.ladderbuy_tag);
		ladderbuyDraw.setBounds(0, 0, width, width);
		this.ladderBuyIcon = new VerticalImageSpan(ladderbuyDraw);
	}
	
	/**
	 * Creates the product click listener and the image size for the two-column product rows.
	 */
	private void initSizes() {
		tagMargin = DensityUtils.dip2px(context, 15);
		itemClickListener = new ProductItemClickListener();
		// Half of the display width after a 5dp gap, used for both width and height so grid images
		// are square. For example, with width 1080 and dip2px(5) giving 15, p is (1080 - 15) / 2 =
		// 532 in integer division.
		int p = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 5)) / 2;
		bitmapParam = new BitmapParam(p, p);
	}

	/**
	 * Stops and restarts the tracked ad holder's scroller; does nothing if no ad row has been
	 * bound yet.
	 */
	public void restartAdScroll() {
		if (adHolder != null) {
			adHolder.restart();
		}
	}
	
	/**
	 * Only updates the stored coordinates; rows already on screen keep their old distance text
	 * until they are rebound.
	 */
	public void setUserLocation(double longitude, double latitude) {
		this.userLongitude = longitude;
		this.userLatitude = latitude;
	}

	/**
	 * Stored for ShopCart rows, which read it when they bind.
	 */
	public void setIndexCount(ProductIndexCountEnitity indexCount) {
		this.indexCount = indexCount;
	}

	/**
	 * Set true before a notify call when the ad row should take new data on its next bind.
	 */
	public void setAdNeedsBind(boolean adNeedsBind) {
		this.adNeedsBind = adNeedsBind;
	}

	/**
	 * Stops the tracked ad scroller without clearing it, so restartAdScroll can resume it later.
	 */
	public void pauseAdScroll() {
		if (adHolder != null) {
			adHolder.pause();
		}
	}


	/**
	 * Sets a null bitmap on the image views of the tracked holders so they stop showing their
	 * loaded pictures. Holders that were never bound are skipped by the null checks, and a cleared
	 * row shows no picture until it is bound again.
	 */
	public void clearImages() {
		// The shop-cart grid may be null here because a holder can exist before its view lookup
		// succeeded; each child's image is looked up by id, and children without that id are
		// skipped.
		if (shopCartHolder != null && shopCartHolder.grid!=null) {
			for (int index = 0; index < shopCartHolder.grid
					.getChildCount(); index++) {
				View childView = shopCartHolder.grid.getChildAt(index);
				ImageView image = (ImageView) childView.findViewById(R.id.shop_cart_item_image);
				if (image != null) {
					image.setImageBitmap(null);
				}
			}
		}
		if (oneBigTwoSmallHolder != null) {
			oneBigTwoSmallHolder.bannerImage.setImageBitmap(null);
			oneBigTwoSmallHolder.firstImage.setImageBitmap(null);
			oneBigTwoSmallHolder.secondImage.setImageBitmap(null);
			oneBigTwoSmallHolder.thirdImage.setImageBitmap(null);
		}

		if (twoLineEightPicNoTxtHolder != null) {
			twoLineEightPicNoTxtHolder.image.setImageBitmap(null);
			for (int index = 0; index < twoLineEightPicNoTxtHolder.grid
					.getChildCount(); index++) {
				View childView = twoLineEightPicNoTxtHolder.grid
						.getChildAt(index);
				ImageView image = (ImageView) childView
						.findViewById(R.id.two_eight_item_image);
				if (image != null) {
					image.setImageBitmap(null);
				}
			}
		}

		if (twoSmallOneBigHolder != null) {
			twoSmallOneBigHolder.firstImage.setImageBitmap(null);
			twoSmallOneBigHolder.secondImage.setImageBitmap(null);
			twoSmallOneBigHolder.thirdImage.setImageBitmap(null);
		}
		if (twoSmallOneBigNoTxtHolder != null) {
			twoSmallOneBigNoTxtHolder.firstImage.setImageBitmap(null);
			twoSmallOneBigNoTxtHolder.secondImage.setImageBitmap(null);
			twoSmallOneBigNoTxtHolder.thirdImage.setImageBitmap(null);
		}

		if (twoLineEightPicHolder != null) {
			twoLineEightPicHolder.image.setImageBitmap(null);
			for (int index = 0; index < twoLineEightPicHolder.grid
					.getChildCount(); index++) {
				View childView = twoLineEightPicHolder.grid.getChildAt(index);
				ImageView image = (ImageView) childView
						.findViewById(R.id.two_eight_item_image);
				if (image != null) {
					image.setImageBitmap(null);
				}
			}
		}

		if (threePicInLineHolder != null) {
			threePicInLineHolder.image.setImageBitmap(null);
			for (int index = 0; index < threePicInLineHolder.grid
					.getChildCount(); index++) {
				View childView = threePicInLineHolder.grid.getChildAt(index);
				// The three-picture grid's children are themselves image views, so they are
				// checked by type rather than looked up by id.
				if (childView instanceof ImageView) {
					ImageView image = (ImageView) childView;
					if (image != null) {
						image.setImageBitmap(null);
					}
				}
			}
		}

		if (txtLeftPicRightHolder != null) {
			txtLeftPicRightHolder.image.setImageBitmap(null);
			for (int index = 0; index < txtLeftPicRightHolder.grid
					.getChildCount(); index++) {
				View childView = txtLeftPicRightHolder.grid.getChildAt(index);
				ImageView image = (ImageView) childView
						.findViewById(R.id.shop_cart_item_image);
				if (image != null) {
					image.setImageBitmap(null);
				}
			}
		}
		if (txtRightPicLeftHolder != null) {
			txtRightPicLeftHolder.image.setImageBitmap(null);
			for (int index = 0; index < txtRightPicLeftHolder.grid
					.getChildCount(); index++) {
				View childView = txtRightPicLeftHolder.grid.getChildAt(index);
				ImageView image = (ImageView) childView
						.findViewById(R.id.shop_cart_item_image);
				if (image != null) {
					image.setImageBitmap(null);
				}
			}
		}

		if(productListHolder!=null){
			productListHolder.image.setImageBitmap(null);
		}
		
		if(productGridHolder!=null){
			productGridHolder.leftImage.setImageBitmap(null);
			productGridHolder.rightImage.setImageBitmap(null);
		}
	}

	/**
	 * A null list counts as empty, so RecyclerView asks for no positions.
	 */
	@Override
	public int getItemCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * The entry's own index_type code is the view type; onCreateViewHolder must map the same code
	 * to a holder that onBindViewHolder casts back.
	 */
	@Override
	public int getItemViewType(int position) {
		ProductIndexEntity entity = this.items.get(position);
		return entity.getIndex_type();
	}

	/**
	 * Each case casts the holder to the class onCreateViewHolder made for the same code, remembers
	 * it in the matching field and binds the entry. The cast succeeds only while getItemViewType
	 * and both switches keep the same code-to-class pairing.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProductIndexEntity entity = this.items.get(position);
		ProductModeType modeType = ProductModeType.fromCode(entity
				.getIndex_type());
		switch (modeType) {
		case ShortCut:
			this.shortCutHolder = (ShortCutViewHolder) holder;
			this.shortCutHolder.bindEntity(entity);
			break;
		case ShopCart:
			this.shopCartHolder = (ShopCartViewHolder) holder;
			this.shopCartHolder.bindEntity(entity);
			break;
		case OneBigTwoSmall:
			this.oneBigTwoSmallHolder = (OneBigTwoSmallHolder) holder;
			this.oneBigTwoSmallHolder.bindEntity(entity);
			break;
		case OneBigTwoSmallNoTxt:
			this.oneBigTwoSmallNoTxtHolder = (OneBigTwoSmallHolderNoTxt) holder;
			this.oneBigTwoSmallNoTxtHolder.bindEntity(entity);
			break;
		case TwoSmallOneBig:
			this.twoSmallOneBigHolder = (TwoSmallOneBigHolder) holder;
			this.twoSmallOneBigHolder.bindEntity(entity);
			break;
		case TwoSmallOneBigNoTxt:
			this.twoSmallOneBigNoTxtHolder = (TwoSmallOneBigHolderNoTxt) holder;
			this.twoSmallOneBigNoTxtHolder.bindEntity(entity);
			break;
		case TwoLineEightPic:
			this.twoLineEightPicHolder = (TwoLineEightPicHolder) holder;
			this.twoLineEightPicHolder.bindEntity(entity);
			break;
		case TwoLineEightPicNoTxt:
			this.twoLineEightPicNoTxtHolder = (TwoLineEightPicHolderNoTxt) holder;
			this.twoLineEightPicNoTxtHolder.bindEntity(entity);
			break;
		case TxtLeftPicRight:
			this.txtLeftPicRightHolder = (TxtLeftPicRightHolder) holder;
			this.txtLeftPicRightHolder.bindEntity(entity);
			break;
		case TxtRightPicLeft:
			this.txtRightPicLeftHolder = (TxtRightPicLeftHolder) holder;
			this.txtRightPicLeftHolder.bindEntity(entity);
			break;
		case ThreePicInLine:
			this.threePicInLineHolder = (ThreePicInLineHolder) holder;
			this.threePicInLineHolder.bindEntity(entity);
			break;
		case MODE8TwoPic:
			this.mode8TwoPicHolder = (Mode8TwoPicHolder) holder;
			this.mode8TwoPicHolder.bindEntity(entity);
			break;

		case ProductList:
			this.productListHolder = (ProductListViewHolder) holder;
			this.productListHolder.bindEntity(entity);
			break;

		case ProductGrid:
			this.productGridHolder = (ProductGridViewHolder) holder;
			this.productGridHolder.bindEntity(entity);
			break;
		// The ad holder is always remembered so pause and restart work, but it is rebound only
		// while adNeedsBind is true.
		case Ad:
			this.adHolder = (AdViewHolder) holder;
			if (adNeedsBind) {
				this.adHolder.bindEntity(entity);
			}
			break;
		// The headline row takes no data; its layout is shown as inflated.
		case HeadLineView:
			break;
		default:
			break;
		}

	}

	/**
	 * Inflates the layout for the view type code and wraps it in the matching holder. Several
	 * codes share one layout and differ only in holder class and the mode value each holder passes
	 * to its grid adapter.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Stays null for a code that no case handles.
		RecyclerView.ViewHolder holder = null;
		ProductModeType modeType = ProductModeType.fromCode(viewType);
		View view = null;
		switch (modeType) {
		case Ad:
			view = inflater.inflate(R.layout.layout_mode_ad, null);
			holder = new AdViewHolder(view);
			break;
		case ShortCut:
			view = inflater
					.inflate(R.layout.item_shortcut_mode_view, null);
			holder = new ShortCutViewHolder(view);
			break;
		case ShopCart:
			view = inflater
					.inflate(R.layout.item_shop_cart_mode_view, null);
			holder = new ShopCartViewHolder(view);
			break;
		case OneBigTwoSmall:
			view = inflater.inflate(R.layout.item_one_big_two_small_mode_view,
					null);
			holder = new OneBigTwoSmallHolder(view);
			break;
		case OneBigTwoSmallNoTxt:
			view = inflater.inflate(
					R.layout.item_one_big_two_small_mode_notxt_view, null);
			holder = new OneBigTwoSmallHolderNoTxt(view);
			break;
		case TwoSmallOneBig:
			view = inflater.inflate(R.layout.item_two_small_one_big_mode_view,
					null);
			holder = new TwoSmallOneBigHolder(view);
			break;
		case TwoSmallOneBigNoTxt:
			view = inflater.inflate(
					R.layout.item_two_small_one_big_mode_notxt_view, null);
			holder = new TwoSmallOneBigHolderNoTxt(view);
			break;

		// The text and no-text two-line variants inflate the same layout; their holders differ
		// only in the first argument given to FindProductTwoEightAdapter, 1 here and 0 for the
		// no-text variant.
		case TwoLineEightPic:
			view = inflater.inflate(R.layout.item_two_line_eight_pic_view, null);
			holder = new TwoLineEightPicHolder(view);
			break;
		case TwoLineEightPicNoTxt:
			view = inflater.inflate(R.layout.item_two_line_eight_pic_view, null);
			holder = new TwoLineEightPicHolderNoTxt(view);
			break;
		// Text-left and text-right rows reuse the shop-cart layout; their holders pass 0 and 1 to
		// ProductModeShopCartItemAdapter and use the full screen width.
		case TxtLeftPicRight:
			view = inflater
					.inflate(R.layout.item_shop_cart_mode_view, null);
			holder = new TxtLeftPicRightHolder(view);
			break;
		case TxtRightPicLeft:
			view = inflater
					.inflate(R.layout.item_shop_cart_mode_view, null);
			holder = new TxtRightPicLeftHolder(view);
			break;
		case ThreePicInLine:
			view = inflater.inflate(R.layout.item_three_pic_in_line_view, null);
			holder = new ThreePicInLineHolder(view);
			break;

		case MODE8TwoPic:
			view = inflater.inflate(R.layout.item_mode8_two_pic_view, null);
			holder = new Mode8TwoPicHolder(view);
			break;

		case HeadLineView:
			view = inflater.inflate(R.layout.item_find_headline_view, null);
			holder = new HeadLineViewHolder(view);
			break;

		case ProductList:
			view = inflater.inflate(R.layout.item_search_product_list, null);
			holder = new ProductListViewHolder(view);
			break;

		case ProductGrid:
			view = inflater.inflate(R.layout.item_product_rec_list, null);
			holder = new ProductGridViewHolder(view);
			break;

		default:
			break;
		}
		return holder;
	}

	/**
	 * Shortcut menu row: a five-column grid whose adapter shares the menuItems list, which
	 * bindEntity refills in place.
	 */
	class ShortCutViewHolder extends RecyclerView.ViewHolder {
		private IGridView menuGrid;
		private ProductMenuItemAdapter menuAdapter;
		private List<ProdTypeEntity> menuItems;

		public ShortCutViewHolder(View itemView) {
			super(itemView);
			menuGrid = (IGridView) itemView.findViewById(R.id.shortcut_menu_grid);
			// Five columns; the spacing set below is one quarter of a column's share of the screen
			// width.
			menuGrid.setNumColumns(5);
			menuItems = new ArrayList<ProdTypeEntity>();
			menuAdapter = new ProductMenuItemAdapter(context, menuItems,
					menuWidth);
			menuGrid.setAdapter(menuAdapter);
			// Screen width divided by 5, then by 4. For example, a width of 1080 gives 1080 / 5 /
			// 4 = 54 pixels between columns.
			menuGrid.setHorizontalSpacing((int) (DensityUtils.getScreenWidth(context) / 5d / 4d));
		}

		/**
		 * Returns without touching the menu when the entry's data is not a list, so the previous
		 * items stay. Otherwise it clears menuItems, refills it and notifies the grid adapter.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof List<?>)) {
				return;
			}
			menuItems.clear();
			List<ProdTypeEntity> data = (List<ProdTypeEntity>) entity
					.getDataObject();
			if (data != null) {
				// Lists of 12 or more entries give ten cells. For example, 12 entries give entries
				// 1 to 9 followed by entry 0, and entries 10 and 11 are left out.
				if (data.size() > 11) {
					// the first entry is moved to the end
					for (int index = 1; index < 10; index++) {
						menuItems.add(data.get(index));
					}
					menuItems.add(data.get(0));
				} else {
					// With 11 or fewer entries, entry 0 is skipped and the rest are kept in order.
					// For example, 11 entries give entries 1 to 10; a one-entry or empty list
					// leaves the menu empty.
					for (int index = 1; index < data.size(); index++) {
						menuItems.add(data.get(index));
					}
				}
			}

			// The grid adapter holds the same menuItems list, so notifying it is enough to redraw.
			menuAdapter.notifyDataSetChanged();
		}
	}

	class HeadLineViewHolder extends RecyclerView.ViewHolder {

		public HeadLineViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Ad banner row. Its scroller is created on first bind with ads and reused on later binds.
	 */
	class AdViewHolder extends RecyclerView.ViewHolder {
		View adView;
		BalanceAdScrollMode adScroller;

		public AdViewHolder(View itemView) {
			super(itemView);
			this.adView = itemView;
		}

		public void restart() {
			if (adScroller != null) {
				adScroller.stopScroll();
				adScroller.startScroll();
			}
		}

		/**
		 * Stops any running scroll before the new data arrives. It also clears the adapter's
		 * adNeedsBind flag, so later binds of this row skip this method until the caller sets the
		 * flag again.
		 */
		public void bindEntity(ProductIndexEntity entity) {
			pause();
			adNeedsBind = false;
			if (entity == null
					|| !(entity.getDataObject() instanceof List<?>)) {
				return;
			}
			// An empty or null list leaves the existing scroller stopped with its earlier ads.
			List ads = (List) entity.getDataObject();
			if (ads != null && ads.size() > 0) {
				// Built lazily, so a row that never receives ads never creates a scroller.
				if (this.adScroller == null) {
					this.adScroller = new BalanceAdScrollMode(this.adView);
				}
				adScroller.bindAds(ads);
			}
		}

		/**
		 * Safe to call before any ads were bound, since the scroller may still be null.
		 */
		public void pause() {
			if (this.adScroller != null) {
				this.adScroller.stopScroll();
			}
		}
	}

	/**
	 * Banner, title and a grid driven by TakeAwayIndexMode8DataAdapter, which gets its data from
	 * the template's link list.
	 */
	class Mode8TwoPicHolder extends RecyclerView.ViewHolder {
		private ImageView banner;
		private TextView titleView;
		private IGridView grid;
		private TakeAwayIndexMode8DataAdapter gridAdapter;

		public Mode8TwoPicHolder(View itemView) {
			super(itemView);
			banner = (ImageView) itemView.findViewById(R.id.banner_image);
			titleView = (TextView) itemView.findViewById(R.id.title);
			grid = (IGridView) itemView.findViewById(R.id.grid);
			BaseApplication.getInstance();
			gridAdapter = new TakeAwayIndexMode8DataAdapter(context,
					BaseApplication.screenWidth);
		}

		/**
		 * Skips entries whose data is not a template object. The title color is applied only when
		 * one is given; otherwise the earlier color stays.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(banner, data.getPic());

			titleView.setText(data.getName());

			// The color is stored without a leading hash, so one is added; Color.parseColor throws
			// IllegalArgumentException if the result is not a valid color.
			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				titleView.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// The adapter is set on the grid again after new data, so the grid redraws from the
			// updated entities.
			gridAdapter.setEntities(data.getLink());
			grid.setAdapter(gridAdapter);
		}
	}

	/**
	 * Text-right variant of the shop-cart layout; it passes 1 as the mode value to its grid
	 * adapter.
	 */
	public class TxtRightPicLeftHolder extends RecyclerView.ViewHolder {

		public ImageView image;
		public TextView title;
		public IGridView grid;
		public ProductModeShopCartItemAdapter gridAdapter;

		public TxtRightPicLeftHolder(View itemView) {
			super(itemView);
			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView
					.findViewById(R.id.shop_cart_mode_grid);
			BaseApplication.getInstance();
			// Uses the full static screen width from BaseApplication, unlike ShopCartViewHolder,
			// which takes 20dp off.
			this.gridAdapter = new ProductModeShopCartItemAdapter(context, 1,
					BaseApplication.screenWidth);
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// The template's type is passed to the grid adapter and also picks the vertical
			// spacing: 0 pixels for type 0 and 1 pixel for any other type.
			this.gridAdapter.setData(data.getLink(), data.getType());
			if (data.getType() == 0) {

				this.grid.setVerticalSpacing(0);
			} else {

				this.grid.setVerticalSpacing(1);
			}
			this.grid.setAdapter(this.gridAdapter);
		}
	}

	/**
	 * Text-left variant of the shop-cart layout; it differs from the text-right holder only in the
	 * 0 it passes as the grid adapter's mode value.
	 */
	public class TxtLeftPicRightHolder extends RecyclerView.ViewHolder {

		public ImageView image;
		public TextView title;
		public IGridView grid;
		public ProductModeShopCartItemAdapter gridAdapter;

		public TxtLeftPicRightHolder(View itemView) {
			super(itemView);

			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView
					.findViewById(R.id.shop_cart_mode_grid);
			BaseApplication.getInstance();
			this.gridAdapter = new ProductModeShopCartItemAdapter(context, 0,
					BaseApplication.screenWidth);
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			this.gridAdapter.setData(data.getLink(), data.getType());
			if (data.getType() == 0) {

				this.grid.setVerticalSpacing(0);
			} else {

				this.grid.setVerticalSpacing(1);
			}
			this.grid.setAdapter(this.gridAdapter);
		}
	}

	/**
	 * Shop-cart row: banner, title and a grid that also shows counts from the adapter's
	 * indexCount.
	 */
	public class ShopCartViewHolder extends RecyclerView.ViewHolder {

		public ImageView image;
		public TextView title;
		public IGridView grid;
		public ProductModeShopCartItemAdapter gridAdapter;

		public ShopCartViewHolder(View itemView) {
			super(itemView);

			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView
					.findViewById(R.id.shop_cart_mode_grid);
			BaseApplication.getInstance();
			  // The grid adapter gets the screen width less 20dp. For example, 1080 minus a
			  // dip2px(20) of 60 gives 1020 pixels.
			  int  width = BaseApplication.screenWidth - DensityUtils.dip2px(context,20);
			this.gridAdapter = new ProductModeShopCartItemAdapter(context, 1,
					width);
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}

			// Unlike the text-left and text-right holders, this one leaves the grid's vertical
			// spacing as laid out, whatever the type.
			this.gridAdapter.setData(data.getLink(), data.getType());
			// The count object in the adapter field at bind time is passed in; a later
			// setIndexCount reaches this grid only after the row is bound again.
			this.gridAdapter.setCountEntity(indexCount);

			this.grid.setAdapter(this.gridAdapter);
		}
	}

	/**
	 * One wide banner over three clickable slots, each with a square picture and title, subtitle
	 * and description texts.
	 */
	@SuppressWarnings("unchecked")
	public class OneBigTwoSmallHolder extends RecyclerView.ViewHolder {

		public ImageView bannerImage;
		public TextView title;

		public ImageView firstImage, secondImage, thirdImage;
		public TextView firstTitle, firstSubtitle, firstDesc;
		public TextView secondTitle, secondSubtitle, secondDesc;
		public TextView thirdTitle, thirdSubtitle, thirdDesc;
		public RelativeLayout firstContainer, secondContainer, thirdContainer;
		public LinearLayout topContainer;

		public OneBigTwoSmallHolder(View itemView) {
			super(itemView);

			this.bannerImage = (ImageView) itemView
					.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);

			this.firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
			this.secondImage = (ImageView) itemView
					.findViewById(R.id.secondImage);
			this.thirdImage = (ImageView) itemView.findViewById(R.id.thirdImage);
			this.firstTitle = (TextView) itemView.findViewById(R.id.firstTitle);
			this.firstSubtitle = (TextView) itemView
					.findViewById(R.id.firstSubTitle);
			this.firstDesc = (TextView) itemView.findViewById(R.id.firstDesc);
			this.secondTitle = (TextView) itemView
					.findViewById(R.id.secondTitle);
			this.secondSubtitle = (TextView) itemView
					.findViewById(R.id.secondSubTitle);
			this.secondDesc = (TextView) itemView.findViewById(R.id.secondDesc);
			this.thirdTitle = (TextView) itemView.findViewById(R.id.thirdTitle);
			this.thirdSubtitle = (TextView) itemView
					.findViewById(R.id.thirdSubTitle);
			this.thirdDesc = (TextView) itemView.findViewById(R.id.thirdDesc);
			this.firstContainer = (RelativeLayout) itemView
					.findViewById(R.id.firstContainer);
			this.secondContainer = (RelativeLayout) itemView
					.findViewById(R.id.secondContainer);
			this.thirdContainer = (RelativeLayout) itemView
					.findViewById(R.id.thirdContainer);
			// The top container's height is half the screen width. For example, with a width of
			// 1080 the height is 540 pixels.
			int height = (int) ((float) screenWidth / 2f);
			this.topContainer = (LinearLayout) itemView
					.findViewById(R.id.top_container);
			this.topContainer.getLayoutParams().height = height;

			// All three thumbnails use the square smallImageSize computed in the adapter
			// constructor.
			this.firstImage.getLayoutParams().width = smallImageSize;
			this.firstImage.getLayoutParams().height = smallImageSize;
			this.secondImage.getLayoutParams().width = smallImageSize;
			this.secondImage.getLayoutParams().height = smallImageSize;
			this.thirdImage.getLayoutParams().width = smallImageSize;
			this.thirdImage.getLayoutParams().height = smallImageSize;

			// The shared listener opens whatever link bindEntity stored in each container's tag.
			firstContainer.setOnClickListener(menuClickListener);
			secondContainer.setOnClickListener(menuClickListener);
			thirdContainer.setOnClickListener(menuClickListener);
		}

		/**
		 * Hides the three slots first, then fills and shows one slot per link for links 0 to 2.
		 * With fewer than three links the unused slots stay invisible but keep their space; links
		 * past the third are ignored.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.bannerImage, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// The slots are reset on each bind because a recycled holder may still show slots from
			// an entry with more links.
			this.firstContainer.setVisibility(View.INVISIBLE);
			this.secondContainer.setVisibility(View.INVISIBLE);
			this.thirdContainer.setVisibility(View.INVISIBLE);
			List<PublicLinkEntity> links = data.getLink();
			if (links != null && links.size() > 0) {
				for (int index = 0; index < links.size(); index++) {
					PublicLinkEntity link = links.get(index);
					switch (index) {
					case 0:
						bitmapManager.displayImage(this.firstImage, link.getPic());
						this.firstTitle.setText(link.getTitle());
						this.firstSubtitle.setText(link.getSubtitle());
						this.firstDesc.setText(link.getDescp());
						ViewUtils.applyTextColor(firstTitle, link.gettColor());
						ViewUtils.applyTextColor(firstSubtitle, link.getScolor());
						ViewUtils.applyTextColor(firstDesc, link.getDcolor());
						// The tag is what MenuItemClickListener reads when this container is
						// tapped.
						this.firstContainer.setTag(link);
						this.firstContainer.setVisibility(View.VISIBLE);
						break;
					case 1:
						bitmapManager.displayImage(this.secondImage, links.get(index)
								.getPic());
						this.secondTitle.setText(link.getTitle());
						this.secondSubtitle.setText(link.getSubtitle());
						this.secondDesc.setText(link.getDescp());
						ViewUtils.applyTextColor(secondTitle, link.gettColor());
						ViewUtils.applyTextColor(secondSubtitle, link.getScolor());
						ViewUtils.applyTextColor(secondDesc, link.getDcolor());
						this.secondContainer.setTag(link);
						this.secondContainer.setVisibility(View.VISIBLE);
						break;
					case 2:
						bitmapManager.displayImage(this.thirdImage, links.get(index)
								.getPic());
						this.thirdTitle.setText(link.getTitle());
						this.thirdSubtitle.setText(link.getSubtitle());
						this.thirdDesc.setText(link.getDescp());
						ViewUtils.applyTextColor(thirdTitle, link.gettColor());
						ViewUtils.applyTextColor(thirdSubtitle, link.getScolor());
						ViewUtils.applyTextColor(thirdDesc, link.getDcolor());
						this.thirdContainer.setTag(link);
						this.thirdContainer.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Picture-only form of one-big-two-small: banner, title and three tappable pictures with no
	 * text.
	 */
	@SuppressWarnings("unchecked")
	class OneBigTwoSmallHolderNoTxt extends RecyclerView.ViewHolder {

		private ImageView bannerImage;
		private TextView title;

		private ImageView firstImage, secondImage, thirdImage;
		private LinearLayout container;

		public OneBigTwoSmallHolderNoTxt(View itemView) {
			super(itemView);

			this.bannerImage = (ImageView) itemView
					.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);

			this.firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
			this.secondImage = (ImageView) itemView
					.findViewById(R.id.secondImage);
			this.thirdImage = (ImageView) itemView.findViewById(R.id.thirdImage);

			this.container = (LinearLayout) itemView
					.findViewById(R.id.top_container);
			// Top container height is half the screen width, the same rule as the text variant.
			this.container.getLayoutParams().height = screenWidth / 2;
		}

		/**
		 * Each shown picture gets a new click listener holding its own link, so no view tag is
		 * involved. Pictures past the number of links stay invisible.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.bannerImage, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// Hidden first so that a recycled holder does not keep pictures from an entry with
			// more links.
			this.firstImage.setVisibility(View.INVISIBLE);
			this.secondImage.setVisibility(View.INVISIBLE);
			this.thirdImage.setVisibility(View.INVISIBLE);
			List<PublicLinkEntity> links = data.getLink();
			if (links != null && links.size() > 0) {
				for (int index = 0; index < links.size(); index++) {
					switch (index) {
					case 0:
						this.firstImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.firstImage, links.get(index)
								.getPic());
						this.firstImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					case 1:
						this.secondImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.secondImage, links.get(index)
								.getPic());
						this.secondImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					case 2:
						this.thirdImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.thirdImage, links.get(index)
								.getPic());
						this.thirdImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Same fields, sizing and click handling as OneBigTwoSmallHolder; they differ in the layout
	 * inflated for them.
	 */
	@SuppressWarnings("unchecked")
	public class TwoSmallOneBigHolder extends RecyclerView.ViewHolder {

		public ImageView bannerImage;
		public TextView title;

		public ImageView firstImage, secondImage, thirdImage;
		public TextView firstTitle, firstSubtitle, firstDesc;
		public TextView secondTitle, secondSubtitle, secondDesc;
		public TextView thirdTitle, thirdSubtitle, thirdDesc;
		public RelativeLayout firstContainer, secondContainer, thirdContainer;
		public LinearLayout topContainer;

		public TwoSmallOneBigHolder(View itemView) {
			super(itemView);

			this.bannerImage = (ImageView) itemView
					.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);

			this.firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
			this.secondImage = (ImageView) itemView
					.findViewById(R.id.secondImage);
			this.thirdImage = (ImageView) itemView.findViewById(R.id.thirdImage);
			this.firstTitle = (TextView) itemView.findViewById(R.id.firstTitle);
			this.firstSubtitle = (TextView) itemView
					.findViewById(R.id.firstSubTitle);
			this.firstDesc = (TextView) itemView.findViewById(R.id.firstDesc);
			this.secondTitle = (TextView) itemView
					.findViewById(R.id.secondTitle);
			this.secondSubtitle = (TextView) itemView
					.findViewById(R.id.secondSubTitle);
			this.secondDesc = (TextView) itemView.findViewById(R.id.secondDesc);
			this.thirdTitle = (TextView) itemView.findViewById(R.id.thirdTitle);
			this.thirdSubtitle = (TextView) itemView
					.findViewById(R.id.thirdSubTitle);
			this.thirdDesc = (TextView) itemView.findViewById(R.id.thirdDesc);
			this.firstContainer = (RelativeLayout) itemView
					.findViewById(R.id.firstContainer);
			this.secondContainer = (RelativeLayout) itemView
					.findViewById(R.id.secondContainer);
			this.thirdContainer = (RelativeLayout) itemView
					.findViewById(R.id.thirdContainer);
			// Half the screen width for the top container, as in the one-big-two-small holders.
			int height = (int) ((float) screenWidth / 2f);
			this.topContainer = (LinearLayout) itemView
					.findViewById(R.id.top_container);
			this.topContainer.getLayoutParams().height = height;

			this.firstImage.getLayoutParams().width = smallImageSize;
			this.firstImage.getLayoutParams().height = smallImageSize;
			this.secondImage.getLayoutParams().width = smallImageSize;
			this.secondImage.getLayoutParams().height = smallImageSize;
			this.thirdImage.getLayoutParams().width = smallImageSize;
			this.thirdImage.getLayoutParams().height = smallImageSize;

			firstContainer.setOnClickListener(menuClickListener);
			secondContainer.setOnClickListener(menuClickListener);
			thirdContainer.setOnClickListener(menuClickListener);
		}

		/**
		 * Fills up to three slots from the links in order, setting each container's tag for the
		 * shared click listener and showing only the slots that got a link.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.bannerImage, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// Cleared so that a recycled row hides slots that this entry has no link for.
			this.firstContainer.setVisibility(View.INVISIBLE);
			this.secondContainer.setVisibility(View.INVISIBLE);
			this.thirdContainer.setVisibility(View.INVISIBLE);
			List<PublicLinkEntity> links = data.getLink();
			if (links != null && links.size() > 0) {
				for (int index = 0; index < links.size(); index++) {
					PublicLinkEntity link = links.get(index);
					switch (index) {
					case 0:
						bitmapManager.displayImage(this.firstImage, links.get(index)
								.getPic());
						this.firstTitle.setText(link.getTitle());
						this.firstSubtitle.setText(link.getSubtitle());
						this.firstDesc.setText(link.getDescp());
						this.firstContainer.setTag(link);

						ViewUtils.applyTextColor(firstTitle, link.gettColor());
						ViewUtils.applyTextColor(firstSubtitle, link.getScolor());
						ViewUtils.applyTextColor(firstDesc, link.getDcolor());

						this.firstContainer.setVisibility(View.VISIBLE);
						break;
					case 1:
						bitmapManager.displayImage(this.secondImage, links.get(index)
								.getPic());
						this.secondTitle.setText(link.getTitle());
						this.secondSubtitle.setText(link.getSubtitle());
						this.secondDesc.setText(link.getDescp());
						ViewUtils.applyTextColor(secondTitle, link.gettColor());
						ViewUtils.applyTextColor(secondSubtitle, link.getScolor());
						ViewUtils.applyTextColor(secondDesc, link.getDcolor());
						this.secondContainer.setTag(link);
						this.secondContainer.setVisibility(View.VISIBLE);
						break;
					case 2:
						bitmapManager.displayImage(this.thirdImage, links.get(index)
								.getPic());
						this.thirdTitle.setText(link.getTitle());
						this.thirdSubtitle.setText(link.getSubtitle());
						this.thirdDesc.setText(link.getDescp());
						ViewUtils.applyTextColor(thirdTitle, link.gettColor());
						ViewUtils.applyTextColor(thirdSubtitle, link.getScolor());
						ViewUtils.applyTextColor(thirdDesc, link.getDcolor());
						this.thirdContainer.setTag(link);
						this.thirdContainer.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Picture-only form of two-small-one-big, with per-picture click listeners instead of view
	 * tags.
	 */
	@SuppressWarnings("unchecked")
	public class TwoSmallOneBigHolderNoTxt extends RecyclerView.ViewHolder {

		public ImageView bannerImage;
		public TextView title;

		public ImageView firstImage, secondImage, thirdImage;
		public LinearLayout container;

		public TwoSmallOneBigHolderNoTxt(View itemView) {
			super(itemView);

			this.bannerImage = (ImageView) itemView
					.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);

			this.firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
			this.secondImage = (ImageView) itemView
					.findViewById(R.id.secondImage);
			this.thirdImage = (ImageView) itemView.findViewById(R.id.thirdImage);

			this.container = (LinearLayout) itemView
					.findViewById(R.id.top_container);
			this.container.getLayoutParams().height = screenWidth / 2;
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.bannerImage, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// Pictures are hidden and then shown one by one, so the number shown matches the
			// number of links up to three.
			this.firstImage.setVisibility(View.INVISIBLE);
			this.secondImage.setVisibility(View.INVISIBLE);
			this.thirdImage.setVisibility(View.INVISIBLE);
			List<PublicLinkEntity> links = data.getLink();
			if (links != null && links.size() > 0) {
				for (int index = 0; index < links.size(); index++) {
					switch (index) {
					case 0:
						this.firstImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.firstImage, links.get(index)
								.getPic());
						this.firstImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					case 1:
						this.secondImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.secondImage, links.get(index)
								.getPic());
						this.secondImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					case 2:
						this.thirdImage.setVisibility(View.VISIBLE);
						bitmapManager.displayImage(this.thirdImage, links.get(index)
								.getPic());
						this.thirdImage
								.setOnClickListener(new MenuItemPositionClickListener(
										links.get(index)));
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Banner, title and a picture grid driven by FindProductTwoEightAdapter, created with mode
	 * value 1 and the shared thumbnail size.
	 */
	@SuppressWarnings("unchecked")
	public class TwoLineEightPicHolder extends RecyclerView.ViewHolder {

		public ImageView image;
		public TextView title;
		public IGridView grid;
		public FindProductTwoEightAdapter gridAdapter;

		public TwoLineEightPicHolder(View itemView) {
			super(itemView);

			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView.findViewById(R.id.product_mode_grid);
			// The cell size passed here is smallImageSize, so cells match the thumbnails of the
			// three-slot layouts.
			this.gridAdapter = new FindProductTwoEightAdapter(context, 1,
					smallImageSize);
		}

		/**
		 * New link data goes to the grid adapter, which is then reassigned to the grid so the grid
		 * redraws.
		 */
		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			this.gridAdapter.setData(data.getLink());
			this.grid.setAdapter(this.gridAdapter);
		}
	}

	/**
	 * Same as TwoLineEightPicHolder except that its grid adapter is created with mode value 0.
	 */
	@SuppressWarnings("unchecked")
	public class TwoLineEightPicHolderNoTxt extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView title;
		public IGridView grid;
		public FindProductTwoEightAdapter gridAdapter;

		public TwoLineEightPicHolderNoTxt(View itemView) {
			super(itemView);

			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView.findViewById(R.id.product_mode_grid);
			this.gridAdapter = new FindProductTwoEightAdapter(context, 0,
					smallImageSize);
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			this.gridAdapter.setData(data.getLink());
			this.grid.setAdapter(this.gridAdapter);
		}
	}

	/**
	 * Banner, title and a single row of three square pictures.
	 */
	@SuppressWarnings("unchecked")
	public class ThreePicInLineHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView title;
		public IGridView grid;
		public FindProductThreePicAdapter gridAdapter;
		public int itemSize;

		public ThreePicInLineHolder(View itemView) {
			super(itemView);
			this.image = (ImageView) itemView.findViewById(R.id.banner_image);
			this.title = (TextView) itemView.findViewById(R.id.title);
			this.grid = (IGridView) itemView.findViewById(R.id.grid);
			// Three equal cells after taking three 10dp gaps off the screen width. For example,
			// 1080 - 30 * 3 = 990, and 990 / 3 = 330 pixels, which is also the grid height.
			this.itemSize = (screenWidth - DensityUtils.dip2px(context, 10) * 3) / 3;
			this.grid.getLayoutParams().height = this.itemSize;
			this.gridAdapter = new FindProductThreePicAdapter(context, itemSize);
		}

		private void bindEntity(ProductIndexEntity entity) {
			if (entity == null
					|| !(entity.getDataObject() instanceof PublicTplsEntity)) {
				return;
			}
			PublicTplsEntity data = (PublicTplsEntity) entity.getDataObject();
			bitmapManager.displayImage(this.image, data.getPic());

			this.title.setText(data.getName());

			if (!StringUtils.isNullOrEmpty(data.getColor())) {
				this.title
						.setTextColor(Color.parseColor("#" + data.getColor()));
			}
			// Here the adapter is attached before setData, so the adapter itself must refresh the
			// grid when its data changes.
			this.grid.setAdapter(this.gridAdapter);
			this.gridAdapter.setData(data.getLink());
		}
	}

	/**
	 * Opens the link stored in the clicked view's tag; views whose tag is not a link do nothing.
	 */
	private class MenuItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof PublicLinkEntity) {
				PublicLinkEntity pLinkEntity = (PublicLinkEntity) v.getTag();
				MappingUtils.navigateByAdvMapping(context,
						pLinkEntity.getTitle(), pLinkEntity.getMapping());
			}
		}
	}

	/**
	 * Holds one link fixed at bind time; bindEntity creates a new one on every bind so a recycled
	 * picture opens the current link.
	 */
	private class MenuItemPositionClickListener implements View.OnClickListener {
		private PublicLinkEntity link;

		public MenuItemPositionClickListener(PublicLinkEntity link) {
			this.link = link;
		}

		@Override
		public void onClick(View v) {
			// The stored link is used with no null check, so bind must pass a non-null list
			// element.
			MappingUtils.navigateByAdvMapping(context, this.link.getTitle(),
					this.link.getMapping());
		}
	}

	/**
	 * Single product row: image, title with promotion icons, shop, current and struck-through
	 * prices, sales count, distance and a row of colored tags.
	 */
	public class ProductListViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView title, shopName,oldPrice;
		public TextView price, saleCount, distance;
		public LinearLayout tagLayout;
		public LinearLayout itemContainer;
		/**
		 * Rebuilt on every bindTitle call and then set on the title view.
		 */
		public SpannableString titleSpan = null;

		public ProductListViewHolder(View itemView) {
			super(itemView);
			itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
			image = (ImageView) itemView.findViewById(R.id.image);
			title = (TextView) itemView.findViewById(R.id.product_title);
			shopName = (TextView) itemView.findViewById(R.id.shopname);
			price = (TextView) itemView.findViewById(R.id.price);
			oldPrice=(TextView)itemView.findViewById(R.id.oldprice);
			saleCount = (TextView) itemView.findViewById(R.id.sale_count);
			distance = (TextView) itemView.findViewById(R.id.distance);
			tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
			// setFlags replaces all paint flags, which also drops anti-aliasing, so it is turned
			// back on in the next call.
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
			oldPrice.getPaint().setAntiAlias(true);
			// The product click listener opens details for the entry stored in the container's tag
			// by bindEntity.
			itemContainer.setOnClickListener(itemClickListener);
		}
		/**
		 * Appends a space and a placeholder for each flag equal to 1, in a fixed order, then
		 * covers each placeholder with its icon span. For example, the name "Tea" with only
		 * group_buy set becomes "Tea [groupbuy]", and the icon spans indexes 4 to 14.
		 */
		private void bindTitle(FindProdListBean entity, String name,
				TextView txtView) {
			// Resets the shared builder, which still holds the previous title.
			titleBuilder.setLength(0);
			titleBuilder.append(name);

			if (entity.group_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(groupBuyTag);
			}
			if (entity.recommended == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(recommendTag);
			}
			if (entity.panic_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(fastBuyTag);
			}
			if (entity.time_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(limitBuyTag);
			}

			if (entity.new_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(newBuyTag);
			}
			
			if (entity.ladder_buy == 1) {  //阶梯团
				titleBuilder.append(" ");
				titleBuilder.append(ladderBuyTag);
			}
			

			// The spannable is made from the finished text; each lookup below finds a
			// placeholder's first occurrence and skips it when absent (index -1).
			titleSpan = new SpannableString(titleBuilder);
			int index = titleBuilder.indexOf(groupBuyTag);
			int last = index + groupBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(groupBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(recommendTag);
			last = index + recommendTag.length();
			if (index >= 0) {
				titleSpan.setSpan(recommendIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(fastBuyTag);
			last = index + fastBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(fastBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(limitBuyTag);
			last = index + limitBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(limitBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(newBuyTag);
			last = index + newBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(newBuyIcon, index, last, 1);
			}
			
			index=titleBuilder.indexOf(ladderBuyTag);
			last=index+ladderBuyTag.length();
			if(index>=0){
				titleSpan.setSpan(ladderBuyIcon,index,last, 1);
			}
			txtView.setText(titleSpan);
		}
		
		/**
		 * Ignores entries whose data is not a product bean. Otherwise it stores the bean as the
		 * container tag, loads the list image and fills title, shop name, sales count, prices,
		 * distance and tags.
		 */
		public void bindEntity(ProductIndexEntity indexEntity) {
			if (indexEntity == null
					|| !(indexEntity.getDataObject() instanceof FindProdListBean)) {
				return;
			}
			FindProdListBean entity = (FindProdListBean) indexEntity
					.getDataObject();
			itemContainer.setTag(entity);
			bitmapManager.displayImage(image, entity.image);
			bindTitle(entity, entity.name, title);
			shopName.setText(entity.shopname);
			// The sales count is turned into a string and formatted into the saled_count resource
			// text.
			saleCount.setText(String.format(context.getResources().getString(R.string.saled_count),(entity.sale_count)+""));
			// Rows with ladder_buy set hide the old price; all others show the full price with a
			// currency symbol, struck through.
			if(entity.ladder_buy==1){ //阶梯团隐藏原价
				oldPrice.setVisibility(View.GONE);
			}else{
				oldPrice.setVisibility(View.VISIBLE);
				oldPrice.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(PriceUtil.toPriceString(entity.price)));
			}
			
			
			// Price picks in order: points count with unit when jfbuy_type is 1, else the discount
			// price. time_price replaces it when only time_buy is set, panic_buy_price when only
			// panic_buy is set. With both flags set, neither override applies and the first choice
			// stays.
			if (entity.jfbuy_type == 1) {
				price.setText(PriceUtil.buildPriceWithUnit(context, entity.jfcount + ""));
			} else {
				price.setText(PriceUtil.formatPrice(context, entity.discount_price));
			}
			if (entity.time_buy == 1&&entity.panic_buy!=1) {
				price.setText(PriceUtil.formatPrice(context, entity.time_price));
			}
			if(entity.panic_buy == 1&&entity.time_buy!=1){
				price.setText(PriceUtil.formatPrice(context, entity.panic_buy_price));
			}
			// Distance is set only when both coordinates are non-empty, and cleared otherwise.
			// Double.valueOf throws NumberFormatException on non-numeric text.
			if (!StringUtils.isNullOrEmpty(entity.longitude)
					&& !StringUtils.isNullOrEmpty(entity.latitude)) {
				distance.setText(Util.formatDistance(userLongitude, userLatitude,
						Double.valueOf(entity.longitude),
						Double.valueOf(entity.latitude)));
			} else {
				distance.setText("");
			}
			// Existing tag views are removed and rebuilt only when a tag list exists. A null list
			// just hides the layout, keeping its space, and a non-null empty list leaves it
			// visible and empty.
			if (entity.tag != null) {
				tagLayout.removeAllViews();
				tagLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < entity.tag.size(); i++) {
					TextView txtTag = new TextView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (i != entity.tag.size() - 1) {
						// A 5-pixel right margin goes between tags, not after the last one.
						params.rightMargin = 5;
					}
					txtTag.setText(entity.tag.get(i).getN());
					
					txtTag.setGravity(Gravity.CENTER);
					txtTag.setBackgroundResource(R.drawable.clinic_tag_bg_shape);
					if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getB())) {
						// The background is mutated before recoloring so the color change stays on
						// this tag's drawable and does not reach other views that share the
						// drawable's state.
						GradientDrawable myGrad = (GradientDrawable) txtTag
								.getBackground().mutate();
						myGrad.setColor(Color.parseColor("#"
								+ entity.tag.get(i).getB()));
					}
					txtTag.setTextColor(context.getResources().getColor(
							android.R.color.white));
					if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getC())) {
						txtTag.setTextColor(Color.parseColor("#"
								+ entity.tag.get(i).getC()));
					}
					// setTextSize takes sp, so the 10dp pixel value is converted back to sp.
					txtTag.setTextSize(DensityUtils.px2sp(context,
							DensityUtils.dip2px(context, 10)));
					txtTag.setLayoutParams(params);
					tagLayout.addView(txtTag);
				}
			} else {
				tagLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Two-column product row; each half shows one product with its image, icon title, sales count,
	 * price and tags.
	 */
	public class ProductGridViewHolder extends RecyclerView.ViewHolder {
		public SpannableString titleSpan = null;
		public View leftItemView;
		public ImageView leftImage;
		public TextView leftTitle, leftSaleCount;
		public TextView leftPrice,leftOldPrice;
		public LinearLayout leftTagLayout;
		public View rightItemView;
		public ImageView rightImage;
		public TextView rightTitle, rightSaleCount;
		public TextView rightOldPrice,rightPrice;
		public LinearLayout rightTagLayout;

		public ProductGridViewHolder(View itemView) {
			super(itemView);

			// Both halves share the product click listener, which reads the bean from each half's
			// tag.
			leftItemView = itemView.findViewById((R.id.item_left));

			leftImage = (ImageView) itemView.findViewById(R.id.image_left);
			// Both images use the square size from initSizes, half the display width less a 5dp
			// gap.
			if (bitmapParam != null) {
				leftImage.getLayoutParams().width = bitmapParam.getWidth();
				leftImage.getLayoutParams().height = bitmapParam.getHeight();
			}

			leftTitle = (TextView) itemView.findViewById(R.id.title_left);
			leftSaleCount = (TextView) itemView
					.findViewById(R.id.sale_count_left);
			leftPrice = (TextView) itemView.findViewById(R.id.price_left);
			leftOldPrice=(TextView)itemView.findViewById(R.id.oldprice_left);
			leftTagLayout = (LinearLayout) itemView
					.findViewById(R.id.tag_layout_left);
			rightItemView = itemView.findViewById((R.id.item_right));
			rightItemView.setOnClickListener(itemClickListener);
			leftItemView.setOnClickListener(itemClickListener);
			rightImage = (ImageView) itemView.findViewById(R.id.image_right);
			if (bitmapParam != null) {
				rightImage.getLayoutParams().width = bitmapParam.getWidth();
				rightImage.getLayoutParams().height = bitmapParam.getHeight();
			}

			rightTitle = (TextView) itemView.findViewById(R.id.title_right);
			rightSaleCount = (TextView) itemView
					.findViewById(R.id.sale_count_right);
			rightPrice = (TextView) itemView.findViewById(R.id.price_right);
			rightOldPrice=(TextView)itemView.findViewById(R.id.oldprice_right);
			rightTagLayout = (LinearLayout) itemView
					.findViewById(R.id.tag_layout_right);
			// Tag rows start at 15dp high; bindRight later sets the right one to 12dp.
			leftTagLayout.getLayoutParams().height= DensityUtils.dip2px(context,15);
			rightTagLayout.getLayoutParams().height=DensityUtils.dip2px(context,15);
		}

		/**
		 * A null bean leaves the left half as bindEntity set it, invisible with the default
		 * picture. Otherwise the half is shown and filled.
		 */
		private void bindLeft(FindProdListBean entity) {
			if (entity != null) {
				leftItemView.setTag(entity);
				leftItemView.setVisibility(View.VISIBLE);
				bitmapManager.displayImage(leftImage, entity.middle_image);
				bindTitle(entity, entity.name, leftTitle);
				leftSaleCount.setText(String.format(context.getResources()
						.getString(R.string.saled_count), "" + entity.sale_count));
				if (entity.jfbuy_type == 1) {
					leftPrice.setText(PriceUtil.buildPriceWithUnit(context, entity.jfcount + ""));
				} else {
					leftPrice.setText(PriceUtil.formatPrice(context,
							entity.discount_price));
				}
				// In this row only time_buy overrides the price, with time_price. panic_buy is
				// shown as an icon in the title but does not change the price.
				if (entity.time_buy == 1) {
					leftPrice.setText(PriceUtil.formatPrice(context, entity.time_price
							+ ""));
				}
				if (entity.tag != null) {
					leftTagLayout.removeAllViews();
					leftTagLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < entity.tag.size(); i++) {
						TextView txtTag = new TextView(context);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (i != entity.tag.size() - 1) {
							params.rightMargin = 5;
						}
						txtTag.setText(entity.tag.get(i).getN());
						txtTag.setGravity(Gravity.CENTER);
						txtTag.setBackgroundResource(R.drawable.clinic_tag_bg_shape);
						if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getB())) {
							GradientDrawable myGrad = (GradientDrawable) txtTag
									.getBackground().mutate();
							myGrad.setColor(Color.parseColor("#"
									+ entity.tag.get(i).getB()));
						}
						txtTag.setTextColor(context.getResources().getColor(
								android.R.color.white));
						if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getC())) {
							txtTag.setTextColor(Color.parseColor("#"
									+ entity.tag.get(i).getC()));
						}
						// Tags here use a fixed 9dp text size, unlike the list row, which converts
						// 10dp.
						txtTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
						txtTag.setLayoutParams(params);
						leftTagLayout.addView(txtTag);
					}
				} else {
					leftTagLayout.setVisibility(View.INVISIBLE);
				}
			}
		}

		/**
		 * Same placeholder and icon steps as ProductListViewHolder.bindTitle, using the same
		 * shared builder and icons.
		 */
		private void bindTitle(FindProdListBean entity, String name,
				TextView txtView) {
			titleBuilder.setLength(0);
			titleBuilder.append(name);

			if (entity.group_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(groupBuyTag);
			}
			if (entity.recommended == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(recommendTag);
			}
			if (entity.panic_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(fastBuyTag);
			}
			if (entity.time_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(limitBuyTag);
			}
			if (entity.new_buy == 1) {
				titleBuilder.append(" ");
				titleBuilder.append(newBuyTag);
			}
			
			if (entity.ladder_buy == 1) {  //阶梯团
				titleBuilder.append(" ");
				titleBuilder.append(ladderBuyTag);
			}

			titleSpan = new SpannableString(titleBuilder);
			int index = titleBuilder.indexOf(groupBuyTag);
			int last = index + groupBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(groupBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(recommendTag);
			last = index + recommendTag.length();
			if (index >= 0) {
				titleSpan.setSpan(recommendIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(fastBuyTag);
			last = index + fastBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(fastBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(limitBuyTag);
			last = index + limitBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(limitBuyIcon, index, last, 1);
			}

			index = titleBuilder.indexOf(newBuyTag);
			last = index + newBuyTag.length();
			if (index >= 0) {
				titleSpan.setSpan(newBuyIcon, index, last, 1);
			}
			
			index=titleBuilder.indexOf(ladderBuyTag);
			last=index+ladderBuyTag.length();
			if(index>=0){
				titleSpan.setSpan(ladderBuyIcon,index,last, 1);
			
			}
			txtView.setText(titleSpan);
		}

		/**
		 * Same filling as bindLeft for the right half, with the same price rules.
		 */
		private void bindRight(FindProdListBean entity) {
			if (entity != null) {
				rightItemView.setTag(entity);
				rightItemView.setVisibility(View.VISIBLE);

				bitmapManager.displayImage(rightImage, entity.middle_image);
				bindTitle(entity, entity.name, rightTitle);
				rightSaleCount.setText(String.format(context.getResources()
						.getString(R.string.saled_count), "" + entity.sale_count));
				if (entity.jfbuy_type == 1) {
					rightPrice.setText(PriceUtil.buildPriceWithUnit(context, entity.jfcount
							+ ""));
				} else {
					rightPrice
							.setText(PriceUtil.formatPrice(context, entity.discount_price));
				}
				if (entity.time_buy == 1) {
					rightPrice.setText(PriceUtil.formatPrice(context, entity.time_price
							+ ""));
				}
				// Sets the right tag row to 12dp on each bind, replacing the 15dp from the
				// constructor; the left row keeps 15dp.
				rightTagLayout.getLayoutParams().height= DensityUtils.dip2px(context,12);
				if (entity.tag != null) {
					rightTagLayout.removeAllViews();
					rightTagLayout.setVisibility(View.VISIBLE);
					for (int i = 0; i < entity.tag.size(); i++) {
						TextView txtTag = new TextView(context);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (i != entity.tag.size() - 1) {
							params.rightMargin = 5;
						}
						txtTag.setText(entity.tag.get(i).getN());
						txtTag.setGravity(Gravity.CENTER);
						txtTag.setBackgroundResource(R.drawable.clinic_tag_bg_shape);
						if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getB())) {
							GradientDrawable myGrad = (GradientDrawable) txtTag
									.getBackground().mutate();
							myGrad.setColor(Color.parseColor("#"
									+ entity.tag.get(i).getB()));
						}
						txtTag.setTextColor(context.getResources().getColor(
								android.R.color.white));
						if (!StringUtils.isNullOrEmpty(entity.tag.get(i).getC())) {
							txtTag.setTextColor(Color.parseColor("#"
									+ entity.tag.get(i).getC()));
						}
						txtTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
						txtTag.setLayoutParams(params);
						rightTagLayout.addView(txtTag);
					}
				} else {
					rightTagLayout.setVisibility(View.INVISIBLE);
				}
			}
		}

		/**
		 * Expects a list of product beans. Both halves are reset to the default picture and hidden
		 * first. Two beans fill both halves and one fills only the left; an empty list, or one
		 * with three or more beans, leaves both hidden.
		 */
		public void bindEntity(ProductIndexEntity indexEntity) {
			if (indexEntity == null
					|| !(indexEntity.getDataObject() instanceof List<?>)) {
				return;
			}
			List<FindProdListBean> entitys = (List<FindProdListBean>) indexEntity
					.getDataObject();
			// The default picture covers a half until the image load replaces it, so a recycled
			// row does not show the previous product's picture.
			leftImage.setImageResource(R.drawable.default_pic);
			rightImage.setImageResource(R.drawable.default_pic);
			leftItemView.setVisibility(View.INVISIBLE);
			rightItemView.setVisibility(View.INVISIBLE);
			if (entitys != null) {
				if (entitys.size() == 2) {
					bindLeft(entitys.get(0));
					bindRight(entitys.get(1));
				} else if (entitys.size() == 1) {
					bindLeft(entitys.get(0));
				}
			}
		}
	}

	/**
	 * Opens product details for the bean in the clicked view's tag. Views that have not been bound
	 * yet have a null tag and do nothing.
	 */
	private class ProductItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is cast directly, so only views whose tag is a product bean or null may use
			// this listener.
			FindProdListBean entity = (FindProdListBean) v.getTag();
			if (entity != null) {
				ProductDetailsActivity.laucnher(context, entity);
			}
		}
	}

}
