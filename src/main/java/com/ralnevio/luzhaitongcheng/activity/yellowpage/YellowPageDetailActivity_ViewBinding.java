/*
 * Binds the views of a YellowPageDetailActivity layout into that activity's fields and sends
 * clicks on six of them to its widgetClick method, then undoes all of this in unbind. The
 * constructor looks up each view through the ButterKnife Finder. Each lookup is a required one,
 * and its quoted description is the text reported when the view is missing or has the wrong type.
 * The six clickable views are also kept in private fields of this binding, so unbind can still
 * remove their listeners after it has nulled the activity's fields. The expected order is one
 * construction followed by a single unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CollapsibleTextView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

public class YellowPageDetailActivity_ViewBinding<T extends YellowPageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Private handles on the clickable views, kept apart from the target's fields so unbind can
   * detach their listeners after those fields are cleared.
   */
  private View recoveryView;

  private View locationView;

  private View callPhoneView;

  private View daohangView;

  private View moreDiscussView;

  private View discussView;

  /**
   * Field order here only decides which missing view is reported first, because every lookup is
   * required and the first absent one stops the binding.
   */
  public YellowPageDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iconBgLayout = finder.findRequiredViewAsType(source, R.id.iv_yellow_bg_icon, "field 'iconBgLayout'", FrameLayout.class);
    target.headIv = finder.findRequiredViewAsType(source, R.id.iv_yelloww_icon, "field 'headIv'", RoundedImageView.class);
    target.telephoneTv = finder.findRequiredViewAsType(source, 2131690857, "field 'telephoneTv'", TextView.class);
    // A view that both fills a field and takes clicks is fetched once and then cast for the field,
    // so the field and the listener refer to the same instance.
    view = finder.findRequiredView(source, R.id.tv_recovery, "field 'recoveryTv' and method 'widgetClick'");
    target.recoveryTv = finder.castView(view, R.id.tv_recovery, "field 'recoveryTv'", TextView.class);
    recoveryView = view;
    // The ButterKnife debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // widgetClick once; widgetClick tells the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.locationTv = finder.findRequiredViewAsType(source, R.id.tv_location_name, "field 'locationTv'", TextView.class);
    target.locationInfoTv = finder.findRequiredViewAsType(source, R.id.tv_location_info, "field 'locationInfoTv'", TextView.class);
    target.describeCollapsTv = finder.findRequiredViewAsType(source, R.id.ctv_url, "field 'describeCollapsTv'", CollapsibleTextView.class);
    view = finder.findRequiredView(source, R.id.rl_location_layout, "field 'locationLayout' and method 'widgetClick'");
    target.locationLayout = finder.castView(view, R.id.rl_location_layout, "field 'locationLayout'", RelativeLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_phone, "field 'callPhoneIv' and method 'widgetClick'");
    // Assigned without castView, so the field receives the plain View as found.
    target.callPhoneIv = view;
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_daohang, "field 'daohangIv' and method 'widgetClick'");
    target.daohangIv = view;
    daohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.describeTitleTv = finder.findRequiredViewAsType(source, R.id.tv_describe_title, "field 'describeTitleTv'", TextView.class);
    target.collectNumTv = finder.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'collectNumTv'", TextView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.txv_title, "field 'nameTv'", TextView.class);
    target.describeLayout = finder.findRequiredViewAsType(source, R.id.ll_describe, "field 'describeLayout'", LinearLayout.class);
    target.newDiscussRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_disccuss_list, "field 'newDiscussRecyclerView'", MyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_more_discuss, "field 'moreDiscussTv' and method 'widgetClick'");
    target.moreDiscussTv = finder.castView(view, R.id.tv_more_discuss, "field 'moreDiscussTv'", TextView.class);
    moreDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discuss, "field 'discussTv' and method 'widgetClick'");
    target.discussTv = finder.castView(view, R.id.tv_discuss, "field 'discussTv'", TextView.class);
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.parentScrollView = finder.findRequiredViewAsType(source, R.id.sv_parent, "field 'parentScrollView'", ScrollView.class);
    target.contentParentLayout = finder.findRequiredViewAsType(source, R.id.rl_content_parent_layout, "field 'contentParentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once only, because target is nulled at the end and a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconBgLayout = null;
    target.headIv = null;
    target.telephoneTv = null;
    target.recoveryTv = null;
    target.locationTv = null;
    target.locationInfoTv = null;
    target.describeCollapsTv = null;
    target.locationLayout = null;
    target.callPhoneIv = null;
    target.daohangIv = null;
    target.describeTitleTv = null;
    target.collectNumTv = null;
    target.nameTv = null;
    target.describeLayout = null;
    target.newDiscussRecyclerView = null;
    target.moreDiscussTv = null;
    target.discussTv = null;
    target.parentScrollView = null;
    target.contentParentLayout = null;

    // Listeners are removed through the private copies, since the target's fields were already set
    // to null above.
    recoveryView.setOnClickListener(null);
    recoveryView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    daohangView.setOnClickListener(null);
    daohangView = null;
    moreDiscussView.setOnClickListener(null);
    moreDiscussView = null;
    discussView.setOnClickListener(null);
    discussView = null;

    // Dropping the target marks this binding as spent and releases the activity.
    this.target = null;
  }
}
