/*
 * Assigns the ten view fields of InviteAwardsActivity from the layout by id, and clears them all
 * in unbind. The constructor does all the lookups at once, so a layout missing any of these ids
 * fails at bind time instead of later. After unbind the binding drops its target, and a second
 * unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class InviteAwardsActivity_ViewBinding<T extends InviteAwardsActivity> implements Unbinder {
  protected T target;

  public InviteAwardsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted field name is used in that error.
    target.typeTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'typeTabLayout'", TabLayout.class);
    target.contentPager = finder.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    target.mMainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    // mTitleBarBg is a plain View, so the lookup needs no cast.
    target.mTitleBarBg = finder.findRequiredView(source, R.id.collapsing_toolbar_title_layout_bg, "field 'mTitleBarBg'");
    target.mIvLeft = finder.findRequiredViewAsType(source, R.id.title_bar_iv_left, "field 'mIvLeft'", ImageView.class);
    target.mImgTv = finder.findRequiredViewAsType(source, R.id.imgtv, "field 'mImgTv'", ImageView.class);
    target.mTopicDetailTitlebar = finder.findRequiredViewAsType(source, R.id.topic_detail_titlebar, "field 'mTopicDetailTitlebar'", RelativeLayout.class);
    target.mTopicDetailMain = finder.findRequiredViewAsType(source, R.id.topic_detail_main, "field 'mTopicDetailMain'", FrameLayout.class);
    target.mAppbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarlayout'", AppBarLayout.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_bar_tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because this.target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeTabLayout = null;
    target.contentPager = null;
    target.mMainContent = null;
    target.mTitleBarBg = null;
    target.mIvLeft = null;
    target.mImgTv = null;
    target.mTopicDetailTitlebar = null;
    target.mTopicDetailMain = null;
    target.mAppbarlayout = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
