/*
 * Binds the red-packet detail screen's views to fields of a RedPacketGetDetailActivity and sends
 * clicks on four image views to its widgetClick method through Butter Knife's debouncing
 * listeners. The constructor looks up every view by id in the source and fails if any required
 * view is missing. It also keeps the four clickable views so unbind can detach their listeners
 * later. unbind clears every field on the target and its own references, and it must run only
 * once: a second call finds target null and throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RedPacketGetDetailActivity_ViewBinding<T extends RedPacketGetDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are held here because unbind nulls the target's fields first and
   * still needs these to remove the listeners.
   */
  private View viewBack;

  private View viewDetailLink;

  private View viewDetailShare;

  private View viewDetailCollection;

  public RedPacketGetDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.top_title_ll = finder.findRequiredViewAsType(source, R.id.top_title_ll, "field 'top_title_ll'", LinearLayout.class);
    // The description string only appears in the error when the id is missing. findRequiredView
    // followed by castView lets one View both fill the typed field and receive the click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'widgetClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener stops a quick second tap from calling widgetClick a second time
    // straight after the first.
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
    view = finder.findRequiredView(source, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection' and method 'widgetClick'");
    target.redpacket_detail_collection = finder.castView(view, R.id.redpacket_detail_collection, "field 'redpacket_detail_collection'", ImageView.class);
    viewDetailCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // These three views are bound as fields only and get no click handling.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'loadDataView'", LoadDataView.class);
    target.redpacketPointTitle = finder.findRequiredViewAsType(source, R.id.redpacket_point_title, "field 'redpacketPointTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled only at the end, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title_ll = null;
    target.back = null;
    target.redpacket_detail_link = null;
    target.redpacket_detail_share = null;
    target.redpacket_detail_collection = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;
    target.redpacketPointTitle = null;

    // Each listener is removed before the reference is dropped, so the detached view no longer
    // calls back into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetailLink.setOnClickListener(null);
    viewDetailLink = null;
    viewDetailShare.setOnClickListener(null);
    viewDetailShare = null;
    viewDetailCollection.setOnClickListener(null);
    viewDetailCollection = null;

    this.target = null;
  }
}
