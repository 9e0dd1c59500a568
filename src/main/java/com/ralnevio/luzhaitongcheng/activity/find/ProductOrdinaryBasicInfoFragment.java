/*
 * Shows the basic information page of an ordinary product, built from a FindProdShopDetailsEntity
 * passed in the arguments under "proddetail". newInstance stores the entity, and initData copies
 * it into a field. initWidget first puts each section into its default state, most of them hidden,
 * and then displayData fills the sections and reveals those that have data. Click handlers read
 * the same field to open other activities or bottom popups, or they ask the parent
 * ProductOrdinaryFragment to switch pages. The two countdown timers are shared between the
 * limited-offer display methods and onDestroy, which cancels them before the views are unbound.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ProdGraphicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsCouponEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimerHHMMSS;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimerHHMMSS.CountTimerCallBack;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

/**
 * 普通商品基本信息fragment
 */
public class ProductOrdinaryBasicInfoFragment extends BaseFragment {

	/**轮播图指示器*/
	@BindView(R.id.industry_release_proper_classify_indicator)
	PageIndicatorView mIndicator;
	
	/**
	 * Grid of the first comment's pictures, filled in displayCommentInfo by a
	 * CommentPictureAdapter built from its thumbnail and full picture lists.
	 */
	@BindView(value = R.id.comment_images_layout)
	IGridView discussShowPicture;
	/**
	 * Text of the first comment; Linkify.ALL makes web, email, phone and map text inside it
	 * clickable.
	 */
	@BindView(R.id.discuss_info_tv)
	TextView discussInfoTv;
	/** 评论头像 */
	@BindView(value = R.id.discuss_head_img)
	CircleImageView discussHeadImg;
	/** 评论时间 */
	@BindView(value = R.id.discuss_time_tv)
	TextView discussTimeTv;
	/** 评论星级 */
	@BindView(value = R.id.discuss_ratingbar)
	RatingBar discussRatingBar;
	
	
	
	/**
	 * Block holding the first comment; it is hidden when the product has no comments, and tapping
	 * it asks the parent fragment for the comment page.
	 */
	@BindView(value = R.id.discuss_layout)
	LinearLayout discussLayout;

	/** 评论总数 */
	@BindView(value = R.id.non_product_review_all_count_tv)
	TextView moreAllCountCommentTv;
	/** 更多评论 */
	@BindView(value = R.id.more_comment_tv)
	TextView moreCommentTv;

	/*商品基本信息*/
	@BindView(R.id.share_goods_titleinfo_tv)
	TextView infoTitleTv;//商品名称 ,标签名
	/**
	 * Shared label: shows the shipping fee when send_type is 0, and the distance from the saved
	 * location for other send types.
	 */
	@BindView(R.id.packmailCountTv)
	TextView freeShippingTv;// 免邮费
	/**
	 * Stock label, written as "还剩N件" with N taken from getLeftCount.
	 */
	@BindView(R.id.binding_cell_state_tv)
	TextView leftCountTv;//剩余数量

	/**
	 * Commenter nickname, level, colour and medal; its nickNameView carries the comment entity as
	 * a tag for the click handler.
	 */
	@BindView(R.id.user_info)
	UserPerInfoView mUserInfo_ly;

	/**
	 * Sales count, written as "N人已付款".
	 */
	@BindView(R.id.sell_maiCount)
	TextView soldShopTv;//销售量
	/**
	 * Shown only when recommended equals 1.
	 */
	@BindView(R.id.recommend_tag_iv)
	ImageView recommendIv;//推荐标识
	/**
	 * Original price with a currency prefix, drawn struck through.
	 */
	@BindView(R.id.shopprice)
	TextView primeCostTv;//原价
	/**
	 * Price chosen by displayProductBaseInfo: the time-limited price first, then the panic-buy
	 * price, then the discount price.
	 */
	@BindView(R.id.discount_price)
	TextView mShowPriceTv;//活动价
	/**
	 * Currency symbol from MoneysymbolUtils placed next to the price.
	 */
	@BindView(R.id.shopprice_unit)
	TextView moneySymbolTv;

	/*服务说明*/
	@BindView(R.id.non_product_service_ly)
	RelativeLayout serviceMainLy;
	/**
	 * The service rows show at most the first three service names, in list order.
	 */
	@BindView(R.id.non_product_service_description1_tv)
	TextView serviceDes1Tv;
	@BindView(R.id.non_product_service_description2_tv)
	TextView serviceDes2Tv;
	@BindView(R.id.non_product_service_description3_tv)
	TextView serviceDes3Tv;


	/*无券领取部分布局*/
	@BindView(R.id.non_product_directdiscount_ly)
	View mCouponMainLy;
	/**
	 * Coupon row; it is visible only when the coupon list is non-empty, and its tag opens
	 * CouponGetActivity.
	 */
	@BindView(R.id.non_product_unreceivecoupons_ly)
	RelativeLayout mCouponLy;
	/**
	 * Holds the first coupon's description.
	 */
	@BindView(R.id.non_product_coupon_after_receive_tab1_ly)
	TextView mCouponDesc1Tv;
	/**
	 * Holds the second coupon's description; later coupons get no label.
	 */
	@BindView(R.id.non_product_coupon_after_receive_tab2_ly)
	TextView mCouponDesc2Tv;

	/*优惠活动部分布局*/
	@BindView(R.id.non_product_couponactivity_ly)
	RelativeLayout mCouponActivityLy;
	/**
	 * Holds the joined reduce, gift and return tips built by displayCouponActivityData.
	 */
	@BindView(R.id.non_product_couponactivity_tab_ly)
	TextView mCouponActivityDescTv;

	/*地址部分*/
	@BindView(R.id.shop_address_ly)
	RelativeLayout mShopAddressLy;
	/**
	 * Address text is set for every product, but its row is shown only for send_type 1.
	 */
	@BindView(R.id.shop_address_tv)
	TextView mShopAddressTv;

	/*限时优惠部分*/
	@BindView(R.id.activities_limittime_ly)
	View mProductLimittimeLayout;
	/**
	 * Per-person purchase limit text, or the to-store note; it is hidden when the limit is 0 or
	 * less.
	 */
	@BindView(R.id.activities_limittime_buycount_tv)
	TextView mProductLimittimeBuycountTv;
	/**
	 * Container of the countdown area of the limited-offer banner.
	 */
	@BindView(R.id.activities_limittime_buytime_ly)
	View mProductLimittimeBuytimeMainView;
	/**
	 * Shows days remaining, "已结束" or "等待开抢" when no seconds countdown runs.
	 */
	@BindView(R.id.activites_limittime_buytime_title_tv)
	TextView mProductLimittimeBuytimeLabelTv;
	/**
	 * Countdown text driven by a MyCountTimerHHMMSS; it is hidden whenever the label shows a final
	 * state.
	 */
	@BindView(R.id.activites_limittime_buytime_tv)
	TextView mProductLimittimeBuytimeTv;
	/**
	 * Banner title: "限时优惠", "限时抢购" or "到店体验".
	 */
	@BindView(R.id.shop_product_activity_limittime_buy_tag_tv)
	TextView mProductLimittimeTagTv;
	/*商家信息部分*/
	@BindView(R.id.merchant_header_imageview)
	ImageView mMerchantIcon;
	/**
	 * Merchant name from getShopname.
	 */
	@BindView(R.id.merchant_name_textview)
	TextView mMerchantNameTv;
	/**
	 * Business hours, written as "from-to".
	 */
	@BindView(R.id.merchant_businesshour_tv)
	TextView mMerchantBusinesshourTv;
	/**
	 * Collect count, turned into a string before setText.
	 */
	@BindView(R.id.merchant_gzcount_tv)
	TextView mMerchantGzcountTv;
	/**
	 * Quality score text.
	 */
	@BindView(R.id.merchant_description_tv)
	TextView mMerchantDescriptionTv;
	/**
	 * Logistics score text.
	 */
	@BindView(R.id.merchant_logistics_tv)
	TextView mMerchantLogisticsTv;
	/**
	 * Service score text.
	 */
	@BindView(R.id.merchant_service_tv)
	TextView mMerchantserviceTv;
	/**
	 * Photo area made square to the screen width; it also serves as the anchor view for both
	 * popups.
	 */
	@BindView(R.id.product_photo_layout)
	RelativeLayout mProductPhotoLayout;
	/**
	 * Carousel of product images; each page change updates mIndicator.
	 */
	@BindView(R.id.product_photo_viewpage)
	ViewPager mPhotoViewPager;
	/**展示的滚动view*/
	@BindView(R.id.activity_release_proper_scrollview)
	PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * Hidden as soon as at least one comment exists.
	 */
	@BindView(R.id.no_comment)
	TextView noCommentTv;
	/**
	 * Tapping it starts the call confirmation through callMerchantPhone.
	 */
	@BindView(R.id.user_self_phone_tv)
	ImageView mShopPhoneIv;
	/**
	 * mMyCountTimerHHMMSS1 counts down the time-limited discount and mMyCountTimerHHMMSS counts
	 * down the panic buy; each is cancelled before it is replaced and again in onDestroy.
	 */
	private MyCountTimerHHMMSS mMyCountTimerHHMMSS,mMyCountTimerHHMMSS1;

	/**
	 * Product data read from the arguments in initData; every click handler and some display
	 * methods read it from here.
	 */
	private FindProdShopDetailsEntity mFindProdShopDetailsEntity;

	/**
	 * Returned by ButterKnife.bind in inflaterView and released in onDestroy.
	 */
	private Unbinder unbinder;
	/**
	 * Marker texts matching the literals that setShowContent appends to the title and then
	 * searches for.
	 */
	private final String GROUP_BUY_TAG="[groupbuy]";
	private final String RECOMMEND_TAG="[recommed]";
	private final String FAST_BUY_TAG="[fastbuy]";
	private final String LIMIT_BUY_TAG="[limitbuy]";
    private final String NEW_BUY_TAG="[newbuy]";

	/**
	 * With null data the bundle gets no "proddetail" entry, so initData stores null and
	 * displayData shows nothing, leaving every section in its init state.
	 */
	public static ProductOrdinaryBasicInfoFragment newInstance(FindProdShopDetailsEntity data) {
		ProductOrdinaryBasicInfoFragment fragment = new ProductOrdinaryBasicInfoFragment();
		Bundle argument = new Bundle();
		if(data != null) {
			// The key must match the one read in initData and initWidget.
			argument.putSerializable("proddetail", data);
		}
		fragment.setArguments(argument);
		return fragment;
	}

	/**
	 * Dials the merchant number stored on the product entity.
	 */
	@OnClick(R.id.user_self_phone_tv)
	public void callMerchantPhone(){
		callPhone(mFindProdShopDetailsEntity.getPhone());
	}

	/**
	 * 拨打电话
	 * 
	 * @param telPhone
	 */
	private void callPhone(final String telPhone) {
		// A null or empty number does nothing; otherwise a dialog shows the number, and its
		// confirm callback passes the number to requestPhonePerssion.
		if (!StringUtils.isNullOrEmpty(telPhone)) {
			DialogUtils.ComfirmDialog.showPlainMessageDialog(
					mContext, telPhone, new DialogCallBack() {

						@Override
						public void onCallBack() {
							requestPhonePerssion(telPhone);
						}
					});
		}
	}

	/**
	 * Empty body: this fragment takes all its data from its arguments and ignores network
	 * responses.
	 */
	@Override
	protected void dispatchNetResponse(final String status, int responseTag, String responseJson, final Object responseData) {

	}  

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root layout_* attributes are not applied
		// against a container.
		View rootView = inflater.inflate(R.layout.fragment_product_ordinary_basic_info, null);
		// Binds the @BindView fields and @OnClick methods to this view; the binding stays live
		// until onDestroy calls unbinder.unbind.
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	protected void initData() {
		super.initData();
		// The stored value is null when newInstance received null.
		mFindProdShopDetailsEntity = (FindProdShopDetailsEntity)getArguments().getSerializable("proddetail");
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		// Sets up listeners and default hidden states before displayData runs, so the display
		// methods can reveal only the sections that have data.
		initImagesViewPager();
		initSlideView();
		initLimitTimeView();
		initGPSAddressView();
		initProductCommentInfoView();
		initServiceDescriptionView();
		initUnCouponView();
		initCouponActivityView();

		Bundle bundle =getArguments();
		if(bundle!=null){
		   // This local shares its name with the field and is read again from the arguments;
		   // display methods that use the field instead rely on initData having filled it.
		   FindProdShopDetailsEntity mFindProdShopDetailsEntity = (FindProdShopDetailsEntity)bundle.getSerializable("proddetail");
			displayData(mFindProdShopDetailsEntity);
		}
	}

	/**
	 * 初始化滑动相关的view
	 */
	private void initSlideView(){
		// Only pulling past the bottom of the scroll view triggers onRefresh.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pulling up asks a ProductOrdinaryFragment parent to show the image-and-text
				// page; nothing is loaded, so the refresh state is reset at once.
				Fragment fragment = getParentFragment();
				if(fragment instanceof ProductOrdinaryFragment){
					((ProductOrdinaryFragment)fragment).goToImgTxtFragment();
				}
				mPullToRefreshScrollView.onRefreshComplete();
			}
		});
	}

	/**
	 * 初始化基础信息部分的view
	 */
	private void initBaseInfoView(){

	}

	/**
	 * 在标题后追加拼团、推荐、快抢、限时、新品标签图标
	 */
	private void setShowContent(FindProdShopDetailsEntity mFindProdShopDetailsEntity,
								String mShare_content,TextView infoTitleTv) {
		// Builds the title plus one space-separated marker per active flag; for example, name
		// "Tea" with recommended=1 and time_buy=1 gives "Tea [recommed] [limitbuy]", and each
		// marker is later covered by an icon span.
		StringBuffer sBuffer=new StringBuffer();
		sBuffer.setLength(0);
		sBuffer.append(mShare_content);
		// Group buy counts as active for any positive value, while the other four flags must equal
		// exactly 1.
		if(mFindProdShopDetailsEntity.getGroup_buy()>0){// 拼团
			sBuffer.append(" ");
			sBuffer.append("[groupbuy]");
		}
		if(mFindProdShopDetailsEntity.getRecommended()==1){// 推荐
			sBuffer.append(" ");
			sBuffer.append("[recommed]");
		}
		if(mFindProdShopDetailsEntity.getPanic_buy()==1){//快抢
			sBuffer.append(" ");
			sBuffer.append("[fastbuy]");
		}
		if(mFindProdShopDetailsEntity.getTime_buy()==1){//限时
			sBuffer.append(" ");
			sBuffer.append("[limitbuy]");
		}
		if(mFindProdShopDetailsEntity.getNewBuyFlag()==1){//新品
			sBuffer.append(" ");
			sBuffer.append("[newbuy]");
		}
		// The spans replace the marker characters with icons, so the literal bracket text never
		// appears on screen.
		SpannableString spannableString=new SpannableString(sBuffer);
		int groupBuyStart =sBuffer.indexOf("[groupbuy]");
		int groupBuyEnd = "[groupbuy]".length() + groupBuyStart;

		// Icons are square and sized to the title's text size in pixels, so they line up with the
		// surrounding glyphs.
		int fontSize = (int) infoTitleTv.getTextSize();
		// Each marker has its own drawable resource, and each is bounded to the same fontSize
		// square.
		Drawable groupBuyDrawable = mContext.getResources().getDrawable(2130837639);
		groupBuyDrawable.setBounds(0, 0, fontSize, fontSize);
		VerticalImageSpan groupBuySpan = new VerticalImageSpan(groupBuyDrawable);

		Drawable recommendDrawable = mContext.getResources().getDrawable(2130837640);
		recommendDrawable.setBounds(0, 0, fontSize, fontSize);
		VerticalImageSpan recommendSpan = new VerticalImageSpan(recommendDrawable);

		Drawable fastBuyDrawable = mContext.getResources().getDrawable(2130837642);
		fastBuyDrawable.setBounds(0, 0, fontSize, fontSize);
		VerticalImageSpan fastBuySpan = new VerticalImageSpan(fastBuyDrawable);

		Drawable limitBuyDrawable = mContext.getResources().getDrawable(2130837641);
		limitBuyDrawable.setBounds(0, 0, fontSize, fontSize);
		VerticalImageSpan limitBuySpan = new VerticalImageSpan(limitBuyDrawable);

		Drawable newBuyDrawable = mContext.getResources().getDrawable(2130837643);
		newBuyDrawable.setBounds(0, 0, fontSize, fontSize);
		VerticalImageSpan newBuySpan = new VerticalImageSpan(newBuyDrawable);

		// indexOf returns -1 for an absent marker, and its end value is then meaningless, so a
		// span is set only when start is 0 or more; in "Tea [recommed]" the recommend span runs
		// from 4 to 14.
		if (groupBuyStart >= 0){
			spannableString.setSpan(groupBuySpan, groupBuyStart, groupBuyEnd, 1);
		}
		// 推荐
		int recommendStart = sBuffer.indexOf("[recommed]");
		int recommendEnd = "[recommed]".length() + recommendStart;
		if (recommendStart >= 0){
			spannableString.setSpan(recommendSpan, recommendStart, recommendEnd, 1);
		}
		// 快抢
		int fastBuyStart = sBuffer.indexOf("[fastbuy]");
		int fastBuyEnd = "[fastbuy]".length() + fastBuyStart;
		if (fastBuyStart >= 0){
			spannableString.setSpan(fastBuySpan, fastBuyStart, fastBuyEnd, 1);
		}
		// 限时
		int limitBuyStart = sBuffer.indexOf("[limitbuy]");
		int limitBuyEnd = "[limitbuy]".length() + limitBuyStart;
		if (limitBuyStart >= 0){
			spannableString.setSpan(limitBuySpan, limitBuyStart, limitBuyEnd, 1);
		}
		// 新品
		int newBuyStart = sBuffer.indexOf("[newbuy]");
		int newBuyEnd = "[newbuy]".length() + newBuyStart;
		if (newBuyStart >= 0){
			spannableString.setSpan(newBuySpan, newBuyStart, newBuyEnd, 1);
		}

		// The spannable is set directly, so the icons appear in the same text view as the name.
		infoTitleTv.setText(spannableString);
	}

	/**
	 * 初始化限时抢购view
	 */
	private void initLimitTimeView(){
		// Hidden until displayLimitInfo decides whether a time-limited, panic-buy or to-store
		// banner applies.
		mProductLimittimeLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化GPS定位距离view
	 */
	private void initGPSAddressView(){


	}
	/**
	 * 设置点赞信息部分的view
	 */
	private void initProductCommentInfoView(){
		// Reads the comment stored under R.id.tag_first by displayCommentInfo and opens that
		// user's page with the user id and nickname.
		discussHeadImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity)v.getTag(R.id.tag_first);
				ForumSelfActivity.launcher(mContext, commentEntity.getUserid(),commentEntity.getNickname());
			}
		});

		// Same behaviour as the head image, using the tag placed on the nickname view.
		mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity)v.getTag(R.id.tag_first);
				ForumSelfActivity.launcher(mContext, commentEntity.getUserid(),commentEntity.getNickname());
			}
		});

		// Asks the parent for the comment page; when hosted by any other fragment, the tap does
		// nothing.
		moreCommentTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fragment = getParentFragment();
				if(fragment instanceof ProductOrdinaryFragment){
					((ProductOrdinaryFragment)fragment).goToCommentFragment();
				}
			}
		});
		// Same action as the more-comments link, so tapping anywhere in the comment block opens
		// the full list.
		discussLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = getParentFragment();
				if(fragment instanceof ProductOrdinaryFragment){
					((ProductOrdinaryFragment)fragment).goToCommentFragment();
				}
			}
		});
	}
	/**
	 * 设置服务说明部分的view
	 */
	private void initServiceDescriptionView(){
		// Hidden until displayServiceDescData finds at least one service.
		serviceMainLy.setVisibility(View.GONE);
	}

	/**
	 * 设置无券领取部分的view
	 */
	private void initUnCouponView(){
		// Hidden until displayUnCouponData finds at least one coupon.
		mCouponLy.setVisibility(View.GONE);
	}

	/**
	 * 设置优惠活动部分的view
	 */
	private void initCouponActivityView(){
		// Hidden until displayCouponActivityData builds a non-empty tip.
		mCouponActivityLy.setVisibility(View.GONE);
	}

	/**
	 * Opens the promotion details popup, using the photo area as the anchor.
	 */
	@OnClick(R.id.non_product_directdiscount_tag_ly)
	public void showDiscountInfoWindow(){
		showDiscountInfoPopWindow(mProductPhotoLayout);
	}

	/**
	 * 展示优惠活动的弹出框
	 */
	private void showDiscountInfoPopWindow(View parent){
		// The sheet's top margin is a third of the screen height minus 110dp and the status bar;
		// for example 1920px, minus 330px for 110dp at density 3, minus a 72px bar, gives 1518, so
		// the margin is 506px.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_product_detail_parts, null);
		final int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext , 110)
				- DensityUtils.getStatusBarHeight(mContext);
		// Full-screen, focusable popup that accepts outside touches; a background drawable is set
		// so the window handles touches outside its content.
		final PopupWindow popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		// Tapping layout_photo or the cancel text dismisses the popup.
		view.findViewById(R.id.layout_photo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		view.findViewById(R.id.activity_shops_discountinfo_popwindow_cancle_tv).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		View discountInfoLy1 = view.findViewById(R.id.activity_shops_discountinfo_popwindow_reduce_ly);
		View discountInfoLy2 = view.findViewById(R.id.activity_shops_discountinfo_popwindow_manjianmore_ly);
		View discountInfoLy3 = view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsongmore_ly);
		TextView reduceTessTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_reduce_tips_tv);
		TextView returnTessTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_manjianmore_tips_tv);
		TextView giveTessTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsongmore_tips_tv);

		// Each of the three rows is shown only when its tip builder returns a non-empty string;
		// these are the same builders that fill the inline promotion text.
		String reduceTip = getReduceTip(mFindProdShopDetailsEntity.getDeduct());
		if(!StringUtils.isNullOrEmpty(reduceTip)){
			discountInfoLy1.setVisibility(View.VISIBLE);
			reduceTessTv.setText(reduceTip);
		}else{
			discountInfoLy1.setVisibility(View.GONE);
		}
		String retunTip = getRetunTip(mFindProdShopDetailsEntity.getReturnEntityList());
		if(!StringUtils.isNullOrEmpty(retunTip)){
			discountInfoLy2.setVisibility(View.VISIBLE);
			returnTessTv.setText(retunTip);
		}else{
			discountInfoLy2.setVisibility(View.GONE);
		}
		String giveTip = getGiveTip(mFindProdShopDetailsEntity.getGive());
		if(!StringUtils.isNullOrEmpty(giveTip)){
			discountInfoLy3.setVisibility(View.VISIBLE);
			giveTessTv.setText(giveTip);
		}else{
			discountInfoLy3.setVisibility(View.GONE);
		}

		View giveProdInfoLy = view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsong_main_ly);
		ImageView giveProdIconIv = (ImageView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsong_prod_icon_imageview);
		TextView giveProdNameTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsong_prod_name_textview);
		TextView giveProdOldPriceTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsong_ori_price_textview);
		TextView giveProdOldCountTv = (TextView)view.findViewById(R.id.activity_shops_discountinfo_popwindow_zengsong_selled_count_textview);
		// Only the first gift entity is shown: name, struck-through original price, given count
		// and picture.
		List<GiveEntity> giveEntities = mFindProdShopDetailsEntity.getGive();
		if (giveEntities != null && !giveEntities.isEmpty()) {
			GiveEntity giveEntity = giveEntities.get(0);
			giveProdInfoLy.setVisibility(View.VISIBLE);
			giveProdNameTv.setText(giveEntity.getName());
			giveProdOldPriceTv.setText(String.valueOf(giveEntity.getPrc()));
			giveProdOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); // 中划线  
			giveProdOldPriceTv.getPaint().setAntiAlias(true);//抗锯齿
			giveProdOldCountTv.setText("已赠送" + giveEntity.getScnt() + "件");
			BitmapManager.getInstance().displayImage(giveProdIconIv, giveEntity.getPic());
		} else {
			giveProdInfoLy.setVisibility(View.GONE);
		}
		final ScrollView popupView 
		= (ScrollView) view.findViewById(
				R.id.activity_shops_discountinfo_popwindow_ly);

		// The cast requires the sheet's parent in this layout to be a RelativeLayout; the margin
		// then pushes the sheet down from the top.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)popupView.getLayoutParams();
		params.setMargins(0, screenHeight/3, 0, 0);
		// The sheet slides in using the push_bottom_in_300 animation.
		popupView.setAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_bottom_in_300));
		popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// NO_GRAVITY at (0,0) with MATCH_PARENT size makes the popup cover the whole window over
		// the anchor.
		popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

	}

	/**
	 * 展示配送说明得弹出框
	 */
	private void showServiceDescriptionPopWindow(View parent){
		// Uses the same geometry and dismissal as the promotion popup, but shows the product's
		// services in a list.
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_product_detail_fuwushuoming, null);
		final int screenHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext , 110) - DensityUtils.getStatusBarHeight(mContext);
		final PopupWindow popWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.update();
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.layout_photo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		ListView servicedesListview = (ListView)view.findViewById(R.id.layout_product_detail_fuwushuoming_list);
		// The adapter receives the ListView together with the entity's service list.
		FindProductDetailServiceDescrptionListAdater servicedesListviewAdapter = new FindProductDetailServiceDescrptionListAdater(servicedesListview,mFindProdShopDetailsEntity.getServices());
		servicedesListview.setAdapter(servicedesListviewAdapter);
		view.findViewById(R.id.activity_shops_discountinfo_popwindow_cancle_tv).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		// Here the sheet is a LinearLayout, and its parent must again be a RelativeLayout for the
		// margin cast.
		final LinearLayout popupView = (LinearLayout) view.findViewById(R.id.activity_shops_discountinfo_popwindow_ly);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)popupView.getLayoutParams();
		params.setMargins(0, screenHeight/3, 0, 0);
		popupView.setAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_bottom_in_300));
		popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);    
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);   
		popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}
	/**
	 * Tapping this view opens the service description popup, anchored on the photo area.
	 */
	@OnClick(2131691382)
	public void showServiceDescripWindow(){
		showServiceDescriptionPopWindow(mProductPhotoLayout);
	}

	/**
	 * Opens the merchant page for the product's shop id.
	 */
	@OnClick(R.id.non_product_allcount_price_tag_ly)
	public void goMerchantDetail(){
		FindMerchantMainActivity.launcher(mContext, mFindProdShopDetailsEntity.getShopid());
	}
	/**
	 * Opens the graphic details page with the product's image_desc and description.
	 */
	@OnClick(2131691363)
	public void goProDetailImgTxtInfo(){
		ProdGraphicDetailsActivity.launcher(mContext,mFindProdShopDetailsEntity.getImage_desc(),
				mFindProdShopDetailsEntity.getDescription());
	}
	/**
	 * Passes the product's latitude and longitude to MapJumpUtils.openMap.
	 */
	@OnClick(R.id.shop_address_btn_ly)
	public void goMap(){
		MapJumpUtils.openMap(mContext,mFindProdShopDetailsEntity.getLatitude(),mFindProdShopDetailsEntity.getLongitude());
	}

	@OnClick(R.id.non_product_unreceivecoupons_tag_ly)
	public void toGetCoupon(){
		// Without product data no coupon page is opened; otherwise the shop id travels under
		// "shop_id_coupons".
		if(mFindProdShopDetailsEntity != null){
			Intent intent = new Intent(mContext, CouponGetActivity.class);
			intent.putExtra("shop_id_coupons", mFindProdShopDetailsEntity.getShopid());
			startActivity(intent);
		}

	}
	/**
	 * 初始化摄影图部分的view
	 */
	private void initImagesViewPager(){
		// Sets both width and height to the screen width, so the photo area is square.
		int width = DensityUtils.getScreenWidth(mContext);
		mProductPhotoLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		mPhotoViewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Keeps the page indicator on the page the user swiped to.
				mIndicator.setSelPosition(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 展示数据
	 */
	private void displayData(FindProdShopDetailsEntity mFindProdShopDetailsEntit){
		// With a null entity nothing is shown, and each section keeps the state set by the init
		// methods.
		if(mFindProdShopDetailsEntit != null){
			FindProdShopDetailsEntity data= mFindProdShopDetailsEntit;
			displayProductImagesData(data.getImages());
			displayProductBaseInfo(data);
			displayServiceDescData(data.getServices());
			displayCouponActivityData(data.getDeduct(),data.getGive(),data.getReturnEntityList());
			displayUnCouponData(data.getCoupons());
			displayShopAddressData(data);
			displayCommentInfo(data);
			displayMerchantinfo(data);
		}
	}

	/**
	 * 展示商品图片轮播
	 */
	private void displayProductImagesData(String[] images){
		if(images != null && images.length > 0){
			// Pages are built with the child fragment manager because they live inside this
			// fragment.
			FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getChildFragmentManager(), images);
			mPhotoViewPager.setAdapter(adapter);
			// A single image gets an adapter but no page count or selection for the indicator.
			if(images.length > 1){
				mIndicator.setPageCount(images.length);
				mIndicator.setSelPosition(0);
			}
		}
	}

	private void displayMerchantinfo(
			FindProdShopDetailsEntity data) {
		// The collect count gets +"" because setText with an int would be read as a string
		// resource id.
		BitmapManager.getInstance().displayImage(mMerchantIcon, data.getHeadimage());
		mMerchantNameTv.setText(data.getShopname());
		mMerchantBusinesshourTv.setText(data.getFrom_time()+"-"+data.getTo_time());
		mMerchantGzcountTv.setText(data.getCom_collect()+"");
		mMerchantDescriptionTv.setText(data.getCom_quality_score());
		mMerchantLogisticsTv.setText(data.getCom_logistics_score());
		mMerchantserviceTv.setText(data.getCom_service_score());
	}

	private void displayCommentInfo(FindProdShopDetailsEntity data) {
		List<ProdDetailsCommentEntity> commentEntities = data.getComments();
		// Only the first comment is shown; the rest are reached through the comment page.
		if (commentEntities != null && commentEntities.size() > 0) {
			noCommentTv.setVisibility(View.GONE);
			ProdDetailsCommentEntity commentEntity = commentEntities.get(0);
			discussHeadImg.setTag(R.id.tag_first, commentEntity);
			BitmapManager.getInstance().displayImage(discussHeadImg, commentEntity.getHeadimage());
			// The nickname passes through PhoneUtils.maskPhoneNumber before display.
			mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(commentEntity.getNickname()));
			mUserInfo_ly.setLevelMt(commentEntity.mtitle);
			mUserInfo_ly.setLevelValue(commentEntity.level+"");
			// lc holds a hex colour without the leading "#"; Color.parseColor throws
			// IllegalArgumentException on a malformed value.
			mUserInfo_ly.setColor(Color.parseColor("#" +commentEntity.lc));
			mUserInfo_ly.setMedalPicture(commentEntity.getMedal_pic());
			mUserInfo_ly.nickNameView.setTag(R.id.tag_first, commentEntity);
			discussTimeTv.setText(DateUtils.describeRelativeTime(commentEntity.getTime()));
			// The score is halved for the rating bar, so a score of 8 becomes 4 stars.
			discussRatingBar.setRating(Float.valueOf(commentEntity.getScore()) / 2);
			discussInfoTv.setText(commentEntity.getContent());
			Linkify.addLinks(discussInfoTv, Linkify.ALL);

			// Each picture cell is a quarter of the screen width minus 60dp; on a 1080px screen at
			// density 3 that is (1080-180)/4 = 225px.
			CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(
					mContext,
					data.getComments().get(0).getThb_pictures(),
					data.getComments().get(0).getPictures(),
					(BaseApplication.screenWidth - DensityUtils.dip2px(mContext,
							60)) / 4);
			discussShowPicture.setAdapter(commentPictureAdapter);
			// The total count comes from getComment_count, not from the size of the comments list.
			moreAllCountCommentTv.setText("全部评论" + "(" + data.getComment_count() + ")");
			moreCommentTv.setTag(R.id.tag_first, data);
			discussLayout.setTag(R.id.tag_first, data);
		} else {
			discussLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示交易信息相关的数据
	 * @param bundle
	 */
	private void displayProductBaseInfo(FindProdShopDetailsEntity bundle){

		// The currency symbol is set for every product before any price text.
		moneySymbolTv.setText(MoneysymbolUtils.getCurrencySymbol());

		if(bundle.getRecommended()==1){
			recommendIv.setVisibility(View.VISIBLE);
		}else{
			recommendIv.setVisibility(View.GONE);
		}
		// The title comes from this entity's name, but the flags are read from the field filled in
		// initData.
		setShowContent(mFindProdShopDetailsEntity,bundle.getName(),infoTitleTv);
		// send_type 0 shows the shipping fee, "免运费" for a fee of 0; any other send type shows a
		// distance instead.
		if(bundle.getSend_type()==0){
			if(bundle.getShipping_fee()==0){
				freeShippingTv.setText("免运费");
			}else{
				freeShippingTv.setText("运费"+MoneysymbolUtils.prefixCurrencySymbol(bundle.getShipping_fee()+""));	
			}
		}else{
			//gps定位
			freeShippingTv.setVisibility(View.GONE);
			// The label stays hidden unless a saved location exists; the product's longitude and
			// latitude are parsed with Double.valueOf and passed after the user's longitude and
			// latitude.
			LocationEntity locationEntity =  LBSUtils.getSavedLocation();
			if(locationEntity!=null){
				freeShippingTv.setVisibility(View.VISIBLE);
				String routePlanTv= Util.formatDistance(
						locationEntity.getLng(),locationEntity.getLat(), Double.valueOf(bundle.getLongitude()), Double.valueOf(bundle.getLatitude()));

				if(!StringUtils.isNullOrEmpty(routePlanTv) ){
					freeShippingTv.setVisibility(View.VISIBLE);
					// A distance string from Util.formatDistance gets "之内" appended.
					freeShippingTv.setText(routePlanTv+"之内");
				}
			}

		}

		// Price priority: time_buy=1 wins over panic_buy=1, and the discount price is used when
		// neither is set; displayLimitInfo follows the same order.
		if(bundle.getTime_buy()==1){//限时
			mShowPriceTv.setText(bundle.getTime_price()+"");
		}else if(bundle.getPanic_buy()==1){//快抢
			mShowPriceTv.setText(bundle.getPanic_buy_price());
		}else{//普通价格
			mShowPriceTv.setText(bundle.getDiscount_price());
		}
		// The original price always shows with a strike-through line and anti-aliasing.
		primeCostTv.setText(MoneysymbolUtils.prefixCurrencySymbol(bundle.getPrice()+""));//原价
		primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); // 中划线
		primeCostTv.getPaint().setAntiAlias(true);//抗锯齿
		displayLimitInfo(bundle);

		soldShopTv.setText(bundle.getSale_count()+"人已付款");

		leftCountTv.setText("还剩"+getLeftCount(bundle.getOnhand())+"件");
	}
	/**
	 * A negative stock value is shown as 9999, and every other value passes through, so "-1"
	 * becomes "还剩9999件".
	 */
	private int getLeftCount(int onHand) {
		if(onHand<0){
			onHand=9999;
		}
		if(onHand<0){
			onHand=0;
		}
		return onHand;
	}

	/**
	 * A time-limited offer takes precedence over a panic buy; a product with neither gets the
	 * to-store banner for send_type 1, and no banner otherwise.
	 */
	private void displayLimitInfo(FindProdShopDetailsEntity bundle) {
		if(bundle.getTime_buy()==1){//限时
			displayLimitTimeInfo(bundle.getTime_buy(), bundle.getTime_date(), bundle.getTime_count());
		}else if(bundle.getPanic_buy()==1){//快抢
			displayLimitTimePanicInfo(bundle.getPanic_buy(), bundle.getPanic_end(), bundle.getPanic_buy_max());
		}else{
			if(bundle.getSend_type()==1){
				displayTostoreProInfo();
			}else{
				mProductLimittimeLayout.setVisibility(View.GONE);
			}
		}


	}


	/**
	 * 到店体验信息
	 * */
	private void displayTostoreProInfo() {
		// The to-store banner shows the fixed note in place of the purchase limit and hides both
		// countdown views.
		mProductLimittimeTagTv.setText("到店体验");
		mProductLimittimeLayout.setVisibility(View.VISIBLE);
		mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
		mProductLimittimeBuycountTv.setText("加入购物车可同时结算，下单完成生成二维码即可到店消费!");
		mProductLimittimeBuytimeTv.setVisibility(View.GONE);
		mProductLimittimeBuytimeLabelTv.setVisibility(View.GONE);
	}
	/**
	 * 限时优惠
	 */
	private void displayLimitTimeInfo(int isLimitTime, String limitTime, int limitBuyCount) {
		// The caller passes only time_buy=1, so this branch is the one reached here.
		if(isLimitTime==1){
			mProductLimittimeLayout.setVisibility(View.VISIBLE);
			mProductLimittimeTagTv.setText("限时优惠");
			if(limitBuyCount>0){
				mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
				mProductLimittimeBuycountTv.setText("每人购" + limitBuyCount + "次");
			}else{
				mProductLimittimeBuycountTv.setVisibility(View.GONE);
			}

			// When at least one day remains, only the day count is shown; otherwise
			// getElapsedMillis returns either "false" for an ended offer or the remaining
			// milliseconds as a string.
			int daysLong = DateUtils.getDaysUntil(limitTime);
			if(daysLong > 0) {
				mProductLimittimeBuytimeLabelTv.setText("距离限时优惠结束还剩" + daysLong + "天");
				mProductLimittimeBuytimeTv.setVisibility(View.GONE);
			} else {
				String timeLeft = DateUtils.getElapsedMillis(limitTime);
				if(timeLeft.equals("false")) {
					mProductLimittimeBuytimeLabelTv.setText("已结束");
					mProductLimittimeBuytimeTv.setVisibility(View.GONE);
				} else {
					// The remaining time is kept as a tag on the countdown view.
					mProductLimittimeBuytimeTv.setTag(timeLeft);
					// Cancelling the previous timer first keeps two timers from writing to the
					// same TextView.
					if(mMyCountTimerHHMMSS1 != null) {
						mMyCountTimerHHMMSS1.cancel();
					}
					// Counts down from the parsed milliseconds, ticking every 1000ms.
					mMyCountTimerHHMMSS1 = new MyCountTimerHHMMSS(Long.parseLong(timeLeft), 1000, timeLeft, 2);
					mMyCountTimerHHMMSS1.setTextView(mProductLimittimeBuytimeTv);
					mMyCountTimerHHMMSS1.setCountTimerCallBack(new CountTimerCallBack() {

						@Override
						public void onCountFinished(String timeLeft) {
							// Null checks guard against the callback arriving after the bound
							// views have been cleared.
							if (mProductLimittimeBuytimeLabelTv != null) {
								mProductLimittimeBuytimeLabelTv.setText("已结束");
							}
							if (mProductLimittimeBuytimeTv != null) {
								mProductLimittimeBuytimeTv.setVisibility(View.GONE);
							}
						}
					});
					mMyCountTimerHHMMSS1.start();
				}
			}
		}else{
			mProductLimittimeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 限时抢购
	 */
	private void displayLimitTimePanicInfo(int isPanicBuy, String panicEnd, int panicBuyMax) {
		// Panic buy follows the same day, ended and countdown steps, but while panic_buy_flag is
		// not 1 it shows "等待开抢" and runs no countdown.
		if(isPanicBuy==1){
			mProductLimittimeTagTv.setText("限时抢购");
			mProductLimittimeLayout.setVisibility(View.VISIBLE);
			if(panicBuyMax>0){
				mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
				mProductLimittimeBuycountTv.setText("每人购" + panicBuyMax + "次");
			}else{
				mProductLimittimeBuycountTv.setVisibility(View.GONE);
			}

			int daysLong = DateUtils.getDaysUntil(panicEnd);
			if(daysLong > 0) {
				if(mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
					mProductLimittimeBuytimeLabelTv.setText("等待开抢");
					mProductLimittimeBuytimeTv.setVisibility(View.GONE);
				} else {
					mProductLimittimeBuytimeLabelTv.setText("距离限时抢购结束还剩" + daysLong + "天");
					mProductLimittimeBuytimeTv.setVisibility(View.GONE);
				}
			} else {
				String timeLeft = DateUtils.getElapsedMillis(panicEnd);
				// The ended check comes before the waiting check, so an expired sale shows "已结束"
				// whatever its flag.
				if(timeLeft.equals("false")) {
					mProductLimittimeBuytimeLabelTv.setText("已结束");
					mProductLimittimeBuytimeTv.setVisibility(View.GONE);
				} else if(mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
					mProductLimittimeBuytimeLabelTv.setText("等待开抢");
					mProductLimittimeBuytimeTv.setVisibility(View.GONE);
				} else {
					mProductLimittimeBuytimeTv.setTag(timeLeft);
					// The panic timer is separate from the time-limited one, and the same
					// cancel-before-replace rule applies.
					if(mMyCountTimerHHMMSS != null) {
						mMyCountTimerHHMMSS.cancel();
					}
					mMyCountTimerHHMMSS = new MyCountTimerHHMMSS(Long.parseLong(timeLeft), 1000, timeLeft, 2);
					mMyCountTimerHHMMSS.setTextView(mProductLimittimeBuytimeTv);
					mMyCountTimerHHMMSS.setCountTimerCallBack(new CountTimerCallBack() {

						@Override
						public void onCountFinished(String timeLeft) {
							if (mProductLimittimeBuytimeLabelTv != null) {
								mProductLimittimeBuytimeLabelTv.setText("已结束");
							}
							if (mProductLimittimeBuytimeTv != null) {
								mProductLimittimeBuytimeTv.setVisibility(View.GONE);
							}
						}
					});
					mMyCountTimerHHMMSS.start();
				}
			}
		}else{
			mProductLimittimeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Only the first two coupons get labels; type 1 reads as a discount, for example 8 becomes
	 * "8折优惠券", and any other type shows the money with a yuan unit.
	 */
	private void displayUnCouponData(List<FindProdShopDetailsCouponEntity> unCouponEntities){
		if(unCouponEntities != null && !unCouponEntities.isEmpty()){
			// mCouponMainLy is shared with displayCouponActivityData; either method can make it
			// visible, and no method in this class hides it.
			mCouponMainLy.setVisibility(View.VISIBLE);
			mCouponLy.setVisibility(View.VISIBLE);
			mCouponDesc1Tv.setVisibility(View.GONE);
			mCouponDesc2Tv.setVisibility(View.GONE);
			for(int i = 0;i < unCouponEntities.size();i++){
				FindProdShopDetailsCouponEntity entity = unCouponEntities.get(i);
				if(i == 0){
					mCouponDesc1Tv.setVisibility(View.VISIBLE);
					if(entity.getType()==1){
						mCouponDesc1Tv.setText(entity.getDiscount() + "折优惠券");	
					}else{
						mCouponDesc1Tv.setText(MoneysymbolUtils.suffixYuanUnit(entity.getMoney()+"") + "优惠券");
					}

				}else if(i == 1){
					mCouponDesc2Tv.setVisibility(View.VISIBLE);
					if(entity.getType()==1){
						mCouponDesc2Tv.setText(entity.getDiscount() + "折优惠券");
					}
					else{
						mCouponDesc2Tv.setText(MoneysymbolUtils.suffixYuanUnit(entity.getMoney()+"") + "优惠券");
					}

				}
			}
		}else{
			mCouponLy.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示优惠活动部分的数据
	 */
	private void displayCouponActivityData(List<DeductEntity> deducts,List<GiveEntity> gives,List<ReturnEntity> returns){

		// Each non-empty tip is prefixed with "." and followed by a tab, except the return tip;
		// with reduce tip R and return tip T but no gifts the text is ".R\t.T".
		StringBuffer strTip = new StringBuffer();
		String reduceTip = getReduceTip(deducts);
		if(!StringUtils.isNullOrEmpty(reduceTip)){
			strTip.append("." + reduceTip + "\t");
		}
		String giveTip = getGiveTip(gives);
		if(!StringUtils.isNullOrEmpty(giveTip)){
			strTip.append("." + giveTip + "\t");
		}
		String retunTip = getRetunTip(returns);
		if(!StringUtils.isNullOrEmpty(retunTip)){
			strTip.append("." + retunTip);
		}
		if(!StringUtils.isNullOrEmpty(strTip.toString())){
			mCouponMainLy.setVisibility(View.VISIBLE);
			mCouponActivityLy.setVisibility(View.VISIBLE);
			mCouponActivityDescTv.setText(strTip.toString());	
		}else{
			mCouponActivityLy.setVisibility(View.GONE);
		}

	}

	/**
	 * Each entry reads "每满X返Y,Z封顶" with currency-prefixed, zero-trimmed amounts; entries are
	 * joined with "," by comparing the counter with the last index, and a null list yields "".
	 */
	private String getRetunTip(List<ReturnEntity> returnEntityList) {
		StringBuffer strTip = new StringBuffer();
		if(returnEntityList!=null){
			int i=0;
			for(ReturnEntity returnEntity:returnEntityList){
				strTip.append("每满"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntity.getCost()+""))+"返"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntity.getMoney()+""))	+","+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(returnEntity.getMax_money()+""))+	"封顶");
				if(i!=returnEntityList.size()-1){
					strTip.append(",");
				}
				i++;
			}
		}

		return strTip.toString();
	}
	/**
	 * Each gift reads "满X赠送" followed by the name and count and then "份"; entries are
	 * comma-joined, and a null list yields "".
	 */
	private String getGiveTip(List<GiveEntity> gives) {
		StringBuffer strTip = new StringBuffer();
		if(gives!=null){
			int i=0;
			for(GiveEntity giveEntity:gives){
				strTip.append("满"+MathExtendUtil.trimTrailingZero(String.valueOf(giveEntity.getCost()))+"赠送" +giveEntity.getName() +giveEntity.getCount() +"份");
				if(i!=gives.size()-1){
					strTip.append(",");
				}
				i++;
			}
		}
		return strTip.toString();
	}
	/**
	 * Each deduction reads "满X减Y" with zero-trimmed amounts; entries are comma-joined, and a null
	 * list yields "".
	 */
	private String getReduceTip(List<DeductEntity> deducts) {
		StringBuffer strTip = new StringBuffer();
		if(deducts!=null){
			int i=0;
			for(DeductEntity deductEntity:deducts){
				strTip.append("满"+MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getCost()))+"减"+MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getMoney())));
				if(i!=deducts.size()-1){
					strTip.append(",");
				}
				i++;
			}
		}
		return strTip.toString();
	}
	/**
	 * 展示商家地址部分的数据
	 */
	private void displayShopAddressData(FindProdShopDetailsEntity data){

		// The address row is shown only for send_type 1, the same case that shows distance in
		// place of shipping fees.
		mShopAddressTv.setText(data.getAddress());
		if(data.getSend_type()==1){//gps
			mShopAddressLy.setVisibility(View.VISIBLE);
		}else{
			mShopAddressLy.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示服务说明部分的数据
	 */
	private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> notifyEntities){
		// All three rows are hidden first, then the first three entries reveal their own rows;
		// entries after the third are listed only in the service popup.
		if(notifyEntities!=null&&!notifyEntities.isEmpty()){
			serviceMainLy.setVisibility(View.VISIBLE);
			serviceDes1Tv.setVisibility(View.GONE);
			serviceDes2Tv.setVisibility(View.GONE);
			serviceDes3Tv.setVisibility(View.GONE);
			for(int i=0;i<notifyEntities.size();i++){
				FindProdShopDetailsNotifyEntity description=notifyEntities.get(i);
				if (i==0) {
					serviceDes1Tv.setVisibility(View.VISIBLE);
					serviceDes1Tv.setText(description.getName());
				} else if(i==1){
					serviceDes2Tv.setVisibility(View.VISIBLE);
					serviceDes2Tv.setText(description.getName());
				}else if(i==2){
					serviceDes3Tv.setVisibility(View.VISIBLE);
					serviceDes3Tv.setText(description.getName());
				}
			}
		}else{
			serviceMainLy.setVisibility(View.GONE);
		}

	}

	/**
	 * Both countdowns are stopped before unbind releases the TextViews they write to.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mMyCountTimerHHMMSS != null) {
			mMyCountTimerHHMMSS.cancel();
		}
		if(mMyCountTimerHHMMSS1 != null) {
			mMyCountTimerHHMMSS1.cancel();
		}
		unbinder.unbind();
	}
}
