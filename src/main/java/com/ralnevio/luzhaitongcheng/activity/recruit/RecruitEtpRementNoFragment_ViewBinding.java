/*
 * Finds each annotated view of RecruitEtpRementNoFragment in the source, stores it in the
 * fragment's field, and routes taps on the submit button and the call row to the fragment's click
 * methods through debouncing listeners. The constructor does all of the binding at once. unbind
 * reverses it, nulling the fields, detaching both listeners and clearing the target.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RecruitEtpRementNoFragment_ViewBinding<T extends RecruitEtpRementNoFragment> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept only so unbind can remove their listeners.
   */
  private View callPhoneView;

  private View submitBtnView;

  public RecruitEtpRementNoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or has another type, and the quoted field
    // name is what that error reports.
    target.etpRementTopIv = finder.findRequiredViewAsType(source, R.id.recruit_etp_rement_top_iv, "field 'etpRementTopIv'", ImageView.class);
    target.etpRementSetMealLv = finder.findRequiredViewAsType(source, R.id.etp_rement_set_meal_lv, "field 'etpRementSetMealLv'", IListView.class);
    // One lookup serves both the button field and its click handler, so castView only checks the
    // type of the view already found.
    view = finder.findRequiredView(source, R.id.etp_rement_submit_btn, "field 'etpRementSubmitBtn' and method 'etpRementSubmitClick'");
    target.etpRementSubmitBtn = finder.castView(view, R.id.etp_rement_submit_btn, "field 'etpRementSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.etpRementSubmitClick();
      }
    });
    target.etpRementCallPhoneTv = finder.findRequiredViewAsType(source, R.id.etp_rement_call_phone_tv, "field 'etpRementCallPhoneTv'", TextView.class);
    target.etpRementEdit = finder.findRequiredViewAsType(source, R.id.etp_rement_edit, "field 'etpRementEdit'", EditText.class);
    target.etpRementPhoneEdit = finder.findRequiredViewAsType(source, R.id.etp_rement_phone_edit, "field 'etpRementPhoneEdit'", EditText.class);
    target.etpRementCompanyEdit = finder.findRequiredViewAsType(source, R.id.etp_rement_company_edit, "field 'etpRementCompanyEdit'", EditText.class);
    target.recruitEnterpriseScrollview = finder.findRequiredViewAsType(source, R.id.recruit_enterprise_scrollview, "field 'recruitEnterpriseScrollview'", ScrollView.class);
    // The call row gets a click listener but no field, so it is stored only in callPhoneView.
    view = finder.findRequiredView(source, R.id.etp_rement_call_phone_ll, "method 'etpRementCallphoneClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.etpRementCallphoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call fails here instead of touching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etpRementTopIv = null;
    target.etpRementSetMealLv = null;
    target.etpRementSubmitBtn = null;
    target.etpRementCallPhoneTv = null;
    target.etpRementEdit = null;
    target.etpRementPhoneEdit = null;
    target.etpRementCompanyEdit = null;
    target.recruitEnterpriseScrollview = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    this.target = null;
  }
}
