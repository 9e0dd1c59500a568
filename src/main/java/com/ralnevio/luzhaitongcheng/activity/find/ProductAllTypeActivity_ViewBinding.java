/*
 * Looks up the three views ProductAllTypeActivity needs by id and assigns them to its fields,
 * failing if any view is missing or of the wrong type. unbind sets those fields back to null and
 * drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

// Generated code from Butter Knife. Do not modify!
public class ProductAllTypeActivity_ViewBinding<T extends ProductAllTypeActivity> implements Unbinder {
  protected T target;

  public ProductAllTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.typeMenuLv = finder.findRequiredViewAsType(source, R.id.type_menu_lv, "field 'typeMenuLv'", ListView.class);
    target.shopmenuItemRecylv = finder.findRequiredViewAsType(source, R.id.shopmenu_item_recylv, "field 'shopmenuItemRecylv'", RecyclerView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadview, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeMenuLv = null;
    target.shopmenuItemRecylv = null;
    target.mLoadDataView = null;

    this.target = null;
  }
}
