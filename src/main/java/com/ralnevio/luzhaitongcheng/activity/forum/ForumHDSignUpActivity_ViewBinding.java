/*
 * Binds the sign-up form's header image, three input fields and submit button into the activity's
 * fields, and sends submit clicks to submitHdForum. unbind nulls those fields, detaches the click
 * listener and clears target, after which another unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumHDSignUpActivity_ViewBinding<T extends ForumHDSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view apart from target.mCommitBtn so unbind can still detach its listener
   * after that field is nulled.
   */
  private View commitBtnView;

  public ForumHDSignUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mheadImg = finder.findRequiredViewAsType(source, R.id.iv_head_view, "field 'mheadImg'", ImageView.class);
    target.mNameET = finder.findRequiredViewAsType(source, R.id.forum_h_signup_name, "field 'mNameET'", EditText.class);
    target.mPhoneET = finder.findRequiredViewAsType(source, R.id.forum_h_signup_phone, "field 'mPhoneET'", EditText.class);
    target.mCountET = finder.findRequiredViewAsType(source, R.id.forum_h_signup_count, "field 'mCountET'", EditText.class);
    // A missing forum_h_submit id makes the Finder fail here, and the description names both the
    // field and submitHdForum.
    view = finder.findRequiredView(source, R.id.forum_h_submit, "field 'mCommitBtn' and method 'submitHdForum'");
    target.mCommitBtn = finder.castView(view, R.id.forum_h_submit, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    // Debounced so a quick double tap reaches submitHdForum once instead of sending two sign-up
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitHdForum();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mheadImg = null;
    target.mNameET = null;
    target.mPhoneET = null;
    target.mCountET = null;
    target.mCommitBtn = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;

    this.target = null;
  }
}
