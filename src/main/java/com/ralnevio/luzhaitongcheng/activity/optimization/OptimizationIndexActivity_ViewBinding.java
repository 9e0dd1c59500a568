/*
 * Binds OptimizationIndexActivity's view fields and click handlers, and undoes that work in
 * unbind. The constructor finds each required view in the source and assigns it to the activity's
 * field. For the four clickable views it also attaches a DebouncingOnClickListener that forwards
 * the tap to onViewClicked, and keeps a reference to each so unbind can remove the listeners
 * later. unbind clears the fields, the listeners and the target, so it can be called only once.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class OptimizationIndexActivity_ViewBinding<T extends OptimizationIndexActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewLeftIv;

  private View viewRlRight;

  private View viewRlayoutBuyCart;

  private View viewMeanUp;

  public OptimizationIndexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRlTitleBarBg = finder.findRequiredView(source, R.id.rl_title_bar_bg, "field 'mRlTitleBarBg'");
    View view;
    // findRequiredView throws when the layout has no view with this id, and the message names the
    // field and method involved.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'onViewClicked'");
    target.mLeftIv = finder.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    viewLeftIv = view;
    // The debouncing listener drops taps that come too fast after a previous one, and the rest go
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType finds the view and casts it to the given class in one step, because
    // these views have no click handler.
    target.mRightMoreIv = finder.findRequiredViewAsType(source, R.id.right_more_iv, "field 'mRightMoreIv'", ImageView.class);
    target.mRightMsgNum = finder.findRequiredViewAsType(source, R.id.right_msg_num, "field 'mRightMsgNum'", Button.class);
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBuyCartIv = finder.findRequiredViewAsType(source, R.id.buy_cart_iv, "field 'mBuyCartIv'", ImageView.class);
    target.mCartNumberTv = finder.findRequiredViewAsType(source, R.id.number_tv, "field 'mCartNumberTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_buy_cart, "field 'mRlayoutBuyCart' and method 'onViewClicked'");
    target.mRlayoutBuyCart = finder.castView(view, R.id.rl_buy_cart, "field 'mRlayoutBuyCart'", RelativeLayout.class);
    viewRlayoutBuyCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleTv'", TextView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_mean_up, "field 'mMeanUp' and method 'onViewClicked'");
    target.mMeanUp = finder.castView(view, R.id.iv_mean_up, "field 'mMeanUp'", ImageView.class);
    viewMeanUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents a double unbind; the activity calls unbind once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTitleBarBg = null;
    target.mLeftIv = null;
    target.mRightMoreIv = null;
    target.mRightMsgNum = null;
    target.mRlRight = null;
    target.mBuyCartIv = null;
    target.mCartNumberTv = null;
    target.mRlayoutBuyCart = null;
    target.mRlTitleBar = null;
    target.mTitleTv = null;
    target.mLoadDataView = null;
    target.mAutorefreshLayout = null;
    target.mMeanUp = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewRlayoutBuyCart.setOnClickListener(null);
    viewRlayoutBuyCart = null;
    viewMeanUp.setOnClickListener(null);
    viewMeanUp = null;

    this.target = null;
  }
}
