/*
 * Finds the ListView with id product_detail_notice_info_lv in the source and assigns it to the
 * fragment's mProductNoticeLv. unbind nulls that field and drops the target, so calling unbind
 * twice throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryDetailNoticeInfoFragment_ViewBinding<T extends ProductOrdinaryDetailNoticeInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailNoticeInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mProductNoticeLv = finder.findRequiredViewAsType(source, R.id.product_detail_notice_info_lv, "field 'mProductNoticeLv'", ListView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductNoticeLv = null;

    this.target = null;
  }
}
