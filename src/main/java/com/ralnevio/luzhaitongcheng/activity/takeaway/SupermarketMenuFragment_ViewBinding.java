/*
 * Looks up the category list, load view, no-score text and main container of a
 * SupermarketMenuFragment by id in the constructor, assigns them to its fields, and sets them back
 * to null in unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class SupermarketMenuFragment_ViewBinding<T extends SupermarketMenuFragment> implements Unbinder {
  protected T target;

  public SupermarketMenuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a layout that lacks any of these four ids, or holds a
    // view of another type under one, makes binding throw.
    target.mCategroyListView = finder.findRequiredViewAsType(source, R.id.fragment_supermarket_menu_categroy_list, "field 'mCategroyListView'", RecyclerView.class);
    target.loadview = finder.findRequiredViewAsType(source, R.id.load_view, "field 'loadview'", LoadDataView.class);
    target.takeawayShopmenuNoScore = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_no_score_tv, "field 'takeawayShopmenuNoScore'", TextView.class);
    target.contaierMainLayout = finder.findRequiredViewAsType(source, R.id.container_mian_ly, "field 'contaierMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategroyListView = null;
    target.loadview = null;
    target.takeawayShopmenuNoScore = null;
    target.contaierMainLayout = null;

    this.target = null;
  }
}
