/*
 * Butter Knife binding that assigns the activity's allTypeLv list from the layout and clears it
 * again on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
public class ForumMainGZAllTypeActivity_ViewBinding<T extends ForumMainGZAllTypeActivity> implements Unbinder {
  protected T target;

  public ForumMainGZAllTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no lv_all_type view or that view is not a
    // ListView.
    target.allTypeLv = finder.findRequiredViewAsType(source, R.id.lv_all_type, "field 'allTypeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allTypeLv = null;

    this.target = null;
  }
}
