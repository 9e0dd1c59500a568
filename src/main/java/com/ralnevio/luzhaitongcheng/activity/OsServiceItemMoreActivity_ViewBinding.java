/*
 * Binds the menu_list GridView into OsServiceItemMoreActivity.mMenuList, throwing if it is absent
 * or of another type. unbind nulls that field, and a second call throws because target is already
 * cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class OsServiceItemMoreActivity_ViewBinding<T extends OsServiceItemMoreActivity> implements Unbinder {
  protected T target;

  public OsServiceItemMoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMenuList = finder.findRequiredViewAsType(source, 2131690156, "field 'mMenuList'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuList = null;

    this.target = null;
  }
}
