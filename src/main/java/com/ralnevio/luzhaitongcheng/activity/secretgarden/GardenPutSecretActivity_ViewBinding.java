/*
 * Assigns the activity's three view fields by looking up each id in the source with a type check,
 * and nulls them again on unbind. It holds the target so that unbind clears the same fields; after
 * one unbind the target is null, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class GardenPutSecretActivity_ViewBinding<T extends GardenPutSecretActivity> implements Unbinder {
  protected T target;

  public GardenPutSecretActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type raises an error that
    // names the field by the quoted description.
    target.gardenPutSecrentTagGv = finder.findRequiredViewAsType(source, R.id.garden_putsecret_tag_ngv, "field 'gardenPutSecrentTagGv'", GridView.class);
    target.gardenPutSecrentEdit = finder.findRequiredViewAsType(source, R.id.garden_putsecret_edit_et, "field 'gardenPutSecrentEdit'", EditText.class);
    target.putsecretBgIv = finder.findRequiredViewAsType(source, R.id.putsecret_bg_iv, "field 'putsecretBgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gardenPutSecrentTagGv = null;
    target.gardenPutSecrentEdit = null;
    target.putsecretBgIv = null;

    this.target = null;
  }
}
