/*
 * Binds the panic-buying product list screen's views into PanicbuyingProListActivity and sends
 * taps on iv_back, qiangGouRule and mRightExpanedIv to widgetClick. Those three clickable views
 * are also kept in private fields so unbind can remove their listeners. unbind then nulls every
 * bound field and may be called only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class PanicbuyingProListActivity_ViewBinding<T extends PanicbuyingProListActivity> implements Unbinder {
  protected T target;

  /**
   * The three saved Views exist only so unbind can detach listeners that capture target.
   */
  private View ivBackView;

  private View qiangGouRuleView;

  private View rightExpandedIvView;

  public PanicbuyingProListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up as a plain View, with no cast or type check.
    target.titleBarLineView = finder.findRequiredView(source, 2131689783, "field 'titleBarLineView'");
    // findRequiredView throws if the id is absent from source; castView throws if the view is not
    // an ImageView.
    view = finder.findRequiredView(source, 2131689886, "field 'iv_back' and method 'widgetClick'");
    target.iv_back = finder.castView(view, 2131689886, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131691251, "field 'qiangGouRule' and method 'widgetClick'");
    target.qiangGouRule = finder.castView(view, 2131691251, "field 'qiangGouRule'", TextView.class);
    qiangGouRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131689667, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, 2131689807, "field 'loadDataView'", LoadDataView.class);
    // tv_center_title is bound as an ImageView, so the cast throws at bind time if the layout
    // holds another type under that id.
    target.tv_center_title = finder.findRequiredViewAsType(source, 2131689885, "field 'tv_center_title'", ImageView.class);
    target.titleBarLayout = finder.findRequiredViewAsType(source, 2131689697, "field 'titleBarLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, 2131691250, "field 'mRightExpanedIv' and method 'widgetClick'");
    target.mRightExpanedIv = finder.castView(view, 2131691250, "field 'mRightExpanedIv'", ImageView.class);
    rightExpandedIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.topBarCopyContainer = finder.findRequiredViewAsType(source, 2131690028, "field 'topBarCopyContainer'", FrameLayout.class);
    target.meanUpIv = finder.findRequiredViewAsType(source, 2131689744, "field 'meanUpIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as spent, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLineView = null;
    target.iv_back = null;
    target.qiangGouRule = null;
    target.mAutoRefreshLayout = null;
    target.loadDataView = null;
    target.tv_center_title = null;
    target.titleBarLayout = null;
    target.mRightExpanedIv = null;
    target.topBarCopyContainer = null;
    target.meanUpIv = null;

    // Each listener is cleared before its View is dropped, because every anonymous listener refers
    // to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    qiangGouRuleView.setOnClickListener(null);
    qiangGouRuleView = null;
    rightExpandedIvView.setOnClickListener(null);
    rightExpandedIvView = null;

    this.target = null;
  }
}
