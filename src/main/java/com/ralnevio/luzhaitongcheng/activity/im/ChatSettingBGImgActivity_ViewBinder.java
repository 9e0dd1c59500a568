/*
 * Gives ButterKnife a factory for ChatSettingBGImgActivity: bind creates a
 * ChatSettingBGImgActivity_ViewBinding, which fills the activity's view fields from the given
 * source.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSettingBGImgActivity_ViewBinder implements ViewBinder<ChatSettingBGImgActivity> {
  @Override public Unbinder bind(Finder finder, ChatSettingBGImgActivity target, Object source) {
    return new ChatSettingBGImgActivity_ViewBinding<>(target, finder, source);
  }
}
