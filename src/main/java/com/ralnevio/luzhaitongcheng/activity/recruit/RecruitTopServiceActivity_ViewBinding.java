/*
 * Binds RecruitTopServiceActivity's two contact layouts and its text view into the activity's
 * fields, and sends clicks on both layouts to onViewClicked through debounced listeners. unbind
 * nulls the fields and detaches the listeners; calling it twice throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RecruitTopServiceActivity_ViewBinding<T extends RecruitTopServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Saved so unbind can detach the listener after the activity's field has been nulled.
   */
  private View messageKefuView;

  private View phoneKefuView;

  public RecruitTopServiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.message_kefu_layout, "field 'messageKefuLayout' and method 'onViewClicked'");
    target.messageKefuLayout = finder.castView(view, R.id.message_kefu_layout, "field 'messageKefuLayout'", LinearLayout.class);
    messageKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_kefu_layout, "field 'phoneKefuLayout' and method 'onViewClicked'");
    target.phoneKefuLayout = finder.castView(view, R.id.phone_kefu_layout, "field 'phoneKefuLayout'", LinearLayout.class);
    phoneKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text view has no click handler, so it is looked up and cast in one step.
    target.recruitTopServiceTv = finder.findRequiredViewAsType(source, R.id.recruit_top_service_tv, "field 'recruitTopServiceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageKefuLayout = null;
    target.phoneKefuLayout = null;
    target.recruitTopServiceTv = null;

    messageKefuView.setOnClickListener(null);
    messageKefuView = null;
    phoneKefuView.setOnClickListener(null);
    phoneKefuView = null;

    // Clearing target marks the binding as released, so a later unbind throws.
    this.target = null;
  }
}
