/*
 * Binds FindShopListActivity's views from the inflated layout into its fields and sends clicks
 * from six of them to the activity's onClick. The constructor looks up each id through the Finder
 * straight away. Where the field needs a particular widget type, it casts the view to that type.
 * It also attaches a DebouncingOnClickListener to each clickable view. Those six views are kept in
 * private fields so unbind can detach their listeners later. unbind nulls each bound field on the
 * target, clears the listeners and drops the target, so it may run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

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

public class FindShopListActivity_ViewBinding<T extends FindShopListActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards, which is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * This field and the five below keep only the views that got click listeners, so unbind can
   * still reach them after the target's fields are nulled.
   */
  private View viewIvLeft;

  private View viewScreenTv;

  private View viewRecommendLayout;

  private View viewSaleNumLayout;

  private View viewPriceLevelLayout;

  private View viewChangeModeLayout;

  /**
   * Each lookup uses findRequiredView or findRequiredViewAsType, so a missing id or a wrong widget
   * type fails here with an exception whose text includes the description string, rather than
   * later as a null field.
   */
  public FindShopListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view is fetched once as a plain View, then cast for the field and reused for the
    // listener, so both refer to the same object.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener suppresses a rapid repeat click. All six listeners forward to the
    // same target.onClick, so the activity has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.screen_tv, "field 'screenTv' and method 'onClick'");
    target.screenTv = finder.castView(view, R.id.screen_tv, "field 'screenTv'", TextView.class);
    viewScreenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.headLayout = finder.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    // Views bound without a type argument stay plain View, so lineView and the underline views
    // need no cast.
    target.lineView = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.recommendView = finder.findRequiredView(source, R.id.recommend_view, "field 'recommendView'");
    target.recommendTv = finder.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout' and method 'onClick'");
    target.recommendLayout = finder.castView(view, R.id.recommend_layout, "field 'recommendLayout'", RelativeLayout.class);
    viewRecommendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.saleNumView = finder.findRequiredView(source, R.id.saleNum_view, "field 'saleNumView'");
    target.saleNumTv = finder.findRequiredViewAsType(source, R.id.saleNum_tv, "field 'saleNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.saleNum_layout, "field 'saleNumLayout' and method 'onClick'");
    target.saleNumLayout = finder.castView(view, R.id.saleNum_layout, "field 'saleNumLayout'", RelativeLayout.class);
    viewSaleNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceLevelView = finder.findRequiredView(source, R.id.priceLevel_view, "field 'priceLevelView'");
    target.priceLevelTv = finder.findRequiredViewAsType(source, R.id.priceLevel_tv, "field 'priceLevelTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.priceLevel_layout, "field 'priceLevelLayout' and method 'onClick'");
    target.priceLevelLayout = finder.castView(view, R.id.priceLevel_layout, "field 'priceLevelLayout'", RelativeLayout.class);
    viewPriceLevelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.changeModeIv = finder.findRequiredViewAsType(source, R.id.changeMode_iv, "field 'changeModeIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.changeMode_layout, "field 'changeModeLayout' and method 'onClick'");
    target.changeModeLayout = finder.castView(view, R.id.changeMode_layout, "field 'changeModeLayout'", LinearLayout.class);
    viewChangeModeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The app's own widget classes are type-checked the same way as platform widgets.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.autoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.screenTypeWindowLayout = finder.findRequiredViewAsType(source, R.id.screenTypeWindow_layout, "field 'screenTypeWindowLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, and a second call throws instead of touching cleared
    // fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding views after its layout is gone.
    target.ivLeft = null;
    target.tvCenterTitle = null;
    target.screenTv = null;
    target.titleBarLayout = null;
    target.headLayout = null;
    target.lineView = null;
    target.recommendView = null;
    target.recommendTv = null;
    target.recommendLayout = null;
    target.saleNumView = null;
    target.saleNumTv = null;
    target.saleNumLayout = null;
    target.priceLevelView = null;
    target.priceLevelTv = null;
    target.priceLevelLayout = null;
    target.changeModeIv = null;
    target.changeModeLayout = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.drawerLayout = null;
    target.screenTypeWindowLayout = null;

    // Each anonymous listener captures the final target, so removing it from its view also drops
    // that reference.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewScreenTv.setOnClickListener(null);
    viewScreenTv = null;
    viewRecommendLayout.setOnClickListener(null);
    viewRecommendLayout = null;
    viewSaleNumLayout.setOnClickListener(null);
    viewSaleNumLayout = null;
    viewPriceLevelLayout.setOnClickListener(null);
    viewPriceLevelLayout = null;
    viewChangeModeLayout.setOnClickListener(null);
    viewChangeModeLayout = null;

    // Cleared last, so the check at the top of unbind fails on any later call.
    this.target = null;
  }
}
