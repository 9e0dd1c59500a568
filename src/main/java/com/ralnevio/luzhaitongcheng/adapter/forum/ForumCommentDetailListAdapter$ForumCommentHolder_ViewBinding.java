/*
 * Looks up each view field of ForumCommentHolder in the source view and assigns it, then clears
 * the same fields on unbind. The constructor uses findRequiredView and findRequiredViewAsType with
 * numeric resource ids and field descriptions, so a missing view or a view of the wrong type fails
 * at bind time rather than later. unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

public class ForumCommentDetailListAdapter$ForumCommentHolder_ViewBinding<T extends ForumCommentDetailListAdapter.ForumCommentHolder>
  implements Unbinder
{
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  public ForumCommentDetailListAdapter$ForumCommentHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.forumCommentItemImg = finder.findRequiredViewAsType(source, 2131690403, "field 'forumCommentItemImg'", CircleImageView.class);
    target.forumCommentItemTime = finder.findRequiredViewAsType(source, 2131690407, "field 'forumCommentItemTime'", TextView.class);
    target.commentHeadLayout = finder.findRequiredViewAsType(source, 2131691956, "field 'commentHeadLayout'", RelativeLayout.class);
    target.commentQuoteTv = finder.findRequiredViewAsType(source, 2131691957, "field 'commentQuoteTv'", TextView.class);
    target.commentTv = finder.findRequiredViewAsType(source, 2131691958, "field 'commentTv'", TextView.class);
    target.lineView = finder.findRequiredView(source, 2131689834, "field 'lineView'");
    target.floorCommentLayout = finder.findRequiredViewAsType(source, 2131691955, "field 'floorCommentLayout'", RelativeLayout.class);
    target.deleteTv = finder.findRequiredViewAsType(source, 2131689939, "field 'deleteTv'", TextView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, 2131690191, "field 'mUserInfo_ly'", UserPerInfoView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.forumCommentItemImg = null;
    target.forumCommentItemTime = null;
    target.commentHeadLayout = null;
    target.commentQuoteTv = null;
    target.commentTv = null;
    target.lineView = null;
    target.floorCommentLayout = null;
    target.deleteTv = null;
    target.mUserInfo_ly = null;
    // Dropping the reference releases the holder and makes a repeated unbind throw.
    this.target = null;
  }
}
