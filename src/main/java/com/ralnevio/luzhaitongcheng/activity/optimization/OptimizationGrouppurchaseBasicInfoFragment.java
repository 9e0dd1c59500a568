/*
 * Shows the basic-information page of a group-purchase product from one OptProdShopDetailsEntity
 * passed in through the "proddetail" argument. initData reads that entity, and initWidget then
 * fills the photo pager, the price and progress block, the group-buy countdown, up to three
 * service labels and the first comment. Several steps reach into the parent
 * OptimizationProductGrouppurchaseFragment. They switch its pages, ask it to show its share menu,
 * and enable or disable its buy button field. A single MyCountTimerHHMMSS is kept per fragment and
 * cancelled when the view is destroyed, before ButterKnife unbinds the views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimerHHMMSS;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class OptimizationGrouppurchaseBasicInfoFragment extends BaseFragment {
    @BindView(R.id.product_photo_layout)
    RelativeLayout mProductPhotoLayout;
    @BindView(R.id.product_photo_viewpaper)
    ViewPager mPhotoViewPager;
    @BindView(R.id.product_photo_indicator)
    PageIndicatorView mIndicator;
    @BindView(R.id.product_limittime_buy_ly)
    View mLimittimeLy;
    @BindView(R.id.product_limittime_buycount)
    TextView mLimittimeBuycountTv;
    @BindView(R.id.product_limittime_buy_label_tv)
    TextView mLimittimeBuyLabelTv;
    @BindView(R.id.product_limittime_buytime_tv)
    TextView mLimittimeTv;
    @BindView(R.id.product_limittime_label_tv)
    TextView mLimittimeLabelTv;
    @BindView(R.id.product_attr_limittime_buy)
    View mProductLimittimeBuytimeMainView;
    @BindView(R.id.info_title_tv)
    TextView infoTitleTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.price_money_symbol_tv)
    TextView moneySymbolTv;
    @BindView(R.id.price_tv)
    TextView mShowPriceTv;
    @BindView(R.id.price_origin_tv)
    TextView primeCostTv;
    @BindView(R.id.group_purchase_sold_count_tv)
    TextView soldCountTv;
    @BindView(R.id.group_purchase_remain_count_tv)
    TextView remainCountTv;
    @BindView(R.id.product_pro_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.product_detail_share)
    TextView mDetailShare;
    @BindView(R.id.group_purchase_detail_product_play)
    LinearLayout mProductDetailGroupPlay;
    @BindView(R.id.detail_product_play_iv)
    ImageView playIv;
    // 商品详情下面的评论相关
    @BindView(R.id.discuss_head_img)
    CircleImageView discussHeadImg;
    @BindView(R.id.discuss_info_tv)
    TextView discussInfoTv;
    @BindView(R.id.discuss_show_picture)
    IGridView discussShowPicture;
    @BindView(R.id.discuss_rating_bar)
    RatingBar discussRatingBar;
    @BindView(R.id.discuss_time_tv)
    TextView discussTimeTv;
    @BindView(R.id.more_all_count_tv)
    TextView moreAllCountCommentTv;
    @BindView(R.id.today_discuss_layout)
    LinearLayout discussLayout;
    @BindView(R.id.no_comment_tv)
    TextView noCommentTv;
    @BindView(R.id.more_comment_tv)
    TextView moreCommentTv;

    @BindView(R.id.service_des_ly)
    RelativeLayout serviceMainLy;
    @BindView(R.id.service_des1_tv)
    TextView serviceDes1Tv;
    @BindView(R.id.service_des2_tv)
    TextView serviceDes2Tv;
    @BindView(R.id.service_des3_tv)
    TextView serviceDes3Tv;
    @BindView(R.id.userinfo_ly)
    UserPerInfoView mUserInfo_ly;
    @BindView(R.id.product_pull_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Shared image loader; displayImage is used for the commenter's avatar.
     */
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Source of everything displayed here and of the service list in the popup; null when
     * newInstance received no entity.
     */
    private OptProdShopDetailsEntity mDetailsEntity;
    /**
     * Borrowed from the parent fragment in initWidget. This class only changes its background,
     * enabled state and text, according to stock and end time.
     */
    private TextView mBuyBtnTv;
    /**
     * At most one countdown runs at a time: it is cancelled before a new one is created and again
     * in onDestroyView.
     */
    private MyCountTimerHHMMSS mMyCountTimerHHMMSS;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields are cleared.
     */
    private Unbinder unbinder;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_optimization_grouppurchase_basicinfo,null);
        // Binds the annotated fields and the onViewClicked handler against the inflated root.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // newInstance always sets a Bundle but only stores the key for a non-null entity, so this
        // may yield null and the display step is then skipped.
        mDetailsEntity = (OptProdShopDetailsEntity) bundle.getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Unchecked cast, so the fragment must be a child of
        // OptimizationProductGrouppurchaseFragment. It runs before displayData because
        // displayLimitTimeInfo writes to this button.
        mBuyBtnTv = ((OptimizationProductGrouppurchaseFragment)getParentFragment()).mBuyBtnTv;
        initImagesViewPager();
        initSlideView();
        initProductCommentInfoView();
        initServiceDescriptionView();

        if(mDetailsEntity!=null){
            displayData(mDetailsEntity);
        }
        // The play banner spans the screen width with a 720:132 aspect. For example, a 1080 px
        // wide screen gives a height of 1080*132/720 = 198 px.
        playIv.getLayoutParams().width = DensityUtils.getScreenWidth(mContext);
        playIv.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(mContext)*132/720.0f);


    }

    /**
     * No requests are made here, so network responses are ignored; all content comes from the
     * arguments.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer ticks into views that are about to be unbound.
        if(mMyCountTimerHHMMSS!=null){
            mMyCountTimerHHMMSS.cancel();
        }
        unbinder.unbind();
    }

    private void initSlideView() {
        // Only pulling up past the bottom triggers the listener; there is no pull-down refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OptimizationProductGrouppurchaseFragment) {
                    ((OptimizationProductGrouppurchaseFragment) fragment).changeFragment(1);
                }
                // Completed immediately so the footer resets after the page switch.
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    // 整体详情数据，显示
    private void displayData(OptProdShopDetailsEntity mDetailsEntity) {

        if (mDetailsEntity!=null) {
            // 初始化商品图片
            displayProductImagesData(mDetailsEntity.getImages());
            // 显示基本信息
            displayProductBaseInfo(mDetailsEntity);
            // 显示服务描述
            displayServiceDescData(mDetailsEntity.getServices());
            // 显示评论信息
            displayCommentInfo(mDetailsEntity);
        }
    }
    // 初始化商品评论数据
    private void displayCommentInfo(OptProdShopDetailsEntity productEntity) {
        // Only the first comment is shown; a null or empty list hides the whole comment block.
        List<ProdDetailsCommentEntity> mProdDetailsCommentEntities = productEntity.getComments();
        if(mProdDetailsCommentEntities!=null && mProdDetailsCommentEntities.size() > 0){
            noCommentTv.setVisibility(View.GONE);
            ProdDetailsCommentEntity prodDetailsCommentEntit = mProdDetailsCommentEntities.get(0);
            // The comment entity is stored as a tag so the avatar click listener can open that
            // user's page.
            discussHeadImg.setTag(R.id.tinkcoo_position, prodDetailsCommentEntit);
            mImageLoader.displayImage(discussHeadImg,prodDetailsCommentEntit.getHeadimage());
            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(prodDetailsCommentEntit.getNickname()));
            mUserInfo_ly.setLevelMt(prodDetailsCommentEntit.mtitle);
            mUserInfo_ly.setLevelValue(""+prodDetailsCommentEntit.level);
            // lc holds the colour digits without '#'. For example, "ff6600" becomes "#ff6600";
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            mUserInfo_ly.setColor(Color.parseColor("#" + prodDetailsCommentEntit.lc));
            mUserInfo_ly.setMedalPicture(prodDetailsCommentEntit.getMedal_pic());
            // Same tag on the nickname view, read back by its click listener.
            mUserInfo_ly.nickNameView.setTag(R.id.tinkcoo_position,prodDetailsCommentEntit);
            discussTimeTv.setText(DateUtils.describeRelativeTime(prodDetailsCommentEntit.getTime()));
            float score = Float.valueOf(prodDetailsCommentEntit.getScore());
            // The score string is parsed and halved for the rating bar, so "8" shows 4 stars.
            // Color and score parsing throw on malformed input.
            discussRatingBar.setRating(score/2);
            discussInfoTv.setText(prodDetailsCommentEntit.getContent());
            // Turns web addresses, e-mail addresses, phone numbers and map addresses in the
            // comment text into clickable links.
            Linkify.addLinks(discussInfoTv, Linkify.ALL);
            // Thumbnails share the screen width minus 60 dp four ways. For example, a 1080 px
            // screen at density 3 gives (1080 - 180) / 4 = 225 px each.
            CommentPictureAdapter adapter = new CommentPictureAdapter(mContext,
                    productEntity.getComments().get(0).getThb_pictures(),productEntity.getComments().get(0).getPictures(),
                    (BaseApplication.screenWidth-DensityUtils.dip2px(mContext,60))/4);
            discussShowPicture.setAdapter(adapter);
            moreAllCountCommentTv.setText("全部评论("+productEntity.getComment_count()+")");
            moreCommentTv.setTag(R.id.tinkcoo_position, productEntity);
            discussLayout.setTag(R.id.tinkcoo_position, productEntity);
        }else{
            discussLayout.setVisibility(View.GONE);
        }
    }

    // 初始化商品基本信息(显示价格，标题，限时抢购，秒杀的状态及倒计时等),
    private void displayProductBaseInfo(OptProdShopDetailsEntity baiscProductEntity) {
        moneySymbolTv.setText(MoneysymbolUtils.getCurrencySymbol());
        infoTitleTv.setText(baiscProductEntity.getName());
        areaTv.setText(baiscProductEntity.getDeliverad());
        // The discounted price is the main figure and is shown without a currency prefix; the
        // currency symbol sits in its own view.
        mShowPriceTv.setText(baiscProductEntity.getDiscount_price());
        primeCostTv.setText(MoneysymbolUtils.prefixCurrencySymbol(""+baiscProductEntity.getPrice()));
        // setFlags replaces every paint flag, so anti-aliasing is switched back on in the next
        // line.
        primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); /* 字体中间加线 */
        primeCostTv.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果

        //显示限购信息
        displayLimitTimeInfo(baiscProductEntity);
        // The bar runs from 0 to gi with the sold count as progress. The remaining text is gi
        // minus sale_count: gi 10 and 3 sold shows 7, and it goes negative if sales exceed gi.
        mProgressBar.setMax(baiscProductEntity.getGi());
        mProgressBar.setProgress(baiscProductEntity.getSale_count());
        soldCountTv.setText("已购数量："+baiscProductEntity.getSale_count());
        remainCountTv.setText("还需数量："+(baiscProductEntity.getGi()-baiscProductEntity.getSale_count()));
    }

    //显示限购信息
    private void displayLimitTimeInfo(OptProdShopDetailsEntity baiscProductEntity) {
        mLimittimeBuyLabelTv.setText("拼团抢购");
        mLimittimeLy.setVisibility(View.VISIBLE);
        //最大个数
        if(baiscProductEntity.getMax_num()>0){
            mLimittimeBuycountTv.setVisibility(View.VISIBLE);
            mLimittimeBuycountTv.setText("每人限购"+baiscProductEntity.getMax_num()+"次");
        }else{
            mLimittimeBuycountTv.setVisibility(View.INVISIBLE);
        }
        int maxNum = baiscProductEntity.getGi();
        int sale = baiscProductEntity.getSale_count();
        int max = maxNum - sale;
        // Remaining stock of zero or less disables the buy button and hides the countdown,
        // regardless of end time.
        if(max<=0){
            mLimittimeLabelTv.setText("已抢完");
            mBuyBtnTv.setBackgroundResource(R.drawable.opt_prod_detail_all_disabled);
            mBuyBtnTv.setEnabled(false);
            mLimittimeTv.setVisibility(View.GONE);
        }else{
            mBuyBtnTv.setBackgroundResource(R.drawable.opt_prod_detail_one_enabled);
            mBuyBtnTv.setEnabled(true);
            // An empty or "0" end time means no deadline: both time views are hidden and the
            // button stays enabled.
            if(StringUtils.isNullOrEmpty(baiscProductEntity.getEndtime())||"0".equals(baiscProductEntity.getEndtime())){
                mLimittimeLabelTv.setVisibility(View.GONE);
                mLimittimeTv.setVisibility(View.GONE);
            }else {
                int iday = DateUtils.getRemainingDays(baiscProductEntity.getEndtime());
                // With more than one whole day left, only a day count is shown and no timer is
                // started.
                if(iday>0){
                    mLimittimeLabelTv.setText("距离结束还剩"+iday+"天");
                    mLimittimeTv.setVisibility(View.GONE);
                }else{
                    // DateUtils.getElapsedMillis returns the text "false" once the end time has
                    // passed; otherwise it returns a number of milliseconds that is parsed below
                    // as a long.
                    String futureTime = DateUtils.getElapsedMillis(baiscProductEntity.getEndtime());
                    if(futureTime.equals("false")){
                        mLimittimeLabelTv.setText("已结束");
                        mLimittimeTv.setVisibility(View.GONE);
                        mBuyBtnTv.setBackgroundResource(R.drawable.opt_prod_detail_all_disabled);
                        mBuyBtnTv.setEnabled(false);
                    }else{
                        mLimittimeTv.setTag(futureTime);
                        // Cancels any earlier timer so two countdowns never write to the same
                        // view.
                        if (mMyCountTimerHHMMSS != null) {
                            mMyCountTimerHHMMSS.cancel();
                        }
                        // Counts down the remaining milliseconds with a tick every 1000 ms,
                        // writing into mLimittimeTv.
                        mMyCountTimerHHMMSS = new MyCountTimerHHMMSS(Long.parseLong(futureTime),
                                1000, futureTime, 2);
                        mMyCountTimerHHMMSS.setTextView(mLimittimeTv);
                        mMyCountTimerHHMMSS.setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack()
                        {
                            @Override
                            public void onCountFinished(String futureTime)
                            {
                                // 时间到要做什么
                                if(mLimittimeLabelTv!=null){
                                    mLimittimeLabelTv.setText("已结束");
                                }
                                if(mLimittimeTv!=null){
                                    mLimittimeTv.setVisibility(View.GONE);
                                }
                                if(mBuyBtnTv!=null){
                                    mBuyBtnTv.setBackgroundResource(R.drawable.opt_prod_detail_all_disabled);
                                    mBuyBtnTv.setEnabled(false);
                                }
                            }
                        });
                        mMyCountTimerHHMMSS.start();
                    }
                }
            }
            // Set whenever stock remains; in the sold-out branch the button's existing text is
            // left as it is.
            mBuyBtnTv.setText("立即参团");
        }
    }

    /**
     * Joins each return rule as "每满X返Y,Z封顶" with currency prefixes and trailing zeros trimmed.
     * Rules are separated by commas with none after the last, and a null list yields "".
     */
    private String getRetunTip(List<ReturnEntity> returnList) {
        StringBuffer sb = new StringBuffer();
        String rule = null;
        if(returnList!=null){
            for (int i = 0; i < returnList.size(); i++) {
                ReturnEntity mReturnEntity = returnList.get(i);
                rule = "每满"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(mReturnEntity.getCost())))
                        +"返"+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(mReturnEntity.getMoney())))+","
                        + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(mReturnEntity.getMax_money())))+"封顶";
                sb.append(rule);
                if(i!=returnList.size()-1){//要判断是不是最后一个
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same joining as the return tip, producing "满X减Y" items without currency symbols; null gives
     * "".
     */
    private String getReduceTip(List<DeductEntity> reduceList) {
        StringBuffer tempReduceSb = new StringBuffer();
        String tempReduce = null;
        if(reduceList!=null){
            for (int i = 0; i < reduceList.size(); i++) {
                DeductEntity mDeductEntity = reduceList.get(i);
                tempReduce = "满"+MathExtendUtil.trimTrailingZero(String.valueOf(mDeductEntity.getCost()))
		        		+"减"+MathExtendUtil.trimTrailingZero(String.valueOf(mDeductEntity.getMoney()));
                tempReduceSb.append(tempReduce);
                if(i!=reduceList.size()-1){//要判断是不是最后一个
                    tempReduceSb.append(",");
                }
            }
        }
        return tempReduceSb.toString();
    }

    /**
     * Produces "满X赠送" followed by the gift name and count and "份" for each entry, comma-separated;
     * null gives "".
     */
    private String getGiveTip(List<GiveEntity> giveList) {
        StringBuffer giveSb = new StringBuffer();
        String giveTemp = null;
        if(giveList!=null){
            for (int i = 0; i < giveList.size(); i++) {
                GiveEntity mGiveEntity = giveList.get(i);
                giveTemp = "满"+MathExtendUtil.trimTrailingZero(String.valueOf(mGiveEntity.getCost()))
                        +"赠送"+mGiveEntity.getName()+mGiveEntity.getCount()+"份";
                giveSb.append(giveTemp);
                if(i!=giveList.size()-1){//要判断是不是最后一个
                    giveSb.append(",");
                }
            }
        }
        return giveSb.toString();
    }

    private void initProductCommentInfoView() {
        // Reads the comment entity tagged in displayCommentInfo and opens that commenter's forum
        // page.
        discussHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity mProdDetailsCommentEntity =
                        (ProdDetailsCommentEntity) v.getTag(R.id.tinkcoo_position);
                ForumSelfActivity.launcher(mContext,mProdDetailsCommentEntity.getUserid(),mProdDetailsCommentEntity.getNickname());
            }
        });
        mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity mProdDetailsCommentEntity =
                        (ProdDetailsCommentEntity) v.getTag(R.id.tinkcoo_position);
                ForumSelfActivity.launcher(mContext,mProdDetailsCommentEntity.getUserid(),mProdDetailsCommentEntity.getNickname());
            }
        });
        // Both the "more comments" text and the comment block move the parent to its page at index
        // 2.
        moreCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OptimizationProductGrouppurchaseFragment) {
                    ((OptimizationProductGrouppurchaseFragment) fragment).changeFragment(2);
                }
            }
        });
        discussLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof OptimizationProductGrouppurchaseFragment) {
                    ((OptimizationProductGrouppurchaseFragment) fragment).changeFragment(2);
                }
            }
        });
    }

    private void initServiceDescriptionView() {

    }

    /**
     * Pages are fragments, so the adapter uses the child fragment manager. The page indicator is
     * set up only when there are at least two images.
     */
    private void displayProductImagesData(String[] images) {
        if(images!=null&& images.length>0){
            FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getChildFragmentManager(), images);
            mPhotoViewPager.setAdapter(adapter);
            if(images.length>1){
                mIndicator.setPageCount(images.length);
                mIndicator.setSelPosition(0);
            }
        }
    }

    // 初始化商品图片
    private  void initImagesViewPager(){
        // Makes the photo area a square with the screen width as its side.
        int width = DensityUtils.getScreenWidth(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        mProductPhotoLayout.setLayoutParams(layoutParams);
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int page) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator's highlighted dot in step with the visible page.
                mIndicator.setSelPosition(position);
            }
        });
    }

    /**
     * All three labels are hidden first, then shown for list positions 0 to 2. Entries past the
     * third are ignored, and a null or empty list hides the whole service row.
     */
    private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> servicesList) {
        if(servicesList!=null&& !servicesList.isEmpty()){
            serviceMainLy.setVisibility(View.VISIBLE);
            serviceDes1Tv.setVisibility(View.GONE);
            serviceDes2Tv.setVisibility(View.GONE);
            serviceDes3Tv.setVisibility(View.GONE);
            for(int i =0;i<servicesList.size();i++){
                FindProdShopDetailsNotifyEntity mServices = servicesList.get(i);
                if(i==0){
                    serviceDes1Tv.setVisibility(View.VISIBLE);
                    serviceDes1Tv.setText(mServices.getName());
                }else if(i==1){
                    serviceDes2Tv.setVisibility(View.VISIBLE);
                    serviceDes2Tv.setText(mServices.getName());
                }else if(i==2){
                    serviceDes3Tv.setVisibility(View.VISIBLE);
                    serviceDes3Tv.setText(mServices.getName());
                }
            }
        }else{
            serviceMainLy.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.service_des_ly, 2131691363, R.id.product_detail_share, 2131691439})
    public void onViewClicked(View view) {
        // The share id asks the parent to show its menu with showMoreItem(false); the service id
        // opens the description popup anchored to the photo area.
        switch (view.getId()) {

            case R.id.product_detail_group_share:
                Fragment fragment = getParentFragment();
                if (fragment instanceof OptimizationProductGrouppurchaseFragment) {
                    ((OptimizationProductGrouppurchaseFragment) fragment).showMoreItem(false);
                }
                break;

            case R.id.mServiceMainLy:
                showServiceDescriptionPopWindow(mProductPhotoLayout);
                break;
        }
    }

    /**
     * 显示服务描述PopWindow
     */
    private void showServiceDescriptionPopWindow(View parentView) {
        // The usable height is the screen height minus 110 dp and the status bar. For example,
        // 1920 px at density 3 with a 72 px status bar gives 1518, so the info block starts 506 px
        // down.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_find_prod_detail_service_description, null);
        int ContentHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext, 110) - DensityUtils
                .getStatusBarHeight(mContext);// 内容的高

        // A full-screen, focusable popup. The non-null background together with outside touch lets
        // taps outside the content and the Back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the backdrop view closes the popup, as does the close icon below.
        contentView.findViewById(R.id.service_description_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        ListView mDescriptionListView = (ListView) contentView.findViewById(R.id.find_product_detail_service_description_listview);
        // Lists the same service entries as the three labels on the page, but with no limit of
        // three.
        FindProductDetailServiceDescrptionListAdater mAdapter = new FindProductDetailServiceDescrptionListAdater(mDescriptionListView, mDetailsEntity.getServices());
        mDescriptionListView.setAdapter(mAdapter);
        contentView.findViewById(R.id.service_description_close_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout promotionInfoLy = (LinearLayout) contentView.findViewById(R.id.find_product_detail_service_description_info_ly);
        ((RelativeLayout.LayoutParams)promotionInfoLy.getLayoutParams()).setMargins(0, ContentHeight / 3, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.shop_popupwindow_anim_exit);
        promotionInfoLy.setAnimation(animation);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the window origin, using the anchor view only to find the window.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }
    /**
     * Stores the entity only when it is non-null, but always attaches an argument Bundle, so
     * initData never sees null arguments from this path.
     */
    public static OptimizationGrouppurchaseBasicInfoFragment newInstance(
            OptProdShopDetailsEntity productEntity) {
        OptimizationGrouppurchaseBasicInfoFragment fragment = new OptimizationGrouppurchaseBasicInfoFragment();
        Bundle args = new Bundle();
        if(productEntity!=null){
            args.putSerializable("proddetail", productEntity);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
