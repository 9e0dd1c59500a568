/*
 * Wires the activity's views. The constructor looks up each required view from source, assigns it
 * to the target's field and attaches debounced click listeners that forward the four title-bar
 * buttons to widgetClick. The clickable views are also kept here, so unbind can detach their
 * listeners after clearing the target's fields, and unbind may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class RedPacketNotGetDetailActivity_ViewBinding<T extends RedPacketNotGetDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View viewBack;

  private View viewDetailLink;

  private View viewDetailShare;

  private View viewDetailShop;

  public RedPacketNotGetDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
    // This view serves both as a field and as a click target, so it is found once, cast for the
    // field and then given the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_link, "field 'redpacket_detail_link' and method 'widgetClick'");
    target.redpacket_detail_link = finder.castView(view, R.id.redpacket_detail_link, "field 'redpacket_detail_link'", ImageView.class);
    viewDetailLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_share, "field 'redpacket_detail_share' and method 'widgetClick'");
    target.redpacket_detail_share = finder.castView(view, R.id.redpacket_detail_share, "field 'redpacket_detail_share'", ImageView.class);
    viewDetailShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.redpacket_detail_shop, "field 'redpacket_detail_shop' and method 'widgetClick'");
    target.redpacket_detail_shop = finder.castView(view, R.id.redpacket_detail_shop, "field 'redpacket_detail_shop'", ImageView.class);
    viewDetailShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.load_view, "field 'loadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title_ll = null;
    target.back = null;
    target.redpacket_detail_link = null;
    target.redpacket_detail_share = null;
    target.redpacket_detail_shop = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;

    // Removing the listeners releases the anonymous classes that hold target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetailLink.setOnClickListener(null);
    viewDetailLink = null;
    viewDetailShare.setOnClickListener(null);
    viewDetailShare = null;
    viewDetailShop.setOnClickListener(null);
    viewDetailShop = null;

    // Nulled last, so the guard above rejects any later call.
    this.target = null;
  }
}
