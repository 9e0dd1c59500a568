/*
 * Wires RunErrandsApplyVipActivity's annotated fields to views in the given source and routes taps
 * on the phone icon to the activity's onClick; unbind reverses all of it and may be called only
 * once.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RunErrandsApplyVipActivity_ViewBinding<T extends RunErrandsApplyVipActivity> implements Unbinder {
  protected T activity;

  private View telView;

  public RunErrandsApplyVipActivity_ViewBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    // Each lookup is required: a missing id or a wrong view type throws, naming the quoted field
    // in the message, instead of leaving the field null.
    activity.mtipIconIv = finder.findRequiredViewAsType(source, R.id.img_tip, "field 'mtipIconIv'", ImageView.class);
    activity.mnameEt = finder.findRequiredViewAsType(source, R.id.et_runerrands_apply_name, "field 'mnameEt'", EditText.class);
    activity.mmobileEt = finder.findRequiredViewAsType(source, R.id.et_runerrands_apply_mobile, "field 'mmobileEt'", EditText.class);
    activity.mdescEt = finder.findRequiredViewAsType(source, R.id.et_runerrands_apply_desc, "field 'mdescEt'", EditText.class);
    activity.msysphoneTv = finder.findRequiredViewAsType(source, R.id.tv_runerrands_about_phone, "field 'msysphoneTv'", TextView.class);
    activity.applyLl = finder.findRequiredViewAsType(source, R.id.ll_apply, "field 'applyLl'", LinearLayout.class);
    activity.stateLl = finder.findRequiredViewAsType(source, R.id.ll_state, "field 'stateLl'", LinearLayout.class);
    activity.stateImg = finder.findRequiredViewAsType(source, R.id.img_org_state, "field 'stateImg'", ImageView.class);
    activity.stateTv = finder.findRequiredViewAsType(source, R.id.tv_org_state, "field 'stateTv'", TextView.class);

    // The icon view is kept in telView so that unbind can detach the listener; the debouncing
    // wrapper drops taps that come before the previous one is handled, then forwards to onClick.
    View view = finder.findRequiredView(source, R.id.img_tel, "method 'onClick'");
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A null activity means unbind already ran, so a second call fails instead of touching cleared
    // fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mtipIconIv = null;
    activity.mnameEt = null;
    activity.mmobileEt = null;
    activity.mdescEt = null;
    activity.msysphoneTv = null;
    activity.applyLl = null;
    activity.stateLl = null;
    activity.stateImg = null;
    activity.stateTv = null;

    // Clearing the listener drops its reference to the activity, and nulling the fields lets the
    // views be released once the activity goes away.
    telView.setOnClickListener(null);
    telView = null;

    this.activity = null;
  }
}
