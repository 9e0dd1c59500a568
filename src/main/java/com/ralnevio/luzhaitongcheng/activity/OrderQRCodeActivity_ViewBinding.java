/*
 * Binds the qr_code_iv ImageView into OrderQRCodeActivity.qrCodeIv, throwing if it is absent or of
 * another type. unbind nulls that field, and a second call throws because target is already
 * cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class OrderQRCodeActivity_ViewBinding<T extends OrderQRCodeActivity> implements Unbinder {
  protected T target;

  public OrderQRCodeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.qrCodeIv = finder.findRequiredViewAsType(source, 2131690724, "field 'qrCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrCodeIv = null;

    this.target = null;
  }
}
