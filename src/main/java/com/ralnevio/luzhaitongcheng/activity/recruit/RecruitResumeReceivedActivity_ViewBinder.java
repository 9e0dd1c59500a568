/*
 * Creates the view binding for a RecruitResumeReceivedActivity; bind passes the target, finder and
 * source to the RecruitResumeReceivedActivity_ViewBinding constructor, which does all the work.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitResumeReceivedActivity_ViewBinder implements ViewBinder<RecruitResumeReceivedActivity> {
    @Override
    public Unbinder bind(Finder finder, RecruitResumeReceivedActivity target, Object source) {
        return new RecruitResumeReceivedActivity_ViewBinding<>(target, finder, source);
    }
}
