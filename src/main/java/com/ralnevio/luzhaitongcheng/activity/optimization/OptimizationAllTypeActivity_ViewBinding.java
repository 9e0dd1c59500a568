/*
 * Looks up each view that OptimizationAllTypeActivity marks with BindView in the given source,
 * assigns it to the matching field, and routes clicks on the back icon and the right-hand area to
 * onViewClicked. The returned Unbinder undoes all of it. unbind nulls every bound field, removes
 * both click listeners, and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class OptimizationAllTypeActivity_ViewBinding<T extends OptimizationAllTypeActivity> implements Unbinder {
  /**
   * The bound activity, set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set on this view.
   */
  private View leftIvView;

  private View rlRightView;

  public OptimizationAllTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, so each of these views must
    // exist in act_optimization_all_type_list.
    target.mRlTitleBarBg = finder.findRequiredView(source, R.id.rl_title_bar_bg, "field 'mRlTitleBarBg'");
    view = finder.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'onViewClicked'");
    target.mLeftIv = finder.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    leftIvView = view;
    // A debouncing listener keeps rapid repeat taps from each reaching onViewClicked, so finish or
    // the menu toggle does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Type-checked lookups fail when the view found is not of the stated class.
    target.mRightMoreIv = finder.findRequiredViewAsType(source, R.id.right_more_iv, "field 'mRightMoreIv'", ImageView.class);
    target.mRightMsgNum = finder.findRequiredViewAsType(source, R.id.right_msg_num, "field 'mRightMsgNum'", Button.class);
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBuyCartIv = finder.findRequiredViewAsType(source, R.id.buy_cart_iv, "field 'mBuyCartIv'", ImageView.class);
    target.mCartNumberTv = finder.findRequiredViewAsType(source, R.id.cart_number_tv, "field 'mCartNumberTv'", TextView.class);
    target.mRlayoutBuyCart = finder.findRequiredViewAsType(source, R.id.rlayout_buy_cart, "field 'mRlayoutBuyCart'", RelativeLayout.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTypeMenuLv = finder.findRequiredViewAsType(source, R.id.typeMenuLv, "field 'mTypeMenuLv'", ListView.class);
    target.mShopmenuItemRecylv = finder.findRequiredViewAsType(source, R.id.shopmenu_item_recylv, "field 'mShopmenuItemRecylv'", RecyclerView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataView.class);
    target.mShopmenuItemLayout = finder.findRequiredViewAsType(source, R.id.shopmenu_item_layout, "field 'mShopmenuItemLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTitleBarBg = null;
    target.mLeftIv = null;
    target.mRightMoreIv = null;
    target.mRightMsgNum = null;
    target.mRlRight = null;
    target.mBuyCartIv = null;
    target.mCartNumberTv = null;
    target.mRlayoutBuyCart = null;
    target.mTitleTv = null;
    target.mRlTitleBar = null;
    target.mTypeMenuLv = null;
    target.mShopmenuItemRecylv = null;
    target.mLoadDataView = null;
    target.mShopmenuItemLayout = null;

    // Removing the listeners drops their hold on the activity, so clicks that arrive after
    // unbinding never call it.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;

    this.target = null;
  }
}
