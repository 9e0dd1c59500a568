/*
 * Binds a shop menu fragment's views to its fields by resource id: two RecyclerViews, a TextView
 * under the field takeawayShopmenuNoScoreTempLayout, a LoadDataView and the RelativeLayout
 * container. Each lookup fails with the quoted field name when the id is absent or the view has
 * another type. unbind nulls all five fields and then the target.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class TakeAwayShopMenuFragment_ViewBinding<T extends TakeAwayShopMenuFragment> implements Unbinder {
  protected T target;

  public TakeAwayShopMenuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCategroyListView = finder.findRequiredViewAsType(source, R.id.shop_menu_typelist, "field 'mCategroyListView'", RecyclerView.class);
    target.mContentListView = finder.findRequiredViewAsType(source, R.id.shop_menu_contentlist, "field 'mContentListView'", RecyclerView.class);
    target.takeawayShopmenuNoScoreTempLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_nodata_temp, "field 'takeawayShopmenuNoScoreTempLayout'", TextView.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.loadView, "field 'mEmptyLayout'", LoadDataView.class);
    target.contaierMainLayout = finder.findRequiredViewAsType(source, R.id.container_main, "field 'contaierMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategroyListView = null;
    target.mContentListView = null;
    target.takeawayShopmenuNoScoreTempLayout = null;
    target.mEmptyLayout = null;
    target.contaierMainLayout = null;

    this.target = null;
  }
}
