/*
 * Shows a points-exchange product page: a photo pager, the product's base info, the first buyer
 * comment, an optional merchant card, an attribute picker, a quantity stepper and a bottom bar
 * with the points total and the user's remaining balance. initData turns the serialized product
 * into attribute nodes and starting points/stock values. initWidget binds the views, draws
 * everything and sets the theme. Attribute clicks, the stepper and the delivery checkbox all
 * update shared state (prodJfCount, prodOnhand, mBuyCount, buyCountMap, checkEntity) and then call
 * showBottomPriceJF. The exchange button checks that state and opens the order payment screen, and
 * a local payment-success broadcast calls clear() to reset the page.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdDetailsCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.ProdGraphicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.CommentPictureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment for one points product; it needs the "proddetail" argument that newInstance puts in,
 * because initData and most click handlers read that entity without a null check.
 */
public class ProductIntegralFragment extends BaseFragment{


    @BindView(R.id.product_alone_banner)
    PageIndicatorView mIndicator;
    @BindView(R.id.product_details_photo_viewpager)
    ViewPager mPhotoViewPager;//图片区域

    /**
     * 头部区域
     */
    @BindView(R.id.product_details_title_bar)
    View mTopBarView;//top区域

    @BindView(R.id.product_details_top_line)
    View mTopLineView;//顶部分割线

    @BindView(R.id.product_details_back)
    ImageView mTopback;

    @BindView(R.id.product_details_title_tv)
    TextView mTitleTv;

    @BindView(R.id.product_details_more)
    FrameLayout mTopMore;
    @BindView(R.id.product_details_more_iv)
    ImageView mMoreIv;//更多
    @BindView(R.id.product_details_more_msg)
    View mTopMsgView;//消息提示

    /**
     * 顶部尺寸
     */
    @BindView(R.id.product_details_photo_layout)
    RelativeLayout mProductPhotoLayout;

    @BindView(R.id.recommend_iv)
    ImageView recommendIv;//推荐icon

    @BindView(R.id.infoTitleTv)
    TextView infoTitleTv;//商品名称

    @BindView(R.id.freeShippingTv)
    TextView freeShippingTv;//发货方式

    @BindView(R.id.leftCountTv)
    TextView leftCountTv;//剩余数量

    @BindView(R.id.jfPriceTv)
    TextView jfPriceTv;//积分

    @BindView(R.id.moneySymbolTv)
    TextView moneySymbolTv;//金额符号


    @BindView(R.id.discuss_info_head_img)
    CircleImageView discussHeadImg;//评论用户头像

    @BindView(2131690191)
    UserPerInfoView mUserInfo_ly;//评论用户信息

    @BindView(R.id.discuss_ratingBar)
    RatingBar discussRatingBar;//评分

    @BindView(R.id.discuss_info_time)
    TextView discussTimeTv;//评论时间


    @BindView(R.id.discuss_info_info)
    TextView discussInfoTv;//内容

    @BindView(R.id.merchant_goto_rl)
    View mMerchantView;//去商家店铺

    @BindView(R.id.merchant_icon_iv)
    ImageView mMerchantIcon;//商家头像

    @BindView(R.id.merchant_name_tv)
    TextView mMerchantNameTv;//商家名称

    @BindView(R.id.merchant_ad_tv)
    TextView mMerchantAdTv;//商家语录

    @BindView(R.id.merchant_goto_fans_count_tv)
    TextView mMerchantFansTv;//商家粉丝


    @BindView(R.id.moreCommentTv)
    TextView moreCommentTv;

    @BindView(R.id.product_attribe_title_tv)
    TextView mProductAttribeTitleTv;
    @BindView(R.id.product_attribe_fl)
    FlowLayout mProductAttribeFL;//商品属性

    @BindView(R.id.buy_count_reduce)
    LinearLayout mBuyReduceView;

    @BindView(R.id.buy_count_edittext)
    EditText mBuyCountEView;

    @BindView(R.id.buy_count_add)
    LinearLayout mBuyAddView;//加数量

    @BindView(R.id.bottom_nav_go_buy_tv)
    TextView mBuyTv;

    @BindView(R.id.discuss_show_picture)
    IGridView discussShowPicture;

    @BindView(R.id.bottom_nav_product_jf_tv)
    TextView mBottomPriceJfTv;//商品运费积分

    @BindView(R.id.bottom_nav_product_jf_symbol)
    TextView mBottomSymobelTv;//运费积分单位

    @BindView(R.id.bottom_nav_buy_cb)
    CheckBox mSendCB;//是否配送

    @BindView(R.id.bottom_nav_product_jf_unit)
    TextView mLeftJfTv;//我的积分


    @BindView(R.id.product_price_tv)
    TextView mShowPriceTv;//展示价格
    /**
     * Created and registered in registerBroadcast; unRegisterBroadcast removes it through the same
     * mBroadcastManager, so both fields must stay set between the two calls.
     */
    private PaySuccedReceiver mPaySuccedReceiver;
    private LocalBroadcastManager mBroadcastManager;


    @BindView(R.id.id_merchant_Rl)
    View mGoBuyRL;


    @BindView(R.id.tv_no_comment)
    TextView noCommentTv;


    @BindView(R.id.allCountCommentTv)
    TextView moreAllCountCommentTv;


    @BindView(R.id.soldShopTv)
    TextView soldShopTv;//已兑换

    @BindView(R.id.commentLayout)
    LinearLayout discussLayout;//评论模块

    private FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    /**
     * Flat list of first-level attribute nodes built by initProdAttrNodeList. When it is
     * non-empty, the stepper and the exchange button require one node to be chosen first.
     */
    List<FindProdAttrNodeEntity> attrNodes1;
    /**
     * Quantity currently chosen; kept between 0 and prodOnhand by the stepper handlers and reset
     * to 0 by clear() and by switching to a node with no saved count.
     */
    int mBuyCount = 0;
    /**
     * prodJfCount and prodOnhand start from the product and are replaced by the chosen node's
     * price and stock; myJfCount is the balance that came with the product and is written into the
     * stored user once.
     */
    private int prodJfCount,prodOnhand,myJfCount;
    /**
     * Node last clicked in the attribute list, or null before any click and after clear().
     */
    FindProdAttrNodeEntity checkEntity;
    /**
     * Remembers the quantity per node id, so switching back to a node brings back its count
     * instead of 0.
     */
    Map<String, Integer> buyCountMap = new HashMap<String, Integer>();
    /**
     * Unread message count, read in onResume and passed to the message menu item in showMoreItem.
     */
    private int msgNumber;

    /**
     * Null when no user is logged in; then the remaining-balance line is hidden.
     */
    private LoginBean mLoginBean;//登录用户信息


    /**
     * A null detail is simply left out of the bundle.
     */
    public static ProductIntegralFragment newInstance(FindProdShopDetailsEntity detail) {
        ProductIntegralFragment mFragment = new ProductIntegralFragment();
        Bundle bundle = new Bundle();
        if (detail != null) {
            bundle.putSerializable("proddetail", detail);
        }
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_product_integral_details, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // initWidget and the handlers use the fields set here, so this must run before the views
        // are drawn.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
        prodJfCount = mFindProdShopDetailsEntity.getJfcount();
        myJfCount=mFindProdShopDetailsEntity.getJifen();
        // Stock goes through getLeftCount, so a negative value becomes 9999 here as well.
        prodOnhand = getLeftCount(mFindProdShopDetailsEntity.getOnhand());
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            // The stored login user gets the balance that came with this product, and the same
            // object is saved and set on the application, so later reads see the new score.
            mLoginBean.score=myJfCount+"";
            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
            mAppcation.setLoginUser(mLoginBean);
        }
        initProdAttrNodeList(mFindProdShopDetailsEntity.getAttrList());
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Views must be bound before any init step below touches them.
        ButterKnife.bind(this, parentView);
        initImagesViewPager();//图片
        initBaseInfoView();//基本视图
        initProductCommentInfoView();//评论
        initProductAttribe();//商品属性
        initBottomNavView();//底部导航
        // displayData runs after the attribute and bottom-bar setup because its showBottomPriceJF
        // call reads mSendCB's checked state.
        displayData(mFindProdShopDetailsEntity);
        initTheme();
    }

    /**
     * Comment clicks read the entity stored under R.id.data_tag by displayCommentInfo; head and
     * nickname open the commenter's page, and the more link and whole comment block open the full
     * comment list for the product id.
     */
    private void initProductCommentInfoView() {
        discussHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v.getTag(R.id.data_tag);
                ForumSelfActivity.launcher(mContext, commentEntity.getUserid(), commentEntity.getNickname());
            }
        });

        mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v.getTag(R.id.data_tag);
                ForumSelfActivity.launcher(mContext, commentEntity.getUserid(), commentEntity.getNickname());
            }
        });


        moreCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindProdShopDetailsEntity tagEntity = (FindProdShopDetailsEntity) v.getTag(R.id.data_tag);
                if (tagEntity != null) {
                    ProdDetailsCommentActivity.launcher(mContext, String.valueOf(tagEntity.getId()));
                }
            }
        });


        discussLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindProdShopDetailsEntity tagEntity = (FindProdShopDetailsEntity) v.getTag(R.id.data_tag);
                if (tagEntity != null) {
                    ProdDetailsCommentActivity.launcher(mContext, String.valueOf(tagEntity.getId()));
                }
            }
        });


    }

    @Override
    protected void registerBroadcast() {
        // Listens only inside this app's process for the order-success action; each broadcast
        // resets the page through clear().
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter("com.ralnevio.luzhaitongcheng.product.order.success.action");
        mPaySuccedReceiver = new PaySuccedReceiver();
        mBroadcastManager.registerReceiver(mPaySuccedReceiver, filter);
    }

    @Override
    protected void unRegisterBroadcast() {
        mBroadcastManager.unregisterReceiver(mPaySuccedReceiver);
    }

    private void initTheme() {
        mTopback.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        ThemeColorUtils.applyTextThemeColor(mTitleTv);
        ThemeColorUtils.applyDividerBackgroundColors(mTopBarView, mTopLineView);
    }

    private class PaySuccedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A successful order clears the chosen attribute, the counts and the checkbox so the
            // page starts over.
            clear();
        }
    }

    //底部边框设置
    private void initBottomNavView() {
        mBottomSymobelTv.setText(ConfigTypeUtils.getJifenName());//底部符号
        // Toggling delivery recomputes the bottom total with or without the shipping fee.
        mSendCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), isChecked);
            }
        });
        // setChecked only calls the listener when the state changes, so if the box is already
        // checked no total is drawn here; displayData draws it afterwards in any case.
        mSendCB.setChecked(true);

    }

    //初始化商品属性功能
    private void initProductAttribe() {
        // Builds the picker title: with nodes it reads "选择商品" + first node's parent name + "及" +
        // "数量", without nodes just "选择商品数量".
        mProductAttribeFL.setVisibility(View.VISIBLE);
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append("选择商品");
        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            showJfPriceView(prodJfCount, prodOnhand);//展示积分
            // Every node shares one parent name, so the first node's name stands for the whole
            // list.
            mBuffer.append(attrNodes1.get(0).getNodeParentName() + "及");//展示类型
        }
        showOneAttr1ListView(mProductAttribeFL);
        mProductAttribeTitleTv.setText(mBuffer.append("数量").toString());//显示类别以及数量功能
        showBuyCount(mBuyCount);//点击数量
    }

    private void showBuyCount(int buyCount) {
        mBuyCountEView.setText(String.valueOf(buyCount));
    }

    //添加属性视图
    private void showOneAttr1ListView(final FlowLayout mFlowLayout) {
        // Clearing first lets clear() call this again without doubling the chips.
        mFlowLayout.removeAllViews();
        if (attrNodes1 != null && !attrNodes1.isEmpty()) {
            for (FindProdAttrNodeEntity entity : attrNodes1) {
                View itemView = getAttrView(entity);
                // Each chip's CheckBox carries its node as a tag; the click handler reads it back
                // from every child to keep the choice single.
                final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.tag1);
                checkBox.setText(entity.getNodeName());//checkbox显示名称
                checkBox.setChecked(false);//设置选中状态
                checkBox.setTag(entity);

                //  CheckBox 单选按钮设置
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: only the clicked node ends up checked, both on screen and
                        // in its ischeck flag, which goJFExchange later reads to find the chosen
                        // node.
                        checkEntity = (FindProdAttrNodeEntity) v.getTag();
                        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                            View itemView = mFlowLayout.getChildAt(i);
                            CheckBox tempCheckBox = (CheckBox) itemView.findViewById(R.id.tag1);
                            FindProdAttrNodeEntity tempEntity = (FindProdAttrNodeEntity) tempCheckBox.getTag();
                            if (checkEntity.getNodeId() == tempEntity.getNodeId()) {
                                tempCheckBox.setChecked(true);
                                tempEntity.setIscheck(true);
                            } else {
                                tempCheckBox.setChecked(false);
                                tempEntity.setIscheck(false);
                            }
                        }
                        // The node's price becomes the unit points and its stock becomes the cap;
                        // e.g. a node with price 120.0 and onhand -1 gives 120 points and 9999 in
                        // stock.
                        prodJfCount = (int) checkEntity.getPrice();
                        prodOnhand = getLeftCount(checkEntity.getOnhand());
                        showJfPriceView(prodJfCount, prodOnhand);//显示积分价格
                        // refreshBuyCount runs first, so the total uses the node's restored count.
                        // refreshBuyCount does not redraw the bottom total.
                        refreshBuyCount(checkEntity.getNodeId());//刷新数量
                        showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), mSendCB.isChecked());//底部积分计算功能
                    }
                });
                // Each chip is added with wrap-content size so FlowLayout can wrap them by width.
                mFlowLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//添加信息
            }
        }
    }

    //调整积分
    private void showJfPriceView(int jfPrice, int jfNumber) {
        // Shows the unit points and "还剩" + stock + "件", e.g. "还剩5件".
        jfPriceTv.setText(String.valueOf(jfPrice));//显示
        leftCountTv.setText("还剩" + jfNumber + "件");
    }

    //点击数量刷新
    private void refreshBuyCount(String nodeId) {
        // A null or empty id, or an id never counted, gives 0; only a stored id gives back its
        // saved quantity.
        if (!StringUtils.isNullOrEmpty(nodeId)) {
            if (buyCountMap.containsKey(nodeId)) {
                mBuyCount = buyCountMap.get(nodeId);
                mBuyCountEView.setText(String.valueOf(mBuyCount));
            } else {
                mBuyCount = 0;
                mBuyCountEView.setText(String.valueOf(mBuyCount));
            }
        } else {
            mBuyCount = 0;
            mBuyCountEView.setText(String.valueOf(mBuyCount));
        }
    }

    //底部积分计算功能
    private void showBottomPriceJF(int jfPrice, int buyCount, int shippingFee, boolean isSend) {
        // Total is unit points × quantity, plus the shipping fee when delivery is checked; e.g. 50
        // × 2 + 10 = 110 with delivery, 100 without.
        int price = 0;
        if (isSend) {//是否选择配送
            price = jfPrice * buyCount + shippingFee;
            mBottomPriceJfTv.setText(String.valueOf(price));
        } else {
            price = jfPrice * buyCount;
            mBottomPriceJfTv.setText(String.valueOf(price));
        }
        // With a user, the line shows how much is left or missing after the total.
        if (mLoginBean != null) {
            mLeftJfTv.setVisibility(View.VISIBLE);
            int myJf = 0;
            try {
                // A score that can't be parsed counts as 0, so the line then shows the whole total
                // as missing.
                myJf = Integer.parseInt(mLoginBean.score);
            } catch (Exception e) {

            }
            // e.g. score 100 and total 110 gives "还差10" plus the points name; score 150 gives
            // "还剩40".
            if ((myJf - price) < 0) {
                mLeftJfTv.setText("还差" + (price - myJf) + ConfigTypeUtils.getJifenName());
            } else {
                mLeftJfTv.setText("还剩" + (myJf - price) + ConfigTypeUtils.getJifenName());
            }
        } else {
            mLeftJfTv.setVisibility(View.GONE);
        }
    }


    //规格添加
    private View getAttrView(FindProdAttrNodeEntity entity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_attr_layout, null);
        return view;
    }

    /**
     * Puts the page back to the product's own points and stock with no node chosen, no quantities
     * remembered and delivery checked, then redraws the attributes and all data.
     */
    private void clear() {
        prodJfCount = mFindProdShopDetailsEntity.getJfcount();//积分
        prodOnhand = getLeftCount(mFindProdShopDetailsEntity.getOnhand());//剩余数量
        mBuyCount = 0;//购买数量
        if (attrNodes1 != null) {
            for (FindProdAttrNodeEntity entity : attrNodes1) {
                entity.setIscheck(false);
            }
        }
        mBuyCountEView.setText(String.valueOf(mBuyCount));//购买
        buyCountMap.clear();//清空
        checkEntity = null;
        // Going from unchecked to checked fires the listener, which redraws the total with the
        // reset values.
        mSendCB.setChecked(true);
        // The chips are rebuilt with every box unchecked, matching the ischeck flags cleared
        // above.
        initProductAttribe();//重新绘制所有属性
        displayData(mFindProdShopDetailsEntity);
    }

    //库存为负数时按9999件处理
    private int getLeftCount(int onhand) {
        // Only a negative stock is replaced; zero stays 0, and the result is never below 0.
        if (onhand < 0) {
            onhand = 9999;
        }
        return onhand < 0 ? 0 : onhand;
    }


    @OnClick({2131691363})
    public void goProDetailImgTxtInfo() {
        // Passes the product's image description and text description to the graphic details page.
        ProdGraphicDetailsActivity.launcher(mContext, mFindProdShopDetailsEntity.getImage_desc(), mFindProdShopDetailsEntity.getDescription());
    }


    @OnClick({R.id.id_merchant_Rl})
    public void goProductDetailToBuy() {
        // Opens the linked product by jprod_id; displayProductGoBuyInfo shows this entry only when
        // that id is above 0.
        ProductDetailsActivity.laucnher(mContext, String.valueOf(mFindProdShopDetailsEntity.getJprod_id()));
    }



    @OnClick({R.id.merchant_goto_rl})
    public void laucnherMerchantInfo() {
        // Type 0 opens the merchant's page by jcom_id; any other type opens the takeaway shop
        // built from jcom_id and jprod_count.
        if (mFindProdShopDetailsEntity.getJcom_type() == 0) {
            FindMerchantMainActivity.launcher(mContext, String.valueOf(mFindProdShopDetailsEntity.getJcom_id()));
        }else{
            TakeAwayOutShopBean mTakeAwayOutShopBean=new TakeAwayOutShopBean();
            mTakeAwayOutShopBean.id= mFindProdShopDetailsEntity.getJcom_id();
            mTakeAwayOutShopBean.prod_count=mFindProdShopDetailsEntity.getJprod_count();
            IntentUtils.jumpToTakeAwayMode(mContext, mTakeAwayOutShopBean,mTakeAwayOutShopBean.prod_count, 0);
        }
    }

    /**
     * 返回
     */
    @OnClick({R.id.product_details_back})
    public void topBack() {
        mActivity.finish();
    }

    @OnClick({R.id.product_details_more})
    public void topMore() {
        showMoreItem(mTopMore);
    }


    private void showMoreItem(View anchor) {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        //首页
        items.add(MenuUtils.createMenuItem(1002));
        // The message item carries the unread count read in onResume, so it can show a badge.
        OMenuItem oMenuItem = MenuUtils.createMenuItem(1003);
        oMenuItem.setMsgNumber(msgNumber);
        items.add(oMenuItem);//消息
        if (mFindProdShopDetailsEntity != null) {
            //收藏
            items.add(MenuUtils.createMenuItem(1009));
        }
        final TopNavMenuWindow menud = new TopNavMenuWindow((BaseActivity) mActivity, items,
                new MenuItemClickCallBack() {
                    @Override
                    public boolean onMenuItemClick(OMenuItem aItem, int position) {
                        // Only the favourite item is handled here: it starts collection() and
                        // returns true; every other type returns false.
                        boolean returnValue = false;
                        switch (aItem.getType()) {
                            case 1009:
                                collection(mFindProdShopDetailsEntity);
                                returnValue = true;
                                break;
                        }
                        return returnValue;
                    }
                }
        );
        // The favourite state comes from collect_flag, which dispatchNetResponse flips after each
        // successful request.
        if (mFindProdShopDetailsEntity != null && !StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getCollect_flag())) {
            menud.updateFavorite(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));
        }
        // Share data is null when there is no product entity.
        menud.showShareOptions(getShareObj());//分享功能
        menud.toggle(anchor);

    }


    //数量增加
    @OnClick(R.id.buy_count_add)
    public void buyCountAdd() {
        // When the product has attributes, no count may be set until a node is chosen.
        if ((attrNodes1 != null & !attrNodes1.isEmpty()) && this.checkEntity == null) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
            return;
        }

        // Increments first, then clamps: with 3 in stock a count of 3 goes to 4, shows the stock
        // tip and drops back to 3; with 0 in stock it stays 0.
        mBuyCount += 1;
        //当前剩余库存
        int mTempOneHand = prodOnhand;
        if (mBuyCount > mTempOneHand) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip10());
            mBuyCount = mTempOneHand;
        }
        // The count is saved under the chosen node so switching away and back restores it.
        if (checkEntity != null) {
            buyCountMap.put(checkEntity.getNodeId(), mBuyCount);
        }
        showBuyCount(mBuyCount);
        showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), mSendCB.isChecked());

    }


    //    数量减少
    @OnClick(R.id.buy_count_reduce)
    public void buyCountReduce() {
        if ((attrNodes1 != null & !attrNodes1.isEmpty()) && this.checkEntity == null) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
            return;
        }
        // Clamped to 0 at the low end; the stock cap also pulls the count down when a node with
        // less stock has been chosen.
        mBuyCount -= 1;
        if (mBuyCount < 0) {
            mBuyCount = 0;
        }
        int mTempOneHand = prodOnhand;
        if (mBuyCount > mTempOneHand) {
            mBuyCount = mTempOneHand;
        }
        if (checkEntity != null) {
            buyCountMap.put(checkEntity.getNodeId(), mBuyCount);
        }
        showBuyCount(mBuyCount);
        showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), mSendCB.isChecked());
    }

    //去积分兑换
    @OnClick(R.id.bottom_nav_go_buy_tv)
    public void goJFExchange() {
        // Closed products (isClose 1) stop here with a tip and need no login.
        if (mFindProdShopDetailsEntity.getIsClose() == 1) {
            ToastUtils.showShortToastText(mActivity, FindTipStringUtils.getFindTip11());
            return;
        }
        // The checks and order building run in the login callback, so they happen only once a user
        // is logged in, and mLoginBean is replaced with that user.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean aLoginBean) {
                mLoginBean = aLoginBean;
                List<FindProdAttrNodeEntity> tempAttrList = null;
                // Collects the first checked node at level 1; with attributes present but none
                // checked, the exchange stops with the choose-attribute tip.
                if (!(attrNodes1 == null || attrNodes1.isEmpty())) {
                    tempAttrList = new ArrayList<FindProdAttrNodeEntity>();
                    for (int i = 0; i < attrNodes1.size(); i++) {
                        FindProdAttrNodeEntity entity = attrNodes1.get(i);
                        if (entity.ischeck()) {
                            entity.setLevel(1);
                            tempAttrList.add(entity);
                            break;
                        }
                    }
                    if (tempAttrList.isEmpty()) {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
                        return;
                    }
                }
                // A zero count is rejected before the balance check.
                if (mBuyCount <= 0) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip8());
                    return;
                }
                int mymScore = 0;
                try {
                    mymScore = Integer.parseInt(mLoginBean.score);
                } catch (Exception e) {
                }
                // Same total as showBottomPriceJF: e.g. 50 × 3 + 10 shipping = 160 must not exceed
                // the parsed score, which is 0 when unparsable.
                int orderMoney = prodJfCount * mBuyCount;
                if (mSendCB.isChecked()) {
                    orderMoney = orderMoney + (int) mFindProdShopDetailsEntity.getShipping_fee();
                }
                if (mymScore < orderMoney) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip9());
                } else {
                    OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
                    orderPaymentEntity.setCashFlag(mFindProdShopDetailsEntity.getCash_flag());
                    orderPaymentEntity.setDeduct(mFindProdShopDetailsEntity.getDeduct());
                    orderPaymentEntity.setGive(mFindProdShopDetailsEntity.getGive());
                    orderPaymentEntity.setInvoice(mFindProdShopDetailsEntity.getInvoice());
                    orderPaymentEntity.setSendType(mFindProdShopDetailsEntity.getSend_type());
                    orderPaymentEntity.setShopId(mFindProdShopDetailsEntity.getShopid());
                    orderPaymentEntity.setShopName(mFindProdShopDetailsEntity.getShopname());

                    OrderProductEntity mOrderProductEntity = new OrderProductEntity();
                    mOrderProductEntity.setProductId(String.valueOf(mFindProdShopDetailsEntity.getId()));
                    mOrderProductEntity.setProductName(mFindProdShopDetailsEntity.getName());
                    mOrderProductEntity.setBuyCount(mBuyCount);
                    mOrderProductEntity.setJfBuyType(mFindProdShopDetailsEntity.getJfbuy_type());
                    mOrderProductEntity.setPanicBuy(mFindProdShopDetailsEntity.getPanic_buy());

                    mOrderProductEntity.setTime_buy(mFindProdShopDetailsEntity.getTime_buy());
                    mOrderProductEntity.setNewBuyFlag(mFindProdShopDetailsEntity.getNewBuyFlag());
                    mOrderProductEntity.setGroupBuy(mFindProdShopDetailsEntity.getGroup_buy());

                    mOrderProductEntity.setSmallImage(mFindProdShopDetailsEntity.getSmall_image());
                    // Unit price is the points of the chosen node or of the product, not the
                    // product's money price.
                    mOrderProductEntity.setPrice(prodJfCount);

                    mOrderProductEntity.setGbuy_end_time(mFindProdShopDetailsEntity.getGbuy_end_time());//秒杀到期时间
                    mOrderProductEntity.setGbuy_use_time(mFindProdShopDetailsEntity.getGbuy_use_time());//秒杀持续时间

                    mOrderProductEntity.setCheckAttrList(tempAttrList);
                    orderPaymentEntity.setOrderProductEntity(mOrderProductEntity);

                    // The pay amount uses count and unit points only; shipping goes separately
                    // through setShippingFee below.
                    orderPaymentEntity.setOrderPayMoney(MathExtendUtil.multiply3(mBuyCount, prodJfCount));
                    orderPaymentEntity.setReturnEntityList(mFindProdShopDetailsEntity.getReturnEntityList());//退货

                    orderPaymentEntity.setFromTime(mFindProdShopDetailsEntity.getFrom_time());//销售起始时间
                    orderPaymentEntity.setToTime(mFindProdShopDetailsEntity.getTo_time());//销售终止时间

                    orderPaymentEntity.setRestToTime(mFindProdShopDetailsEntity.getRest_to());//休息结束时间
                    orderPaymentEntity.setRestFromTime(mFindProdShopDetailsEntity.getRest_from());//休息开始时间

                    // The product's send type set earlier is overwritten: 0 when delivery is
                    // checked, 1 when it is not, and type 1 sets the shipping fee to 0.
                    int sendType = 0;
                    if (!mSendCB.isChecked()) {
                        sendType = 1;
                    }
                    orderPaymentEntity.setSendType(sendType);
                    if (orderPaymentEntity.getSendType() == 1) {//自取
                        orderPaymentEntity.setShippingFee(0);
                    } else {
                        orderPaymentEntity.setShippingFee(mFindProdShopDetailsEntity.getShipping_fee());
                    }
                    orderPaymentEntity.setLeastMoeny(mFindProdShopDetailsEntity.getLeastMoney());
                    orderPaymentEntity.setOrderType(1);
                    // Launches payment with order type 1, set just above.
                    OrderPaymentActivity.launcher(mContext, orderPaymentEntity, orderPaymentEntity.getOrderType());

                }
            }
        });

    }


    private void collection(final FindProdShopDetailsEntity detailsResult) {
        if (detailsResult != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean aLoginBean) {
                    mLoginBean = aLoginBean;
                    // A flag of "1" sends a remove request, anything else an add request; the user
                    // id comes from the login just done.
                    boolean collectFlag = detailsResult.getCollect_flag().equals("1") ? true : false;
                    if (collectFlag) {
                        showProgressDialog("取消收藏中...");
                        MineRemoteRequestHelper.deteteCollectData(ProductIntegralFragment.this, 1, detailsResult.getId() + "", mLoginBean.id);
                    } else {
                        showProgressDialog("收藏中...");
                        CommonRequestHelper.collection(ProductIntegralFragment.this, detailsResult.getId(), 1, mLoginBean.id);
                    }
                }
            });

        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user each time the page comes back, since login or a score change may have
        // happened elsewhere.
        mLoginBean = mAppcation.getLoginUser();
        if (mLoginBean != null) {
            // With no user the balance line is hidden.
            showBottomPriceJF(prodJfCount, mBuyCount, (int) mFindProdShopDetailsEntity.getShipping_fee(), mSendCB.isChecked());
        } else {
            mLeftJfTv.setVisibility(View.GONE);
        }
        // Shows the message dot only for a count above 0.
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mTopMsgView.setVisibility(View.VISIBLE);
        } else {
            mTopMsgView.setVisibility(View.GONE);
        }
    }


    //分享信息
    private ShareObj getShareObj() {
        ShareObj mShareObj = null;
        if (mFindProdShopDetailsEntity != null) {
            String tempImageUrl = null;
            // Uses the small image for sharing, else the first gallery image, else no image.
            if (!StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getSmall_image())) {
                tempImageUrl = mFindProdShopDetailsEntity.getSmall_image();
            } else {
                if (mFindProdShopDetailsEntity.getImages() != null && mFindProdShopDetailsEntity.getImages().length > 0) {
                    tempImageUrl = mFindProdShopDetailsEntity.getImages()[0];
                }
            }
            mShareObj = new ShareObj();
            mShareObj.setTitle(mFindProdShopDetailsEntity.getName());
            mShareObj.setContent(mFindProdShopDetailsEntity.getDescription());
            mShareObj.setImgUrl(tempImageUrl);
            mShareObj.setShareUrl(mFindProdShopDetailsEntity.getShareUrl());
            mShareObj.setShareType(1);
            mShareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));
        }
        return mShareObj;
    }

    private int getMsgNumber() {
        return EaseHelper.getInstance().getTotalUnreadCount();
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The progress dialog is closed first in each case, so it goes away on every outcome;
        // status "-1" shows one fixed tip and any other failure shows the server's message.
        switch (responseTag) {
            case 1794:
                cancelProgressDialog();
                // On status "500" the flag is set to "0", so the next collect sends an add request.
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    if (mFindProdShopDetailsEntity != null) {
                        mFindProdShopDetailsEntity.setCollect_flag("0");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 1795:
            case 4130:
                cancelProgressDialog();
                // On status "500" the flag is set to "1", so the next collect sends a remove request.
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
                    if (mFindProdShopDetailsEntity != null) {
                        mFindProdShopDetailsEntity.setCollect_flag("1");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }


    //显示数据
    private void displayData(FindProdShopDetailsEntity detailsEntity) {
        // Does nothing for a null entity; each part below hides its own section when its data is
        // missing.
        if (detailsEntity != null) {
            displayProductImagesData(detailsEntity.getImages());
            displayProductBaseInfo(detailsEntity);
            displayCommentInfo(detailsEntity);
            displayProductMerchantInfo(detailsEntity);
            displayProductGoBuyInfo(detailsEntity);
            displayBottomNavInfo(detailsEntity);
        }
    }

    //底部积分显示
    private void displayBottomNavInfo(FindProdShopDetailsEntity detailsEntity) {
        showBottomPriceJF(prodJfCount, mBuyCount, (int) detailsEntity.getShipping_fee(), mSendCB.isChecked());
    }

    //关联商品购买入口
    private void displayProductGoBuyInfo(FindProdShopDetailsEntity detailsEntity) {
        // Shown only for a linked product id above 0.
        if (detailsEntity != null && detailsEntity.getJprod_id() > 0) {
            mGoBuyRL.setVisibility(View.VISIBLE);
        } else {
            mGoBuyRL.setVisibility(View.GONE);
        }

    }


    private void displayProductMerchantInfo(FindProdShopDetailsEntity detailsEntity) {
        // The merchant card appears only with a jcom_id above 0; otherwise it is hidden.
        if (detailsEntity != null && detailsEntity.getJcom_id() > 0) {
            mMerchantView.setVisibility(View.VISIBLE);
            BitmapManager.getInstance().displayImage(mMerchantIcon, detailsEntity.getJcom_pic());
            mMerchantNameTv.setText(detailsEntity.getJcom_name());//商家名称
            mMerchantAdTv.setText(detailsEntity.getJshop_ad());//商家口号
            mMerchantFansTv.setText("粉丝 " + detailsEntity.getJcom_fans());//粉丝
        } else {
            mMerchantView.setVisibility(View.GONE);
        }

    }


    //绘制数据
    private void displayProductBaseInfo(FindProdShopDetailsEntity detailsEntity) {
        if (detailsEntity.getRecommended() == 1) {//是否推荐
            recommendIv.setVisibility(View.VISIBLE);
        } else {
            recommendIv.setVisibility(View.GONE);
        }
        infoTitleTv.setText(detailsEntity.getName());

        // Send type 0 shows the shipping cost (a fee of 0 or less reads "免运费"); any other type
        // hides the line and shows distance to the product only when a saved location exists and
        // the formatted distance is not empty.
        if (detailsEntity.getSend_type() == 0) {//配送方式
            if (detailsEntity.getShipping_fee() <= 0) {//是否免邮
                freeShippingTv.setText("免运费");//免运费
            } else {
                freeShippingTv.setText("运费" + (int) detailsEntity.getShipping_fee() + ConfigTypeUtils.getJifenName());
            }
        } else {
            freeShippingTv.setVisibility(View.GONE);
            LocationEntity locationEntity = LBSUtils.getSavedLocation();
            if (locationEntity != null) {
                freeShippingTv.setVisibility(View.VISIBLE);
                // Saved location gives longitude first, then latitude, and the product's
                // coordinates are parsed from its strings in the same order.
                String distance = Util.formatDistance(locationEntity.getLng(),
                        locationEntity.getLat(),
                        Double.valueOf(detailsEntity.getLongitude()),
                        Double.valueOf(detailsEntity.getLatitude()));
                if (!StringUtils.isNullOrEmpty(distance)) {
                    freeShippingTv.setVisibility(View.VISIBLE);
                    freeShippingTv.setText(distance + "之内");
                }
            }
        }
        showJfPriceView(prodJfCount, prodOnhand);
        // The market price is the product's money price with a currency symbol, shown next to the
        // points price.
        mShowPriceTv.setText("门市价: " + MoneysymbolUtils.prefixCurrencySymbolWithSpace(detailsEntity.getPrice()));

        //已兑换
        soldShopTv.setText(detailsEntity.getSale_count() + "人已兑换");

    }

    private void displayCommentInfo(FindProdShopDetailsEntity detailsEntity) {
        List<ProdDetailsCommentEntity> commentInfos = detailsEntity.getComments();
        // Only the first comment is shown; with none, the whole comment block is hidden.
        if (commentInfos != null && commentInfos.size() > 0) {
            noCommentTv.setVisibility(View.GONE);
            final ProdDetailsCommentEntity mCommentEntity = commentInfos.get(0);
            discussHeadImg.setTag(R.id.data_tag, mCommentEntity);//另外接受数据
            BitmapManager.getInstance().displayImage(discussHeadImg, mCommentEntity.getHeadimage());
            //昵称设置
            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(mCommentEntity.getNickname()));
            //称号
            mUserInfo_ly.setLevelMt(mCommentEntity.mtitle);
            //等级
            mUserInfo_ly.setLevelValue(mCommentEntity.level + "");
            //级别颜色
            mUserInfo_ly.setColor(Color.parseColor("#" + mCommentEntity.lc));
            // The level colour was built from "#" plus the comment's lc value just above.
            mUserInfo_ly.setMedalPicture(mCommentEntity.getMedal_pic());
            //数据绑定
            mUserInfo_ly.nickNameView.setTag(R.id.data_tag, mCommentEntity);
            discussTimeTv.setText(DateUtils.describeRelativeTime(mCommentEntity.getTime()));//时间
            // Score is halved for the rating bar, e.g. "8" shows as 4 stars.
            discussRatingBar.setRating(Float.valueOf(mCommentEntity.getScore()) / 2);//分值


            discussInfoTv.setText(mCommentEntity.getContent());//评论内容
            // Makes web addresses, emails, phone numbers and map addresses in the comment
            // tappable.
            Linkify.addLinks(discussInfoTv, Linkify.ALL);//可链接


            // Four thumbnails per row: screen width minus 60 dp, split in four; e.g. a 1080 px
            // screen with 60 dp as 180 px gives 225 px each.
            CommentPictureAdapter mAdapter = new CommentPictureAdapter(
                    mContext
                    , detailsEntity.getComments().get(0).getThb_pictures()
                    , detailsEntity.getComments().get(0).getPictures()
                    , (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 60)) / 4);

            discussShowPicture.setAdapter(mAdapter);

            moreAllCountCommentTv.setText("全部评论(" + detailsEntity.getComment_count() + ")");
            // Both the more link and the comment block carry the product, whose id opens the full
            // comment list.
            moreCommentTv.setTag(R.id.data_tag, detailsEntity);
            discussLayout.setTag(R.id.data_tag, detailsEntity);
        } else {
            discussLayout.setVisibility(View.GONE);
        }

    }

    //图片加载
    private void displayProductImagesData(String[] imageUrls) {
        if (imageUrls != null && imageUrls.length > 0) {
            FindShopsDetailsAdapter mAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(), imageUrls);
            mPhotoViewPager.setAdapter(mAdapter);
            // The page indicator is set only for two or more images; the pager listener still
            // moves it on each page change.
            if (imageUrls.length > 1) {
                mIndicator.setPageCount(imageUrls.length);
                mIndicator.setSelPosition(0);
            }
        }
    }


    //图片尺寸
    private void initImagesViewPager() {
        int widthPixels = DensityUtils.getScreenWidth(mContext);
        // The photo area is a square as wide as the screen, e.g. 1080 × 1080 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, widthPixels);
        mProductPhotoLayout.setLayoutParams(params);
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

    //基本信息视图
    private void initBaseInfoView() {
        // The currency label shows the configured points name instead of a money symbol.
        moneySymbolTv.setText(ConfigTypeUtils.getJifenName());
    }

    private void initProdAttrNodeList(List<FindProdAttrEntity> attrEntities) {
        // The list is reused and emptied so a second call does not add to old nodes.
        if (attrNodes1 != null) {
            attrNodes1.clear();
        } else {
            attrNodes1 = new ArrayList<FindProdAttrNodeEntity>();
        }
        // LinkedHashMap keeps first-seen order, so chips appear in the order the rows arrive, and
        // rows with the same key share one node.
        Map<String, List<FindProdAttrNodeEntity>> mTempMap = new LinkedHashMap<String, List<FindProdAttrNodeEntity>>();
        Map<String, FindProdAttrEntity> mTemp2Map = new LinkedHashMap<String, FindProdAttrEntity>();
        if (attrEntities != null) {
            for (FindProdAttrEntity entity : attrEntities) {
                String mKeyStr = "";
                // Two-level rows key only on the first level, so all their second-level rows fall
                // into one node; single-level rows also add discount price and stock to the key.
                if (!StringUtils.isNullOrEmpty(entity.getpTwoid()) && !"0".equals(entity.getpTwoid())) {
                    mKeyStr = entity.getpOneId() + "__" + entity.getpOneName() + "__" + entity.getOneId() + "__" + entity.getOneName();
                } else {
                    // e.g. parts 10, 颜色, 3, 红, 99.0, 5 give "10__颜色__3__红__99.0__5".
                    mKeyStr = entity.getpOneId() + "__" + entity.getpOneName()
                            + "__" + entity.getOneId() + "__" + entity.getOneName()
                            + "__" + entity.getDiscountPrice()
                            + "__" + entity.getOnhane();
                }
                mTemp2Map.put(mKeyStr, entity);
                List<FindProdAttrNodeEntity> entities = null;
                if (mTempMap.containsKey(mKeyStr)) {
                    entities = mTempMap.get(mKeyStr);
                } else {
                    entities = new ArrayList<FindProdAttrNodeEntity>();
                    mTempMap.put(mKeyStr, entities);
                }
                // Second-level rows also make child nodes in the group list; the node list below
                // is built from the keys alone.
                if (!StringUtils.isNullOrEmpty(entity.getpTwoid()) && !"0".equals(entity.getpTwoid())) {
                    FindProdAttrNodeEntity findProdAttrNodeEntity = new FindProdAttrNodeEntity();
                    findProdAttrNodeEntity.setNodeId(entity.getTwoId());//类别ID
                    findProdAttrNodeEntity.setNodeName(entity.getTwoName());//类别名称
                    findProdAttrNodeEntity.setNodeParentId(entity.getpTwoid());//类别父type
                    findProdAttrNodeEntity.setNodeParentName(entity.getpTwoname());//类别父名称
                    findProdAttrNodeEntity.setPrice(entity.getDiscountPrice());
                    findProdAttrNodeEntity.setOnhand(entity.getOnhane());
                    entities.add(findProdAttrNodeEntity);
                }
            }
        }
        String[] temp;
        if (!mTempMap.isEmpty()) {
            Set<String> mKeySet = mTempMap.keySet();
            for (String key : mKeySet) {
                FindProdAttrNodeEntity entity = new FindProdAttrNodeEntity();
                // Only single-level keys have parts 4 and 5. A two-level node, which stands for
                // all its second-level rows, keeps the product's points and stock.
                temp = key.split("__");
                entity.setNodeParentId(temp[0]);
                entity.setNodeParentName(temp[1]);
                entity.setNodeId(temp[2]);
                entity.setNodeName(temp[3]);
                // e.g. the six-part key above gives price 99.0 and stock 5; a four-part key takes
                // jfcount and onhand from the product.
                if (temp.length > 4) {
                    entity.setPrice(Double.parseDouble(temp[4]));
                } else {
                    entity.setPrice(mFindProdShopDetailsEntity.getJfcount());
                }
                if (temp.length > 5) {
                    entity.setOnhand(Integer.parseInt(temp[5]));

                } else {
                    entity.setOnhand(mFindProdShopDetailsEntity.getOnhand());
                }
                // Nodes are added in key order; the picker, stepper checks and exchange all read
                // this list.
                attrNodes1.add(entity);
            }
        }

    }
}
