/*
 * Fills a ladder-group product page from one LadderGroupProdDetailsBean passed in the fragment
 * arguments. It shows an image pager with a page indicator, the name, deposit price and sales, the
 * deposit and balance periods, a ladder list, up to three service labels, the first comment and a
 * shop summary. initData unpacks the bean, then initWidget wires the views and listeners before
 * calling displayData, which fans out to the display* helpers. The buy button belongs to the
 * hosting LadderGroupProdDetailsActivity, and this fragment disables it once the end time is not
 * positive or the countdown finishes. Pulling the scroll view down or up hands control to that
 * activity.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralnevio.luzhaitongcheng.activity.ProdDetailsCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.adapter.laddergroup.LadderBarAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupProdDetailsBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.counttimer.LadderProdCountTimer;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 阶梯团基本信息
 */
public class LadderGroupProdBasicInfoFragment extends BaseFragment {


	/**
	 * Page count and selection are set only when there is more than one image.
	 */
	@BindView(R.id.ps_mIndicator)
	PageIndicatorView mIndicator;
	@BindView(R.id.discuss_head_img)
	CircleImageView discussHeadImg;//评论头像
	@BindView(R.id.discuss_ratingBar)
	RatingBar discussRatingBar;//评論等級

	@BindView(R.id.discuss_timeTv)
			TextView discussTimeTv;//时间
	@BindView(R.id.service_des1Tv)
			TextView serviceDes1Tv;//服务标签1
	@BindView(R.id.service_des2Tv)
			TextView serviceDes2Tv;//服务标签2
	@BindView(R.id.service_des3Tv)
			TextView serviceDes3Tv;//服务标签3
	@BindView(R.id.discuss_show_picture)
	IGridView discussShowPicture;//评论图片
	@BindView(R.id.ps_product_photo_layout)
	RelativeLayout mProductPhotoLayout;
	@BindView(R.id.pair_mPhotosVp)
	ViewPager mPhotoViewPager;
	@BindView(R.id.pair_mBuycountTv)
	TextView mBuycountTv;//成交人数
	@BindView(R.id.pair_mBargainTv)
	TextView mBargainTv;//压金
	@BindView(R.id.infotitle_Tv)
	TextView infoTitleTv;
	@BindView(R.id.mPullToRefreshScrollView)
	PullToRefreshScrollView mPullToRefreshScrollView;
	@BindView(R.id.laddergLv)
	IListView laddergLv;//阶梯团升降
	@BindView(R.id.discuss_info_Tv)
		TextView discussInfoTv;//评论文字信息
	@BindView(R.id.merchant_mIcn)
		ImageView mMerchantIcon;
	@BindView(R.id.merchant_mNameTv)
	TextView mMerchantNameTv;
	@BindView(R.id.merchant_mBusinessHourTv)
	TextView mMerchantBusinesshourTv;
	@BindView(R.id.discuss_userInfo_ln)
	UserPerInfoView mUserInfo_ly;//用户基本信息
	@BindView(R.id.noComment_tv)
	TextView noCommentTv;
	@BindView(R.id.tv_handsel_time)
	TextView handselTimeTv;//压金时间
	@BindView(R.id.tv_balance_time)
	TextView balanceTimeTv;//尾款时间
	@BindView(R.id.more_comment_tv)
	TextView moreCommentTv;
	@BindView(R.id.discuss_layout)
	LinearLayout discussLayout;
	@BindView(R.id.all_comment_tv)
	TextView moreAllCountCommentTv;
	@BindView(R.id.merchant_mGzNumTv)
	TextView mMerchantGzcountTv;//关注度
	@BindView(R.id.merchant_mDescriptionTv)
	TextView mMerchantDescriptionTv;//描述相符
	@BindView(R.id.merchant_mLogisticsTv)
	TextView mMerchantLogisticsTv;//物流服务
	@BindView(R.id.merchant_mServiceTv)
	TextView mMerchantserviceTv;//服务态度
	@BindView(R.id.service_main_ly)
	RelativeLayout serviceMainLy;
	@BindView(R.id.daybalance_des_tv)
	TextView mDayTv;//天数
	@BindView(R.id.count_hour_tv)
	TextView mHourTv;//小时
	@BindView(R.id.count_min_tv)
	TextView mMinTv;//分钟
	@BindView(R.id.count_sec_tv)
	TextView mSecTv;//秒
	/**
	 * Held from inflaterView and released in onDestroyView.
	 */
	private Unbinder unbinder;

	/**
	 * Borrowed from the hosting activity rather than bound from this fragment's layout.
	 */
	private TextView mBuyBtnTv;
	private LadderGroupProdDetailsBean mDetailsEntity;
	/**
	 * Shared singleton loader, also reached directly through BitmapManager.getInstance()
	 * elsewhere.
	 */
	private BitmapManager mImageLoader = BitmapManager.getInstance();

	/**
	 * A null entity leaves the bundle without the "proddetail" key, so initData stores null and
	 * initWidget skips displayData.
	 */
	public static LadderGroupProdBasicInfoFragment newInstance(LadderGroupProdDetailsBean entity){
		LadderGroupProdBasicInfoFragment fragment = new LadderGroupProdBasicInfoFragment();
		Bundle bundle = new Bundle();
		if(entity != null) bundle.putSerializable("proddetail", entity);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = getArguments();
		// Reads the bean back under the same key that newInstance used.
		mDetailsEntity = (LadderGroupProdDetailsBean) bundle.getSerializable("proddetail");
	}

	@Override
	protected void initWidget(View root) {
		super.initWidget(root);
		// Must come before displayData, because displayLimitTimeInfo enables or disables this
		// button.
		mBuyBtnTv = ((LadderGroupProdDetailsActivity)getActivity()).mBuyBtnTv;
		initImagesViewPager();
		initSlideView();
		initProductCommentInfoView();
		if(mDetailsEntity != null) displayData(mDetailsEntity);
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_ladder_group_prod_basic_info, null);
		// Binding happens before the view is returned, so every @BindView field is set by the time
		// initWidget runs.
		unbinder = ButterKnife.bind(this,convertView);
		return convertView;
	}

	/**
	 * Each helper reads only its own part of the bean, so the calls are independent of each other
	 * apart from sharing the same bean.
	 */
	protected void displayData(LadderGroupProdDetailsBean detailsEntity) {

		displayProductImagesData(detailsEntity.getImages());
		displayProductBaseInfo(detailsEntity);
		displayServiceDescData(detailsEntity.getServices());
		displayCommentInfo(detailsEntity);
		displayMerchantinfo(detailsEntity);
	}

	private void displayMerchantinfo(LadderGroupProdDetailsBean detailsEntity) {
		BitmapManager.getInstance().displayImage(mMerchantIcon, detailsEntity.getShop_picture());
		mMerchantNameTv.setText(detailsEntity.getShopname());
		// Opening and closing times are joined with a hyphen and shown as given.
		String businessHour = detailsEntity.getFrom_time() + "-" + detailsEntity.getTo_time();
		mMerchantBusinesshourTv.setText(businessHour);
		mMerchantGzcountTv.setText(String.valueOf(detailsEntity.getCom_collect()));
		mMerchantDescriptionTv.setText(detailsEntity.getQuality_score());
		mMerchantLogisticsTv.setText(detailsEntity.getLogistics_score());
		mMerchantserviceTv.setText(detailsEntity.getService_score());
	}

	private void displayProductBaseInfo(LadderGroupProdDetailsBean pairdrede) {
		//标题
		infoTitleTv.setText(pairdrede.getName());
		// The deposit period runs from its start to its end. The balance period on the next line
		// starts at that same deposit end and runs to the tail end.
		handselTimeTv.setText(pairdrede.getDeposit_startime() + " - " + pairdrede.getDeposit_endtime());
		balanceTimeTv.setText(pairdrede.getDeposit_endtime() + " - " + pairdrede.getTail_endtime());
		displayLimitTimeInfo(pairdrede);
		// The adapter gets the ladder tiers, the selected tier, the next tier and the deposit
		// count parsed to an int.
		LadderBarAdapter adapter = new LadderBarAdapter(laddergLv,pairdrede.getLadder(),pairdrede.getSelect_ladder(),pairdrede.getLadder_next(),Integer.valueOf(pairdrede.getDeposit_count()),false);
		laddergLv.setAdapter(adapter);
	}

	private void displayLimitTimeInfo(LadderGroupProdDetailsBean pairdrede) {
		//压金价格
		mBargainTv.setText(PriceUtil.formatPrice(mContext, MathExtendUtil.trimTrailingZero(pairdrede.getDeposit_price())));
		//人数
		mBuycountTv.setText(getString(R.string.buy_count, pairdrede.getDeposit_sales()));
		//活动截止时间
		if (getDeleyDay(pairdrede.getDeposit_endtime()) <= 0) {
			mDayTv.setVisibility(View.GONE);
		} else {
			mDayTv.setVisibility(View.VISIBLE);
		}
		// The end time is scaled by 1000 and used as the countdown length.
		long secFromNow = pairdrede.getEndtime()*1000L;
		// A zero or negative value means the activity is over: the button is greyed out and no
		// timer is created.
		if(secFromNow <= 0){
			mBuyBtnTv.setBackgroundResource(R.drawable.shape_small_without_buy_btn_bg);
			mBuyBtnTv.setEnabled(false);
		} else {
			// 倒计时
			mCountTimer = new LadderProdCountTimer(secFromNow,10);
			mCountTimer.start();
			// Each tick writes the four parts through showTime, and finishing greys out the button
			// exactly as the expired branch does.
			mCountTimer.setCallBack(new LadderProdCountTimer.CountTimerCallBack() {
				@Override
				public void onTick(String day, String hour, String min, String sec) {
					showTime(day,hour,min,sec);
				}
				@Override
				public void onFinish() {
					mBuyBtnTv.setBackgroundResource(R.drawable.shape_small_without_buy_btn_bg);
					mBuyBtnTv.setEnabled(false);
				}
			});
		}
	}

	/**
	 * Null until a positive end time starts a countdown. It is cancelled in onDestroyView so ticks
	 * stop writing to unbound views.
	 */
	public LadderProdCountTimer mCountTimer;
	private void showTime(String day, String hour, String min, String sec) {
		// Only the day value gets a unit suffix; the other three parts are shown bare.
		mDayTv.setText(day+"天");
		mHourTv.setText(hour);
		mMinTv.setText(min);
		mSecTv.setText(sec);
	}

	/**
	 * Parses end_time in the "yyyy.MM.dd HH:mm" local-time format and integer-divides the
	 * remaining milliseconds by 86,400,000. For example, an end 36 hours ahead gives 1 and an end
	 * 12 hours ahead gives 0. A null, empty or unparseable string also yields 0, and a time
	 * already past gives 0 or a negative count.
	 */
	public static int getDeleyDay(String end_time) {
		int deley_days = 0;
		if (!StringUtils.isNullOrEmpty(end_time)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			try {
				Date endDate = sdf.parse(end_time);
				Date startDate = new Date();
				long deley_time = endDate.getTime() - startDate.getTime();
				deley_days = (int) (deley_time / (24 * 60 * 60 * 1000));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return deley_days;
	}

	/**
	 * With no images the pager gets no adapter, and the indicator is left untouched.
	 */
	private void displayProductImagesData(String[] images) {
		if(images == null || images.length <= 0) return;
		FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getChildFragmentManager(),images);
		mPhotoViewPager.setAdapter(adapter);
		if (images.length > 1) {
			mIndicator.setPageCount(images.length);
			mIndicator.setSelPosition(0);
		}
	}

	/**
	 * Only the first comment is shown in full; the total count goes into the "全部评论(n)" label.
	 */
	private void displayCommentInfo(LadderGroupProdDetailsBean detailsEntity) {

		List<ProdDetailsCommentEntity> entities = detailsEntity.getComments();
		if (entities != null && entities.size() > 0) {
			noCommentTv.setVisibility(View.GONE);
			ProdDetailsCommentEntity commentBean = entities.get(0);
			// The comment is stored as a tag so the click listeners from
			// initProductCommentInfoView can read the user id and nickname at click time.
			discussHeadImg.setTag(2131689515,commentBean);
			mImageLoader.displayImage(discussHeadImg,commentBean.getHeadimage());
			// The nickname passes through PhoneUtils.maskPhoneNumber before display.
			mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(commentBean.getNickname()));
			mUserInfo_ly.setLevelMt(commentBean.mtitle);
			mUserInfo_ly.setLevelValue(""+commentBean.level);
			// The lc field is prefixed with "#" and parsed as a colour, so it has to hold hex
			// digits.
			mUserInfo_ly.setColor(Color.parseColor("#" + commentBean.lc));
			mUserInfo_ly.setMedalPicture(commentBean.getMedal_pic());
			mUserInfo_ly.nickNameView.setTag(2131689515,commentBean);
			discussTimeTv.setText(DateUtils.describeRelativeTime(commentBean.getTime()));
			// Halves the score for the rating bar, so a score of "8" shows 4 stars.
			discussRatingBar.setRating(Float.valueOf(commentBean.getScore())/2.0f);
			discussInfoTv.setText(commentBean.getContent());
			Linkify.addLinks(discussInfoTv, Linkify.ALL);
			//图片相关
			CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(mContext,detailsEntity.getComments().get(0).getThb_pictures(),detailsEntity.getComments().get(0).getPictures(),(mAppcation.screenWidth-DensityUtils.dip2px(mContext,60))/4);
			discussShowPicture.setAdapter(commentPictureAdapter);
			moreAllCountCommentTv.setText("全部评论("+detailsEntity.getComment_count()+")");
			// Both views carry the whole bean, so their click listeners can open the full comment
			// list by product id.
			moreCommentTv.setTag(2131689515,detailsEntity);
			discussLayout.setTag(2131689515,detailsEntity);
		} else {
			// With no comments the block is hidden and no tags are set, so its click listeners are
			// never reached.
			discussLayout.setVisibility(View.GONE);
		}
	}


	@Override
	protected void dispatchNetResponse(String status, int responseTag,
									   String responseJson, Object responseData) {
	}

	/**
	 * All three labels are hidden first, then the first min(size, 3) are shown with their names.
	 * Entries beyond the third are ignored on the page, although the popup lists them all.
	 */
	private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> list) {
		if(list == null || list.isEmpty()) {
			serviceMainLy.setVisibility(View.GONE);
			return;
		}
		serviceMainLy.setVisibility(View.VISIBLE);
		serviceDes1Tv.setVisibility(View.GONE);
		serviceDes2Tv.setVisibility(View.GONE);
		serviceDes3Tv.setVisibility(View.GONE);
		FindProdShopDetailsNotifyEntity entity;
		for (int i = 0; i < list.size(); i++) {
			entity = list.get(i);
			switch (i) {
				case 0:
					serviceDes1Tv.setVisibility(View.VISIBLE);
					serviceDes1Tv.setText(entity.getName());
					break;
				case 1:
					serviceDes2Tv.setVisibility(View.VISIBLE);
					serviceDes2Tv.setText(entity.getName());
					break;
				case 2:
					serviceDes3Tv.setVisibility(View.VISIBLE);
					serviceDes3Tv.setText(entity.getName());
					break;

				default:
					break;
			}
		}
	}

	private void initImagesViewPager(){
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// Makes the photo area a square whose side equals the screen width.
		LinearLayout.LayoutParams imgVpLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		mProductPhotoLayout.setLayoutParams(imgVpLayoutParams);

		// Keeps the indicator's selected dot in step with the current pager page.
		mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				mIndicator.setSelPosition(position);
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * The listeners read their data from view tags when clicked, so they can be attached before
	 * displayCommentInfo sets those tags.
	 */
	private void initProductCommentInfoView(){
		discussHeadImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) v.getTag(2131689515);
				ForumSelfActivity.launcher(mContext, entity.getUserid(),entity.getNickname());
			}
		});
		mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) v.getTag(2131689515);
				ForumSelfActivity.launcher(mContext, entity.getUserid(),entity.getNickname());
			}
		});
		moreCommentTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LadderGroupProdDetailsBean detailsBean  = (LadderGroupProdDetailsBean) v.getTag(2131689515);
				if (detailsBean != null) {
					ProdDetailsCommentActivity.launcher(mContext, String.valueOf(detailsBean.getId()));
				}
			}
		});
		discussLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LadderGroupProdDetailsBean detailsBean  = (LadderGroupProdDetailsBean) v.getTag(2131689515);
				if (detailsBean != null) {
					ProdDetailsCommentActivity.launcher(mContext, String.valueOf(detailsBean.getId()));
				}
			}
		});
	}

	private void initSlideView(){
		// Both modes are on: pulling down reloads through the activity, and pulling up asks it to
		// switch to fragment index 1.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				FragmentActivity activity = getActivity();
				if(activity instanceof LadderGroupProdDetailsActivity){
					((LadderGroupProdDetailsActivity) activity).refresh();
				}
				// Completes the refresh right away, so the header resets without waiting for the
				// activity's reload.
				mPullToRefreshScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				FragmentActivity activity = getActivity();
				if(activity instanceof LadderGroupProdDetailsActivity){
					((LadderGroupProdDetailsActivity) activity).changeFragment(1);
				}
				mPullToRefreshScrollView.onRefreshComplete();
			}
		});
	}

	@OnClick({2131691363, R.id.product_service_des,R.id.ll_ladder_group_rule, R.id.merchant_ly})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.serviceDescLy:
				showServiceDescriptionPopWindow(mProductPhotoLayout);
				break;
			case R.id.merchant_information_layout:
				FindMerchantMainActivity.launcher(mContext, mDetailsEntity.getShopid());
				break;
			case R.id.sale_time_layout:
				new LadderGroupRuleDialog(mContext).show();
				break;
		}
	}

	/**
	 * 弹出服务标签
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	private void showServiceDescriptionPopWindow(View view) {

		View popView = LayoutInflater.from(mContext).inflate(R.layout.product_service_description_dialog, null);

		DisplayMetrics metrics = DensityUtils.getDisplayMetrics(mContext);
		int statusBarHeight = DensityUtils.dip2px(mContext,110);
		// The space the popup measures against is the screen height minus 110dp and the status
		// bar. At 1920px, density 3 and a 72px status bar, that is 1920 - 330 - 72 = 1518px.
		int popeheight = metrics.heightPixels - statusBarHeight - DensityUtils.getStatusBarHeight(mContext);
		
		// The -1 arguments are MATCH_PARENT, so the popup covers the whole window.
		final PopupWindow popupWindow = new PopupWindow(popView, -1, -1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// A background drawable is set so that touches outside the content, together with
		// setOutsideTouchable, can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		
		// Both the back view and the outer layout close the popup.
		popView.findViewById(R.id.dialog_back_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		ListView servicesListView = (ListView) popView.findViewById(R.id.service_description_lv);
		// Lists every service in the bean, not only the first three shown inline.
		servicesListView.setAdapter(new FindProductDetailServiceDescrptionListAdater(servicesListView,mDetailsEntity.getServices()));
		
		popView.findViewById(R.id.dialog_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		LinearLayout ll = (LinearLayout) popView.findViewById(R.id.service_description_ll);
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
	    // Pushes the list down by a third of that space, 506px in the example above.
	    params.setMargins(0,popeheight / 3, 0, 0);
		//设置动画
		popView.findViewById(R.id.service_description_ll).setAnimation(AnimationUtils.loadAnimation(popView.getContext(),R.anim.slide_bounce));

		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shown at the window origin, filling the window, with the anchor supplying only the
		// window token.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}
	@Override
	public void onDestroyView() {
		// The timer exists only if a countdown was started.
		if (mCountTimer != null) {
			mCountTimer.cancel();
		}
		// Unbinding before super clears the bound view references while the view is torn down.
		unbinder.unbind();
		super.onDestroyView();
	}
	/**
	 * 阶梯团规则
	 */
	class LadderGroupRuleDialog extends Dialog {

		/**
		 * Kept for measuring the screen in onCreate.
		 */
		private Context dialogContext;

		public LadderGroupRuleDialog(Context context) {
			// Uses the app's loading_dialog_style theme.
			super(context, R.style.loading_dialog_style);
			this.dialogContext = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_product_server_tag);
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.dialog_body_layout);
			TextView titleTv = (TextView) findViewById(R.id.ptb_title_tv);
			TextView contentTv = (TextView) findViewById(R.id.ptb_content_tv);
			// The dialog body is set to four fifths of the screen width, for example 864px on a
			// 1080px screen.
			int maxWidth = (int) (DensityUtils.getScreenWidth(dialogContext) * 4 / 5f);
			bodyLayout.getLayoutParams().width = maxWidth;
			// The title and body text are fixed string resources read through the enclosing
			// fragment's getString.
			titleTv.setText(getString(R.string.ladder_group_rule_title));
			contentTv.setText(getString(R.string.ladder_group_rule_content));
			findViewById(R.id.ptb_dismiss_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

}
