/*
 * Fills ShareCarApplyDriverTwoActivity's view fields from the source and routes clicks on five
 * views to its onClick. The constructor looks up each id, casts it to the field's type and, for
 * clickable views, also keeps the raw view in a private field so unbind can later remove its
 * listener. unbind clears every target field, detaches the listeners and drops target, after which
 * a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

//
// This is the Apt generated code, just ignore it...
//

public class ShareCarApplyDriverTwoActivity_ViewBinding<T extends ShareCarApplyDriverTwoActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the four view fields below follow the same
   * pattern.
   */
  private View nextBtnView;

  private View drivingLisence1View;

  private View drivingLisence2View;

  private View gphotoView;

  private View servicePhoneView;

  public ShareCarApplyDriverTwoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming the field and method given in the
    // description passed here.
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = finder.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need the field, so they get no listener and no private copy.
    target.mDrivinglisence1Iv = finder.findRequiredViewAsType(source, R.id.drivinglisence1_iv, "field 'mDrivinglisence1Iv'", ImageView.class);
    target.mDrivinglisence2Iv = finder.findRequiredViewAsType(source, R.id.drivinglisence2_iv, "field 'mDrivinglisence2Iv'", ImageView.class);
    target.mGphotoTv = finder.findRequiredViewAsType(source, R.id.gphoto_tv, "field 'mGphotoTv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.drivinglisence1_main_view, "field 'mDrivinglisence1MainView' and method 'onClick'");
    target.mDrivinglisence1MainView = view;
    drivingLisence1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drivinglisence2_main_view, "field 'mDrivinglisence2MainView' and method 'onClick'");
    target.mDrivinglisence2MainView = view;
    drivingLisence2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gphoto_main_view, "field 'mGphotoMainView' and method 'onClick'");
    target.mGphotoMainView = view;
    gphotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameEt = finder.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mCardnumberEt = finder.findRequiredViewAsType(source, R.id.cardnumber_et, "field 'mCardnumberEt'", EditText.class);
    target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.service_phone_tv, "field 'mServicePhoneTv' and method 'onClick'");
    target.mServicePhoneTv = finder.castView(view, R.id.service_phone_tv, "field 'mServicePhoneTv'", TextView.class);
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind fail loudly instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNextBtn = null;
    target.mDrivinglisence1Iv = null;
    target.mDrivinglisence2Iv = null;
    target.mGphotoTv = null;
    target.mDrivinglisence1MainView = null;
    target.mDrivinglisence2MainView = null;
    target.mGphotoMainView = null;
    target.mNameEt = null;
    target.mCardnumberEt = null;
    target.mPhoneEt = null;
    target.mServicePhoneTv = null;

    // Removing the listeners stops later clicks from reaching the activity after it is destroyed.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    drivingLisence1View.setOnClickListener(null);
    drivingLisence1View = null;
    drivingLisence2View.setOnClickListener(null);
    drivingLisence2View = null;
    gphotoView.setOnClickListener(null);
    gphotoView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;

    this.target = null;
  }
}
