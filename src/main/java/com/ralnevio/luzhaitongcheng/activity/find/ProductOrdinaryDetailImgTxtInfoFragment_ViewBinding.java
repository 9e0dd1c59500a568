/*
 * Looks up the ListView with id graphic_details_list in the given source and stores it in the
 * target fragment's graphicDetailsList field. unbind clears that field and the held target, so a
 * second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding<T extends ProductOrdinaryDetailImgTxtInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailImgTxtInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.graphicDetailsList = finder.findRequiredViewAsType(source, R.id.graphic_details_list, "field 'graphicDetailsList'", ListView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.graphicDetailsList = null;

    this.target = null;
  }
}
