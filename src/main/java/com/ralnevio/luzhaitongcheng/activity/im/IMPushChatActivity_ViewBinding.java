/*
 * Fills the four view fields of IMPushChatActivity from its inflated layout when constructed and
 * sets them back to null on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class IMPushChatActivity_ViewBinding<T extends IMPushChatActivity> implements Unbinder {
  protected T target;

  public IMPushChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout; the quoted field name is used in the
    // error when it does not.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.gameListView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'gameListView'", RecyclerView.class);
    target.gameListViewLy = finder.findRequiredView(source, R.id.recyclerViewLy, "field 'gameListViewLy'");
    target.dataView = finder.findRequiredViewAsType(source, R.id.loaddata_view, "field 'dataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.gameListView = null;
    target.gameListViewLy = null;
    target.dataView = null;

    this.target = null;
  }
}
