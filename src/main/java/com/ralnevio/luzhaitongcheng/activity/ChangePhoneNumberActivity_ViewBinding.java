/*
 * Assigns the eight required views of ChangePhoneNumberActivity to its fields and gives four of
 * them a DebouncingOnClickListener that calls widgetClick. Those four views are also kept here so
 * unbind can detach their listeners. After that, every field and the target are nulled, and a
 * second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * These four references are held only so unbind can remove the listeners set on the views.
   */
  private View codeTvView;

  private View commitBtnView;

  private View mmsView;

  private View voiceView;

  public ChangePhoneNumberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.change_phone_number_phone_number_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = finder.findRequiredViewAsType(source, R.id.change_phone_number_code_et, "field 'mCodeEt'", EditText.class);
    // For clickable ids the view is fetched once with findRequiredView, then castView checks its
    // type before the field is set and the listener attached. The description names both the field
    // and the method, so an error points at either.
    view = finder.findRequiredView(source, R.id.change_phone_number_code_tv, "field 'mCodeTv' and method 'widgetClick'");
    target.mCodeTv = finder.castView(view, R.id.change_phone_number_code_tv, "field 'mCodeTv'", TextView.class);
    codeTvView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable. A quick double tap therefore produces one widgetClick, not two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.mHeadIv = finder.findRequiredViewAsType(source, R.id.change_phone_number_head, "field 'mHeadIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.change_phone_number_commit_tv, "field 'commitBtn' and method 'widgetClick'");
    target.commitBtn = finder.castView(view, R.id.change_phone_number_commit_tv, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_code_mms, "field 'mVerificationCodeMMS' and method 'widgetClick'");
    target.mVerificationCodeMMS = finder.castView(view, R.id.verification_code_mms, "field 'mVerificationCodeMMS'", LinearLayout.class);
    mmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_code_voice, "field 'mVerificationCodeVoice' and method 'widgetClick'");
    target.mVerificationCodeVoice = finder.castView(view, R.id.verification_code_voice, "field 'mVerificationCodeVoice'", LinearLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // This layout gets a field but no click listener.
    target.mVerificationCodeLy = finder.findRequiredViewAsType(source, R.id.verification_code_ly, "field 'mVerificationCodeLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;
    target.mHeadIv = null;
    target.commitBtn = null;
    target.mVerificationCodeMMS = null;
    target.mVerificationCodeVoice = null;
    target.mVerificationCodeLy = null;

    // Listeners hold the final target, so they are removed before the views are dropped and the
    // released views no longer point back to the activity.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    mmsView.setOnClickListener(null);
    mmsView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;

    this.target = null;
  }
}
