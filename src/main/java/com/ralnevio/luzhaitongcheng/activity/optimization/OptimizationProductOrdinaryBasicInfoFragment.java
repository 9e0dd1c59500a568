/*
 * Fills the basic-information page of a product detail screen from one OptProdShopDetailsEntity:
 * photo pager, price and stock, a limited-time countdown, up to three service names and the first
 * customer comment. newInstance stores the entity in the arguments under "proddetail";
 * inflaterView binds the views, initData copies the entity into mDetailsEntity, and initWidget
 * wires listeners before displayData fills each section. displayProductBaseInfo,
 * displayLimitTimeInfo and the click handlers read mDetailsEntity, so initData must run before
 * initWidget. Paging to the image-text page, the comment list and the share menu is handed to a
 * parent OptimizationProductOrdinaryFragment, and the countdown timer is cancelled in
 * onDestroyView.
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
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsCouponEntity;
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

//这里的基本信息包括标题，优惠信息，评论，顾客须知
public class OptimizationProductOrdinaryBasicInfoFragment extends BaseFragment {


    @BindView(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(R.id.mCouponMainLy)
    View mCouponMainLy;// 优惠活动
    @BindView(R.id.mProductPhotoLayout)
    RelativeLayout mProductPhotoLayout;
    @BindView(R.id.mPhotoViewPager)
    ViewPager mPhotoViewPager;
    @BindView(R.id.mIndicator)
    PageIndicatorView mIndicator;
    @BindView(R.id.mProductLimittimeLayout)
    View mProductLimittimeLayout; //整个限时部分
    @BindView(R.id.mProductLimittimeTagTv)
    TextView mProductLimittimeTagTv;// 使用的标签 限时抢购 or 秒杀
    @BindView(R.id.mProductLimittimeBuytimeTv)
    TextView mProductLimittimeBuytimeTv;   //倒计时时间
    @BindView(R.id.mProductLimittimeBuytimeLabelTv)
    TextView mProductLimittimeBuytimeLabelTv;//倒计时的说明文字
    @BindView(R.id.mProductLimittimeBuytimeMainView)
    View mProductLimittimeBuytimeMainView;
    @BindView(R.id.mProductLimittimeBuycountTv)
    TextView mProductLimittimeBuycountTv;//产品限购  位于倒计时的下面
    @BindView(R.id.mShowPriceTv)
    TextView mShowPriceTv;
    @BindView(R.id.moneySymbolTv)
    TextView moneySymbolTv;
    @BindView(R.id.primeCostTv)
    TextView primeCostTv;
    @BindView(R.id.mRecommendIv)
    ImageView mRecommendIv;//推荐二字
    @BindView(R.id.infoTitleTv)
    TextView infoTitleTv;
    @BindView(R.id.leftCountTv)//剩余数量
            TextView leftCountTv;
    @BindView(R.id.freeShippingTv)
    TextView freeShippingTv;//免运费
    @BindView(R.id.soldShopTv)
    TextView soldShopTv;//已付款的人数
    @BindView(R.id.mCouponLy)
    RelativeLayout mCouponLy;
    @BindView(R.id.mCouponDesc1Tv)
    TextView mCouponDesc1Tv;
    @BindView(R.id.mCouponDesc2Tv)
    TextView mCouponDesc2Tv;
    @BindView(R.id.mCouponActivityLy)
    RelativeLayout mCouponActivityLy;
    @BindView(R.id.mCouponActivityDescTv)
    TextView mCouponActivityDescTv;
    @BindView(R.id.serviceMainLy)
    RelativeLayout serviceMainLy;//服务描述
    @BindView(R.id.discussLayout)
    LinearLayout discussLayout;//有评论显示的部分 初始化时有两个部分
    @BindView(R.id.discussHeadImg)
    CircleImageView discussHeadImg;//图片头像
    @BindView(R.id.discussRatingBar)
    RatingBar discussRatingBar;//此评论的评分
    @BindView(R.id.discussTimeTv)
    TextView discussTimeTv;//评论时间
    @BindView(R.id.discussInfoTv)
    TextView discussInfoTv;//评论详细
    @BindView(R.id.noCommentTv)
    TextView noCommentTv;//暂无评论
    @BindView(R.id.moreCommentTv)
    TextView moreCommentTv;//更多评论
    @BindView(R.id.moreAllCountCommentTv)
    TextView moreAllCountCommentTv;//显示全部评论数量
    @BindView(R.id.discussShowPicture)
    IGridView discussShowPicture;//添加显示图片

    /**
     * Countdown that updates mProductLimittimeBuytimeTv; displayLimitTimeInfo cancels any previous
     * one before replacing it, and onDestroyView cancels it so no tick reaches an unbound view.
     */
    MyCountTimerHHMMSS time;

    /**
     * Shared loader used here only to load the comment author's avatar into discussHeadImg.
     */
    private BitmapManager mImageLoader = BitmapManager.getInstance();

    @BindView(R.id.mUserInfo_ly)
    UserPerInfoView mUserInfo_ly; //整个名字全部显示


    @BindView(R.id.attributeTv)
    public TextView attributeTv;
    @BindView(R.id.mDetailShare)
    TextView mDetailShare;
    /**
     * Entity read from the arguments in initData; the display code and the click handlers read it
     * after that.
     */
    private OptProdShopDetailsEntity mDetailsEntity;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    @BindView(R.id.serviceDes1Tv)
    TextView serviceDes1Tv;
    @BindView(R.id.serviceDes2Tv)
    TextView serviceDes2Tv;
    @BindView(R.id.serviceDes3Tv)
    TextView serviceDes3Tv;

    /**
     * 创建实例
     */
    public static OptimizationProductOrdinaryBasicInfoFragment newInstance(OptProdShopDetailsEntity detailsEntity) {
        // With a null entity the bundle stays empty, so initData reads null and displayData draws
        // nothing.
        OptimizationProductOrdinaryBasicInfoFragment fragment = new OptimizationProductOrdinaryBasicInfoFragment();
        Bundle bundle = new Bundle();
        if (detailsEntity != null) {
            bundle.putSerializable("proddetail", detailsEntity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes in the XML are not
        // applied; the fragment base class attaches the returned view.
        View mView = layoutInflater.inflate(R.layout.activity_optimization_product_detail_one, null);
        // Binding here, before initWidget runs, means every @BindView field is already set when
        // the init and display methods touch it.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initData() {
        super.initData();

        mDetailsEntity = (OptProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }


    @Override
    protected void initWidget(View parentView) {
        // Listeners and default visibility go first; displayData may then undo them, e.g.
        // displayLimitInfo shows the layout that initLimitTimeView hid.
        super.initWidget(parentView);
        // 图片滚动的viewpager部分
        initImagesViewPager();
        //整个滚动部分
        initSlideView();
        //限时时间部分 暂时没有不显示 秒杀或者限时抢购
        initLimitTimeView();
        //评论部分
        initProductCommentInfoView();
        //服务说明部分
        initServiceDescriptionView();


        // Reads the same "proddetail" entry that initData put into mDetailsEntity, so both
        // references point at the data stored by newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            OptProdShopDetailsEntity entity = (OptProdShopDetailsEntity) bundle.getSerializable("proddetail");
            //对每部分进行初始化布局
            displayData(entity);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }


    /**
     * 创建数据
     * @param details
     */

    private void displayData(OptProdShopDetailsEntity details) {
        // A null entity leaves every section at its layout default, apart from the limit-time
        // layout that initLimitTimeView already hid.
        if (details != null) {

            //显示商品图片
            displayProductImagesData(details.getImages());
            //显示商品基本信息：商品名字，商品价格等等，包括运费已付款
            displayProductBaseInfo(details);
            //显示商品服务描述
            displayServiceDescData(details.getServices());
            //评论的显示
            displayCommentInfo(details);
        }
    }

    /**
     * 创建商品图片
     * @param images
     */
    private void displayProductImagesData(String[] images) {
        // A null or empty array leaves the pager without an adapter. The page count of the
        // indicator is set only for two or more images, so a single image never configures it.
        if (images != null && images.length > 0) {
            FindShopsDetailsAdapter pageAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(), images);
            mPhotoViewPager.setAdapter(pageAdapter);
            if (images.length > 1) {
                mIndicator.setPageCount(images.length);
                mIndicator.setSelPosition(0);
            }
        }
    }

    /**
     * 显示产品基本信息
     * @param details
     */
    private void displayProductBaseInfo(OptProdShopDetailsEntity details) {

        //设置货币符号
        moneySymbolTv.setText(MoneysymbolUtils.getCurrencySymbol());

        //设置商品名字
        infoTitleTv.setText(details.getName());

        //设置商品的版本信息
        //判断集合内部有没有内容
        if(mDetailsEntity.getAttrList()!=null&&mDetailsEntity.getAttrList().size()>0){}else {
            //如果没有内容则不显示
            attributeTv.setVisibility(View.GONE);
        }

        //设置免运费信息
        if (details.getShipping_fee() == 0) {
            // Only an exact fee of 0 sets this text; any other fee leaves whatever the layout put
            // there.
            freeShippingTv.setText("免运费");
        }

        //设置折扣价
        String showPriceValue = details.getDiscount_price();

        mShowPriceTv.setText(showPriceValue);

        // Concatenating with "" turns the numeric price into a string for the currency-prefix
        // helper.
        String changedPriceValue = details.getPrice() + "";

        primeCostTv.setText(MoneysymbolUtils.prefixCurrencySymbol(changedPriceValue));

        // setFlags replaces every paint flag with strike-through alone, which also clears
        // anti-aliasing; the next line turns that back on.
        primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        primeCostTv.getPaint().setAntiAlias(true);

        // 判断是否为限时抢购 秒杀
        displayLimitInfo(details);

        //设置已付款的人数
        soldShopTv.setText(details.getSale_count() + "人已付款");

        //设置剩余个数
        leftCountTv.setText("还剩" + getLeftCount(details.getOnhand()) + "件");
    }

    /**
     * 创建服务描述
     * @param services
     */
    private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> services) {

        //判段是不是有服务数据内容
        if (services != null && !services.isEmpty()) {
            // All three slots are hidden first, and the loop then reveals one per service. With
            // two services, serviceDes3Tv stays hidden. Services beyond the third are not shown
            // here, though the popup lists them all.
            serviceMainLy.setVisibility(View.VISIBLE);

            //将全有三个服务描述显示的布局先隐藏，让他没有
            serviceDes1Tv.setVisibility(View.GONE);
            serviceDes2Tv.setVisibility(View.GONE);
            serviceDes3Tv.setVisibility(View.GONE);

            //遍历一下服务内容，添加到布局中
            for (int i = 0; i < services.size(); i++) {
                FindProdShopDetailsNotifyEntity entity = services.get(i);
                if (i == 0) {
                    serviceDes1Tv.setVisibility(View.VISIBLE);
                    serviceDes1Tv.setText(entity.getName());
                } else if (i == 1) {
                    serviceDes2Tv.setVisibility(View.VISIBLE);
                    serviceDes2Tv.setText(entity.getName());
                } else if (i == 2) {
                    serviceDes3Tv.setVisibility(View.VISIBLE);
                    serviceDes3Tv.setText(entity.getName());
                }
            }
        } else {//如果没有对应的内容，服务描述整体部分也不要显示
            serviceMainLy.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否为限时抢购 秒杀
     * @param details
     */
    private void displayLimitInfo(OptProdShopDetailsEntity details) {
        // A typeid of 2 takes the limited-time branch; every other value hides the whole limit
        // section.
        int product_type = details.getTypeid();//假如是2 则表示限时
        if (product_type == 2) {
            displayLimitTimeInfo(details.getEndtime(), details.getMax_num());
        } else {//假如不在限时抢购 也不是秒杀则不显示时间和秒杀字样
            mProductLimittimeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 描述限时
     *
     * @param limittime
     * @param maxCount
     */
    private void displayLimitTimeInfo(String limittime, int maxCount) {
        //显示倒计时时间布局
        mProductLimittimeLayout.setVisibility(View.VISIBLE);

        //添加提醒的标签
        mProductLimittimeTagTv.setText("限时抢购");

        // A limit of 0 or below hides the per-person text; for example, 3 shows "每人限购3次".
        if (maxCount > 0) { //设置显示判段 有没有限购的数量
            mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
            mProductLimittimeBuycountTv.setText("每人限购" + maxCount + "次");
        } else {
            mProductLimittimeBuycountTv.setVisibility(View.GONE);
        }

        // The start time comes from mDetailsEntity and not from the arguments of this method, so
        // mDetailsEntity must already be set.
        String startTime = mDetailsEntity.getTime();
        //判断开始时间
        String timetr = DateUtils.getElapsedMillis(startTime);
        // Any result other than the string "false" is treated as "start still ahead". The label
        // then reads "等待开抢", the timer text is hidden, and the early return keeps a countdown from
        // starting.
        if (!timetr.equals("false")) {//这还没开抢呢，所以显示等待开抢
            mProductLimittimeBuytimeLabelTv.setText("等待开抢");
            mProductLimittimeBuytimeTv.setVisibility(View.GONE);
            return;
        }

        //判断结束算出相差时间
        int days = DateUtils.getDaysUntil(limittime);
        // When whole days remain, only a day count is shown. For example, 3 gives "距离限时优惠结束还剩3天",
        // and no ticking timer is created.
        if (days > 0) {
            mProductLimittimeBuytimeLabelTv.setText("距离限时优惠结束还剩" + days + "天");
            mProductLimittimeBuytimeTv.setVisibility(View.GONE);
        } else {
            // With no whole day left, the same helper is used on the end time: "false" means it
            // has passed, and anything else is parsed below as the remaining count.
            String timeSub = DateUtils.getElapsedMillis(limittime);
            if (timeSub.equals("false")) {//到这里说明已经过了时间了
                mProductLimittimeBuytimeLabelTv.setText("已结束");
                mProductLimittimeBuytimeTv.setVisibility(View.GONE);
            } else {
                //说明在规定时间内
                mProductLimittimeBuytimeTv.setTag(timeSub);//设置剩余的时间
                // Cancelling the old timer first keeps two timers from writing to the same
                // TextView when this method runs again.
                if (time != null) {
                    time.cancel();
                }
                // timeSub must be a plain integer string, or Long.parseLong throws
                // NumberFormatException; ticks come every 1000 ms.
                time = new MyCountTimerHHMMSS(Long.parseLong(timeSub), 1000, timeSub, 2);
                time.setTextView(mProductLimittimeBuytimeTv);

                time.setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack() {
                    @Override
                    public void onCountFinished(String timeSub) {
                        // ButterKnife's unbind sets bound fields to null, so these checks let a
                        // finish callback arriving after onDestroyView do nothing.
                        if (mProductLimittimeBuytimeLabelTv != null) {
                            mProductLimittimeBuytimeLabelTv.setText("已结束");
                        }
                        if (mProductLimittimeBuytimeTv != null) {
                            mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                        }
                    }
                });
                time.start();
            }
        }
    }

    /**
     * 显示评论数据
     * @param details
     */
    private void displayCommentInfo(OptProdShopDetailsEntity details) {

        //判断里面有没有评论
        List<ProdDetailsCommentEntity> comments = details.getComments();

        // Only the first comment is drawn; the rest are reached through the parent's comment page.
        if (comments != null && comments.size() > 0) {
            //有评论信息，不显示暂无评论字样
            noCommentTv.setVisibility(View.GONE);

            //获得当前的评论
            ProdDetailsCommentEntity entity = comments.get(0);

            //设置评论标签，供点击头像时使用
            discussHeadImg.setTag(R.id.tag_obj, entity);
            // The tag set just above is what the avatar click listener in
            // initProductCommentInfoView reads to open the author's page.
            mImageLoader.displayImage(discussHeadImg, entity.getHeadimage());

            //设置名字，等级和权限
            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(entity.getNickname()));
            mUserInfo_ly.setLevelMt(entity.mtitle);// 中间显示的等级介绍
            mUserInfo_ly.setLevelValue(entity.level + "");// 中级等级数
            // entity.lc must hold hex color digits, such as "ff6600" giving "#ff6600";
            // Color.parseColor throws IllegalArgumentException for anything it cannot parse.
            mUserInfo_ly.setColor(Color.parseColor("#" + entity.lc));// 数字下面lvtips 的背景色
            mUserInfo_ly.setMedalPicture(entity.getMedal_pic());
            mUserInfo_ly.nickNameView.setTag(R.id.tag_obj, entity);//添加点击事件标签


            //显示应该显示的时间
            discussTimeTv.setText(DateUtils.describeRelativeTime(entity.getTime()));
            //显示星级评分
            discussRatingBar.setRating(Float.valueOf(entity.getScore()) / 2);

            //显示评论内容详细信息，并解析其中的链接
            discussInfoTv.setText(entity.getContent());
            // Runs after setText because Linkify scans the text already in the view; Linkify.ALL
            // marks web, email, phone and map patterns.
            Linkify.addLinks(discussInfoTv, Linkify.ALL); //这里对TextView ss设置链接

            //显示评价的照片信息
            int pictureWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 60f)) / 4;
            // Four thumbnails fit across the screen after 60dp of padding. For example, a 1080 px
            // screen where 60dp is 180 px gives (1080 - 180) / 4 = 225 px each. Thumbnail and
            // full-size picture lists are passed together.
            CommentPictureAdapter adapter = new CommentPictureAdapter(mContext, details.getComments().get(0).getThb_pictures(), details.getComments().get(0).getPictures(), pictureWidth);
            discussShowPicture.setAdapter(adapter);

            //显示全部评价数量
            moreAllCountCommentTv.setText("全部评论(" + details.getComment_count() + ")");
            // Both views carry the whole entity under R.id.tag_obj; their click listeners only ask
            // the parent fragment to switch to the comment page.
            moreCommentTv.setTag(R.id.tag_obj, details);//标签加入到moreCommentTv

            discussLayout.setTag(R.id.tag_obj, details);//标签加入外面


        } else {//对没有评论进行处理
            // The whole comment block is hidden; noCommentTv is left as the layout set it.
            discussLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 获得剩余数量，并对负数进行处理
     *
     * @param count
     * @return
     */
    private int getLeftCount(int count) {
        if (count < 0) {//无限库存
            count = 9999;
        }

        return count < 0 ? 0 : count;
    }

    /**
     * 显示优惠券相关
     * @param list
     */
    private void displayUnCouponData(List<FindProdShopDetailsCouponEntity> list) {
        // Up to two coupons are shown, one per slot; both slots are hidden first, so a list of one
        // leaves mCouponDesc2Tv hidden.
        if (list != null && !list.isEmpty()) {
            mCouponMainLy.setVisibility(View.VISIBLE);
            mCouponLy.setVisibility(View.VISIBLE);
            mCouponDesc1Tv.setVisibility(View.GONE);
            mCouponDesc2Tv.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                FindProdShopDetailsCouponEntity entity = list.get(i);
                if (i == 0) {
                    mCouponDesc1Tv.setVisibility(View.VISIBLE);
                    // Type 1 is shown as a discount (for example, 8 gives "8折优惠券"); any other type
                    // is shown as a money amount with the yuan suffix.
                    if (entity.getType() == 1) { //折扣券
                        mCouponDesc1Tv.setText(entity.getDiscount() + "折优惠券");
                    } else { //金额券
                        mCouponDesc1Tv.setText(MoneysymbolUtils.suffixYuanUnit(entity.getMoney() + "") + "优惠券");
                    }
                } else if (i == 1) {
                    mCouponDesc2Tv.setVisibility(View.VISIBLE);
                    if (entity.getType() == 1) {//折扣券
                        mCouponDesc2Tv.setText(entity.getDiscount() + "折优惠券");
                    } else {//金额券
                        mCouponDesc2Tv.setText(MoneysymbolUtils.suffixYuanUnit(entity.getMoney() + "") + "优惠券");
                    }
                }
            }
        } else {
            // Only the coupon row is hidden here; mCouponMainLy keeps its current visibility
            // because the activity row in the same container is handled separately.
            mCouponLy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示优惠活动的展示
     * @param reduceList
     * @param giveList
     * @param returnList
     */
    private void displayCouponActivityData(List<DeductEntity> reduceList, List<GiveEntity> giveList, List<ReturnEntity> returnList) {
        // Joins the reduce, give and return texts into one line. Each non-empty part starts with
        // "." and the first two end with a tab, so a missing part leaves no gap.
        StringBuffer sb = new StringBuffer();
        String reduceTips = getReduceTip(reduceList); //满减说明
        if (!StringUtils.isNullOrEmpty(reduceTips)) {
            sb.append("." + reduceTips + "\t");
        }
        String giveTips = getGiveTip(giveList);//满赠说明
        if (!StringUtils.isNullOrEmpty(giveTips)) {
            sb.append("." + giveTips + "\t");
        }
        String retunTips = getRetunTip(returnList); //满返说明
        if (!StringUtils.isNullOrEmpty(retunTips)) {
            sb.append("." + retunTips);
        }
        // The container and the activity row are shown only when at least one part produced text.
        if (!StringUtils.isNullOrEmpty(sb.toString())) {
            mCouponMainLy.setVisibility(View.VISIBLE);
            mCouponActivityLy.setVisibility(View.VISIBLE);
            mCouponActivityDescTv.setText(sb.toString());
        } else {
            mCouponActivityLy.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "满X减Y" for each entry, with trailing zeros trimmed from both amounts; a null or empty
     * list returns "".
     */
    private String getReduceTip(List<DeductEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            int index = 0;
            for (DeductEntity entity : list) {
                sb.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost())) + "减" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMoney())));
                // Comparing the index with size - 1 puts commas only between entries; for example,
                // two entries give "满A减B,满C减D".
                if (index != list.size() - 1) {
                    sb.append(",");
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Same joining as getReduceTip, with each entry reading "满X赠送" followed by the gift name,
     * count and "份".
     */
    private String getGiveTip(List<GiveEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            int index = 0;
            for (GiveEntity entity : list) {
                sb.append("满" + MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost())) + "赠送" + entity.getName() + entity.getCount() + "份");
                if (index != list.size() - 1) {
                    sb.append(",");
                }
                index++;
            }
        }
        return sb.toString();
    }

    /**
     * Each entry reads "每满X返Y,Z封顶", where each amount is trimmed and given a currency prefix.
     * Entries are joined with the same comma that sits inside each entry.
     */
    private String getRetunTip(List<ReturnEntity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            int index = 0;
            for (ReturnEntity entity : list) {
                sb.append("每满" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getCost()))) + "返" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMoney()))) + "," + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(entity.getMax_money()))) + "封顶");
                if (index != list.size() - 1) {
                    sb.append(",");
                }
                index++;
            }
        }
        return sb.toString();
    }


    @Override
    public void onDestroyView() {
        // The timer is cancelled before unbinding, so a tick in between cannot write into views
        // that are being released.
        super.onDestroyView();
        if (time != null) {
            time.cancel();
        }
        unbinder.unbind();
    }


    /*********
     * 图片轮播
     ************************************************************************************************************************************************************/

    /**
     * 初始化轮播图
     */
    private void initImagesViewPager() {
        //获取屏幕宽度
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Makes the photo area a square as wide as the screen; this needs the parent of
        // mProductPhotoLayout to be a LinearLayout, because these params are read as that type.
        mProductPhotoLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

        // Only onPageSelected is used, to keep the selected dot of the indicator in step with the
        // visible page.
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setSelPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**********
     * 上拉加载更多
     **************************************************************************************************/
    private void initSlideView() {
        // PULL_FROM_END enables only the pull-up gesture at the bottom, which here means "go to
        // the image-text page" rather than loading data.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The switch happens only when the parent fragment has the expected type;
                // otherwise the pull just resets.
                Fragment parent = getParentFragment();
                if (parent instanceof OptimizationProductOrdinaryFragment) {
                    ((OptimizationProductOrdinaryFragment) parent).goToImgTxtFragment();
                }
                // Completing at once resets the pull indicator, because no request is made whose
                // end would do it later.
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }


    /*********
     * 限时部分：显示时间
     ******************************************************************************************************************************************/

    private void initLimitTimeView() {
        // Starts hidden; only displayLimitInfo with typeid 2 makes it visible.
        mProductLimittimeLayout.setVisibility(View.GONE);
    }

    /***********
     * 评论部分
     **************************************************************************************************************************************************/

    private void initProductCommentInfoView() {

        //点击头像进入详细信息界面
        discussHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the comment entity that displayCommentInfo tagged onto the avatar and
                // opens that author's page by user id and nickname.
                ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) v.getTag(R.id.tag_obj);
                ForumSelfActivity.launcher(mContext, entity.getUserid(), entity.getNickname());
            }
        });

        //点击昵称进入用户页面
        mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
            @Override //用户信息
            public void onClick(View v) {
                ProdDetailsCommentEntity entity = (ProdDetailsCommentEntity) v.getTag(R.id.tag_obj);
                ForumSelfActivity.launcher(mContext, entity.getUserid(), entity.getNickname());
            }
        });

        // The comment link and the whole comment block both ask the parent to show its comment
        // page; with another parent they do nothing.
        moreCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment parent = getParentFragment();
                if (parent instanceof OptimizationProductOrdinaryFragment) {
                    ((OptimizationProductOrdinaryFragment) parent).goToCommentFragment();
                }

            }
        });

        discussLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment parent = getParentFragment();
                if (parent instanceof OptimizationProductOrdinaryFragment) {
                    ((OptimizationProductOrdinaryFragment) parent).goToCommentFragment();
                }
            }
        });
    }


    /**********
     * 服务说明
     **************************************************************************************************************************************************/
    private void initServiceDescriptionView() {
    }


    /**
     * Each of the four view ids is bound to this handler; the switch picks the action by the id of
     * the clicked view.
     */
    @OnClick({R.id.serviceDescLy, R.id.mProductImgTxtTv, R.id.mDetailShare, R.id.attributeTv})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.mProductImgTxtTv:
                // Opens the graphic detail page with the entity's image description and text
                // description.
                ProdGraphicDetailsActivity.launcher(mContext, mDetailsEntity.getImage_desc(), mDetailsEntity.getDescription());
                break;
            case R.id.serviceDescLy:
                // mProductPhotoLayout serves only as the window token; the popup itself fills the
                // screen from 0,0.
                showServiceDescriptionPopWindow(mProductPhotoLayout);
                break;

            case R.id.mDetailShare:
                Fragment parent = getParentFragment();
                if (parent instanceof OptimizationProductOrdinaryFragment) {
                    ((OptimizationProductOrdinaryFragment) parent).showMoreItem(false);
                }
                break;
            case R.id.attributeTv://商品版本说明
                // This branch needs the parent fragment to be OptimizationProductOrdinaryFragment,
                // since it casts directly and then passes the parent's mTopback view and the
                // entity to setBuyPopWindow.
                OptimizationProductOrdinaryFragment fragment=(OptimizationProductOrdinaryFragment)getParentFragment();
                fragment.setBuyPopWindow(fragment.mTopback,mDetailsEntity, 2);
                break;
        }
    }

    /**
     * Shows every service of mDetailsEntity in a full-screen popup whose list panel slides up from
     * the bottom; tapping the dim background or the confirm button dismisses it.
     */
    private void showServiceDescriptionPopWindow(View view) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.product_details_service_description_list_item, null);

        View canceled = null;
        ListView listView = null;
        LinearLayout mLinearLayout = null;
        // Screen height minus 110dp and the status bar; a third of it becomes the top margin of
        // the panel. For example, 1920 - 330 - 72 = 1518, so the margin is 506 px.
        int displayHeight = DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext, 110f) - DensityUtils.getStatusBarHeight(mContext);

        final PopupWindow popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // On older platform versions a PopupWindow dismisses on an outside touch or Back only when
        // it has a background, so an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        canceled = v.findViewById(R.id.bgView);
        canceled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView = (ListView) v.findViewById(R.id.mListView);
        FindProductDetailServiceDescrptionListAdater adapter = new FindProductDetailServiceDescrptionListAdater(listView, mDetailsEntity.getServices());
        listView.setAdapter(adapter);

        // The variable is reused; the confirm button gets the same dismiss action as the
        // background.
        canceled = v.findViewById(R.id.confirmBtn);
        canceled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mLinearLayout = (LinearLayout) v.findViewById(R.id.dataContainer);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // Pushes the list panel down by a third of the usable height, so the dimmed background
        // above it stays tappable.
        rp.setMargins(0, displayHeight / 3, 0, 0);
        mLinearLayout.setAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.push_bottom_in));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces the earlier value, so only ADJUST_RESIZE is in effect when the
        // popup is shown.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

}
