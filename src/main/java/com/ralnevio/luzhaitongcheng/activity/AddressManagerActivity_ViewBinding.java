/*
 * Attaches AddressManagerActivity's list, add button, empty layout and scroll body to its fields,
 * and routes debounced add-button clicks to widgetClick. Views are found by id in source and cast
 * to each field's type, and the button view is kept so unbind can remove its listener. unbind
 * clears all four fields, detaches the listener and drops the target; a second call throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.ralnevio.luzhaitongcheng.view.IconButton;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  private View newlyAddedView;

  public AddressManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.address_list = finder.findRequiredViewAsType(source, R.id.address_list, "field 'address_list'", ListView.class);
    view = finder.findRequiredView(source, R.id.newly_added, "field 'addAddressView' and method 'widgetClick'");
    target.addAddressView = finder.castView(view, R.id.newly_added, "field 'addAddressView'", IconButton.class);
    newlyAddedView = view;
    // Clicks reach widgetClick with the button itself, whose id selects the add-address branch
    // there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.errorlayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mBodyLay = finder.findRequiredViewAsType(source, R.id.body, "field 'mBodyLay'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address_list = null;
    target.addAddressView = null;
    target.mEmptyLayout = null;
    target.mBodyLay = null;

    newlyAddedView.setOnClickListener(null);
    newlyAddedView = null;

    this.target = null;
  }
}
