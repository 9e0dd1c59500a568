/*
 * Binds the reply screen's views from a layout source onto fields of a ForumReplyMainPostActivity
 * and routes taps on two text views to the activity's widgetClick. The constructor fills every
 * field in one pass and fails if any required view is missing. unbind clears those fields and
 * detaches the two click listeners, and it can run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class ForumReplyMainPostActivity_ViewBinding<T extends ForumReplyMainPostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the sort text view.
   */
  private View tvSortView;

  /**
   * Kept only so unbind can detach the listener set on the service label text view.
   */
  private View serveInfoTvView;

  public ForumReplyMainPostActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mainView'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'widgetClick'");
    target.tv_sort = finder.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    tvSortView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches widgetClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.imgGridView, "field 'imgGridView'", IGridView.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.release_news_service_label_cb, "field 'mServiceCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.release_news_service_label_tv, "field 'mServeInfoTv' and method 'widgetClick'");
    target.mServeInfoTv = finder.castView(view, R.id.release_news_service_label_tv, "field 'mServeInfoTv'", TextView.class);
    serveInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainView = null;
    target.tv_sort = null;
    target.et_content = null;
    target.imgGridView = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;

    // Clearing the listener stops the anonymous class, which holds target, from keeping the
    // activity reachable through the view.
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    serveInfoTvView.setOnClickListener(null);
    serveInfoTvView = null;

    this.target = null;
  }
}
