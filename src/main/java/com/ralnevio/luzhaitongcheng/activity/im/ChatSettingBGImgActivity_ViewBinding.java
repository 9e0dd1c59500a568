/*
 * On construction, looks up the required R.id.img_gv view as a GridView and stores it in the
 * activity's photoGv. unbind nulls that field and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ChatSettingBGImgActivity_ViewBinding<T extends ChatSettingBGImgActivity> implements Unbinder {
  protected T target;

  public ChatSettingBGImgActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.photoGv = finder.findRequiredViewAsType(source, R.id.img_gv, "field 'photoGv'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoGv = null;

    this.target = null;
  }
}
