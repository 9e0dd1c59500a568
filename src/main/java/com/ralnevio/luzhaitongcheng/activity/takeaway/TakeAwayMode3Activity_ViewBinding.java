/*
 * Looks up every view that the takeaway store screen needs in the given source, stores each in a
 * field of the target activity, and attaches debounced click handlers to the back icon, the more
 * icon and the focus layout. The constructor must run first. unbind() then reverses it once: it
 * clears every field, detaches the three listeners and drops the target. A second unbind() call
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.design.widget.AppBarLayout;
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
import com.ralnevio.luzhaitongcheng.widget.TakeAwayTabLayout;

/**
 * The type parameter lets a subclass of TakeAwayMode3Activity reuse this binding with its own
 * fields still typed.
 */
public class TakeAwayMode3Activity_ViewBinding<T extends TakeAwayMode3Activity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null afterwards, which is what unbind() checks to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Kept separately from target.leftIv because unbind() nulls the target's fields before it
   * detaches this view's listener.
   */
  private View leftIvView;

  private View rightIvView;

  private View focusLayoutView;

  /**
   * Each findRequiredViewAsType looks up an id in source and casts the view to the given class.
   * The quoted string names the field, so a missing or mistyped view produces a ButterKnife error
   * that points at that field.
   */
  public TakeAwayMode3Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for the three views that need both a field and a click listener, so the same View
    // instance gets both.
    View view;
    target.takeawayMode1RootLayout = finder.findRequiredViewAsType(source, R.id.takeaway_mode_1_root_layout, "field 'takeawayMode1RootLayout'", RelativeLayout.class);
    target.takeawayAppBarLayout = finder.findRequiredViewAsType(source, R.id.takeaway_appBarLayout, "field 'takeawayAppBarLayout'", AppBarLayout.class);
    target.takeawayTypeTabLayout = finder.findRequiredViewAsType(source, R.id.takeaway_type_TabLayout, "field 'takeawayTypeTabLayout'", TakeAwayTabLayout.class);
    target.takeawayContentLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_content, "field 'takeawayContentLayout'", FrameLayout.class);
    target.wifiLayout = finder.findRequiredViewAsType(source, R.id.wifi_layout, "field 'wifiLayout'", LinearLayout.class);
    target.callServiceLayout = finder.findRequiredViewAsType(source, R.id.call_service_layout, "field 'callServiceLayout'", LinearLayout.class);
    target.takeawayCallSotreBottomLayout = finder.findRequiredViewAsType(source, R.id.takeaway_call_store_bottom_layout, "field 'takeawayCallSotreBottomLayout'", LinearLayout.class);
    target.takeawayShopmenuBottommenu = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu, "field 'takeawayShopmenuBottommenu'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShow = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_show, "field 'takeawayShopmenuBottommenuShow'", LinearLayout.class);
    target.takeawayShopcartHintTv = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_hint_tv, "field 'takeawayShopcartHintTv'", TextView.class);
    target.takeawayShopmenuBottommenuShopcartBtn = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_btn, "field 'takeawayShopmenuBottommenuShopcartBtn'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShopcartBgLy = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly, "field 'takeawayShopmenuBottommenuShopcartBgLy'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShopcartLy = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_ly, "field 'takeawayShopmenuBottommenuShopcartLy'", RelativeLayout.class);
    target.takeawayShopmenuBottommenuShopcart = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart, "field 'takeawayShopmenuBottommenuShopcart'", ImageView.class);
    target.takeawayShopmenuBottommenuShopcartNum = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_num, "field 'takeawayShopmenuBottommenuShopcartNum'", TextView.class);
    target.takeawayShopmenuBottommenuTotalprice = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_totalprice, "field 'takeawayShopmenuBottommenuTotalprice'", TextView.class);
    target.takeawayShopmenuBottommenuCostprice = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_costprice, "field 'takeawayShopmenuBottommenuCostprice'", TextView.class);
    target.takeawayShopmenuBottommenuOk = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_ok, "field 'takeawayShopmenuBottommenuOk'", TextView.class);
    target.takeawayShopmenuBottommenuStart = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_start, "field 'takeawayShopmenuBottommenuStart'", TextView.class);
    target.shopOvertipView = finder.findRequiredViewAsType(source, R.id.shop_overtip_view, "field 'shopOvertipView'", LinearLayout.class);
    target.takeawayShopmenuNoScoreTv = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_no_score_tv, "field 'takeawayShopmenuNoScoreTv'", TextView.class);
    target.takeawayShopcartFrameLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_frame_layout, "field 'takeawayShopcartFrameLayout'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this id.
    target.titleBarBgView = finder.findRequiredView(source, R.id.title_bar_bg_view, "field 'titleBarBgView'");
    // For views that also carry a listener, the lookup description names both the field and the
    // handler method. castView then does the type check separately, so the raw View stays
    // available for the listener.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onBackClick'");
    target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops a rapid repeat click, so
    // onBackClick is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity captured as the final constructor parameter, not this.target. The
        // call never depends on unbind() having left a value, because unbind() removes the
        // listener first.
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onMoreClick'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, onMoreClick receives the clicked view. The activity can
        // use it, for example, as an anchor.
        target.onMoreClick(v);
      }
    });
    target.titleBarTv = finder.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'titleBarTv'", TextView.class);
    target.rightMsgIconBtn = finder.findRequiredViewAsType(source, R.id.right_msg_icon_btn, "field 'rightMsgIconBtn'", Button.class);
    target.titleBarLineView = finder.findRequiredView(source, R.id.title_bar_line_view, "field 'titleBarLineView'");
    target.takeawayStoreIconIv = finder.findRequiredViewAsType(source, R.id.takeaway_store_icon_iv, "field 'takeawayStoreIconIv'", ImageView.class);
    target.takeawaySportTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_tv, "field 'takeawaySportTv'", TextView.class);
    target.takeawaySportNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_num_tv, "field 'takeawaySportNumTv'", TextView.class);
    target.takeawayNoticeTv = finder.findRequiredViewAsType(source, R.id.takeaway_notice_tv, "field 'takeawayNoticeTv'", TextView.class);
    target.takeawayMessageIv = finder.findRequiredViewAsType(source, R.id.takeaway_message_iv, "field 'takeawayMessageIv'", ImageView.class);
    target.takeawayFocusImgIv = finder.findRequiredViewAsType(source, R.id.takeaway_focus_img_iv, "field 'takeawayFocusImgIv'", ImageView.class);
    target.takeawayFocusNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_focus_name_tv, "field 'takeawayFocusNameTv'", TextView.class);
    // Same pattern as the two title icons: a raw lookup for the listener, then a cast for the
    // LinearLayout field.
    view = finder.findRequiredView(source, R.id.takeaway_focus_layout, "field 'takeawayFocusLayout' and method 'onFocusTakeAwayStoreClick'");
    target.takeawayFocusLayout = finder.castView(view, R.id.takeaway_focus_layout, "field 'takeawayFocusLayout'", LinearLayout.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFocusTakeAwayStoreClick();
      }
    });
    target.takeawaySportInfoLayout = finder.findRequiredViewAsType(source, R.id.takeaway_sport_info_layout, "field 'takeawaySportInfoLayout'", RelativeLayout.class);
    target.takeawayStoreHeadLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_head_layout, "field 'takeawayStoreHeadLayout'", LinearLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
  }

  /**
   * Order matters: fields on the target are cleared first, then listeners are detached through the
   * saved views, and target is cleared last so the guard catches any later call.
   */
  @Override
  public void unbind() {
    // Local copy so the fields can be cleared through it, independently of this.target being reset
    // at the end.
    T target = this.target;
    // A second unbind(), or one after target was cleared, fails loudly here instead of hitting a
    // NullPointerException partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takeawayMode1RootLayout = null;
    target.takeawayAppBarLayout = null;
    target.takeawayTypeTabLayout = null;
    target.takeawayContentLayout = null;
    target.wifiLayout = null;
    target.callServiceLayout = null;
    target.takeawayCallSotreBottomLayout = null;
    target.takeawayShopmenuBottommenu = null;
    target.takeawayShopmenuBottommenuShow = null;
    target.takeawayShopcartHintTv = null;
    target.takeawayShopmenuBottommenuShopcartBtn = null;
    target.takeawayShopmenuBottommenuShopcartBgLy = null;
    target.takeawayShopmenuBottommenuShopcartLy = null;
    target.takeawayShopmenuBottommenuShopcart = null;
    target.takeawayShopmenuBottommenuShopcartNum = null;
    target.takeawayShopmenuBottommenuTotalprice = null;
    target.takeawayShopmenuBottommenuCostprice = null;
    target.takeawayShopmenuBottommenuOk = null;
    target.takeawayShopmenuBottommenuStart = null;
    target.shopOvertipView = null;
    target.takeawayShopmenuNoScoreTv = null;
    target.takeawayShopcartFrameLayout = null;
    target.titleBarBgView = null;
    target.leftIv = null;
    target.rightIv = null;
    target.titleBarTv = null;
    target.rightMsgIconBtn = null;
    target.titleBarLineView = null;
    target.takeawayStoreIconIv = null;
    target.takeawaySportTv = null;
    target.takeawaySportNumTv = null;
    target.takeawayNoticeTv = null;
    target.takeawayMessageIv = null;
    target.takeawayFocusImgIv = null;
    target.takeawayFocusNameTv = null;
    target.takeawayFocusLayout = null;
    target.takeawaySportInfoLayout = null;
    target.takeawayStoreHeadLayout = null;
    target.mLoadDataView = null;

    // Detaching the listeners stops the anonymous handlers from keeping the activity reachable
    // through the views. The saved views are used because target.leftIv and the other fields are
    // already null.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;

    // Must be the last step, so a repeated unbind() sees null and throws at the guard.
    this.target = null;
  }
}
