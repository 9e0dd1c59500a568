/*
 * Creates a ShareCarApplyDriverTwoActivity_ViewBinding for the target, which finds the views, sets
 * the listeners and is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

//
// This is the Apt generated code, just ignore it...
//

public final class ShareCarApplyDriverTwoActivity_ViewBinder implements ViewBinder<ShareCarApplyDriverTwoActivity> {
  public Unbinder bind(Finder finder, ShareCarApplyDriverTwoActivity target, Object source) {
    return new ShareCarApplyDriverTwoActivity_ViewBinding<>(target, finder, source);
  }
}
