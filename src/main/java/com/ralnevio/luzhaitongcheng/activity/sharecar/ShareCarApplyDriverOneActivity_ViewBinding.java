/*
 * Connects the first driver-application screen's views to ShareCarApplyDriverOneActivity. The
 * constructor stores four views in the activity's fields and routes clicks on three views to its
 * onClick, and unbind clears all of it. The activity calls ButterKnife.bind after setContentView
 * and calls unbind in onDestroy; a second unbind throws because target is already null.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ShareCarApplyDriverOneActivity_ViewBinding<T extends ShareCarApplyDriverOneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach listeners, including the one on the brand container, which has no
   * field on the activity.
   */
  private View nextView;

  private View servicePhoneView;

  private View brandNameContainerView;

  public ShareCarApplyDriverOneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id makes these lookups throw at bind time. The next button and the hotline text
    // serve both as fields and as click sources.
    view = finder.findRequiredView(source, R.id.sharecar_alpply_driver_next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = finder.castView(view, R.id.sharecar_alpply_driver_next_btn, "field 'mNextBtn'", Button.class);
    nextView = view;
    // All three listeners call the same onClick, which switches on the view id; the debouncing
    // listener lets a rapid double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBrandNameTv = finder.findRequiredViewAsType(source, R.id.sharecar_alpply_driver_nextbarndname_tv, "field 'mBrandNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sharecar_alpply_driver_sev_phone_tv, "field 'mServicePhoneTv' and method 'onClick'");
    target.mServicePhoneTv = finder.castView(view, R.id.sharecar_alpply_driver_sev_phone_tv, "field 'mServicePhoneTv'", TextView.class);
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCarnumberEt = finder.findRequiredViewAsType(source, R.id.sharecar_alpply_driver_carnumber_et, "field 'mCarnumberEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.sharecar_alpply_driver_nextbarndname_container, "method 'onClick'");
    brandNameContainerView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNextBtn = null;
    target.mBrandNameTv = null;
    target.mServicePhoneTv = null;
    target.mCarnumberEt = null;

    // Removing the listeners drops their captured reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
    brandNameContainerView.setOnClickListener(null);
    brandNameContainerView = null;

    this.target = null;
  }
}
