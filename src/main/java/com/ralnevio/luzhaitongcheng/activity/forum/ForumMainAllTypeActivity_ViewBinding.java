/*
 * Binds the category ListView into the activity's allTypeLv and nulls it on unbind. unbind then
 * clears target, so another unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumMainAllTypeActivity_ViewBinding<T extends ForumMainAllTypeActivity> implements Unbinder {
  protected T target;

  public ForumMainAllTypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.allTypeLv = finder.findRequiredViewAsType(source, R.id.forum_all_type_lv, "field 'allTypeLv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allTypeLv = null;

    this.target = null;
  }
}
