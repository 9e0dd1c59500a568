/*
 * Resolves each view of the target's layout through the Finder and stores it in the target's
 * matching field. Six of these views also get a DebouncingOnClickListener that forwards to
 * target.onClick, and each of those six is remembered in a private View field. The constructor
 * does all the lookups in one pass. unbind undoes them in a fixed order: target fields first, then
 * listeners, then target itself.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * Binds the sort bar and header views and routes clicks on the screen, sort, mode and back
 * views to onClick. unbind clears the fields and detaches the listeners, and may be called only
 * once.
 */
public class OptimizationSubTypeActivity_ViewBinding<T extends OptimizationSubTypeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled as the last step of unbind. Its null state is the only
   * marker that the binding has been cleared.
   */
  protected T target;

  /**
   * Holds the back icon only so that unbind can detach its listener. The other five private View
   * fields below do the same for their own clickable view, and each is assigned right before its
   * listener is installed.
   */
  private View ivLeftView;

  private View rightScreenTvView;

  private View btnRecommendLayoutView;

  private View btnSalesNumLayoutView;

  private View btnPriceLevelLayoutView;

  private View changemodeLayoutView;

  /**
   * Every lookup here is required. findRequiredView throws when the id is missing from source, and
   * castView or findRequiredViewAsType throw when the view has a different class. A layout change
   * that drops or retypes one of these ids therefore fails at bind time, not later as a null
   * field. The quoted strings only feed those exception messages.
   */
  public OptimizationSubTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are looked up in two steps (find, then cast), so the same raw view can be
    // cast into the field, kept for unbind and given a listener.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before it has re-enabled
    // itself on the main thread, so a quick double tap reaches onClick once. All six views share
    // the single onClick, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.tvCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // lineView and the three indicator views under the sort buttons are bound without a cast, so
    // they stay plain View.
    target.lineView = finder.findRequiredView(source, R.id.view, "field 'lineView'");
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.screenTypeWindowLayout = finder.findRequiredViewAsType(source, R.id.right_screen_item_layout, "field 'screenTypeWindowLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.right_screen_tv, "field 'screenTv' and method 'onClick'");
    target.screenTv = finder.castView(view, R.id.right_screen_tv, "field 'screenTv'", TextView.class);
    rightScreenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommend_layout, "field 'recommendLayout' and method 'onClick'");
    target.recommendLayout = finder.castView(view, R.id.btn_recommend_layout, "field 'recommendLayout'", RelativeLayout.class);
    btnRecommendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recommendTv = finder.findRequiredViewAsType(source, R.id.btn_recommend_tv, "field 'recommendTv'", TextView.class);
    target.recommendView = finder.findRequiredView(source, R.id.btn_recommend_view, "field 'recommendView'");
    view = finder.findRequiredView(source, R.id.btn_sales_num_layout, "field 'saleNumLayout' and method 'onClick'");
    target.saleNumLayout = finder.castView(view, R.id.btn_sales_num_layout, "field 'saleNumLayout'", RelativeLayout.class);
    btnSalesNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.saleNumTv = finder.findRequiredViewAsType(source, R.id.btn_sales_num_tv, "field 'saleNumTv'", TextView.class);
    target.saleNumView = finder.findRequiredView(source, R.id.btn_sale_num_view, "field 'saleNumView'");
    view = finder.findRequiredView(source, R.id.btn_price_level_layout, "field 'priceLevelLayout' and method 'onClick'");
    target.priceLevelLayout = finder.castView(view, R.id.btn_price_level_layout, "field 'priceLevelLayout'", RelativeLayout.class);
    btnPriceLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.priceLevelTv = finder.findRequiredViewAsType(source, R.id.btn_price_level_tv, "field 'priceLevelTv'", TextView.class);
    target.priceLevelView = finder.findRequiredView(source, R.id.btn_price_level_view, "field 'priceLevelView'");
    view = finder.findRequiredView(source, R.id.changemode_layout, "field 'changeModeLayout' and method 'onClick'");
    target.changeModeLayout = finder.castView(view, R.id.changemode_layout, "field 'changeModeLayout'", LinearLayout.class);
    changemodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.changeModeIv = finder.findRequiredViewAsType(source, R.id.changemode_iv, "field 'changeModeIv'", ImageView.class);
    target.headLayout = finder.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was released, stops here before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.titleBarLayout = null;
    target.tvCenterTitle = null;
    target.lineView = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.drawerLayout = null;
    target.screenTypeWindowLayout = null;
    target.screenTv = null;
    target.recommendLayout = null;
    target.recommendTv = null;
    target.recommendView = null;
    target.saleNumLayout = null;
    target.saleNumTv = null;
    target.saleNumView = null;
    target.priceLevelLayout = null;
    target.priceLevelTv = null;
    target.priceLevelView = null;
    target.changeModeLayout = null;
    target.changeModeIv = null;
    target.headLayout = null;

    // Removing the listeners drops the anonymous instances that capture target, so the views no
    // longer reference the activity after unbind.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rightScreenTvView.setOnClickListener(null);
    rightScreenTvView = null;
    btnRecommendLayoutView.setOnClickListener(null);
    btnRecommendLayoutView = null;
    btnSalesNumLayoutView.setOnClickListener(null);
    btnSalesNumLayoutView = null;
    btnPriceLevelLayoutView.setOnClickListener(null);
    btnPriceLevelLayoutView = null;
    changemodeLayoutView.setOnClickListener(null);
    changemodeLayoutView = null;

    // Cleared after everything else, so the guard above turns any further unbind into an
    // exception.
    this.target = null;
  }
}
