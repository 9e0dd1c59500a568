/*
 * Binds the views of ForumTopicDetailsActivity: 21 target fields, among them the app bar, tabs and
 * pager, plus eight click listeners that all call target.onClick with the clicked view. Five
 * clickable views also fill fields, while follow_iv, share_iv and praise_iv only get a listener
 * and are held in firstClickView, secondClickView and thirdClickView. unbind nulls the 21 fields,
 * detaches the eight listeners and clears target, so each binding can be unbound only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.widget.SwipeRefreshLayout;

public class ForumTopicDetailsActivity_ViewBinding<T extends ForumTopicDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * One field per view that got a listener, eight in all, so unbind can detach each of them.
   */
  private View topicAutherIconView;

  private View topBgIvView;

  private View returnIvView;

  private View moreIvView;

  private View someIvView;

  /**
   * follow_iv, share_iv and praise_iv have no matching field in the activity, so these are the
   * only references the binding keeps to them.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  public ForumTopicDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mSwipe is the app's own widget SwipeRefreshLayout, not the support library class; the lookup
    // throws if the layout holds a different type under mSwipe.
    target.mSwipe = finder.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'loadDataView'", LoadDataView.class);
    target.mCoorLayout = finder.findRequiredViewAsType(source, R.id.mCoorLayout, "field 'mCoorLayout'", CoordinatorLayout.class);
    // loadLy, like topLy and titleBarBg below, is kept as a plain View, so no type check is made
    // on it.
    target.loadLy = finder.findRequiredView(source, R.id.loading_ly, "field 'loadLy'");
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // findRequiredView followed by castView lets the same view both fill topicAutherIcon and carry
    // the listener; an absent view or one that is not a CircleImageView throws
    // IllegalStateException.
    view = finder.findRequiredView(source, R.id.topic_auther_icon, "field 'topicAutherIcon' and method 'onClick'");
    target.topicAutherIcon = finder.castView(view, R.id.topic_auther_icon, "field 'topicAutherIcon'", CircleImageView.class);
    topicAutherIconView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until the main thread has run the
    // re-enable it posts, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners go to the same onClick, which must branch on the clicked view's id.
        target.onClick(clicked);
      }
    });
    target.topicAutherTv = finder.findRequiredViewAsType(source, R.id.topic_auther_tv, "field 'topicAutherTv'", TextView.class);
    target.topicDescribeTv = finder.findRequiredViewAsType(source, R.id.topic_describe_tv, "field 'topicDescribeTv'", TextView.class);
    target.topicTitleTv = finder.findRequiredViewAsType(source, R.id.topic_title_tv, "field 'topicTitleTv'", TextView.class);
    target.declarationTv = finder.findRequiredViewAsType(source, R.id.declaration_tv, "field 'declarationTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_bg_iv, "field 'topBgIv' and method 'onClick'");
    target.topBgIv = finder.castView(view, R.id.top_bg_iv, "field 'topBgIv'", ImageView.class);
    topBgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topLy = finder.findRequiredView(source, R.id.top_ly, "field 'topLy'");
    target.activeNumTv = finder.findRequiredViewAsType(source, R.id.active_num_tv, "field 'activeNumTv'", TextView.class);
    target.activeRecyLv = finder.findRequiredViewAsType(source, R.id.active_recy_lv, "field 'activeRecyLv'", RecyclerView.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.titleBarBg = finder.findRequiredView(source, R.id.title_bar_bg, "field 'titleBarBg'");
    view = finder.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onClick'");
    target.returnIv = finder.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    returnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onClick'");
    target.moreIv = finder.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.some_iv, "field 'someIv' and method 'onClick'");
    target.someIv = finder.castView(view, R.id.some_iv, "field 'someIv'", ImageView.class);
    someIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The description names only the method, since follow_iv is not stored in any activity field.
    view = finder.findRequiredView(source, R.id.follow_iv, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.praise_iv, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, 21 in all, so the activity holds no view
    // references after unbind.
    target.mSwipe = null;
    target.loadDataView = null;
    target.mCoorLayout = null;
    target.loadLy = null;
    target.mAppBarLayout = null;
    target.topicAutherIcon = null;
    target.topicAutherTv = null;
    target.topicDescribeTv = null;
    target.topicTitleTv = null;
    target.declarationTv = null;
    target.topBgIv = null;
    target.topLy = null;
    target.activeNumTv = null;
    target.activeRecyLv = null;
    target.tabs = null;
    target.titleBarBg = null;
    target.returnIv = null;
    target.moreIv = null;
    target.titleBarLayout = null;
    target.viewPager = null;
    target.someIv = null;

    // Each listener view was stored in the constructor, so all eight are non-null on the first
    // unbind; the listener is removed before the reference is dropped.
    topicAutherIconView.setOnClickListener(null);
    topicAutherIconView = null;
    topBgIvView.setOnClickListener(null);
    topBgIvView = null;
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    someIvView.setOnClickListener(null);
    someIvView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;

    // Cleared last; a later unbind sees null and throws at the check above.
    this.target = null;
  }
}
