/*
 * Wires the views of a TakeAwayMode1Activity through ButterKnife. The constructor looks up each
 * required view in source by id via the Finder, casts it to its declared type and stores it in the
 * target's field. Three of these views also get debounced click listeners that call handler
 * methods on the target. unbind reverses this: it nulls every bound field, removes the three
 * listeners and clears target, so a second call throws IllegalStateException. A missing or wrongly
 * typed view makes the constructor fail instead of leaving a field null.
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
 * The type parameter lets the same binding serve subclasses of TakeAwayMode1Activity.
 */
public class TakeAwayMode1Activity_ViewBinding<T extends TakeAwayMode1Activity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still remove this view's listener after
   * the field has been nulled.
   */
  private View leftIvView;

  /**
   * Plays the same role for the right title-bar view and its listener.
   */
  private View rightIvView;

  /**
   * Plays the same role for the focus layout and its click listener.
   */
  private View focusLayoutView;

  /**
   * Each findRequired call throws when the id is absent from source. The quoted text names the
   * field, and for clickable views also the method, in that error.
   */
  public TakeAwayMode1Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for the three clickable views; each is saved to its own field before the
    // next lookup overwrites it.
    View view;
    // findRequiredViewAsType both finds and casts, so the id must exist and the view must be a
    // RelativeLayout or a subclass of it.
    target.takeawayMode1RootLayout = finder.findRequiredViewAsType(source, R.id.activity_takeaway_store_mode1_root_layout, "field 'takeawayMode1RootLayout'", RelativeLayout.class);
    target.takeawayAppBarLayout = finder.findRequiredViewAsType(source, R.id.takeaway_appBarLayout, "field 'takeawayAppBarLayout'", AppBarLayout.class);
    target.takeawayTypeTabLayout = finder.findRequiredViewAsType(source, R.id.takeaway_type_tabLayout, "field 'takeawayTypeTabLayout'", TakeAwayTabLayout.class);
    target.takeawayContentLayout = finder.findRequiredViewAsType(source, R.id.takeaway_content_framelayout, "field 'takeawayContentLayout'", FrameLayout.class);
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
    target.takeawayShopcartFrameLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_framelayout, "field 'takeawayShopcartFrameLayout'", FrameLayout.class);
    // There is no cast here, so any view type fits the titleBarBgView field; titleBarLineView
    // below works the same way.
    target.titleBarBgView = finder.findRequiredView(source, R.id.title_bar_bg_view, "field 'titleBarBgView'");
    // The view is found once, cast into leftIv, kept in leftIvView and given the back listener, so
    // the field and the click source are the same view.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onBackClick'");
    target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a posted
    // runnable re-enables them, so a quick double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBackClick takes no arguments, so the clicked view is not passed on.
        target.onBackClick();
      }
    });
    // Follows the same pattern for the right title-bar button, except that onMoreClikc receives
    // the clicked view.
    view = finder.findRequiredView(source, R.id.title_bar_right_ib, "field 'rightIv' and method 'onMoreClikc'");
    target.rightIv = finder.castView(view, R.id.title_bar_right_ib, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClikc(v);
      }
    });
    // The views from here on get no listener and are only assigned, apart from the focus layout.
    target.titleBarTv = finder.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'titleBarTv'", TextView.class);
    target.rightMsgIconBtn = finder.findRequiredViewAsType(source, R.id.title_bar_right_icon_btn, "field 'rightMsgIconBtn'", Button.class);
    target.titleBarLineView = finder.findRequiredView(source, R.id.title_bar_line_view, "field 'titleBarLineView'");
    target.takeawayStoreIconIv = finder.findRequiredViewAsType(source, R.id.takeaway_store_icon_iv, "field 'takeawayStoreIconIv'", ImageView.class);
    target.takeawaySportTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_tv, "field 'takeawaySportTv'", TextView.class);
    target.takeawaySportNumTv = finder.findRequiredViewAsType(source, R.id.takeaway_sport_num_tv, "field 'takeawaySportNumTv'", TextView.class);
    target.takeawaySportInfoLayout = finder.findRequiredViewAsType(source, R.id.takeaway_sport_info_layout, "field 'takeawaySportInfoLayout'", RelativeLayout.class);
    target.takeawayStoreHeadLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_head_layout, "field 'takeawayStoreHeadLayout'", LinearLayout.class);
    target.takeawayNoticeTv = finder.findRequiredViewAsType(source, R.id.takeaway_notice_tv, "field 'takeawayNoticeTv'", TextView.class);
    target.takeawayMessageIv = finder.findRequiredViewAsType(source, R.id.takeaway_message_iv, "field 'takeawayMessageIv'", ImageView.class);
    target.takeawayFocusImgIv = finder.findRequiredViewAsType(source, R.id.takeaway_focus_img_iv, "field 'takeawayFocusImgIv'", ImageView.class);
    target.takeawayFocusNameTv = finder.findRequiredViewAsType(source, R.id.takeaway_focus_name_tv, "field 'takeawayFocusNameTv'", TextView.class);
    // The focus layout is the third clickable view; its handler takes no arguments.
    view = finder.findRequiredView(source, R.id.takeaway_focus_layout, "field 'takeawayFocusLayout' and method 'onFocusTakeAwayStoreClick'");
    target.takeawayFocusLayout = finder.castView(view, R.id.takeaway_focus_layout, "field 'takeawayFocusLayout'", LinearLayout.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFocusTakeAwayStoreClick();
      }
    });
    target.wifiLayout = finder.findRequiredViewAsType(source, R.id.wifi_layout, "field 'wifiLayout'", LinearLayout.class);
    target.callServiceLayout = finder.findRequiredViewAsType(source, R.id.call_service_layout, "field 'callServiceLayout'", LinearLayout.class);
    // mLoadDataView uses the app's own LoadDataView type, so the layout must declare that class or
    // a subclass of it at this id.
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_load_layout, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the check and the nulling use one reference.
    T target = this.target;
    // Rejects a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding on to views after unbind. Any field
    // added in the constructor needs a matching line here.
    target.takeawayMode1RootLayout = null;
    target.takeawayAppBarLayout = null;
    target.takeawayTypeTabLayout = null;
    target.takeawayContentLayout = null;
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
    target.takeawaySportInfoLayout = null;
    target.takeawayStoreHeadLayout = null;
    target.takeawayNoticeTv = null;
    target.takeawayMessageIv = null;
    target.takeawayFocusImgIv = null;
    target.takeawayFocusNameTv = null;
    target.takeawayFocusLayout = null;
    target.wifiLayout = null;
    target.callServiceLayout = null;
    target.mLoadDataView = null;

    // Listeners are removed through the saved views, since the target fields are already null; the
    // saved references are then dropped as well.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
