/*
 * Binds the address, phone, fee and remark inputs, the fee text and the photo grid of
 * RunErrandsPerfectVipOrderActivity, and routes three clickable views to its single onClick(View).
 * The receiving-address input is both a field and a click source, while store_tv and
 * order_confirm_tv are looked up only for their listeners. Each listener passes the clicked view
 * on, so the activity must tell the three apart by that view. unbind clears the fields, detaches
 * all three listeners and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsPerfectVipOrderActivity_ViewBinding<T extends RunErrandsPerfectVipOrderActivity> implements Unbinder {
  protected T target;
  private View receivingAddressView;
  /**
   * Holds store_tv, which has no field on the activity, so this reference is the only way unbind
   * can reach it.
   */
  private View firstClickView;
  private View secondClickView;

  public RunErrandsPerfectVipOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.mpickupAddressEt = finder.findRequiredViewAsType(source, R.id.pickup_address_et, "field 'mpickupAddressEt'", EditText.class);
    // Tapping this input also calls onClick, with the input itself passed as v.
    View view = finder.findRequiredView(source, R.id.receiving_address_et, "field 'mreceivingaddressEt' and method 'onClick'");
    target.mreceivingaddressEt = finder.castView(view, R.id.receiving_address_et, "field 'mreceivingaddressEt'", EditText.class);
    receivingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mconsigneePhoneEt = finder.findRequiredViewAsType(source, R.id.consignee_phone_et, "field 'mconsigneePhoneEt'", EditText.class);
    target.mdsFeeEt = finder.findRequiredViewAsType(source, R.id.ds_fee_et, "field 'mdsFeeEt'", EditText.class);
    target.mremarkEt = finder.findRequiredViewAsType(source, R.id.remark_et, "field 'mremarkEt'", EditText.class);
    target.mOrderFeeTv = finder.findRequiredViewAsType(source, R.id.order_fee_tv, "field 'mOrderFeeTv'", TextView.class);
    target.mphotorecordingGv = finder.findRequiredViewAsType(source, R.id.photorecording_gv, "field 'mphotorecordingGv'", GridView.class);
    // The message names only the method because no field receives this view.
    view = finder.findRequiredView(source, R.id.store_tv, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_confirm_tv, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mpickupAddressEt = null;
    target.mreceivingaddressEt = null;
    target.mconsigneePhoneEt = null;
    target.mdsFeeEt = null;
    target.mremarkEt = null;
    target.mOrderFeeTv = null;
    target.mphotorecordingGv = null;
    receivingAddressView.setOnClickListener(null);
    receivingAddressView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
