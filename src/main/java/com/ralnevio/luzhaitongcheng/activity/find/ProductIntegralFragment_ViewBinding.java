/*
 * Connects ProductIntegralFragment to its layout. Each required view is found in source, cast when
 * a class is given, and stored in a field of the fragment. Clickable views get debouncing
 * listeners that call the fragment's handlers, including topBack, buyCountReduce, buyCountAdd,
 * goJFExchange and goProDetailImgTxtInfo. All eight clickable views are also kept in private
 * fields because unbind needs them to detach the listeners. mProductImgTxtTv exists only in those
 * fields and has no fragment field. unbind clears the fragment fields, then the listeners, then
 * target.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.PageIndicatorView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

/**
 * Generic in T, so the same binding serves ProductIntegralFragment and any subclass. The
 * constructor writes only the fields declared on the fragment type.
 */
public class ProductIntegralFragment_ViewBinding<T extends ProductIntegralFragment> implements Unbinder {
  /**
   * Set first in the constructor and cleared last in unbind, where a null value means the binding
   * has already been released.
   */
  protected T target;

  /**
   * Views that carry click listeners, named after their ids. They are held only so that unbind can
   * set each listener back to null.
   */
  private View viewMproductimgtxttv;

  private View viewIdMerchantRl;

  private View viewMerchantGotoRl;

  private View viewProductDetailsBack;

  private View viewProductDetailsMore;

  private View viewBuyCountAdd;

  private View viewBuyCountReduce;

  private View viewBottomNavGoBuyTv;

  /**
   * Binds in a single pass. A missing id, or a view of the wrong class, makes the Finder call
   * throw with the quoted description, so the fragment never receives a partly bound layout from
   * this constructor. target is final because the listeners below capture it.
   */
  public ProductIntegralFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mIndicator comes from product_alone_banner and must be a PageIndicatorView, otherwise
    // findRequiredViewAsType throws.
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.product_alone_banner, "field 'mIndicator'", PageIndicatorView.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.product_details_photo_viewpager, "field 'mPhotoViewPager'", ViewPager.class);
    target.mTopBarView = finder.findRequiredView(source, R.id.product_details_title_bar, "field 'mTopBarView'");
    target.mTopLineView = finder.findRequiredView(source, R.id.product_details_top_line, "field 'mTopLineView'");
    // Clickable views are bound in two steps: findRequiredView gets the raw view, and castView
    // checks its class for the fragment field. The raw view is what the private field and the
    // listener use.
    view = finder.findRequiredView(source, R.id.product_details_back, "field 'mTopback' and method 'topBack'");
    target.mTopback = finder.castView(view, R.id.product_details_back, "field 'mTopback'", ImageView.class);
    viewProductDetailsBack = view;
    // The listener keeps target reachable from the view until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBack();
      }
    });
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.product_details_title_tv, "field 'mTitleTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.product_details_more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.product_details_more, "field 'mTopMore'", FrameLayout.class);
    viewProductDetailsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.mMoreIv = finder.findRequiredViewAsType(source, R.id.product_details_more_iv, "field 'mMoreIv'", ImageView.class);
    // mTopMsgView is an untyped lookup and receives a plain View.
    target.mTopMsgView = finder.findRequiredView(source, R.id.product_details_more_msg, "field 'mTopMsgView'");
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.product_details_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommendIv'", ImageView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.infoTitleTv, "field 'infoTitleTv'", TextView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.freeShippingTv, "field 'freeShippingTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.leftCountTv, "field 'leftCountTv'", TextView.class);
    target.jfPriceTv = finder.findRequiredViewAsType(source, R.id.jfPriceTv, "field 'jfPriceTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.moneySymbolTv, "field 'moneySymbolTv'", TextView.class);
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.discuss_info_head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.mUserInfo_ly, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_ratingBar, "field 'discussRatingBar'", RatingBar.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_info_time, "field 'discussTimeTv'", TextView.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_info, "field 'discussInfoTv'", TextView.class);
    // merchant_goto_rl is stored as mMerchantView without a castView step and calls
    // laucnherMerchantInfo when clicked.
    view = finder.findRequiredView(source, R.id.merchant_goto_rl, "field 'mMerchantView' and method 'laucnherMerchantInfo'");
    target.mMerchantView = view;
    viewMerchantGotoRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.laucnherMerchantInfo();
      }
    });
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merchant_icon_iv, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantAdTv = finder.findRequiredViewAsType(source, R.id.merchant_ad_tv, "field 'mMerchantAdTv'", TextView.class);
    target.mMerchantFansTv = finder.findRequiredViewAsType(source, R.id.merchant_goto_fans_count_tv, "field 'mMerchantFansTv'", TextView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.moreCommentTv, "field 'moreCommentTv'", TextView.class);
    target.mProductAttribeTitleTv = finder.findRequiredViewAsType(source, R.id.product_attribe_title_tv, "field 'mProductAttribeTitleTv'", TextView.class);
    target.mProductAttribeFL = finder.findRequiredViewAsType(source, R.id.product_attribe_fl, "field 'mProductAttribeFL'", FlowLayout.class);
    // The reduce and add controls are separate LinearLayouts. Each calls its own handler,
    // buyCountReduce or buyCountAdd.
    view = finder.findRequiredView(source, R.id.buy_count_reduce, "field 'mBuyReduceView' and method 'buyCountReduce'");
    target.mBuyReduceView = finder.castView(view, R.id.buy_count_reduce, "field 'mBuyReduceView'", LinearLayout.class);
    viewBuyCountReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyCountReduce();
      }
    });
    // The count field between the two controls is only stored here. This binding attaches no
    // listener or text watcher to it.
    target.mBuyCountEView = finder.findRequiredViewAsType(source, R.id.buy_count_edittext, "field 'mBuyCountEView'", EditText.class);
    view = finder.findRequiredView(source, R.id.buy_count_add, "field 'mBuyAddView' and method 'buyCountAdd'");
    target.mBuyAddView = finder.castView(view, R.id.buy_count_add, "field 'mBuyAddView'", LinearLayout.class);
    viewBuyCountAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyCountAdd();
      }
    });
    // The bottom button is bound as a TextView and calls goJFExchange.
    view = finder.findRequiredView(source, R.id.bottom_nav_go_buy_tv, "field 'mBuyTv' and method 'goJFExchange'");
    target.mBuyTv = finder.castView(view, R.id.bottom_nav_go_buy_tv, "field 'mBuyTv'", TextView.class);
    viewBottomNavGoBuyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goJFExchange();
      }
    });
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.discuss_show_picture, "field 'discussShowPicture'", IGridView.class);
    target.mBottomPriceJfTv = finder.findRequiredViewAsType(source, R.id.bottom_nav_product_jf_tv, "field 'mBottomPriceJfTv'", TextView.class);
    target.mBottomSymobelTv = finder.findRequiredViewAsType(source, R.id.bottom_nav_product_jf_symbol, "field 'mBottomSymobelTv'", TextView.class);
    // mSendCB is bound as a CheckBox, and no listener is attached to it here.
    target.mSendCB = finder.findRequiredViewAsType(source, R.id.bottom_nav_buy_cb, "field 'mSendCB'", CheckBox.class);
    target.mLeftJfTv = finder.findRequiredViewAsType(source, R.id.bottom_nav_product_jf_unit, "field 'mLeftJfTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.product_price_tv, "field 'mShowPriceTv'", TextView.class);
    // id_merchant_Rl is stored as mGoBuyRL without a cast and calls goProductDetailToBuy when
    // clicked.
    view = finder.findRequiredView(source, R.id.id_merchant_Rl, "field 'mGoBuyRL' and method 'goProductDetailToBuy'");
    target.mGoBuyRL = view;
    viewIdMerchantRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goProductDetailToBuy();
      }
    });
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'noCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.allCountCommentTv, "field 'moreAllCountCommentTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.soldShopTv, "field 'soldShopTv'", TextView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.commentLayout, "field 'discussLayout'", LinearLayout.class);
    // A click target with no fragment field, so the description string names only the method, and
    // viewMproductimgtxttv is the only reference to it.
    view = finder.findRequiredView(source, R.id.mProductImgTxtTv, "method 'goProDetailImgTxtInfo'");
    viewMproductimgtxttv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goProDetailImgTxtInfo();
      }
    });
  }

  /**
   * The null check runs first so that a repeated call throws before touching the private view
   * fields, which the first call has already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every fragment field the constructor set, including the two stored without a cast,
    // mMerchantView and mGoBuyRL.
    target.mIndicator = null;
    target.mPhotoViewPager = null;
    target.mTopBarView = null;
    target.mTopLineView = null;
    target.mTopback = null;
    target.mTitleTv = null;
    target.mTopMore = null;
    target.mMoreIv = null;
    target.mTopMsgView = null;
    target.mProductPhotoLayout = null;
    target.recommendIv = null;
    target.infoTitleTv = null;
    target.freeShippingTv = null;
    target.leftCountTv = null;
    target.jfPriceTv = null;
    target.moneySymbolTv = null;
    target.discussHeadImg = null;
    target.mUserInfo_ly = null;
    target.discussRatingBar = null;
    target.discussTimeTv = null;
    target.discussInfoTv = null;
    target.mMerchantView = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantAdTv = null;
    target.mMerchantFansTv = null;
    target.moreCommentTv = null;
    target.mProductAttribeTitleTv = null;
    target.mProductAttribeFL = null;
    target.mBuyReduceView = null;
    target.mBuyCountEView = null;
    target.mBuyAddView = null;
    target.mBuyTv = null;
    target.discussShowPicture = null;
    target.mBottomPriceJfTv = null;
    target.mBottomSymobelTv = null;
    target.mSendCB = null;
    target.mLeftJfTv = null;
    target.mShowPriceTv = null;
    target.mGoBuyRL = null;
    target.noCommentTv = null;
    target.moreAllCountCommentTv = null;
    target.soldShopTv = null;
    target.discussLayout = null;

    // Listeners are removed one view at a time. Each removal is independent, so the order here
    // differs from the order of binding without effect.
    viewMproductimgtxttv.setOnClickListener(null);
    viewMproductimgtxttv = null;
    viewIdMerchantRl.setOnClickListener(null);
    viewIdMerchantRl = null;
    viewMerchantGotoRl.setOnClickListener(null);
    viewMerchantGotoRl = null;
    viewProductDetailsBack.setOnClickListener(null);
    viewProductDetailsBack = null;
    viewProductDetailsMore.setOnClickListener(null);
    viewProductDetailsMore = null;
    viewBuyCountAdd.setOnClickListener(null);
    viewBuyCountAdd = null;
    viewBuyCountReduce.setOnClickListener(null);
    viewBuyCountReduce = null;
    viewBottomNavGoBuyTv.setOnClickListener(null);
    viewBottomNavGoBuyTv = null;

    // Cleared last, so a second unbind fails the guard above.
    this.target = null;
  }
}
