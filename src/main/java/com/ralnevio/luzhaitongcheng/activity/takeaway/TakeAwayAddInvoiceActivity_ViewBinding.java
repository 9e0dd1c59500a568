/*
 * Connects TakeAwayAddInvoiceActivity's annotated fields to their layout views and routes the save
 * click and both radio check changes to the activity's methods. The constructor looks up each view
 * in source through finder, assigns it to the target and keeps the three views with listeners so
 * unbind can detach them. unbind clears the fields, listeners and target, so it can succeed only
 * once.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayAddInvoiceActivity_ViewBinding<T extends TakeAwayAddInvoiceActivity> implements Unbinder {
  protected T target;

  private View invoiceSaveBtnView;

  private View companyRadioBtnView;

  private View personRadioBtnView;

  public TakeAwayAddInvoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another class. The
    // description string names the field in that error.
    target.takeawayTnameEt = finder.findRequiredViewAsType(source, R.id.take_away_tname_et, "field 'takeawayTnameEt'", EditText.class);
    target.takeawayTnumEt = finder.findRequiredViewAsType(source, R.id.take_away_tnum_et, "field 'takeawayTnumEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.invoice_save_btn, "field 'invoiceSaveBtn' and method 'onSaveClicked'");
    target.invoiceSaveBtn = finder.castView(view, R.id.invoice_save_btn, "field 'invoiceSaveBtn'", Button.class);
    invoiceSaveBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not call
    // onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
    target.takeawayCompanyNumTv = finder.findRequiredViewAsType(source, R.id.take_away_company_num_tv, "field 'takeawayCompanyNumTv'", TextView.class);
    target.takeawayTnumLayout = finder.findRequiredViewAsType(source, R.id.take_away_tnum_layout, "field 'takeawayTnumLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.company_radio_btn, "field 'companyRadioBtn' and method 'OnCheckedChangeListener'");
    target.companyRadioBtn = finder.castView(view, R.id.company_radio_btn, "field 'companyRadioBtn'", RadioButton.class);
    // Both radio buttons forward to the same OnCheckedChangeListener method, which tells them
    // apart by id.
    companyRadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.person_radio_btn, "field 'personRadioBtn' and method 'OnCheckedChangeListener'");
    target.personRadioBtn = finder.castView(view, R.id.person_radio_btn, "field 'personRadioBtn'", RadioButton.class);
    personRadioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChangeListener(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takeawayTnameEt = null;
    target.takeawayTnumEt = null;
    target.invoiceSaveBtn = null;
    target.takeawayCompanyNumTv = null;
    target.takeawayTnumLayout = null;
    target.companyRadioBtn = null;
    target.personRadioBtn = null;

    // Detaching the listeners removes their references to the activity, so the views no longer
    // call into it after unbind.
    invoiceSaveBtnView.setOnClickListener(null);
    invoiceSaveBtnView = null;
    ((CompoundButton) companyRadioBtnView).setOnCheckedChangeListener(null);
    companyRadioBtnView = null;
    ((CompoundButton) personRadioBtnView).setOnCheckedChangeListener(null);
    personRadioBtnView = null;

    this.target = null;
  }
}
