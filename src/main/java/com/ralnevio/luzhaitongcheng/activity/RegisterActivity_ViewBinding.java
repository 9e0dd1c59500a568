/*
 * Connects RegisterActivity's annotated fields and its widgetClick handler to the views of its
 * layout. The constructor looks up each view by id through the Finder and assigns it to the
 * target's field. For the five clickable views it also keeps the view and installs a
 * DebouncingOnClickListener that forwards to widgetClick. unbind reverses all of this, clearing
 * the fields and listeners, and it may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View submitYesBtnView;

  private View serveInfoTvView;

  private View verificationCodeBtnView;

  private View verificationCodeMMSView;

  private View verificationCodeVoiceView;

  /**
   * findRequiredViewAsType and findRequiredView throw if the id is not found in source, so every
   * listed view must exist in the layout; the quoted string names the field in that error.
   */
  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRegisterInputNumber = finder.findRequiredViewAsType(source, R.id.register_input_number, "field 'mRegisterInputNumber'", EditText.class);
    target.mRegitsInputYz = finder.findRequiredViewAsType(source, R.id.regits_input_yz, "field 'mRegitsInputYz'", EditText.class);
    target.mRegitsInputPass = finder.findRequiredViewAsType(source, R.id.regits_input_pass, "field 'mRegitsInputPass'", EditText.class);
    target.mRegitsInputAgainPass = finder.findRequiredViewAsType(source, R.id.regits_input_again_pass, "field 'mRegitsInputAgainPass'", EditText.class);
    // Clickable views take two steps: find the plain view, cast it for the field, then keep the
    // raw view and attach the listener to it.
    view = finder.findRequiredView(source, R.id.verification_code_btn, "field 'mVerificationCodeBtn' and method 'widgetClick'");
    target.mVerificationCodeBtn = finder.castView(view, R.id.verification_code_btn, "field 'mVerificationCodeBtn'", Button.class);
    verificationCodeBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending in the same main-thread pass, so a rapid double tap on submit does not send two
    // registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.service_check_box, "field 'mServiceCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.serve_info_tv, "field 'mServeInfoTv' and method 'widgetClick'");
    target.mServeInfoTv = finder.castView(view, R.id.serve_info_tv, "field 'mServeInfoTv'", TextView.class);
    serveInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mHeadShowBg = finder.findRequiredViewAsType(source, R.id.head_show_bg, "field 'mHeadShowBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.submit_yes_btn, "field 'mSubmitYesBtn' and method 'widgetClick'");
    target.mSubmitYesBtn = finder.castView(view, R.id.submit_yes_btn, "field 'mSubmitYesBtn'", Button.class);
    submitYesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // widgetClick checks the visibility of mCodeLy before it validates the code.
    target.mCodeLy = finder.findRequiredViewAsType(source, R.id.code_ly, "field 'mCodeLy'", RelativeLayout.class);
    target.mVerificationCodeLy = finder.findRequiredViewAsType(source, R.id.verification_code_ly, "field 'mVerificationCodeLy'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.verification_code_MMS, "field 'mVerificationCodeMMS' and method 'widgetClick'");
    target.mVerificationCodeMMS = finder.castView(view, R.id.verification_code_MMS, "field 'mVerificationCodeMMS'", LinearLayout.class);
    verificationCodeMMSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_code_voice, "field 'mVerificationCodeVoice' and method 'widgetClick'");
    target.mVerificationCodeVoice = finder.castView(view, R.id.verification_code_voice, "field 'mVerificationCodeVoice'", LinearLayout.class);
    verificationCodeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mRCodeLy = finder.findRequiredViewAsType(source, R.id.r_code_ly, "field 'mRCodeLy'", RelativeLayout.class);
    // Supplies the rCode value that submit reads.
    target.mRegitsRcode = finder.findRequiredViewAsType(source, R.id.regits_rcode, "field 'mRegitsRcode'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields is why RegisterActivity's TimeCount checks mVerificationCodeBtn for
    // null.
    target.mRegisterInputNumber = null;
    target.mRegitsInputYz = null;
    target.mRegitsInputPass = null;
    target.mRegitsInputAgainPass = null;
    target.mVerificationCodeBtn = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;
    target.mHeadShowBg = null;
    target.mSubmitYesBtn = null;
    target.mCodeLy = null;
    target.mVerificationCodeLy = null;
    target.mVerificationCodeMMS = null;
    target.mVerificationCodeVoice = null;
    target.mRCodeLy = null;
    target.mRegitsRcode = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // target through a listener.
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    serveInfoTvView.setOnClickListener(null);
    serveInfoTvView = null;
    submitYesBtnView.setOnClickListener(null);
    submitYesBtnView = null;
    verificationCodeMMSView.setOnClickListener(null);
    verificationCodeMMSView = null;
    verificationCodeVoiceView.setOnClickListener(null);
    verificationCodeVoiceView = null;

    // Cleared last; this is the marker checked at the top of unbind.
    this.target = null;
  }
}
