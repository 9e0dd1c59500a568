/*
 * Binds ProdGraphicDetailsActivity's ListView by ID and clears it on unbind. A second unbind
 * throws, because target is nulled at the end.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProdGraphicDetailsActivity_ViewBinding<T extends ProdGraphicDetailsActivity> implements Unbinder {
  protected T target;

  public ProdGraphicDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if graphic_details_list is missing from the layout or is not a ListView.
    target.graphicDetailsList = finder.findRequiredViewAsType(source, R.id.graphic_details_list, "field 'graphicDetailsList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.graphicDetailsList = null;

    this.target = null;
  }
}
