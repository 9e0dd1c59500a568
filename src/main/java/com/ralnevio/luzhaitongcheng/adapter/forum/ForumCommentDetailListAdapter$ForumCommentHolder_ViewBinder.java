/*
 * Connects ButterKnife to ForumCommentHolder: bind hands the holder, the finder and the source
 * view to a new ForumCommentHolder_ViewBinding, which looks up the holder's views and is returned
 * as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumCommentDetailListAdapter$ForumCommentHolder_ViewBinder
  implements ViewBinder<ForumCommentDetailListAdapter.ForumCommentHolder>
{
  @Override
  public Unbinder bind(Finder finder, ForumCommentDetailListAdapter.ForumCommentHolder holder, Object source)
  {
    return new ForumCommentDetailListAdapter$ForumCommentHolder_ViewBinding<>(holder, finder, source);
  }
}
