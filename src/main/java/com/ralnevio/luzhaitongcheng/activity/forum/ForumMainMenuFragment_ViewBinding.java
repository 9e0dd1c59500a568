/*
 * Wires a forum menu fragment's views to its fields using Butter Knife's Finder. The constructor
 * looks up each view by id in the given source and assigns it to the matching target field. Seven
 * row layouts also get a debounced click listener that forwards to target.widgetClick. unbind
 * reverses this by nulling the target fields and detaching the listeners. It may run only once per
 * binding, because a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

public class ForumMainMenuFragment_ViewBinding<T extends ForumMainMenuFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * The seven clickable views are kept here so that unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View userInfoClickView;

  private View infoMessageClickView;

  private View myVoteClickView;

  private View myPostsClickView;

  private View mySportClickView;

  private View myCollectClickView;

  private View myAdminClickView;

  public ForumMainMenuFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or has the wrong type. The
    // quoted description is what the error message names.
    target.headImageView = finder.findRequiredViewAsType(source, R.id.headImageView, "field 'headImageView'", CircleImageView.class);
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nicknameTv'", TextView.class);
    target.sexIv = finder.findRequiredViewAsType(source, R.id.sex, "field 'sexIv'", ImageView.class);
    target.levelIv = finder.findRequiredViewAsType(source, R.id.level, "field 'levelIv'", ImageView.class);
    target.motrlIv = finder.findRequiredViewAsType(source, R.id.motrl, "field 'motrlIv'", ImageView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address, "field 'addressTv'", TextView.class);
    // The lookup and the cast are split because the same View object is needed twice: as the typed
    // field and as the click source that is stored below. The description therefore names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'userInfoView' and method 'widgetClick'");
    target.userInfoView = finder.castView(view, R.id.user_info_layout, "field 'userInfoView'", RelativeLayout.class);
    // This reference lets unbind call setOnClickListener(null) on this exact view.
    userInfoClickView = view;
    // With the debouncing listener, a quick repeated tap yields a single doClick rather than two
    // calls to widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven rows share this one handler. widgetClick receives the clicked view and has to
        // tell the rows apart by its id.
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_info_message, "field 'rlayout_info_message' and method 'widgetClick'");
    target.rlayout_info_message = finder.castView(view, R.id.rlayout_info_message, "field 'rlayout_info_message'", RelativeLayout.class);
    infoMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_vote, "field 'rlayout_my_vote' and method 'widgetClick'");
    target.rlayout_my_vote = finder.castView(view, R.id.rlayout_my_vote, "field 'rlayout_my_vote'", RelativeLayout.class);
    myVoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_posts, "field 'rlayout_my_posts' and method 'widgetClick'");
    target.rlayout_my_posts = finder.castView(view, R.id.rlayout_my_posts, "field 'rlayout_my_posts'", RelativeLayout.class);
    myPostsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_sport, "field 'rlayout_my_sport' and method 'widgetClick'");
    target.rlayout_my_sport = finder.castView(view, R.id.rlayout_my_sport, "field 'rlayout_my_sport'", RelativeLayout.class);
    mySportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_collect, "field 'rlayout_my_collect' and method 'widgetClick'");
    target.rlayout_my_collect = finder.castView(view, R.id.rlayout_my_collect, "field 'rlayout_my_collect'", RelativeLayout.class);
    myCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_my_admin, "field 'rlayout_my_admin' and method 'widgetClick'");
    target.rlayout_my_admin = finder.castView(view, R.id.rlayout_my_admin, "field 'rlayout_my_admin'", RelativeLayout.class);
    myAdminClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // These views are display-only, so they are fetched by type with no listener attached.
    target.messageNumberTv = finder.findRequiredViewAsType(source, R.id.tv_message_number, "field 'messageNumberTv'", TextView.class);
    target.bgIv = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgIv'", ImageView.class);
    target.adminInfoTv = finder.findRequiredViewAsType(source, R.id.tv_admin_info, "field 'adminInfoTv'", TextView.class);
    target.adminStateTv = finder.findRequiredViewAsType(source, R.id.tv_admin_state, "field 'adminStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed construction left target null, fails here instead of
    // hitting nulls further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without keeping references to them.
    target.headImageView = null;
    target.nicknameTv = null;
    target.sexIv = null;
    target.levelIv = null;
    target.motrlIv = null;
    target.addressTv = null;
    target.userInfoView = null;
    target.rlayout_info_message = null;
    target.rlayout_my_vote = null;
    target.rlayout_my_posts = null;
    target.rlayout_my_sport = null;
    target.rlayout_my_collect = null;
    target.rlayout_my_admin = null;
    target.messageNumberTv = null;
    target.bgIv = null;
    target.adminInfoTv = null;
    target.adminStateTv = null;

    // Each anonymous listener captures target. Removing the listeners drops the reference from the
    // views back to the fragment.
    userInfoClickView.setOnClickListener(null);
    userInfoClickView = null;
    infoMessageClickView.setOnClickListener(null);
    infoMessageClickView = null;
    myVoteClickView.setOnClickListener(null);
    myVoteClickView = null;
    myPostsClickView.setOnClickListener(null);
    myPostsClickView = null;
    mySportClickView.setOnClickListener(null);
    mySportClickView = null;
    myCollectClickView.setOnClickListener(null);
    myCollectClickView = null;
    myAdminClickView.setOnClickListener(null);
    myAdminClickView = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
