/*
 * Binds the details activity's title bar, loading view, content container and bottom bar, and
 * routes clicks from six views to the activity's `onViewClicked`. Five of the clickable views are
 * also stored in activity fields; the shop home button only receives a listener. `unbind` nulls
 * the 13 fields, removes the six listeners and clears the target. A second `unbind` call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

/**
 * `T` may be the activity or a subclass; the anonymous listeners capture the final `target`
 * parameter.
 */
public class LadderGroupProdDetailsActivity_ViewBinding<T extends LadderGroupProdDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the five after it keep the click-bound views solely so that `unbind` can detach
   * their listeners.
   */
  private View ivLeftView;

  private View expandIvView;

  private View bottomChatLayoutView;

  private View shopcarView;

  private View buyBtnView;

  private View shopHomeBtnView;

  public LadderGroupProdDetailsActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    // For views that are both fields and click targets, the view is found once and then passed to
    // `castView`. A wrong type raises an error naming the field, not the method.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six handlers share `onViewClicked`, which must branch on the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.mTvCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mTvCenterTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.expand_iv, "field 'mExpandIv' and method 'onViewClicked'");
    target.mExpandIv = finder.castView(view, R.id.expand_iv, "field 'mExpandIv'", ImageView.class);
    expandIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMsgNum = finder.findRequiredViewAsType(source, R.id.msg_num, "field 'mMsgNum'", Button.class);
    // No class is requested here, so the view is assigned without a cast check.
    target.mTopLineView = finder.findRequiredView(source, R.id.top_line_view, "field 'mTopLineView'");
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mLoadview = finder.findRequiredViewAsType(source, R.id.loadview, "field 'mLoadview'", LoadDataView.class);
    target.mProductDetailsContainer = finder.findRequiredViewAsType(source, R.id.product_details_container, "field 'mProductDetailsContainer'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.product_details_bottom_chat_layout, "field 'mProductDetailsBottomChatLayout' and method 'onViewClicked'");
    target.mProductDetailsBottomChatLayout = finder.castView(view, R.id.product_details_bottom_chat_layout, "field 'mProductDetailsBottomChatLayout'", LinearLayout.class);
    bottomChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCartNumberTv = finder.findRequiredViewAsType(source, R.id.cart_number_tv, "field 'mCartNumberTv'", TextView.class);
    // The shopping cart frame is both stored and made clickable, like the back and expand icons
    // above.
    view = finder.findRequiredView(source, R.id.product_shopcar_fl, "field 'mProductShopcarFl' and method 'onViewClicked'");
    target.mProductShopcarFl = finder.castView(view, R.id.product_shopcar_fl, "field 'mProductShopcarFl'", FrameLayout.class);
    shopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn_tv, "field 'mBuyBtnTv' and method 'onViewClicked'");
    target.mBuyBtnTv = finder.castView(view, R.id.buy_btn_tv, "field 'mBuyBtnTv'", TextView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mProductDetailsBottomLayout = finder.findRequiredViewAsType(source, R.id.product_details_bottom_layout, "field 'mProductDetailsBottomLayout'", LinearLayout.class);
    // The shop home button sets no activity field; only the listener reference is kept, for
    // `unbind`.
    view = finder.findRequiredView(source, R.id.shop_home_btn_tv, "method 'onViewClicked'");
    shopHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second `unbind`, which would otherwise dereference the nulled listener
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLeft = null;
    target.mTvCenterTitle = null;
    target.mExpandIv = null;
    target.mMsgNum = null;
    target.mTopLineView = null;
    target.mTitleBarLayout = null;
    target.mLoadview = null;
    target.mProductDetailsContainer = null;
    target.mProductDetailsBottomChatLayout = null;
    target.mCartNumberTv = null;
    target.mProductShopcarFl = null;
    target.mBuyBtnTv = null;
    target.mProductDetailsBottomLayout = null;

    // The listeners are detached before their references are dropped, because each one holds the
    // activity through the captured `target`.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    expandIvView.setOnClickListener(null);
    expandIvView = null;
    bottomChatLayoutView.setOnClickListener(null);
    bottomChatLayoutView = null;
    shopcarView.setOnClickListener(null);
    shopcarView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    shopHomeBtnView.setOnClickListener(null);
    shopHomeBtnView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
