/*
 * Fills and clears the view fields of TakeAwayPayOrderInfoDialog. The constructor looks up each id
 * in the source and assigns the view to the matching field. unbind nulls the same six fields and
 * drops the target.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayPayOrderInfoDialog_ViewBinding<T extends TakeAwayPayOrderInfoDialog> implements Unbinder {
  protected T target;

  public TakeAwayPayOrderInfoDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or its view has another type; the quoted
    // field description is used in that error.
    target.storeNameTv = finder.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameTv'", TextView.class);
    target.detailTitleTv = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'detailTitleTv'", TextView.class);
    target.putOrderNameTv = finder.findRequiredViewAsType(source, R.id.user_name, "field 'putOrderNameTv'", TextView.class);
    target.orderAddressTv = finder.findRequiredViewAsType(source, R.id.user_address, "field 'orderAddressTv'", TextView.class);
    target.orderLv = finder.findRequiredViewAsType(source, R.id.order_info_list, "field 'orderLv'", ListView.class);
    target.storePayRootLayout = finder.findRequiredViewAsType(source, R.id.store_pay_root_layout, "field 'storePayRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeNameTv = null;
    target.detailTitleTv = null;
    target.putOrderNameTv = null;
    target.orderAddressTv = null;
    target.orderLv = null;
    target.storePayRootLayout = null;

    this.target = null;
  }
}
