/*
 * Binds the views of the MineSelfSettingActivity layout into the target activity's fields and
 * sends clicks on twelve of them to target.onClick. The constructor looks up each view by id in
 * source through the Finder and casts it to the field's type. For each clickable view it attaches
 * a debouncing listener and keeps the view in a private field. unbind undoes this: it nulls every
 * bound target field, detaches each stored listener and drops the target. Because of that last
 * step, unbind can run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

public class MineSelfSettingActivity_ViewBinding<T extends MineSelfSettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Each view field here and the eleven below keeps one clickable view so unbind can clear its
   * listener; views that are only bound to a field, such as signName, are not kept.
   */
  private View view2131690668;

  private View view2131690674;

  private View view2131690678;

  private View view2131690682;

  private View view2131690686;

  private View view2131690690;

  private View view2131690693;

  private View view2131690697;

  private View view2131690707;

  private View view2131690701;

  private View view2131690705;

  private View view2131690680;

  /**
   * findRequiredView throws when an id is absent from source and puts the description string in
   * the message, so a layout missing any of these ids fails at bind time instead of leaving a null
   * field.
   */
  public MineSelfSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // aboutMeHX is both stored in aboutMeHead and made clickable, so it is fetched untyped first
    // and cast afterwards; the same two-step pattern repeats for every view that has both a field
    // and a click.
    view = finder.findRequiredView(source, R.id.aboutMeHX, "field 'aboutMeHead' and method 'onClick'");
    target.aboutMeHead = finder.castView(view, R.id.aboutMeHX, "field 'aboutMeHead'", RelativeLayout.class);
    view2131690668 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another before the main
    // thread re-enables clicking, so a double tap reaches onClick once. Every listener passes the
    // view on, so target.onClick must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.mForumHeadIv = finder.findRequiredViewAsType(source, R.id.forum_head_iv, "field 'mForumHeadIv'", CircleImageView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.userPerInfoView, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.myLoginTv = finder.findRequiredViewAsType(source, R.id.myLoginTv, "field 'myLoginTv'", TextView.class);
    target.mySelfInfo = finder.findRequiredViewAsType(source, R.id.mySelfInfo, "field 'mySelfInfo'", RelativeLayout.class);
    target.signName = finder.findRequiredViewAsType(source, R.id.signName, "field 'signName'", TextView.class);
    view = finder.findRequiredView(source, R.id.myHomePage, "field 'myHomePage' and method 'onClick'");
    target.myHomePage = finder.castView(view, R.id.myHomePage, "field 'myHomePage'", RelativeLayout.class);
    view2131690674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myTopicItem, "field 'myTopicItem' and method 'onClick'");
    target.myTopicItem = finder.castView(view, R.id.myTopicItem, "field 'myTopicItem'", RelativeLayout.class);
    view2131690678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myPostItem, "field 'myPostItem' and method 'onClick'");
    target.myPostItem = finder.castView(view, R.id.myPostItem, "field 'myPostItem'", RelativeLayout.class);
    view2131690682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myShoucangItem, "field 'myShoucangItem' and method 'onClick'");
    target.myShoucangItem = finder.castView(view, R.id.myShoucangItem, "field 'myShoucangItem'", RelativeLayout.class);
    view2131690686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myToupiaoItem, "field 'myToupiaoItem' and method 'onClick'");
    target.myToupiaoItem = finder.castView(view, R.id.myToupiaoItem, "field 'myToupiaoItem'", RelativeLayout.class);
    view2131690690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myActivityItem, "field 'myActivityItem' and method 'onClick'");
    target.myActivityItem = finder.castView(view, R.id.myActivityItem, "field 'myActivityItem'", RelativeLayout.class);
    view2131690693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myBanzhuItem, "field 'myBanzhuItem' and method 'onClick'");
    target.myBanzhuItem = finder.castView(view, R.id.myBanzhuItem, "field 'myBanzhuItem'", RelativeLayout.class);
    view2131690697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mySetting, "field 'mySetting' and method 'onClick'");
    target.mySetting = finder.castView(view, R.id.mySetting, "field 'mySetting'", RelativeLayout.class);
    view2131690707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite_awards, "field 'inviteAwardsLayout' and method 'onClick'");
    target.inviteAwardsLayout = finder.castView(view, R.id.rl_invite_awards, "field 'inviteAwardsLayout'", RelativeLayout.class);
    view2131690701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adminInfoTv = finder.findRequiredViewAsType(source, R.id.tv_admin, "field 'adminInfoTv'", TextView.class);
    target.adminStateTv = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'adminStateTv'", TextView.class);
    // forum_username_tv and myInfoItem get only a click listener; the activity has no field for
    // them, so unbind touches them only through the stored views.
    view = finder.findRequiredView(source, R.id.forum_username_tv, "method 'onClick'");
    view2131690705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myInfoItem, "method 'onClick'");
    view2131690680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the check, so the null test and the field clearing use the
    // same reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields makes the activity let go of views that belong to a torn-down layout.
    target.aboutMeHead = null;
    target.mForumHeadIv = null;
    target.mUserInfo_ly = null;
    target.myLoginTv = null;
    target.mySelfInfo = null;
    target.signName = null;
    target.myHomePage = null;
    target.myTopicItem = null;
    target.myPostItem = null;
    target.myShoucangItem = null;
    target.myToupiaoItem = null;
    target.myActivityItem = null;
    target.myBanzhuItem = null;
    target.mySetting = null;
    target.inviteAwardsLayout = null;
    target.adminInfoTv = null;
    target.adminStateTv = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the activity.
    view2131690668.setOnClickListener(null);
    view2131690668 = null;
    view2131690674.setOnClickListener(null);
    view2131690674 = null;
    view2131690678.setOnClickListener(null);
    view2131690678 = null;
    view2131690682.setOnClickListener(null);
    view2131690682 = null;
    view2131690686.setOnClickListener(null);
    view2131690686 = null;
    view2131690690.setOnClickListener(null);
    view2131690690 = null;
    view2131690693.setOnClickListener(null);
    view2131690693 = null;
    view2131690697.setOnClickListener(null);
    view2131690697 = null;
    view2131690707.setOnClickListener(null);
    view2131690707 = null;
    view2131690701.setOnClickListener(null);
    view2131690701 = null;
    view2131690705.setOnClickListener(null);
    view2131690705 = null;
    view2131690680.setOnClickListener(null);
    view2131690680 = null;

    this.target = null;
  }
}
