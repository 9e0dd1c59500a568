/*
 * Holds the view lookups for StoreEnterActivity. The constructor finds each view by id in source
 * and writes it into the activity's package-visible fields. unbind nulls those fields again and
 * drops the activity reference, so the binding can be cleared only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class StoreEnterActivity_ViewBinding<T extends StoreEnterActivity> implements Unbinder {
  protected T target;

  public StoreEnterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist in source and have the given type, otherwise binding
    // fails. The quoted text names the field in that failure.
    target.enterImg = finder.findRequiredViewAsType(source, R.id.enter_img, "field 'enterImg'", ImageView.class);
    target.nameEt = finder.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.addressEt = finder.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.introduceEt = finder.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduceEt'", EditText.class);
    target.typeRadioGroup = finder.findRequiredViewAsType(source, R.id.type_radio_group, "field 'typeRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterImg = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.addressEt = null;
    target.introduceEt = null;
    target.typeRadioGroup = null;

    this.target = null;
  }
}
