/*
 * Connects ForumMySportReplyFragment's view fields to views found by id in the source, and wires
 * the post button to widgetClick through a DebouncingOnClickListener. The constructor fills all
 * four fields. unbind clears them, removes the click listener and drops the target, so it can run
 * only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumMySportReplyFragment_ViewBinding<T extends ForumMySportReplyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View postButtonView;

  public ForumMySportReplyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.postEt = finder.findRequiredViewAsType(source, R.id.reply_et, "field 'postEt'", EditText.class);
    View view;
    // The lookup message names both the field and the method, since this one view feeds both
    // postBtn and the click handler.
    view = finder.findRequiredView(source, R.id.btn_post, "field 'postBtn' and method 'widgetClick'");
    target.postBtn = finder.castView(view, R.id.btn_post, "field 'postBtn'", TextView.class);
    postButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.replayBtnLayout = finder.findRequiredViewAsType(source, R.id.replay_btn_layout, "field 'replayBtnLayout'", RelativeLayout.class);
    target.mAutoRefreshLaout = finder.findRequiredViewAsType(source, R.id.ez_refresh_root, "field 'mAutoRefreshLaout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postEt = null;
    target.postBtn = null;
    target.replayBtnLayout = null;
    target.mAutoRefreshLaout = null;

    postButtonView.setOnClickListener(null);
    postButtonView = null;

    this.target = null;
  }
}
