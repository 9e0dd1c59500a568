/*
 * Attaches RedPacketMainActivity's views to its fields and sends clicks on the back and shop
 * images to its onClick through debouncing listeners, so a quick second tap does not fire twice.
 * The constructor resolves every view by id and fails if any is missing. It keeps the two
 * clickable views so unbind can clear their listeners after nulling the five fields. unbind must
 * run only once: it nulls its own target at the end and throws when called again.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RedPacketMainActivity_ViewBinding<T extends RedPacketMainActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewShop;

  public RedPacketMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both places
    // that need it.
    view = finder.findRequiredView(source, R.id.mBackIv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.mBackIv, "field 'mBackIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.redShopIv, "field 'redShopIv' and method 'onClick'");
    target.redShopIv = finder.castView(view, R.id.redShopIv, "field 'redShopIv'", ImageView.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.mAutoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'mLoadDataView'", LoadDataView.class);
    target.redpacketBaseTitle = finder.findRequiredViewAsType(source, R.id.redpacketBaseTitle, "field 'redpacketBaseTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because target is cleared only on the last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIv = null;
    target.redShopIv = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.redpacketBaseTitle = null;

    // Listeners are removed from the retained views, since the target's own fields were already
    // nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShop.setOnClickListener(null);
    viewShop = null;

    this.target = null;
  }
}
