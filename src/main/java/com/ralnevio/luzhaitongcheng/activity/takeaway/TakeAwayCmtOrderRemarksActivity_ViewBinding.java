/*
 * Looks up the four views of the remarks screen in source, stores them in the activity's fields,
 * and routes clicks on the submit button and the no-spec text to submitBtnClick and noSpectClick.
 * The two clickable views are kept so that unbind can detach their listeners. unbind clears every
 * field it set and then drops the target, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

public class TakeAwayCmtOrderRemarksActivity_ViewBinding<T extends TakeAwayCmtOrderRemarksActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  private View noSpecTvView;

  public TakeAwayCmtOrderRemarksActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.remarksEdit = finder.findRequiredViewAsType(source, R.id.remarks_edit, "field 'remarksEdit'", LimitEditTextLayout.class);
    View view;
    // One lookup serves both the field and the click handler; the description names both, so a
    // missing view reports what needed it.
    view = finder.findRequiredView(source, R.id.submit_remarks_btn, "field 'submitRemarksBtn' and method 'submitBtnClick'");
    target.submitRemarksBtn = finder.castView(view, R.id.submit_remarks_btn, "field 'submitRemarksBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitBtnClick();
      }
    });
    target.numHorizontalLv = finder.findRequiredViewAsType(source, R.id.num_horizontal_lv, "field 'numHorizontalLv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.takeaway_no_spec_tv, "field 'takeawayNoSpecTv' and method 'noSpectClick'");
    target.takeawayNoSpecTv = finder.castView(view, R.id.takeaway_no_spec_tv, "field 'takeawayNoSpecTv'", TextView.class);
    noSpecTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noSpectClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remarksEdit = null;
    target.submitRemarksBtn = null;
    target.numHorizontalLv = null;
    target.takeawayNoSpecTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the destroyed activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    noSpecTvView.setOnClickListener(null);
    noSpecTvView = null;

    this.target = null;
  }
}
