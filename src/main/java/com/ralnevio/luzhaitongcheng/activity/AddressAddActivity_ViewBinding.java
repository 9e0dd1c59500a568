/*
 * Binds the address-edit screen's views to the fields of an AddressAddActivity and wires one click
 * handler, then undoes both on unbind. The constructor looks up each required view by id in source
 * through the Finder and casts it to the field's type. It also keeps the clickable row so that
 * unbind can detach the row's listener. unbind clears every bound field, removes the listener and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the click listener set on this row.
   */
  private View etPcdLyView;

  public AddressAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_address = finder.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_postcode = finder.findRequiredViewAsType(source, R.id.et_postcode, "field 'et_postcode'", EditText.class);
    target.et_pcd = finder.findRequiredViewAsType(source, R.id.et_pcd, "field 'et_pcd'", TextView.class);
    view = finder.findRequiredView(source, R.id.et_pcd_ly, "field 'et_pcd_ly' and method 'widgetClick'");
    target.et_pcd_ly = finder.castView(view, R.id.et_pcd_ly, "field 'et_pcd_ly'", LinearLayout.class);
    etPcdLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_phone = null;
    target.et_address = null;
    target.et_postcode = null;
    target.et_pcd = null;
    target.et_pcd_ly = null;

    etPcdLyView.setOnClickListener(null);
    etPcdLyView = null;

    this.target = null;
  }
}
