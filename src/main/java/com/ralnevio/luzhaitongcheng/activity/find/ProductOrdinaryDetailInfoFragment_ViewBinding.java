/*
 * Binds the radio group and its three buttons from the source into the fragment's fields by id,
 * and findRequiredViewAsType fails if any view is missing or has the wrong type. unbind nulls all
 * four fields.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryDetailInfoFragment_ViewBinding<T extends ProductOrdinaryDetailInfoFragment> implements Unbinder {
  protected T target;

  public ProductOrdinaryDetailInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.product_info_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadio1 = finder.findRequiredViewAsType(source, R.id.graphic_details_rb, "field 'mRadio1'", RadioButton.class);
    target.mRadio2 = finder.findRequiredViewAsType(source, R.id.specifications_rb, "field 'mRadio2'", RadioButton.class);
    target.mRadio3 = finder.findRequiredViewAsType(source, R.id.notice_rb, "field 'mRadio3'", RadioButton.class);
  }

  public void unbind() {
    T target = this.target;
    // Unbind works once: the target is cleared at the end, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mRadio1 = null;
    target.mRadio2 = null;
    target.mRadio3 = null;

    this.target = null;
  }
}
