/*
 * ButterKnife entry point that casts the target to ChatFileActivity and hands it to
 * ChatFileActivity_ViewBinding, which fills the activity's annotated view fields.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatFileActivity_ViewBinder implements ViewBinder {
    public Unbinder createViewBinding(Finder finder, final ChatFileActivity activity,
        Object object) {
      return new ChatFileActivity_ViewBinding<>(activity, finder, object);
    }

    @Override public Unbinder bind(Finder finder, Object activity, Object object) {
      return createViewBinding(finder, (ChatFileActivity) activity, object);
    }
  }
