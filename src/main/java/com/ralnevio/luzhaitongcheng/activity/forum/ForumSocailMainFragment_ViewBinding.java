/*
 * Binds five views of ForumSocailMainFragment and wires two click handlers. The search icon calls
 * onSearchFroumClick with no argument, while mMoveToTop passes the clicked view to widgetClick.
 * unbind nulls all five target fields, removes both listeners and clears target, after which
 * another unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumSocailMainFragment_ViewBinding<T extends ForumSocailMainFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the listener set on serach_forum_iv.
   */
  private View serachForumIvView;

  private View mMoveToTopView;

  public ForumSocailMainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The layout id forum_socai_main_main is what backs mAutoRefreshLayout; the field and id names
    // do not match.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.forum_socai_main_main, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'mLoadDataView'", LoadDataView.class);
    target.forumSocailFilterbarFL = finder.findRequiredViewAsType(source, R.id.forum_socail_filter_bar_fl, "field 'forumSocailFilterbarFL'", FrameLayout.class);
    // Lookup and cast are split here: findRequiredView gets the view for the listener and castView
    // checks that it is an ImageView for the field.
    view = finder.findRequiredView(source, R.id.serach_forum_iv, "field 'serachForumIv' and method 'onSearchFroumClick'");
    target.serachForumIv = finder.castView(view, R.id.serach_forum_iv, "field 'serachForumIv'", ImageView.class);
    serachForumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchFroumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mMoveToTop, "field 'mMoveToTop' and method 'widgetClick'");
    target.mMoveToTop = finder.castView(view, R.id.mMoveToTop, "field 'mMoveToTop'", ImageView.class);
    mMoveToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.forumSocailFilterbarFL = null;
    target.serachForumIv = null;
    target.mMoveToTop = null;

    // Both listener views were set in the constructor, so they are non-null here on the first
    // unbind.
    serachForumIvView.setOnClickListener(null);
    serachForumIvView = null;
    mMoveToTopView.setOnClickListener(null);
    mMoveToTopView = null;

    this.target = null;
  }
}
