/*
 * Wires TakeAwayMode2Activity's layout into its fields and click handlers, and undoes that wiring
 * on request. The constructor looks up every required view in source through the Finder and
 * assigns it to the matching field of target. For seven clickable views it also attaches a
 * debounced listener that calls back into target. Those seven views are kept in private fields so
 * unbind can detach their listeners later. unbind may run only once: it nulls every target field,
 * clears the listeners and finally drops target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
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
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TakeAwayMode2Activity_ViewBinding<T extends TakeAwayMode2Activity> implements Unbinder {
  /**
   * The bound activity; it becomes null only at the end of unbind, and the guard in unbind tests
   * exactly that.
   */
  protected T target;

  /**
   * This and the six fields below each hold a view that got a click listener in the constructor.
   * They are kept only so unbind can call setOnClickListener(null) on them, because the activity's
   * own field for the same view is nulled separately.
   */
  private View leftIvView;

  private View rightIvView;

  private View searchLayoutView;

  private View selectShopeTypeIvView;

  private View storeCouponInfoLayoutView;

  private View sportInfoLayoutView;

  private View shopcartBgLyView;

  /**
   * If any id is missing or has the wrong view type, the Finder throws before the constructor
   * returns and names the field (and handler) from the description string, so no binding object
   * exists for that call.
   */
  public TakeAwayMode2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored for
    // unbind and then given its listener.
    View view;
    // findRequiredViewAsType both finds and casts; if takeaway_appbar_layout were not an
    // AppBarLayout, the call would fail with the 'field takeawayAppBarLayout' text.
    target.takeawayAppBarLayout = finder.findRequiredViewAsType(source, R.id.takeaway_appbar_layout, "field 'takeawayAppBarLayout'", AppBarLayout.class);
    target.takeawayTabHorizontalView = finder.findRequiredViewAsType(source, R.id.takeaway_tab_horizontal_view, "field 'takeawayTabHorizontalView'", RecyclerView.class);
    target.takeawaySupermarketAutoLayout = finder.findRequiredViewAsType(source, R.id.takeaway_mode2_swipe_layout, "field 'takeawaySupermarketAutoLayout'", AutoRefreshLayout.class);
    target.takeawayMode3RootLayout = finder.findRequiredViewAsType(source, R.id.ll_takeaway_mode2_root, "field 'takeawayMode3RootLayout'", RelativeLayout.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.titleBarBgView = finder.findRequiredView(source, R.id.title_bar_bg_view, "field 'titleBarBgView'");
    // The description names both the field and onBackClick, so a missing left_iv reports both
    // places that depend on it.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onBackClick'");
    target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap calls onBackClick once. The anonymous class captures target, which is why
    // unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onMoreClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Only onMoreClick and onShopTypeClick are given the clicked view; the other five handlers
        // take no argument.
        target.onMoreClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.takeaway_mode2_search_layout, "field 'searchLayout' and method 'onSearch'");
    target.searchLayout = finder.castView(view, R.id.takeaway_mode2_search_layout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearch();
      }
    });
    target.rightMsgIconBtn = finder.findRequiredViewAsType(source, R.id.right_msg_icon_btn, "field 'rightMsgIconBtn'", Button.class);
    target.titleBarLineView = finder.findRequiredView(source, R.id.v_area_line, "field 'titleBarLineView'");
    // Bound as an untyped View, so the activity must cast it itself before making any
    // type-specific calls.
    target.searchEditView = finder.findRequiredView(source, R.id.title_bar_edit_view, "field 'searchEditView'");
    target.takeawayStoreIconIv = finder.findRequiredViewAsType(source, R.id.takeaway_store_icon_iv, "field 'takeawayStoreIconIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.select_shope_type_iv, "field 'selectShopeTypeIv' and method 'onShopTypeClick'");
    target.selectShopeTypeIv = finder.castView(view, R.id.select_shope_type_iv, "field 'selectShopeTypeIv'", ImageView.class);
    selectShopeTypeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShopTypeClick(view);
      }
    });
    target.takeawaySportTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_tv, "field 'takeawaySportTv'", TextView.class);
    target.takeawaySportNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_num_tv, "field 'takeawaySportNumTv'", TextView.class);
    target.selectTypeTv = finder.findRequiredViewAsType(source, R.id.select_type_tv, "field 'selectTypeTv'", TextView.class);
    target.takeawayScoreTv = finder.findRequiredViewAsType(source, R.id.takeaway_score_tv, "field 'takeawayScoreTv'", TextView.class);
    target.takeawayEvaluateNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_evaluate_num_tv, "field 'takeawayEvaluateNumTv'", TextView.class);
    target.takeawayStoreNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_name_tv, "field 'takeawayStoreNameTv'", TextView.class);
    target.takeawayStoreCouponLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_coupon_layout, "field 'takeawayStoreCouponLayout'", LinearLayout.class);
    target.takeawayMonenyPriceTv = finder.findRequiredViewAsType(source, R.id.takeaway_moneny_price_tv, "field 'takeawayMonenyPriceTv'", TextView.class);
    target.takeawayCouponNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_coupon_name_tv, "field 'takeawayCouponNameTv'", TextView.class);
    target.takeawayShopmenuNoScore = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_no_score, "field 'takeawayShopmenuNoScore'", TextView.class);
    target.takeawayCouponNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_coupon_num_tv, "field 'takeawayCouponNumTv'", TextView.class);
    target.takeawayCouponToGetTv = finder.findRequiredViewAsType(source, R.id.takeaway_coupon_to_get_tv, "field 'takeawayCouponToGetTv'", TextView.class);
    // The whole coupon info layout is clickable and routes to onCouponPacketGetClick, while the
    // coupon text views above are bound only as fields, with no listener of their own here.
    view = finder.findRequiredView(source, R.id.takeaway_store_coupon_info_layout, "field 'takeawayStoreCouponInfoLayout' and method 'onCouponPacketGetClick'");
    target.takeawayStoreCouponInfoLayout = finder.castView(view, R.id.takeaway_store_coupon_info_layout, "field 'takeawayStoreCouponInfoLayout'", RelativeLayout.class);
    storeCouponInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCouponPacketGetClick();
      }
    });
    // Same find, cast, keep and listen sequence, routing to onNoticeClick; this LinearLayout is
    // the sixth of the seven kept views.
    view = finder.findRequiredView(source, R.id.takeaway_sport_info_layout, "field 'takeawaySportInfoLayout' and method 'onNoticeClick'");
    target.takeawaySportInfoLayout = finder.castView(view, R.id.takeaway_sport_info_layout, "field 'takeawaySportInfoLayout'", LinearLayout.class);
    sportInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNoticeClick();
      }
    });
    target.takeawayStoreHeadLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_head_layout, "field 'takeawayStoreHeadLayout'", LinearLayout.class);
    target.takeawayShopmenuBottommenu = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu, "field 'takeawayShopmenuBottommenu'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShow = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_show, "field 'takeawayShopmenuBottommenuShow'", LinearLayout.class);
    target.takeawayShopmenuBottommenuShopcartBtn = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_btn, "field 'takeawayShopmenuBottommenuShopcartBtn'", RelativeLayout.class);
    // Among the bottom-menu views, only the shopcart background layout gets a listener here,
    // calling onShopCarClick; the button, icon, count and price views around it are plain fields.
    view = finder.findRequiredView(source, R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly, "field 'takeawayShopmenuBottommenuShopcartBgLy' and method 'onShopCarClick'");
    target.takeawayShopmenuBottommenuShopcartBgLy = finder.castView(view, R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly, "field 'takeawayShopmenuBottommenuShopcartBgLy'", RelativeLayout.class);
    shopcartBgLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShopCarClick();
      }
    });
    target.takeawayShopmenuBottommenuShopcartLy = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_ly, "field 'takeawayShopmenuBottommenuShopcartLy'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShopcart = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart, "field 'takeawayShopmenuBottommenuShopcart'", ImageView.class);
    target.takeawayShopmenuBottommenuShopcartNum = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_num, "field 'takeawayShopmenuBottommenuShopcartNum'", TextView.class);
    target.takeawayShopmenuBottommenuTotalprice = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_totalprice, "field 'takeawayShopmenuBottommenuTotalprice'", TextView.class);
    target.takeawayShopmenuBottommenuCostprice = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_costprice, "field 'takeawayShopmenuBottommenuCostprice'", TextView.class);
    target.takeawayShopcartHintTv = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_hint_tv, "field 'takeawayShopcartHintTv'", TextView.class);
    target.takeawayShopmenuBottommenuOk = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_ok, "field 'takeawayShopmenuBottommenuOk'", TextView.class);
    target.takeawayShopmenuBottommenuStart = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_start, "field 'takeawayShopmenuBottommenuStart'", TextView.class);
    target.shopBottomTipLayout = finder.findRequiredViewAsType(source, R.id.shop_bottom_tip_layout, "field 'shopBottomTipLayout'", LinearLayout.class);
    // Two distinct LoadDataView fields are bound from two different ids, so each can be shown or
    // hidden on its own.
    target.takeawayMode2LoadView = finder.findRequiredViewAsType(source, R.id.takeaway_mode2_load_view, "field 'takeawayMode2LoadView'", LoadDataView.class);
    target.takeawayContentLoadview = finder.findRequiredViewAsType(source, R.id.takeaway_content_loadview, "field 'takeawayContentLoadview'", LoadDataView.class);
    target.takeawayShopcartFrameLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_frame_layout, "field 'takeawayShopcartFrameLayout'", FrameLayout.class);
  }

  /**
   * Reverses the constructor. After it returns, every view field on the activity reads null, so
   * any later use of those views by the activity throws NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be collected even while the activity object lives on. Any
    // field added to the constructor needs a matching line here.
    target.takeawayAppBarLayout = null;
    target.takeawayTabHorizontalView = null;
    target.takeawaySupermarketAutoLayout = null;
    target.takeawayMode3RootLayout = null;
    target.titleBarBgView = null;
    target.leftIv = null;
    target.rightIv = null;
    target.searchLayout = null;
    target.rightMsgIconBtn = null;
    target.titleBarLineView = null;
    target.searchEditView = null;
    target.takeawayStoreIconIv = null;
    target.selectShopeTypeIv = null;
    target.takeawaySportTv = null;
    target.takeawaySportNumTv = null;
    target.selectTypeTv = null;
    target.takeawayScoreTv = null;
    target.takeawayEvaluateNumTv = null;
    target.takeawayStoreNameTv = null;
    target.takeawayStoreCouponLayout = null;
    target.takeawayMonenyPriceTv = null;
    target.takeawayCouponNameTv = null;
    target.takeawayShopmenuNoScore = null;
    target.takeawayCouponNumTv = null;
    target.takeawayCouponToGetTv = null;
    target.takeawayStoreCouponInfoLayout = null;
    target.takeawaySportInfoLayout = null;
    target.takeawayStoreHeadLayout = null;
    target.takeawayShopmenuBottommenu = null;
    target.takeawayShopmenuBottommenuShow = null;
    target.takeawayShopmenuBottommenuShopcartBtn = null;
    target.takeawayShopmenuBottommenuShopcartBgLy = null;
    target.takeawayShopmenuBottommenuShopcartLy = null;
    target.takeawayShopmenuBottommenuShopcart = null;
    target.takeawayShopmenuBottommenuShopcartNum = null;
    target.takeawayShopmenuBottommenuTotalprice = null;
    target.takeawayShopmenuBottommenuCostprice = null;
    target.takeawayShopcartHintTv = null;
    target.takeawayShopmenuBottommenuOk = null;
    target.takeawayShopmenuBottommenuStart = null;
    target.shopBottomTipLayout = null;
    target.takeawayMode2LoadView = null;
    target.takeawayContentLoadview = null;
    target.takeawayShopcartFrameLayout = null;

    // The kept views need no null check, because the constructor either sets all seven or throws.
    // Removing the listeners releases the anonymous classes' hold on target.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    selectShopeTypeIvView.setOnClickListener(null);
    selectShopeTypeIvView = null;
    storeCouponInfoLayoutView.setOnClickListener(null);
    storeCouponInfoLayoutView = null;
    sportInfoLayoutView.setOnClickListener(null);
    sportInfoLayoutView = null;
    shopcartBgLyView.setOnClickListener(null);
    shopcartBgLyView = null;

    // Cleared last, so the guard above trips only on a call made after a complete unbind.
    this.target = null;
  }
}
