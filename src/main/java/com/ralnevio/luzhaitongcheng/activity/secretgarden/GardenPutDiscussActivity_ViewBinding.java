/*
 * Stores the edit text and the root layout, found by id, in GardenPutDiscussActivity's fields, and
 * fails on a missing or mistyped view. unbind clears both fields and the target.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class GardenPutDiscussActivity_ViewBinding<T extends GardenPutDiscussActivity> implements Unbinder {
  protected T target;

  public GardenPutDiscussActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gardenPutSecrentEdit = finder.findRequiredViewAsType(source, R.id.garden_put_secrent_edit, "field 'gardenPutSecrentEdit'", EditText.class);
    target.putdiscussRootLayout = finder.findRequiredViewAsType(source, R.id.putdiscuss_root_layout, "field 'putdiscussRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gardenPutSecrentEdit = null;
    target.putdiscussRootLayout = null;

    this.target = null;
  }
}
