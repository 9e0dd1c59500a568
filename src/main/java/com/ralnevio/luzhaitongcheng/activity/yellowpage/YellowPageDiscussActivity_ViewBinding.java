/*
 * Binds the four views of the comment screen into YellowPageDiscussActivity and sends
 * commit-button clicks to its onClick method; unbind nulls those fields and removes the listener.
 * Each lookup is required, so binding fails if any of the views is missing from the layout.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class YellowPageDiscussActivity_ViewBinding<T extends YellowPageDiscussActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the commit button apart from the target so its listener can still be removed after the
   * target field is cleared.
   */
  private View commitView;

  public YellowPageDiscussActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'discussCommitBt' and method 'onClick'");
    target.discussCommitBt = finder.castView(view, R.id.btn_commit, "field 'discussCommitBt'", Button.class);
    commitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.discussInputEt = finder.findRequiredViewAsType(source, R.id.et_input, "field 'discussInputEt'", EditText.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.discussCommitBt = null;
    target.discussInputEt = null;
    target.mLoadDataView = null;

    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
