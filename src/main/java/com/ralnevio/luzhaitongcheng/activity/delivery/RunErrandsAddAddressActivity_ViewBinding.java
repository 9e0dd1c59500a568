/*
 * Butter Knife binding that looks up each annotated view of RunErrandsAddAddressActivity, stores
 * it in the activity's fields, and wires the address and submit clicks to onAddress and
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners and dropping the target, so it can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
public class RunErrandsAddAddressActivity_ViewBinding<T extends RunErrandsAddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View addressTvView;

  private View submitTvView;

  public RunErrandsAddAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the layout, so a layout missing any of
    // these ids fails at bind time rather than later.
    target.mNameEt = finder.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mAddressTypeTv = finder.findRequiredViewAsType(source, R.id.address_type_tv, "field 'mAddressTypeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv' and method 'onAddress'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    addressTvView = view;
    // The debouncing listener drops quick repeat clicks, so a rapid double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddress();
      }
    });
    target.mDetailEt = finder.findRequiredViewAsType(source, R.id.detail_et, "field 'mDetailEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.sdDetailaddressEt = finder.findRequiredViewAsType(source, R.id.sd_detailaddress_et, "field 'sdDetailaddressEt'", EditText.class);
    target.loacitonLayout = finder.findRequiredViewAsType(source, R.id.loacitonLayout, "field 'loacitonLayout'", RelativeLayout.class);
    target.sdLoacitonLayout = finder.findRequiredViewAsType(source, R.id.sd_loacitonLayout, "field 'sdLoacitonLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so onDestroy must be the only caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mAddressTypeTv = null;
    target.mAddressTv = null;
    target.mDetailEt = null;
    target.mSubmitTv = null;
    target.sdDetailaddressEt = null;
    target.loacitonLayout = null;
    target.sdLoacitonLayout = null;

    addressTvView.setOnClickListener(null);
    addressTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;

    this.target = null;
  }
}
