/*
 * Assigns the three @BindView fields of a MasterHolder from the source view and clears them again
 * on unbind. The target reference is held only between those two calls.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

public class ForumMasterMainAdapter$MasterHolder_ViewBinding<T extends ForumMasterMainAdapter.MasterHolder> implements Unbinder {
  protected T target;

  public ForumMasterMainAdapter$MasterHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type; the quoted field
    // name is used in that error message.
    target.masterNameTv = finder.findRequiredViewAsType(source, R.id.tv_master_name, "field 'masterNameTv'", TextView.class);
    target.masterGv = finder.findRequiredViewAsType(source, R.id.gv_master_main_grid, "field 'masterGv'", MyGridView.class);
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.rl_item_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.masterNameTv = null;
    target.masterGv = null;
    target.rootLayout = null;

    this.target = null;
  }
}
