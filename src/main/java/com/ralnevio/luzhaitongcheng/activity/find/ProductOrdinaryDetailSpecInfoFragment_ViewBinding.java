/*
 * Assigns the ListView with id product_detail_spec_info_lv from the source to the fragment's
 * mSpecListView. unbind sets it back to null and releases the target, and a second unbind throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryDetailSpecInfoFragment_ViewBinding<T extends ProductOrdinaryDetailSpecInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailSpecInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSpecListView = finder.findRequiredViewAsType(source, R.id.product_detail_spec_info_lv, "field 'mSpecListView'", ListView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpecListView = null;

    this.target = null;
  }
}
