/*
 * Supplies the ButterKnife binding for ShareCarSetDriverCardActivity by building the
 * ShareCarSetDriverCardActivity_ViewBinding that becomes the activity's Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCarSetDriverCardActivity_ViewBinder implements ViewBinder<ShareCarSetDriverCardActivity> {

    @Override
    public Unbinder bind(Finder finder, ShareCarSetDriverCardActivity target, Object source) {
        return new ShareCarSetDriverCardActivity_ViewBinding<>(target,finder,source);
    }
}
