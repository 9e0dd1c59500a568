/*
 * Looks up the comment detail screen's views in the source through the Finder, stores them in the
 * target activity's fields, and sends clicks on the reply text and the like button to the
 * activity's onClick. The constructor does all the binding at once. unbind reverses it: it nulls
 * the activity fields, removes both click listeners and then clears target, so a second unbind
 * call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumCommentDetailActivity_ViewBinding<T extends ForumCommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after that field
   * has been nulled.
   */
  private View commentDetailRebackTvView;

  private View forumDetailZanBtnView;

  public ForumCommentDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commentDetailBottomLayout = finder.findRequiredViewAsType(source, R.id.comment_detail_bottom_layout, "field 'commentDetailBottomLayout'", LinearLayout.class);
    target.commentDetailPostContentEt = finder.findRequiredViewAsType(source, R.id.comment_detail_post_content_et, "field 'commentDetailPostContentEt'", EditText.class);
    // Required lookup: the Finder fails when the id is missing, and the description string names
    // both the field and the onClick method for its error message.
    view = finder.findRequiredView(source, R.id.comment_detail_reback_tv, "field 'commentDetailRebackTv' and method 'onClick'");
    target.commentDetailRebackTv = finder.castView(view, R.id.comment_detail_reback_tv, "field 'commentDetailRebackTv'", TextView.class);
    commentDetailRebackTvView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both clickable views share the single onClick method, which has to tell them apart by the
    // view's id.
    view = finder.findRequiredView(source, R.id.forum_detail_zan_btn, "field 'forumDetailZanBtn' and method 'onClick'");
    target.forumDetailZanBtn = finder.castView(view, R.id.forum_detail_zan_btn, "field 'forumDetailZanBtn'", ImageView.class);
    forumDetailZanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.comment_auto_refresh_layout, "field 'commentAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this check makes a second call fail at once instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentDetailBottomLayout = null;
    target.commentDetailPostContentEt = null;
    target.commentDetailRebackTv = null;
    target.forumDetailZanBtn = null;
    target.commentAutoRefreshLayout = null;

    commentDetailRebackTvView.setOnClickListener(null);
    commentDetailRebackTvView = null;
    forumDetailZanBtnView.setOnClickListener(null);
    forumDetailZanBtnView = null;

    this.target = null;
  }
}
