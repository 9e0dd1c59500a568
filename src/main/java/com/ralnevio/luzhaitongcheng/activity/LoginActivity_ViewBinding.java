/*
 * The constructor looks up 32 views of the login and register layouts in source and writes each
 * one into a LoginActivity field. Nine of those views also get a debouncing click listener that
 * forwards the clicked view to target.widgetClick. Those nine views are also kept in private
 * fields so unbind can detach their listeners after the target's fields are nulled. unbind can run
 * only once: it clears every field, then the listeners, then the target.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the nine clickable views; unbind needs them to remove listeners after the
   * matching target fields are already null.
   */
  private View loginLeftIvView;
  private View loginRightMainView;
  private View registerLeftIvView;
  private View registerRightMainView;
  private View verificationCodeBtnView;
  private View serveInfoTvView;
  private View submitYesBtnView;
  private View verificationCodeMmsView;
  private View verificationCodeVoiceView;

  /**
   * target is final because each anonymous listener captures it to call widgetClick.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error.
    target.mainView = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mLoginTitleBarView = finder.findRequiredView(source, R.id.login_title_bar_view, "field 'mLoginTitleBarView'");
    View view;
    // Views that need both a field and a listener are found once as plain Views, then cast to the
    // field type with castView, which checks the type.
    view = finder.findRequiredView(source, R.id.login_left_iv, "field 'mLoginLeftIv' and method 'widgetClick'");
    target.mLoginLeftIv = finder.castView(view, R.id.login_left_iv, "field 'mLoginLeftIv'", ImageView.class);
    loginLeftIvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; the clicked view is
    // passed on so one handler serves all nine views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mLoginTitleTv = finder.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLoginRightTv = finder.findRequiredViewAsType(source, R.id.login_right_tv, "field 'mLoginRightTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.login_right_main, "field 'mLoginRightMain' and method 'widgetClick'");
    // This field is a plain View, so no cast is needed.
    target.mLoginRightMain = view;
    loginRightMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // From here the register screen's views are bound, mirroring the login title bar above.
    target.titleBarLoginLineView = finder.findRequiredView(source, R.id.title_bar_login_line_view, "field 'titleBarLoginLineView'");
    target.mHeadShowBg = finder.findRequiredViewAsType(source, R.id.head_show_bg, "field 'mHeadShowBg'", ImageView.class);
    target.mTitleTab = finder.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mDeliveryPager = finder.findRequiredViewAsType(source, R.id.delivery_pager, "field 'mDeliveryPager'", ViewPager.class);
    target.mainView2 = finder.findRequiredView(source, R.id.main_view2, "field 'mainView2'");
    target.mRegisterTitleBarView = finder.findRequiredView(source, R.id.register_title_bar_view, "field 'mRegisterTitleBarView'");
    view = finder.findRequiredView(source, R.id.register_left_iv, "field 'mRegisterLeftIv' and method 'widgetClick'");
    target.mRegisterLeftIv = finder.castView(view, R.id.register_left_iv, "field 'mRegisterLeftIv'", ImageView.class);
    registerLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mRegisterTitleTv = finder.findRequiredViewAsType(source, R.id.register_title_tv, "field 'mRegisterTitleTv'", TextView.class);
    target.mRegisterRightTv = finder.findRequiredViewAsType(source, R.id.register_right_tv, "field 'mRegisterRightTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.register_right_main, "field 'mRegisterRightMain' and method 'widgetClick'");
    target.mRegisterRightMain = view;
    registerRightMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.titleBarRegisterLineView = finder.findRequiredView(source, R.id.title_bar_register_line_view, "field 'titleBarRegisterLineView'");
    // The four register inputs are bound without listeners; the activity reads them directly.
    target.mRegisterInputNumber = finder.findRequiredViewAsType(source, R.id.register_input_number, "field 'mRegisterInputNumber'", EditText.class);
    target.mRegitsInputYz = finder.findRequiredViewAsType(source, R.id.regits_input_yz, "field 'mRegitsInputYz'", EditText.class);
    target.mRegitsInputPass = finder.findRequiredViewAsType(source, R.id.regits_input_pass, "field 'mRegitsInputPass'", EditText.class);
    target.mRegitsInputAgainPass = finder.findRequiredViewAsType(source, R.id.regits_input_again_pass, "field 'mRegitsInputAgainPass'", EditText.class);
    // This button gets a click listener as well as its field.
    view = finder.findRequiredView(source, R.id.verification_code_btn, "field 'mVerificationCodeBtn' and method 'widgetClick'");
    target.mVerificationCodeBtn = finder.castView(view, R.id.verification_code_btn, "field 'mVerificationCodeBtn'", Button.class);
    verificationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The checkbox has no listener here; only its field is set.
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
    target.mRegisterHeadShowBg = finder.findRequiredViewAsType(source, R.id.register_head_show_bg, "field 'mRegisterHeadShowBg'", ImageView.class);
    // The submit button routes through widgetClick like the title-bar buttons.
    view = finder.findRequiredView(source, R.id.submit_yes_btn, "field 'mSubmitYesBtn' and method 'widgetClick'");
    target.mSubmitYesBtn = finder.castView(view, R.id.submit_yes_btn, "field 'mSubmitYesBtn'", Button.class);
    submitYesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mCodeLy = finder.findRequiredViewAsType(source, R.id.code_ly, "field 'mCodeLy'", RelativeLayout.class);
    target.mVerificationCodeLy = finder.findRequiredViewAsType(source, R.id.verification_code_ly, "field 'mVerificationCodeLy'", LinearLayout.class);
    // The two verification-code choices are LinearLayouts made clickable through the shared
    // handler.
    view = finder.findRequiredView(source, R.id.verification_code_mms, "field 'mVerificationCodeMMS' and method 'widgetClick'");
    target.mVerificationCodeMMS = finder.castView(view, R.id.verification_code_mms, "field 'mVerificationCodeMMS'", LinearLayout.class);
    verificationCodeMmsView = view;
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
    // The last two views are plain fields with no listener.
    target.mRCodeLy = finder.findRequiredViewAsType(source, R.id.r_code_ly, "field 'mRCodeLy'", RelativeLayout.class);
    target.mRegitsRcode = finder.findRequiredViewAsType(source, R.id.regits_rcode, "field 'mRegitsRcode'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 32 fields the constructor assigned are nulled here.
    target.mainView = null;
    target.mLoginTitleBarView = null;
    target.mLoginLeftIv = null;
    target.mLoginTitleTv = null;
    target.mLoginRightTv = null;
    target.mLoginRightMain = null;
    target.titleBarLoginLineView = null;
    target.mHeadShowBg = null;
    target.mTitleTab = null;
    target.mDeliveryPager = null;
    target.mainView2 = null;
    target.mRegisterTitleBarView = null;
    target.mRegisterLeftIv = null;
    target.mRegisterTitleTv = null;
    target.mRegisterRightTv = null;
    target.mRegisterRightMain = null;
    target.titleBarRegisterLineView = null;
    target.mRegisterInputNumber = null;
    target.mRegitsInputYz = null;
    target.mRegitsInputPass = null;
    target.mRegitsInputAgainPass = null;
    target.mVerificationCodeBtn = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;
    target.mRegisterHeadShowBg = null;
    target.mSubmitYesBtn = null;
    target.mCodeLy = null;
    target.mVerificationCodeLy = null;
    target.mVerificationCodeMMS = null;
    target.mVerificationCodeVoice = null;
    target.mRCodeLy = null;
    target.mRegitsRcode = null;

    // Removing each listener drops the reference it holds to the activity through the captured
    // target.
    loginLeftIvView.setOnClickListener(null);
    loginLeftIvView = null;
    loginRightMainView.setOnClickListener(null);
    loginRightMainView = null;
    registerLeftIvView.setOnClickListener(null);
    registerLeftIvView = null;
    registerRightMainView.setOnClickListener(null);
    registerRightMainView = null;
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    serveInfoTvView.setOnClickListener(null);
    serveInfoTvView = null;
    submitYesBtnView.setOnClickListener(null);
    submitYesBtnView = null;
    verificationCodeMmsView.setOnClickListener(null);
    verificationCodeMmsView = null;
    verificationCodeVoiceView.setOnClickListener(null);
    verificationCodeVoiceView = null;

    // Clearing the target last makes any later unbind call throw.
    this.target = null;
  }
}
