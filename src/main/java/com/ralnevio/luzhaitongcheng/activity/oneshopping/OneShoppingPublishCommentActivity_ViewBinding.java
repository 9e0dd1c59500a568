/*
 * Binds the comment screen's contentET and imgGridView fields to the views with ids content and
 * img_gridview. unbind nulls both fields and the target, and throws if called a second time.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class OneShoppingPublishCommentActivity_ViewBinding<T extends OneShoppingPublishCommentActivity> implements Unbinder {
  protected T target;

  public OneShoppingPublishCommentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a missing id stops binding instead of leaving a null field.
    target.contentET = finder.findRequiredViewAsType(source, R.id.content, "field 'contentET'", EditText.class);
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.img_gridview, "field 'imgGridView'", IGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentET = null;
    target.imgGridView = null;

    this.target = null;
  }
}
