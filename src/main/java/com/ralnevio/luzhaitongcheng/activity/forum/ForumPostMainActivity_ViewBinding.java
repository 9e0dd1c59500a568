/*
 * Connects ForumPostMainActivity to its layout by filling the activity's view fields and routing
 * clicks on four views to target.onClick. goToTopIv and bannedLayout are clickable and also stored
 * in activity fields. main_right_bt and go_to_top_ll get a listener only. All four clickable views
 * are also kept in this object's fields, so unbind can remove their listeners after it clears the
 * activity fields.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumPostMainActivity_ViewBinding<T extends ForumPostMainActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields hold the clickable views only so unbind can detach their listeners. They
   * are set in the constructor and nulled in unbind.
   */
  private View goToTopIvView;

  private View bannedLayoutView;

  private View rightButtonView;

  private View goToTopLayoutView;

  /**
   * target is final because the anonymous listeners capture it. All four forward to the same
   * target.onClick, so that method must tell the clicks apart by the View it receives.
   */
  public ForumPostMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable lookup: found once, cast into the activity field where one
    // exists, stored in this object's field, then given a listener.
    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.forum_post_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.postTypeLayout = finder.findRequiredViewAsType(source, R.id.post_type_layout, "field 'postTypeLayout'", LinearLayout.class);
    // Every lookup here is required, so an id absent from the inflated layout throws instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.go_to_top_iv, "field 'goToTopIv' and method 'onClick'");
    target.goToTopIv = finder.castView(view, R.id.go_to_top_iv, "field 'goToTopIv'", ImageView.class);
    goToTopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forum_newest_tv = finder.findRequiredViewAsType(source, R.id.forum_newest_tv, "field 'forum_newest_tv'", TextView.class);
    target.forum_red_tv = finder.findRequiredViewAsType(source, R.id.forum_red_tv, "field 'forum_red_tv'", TextView.class);
    target.forum_essence_tv = finder.findRequiredViewAsType(source, R.id.forum_essence_tv, "field 'forum_essence_tv'", TextView.class);
    target.forum_screen_tv = finder.findRequiredViewAsType(source, R.id.forum_screen_tv, "field 'forum_screen_tv'", TextView.class);
    target.rlayout_newest = finder.findRequiredViewAsType(source, R.id.rlayout_newest, "field 'rlayout_newest'", RelativeLayout.class);
    target.rlayout_red = finder.findRequiredViewAsType(source, R.id.rlayout_red, "field 'rlayout_red'", RelativeLayout.class);
    target.rlayout_essence = finder.findRequiredViewAsType(source, R.id.rlayout_essence, "field 'rlayout_essence'", RelativeLayout.class);
    target.rlayout_screen = finder.findRequiredViewAsType(source, R.id.rlayout_screen, "field 'rlayout_screen'", RelativeLayout.class);
    // view_1 to view_4 are bound as plain View, with no cast to a narrower type.
    target.view_1 = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_4 = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.parentTypeLayout = finder.findRequiredViewAsType(source, R.id.parent_type_layout, "field 'parentTypeLayout'", LinearLayout.class);
    target.bannedTv = finder.findRequiredViewAsType(source, R.id.banned_tv, "field 'bannedTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.banned_layout, "field 'bannedLayout' and method 'onClick'");
    target.bannedLayout = finder.castView(view, R.id.banned_layout, "field 'bannedLayout'", RelativeLayout.class);
    bannedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // main_right_bt and go_to_top_ll have no activity field, so the field stored here is the only
    // reference later used for them.
    view = finder.findRequiredView(source, R.id.main_right_bt, "method 'onClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_top_ll, "method 'onClick'");
    goToTopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every activity field set in the constructor is nulled here, including the two clickable
    // views that have fields.
    target.mAutoRefreshLayout = null;
    target.postTypeLayout = null;
    target.goToTopIv = null;
    target.forum_newest_tv = null;
    target.forum_red_tv = null;
    target.forum_essence_tv = null;
    target.forum_screen_tv = null;
    target.rlayout_newest = null;
    target.rlayout_red = null;
    target.rlayout_essence = null;
    target.rlayout_screen = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
    target.parentTypeLayout = null;
    target.bannedTv = null;
    target.bannedLayout = null;

    // Detaching the listeners drops the anonymous objects that capture target, so these views no
    // longer reach the activity through them.
    goToTopIvView.setOnClickListener(null);
    goToTopIvView = null;
    bannedLayoutView.setOnClickListener(null);
    bannedLayoutView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    goToTopLayoutView.setOnClickListener(null);
    goToTopLayoutView = null;

    // Clearing target last makes any further unbind fail the check above.
    this.target = null;
  }
}
