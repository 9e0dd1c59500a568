/*
 * Finds the crop view by id in the source and stores it in the activity's field. unbind nulls that
 * field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.isseiaoki.simplecropview.CropImageView;

public class CropImgActivity_ViewBinding<T extends CropImgActivity> implements Unbinder {
  protected T target;

  public CropImgActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cropImageView = finder.findRequiredViewAsType(source, R.id.activity_crop_img_cropImageView, "field 'cropImageView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cropImageView = null;

    this.target = null;
  }
}
