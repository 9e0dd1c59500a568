/*
 * Wires TakeAwayStoreFragment's views to its fields and click handlers through Butterknife's
 * Finder, and later undoes that wiring. The constructor looks up every required view in source and
 * assigns it to the target's fields. Six views get debounced click listeners: five call the
 * target's widgetClick(View) and the one under R.id._label_txt calls onDynamicClick(). Those six
 * views are also kept in private fields so unbind() can detach their listeners. unbind() must run
 * at most once, after which both the target's fields and this object's references are null.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayStoreFragment_ViewBinding<T extends TakeAwayStoreFragment> implements Unbinder {
  protected T target;

  /**
   * The six View fields below keep the clickable views so unbind() can remove their listeners. The
   * target's own fields are nulled first, and some clickable views, such as _label_txt, have no
   * target field.
   */
  private View callPhoneView;

  private View locationLayoutView;

  private View charterView;

  private View callServiceView;

  private View callWifiView;

  private View dynamicView;

  /**
   * Each findRequired* call fails with an exception if the id is absent or the view is not of the
   * given class. The quoted string names the field or method for that error message. Binding order
   * follows the layout ids, not any dependency between views.
   */
  public TakeAwayStoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.addressTv = finder.findRequiredViewAsType(source, R.id.common_txt_address, "field 'addressTv'", TextView.class);
    target.distanceTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_distanc_txt, "field 'distanceTv'", TextView.class);
    // One view serves as both the callPhoneIv field and a click source. So it is found once as a
    // plain View, cast for the field, and reused for the listener instead of being looked up
    // twice.
    view = finder.findRequiredView(source, R.id.takeaway_store_tel_img, "field 'callPhoneIv' and method 'widgetClick'");
    target.callPhoneIv = finder.castView(view, R.id.takeaway_store_tel_img, "field 'callPhoneIv'", ImageView.class);
    callPhoneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // widgetClick twice. The target is captured final, which ties the listener's lifetime to this
    // binding.
    callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.takeawayHorizontalImgsView = finder.findRequiredViewAsType(source, R.id.takeaway_horizontal_imgs_view, "field 'takeawayHorizontalImgsView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.takeaway_store_location_rl, "field 'locationLayout' and method 'widgetClick'");
    target.locationLayout = finder.castView(view, R.id.takeaway_store_location_rl, "field 'locationLayout'", RelativeLayout.class);
    locationLayoutView = view;
    locationLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.openingTimeTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_openingtime_txt, "field 'openingTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.takeaway_store_charter_txt, "field 'charterTv' and method 'widgetClick'");
    target.charterTv = finder.castView(view, R.id.takeaway_store_charter_txt, "field 'charterTv'", TextView.class);
    charterView = view;
    charterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The same five-step pattern as above: find, cast, keep, listen, and route to widgetClick,
    // which tells sources apart by the View passed in.
    view = finder.findRequiredView(source, R.id.add_to_game_lay, "field 'callService' and method 'widgetClick'");
    target.callService = finder.castView(view, R.id.add_to_game_lay, "field 'callService'", LinearLayout.class);
    callServiceView = view;
    callServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.callwifi, "field 'callWifi' and method 'widgetClick'");
    target.callWifi = finder.castView(view, R.id.callwifi, "field 'callWifi'", LinearLayout.class);
    callWifiView = view;
    callWifiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.callTxtWifi = finder.findRequiredViewAsType(source, R.id.call_txt_callwifi, "field 'callTxtWifi'", TextView.class);
    target.traitTypelayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_icon_lts, "field 'traitTypelayout'", LinearLayout.class);
    target.merchantDynamicTv = finder.findRequiredViewAsType(source, R.id.takeaway_store_news_title_txt, "field 'merchantDynamicTv'", TextView.class);
    target.newsDynamicLayout = finder.findRequiredViewAsType(source, R.id.takeaway_store_news_item_lt, "field 'newsDynamicLayout'", LinearLayout.class);
    target.newsNameTv = finder.findRequiredViewAsType(source, R.id.default_title, "field 'newsNameTv'", TextView.class);
    target.newsImgTv = finder.findRequiredViewAsType(source, R.id.default_img, "field 'newsImgTv'", ImageView.class);
    target.newsContentTv = finder.findRequiredViewAsType(source, R.id.default_content, "field 'newsContentTv'", TextView.class);
    target.newsSendTimeTv = finder.findRequiredViewAsType(source, R.id.push_time, "field 'newsSendTimeTv'", TextView.class);
    // This view only has a click handler and no target field, so there is no castView. Its clicks
    // go to onDynamicClick(), which takes no View.
    view = finder.findRequiredView(source, R.id._label_txt, "method 'onDynamicClick'");
    dynamicView = view;
    dynamicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDynamicClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran; a second call throws instead of silently doing
    // nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressTv = null;
    target.distanceTv = null;
    target.callPhoneIv = null;
    target.takeawayHorizontalImgsView = null;
    target.locationLayout = null;
    target.openingTimeTv = null;
    target.charterTv = null;
    target.callService = null;
    target.callWifi = null;
    target.callTxtWifi = null;
    target.traitTypelayout = null;
    target.merchantDynamicTv = null;
    target.newsDynamicLayout = null;
    target.newsNameTv = null;
    target.newsImgTv = null;
    target.newsContentTv = null;
    target.newsSendTimeTv = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the target.
    // Without this, the views would keep the fragment reachable after unbinding.
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    charterView.setOnClickListener(null);
    charterView = null;
    callServiceView.setOnClickListener(null);
    callServiceView = null;
    callWifiView.setOnClickListener(null);
    callWifiView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;

    // Clearing target last is what makes the null check above reject any later unbind() call.
    this.target = null;
  }
}
