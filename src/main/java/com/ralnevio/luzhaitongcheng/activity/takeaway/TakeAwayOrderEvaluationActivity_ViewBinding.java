/*
 * Binds the order evaluation screen of TakeAwayOrderEvaluationActivity. The constructor finds each
 * required view in source through the Finder and writes it into the activity's fields. Three of
 * those views also get click listeners, and all three call the single handler widgetClick with the
 * clicked view. Those three views are kept in private fields so unbind can remove their listeners,
 * after nulling every field it set and before dropping the target. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.GradeStartLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class TakeAwayOrderEvaluationActivity_ViewBinding<T extends TakeAwayOrderEvaluationActivity> implements Unbinder {
  protected T target;

  /**
   * Views carrying a listener, retained only so unbind can detach it.
   */
  private View cbOkView;

  private View noSendCheckView;

  private View sendTimeView;

  /**
   * Each lookup throws through Finder if its id is absent or the view has the wrong class, which
   * stops the remaining bindings.
   */
  public TakeAwayOrderEvaluationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.qualityScoreTv = finder.findRequiredViewAsType(source, R.id.takeaway_order_quality_score, "field 'qualityScoreTv'", TextView.class);
    target.qualityStartLayout = finder.findRequiredViewAsType(source, R.id.takeaway_order_quality_star_layout, "field 'qualityStartLayout'", GradeStartLayout.class);
    target.serviceScoreTv = finder.findRequiredViewAsType(source, R.id.takeaway_order_service_score, "field 'serviceScoreTv'", TextView.class);
    target.serviceStartLayout = finder.findRequiredViewAsType(source, R.id.takeaway_order_service_star_layout, "field 'serviceStartLayout'", GradeStartLayout.class);
    target.orderDiscussEt = finder.findRequiredViewAsType(source, R.id.order_discuss_et, "field 'orderDiscussEt'", EditText.class);
    // This view is assigned to cbOkLayout and also wired to widgetClick, so a tap on the
    // LinearLayout reaches the handler with the layout as its argument.
    view = finder.findRequiredView(source, R.id.order_select_ok_layout, "field 'cbOkLayout' and method 'widgetClick'");
    target.cbOkLayout = finder.castView(view, R.id.order_select_ok_layout, "field 'cbOkLayout'", LinearLayout.class);
    cbOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so widgetClick receives this layout here and the
        // other two views from the listeners below.
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_no_send_check_layout, "field 'noSendCheckLayout' and method 'widgetClick'");
    target.noSendCheckLayout = finder.castView(view, R.id.order_no_send_check_layout, "field 'noSendCheckLayout'", LinearLayout.class);
    noSendCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Both check boxes are bound as fields only and get no listener from this class.
    target.okTimeCb = finder.findRequiredViewAsType(source, R.id.order_ok_cb, "field 'okTimeCb'", CheckBox.class);
    target.nookTimeCb = finder.findRequiredViewAsType(source, R.id.order_nook_cb, "field 'nookTimeCb'", CheckBox.class);
    view = finder.findRequiredView(source, 2131689768, "field 'sendTimeTv' and method 'widgetClick'");
    target.sendTimeTv = finder.castView(view, 2131689768, "field 'sendTimeTv'", TextView.class);
    sendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.orderPostGridView = finder.findRequiredViewAsType(source, R.id.order_post_gridview, "field 'orderPostGridView'", IGridView.class);
    target.notimeSendLayout = finder.findRequiredViewAsType(source, R.id.order_notime_send_layout, "field 'notimeSendLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since its last line clears it, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qualityScoreTv = null;
    target.qualityStartLayout = null;
    target.serviceScoreTv = null;
    target.serviceStartLayout = null;
    target.orderDiscussEt = null;
    target.cbOkLayout = null;
    target.noSendCheckLayout = null;
    target.okTimeCb = null;
    target.nookTimeCb = null;
    target.sendTimeTv = null;
    target.orderPostGridView = null;
    target.notimeSendLayout = null;

    // Removing each listener drops the anonymous class that captured target, so these views no
    // longer hold the activity.
    cbOkView.setOnClickListener(null);
    cbOkView = null;
    noSendCheckView.setOnClickListener(null);
    noSendCheckView = null;
    sendTimeView.setOnClickListener(null);
    sendTimeView = null;

    this.target = null;
  }
}
