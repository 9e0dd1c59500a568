/*
 * Finds each annotated view of TakeAwayAddAddressActivity by id, assigns it to the matching field,
 * and wires the three clickable views to widgetClick through debouncing listeners. It keeps its
 * own references to those clickable views so unbind() can detach their listeners. unbind() then
 * nulls every bound field and the target, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayAddAddressActivity_ViewBinding<T extends TakeAwayAddAddressActivity> implements Unbinder {
  protected T target;

  private View locationIconView;

  private View locationLayoutView;

  private View commitBtnView;

  public TakeAwayAddAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout, and the description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.location_icon_iv, "field 'locationIconIv' and method 'widgetClick'");
    target.locationIconIv = finder.castView(view, R.id.location_icon_iv, "field 'locationIconIv'", ImageView.class);
    locationIconView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // a double tap runs widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.addressEt = finder.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", TextView.class);
    target.linkmanEt = finder.findRequiredViewAsType(source, R.id.linkman_et, "field 'linkmanEt'", EditText.class);
    target.linkmanPhoneEt = finder.findRequiredViewAsType(source, R.id.linkman_phone_et, "field 'linkmanPhoneEt'", EditText.class);
    target.detailaddressEt = finder.findRequiredViewAsType(source, R.id.detailaddress_et, "field 'detailaddressEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.loacition_layout, "field 'loacitonLayout' and method 'widgetClick'");
    target.loacitonLayout = finder.castView(view, R.id.loacition_layout, "field 'loacitonLayout'", RelativeLayout.class);
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.sdLoacitonLayout = finder.findRequiredViewAsType(source, R.id.sd_loacition_layout, "field 'sdLoacitonLayout'", LinearLayout.class);
    target.sdDetailaddressEt = finder.findRequiredViewAsType(source, R.id.sd_detailaddress_et, "field 'sdDetailaddressEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'mcommitBtn' and method 'widgetClick'");
    target.mcommitBtn = finder.castView(view, R.id.commit_btn, "field 'mcommitBtn'", TextView.class);
    commitBtnView = view;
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
    // Guards against unbinding twice, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationIconIv = null;
    target.addressEt = null;
    target.linkmanEt = null;
    target.linkmanPhoneEt = null;
    target.detailaddressEt = null;
    target.loacitonLayout = null;
    target.sdLoacitonLayout = null;
    target.sdDetailaddressEt = null;
    target.mcommitBtn = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // target through the anonymous listener classes.
    locationIconView.setOnClickListener(null);
    locationIconView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;

    this.target = null;
  }
}
